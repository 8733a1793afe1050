/*
 * Fixed message strings for unspecified errors, invalid instances and failed loads.
 */
package com.belberio.apps.karaokey.soundsystem.enums;

public class ErrorMessage {
    public static final String MESSAGE_UNSPECIFIED = "Internal error.";
    public static final String MESSAGE_INVALID_INSTANCE = "instance is invalid.";
    public static final String MESSAGE_LOAD_FAILED = "is not loaded.";
}
