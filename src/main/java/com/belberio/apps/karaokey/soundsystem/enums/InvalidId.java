/*
 * Negative id markers; BufferAudioRecorder holds INVALID_ID_INVALID_INSTANCE (-2) after destroy.
 */
package com.belberio.apps.karaokey.soundsystem.enums;

public class InvalidId {
    public static final int INVALID_ID_UNSPECIFIED = -1;
    public static final int INVALID_ID_INVALID_INSTANCE = -2;
    public static final int INVALID_ID_LOAD_FAILED = -3;
}
