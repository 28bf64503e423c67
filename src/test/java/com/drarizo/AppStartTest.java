/*
 * Checks that Robolectric, reading the manifest, creates BaseApplication and stores it in
 * appContext, that the launcher intent opens the splash activity, and the service locator URL the
 * app starts with.
 */
package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.drarizo.application.config.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsTheApplicationAndNamesTheSplashAsLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertEquals(app, BaseApplication.appContext);
        // The launch intent is the activity that the manifest marks MAIN and LAUNCHER; if there
        // were none it would be null, and the next line would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.drarizo.module.splash.SplashActivity", launch.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080", BaseApplication.getServiceLocatorUrl());
    }
}
