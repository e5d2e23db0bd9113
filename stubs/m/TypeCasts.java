// Coroutine runtime stand-in: the check before a cast to a function type.
package m;

import l.Function2;

public final class TypeCasts {
    public static void beforeCheckcast(Object value) {
        if (!(value instanceof Function2))
            throw new ClassCastException(value + " cannot be cast to Function2");
    }
}
