/*
 * Record states that BufferAudioRecorder stores; -1 marks invalid, and the valid states run from 1
 * to 3.
 */
package com.belberio.apps.karaokey.soundsystem.enums;

public class RecordState {
    public static final int RECORDSTATE_INVALID = -1;
    public static final int RECORDSTATE_STOPPED = 1;
    public static final int RECORDSTATE_PAUSED = 2;
    public static final int RECORDSTATE_RECORDING = 3;
}
