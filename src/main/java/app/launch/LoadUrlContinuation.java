/*
 * A coroutine body that loads a fixed URL into the activity's WebView. invoke uses create to make
 * a fresh copy bound to the given completion, then runs that copy's invokeSuspend. invokeSuspend
 * rethrows any failure result, calls loadUrl and returns the unit value.
 */
package app.launch;

import android.webkit.WebView;

import com.bririlin.MainActivity;

import app.result.CoroutineUtilsKt;
import app.result.UnitValue;

import e.Continuation;

import g.ContinuationBase;

import l.Function2;

import m.Checks;

public final class LoadUrlContinuation extends ContinuationBase implements Function2 {
    public final MainActivity activity;
    public final String url;

    public LoadUrlContinuation(MainActivity activity, String url, Continuation continuation) {
        super(continuation);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadUrlContinuation) create((Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new LoadUrlContinuation(activity, url, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtilsKt.throwOnFailure(result);
        WebView webView = activity.webView;
        // webView stays null until MainActivity.onCreate assigns it, and that case goes to
        // Checks.fail before loadUrl is reached.
        if (webView == null) Checks.fail();
        webView.loadUrl(url);
        return UnitValue.INSTANCE;
    }
}
