/*
 * Int codes for file load failures, numbered from 1.
 */
package com.belberio.apps.karaokey.soundsystem.enums;

public class ErrorCode {
    public static final int ERROR_LOAD_FILE_NOT_ENOUGH_MEMORY = 1;
    public static final int ERROR_LOAD_FILE_OPEN_FAILED = 2;
    public static final int ERROR_LOAD_FILE_DURATION_UNKNOWN = 3;
}
