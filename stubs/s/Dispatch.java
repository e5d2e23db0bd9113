// Coroutine runtime stand-in: the dispatcher of background work.
package s;

import java.util.concurrent.Executors;

public final class Dispatch {
    public static final InterceptorDispatcher IO = new InterceptorDispatcher(Executors.newCachedThreadPool());
}
