package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import m.Checks;

/**
 * Manages SharedPreferences access for the application.
 */
public final class PreferenceManager {
    // Shared instance, created once by the application.
    public static PreferenceManager instance;
    public static final RemoteConfig lock = new RemoteConfig();
    public final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("quark_pref", Context.MODE_PRIVATE);
        Checks.expr(prefs, "getSharedPreferences(...)");
        this.preferences = prefs;
    }
}
