/*
 * Runs as a two-step state machine: the first entry of invokeSuspend starts RemoteUrlContinuation
 * in a ScopeCoroutine whose caller is this task. If that suspends, the ScopeCoroutine later
 * resumes this task with the URL, and the second entry launches LoadUrlContinuation with it.
 */
package app.launch;

import com.bririlin.MainActivity;

import app.prefs.RemoteUrlContinuation;
import app.result.CoroutineUtilsKt;
import app.result.UnitValue;

import e.Continuation;

import f.SuspendIntrinsics;

import g.ContinuationBase;

import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.internal.ScopeCoroutine;

import l.Function2;

import s.Coroutines;

/**
 * Block launched on a page load error: gets a fresh URL from the remote config
 * and loads it in the WebView on the main thread.
 */
public final class LaunchTask extends ContinuationBase implements Function2 {
    public final String siteId;
    public final String channelId;
    public final MainActivity activity;
    public int label;

    public LaunchTask(String siteId, String channelId, MainActivity activity, Continuation continuation) {
        super(continuation);
        this.siteId = siteId;
        this.channelId = channelId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call runs a fresh copy with p2 as its completion, so this instance's label stays
        // unchanged; p1 is ignored.
        return ((LaunchTask) create((Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new LaunchTask(siteId, channelId, activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtilsKt.throwOnFailure(result);
        // Setting label to 1 first makes the later resume skip the start and take its result as
        // the URL.
        if (label == 0) {
            label = 1;
            ScopeCoroutine coroutine = new ScopeCoroutine(context, this);
            result = CoroutineUtilsKt.startCoroutineUninterceptedOrReturn(coroutine, coroutine,
                    new RemoteUrlContinuation(siteId, channelId, null));
            if (result == SuspendIntrinsics.COROUTINE_SUSPENDED)
                return result;
        }
        String url = (String) result;
        // A null URL loads nothing; the load runs as a child of the activity's scope on the main
        // dispatcher, since WebView calls belong on the UI thread.
        if (url != null)
            Coroutines.launch(activity.scope, MainDispatcherLoader.dispatcher, new LoadUrlContinuation(activity, url, null));
        return UnitValue.INSTANCE;
    }
}
