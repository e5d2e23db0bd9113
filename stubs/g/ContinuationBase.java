// Coroutine runtime stand-in: the base of a block; resuming it runs invokeSuspend and hands the outcome to its completion.
package g;

import app.result.FailureResult;

import e.Continuation;
import e.CoroutineContext;

import f.SuspendIntrinsics;

public abstract class ContinuationBase implements Continuation {
    public final Continuation completion;
    public final CoroutineContext context;
    public Continuation intercepted;

    public ContinuationBase(Continuation completion) {
        this.completion = completion;
        this.context = completion == null ? null : completion.getContext();
    }

    public abstract Continuation create(Continuation completion);

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == SuspendIntrinsics.COROUTINE_SUSPENDED)
                return;
        } catch (Throwable e) {
            outcome = new FailureResult(e);
        }
        // Kotlin's BaseContinuationImpl unwinds completions in a loop and releases the intercepted
        // continuation; this stub recurses and releases nothing.
        completion.resumeWith(outcome);
    }
}
