/*
 * Dialog click listener that turns the chosen row of the audio quality list into a stored quality
 * value and shows it on the settings screen.
 */
package com.belberio.apps.karaokey.v2.settings;

import android.content.DialogInterface;

class AudioQualityClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    AudioQualityClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int audioQuality;

        // quality 1 is high, 2 is medium, 3 is low
        switch (which) {
            case 0:
                audioQuality = 1;
                break;
            case 1:
                audioQuality = 2;
                break;
            case 2:
                audioQuality = 3;
                break;
            default:
                // The dialog has only three rows, so any other index throws.
                throw new IllegalArgumentException("Unsupported view clicked: " + which);
        }

        // For example, row 1 stores quality 2, medium. The subtitle update and dismiss happen only
        // when the store reports success; otherwise the dialog stays open.
        if (fragment.audioQualityPreferences.setAudioQuality(audioQuality)) {
            fragment.updateAudioQualitySubtitle(audioQuality);
            dialog.dismiss();
        }
    }
}
