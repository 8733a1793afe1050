/*
 * Intent service that refreshes the recurring notification state. requestNotificationUpdate starts
 * it with one action, and onHandleIntent acts only on that action. It then stores the current time
 * as the last notification time and marks every event read through the event manager. Finally it
 * re-arms the alarm using the stored frequency. The alarm receiver starts it after the login gate
 * passes.
 */
package com.belberio.apps.karaokey.services.gcm;

import android.content.Context;
import android.content.Intent;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.services.ConfiguredIntentService;
import com.belberio.apps.karaokey.util.NotificationScheduler;
import com.belberio.apps.karaokey.v2.event.EventManager;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import javax.inject.Inject;

public class LaunchNotificationSystemService extends ConfiguredIntentService {

    /**
     * This is the only action handled; a null intent or any other action is ignored.
     */
    protected static final String ACTION_UPDATE_NOTIFICATION = "LaunchNotificationSystemService.Actions.UPDATE_NOTIFICATION";

    /**
     * Requests check for notification system.
     *
     * @param context the context
     */
    public static void requestNotificationUpdate(Context context) {

        // A null context fails here, before any intent is created.
        Preconditions.checkNotNull(context);

        // create intent

        Intent intent = new Intent(context, LaunchNotificationSystemService.class);
        intent.setAction(ACTION_UPDATE_NOTIFICATION);

        // start service
        context.startService(intent);
    }

    @Inject
    protected EventManager eventManager;

    public LaunchNotificationSystemService() {
        super("LaunchNotificationSystemService");
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            String action = intent.getAction();

            if (ACTION_UPDATE_NOTIFICATION.equals(action)) {
                updateNotification(getApplicationContext());
            }
        }
    }

    private void updateNotification(Context applicationContext) {

        // The timestamp is stored first, in milliseconds from System.currentTimeMillis.
        NotificationScheduler.setLastSederNotificationTime(applicationContext, System.currentTimeMillis());

        // validate all notification
        eventManager.markAllRead(applicationContext);

        // restart alarm
        long notificationFrequency = NotificationScheduler.getNotificationFrequency(applicationContext);
        // A frequency of 0 schedules no alarm, so the recurring chain stops. Any nonzero value,
        // such as 3600000, is passed to scheduleAlarm unchanged. The same 0 value makes the push
        // listener mark events read immediately.
        if (notificationFrequency != 0) {
            NotificationScheduler.scheduleAlarm(applicationContext, notificationFrequency);
        }

    }
}
