package com.bririlin;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start: the app under Robolectric, its host here; prints the address the main screen loaded.
@RunWith(RobolectricTestRunner.class)
public class Start extends AppHost {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Main screen loaded " + shadowOf(activity.webView).getLastLoadedUrl());
    }
}
