/*
 * Saves the dialog's chosen frequency when OK is pressed and reschedules the notification alarm
 * relative to the last notification. Example with 6 h chosen: last sent 1 h ago gives a 5 h delay,
 * last sent 7 h ago fires at once, and no previous notification waits the full 6 h.
 */
package com.belberio.apps.karaokey.dialog;

import android.content.DialogInterface;

import com.belberio.apps.karaokey.util.NotificationScheduler;

class SaveFrequencyListener implements DialogInterface.OnClickListener {

    final FrequencyNotificationDialog dialog;

    SaveFrequencyListener(FrequencyNotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationScheduler.setNotificationFrequency(this.dialog.getContext(), this.dialog.frequency);

        NotificationScheduler.cancelAlarm(this.dialog.getContext());

        // Reads the frequency back from NotificationScheduler after storing it, so the schedule
        // uses the persisted value.
        long newTimeInMillis = NotificationScheduler.getNotificationFrequency(this.dialog.getContext());
        long lastDate = NotificationScheduler.getLastSederNotificationTime(this.dialog.getContext());
        long currentDate = System.currentTimeMillis();
        long delta = currentDate - lastDate;

        if (lastDate != 0 && delta >= newTimeInMillis) {
            NotificationScheduler.scheduleAlarm(this.dialog.getContext(), 0);
        } else {
            // With lastDate 0, delta would be the whole current time, so the full frequency is
            // used in that case.
            NotificationScheduler.scheduleAlarm(this.dialog.getContext(), lastDate == 0 ? newTimeInMillis : newTimeInMillis - delta);
        }
    }
}
