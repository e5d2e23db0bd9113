/*
 * Runs RemoteUrlContinuation once, in a ScopeCoroutine whose caller is this block, with the site
 * and channel ids read from string resources. The URL it yields is dropped, so the saved address
 * the tests check comes from RemoteUrlContinuation itself.
 */
package app.launch;

import com.bririlin.App;
import com.ibw.dwf.jue.R;

import app.prefs.RemoteUrlContinuation;
import app.result.CoroutineUtilsKt;
import app.result.UnitValue;

import e.Continuation;

import f.SuspendIntrinsics;

import g.ContinuationBase;

import kotlinx.coroutines.internal.ScopeCoroutine;

import l.Function2;

import m.Checks;

/**
 * Block launched at app start: refreshes the saved URL from the remote config.
 */
public final class SiteInitializer extends ContinuationBase implements Function2 {
    public final App app;
    public int label;

    public SiteInitializer(App app, Continuation continuation) {
        super(continuation);
        this.app = app;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SiteInitializer) create((Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new SiteInitializer(app, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtilsKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            String siteId = app.getString(R.string.siteId);
            // A null resource string throws NullPointerException here, before any network work
            // starts.
            Checks.expr(siteId, "getString(...)");
            String channelId = app.getString(R.string.channelId);
            Checks.expr(channelId, "getString(...)");
            ScopeCoroutine coroutine = new ScopeCoroutine(context, this);
            Object url = CoroutineUtilsKt.startCoroutineUninterceptedOrReturn(coroutine, coroutine,
                    new RemoteUrlContinuation(siteId, channelId, null));
            // On suspension the ScopeCoroutine resumes this block later, and label 1 sends that
            // resume straight to the end.
            if (url == SuspendIntrinsics.COROUTINE_SUSPENDED)
                return url;
        }
        // The URL never reaches the caller; the block completes with UnitValue either way.
        return UnitValue.INSTANCE;
    }
}
