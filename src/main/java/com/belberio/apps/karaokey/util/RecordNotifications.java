/*
 * Shows and cancels the status notifications for record processing, using fixed id 100 for the
 * processing notification and id 200 for the result. showRecordNotification removes the processing
 * notification before posting the result, so the two never appear together from these calls. The
 * cancel methods each remove one id independently.
 */
package com.belberio.apps.karaokey.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.belberio.apps.karaokey.services.RecordUploaderService;
import com.belberio.apps.yousing.R;

public final class RecordNotifications {

    /**
     * Posts an indeterminate progress bar, where the max of 100 and progress of 0 are ignored.
     * setOngoing stops the user from swiping it away, so it stays until id 100 is cancelled.
     * Cancelling id 100 first replaces any earlier copy.
     */
    public static void showProcessingNotification(Context context) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Play with the color
        int color = ContextCompat.getColor(context, R.color.primary);

        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.notification_processing_record_title))
                .setContentText(context.getString(R.string.notification_processing_record_on_going))
                .setSmallIcon(R.drawable.icon_notif)
                .setColor(color)
                .setProgress(100, 0, true)
                .setOngoing(true);

        // Cancel any notifications that we'd like to display instead
        notificationManager.cancel(100);

        // And then show the notification
        notificationManager.notify(100, builder.build());
    }

    /**
     * message is a string resource id. Cancels the processing notification (100) and posts under
     * 200, so a new result replaces an earlier result in place. setAutoCancel removes it once it
     * is tapped.
     */
    public static void showRecordNotification(Context context, int message,
                                              boolean isFailure) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Play with the color
        int color = ContextCompat.getColor(context, R.color.primary);

        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.notification_processing_record_title))
                .setContentText(context.getString(message))
                .setSmallIcon(R.drawable.icon_notif)
                .setAutoCancel(true)
                .setColor(color);

        if (isFailure) {
            // On failure, tapping the notification starts RecordUploaderService with its upload
            // intent. FLAG_UPDATE_CURRENT reuses the PendingIntent for request code 0 and
            // refreshes its extras from this intent.
            PendingIntent uploadPendingIntent = PendingIntent.getService(context, 0, RecordUploaderService
                    .createUploadIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(uploadPendingIntent);
        }

        // Cancel any notifications that we'd like to display instead
        notificationManager.cancel(100);

        // And then show the notification
        notificationManager.notify(200, builder.build());
    }

    /**
     * Removes only the processing notification; a posted result under id 200 remains.
     */
    public static void cancelProcessingNotification(Context context) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancel notification
        notificationManager.cancel(100);
    }

    /**
     * Removes only the result notification; an ongoing processing notification under id 100
     * remains.
     */
    public static void cancelRecordNotification(Context context) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancel notification
        notificationManager.cancel(200);
    }
}
