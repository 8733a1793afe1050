/*
 * Keeps at most one BufferAudioRecorder, tied to the key it was created with. Both methods take
 * the same lock, so the key and the recorder always change together.
 */
package com.belberio.apps.karaokey.managers.audio;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorder;
import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorderInterface;
import com.belberio.apps.karaokey.soundsystem.enums.InvalidId;
import com.belberio.apps.karaokey.v2.util.Preconditions;

public class AudioRecorderHolderImpl implements AudioRecorderHolder {

    private final Object lock = new Object();

    private String key;
    private BufferAudioRecorder recorder;

    @Override
    @WorkerThread
    public BufferAudioRecorderInterface getRecorder(@NonNull final String key) {
        Preconditions.checkNotNull(key);

        synchronized (lock) {
            BufferAudioRecorder result;
            // getRecorder("a") called twice returns the same recorder. A later getRecorder("b")
            // stops and destroys the "a" recorder, then returns a new one.
            if (key.equals(this.key)) {
                result = recorder;
            } else {
                releaseRecorder();
                this.key = key;
                recorder = new BufferAudioRecorder(key);
                result = recorder;
            }
            return result;
        }
    }

    @Override
    @WorkerThread
    public void release() {
        synchronized (lock) {
            key = null;
            releaseRecorder();
        }
    }

    @WorkerThread
    private void releaseRecorder() {
        // Stop and destroy run only on a recorder whose native id is not the invalid-instance
        // value. After release the field still refers to the torn-down recorder, but because the
        // key is null the next getRecorder replaces it.
        if (recorder != null && recorder.getAudioRecorderNativeId() != InvalidId.INVALID_ID_INVALID_INSTANCE) {
            recorder.stop();
            recorder.destroy();
        }
    }
}
