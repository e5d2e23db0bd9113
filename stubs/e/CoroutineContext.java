// Coroutine runtime stand-in: a set of elements (job, dispatcher), one per key.
package e;

import l.Function2;

public interface CoroutineContext {
    Element get(Key key);

    CoroutineContext plus(CoroutineContext context);

    Object fold(Object initial, Function2 operation);

    CoroutineContext minusKey(Key key);
}
