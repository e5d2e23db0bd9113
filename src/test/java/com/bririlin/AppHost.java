package com.bririlin;

import app.prefs.PreferenceManager;
import app.prefs.RemoteConfig;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import s.Job;

// Hosts the app as the device would: the stand-in config server serves stubs/sites.json, then
// Robolectric creates the App from the manifest, whose start-up refresh each test waits for.
public abstract class AppHost {
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server != null)
            return;
        server = ConfigServer.start(new String(Files.readAllBytes(Paths.get("stubs/sites.json")), "UTF-8"), 0);
        System.setProperty(RemoteConfig.URL_PROPERTY, ConfigServer.address(server));
    }

    @Before
    public void awaitStartup() throws InterruptedException {
        awaitChildren(((App) RuntimeEnvironment.getApplication()).scope.context.get(Job.KEY));
    }

    @After
    public void forgetPreferences() {
        PreferenceManager.instance = null;
    }

    static void awaitChildren(Object job) throws InterruptedException {
        for (int i = 0; i < 500 && !((Job) job).children.isEmpty(); i++)
            Thread.sleep(10);
    }
}
