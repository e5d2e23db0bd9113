/*
 * Hosts the app's WebView. It enables JavaScript and DOM storage, exposes WebAppBridge to page
 * scripts and wires one progress bar to both PageLoadClient and ProgressChromeClient. It then
 * loads the URL saved in preferences, or the resource URL when none is saved. The scope and
 * retryPending flag are shared with PageLoadClient, which uses them to launch a LaunchTask after a
 * load error. The back key steps through WebView history before falling back to default handling.
 */
package com.bririlin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.launch.PageLoadClient;
import app.launch.ProgressChromeClient;
import app.launch.WebAppBridge;
import app.prefs.PreferenceManager;
import app.result.CoroutineUtilsKt;

import com.ibw.dwf.jue.R;

import e.CoroutineContext;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import m.Checks;

import s.Coroutines;
import s.Job;
import s.RootJob;
import s.Supervisor;

public final class MainActivity extends Activity {
    /**
     * Null until onCreate assigns it; LoadUrlContinuation and onKeyDown both read it.
     */
    public WebView webView;
    /**
     * Starts true so that the first load error can launch a task; PageLoadClient clears it.
     */
    public boolean retryPending = true;
    public final ContextScope scope;

    public MainActivity() {
        Supervisor supervisor = new Supervisor(null);
        // Same scope setup as App, but owned by this activity and cancelled in onDestroy.
        CoroutineContext context = CoroutineUtilsKt.plusContext(supervisor, MainDispatcherLoader.dispatcher);
        // Adds a job when the context has none.
        scope = new ContextScope(context.get(Job.KEY) == null ? context.plus(new RootJob(null)) : context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        View view = findViewById(R.id.webview);
        Checks.expr(view, "findViewById(...)");
        webView = (WebView) view;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new WebAppBridge(this), "QuarkX");
        ProgressBar progressBar = findViewById(R.id.progressBar);
        webView.setWebViewClient(new PageLoadClient(progressBar, this));
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        PreferenceManager prefs = PreferenceManager.instance;
        // Throws if App.onCreate has not yet created the preferences.
        if (prefs == null)
            throw new IllegalStateException("PreferenceManager not initialized");
        // RemoteUrlContinuation saves its built URL under this key. A saved value takes priority
        // over R.string.url, so a URL saved during this session is used from the next onCreate.
        String cached = prefs.preferences.getString("url", null);
        String appUrl = getString(R.string.url);
        Checks.expr(appUrl, "getString(...)");
        Log.d("url", "appUrl: " + appUrl + ", cachedUrl: " + cached);
        webView.loadUrl(cached == null ? appUrl : cached);
    }

    @Override
    public final void onDestroy() {
        // Cancelling before super.onDestroy stops coroutines on this activity's scope, such as the
        // task PageLoadClient launches, from outliving it.
        Coroutines.cancel(scope);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no WebView history left, the key goes to Activity's default handling, which for
            // back normally finishes the activity.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
