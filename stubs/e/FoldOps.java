// Coroutine runtime stand-in: the fold step that joins two contexts, and the joined context.
package e;

import app.result.CoroutineUtilsKt;

import l.Function2;

public final class FoldOps {
    // Drops the element's key from what is gathered, then joins the two.
    public static final Function2 PLUS = (gathered, element) -> {
        Element added = (Element) element;
        CoroutineContext rest = ((CoroutineContext) gathered).minusKey(added.getKey());
        // Unlike Kotlin's CoroutineContext.plus, this does not move an interceptor to the end of
        // the joined context; the added element simply goes last.
        return rest == EmptyContext.INSTANCE ? added : new Joined(rest, added);
    };

    public static final class Joined implements CoroutineContext {
        public final CoroutineContext left;
        public final Element element;

        public Joined(CoroutineContext left, Element element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public Element get(Key key) {
            Element found = element.get(key);
            return found != null ? found : left.get(key);
        }

        @Override
        public CoroutineContext plus(CoroutineContext context) {
            return CoroutineUtilsKt.foldPlus(this, context);
        }

        @Override
        public Object fold(Object initial, Function2 operation) {
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public CoroutineContext minusKey(Key key) {
            if (element.get(key) != null)
                return left;
            CoroutineContext rest = left.minusKey(key);
            return rest == left ? this : rest == EmptyContext.INSTANCE ? element : new Joined(rest, element);
        }
    }
}
