package com.belberio.apps.karaokey.soundsystem.encoding;

/**
 * Wrapper for the native Lame library, for use with Java code. The private static methods are the
 * ones called back by the native code.<p>
 */
class NativeLame {

    static {
        // Runs once when the class is first used, before any native method here or in
        // EncodingUtils can be called.
        System.loadLibrary("lame");
    }

    /**
     * Encode a file to MP3.<p>
     * Decode the input file and create an Mp3 using the given encoding parameters.
     *
     * @param inFile  the file to convert to MP3
     * @param outFile the destination of the mp3
     * @param trackId the id of the track, passed back in the callbacks
     */
    protected static native void startEncodingRecord(String inFile,
                                                     String outFile,
                                                     int numChannels,
                                                     int sampleRate,
                                                     int bitRate,
                                                     int mode,
                                                     int quality,
                                                     long trackId);

    /**
     * Cancel the encoding of an ongoing record.
     *
     * @return <code>false</code> if it couldn't cancel the encoding <code>true</code> otherwise.
     */
    protected native static boolean cancelEncodingRecord(long trackId);

    //##########//
    // Proxy methods for native --> java calls
    //##########//

    private static void onEncodingCompleted(long trackId) {
        // These callbacks must stay private static with these names and signatures. They only
        // forward to EncodingUtils, which holds the listener maps.
        EncodingUtils.onEncodingCompleted(trackId);
    }

    private static void onEncodingProgressChanged(long trackId, float progress) {
        EncodingUtils.onEncodingProgressChanged(trackId, progress);
    }

    private static void onEncodingFailed(long trackId, int errorCode) {
        EncodingUtils.onEncodingFailed(trackId, errorCode);
    }
}
