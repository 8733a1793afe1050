/*
 * Drives the push listener service the way the platform does, then checks what each message leaves
 * behind: unread events in the event manager, and the notification read back under id 888. push
 * builds the intent, runs the service and blocks until the service stops itself, so each assertion
 * sees finished handling. The reminder test takes the alarm path instead. The settings slider sets
 * a period, the alarm's pending intent starts the notification service, and that service posts the
 * waiting events and sets the next alarm. The three fields are read from the shared test context
 * whenever a test instance is built.
 */
package com.belberio.apps.karaokey.services.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.util.NotificationScheduler;
import com.belberio.apps.karaokey.v2.event.EventManager;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.settings.SettingsActivity;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * A push message becomes an event or a notification (its credits: StoreTest); the recurring
 * reminder.
 */
public class NotificationTest extends AppTestCase {

    /**
     * One hour in milliseconds, used to place the last reminder in the past and to check alarm
     * delays against it.
     */
    private static final long HOUR = 3600000L;

    /**
     * Event store from the app's component; its unread count shows whether a push was stored and
     * whether a hide message marked that push seen.
     */
    private final EventManager events = MyApp.from(context).getAppComponent().eventManager();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Robolectric's shadow of the alarm service, so that scheduled alarms can be peeked and their
     * pending intents fired by hand.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /** Delivers a push the way the platform does: an intent to the listener service. */
    private void push(String type, String targetUserId, String... extras) throws Exception {
        Intent intent = new Intent(context, MyGcmListenerService.class).putExtra("from", "sender");
        // A null type leaves the extra out entirely, which is how a message with no type is sent.
        if (type != null) {
            intent.putExtra("type", type);
        }
        intent.putExtra("target_user_id", targetUserId);
        // Extras come as name, value pairs: index i is a key and i + 1 is its value, so an odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        final ServiceController<MyGcmListenerService> service =
                Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
        // Waits until the service has called stopSelf, so that the event store and the
        // notification are updated before push returns; without this wait the assertions would
        // race the service's handling.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
    }

    /**
     * Sends a new_follower push from user u1, whose login is star, to the given target; the id
     * argument becomes the event's notification id.
     */
    private void follower(String me, String id) throws Exception {
        push("new_follower", me, "notification_id", id, "user_id", "u1", "user_login", "star");
    }

    /**
     * Reads the text extra of notification 888, or null when nothing is posted under that id; the
     * reminder test relies on that null to show a push was held back.
     */
    private String notificationText() {
        Notification notification = shadowOf(notifications).getNotification(888);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void aPushMessageBecomesAnEventAndANotification() throws Exception {
        // signUp creates the session whose user uuid the push then targets.
        signUp("fan");
        follower(UserPrefs.getUserUuid(context), "n1");

        assertEquals(1, events.getUnreadCount(context));
        assertEquals("star follows you", notificationText());
    }

    @Test
    public void eachPushTypeGoesToItsHandler() throws Exception {
        signUp("fan");
        String me = UserPrefs.getUserUuid(context);
        // missing and unknown types are dropped
        push(null, me, "notification_id", "x");
        push("new_song", me, "notification_id", "y");
        assertEquals(0, events.getUnreadCount(context));

        // a proposal event, then a hide message that marks it seen
        push("new_comment", me, "notification_id", "c1", "user_login", "star", "track_title", "Paper Lanterns",
                "proposal_id", "p1", "proposal_status", "open");
        assertEquals(1, events.getUnreadCount(context));
        assertEquals("star commented on Paper Lanterns", notificationText());
        // The hide message carries the same notification id, c1, as the comment event, and that
        // shared id is how the hide message finds the event to mark seen.
        push("hide_notification", me, "notification_id", "c1");
        assertEquals(0, events.getUnreadCount(context));

        // the end of the server's processing replaces the app's upload notification
        notifications.notify(200, new Notification());
        // The placeholder posted under id 200 just above must be gone after this push, while the
        // new text appears under id 888.
        push("end_processing", me, "notification_id", "e1", "track_title", "Paper Lanterns",
                "proposal_id", "p1", "proposal_status", "closed");
        assertEquals("Paper Lanterns is online", notificationText());
        assertNull(shadowOf(notifications).getNotification(200));
        // two waiting events are told together
        follower(me, "n1");
        // With c1 already marked seen, e1 and n1 are the two waiting events, so the text is the
        // plurals string formatted with quantity 2 rather than either event's own message.
        assertEquals(context.getResources().getQuantityString(R.plurals.number_of_pending_notification, 2, 2),
                notificationText());
    }

    /** The service of this type the app started, or null. */
    private Intent startedService(Class<?> type) {
        // Drains the queue of started services and discards intents for other classes; each call
        // consumes what it reads, and it returns null once the queue is empty.
        for (Intent intent; (intent = shadowOf((Application) context).getNextStartedService()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Chooses a reminder period on the settings' slider; answers the delay of the alarm then set. */
    private long chooseFrequency(SettingsActivity settings, int progress) {
        // Opening the frequency dialog and confirming it both post work to the main looper, hence
        // the idle calls before reading the dialog and before reading the alarm.
        settings.findViewById(R.id.settings_frequency_notifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.dialog_preference_frequency_notifications_sliderFrequency)).setProgress(progress);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delay is measured from the current time, so callers compare it with a one-minute
        // tolerance; peekNextScheduledAlarm here expects at least one alarm to be set.
        return alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
    }

    @Test
    public void theReminderAlarmPostsWaitingEventsAndIsSetAgain() throws Exception {
        // the app's start set the alarm; without a session it does nothing
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm set at app start targets AlarmNotificationReceiver; firing it without a
        // session must start no notification service.
        assertEquals(AlarmNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedService(LaunchNotificationSystemService.class));

        signUp("fan");
        MyApp.from(context).getAppComponent().loginManager().setLoggedIn(true);
        // the plain intent SettingsActivity.start makes (from the home screen)
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(context, SettingsActivity.class)).setup().get();
        // a 6-hour period: 7 hours after the last reminder it is due at once, 4 hours after in 2
        NotificationScheduler.setLastSederNotificationTime(context, System.currentTimeMillis() - 7 * HOUR);
        // The 60000 ms delta absorbs the time that passes between setting the last reminder time
        // and reading the alarm's trigger time.
        assertEquals(0, chooseFrequency(settings, 3000), 60000);
        NotificationScheduler.setLastSederNotificationTime(context, System.currentTimeMillis() - 4 * HOUR);
        assertEquals(2 * HOUR, chooseFrequency(settings, 3000), 60000);

        // with a reminder set, a push waits for it
        follower(UserPrefs.getUserUuid(context), "n1");
        // notificationText returning null proves the follower event was stored but not posted.
        assertNull(notificationText());

        // Firing the alarm starts LaunchNotificationSystemService; the test then creates that
        // service and calls onHandleIntent directly with the started intent, so the work runs on
        // the test thread.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = startedService(LaunchNotificationSystemService.class);
        Robolectric.buildService(LaunchNotificationSystemService.class, update).create().get().onHandleIntent(update);

        assertEquals("star follows you", notificationText());
        // After posting, the next alarm lies a full period ahead (6 hours, within a minute), and
        // the last reminder time is reset to the present.
        assertEquals(6 * HOUR, alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis(), 60000);
        assertTrue(System.currentTimeMillis() - NotificationScheduler.getLastSederNotificationTime(context) < 60000);
    }
}
