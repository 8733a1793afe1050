/*
 * Wraps one native recorder created from a file path and keeps its id and a Java-side record
 * state. Each control method first passes the id to Preconditions, then calls the matching native
 * method, then updates the state. The state therefore follows the calls made through this object,
 * not anything read back from native code. Destroy resets the id to INVALID_ID_INVALID_INSTANCE,
 * so every later checked call hands Preconditions that invalid id.
 */
package com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder;

import com.belberio.apps.karaokey.soundsystem.enums.InvalidId;
import com.belberio.apps.karaokey.soundsystem.enums.RecordState;
import com.belberio.apps.karaokey.v2.util.Preconditions;

public class BufferAudioRecorder extends NativeBufferAudioRecorder implements BufferAudioRecorderInterface {

    private int mAudioRecorderId = InvalidId.INVALID_ID_INVALID_INSTANCE;
    /**
     * Starts as -1, the same value as RecordState.RECORDSTATE_INVALID, and the constructor
     * replaces it with STOPPED.
     */
    private int mRecordState = -1;
    private String mClassName;

    public BufferAudioRecorder(String filePath) {
        this.mAudioRecorderId = create_new_simple_audio_recorder(filePath);
        this.mRecordState = RecordState.RECORDSTATE_STOPPED;
        this.mClassName = getClass().getSimpleName();
    }

    // Public methods.
    /************************
     * BufferAudioRecorderInterface Implementation
     ************************/
    @Override
    public void play() {
        Preconditions.checkInstanceValid(mAudioRecorderId, "play(void)", mClassName);
        this.simple_audio_recorder_start(this.mAudioRecorderId);
        this.mRecordState = RecordState.RECORDSTATE_RECORDING;
    }

    @Override
    public void pause() {
        Preconditions.checkInstanceValid(mAudioRecorderId, "pause(void)", mClassName);
        this.simple_audio_recorder_pause(this.mAudioRecorderId);
        this.mRecordState = RecordState.RECORDSTATE_PAUSED;
    }

    @Override
    public void resume() {
        Preconditions.checkInstanceValid(mAudioRecorderId, "resume(void)", mClassName);
        this.simple_audio_recorder_resume(this.mAudioRecorderId);
        this.mRecordState = RecordState.RECORDSTATE_RECORDING;
    }

    @Override
    public void stop() {
        Preconditions.checkInstanceValid(mAudioRecorderId, "stop(void)", mClassName);
        this.simple_audio_recorder_stop(this.mAudioRecorderId);
        this.mRecordState = RecordState.RECORDSTATE_STOPPED;
    }

    @Override
    public void destroy() {
        Preconditions.checkInstanceValid(mAudioRecorderId, "destroy(void)", mClassName);
        this.simple_audio_recorder_destroy(this.mAudioRecorderId);
        // mRecordState is left unchanged here, so getRecordState still reports the last state
        // after the id is invalid.
        this.mAudioRecorderId = InvalidId.INVALID_ID_INVALID_INSTANCE;
    }

    /**
     * Not guarded by Preconditions, so it can be read after destroy and then returns -2.
     */
    @Override
    public int getAudioRecorderNativeId() {
        return mAudioRecorderId;
    }

    @Override
    public int getRecordState() {
        return mRecordState;
    }

    @Override
    public float getCurrentMax() {
        Preconditions.checkInstanceValid(mAudioRecorderId, "getCurrentMax(void)", mClassName);
        return this.simple_audio_recorder_get_current_max(this.mAudioRecorderId);
    }
}
