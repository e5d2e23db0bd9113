// Coroutine runtime stand-in: launching a block in a scope, and cancelling the scope.
package s;

import app.result.CoroutineUtilsKt;
import app.result.ResultBase;
import app.result.UnhandledException;
import app.result.UnitValue;

import e.Continuation;
import e.CoroutineContext;

import g.ContinuationBase;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.internal.ContextScope;

import l.Function2;

public final class Coroutines {
    // What makeCompletingOnce answers while children still run.
    public static final Object RETRY = new Object();

    // Starts the block as a child job of the scope's, on the context's dispatcher.
    public static Job launch(ContextScope scope, CoroutineContext context, Function2 block) {
        Launched job = new Launched(scope.context.plus(context));
        Continuation start = ((ContinuationBase) block).create(job);
        CoroutineUtilsKt.intercepted(start).resumeWith(UnitValue.INSTANCE);
        return job;
    }

    public static void cancel(ContextScope scope) {
        ((Job) scope.context.get(Job.KEY)).cancel();
    }

    static final class Launched extends Job implements Continuation {
        final CoroutineContext context;

        Launched(CoroutineContext parentContext) {
            super((Job) parentContext.get(Job.KEY));
            context = parentContext.plus(this);
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            // Kotlin's launched job waits for its children before completing and reports failure
            // through the exception handler rather than throwing here; this stub completes at once
            // and throws.
            complete();
            Throwable failure = ResultBase.exceptionOrNull(result);
            if (failure == null || failure instanceof CancellationException)
                return;
            if (parent != null)
                parent.childFailed();
            throw new UnhandledException("Launched block failed", failure);
        }
    }
}
