/*
 * Shows a dialog for picking how often notifications are sent, from five steps: instant, 1 h, 3 h,
 * 6 h or 1 day. A SeekBar from 0 to 4000 is split into bands of 1000, and band n selects step n.
 * FrequencySeekListener calls showFrequency on every change, which updates the label and the
 * frequency field. SaveFrequencyListener reads that field when OK is pressed; Cancel closes
 * without saving.
 */
package com.belberio.apps.karaokey.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.util.NotificationScheduler;
import com.belberio.apps.yousing.R;

public class FrequencyNotificationDialog extends DialogFragment {

    private SeekBar frequencySeekBar;
    private TextView valueText;
    /**
     * The selected frequency in milliseconds, shared with SaveFrequencyListener; showFrequency
     * overwrites it on every slider change.
     */
    int frequency;

    public static FrequencyNotificationDialog newInstance() {
        return new FrequencyNotificationDialog();
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();


        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_preference_frequency_notifications, null);

        valueText = (TextView) view.findViewById(R.id.dialog_preference_frequency_notifications_value);

        frequencySeekBar = (SeekBar) view.findViewById(R.id.dialog_preference_frequency_notifications_sliderFrequency);
        // Set before setProgress, so the initial progress also passes through showFrequency;
        // valueText is already bound by then.
        frequencySeekBar.setOnSeekBarChangeListener(new FrequencySeekListener(this));
        // Four steps of 1000 give the five positions 0, 1000, 2000, 3000 and 4000.
        frequencySeekBar.setMax(4000);


        // The stored long is narrowed to int; one day (86400000) fits. A stored value outside the
        // five steps maps to progress 0, and showFrequency then resets frequency to 0.
        frequency = (int) NotificationScheduler.getNotificationFrequency(getActivity());
        int sliderProgress = toSliderProgress(frequency);

        frequencySeekBar.setProgress(sliderProgress);
        // Called directly as well, for cases where setProgress triggers no change callback, for
        // example when the progress stays at 0.
        showFrequency(sliderProgress);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);

        builder.setTitle(R.string.settings_frequency_notifications_title)
                .setView(view)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new SaveFrequencyListener(this))
                .setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    final void showFrequency(int progress) {

        // Recomputes frequency from the slider so the field always matches the visible label.
        frequency = toFrequencyMillis(progress);

        String message;
        switch (frequency) {
            case 0:
                message = getResources().getString(R.string.settings_frequency_notification_instant);
                break;
            case 3600000:
                message = getResources().getQuantityString(R.plurals.number_of_hours, 1,
                        1);
                break;
            case 10800000:
                message = getResources().getQuantityString(R.plurals.number_of_hours, 3,
                        3);
                break;
            case 21600000:
                message = getResources().getQuantityString(R.plurals.number_of_hours, 6,
                        6);
                break;
            case 86400000:
                message = getResources().getQuantityString(R.plurals.number_of_days, 1,
                        1);
                break;
            default:
                // Any value other than the five steps shows the same label as instant.
                message = getResources().getString(R.string.settings_frequency_notification_instant);
        }

        valueText.setText(message);


    }

    private int toSliderProgress(int frequencyMillis) {
        int index = 0;

        switch (frequencyMillis) {
            case 0:
                index = 0;
                break;
            case 3600000:
                index = 1;
                break;
            case 10800000:
                index = 2;
                break;
            case 21600000:
                index = 3;
                break;
            case 86400000:
                index = 4;
                break;
        }
        // For example, 10800000 gives index 2 and progress 2000; an unknown value keeps index 0
        // and gives progress 0.
        return index * 1000;
    }

    private int toFrequencyMillis(int progress) {
        int frequency = 0;

        // Integer division picks the band: progress 2500 gives 2, which maps to 10800000 (3 h).
        switch (progress / 1000) {
            case 0:
                frequency = 0;
                break;
            case 1:
                frequency = 3600000;
                break;
            case 2:
                frequency = 10800000;
                break;
            case 3:
                frequency = 21600000;
                break;
            case 4:
                frequency = 86400000;
                break;
        }

        return frequency;
    }

}
