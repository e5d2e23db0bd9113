// Coroutine runtime stand-in: a context of one element.
package e;

import app.result.CoroutineUtilsKt;

import l.Function2;

public interface Element extends CoroutineContext {
    Key getKey();

    @Override
    default Element get(Key key) {
        return CoroutineUtilsKt.getElement(this, key);
    }

    @Override
    default CoroutineContext plus(CoroutineContext context) {
        return CoroutineUtilsKt.plusContext(this, context);
    }

    @Override
    default Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default CoroutineContext minusKey(Key key) {
        return CoroutineUtilsKt.minusKey(this, key);
    }
}
