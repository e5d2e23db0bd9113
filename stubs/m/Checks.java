// Coroutine runtime stand-in: null checks of parameters, expressions and properties.
package m;

public final class Checks {
    public static void param(Object value, String name) {
        if (value == null)
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }

    public static void expr(Object value, String expression) {
        if (value == null)
            throw new NullPointerException(expression + " must not be null");
    }

    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void notNull(Object value) {
        if (value == null)
            throw new NullPointerException();
    }

    // A property read before it was set.
    public static void fail() {
        throw new IllegalStateException("property has not been initialized");
    }
}
