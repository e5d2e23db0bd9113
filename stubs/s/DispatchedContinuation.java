// Coroutine runtime stand-in: resumes a continuation on its dispatcher, with a cancellation once its job is cancelled.
package s;

import app.result.FailureResult;

import e.Continuation;
import e.CoroutineContext;

import java.util.concurrent.CancellationException;

public final class DispatchedContinuation implements Continuation {
    public final InterceptorDispatcher dispatcher;
    public final Continuation continuation;

    public DispatchedContinuation(InterceptorDispatcher dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // Always posts to the executor, whereas Kotlin's DispatchedContinuation skips dispatching
        // when isDispatchNeeded returns false.
        dispatcher.executor.execute(() -> {
            Job job = (Job) getContext().get(Job.KEY);
            continuation.resumeWith(job != null && job.cancelled
                    ? new FailureResult(new CancellationException("Job was cancelled")) : result);
        });
    }
}
