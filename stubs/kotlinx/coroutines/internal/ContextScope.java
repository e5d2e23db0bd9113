// Coroutine runtime stand-in: a scope that holds a context.
package kotlinx.coroutines.internal;

import e.CoroutineContext;

public final class ContextScope {
    public final CoroutineContext context;

    public ContextScope(CoroutineContext context) {
        this.context = context;
    }
}
