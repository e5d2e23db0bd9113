// Coroutine runtime stand-in: the job of a block run in its caller's context; it ends when the block and its children have.
package kotlinx.coroutines.internal;

import app.result.FailureResult;

import e.Continuation;
import e.CoroutineContext;

import s.Box;
import s.Coroutines;
import s.Failed;
import s.Job;
import s.Value;

public class ScopeCoroutine extends Job implements Continuation {
    public final CoroutineContext parentContext;
    public final Continuation uCont;
    private boolean waiting;
    private Object pending;

    public ScopeCoroutine(CoroutineContext parentContext, Continuation uCont) {
        super(null);
        this.parentContext = parentContext;
        this.uCont = uCont;
    }

    @Override
    public CoroutineContext getContext() {
        return parentContext.plus(this);
    }

    @Override
    public void resumeWith(Object result) {
        Object state = makeCompletingOnce(result instanceof FailureResult ? new Failed(((FailureResult) result).exception) : result);
        if (state != Coroutines.RETRY)
            resumeCaller(state);
    }

    // The final state, or RETRY while children still run; a Value comes back in a Box.
    public synchronized Object makeCompletingOnce(Object state) {
        if (!children.isEmpty()) {
            pending = state;
            waiting = true;
            return Coroutines.RETRY;
        }
        complete();
        return state instanceof Value ? new Box((Value) state) : state;
    }

    @Override
    public synchronized void childDone(Job child) {
        super.childDone(child);
        if (children.isEmpty() && waiting) {
            waiting = false;
            complete();
            resumeCaller(pending);
        }
    }

    private void resumeCaller(Object state) {
        uCont.resumeWith(state instanceof Failed ? new FailureResult(((Failed) state).cause) : state instanceof Box ? ((Box) state).value : state);
    }
}
