// Coroutine runtime stand-in: a suspended computation, resumed with a value or a FailureResult.
package e;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
