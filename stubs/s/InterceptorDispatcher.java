// Coroutine runtime stand-in: an interceptor that runs blocks on its threads.
package s;

import e.Interceptor;

import java.util.concurrent.Executor;

public final class InterceptorDispatcher implements Interceptor {
    public final Executor executor;

    public InterceptorDispatcher(Executor executor) {
        this.executor = executor;
    }
}
