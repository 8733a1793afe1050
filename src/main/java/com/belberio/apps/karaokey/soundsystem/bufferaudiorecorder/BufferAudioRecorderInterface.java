package com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder;

/**
 * play() starts recording, not playback. getRecordState returns one of the RecordState constants.
 */
public interface BufferAudioRecorderInterface {

    /**
     * Start the recording.
     */
    void play();

    /**
     * Pause the recording.
     */
    void pause();

    /**
     * Resume the recording after being paused.
     */
    void resume();

    /**
     * Stops the recording.
     */
    void stop();

    /**
     * Destroy the BufferAudioRecorder.
     */
    void destroy();

    /**
     * Returns the id of the native recorder instance.
     *
     * @return the id of the native recorder instance.
     */
    int getAudioRecorderNativeId();

    /**
     * Returns the recorder state.
     *
     * @return the recorder state.
     */
    int getRecordState();

    /**
     * Returns the current max gain of the record.
     *
     * @return the current max gain of the record.
     */
    float getCurrentMax();
}
