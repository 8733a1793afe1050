package com.belberio.apps.karaokey.managers.audio;

/**
 * Allows to store the audio quality specified by the user
 */
public interface AudioQualityStore {

    int getAudioQuality();

    /**
     * Returns whether the value was written.
     */
    boolean setAudioQuality(int quality);
}
