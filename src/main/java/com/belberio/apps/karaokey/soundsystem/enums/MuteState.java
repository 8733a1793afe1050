/*
 * Int mute state constants; -1 marks an invalid state.
 */
package com.belberio.apps.karaokey.soundsystem.enums;

public class MuteState {
    public static final int MUTESTATE_INVALID = -1;
    public static final int MUTESTATE_MUTED = 1;
    public static final int MUTESTATE_UNMUTED = 2;
}
