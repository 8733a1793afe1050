package com.belberio.apps.karaokey.managers.audio;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorderInterface;

/**
 * Holds one recorder at a time; asking for a different key replaces the current recorder.
 */
public interface AudioRecorderHolder {
    /**
     * Gets the audio recorder associated with the key.
     * @param key the audio recorder key
     * @return the audio recorder
     */
    @WorkerThread
    BufferAudioRecorderInterface getRecorder(@NonNull String key);

    /**
     * Destroy any recorder currently associated with the holder.
     */
    @WorkerThread
    void release();
}
