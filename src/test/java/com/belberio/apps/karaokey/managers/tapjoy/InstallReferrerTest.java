/*
 * Sends a store install-referrer broadcast to the app and checks that the referrer string appears
 * in what the Tapjoy library has tracked. The main looper is advanced one second at a time, for up
 * to five tries.
 */
package com.belberio.apps.karaokey.managers.tapjoy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belberio.apps.karaokey.AppTestCase;
import com.tapjoy.Tapjoy;

import org.junit.Test;

import java.time.Duration;

public class InstallReferrerTest extends AppTestCase {

    @Test
    public void theStoreReferrerReachesTapjoyOnceConnected() throws Exception {
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName()).putExtra("referrer", "utm_source=store&utm_medium=test"));
        // a referrer arriving before Tapjoy connects is retried every second
        for (int i = 0; i < 5 && !Tapjoy.getTracked().contains("referrer utm_source=store&utm_medium=test"); i++) {
            // idleFor runs the main-looper tasks due within the next second, and the short sleep
            // gives other threads time; the loop stops as soon as the referrer is tracked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertTrue(Tapjoy.getTracked().contains("referrer utm_source=store&utm_medium=test"));
    }
}
