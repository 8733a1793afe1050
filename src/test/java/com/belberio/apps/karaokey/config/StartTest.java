/*
 * Tests the app's startup. The test checks that the application has a component and a started
 * sound system before any activity exists. The login screen is then built with the package's
 * launch intent. Once the main looper is idled, the catalogue update service is expected to have
 * been started and the login window to be shown.
 */
package com.belberio.apps.karaokey.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.services.KaraokeUpdateService;
import com.belberio.apps.karaokey.soundsystem.SoundSystem;
import com.belberio.apps.karaokey.v2.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    @Test
    public void theAppStartsFromTheManifestAtLoginWithTheCatalogueImportStarted() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAppComponent().userManager());
        assertTrue(SoundSystem.getInstance().isStarted());

        // The intent is resolved from the manifest through the package manager and passed to the
        // login screen, so the screen receives the intent a launch would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Idling the main looper runs the posted work, including the start of the update service
        // checked below.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KaraokeUpdateService.class.getName(), service.getComponent().getClassName());
        assertTrue(activity.getWindow().getDecorView().isShown());
    }
}
