package com.belberio.apps.karaokey;

import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.soundsystem.SoundSystem;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.backend.BackendStandIn;

/**
 * Robolectric builds MyApp from the manifest for every test; the backend stand-in listens on the
 * port the pom points the app's hosts at. The app's process-wide singletons live as long as the
 * test JVM: each test ends the way the process would, so the next start finds them fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final BackendStandIn server = startServer();

    private static BackendStandIn startServer() {
        try {
            return BackendStandIn.start(Integer.parseInt(System.getProperty("standin.port", "18080")));
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in", e);
        }
    }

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
