/*
 * Tests push handling for new followers. push() delivers a message to the listener service as the
 * platform would and returns the resulting notification 888. fire() runs the click service with
 * the intent saved in one of that notification's pending intents. A click is expected to open home
 * with the drawer flag and leave no unread events, and a dismissal is also expected to leave none.
 */
package com.belberio.apps.karaokey.services.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.v2.event.EventManager;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationClickTest extends AppTestCase {

    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** A new follower pushed to the signed-in user, as the platform delivers it. */
    private Notification push(String notificationId) throws Exception {
        // Clearing first makes waitFor see the notification posted by this push rather than one
        // left by an earlier push.
        notifications.cancelAll();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", "new_follower").putExtra("notification_id", notificationId)
                .putExtra("target_user_id", UserPrefs.getUserUuid(context))
                .putExtra("user_id", "fan-id").putExtra("user_login", "fan");
        // startCommand delivers the message as a service start with flags 0 and start id 1.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        waitFor(() -> shadowOf(notifications).getNotification(888) != null);
        return shadowOf(notifications).getNotification(888);
    }

    private static void fire(PendingIntent pending) {
        // The pending intent is not sent; the intent it wraps is read and handed to the click
        // service, which runs on the test thread.
        Intent intent = shadowOf(pending).getSavedIntent();
        Robolectric.buildIntentService(ClickNotificationService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void clickingOpensTheEventsInHomesDrawerAndDismissingMarksThemSeen() throws Exception {
        signUp("clicked");
        EventManager events = MyApp.from(context).getAppComponent().eventManager();

        // two unseen events make one grouped notification
        push("n1");
        fire(push("n2").contentIntent);
        Intent home = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(HomeActivity.OPEN_NAVIGATION_DRAWER_NOTIFICATION_ARG, false));
        // After the click no event is left unread.
        assertEquals(0, events.getUnreadCount(context));

        // The third push adds an unread event, and its delete intent is expected to mark it seen.
        fire(push("n3").deleteIntent);
        assertEquals(0, events.getUnreadCount(context));
    }
}
