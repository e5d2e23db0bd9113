package app.prefs;

import android.util.Log;

import e.Continuation;

import g.ContinuationBase;

import l.Function2;

import m.Checks;

import org.json.JSONObject;

import app.result.UnitValue;
import app.result.CoroutineUtilsKt;

/**
 * Coroutine continuation that fetches the remote config, decrypts it,
 * looks up the domain for the site and saves the resulting URL.
 */
public final class RemoteUrlContinuation extends ContinuationBase implements Function2 {
    public final String siteId;
    public final String channelId;

    public RemoteUrlContinuation(String siteId, String channelId, Continuation continuation) {
        super(continuation);
        this.siteId = siteId;
        this.channelId = channelId;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RemoteUrlContinuation) create((Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new RemoteUrlContinuation(siteId, channelId, completion);
    }

    /**
     * Coroutine entry point for checking remote config and saving the URL.
     * @return the built URL, or null if none could be built
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtilsKt.throwOnFailure(result);
        // siteId determines which domain to pick from the decrypted JSON
        // channelId is appended as the `source` query parameter
        Log.i("siteAndChannel", "siteId: " + siteId + ", channelId: " + channelId);
        String newUrl = null;
        try {
            JSONObject root = RemoteConfig.fetchConfig();
            if (root == null) return null;

            String encryptedReadme = root.getString("readme");
            Checks.expr(encryptedReadme, "getString(...)");
            String raw = RemoteConfig.decrypt(encryptedReadme);
            Log.d("decrypted", raw);

            JSONObject parsed = new JSONObject(raw);
            String target = parsed.optString(siteId, "");
            if (target.equals(""))
                return null;
            newUrl = "https://" + target + "/a0.html?source=" + channelId;

            PreferenceManager prefs = PreferenceManager.instance;
            if (prefs == null)
                throw new IllegalStateException("PreferenceManager not initialized");
            String current = prefs.preferences.getString("url", null);
            if (!Checks.equal(newUrl, current)) {
                prefs.preferences.edit()
                        .putString("url", newUrl)
                        .apply();
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            Log.e("get remote url error", msg == null ? "Unknown error" : msg);
        }
        return newUrl;
    }
}
