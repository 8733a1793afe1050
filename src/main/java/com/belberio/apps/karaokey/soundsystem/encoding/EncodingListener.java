package com.belberio.apps.karaokey.soundsystem.encoding;

/**
 * Every method is an empty default, so subclasses override only the events they need. After
 * completion or failure, the same trackId can be encoded again.
 */
public class EncodingListener {

    /**
     * Called when the encoding is finished
     *
     * @param destPath The destination's path
     */
    public void onEncodingCompleted(String destPath) {
    }

    /**
     * Called when the encoding progress has been updated
     *
     * @param progress The current encoding progress
     */
    public void onEncodingProgressChanged(float progress) {
    }

    /**
     * Called when the encoding fails
     *
     * @param error The error that triggered the encoding fail. Possible error values are defined in
     *              {@link LameEncodingError}
     */
    public void onEncodingFailed(LameEncodingError error) {
    }
}
