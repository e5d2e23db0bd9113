// Coroutine runtime stand-in: the context with no elements.
package e;

import l.Function2;

public enum EmptyContext implements CoroutineContext {
    INSTANCE;

    @Override
    public Element get(Key key) {
        return null;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return this;
    }
}
