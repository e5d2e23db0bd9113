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
    public WebView webView;
    public boolean retryPending = true;
    public final ContextScope scope;

    public MainActivity() {
        Supervisor supervisor = new Supervisor(null);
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
        WebView wv = webView;
        if (wv == null) Checks.fail();
        wv.getSettings().setDomStorageEnabled(true);
        WebView wv2 = webView;
        if (wv2 == null) Checks.fail();
        wv2.addJavascriptInterface(new WebAppBridge(this), "QuarkX");
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebView wv3 = webView;
        if (wv3 == null) Checks.fail();
        wv3.setWebViewClient(new PageLoadClient(progressBar, this));
        WebView wv4 = webView;
        if (wv4 == null) Checks.fail();
        wv4.setWebChromeClient(new ProgressChromeClient(progressBar));
        PreferenceManager prefs = PreferenceManager.instance;
        if (prefs == null)
            throw new IllegalStateException("PreferenceManager not initialized");
        String cached = prefs.preferences.getString("url", null);
        String appUrl = getString(R.string.url);
        Checks.expr(appUrl, "getString(...)");
        Log.d("url", "appUrl: " + appUrl + ", cachedUrl: " + cached);
        WebView wv5 = webView;
        if (wv5 == null) Checks.fail();
        wv5.loadUrl(cached == null ? appUrl : cached);
    }

    @Override
    public final void onDestroy() {
        Coroutines.cancel(scope);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView wv = webView;
            if (wv != null && wv.canGoBack()) {
                WebView wv2 = webView;
                if (wv2 == null) Checks.fail();
                wv2.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
