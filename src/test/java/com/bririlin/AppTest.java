/*
 * Robolectric tests that drive MainActivity and RemoteUrlContinuation against the local config
 * server that AppHost starts. AppHost's @Before waits out the start-up refresh, so every test
 * begins with the address that refresh saved, and its @After drops PreferenceManager.instance.
 */
package com.bririlin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.launch.LoadUrlContinuation;
import app.launch.WebAppBridge;
import app.prefs.PreferenceManager;
import app.prefs.RemoteConfig;
import app.prefs.RemoteUrlContinuation;

import com.ibw.dwf.jue.R;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.lang.reflect.Proxy;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import s.Coroutines;
import s.Job;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppHost {
    /**
     * The address the start-up refresh saves for the configured site; the tests that load pages
     * expect the WebView to end on it.
     */
    static final String ALPHA = "https://alpha.example.com/a0.html?source=default";

    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    static String savedUrl() {
        // Reads the key the app keeps its address under, without going through any app code.
        return PreferenceManager.instance.preferences.getString("url", null);
    }

    static void saveUrl(String url) {
        // commit writes at once, and a null value removes the key, which is how the second half of
        // the main-screen test clears the address.
        PreferenceManager.instance.preferences.edit().putString("url", url).commit();
    }

    @Test
    public void appStartSavesTheAddressOfTheConfiguredSite() {
        assertEquals(ALPHA, savedUrl());
    }

    @Test
    public void mainScreenLoadsTheSavedAddressElseTheResourceOne() {
        MainActivity activity = controller.setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(ALPHA, web.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getDomStorageEnabled());
        assertTrue(web.getJavascriptInterface("QuarkX") instanceof WebAppBridge);

        // With no saved address, a fresh activity must fall back to the address in the url string
        // resource.
        saveUrl(null);
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(fresh.getString(R.string.url), shadowOf(fresh.webView).getLastLoadedUrl());
    }

    @Test
    public void progressBarShowsWhileLoadingAndHidesWhenLoaded() {
        MainActivity activity = controller.setup().get();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        ShadowWebView web = shadowOf(activity.webView);
        // Drives the clients by hand: the bar shows on start, stays visible at 80, hides at 100
        // and stays hidden once the page finishes.
        web.getWebViewClient().onPageStarted(activity.webView, ALPHA, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.webView, 80);
        assertEquals(80, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        web.getWebViewClient().onPageStarted(activity.webView, ALPHA, null);
        web.getWebViewClient().onPageFinished(activity.webView, ALPHA);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void firstLoadErrorLoadsTheFreshAddressOnceOnly() throws InterruptedException {
        // The stale address is the one the activity loads first, so ending on ALPHA shows that the
        // error fetched a fresh address.
        saveUrl("https://stale.example.com/");
        MainActivity activity = controller.setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        Job job = (Job) activity.scope.context.get(Job.KEY);

        // Every method of this proxy answers false, so only its boolean methods, such as
        // isForMainFrame, can be called without a ClassCastException.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        web.getWebViewClient().onReceivedError(activity.webView, request, null);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main Looper each time so
        // the load posted by the main dispatcher actually runs.
        for (int i = 0; i < 500 && !ALPHA.equals(web.getLastLoadedUrl()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ALPHA, web.getLastLoadedUrl());
        assertEquals(ALPHA, savedUrl());

        // Once the first refresh's jobs have ended, a second error must start none, which the
        // check on the activity job's empty children confirms.
        awaitChildren(job);
        web.getWebViewClient().onReceivedError(activity.webView, request, null);
        assertTrue(job.children.isEmpty());
    }

    @Test
    public void remoteUrlLeavesTheSavedAddressOnAnUnknownSiteOrAFailedServer() throws Exception {
        saveUrl("https://kept.example.com/");
        // A site id missing from the site map must give null.
        assertNull(new RemoteUrlContinuation("gamma", "default", null).invoke(null, null));

        String serving = System.getProperty(RemoteConfig.URL_PROPERTY);
        // A server that is started and stopped at once leaves an address nothing listens on, while
        // the /missing path on the live server gets a 404, so fetchConfig returns null.
        HttpServer down = ConfigServer.start("{}", 0);
        down.stop(0);
        try {
            for (String address : new String[] {serving.replace("/config", "/missing"), ConfigServer.address(down)}) {
                System.setProperty(RemoteConfig.URL_PROPERTY, address);
                assertNull(new RemoteUrlContinuation("alpha", "default", null).invoke(null, null));
            }
        } finally {
            // Restored in finally because AppHost sets the property only when it first starts the
            // server, so later tests would otherwise reach a dead address.
            System.setProperty(RemoteConfig.URL_PROPERTY, serving);
        }
        // Neither failure may overwrite the saved address.
        assertEquals("https://kept.example.com/", savedUrl());
    }

    @Test
    public void bridgeKeepsTheInstalledFlagAndOpensTheBrowser() {
        MainActivity activity = controller.setup().get();
        WebAppBridge bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("QuarkX");
        assertFalse(bridge.isInstalled());
        bridge.markInstalled();
        assertTrue(bridge.isInstalled());

        bridge.openBrowser("https://www.example.org/");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.org/", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertThrows(NullPointerException.class, () -> bridge.openBrowser(null));
    }

    @Test
    public void backKeyGoesBackInTheWebViewWhenItCan() {
        MainActivity activity = controller.setup().get();
        WebView webView = activity.webView;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(0, shadowOf(webView).getGoBackInvocations());

        shadowOf(webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void destroyedScreenRunsNoPendingLaunch() {
        MainActivity activity = controller.setup().get();
        Coroutines.launch(activity.scope, MainDispatcherLoader.dispatcher,
                new LoadUrlContinuation(activity, "https://www.example.org/late", null));
        // destroy happens before the main Looper runs the posted block, and the last URL must stay
        // ALPHA, so the block is expected not to load after destruction.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ALPHA, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
