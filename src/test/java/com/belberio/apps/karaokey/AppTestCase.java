package com.belberio.apps.karaokey;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.soundsystem.SoundSystem;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.facebook.AccessToken;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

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

    protected final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the main looper (where the app's network callbacks land) until the condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 15 s of wall time, so a slow machine still gets the stand-ins' answers
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * A new account made through the app's own sign-up, whose session the app then keeps, as after
     * a first start and sign-up. Returns the login.
     */
    protected String signUp(String name) throws Exception {
        final String login = name + System.nanoTime() % 1000000;
        // a session kept from an earlier sign-up would end the wait below at once
        LoginUtils.saveToken(context, null);
        MyApp.from(context).getAppComponent().loginManager()
                .registerByEmail(login + "@example.com", login, "secret1", null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginUtils.getToken(context) != null;
            }
        });
        return login;
    }

    @After
    public void endProcess() throws Exception {
        if (SoundSystem.getInstance().isStarted()) {
            SoundSystem.getInstance().stop();
        }
        Field tapjoy = TapjoyManager.class.getDeclaredField("instance");
        tapjoy.setAccessible(true);
        tapjoy.set(null, null);
        // the Facebook stand-in keeps the token it loaded for the process
        AccessToken.setCurrentAccessToken(null);
    }
}
