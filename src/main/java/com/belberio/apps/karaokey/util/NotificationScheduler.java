/*
 * Stores notification settings and a GCM token in the default SharedPreferences, and schedules or
 * cancels a one-shot wake-up alarm that broadcasts to AlarmNotificationReceiver. Until a value is
 * stored, the getters return 0, or null for the token. Each setter writes with commit and returns
 * whether the write succeeded. scheduleAlarm and cancelAlarm build their PendingIntent the same
 * way, so cancel targets what schedule registered.
 */
package com.belberio.apps.karaokey.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belberio.apps.karaokey.services.gcm.AlarmNotificationReceiver;

public final class NotificationScheduler {

    public static long getNotificationFrequency(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("SharedPreferences.Key.FREQUENCY_NOTIFICATION_VALUE", 0L);
    }

    public static boolean setNotificationFrequency(Context context, long frequencyMillis) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();

        editor.putLong("SharedPreferences.Key.FREQUENCY_NOTIFICATION_VALUE", frequencyMillis);

        // commit writes synchronously and reports success, unlike apply.
        return editor.commit();
    }

    public static String getGcmToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("SharedPreferences.Key.KEY_GCM_TOKEN", null);
    }

    public static boolean setGcmToken(Context context, String gcmToken) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();

        editor.putString("SharedPreferences.Key.KEY_GCM_TOKEN", gcmToken);

        return editor.commit();
    }

    public static void scheduleAlarm(Context context, long intervalInMillis) {

        PendingIntent pendingIntent = createAlarmIntent(context);

        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // One-shot alarm on wall-clock time that wakes the device: an interval of 3,600,000 ms
        // fires about an hour after this call. A repeat needs another scheduleAlarm call.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalInMillis, pendingIntent);
    }

    public static void cancelAlarm(Context context) {

        PendingIntent pendingIntent = createAlarmIntent(context);

        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
    }

    private static PendingIntent createAlarmIntent(Context context) {

        // Create PendingIntent
        Intent intent = new Intent(context, AlarmNotificationReceiver.class);

        // Request code 0 and the same explicit Intent make every call match. FLAG_CANCEL_CURRENT
        // cancels any existing matching PendingIntent before creating a new one, so each call
        // replaces the previous one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Returns 0 when no time has been stored yet.
     */
    public static long getLastSederNotificationTime(Context applicationContext) {

        return PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .getLong("SharedPreferences.Key.LAST_TIME_EXECUTED_SEDER_NOTIFICATION", 0L);
    }

    public static boolean setLastSederNotificationTime(Context applicationContext, long lastSederNotification) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .edit();

        editor.putLong("SharedPreferences.Key.LAST_TIME_EXECUTED_SEDER_NOTIFICATION", lastSederNotification);

        return editor.commit();
    }
}
