package com.belberio.apps.karaokey;

import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.soundsystem.SoundSystem;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Robolectric builds MyApp from the manifest for every test, but the app's process-wide singletons
 * live as long as the test JVM: each test ends the way the process would, so the next start finds
 * them fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void endProcess() throws Exception {
        if (SoundSystem.getInstance().isStarted()) {
            SoundSystem.getInstance().stop();
        }
        Field tapjoy = TapjoyManager.class.getDeclaredField("instance");
        tapjoy.setAccessible(true);
        tapjoy.set(null, null);
    }
}
