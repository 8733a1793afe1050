/*
 * Follows the push token through GcmTokenIntentService. The launcher's resumed session starts the
 * service, and the token it stores must reach the test server for the signed-up login. An
 * unregister intent clears the stored token, and the instance-ID listener starts the service
 * again, yielding a new token that is sent in turn. Each step runs the service's onHandleIntent
 * directly, on the intent the app started.
 */
package com.belberio.apps.karaokey.services.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.util.NotificationScheduler;
import com.belberio.apps.karaokey.v2.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTokenTest extends AppTestCase {

    /** Runs the token service with the intent the app last started it with. */
    private void runTokenService() {
        // Skips started intents for other services; if the queue empties first, next is null and
        // getComponent throws NullPointerException.
        Intent next;
        do {
            next = shadowOf((Application) context).getNextStartedService();
        } while (!next.getComponent().getClassName().equals(GcmTokenIntentService.class.getName()));
        run(next);
    }

    private static void run(Intent intent) {
        Robolectric.buildIntentService(GcmTokenIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void theTokenIsSentOnRegisterDroppedLocallyOnUnregisterAndSentAnewOnRefresh() throws Exception {
        final String login = signUp("push");
        // the launcher resumes the session, registers and goes on
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        // The test looks for the token service in the started queue only after the launcher has
        // started its next screen.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        runTokenService();
        final String token = NotificationScheduler.getGcmToken(context);
        // The token is read from local storage, and the wait lasts until the server holds the same
        // value for this login.
        waitFor(() -> token.equals(server.pushToken(login)));

        // nothing in the app unregisters: the intent its service asks for
        run(new Intent(context, GcmTokenIntentService.class).putExtra("KEY_START_SERVICE_TYPE", "TYPE_UNREGISTER"));
        assertEquals("", NotificationScheduler.getGcmToken(context));

        // Starting the listener with the instance-ID action leads to the token service being
        // started again, and runTokenService picks up that new intent.
        Robolectric.buildService(MyInstanceIDListenerService.class,
                new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        runTokenService();
        final String refreshed = NotificationScheduler.getGcmToken(context);
        assertNotEquals(token, refreshed);
        waitFor(() -> refreshed.equals(server.pushToken(login)));
    }
}
