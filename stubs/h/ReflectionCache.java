// Coroutine runtime stand-in: Throwable.addSuppressed, looked up once, or null.
package h;

import java.lang.reflect.Method;

public final class ReflectionCache {
    public static final Method addSuppressedMethod = find();

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
