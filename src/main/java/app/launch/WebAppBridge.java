/*
 * Exposes methods to scripts in the WebView page. The page can read and set a persisted installed
 * flag, stored under the preferences key installed, and can ask the system to open a link outside
 * the app.
 */
package app.launch;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import app.prefs.PreferenceManager;

import com.bririlin.MainActivity;

import m.Checks;

public final class WebAppBridge {
    public final MainActivity activity;

    public WebAppBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final boolean isInstalled() {
        PreferenceManager prefs = PreferenceManager.instance;
        // Both preference methods need the instance that App.onCreate creates; before that they
        // throw instead of returning a default.
        if (prefs == null) {
            throw new IllegalStateException("PreferenceManager not initialized");
        }
        return prefs.preferences.getBoolean("installed", false);
    }

    @JavascriptInterface
    public final void markInstalled() {
        PreferenceManager prefs = PreferenceManager.instance;
        if (prefs == null) {
            throw new IllegalStateException("PreferenceManager not initialized");
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later isInstalled call already returns true.
        prefs.preferences.edit()
                .putBoolean("installed", true)
                .apply();
    }

    @JavascriptInterface
    public final void openBrowser(String url) {
        Checks.param(url, "url");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With component and selector cleared, Android resolves the intent through ACTION_VIEW and
        // the browsable category. startActivity throws ActivityNotFoundException if no app handles
        // the URI.
        intent.setComponent(null);
        intent.setSelector(null);
        activity.startActivity(intent);
    }
}
