package com.belberio.apps.karaokey.soundsystem.encoding;

import android.annotation.SuppressLint;

import java.io.File;
import java.util.HashMap;

/**
 * Wrapper for the native Lame library, for use with Java code.<p>
 * <p/>
 * This class works as a native method proxy for both Java-to-C and C-to-Java calls.
 */
@SuppressLint("UseSparseArrays")
public class EncodingUtils extends NativeLame {

    /**
     * Both maps are keyed by the numeric trackId. An entry lives from exportToMp3 until the native
     * side reports completion or failure.
     */
    private static HashMap<Long, EncodingListener> sListenersHashMap = new HashMap<Long, EncodingListener>();
    private static HashMap<Long, String> sDestFileMap = new HashMap<Long, String>();

    /**
     * Encode a file to MP3.
     *
     * @param sourceFile     the file to be encoded.
     * @param destFile       the destination file.
     * @param encodingParams the Lame params from which create the Mp3.
     * @param trackId        the track id, used to identify which listener has to be called.
     * @param listener       the listener which will be called during and at the end of the encoding.
     */
    public static void exportToMp3(File sourceFile,
                                   File destFile,
                                   EncodingParams encodingParams,
                                   String trackId,
                                   EncodingListener listener) {
        // A trackId that is not a decimal long throws NumberFormatException before any state
        // changes.
        long trackIdLong = Long.parseLong(trackId);

        // check if track is already encoding
        boolean isTrackAlreadyEncoding = sListenersHashMap.containsKey(trackIdLong);
        // A second request for the same trackId fails at once through the new listener and does
        // not start another encoding.
        if (isTrackAlreadyEncoding) {
            listener.onEncodingFailed(LameEncodingError.ENCODING_ALREADY_IN_PROGRESS_ON_TRACK);

        } else {

            // save the encodingListener linked with the trackId
            sListenersHashMap.put(trackIdLong, listener);

            // save the destination file name linked with the trackId
            sDestFileMap.put(trackIdLong, destFile.getAbsolutePath());

            // Both entries are stored before the native start, so any callback for this trackId
            // finds its listener and destination path.
            startEncodingRecord(sourceFile.getAbsolutePath(), destFile.getAbsolutePath(),
                    encodingParams.getNumChannels(),
                    encodingParams.getSampleRate(),
                    encodingParams.getBitRate(),
                    encodingParams.getMode(),
                    encodingParams.getQuality(),
                    trackIdLong);
        }
    }

    //##########//
    // Proxy methods for native --> java calls
    //##########//

    /**
     * Tells which track has finished to be encoded so that its listener is called.
     *
     * @param trackId the track ID of the track which has finished to be encoded.
     */
    public static void onEncodingCompleted(long trackId) {
        // get the associated listener of the song which is done encoding
        EncodingListener listener = sListenersHashMap.get(trackId);

        // call back the listener
        listener.onEncodingCompleted(sDestFileMap.get(trackId));

        // remove the listener from the waiting list also the destination file
        sListenersHashMap.remove(trackId);
        // Removing both entries lets the same trackId be encoded again.
        sDestFileMap.remove(trackId);
    }

    /**
     * Tells the encoding progress of a track to its listener.
     *
     * @param trackId  the track ID of the track being encoded.
     * @param progress the progress of the trackId's encoding.
     */
    public static void onEncodingProgressChanged(long trackId, float progress) {
        // get the associated listener of the song being encoded
        EncodingListener listener = sListenersHashMap.get(trackId);

        // call back the listener
        listener.onEncodingProgressChanged(progress);

    }

    /**
     * Tells which track ID has failed to be encoded so that its listener is called.
     *
     * @param trackId   the track ID of the track which failed to be encoded.
     * @param errorCode the error which occurred during the encoding.
     */
    public static void onEncodingFailed(long trackId, int errorCode) {
        // get the associated listener of the song which failed to be encoded
        EncodingListener listener = sListenersHashMap.get(trackId);

        // errorCode 2 becomes OUTPUT_FILE_ERROR and 3 ENCODING_CANCELLED; every other value is
        // reported as INPUT_FILE_ERROR.
        LameEncodingError detectedError = LameEncodingError.INPUT_FILE_ERROR;

        // Check which error has occurred
        if (errorCode == 2) {
            detectedError = LameEncodingError.OUTPUT_FILE_ERROR;
        } else if (errorCode == 3) {
            detectedError = LameEncodingError.ENCODING_CANCELLED;
        }

        // call back the listener
        listener.onEncodingFailed(detectedError);

        // remove the listener from the waiting list also the destination file
        sListenersHashMap.remove(trackId);
        sDestFileMap.remove(trackId);
    }

    //##########//
    // Proxy methods for java --> native
    //##########//

    /**
     * Cancel an ongoing encoding.
     *
     * @param trackId the trackId of the track to stop.
     *
     * @return <code>false</code> if couldn't stop the encoding <code>true</code> otherwise.
     */
    public static boolean cancelEncodingRecord(String trackId) {
        // Same parsing rule as exportToMp3. The map entries are not removed here; they are cleared
        // only when native code calls back with completion or failure.
        long trackIdLong = Long.parseLong(trackId);

        // The class-qualified call reaches the native long overload, not this String method.
        return NativeLame.cancelEncodingRecord(trackIdLong);
    }

}
