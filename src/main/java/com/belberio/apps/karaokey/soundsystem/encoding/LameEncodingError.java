/*
 * Lists the encoding failures with their int codes. Codes 1 to 3 are the errorCode values that
 * EncodingUtils.onEncodingFailed maps from native code. Code 10 is raised on the Java side when a
 * track is already encoding.
 */
package com.belberio.apps.karaokey.soundsystem.encoding;

/**
 * All the possible error from the lame encoding.
 */
public enum LameEncodingError {

    INPUT_FILE_ERROR(1),
    OUTPUT_FILE_ERROR(2),
    ENCODING_CANCELLED(3),
    ENCODING_ALREADY_IN_PROGRESS_ON_TRACK(10),;

    private final int encodingError;

    LameEncodingError(int i) {
        this.encodingError = i;
    }

    public int getValue() {
        return this.encodingError;
    }

    @Override
    public String toString() {
        // Returns the constant's own name for each of the four listed codes.
        if (encodingError == 1) {
            return "INPUT_FILE_ERROR";
        } else if (encodingError == 2) {
            return "OUTPUT_FILE_ERROR";
        } else if (encodingError == 3) {
            return "ENCODING_CANCELLED";
        } else if (encodingError == 10) {
            return "ENCODING_ALREADY_IN_PROGRESS_ON_TRACK";
        } else {
            return "Unknown error... annoying...";
        }
    }
}
