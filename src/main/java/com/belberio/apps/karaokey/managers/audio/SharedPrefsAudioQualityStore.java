/*
 * Stores the user's audio quality as an int in the private "TrackUtilsPreferences" file. Reads
 * return only 1, 2 or 3.
 */
package com.belberio.apps.karaokey.managers.audio;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPrefsAudioQualityStore implements AudioQualityStore {
    private final SharedPreferences preferences;

    SharedPrefsAudioQualityStore(Context context) {
        this.preferences = context.getSharedPreferences("TrackUtilsPreferences",
                Context.MODE_PRIVATE);
    }

    @Override
    public int getAudioQuality() {
        // get the quality audio and check to be sure it's a valid value
        int quality = preferences.getInt("TrackUtils.Keys.KEY_AUDIO_QUALITY",
                3);
        // With nothing stored, the default 3 is returned. Any other stored number, such as 0 or 7,
        // reads back as 2.
        switch (quality) {
            case 1:
            case 2:
            case 3:
                return quality;
        }
        return 2;
    }

    @Override
    public boolean setAudioQuality(int quality) {
        // The value is written without range checking. commit writes synchronously and its result
        // is returned, so false means the write failed.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("TrackUtils.Keys.KEY_AUDIO_QUALITY", quality);
        return editor.commit();
    }
}
