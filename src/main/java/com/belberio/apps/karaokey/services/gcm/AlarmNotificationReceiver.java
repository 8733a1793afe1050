/*
 * Handles the recurring alarm broadcast by logging it and, when the shared login gate passes,
 * asking LaunchNotificationSystemService to refresh notifications.
 */
package com.belberio.apps.karaokey.services.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmNotifReceiver", "Recurring alarm notification");

        // The gate fails when the stored token expiry is missing or already past, or when the user
        // uuid or user type is unset. In that case nothing is started from this broadcast.
        if (MyGcmListenerService.canShowRecurringNotification(context)) {
            LaunchNotificationSystemService.requestNotificationUpdate(context);
        }

    }


}
