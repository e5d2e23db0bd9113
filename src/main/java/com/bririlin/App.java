/*
 * Owns an app-wide coroutine scope. On startup it creates the shared PreferenceManager, then
 * launches SiteInitializer on that scope with Dispatch.IO, and it cancels the scope in
 * onTerminate.
 */
package com.bririlin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.launch.SiteInitializer;
import app.prefs.PreferenceManager;
import app.result.CoroutineUtilsKt;

import e.CoroutineContext;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import m.Checks;

import s.Coroutines;
import s.Dispatch;
import s.Job;
import s.RootJob;
import s.Supervisor;

public final class App extends Application {
    public final ContextScope scope;

    public App() {
        Supervisor supervisor = new Supervisor(null);
        // The supervisor is combined with the main dispatcher. A RootJob is added only if the
        // combined context then has no Job.
        CoroutineContext context = CoroutineUtilsKt.plusContext(supervisor, MainDispatcherLoader.dispatcher);
        // Adds a job when the context has none.
        scope = new ContextScope(context.get(Job.KEY) == null ? context.plus(new RootJob(null)) : context);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("Browser", "APP started");
        // Application.onCreate runs before any activity is created, so the preferences exist
        // before MainActivity and WebAppBridge read PreferenceManager.instance.
        if (PreferenceManager.instance == null) {
            synchronized (PreferenceManager.lock) {
                Context appContext = getApplicationContext();
                Checks.expr(appContext, "getApplicationContext(...)");
                PreferenceManager.instance = new PreferenceManager(appContext);
            }
        }
        // The launch comes after the preferences are created, so SiteInitializer can use them.
        Coroutines.launch(
                scope,
                Dispatch.IO,
                new SiteInitializer(this, null)
        );
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on devices this cancellation
        // normally does not run.
        Coroutines.cancel(scope);
    }
}
