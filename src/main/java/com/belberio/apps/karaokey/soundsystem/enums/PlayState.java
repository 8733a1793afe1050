/*
 * Int play state constants; -1 marks invalid, and the valid states run from 1 to 3.
 */
package com.belberio.apps.karaokey.soundsystem.enums;

public class PlayState {
    public static final int PLAYSTATE_INVALID = -1;
    public static final int PLAYSTATE_STOPPED = 1;
    public static final int PLAYSTATE_PAUSED = 2;
    public static final int PLAYSTATE_PLAYING = 3;
}
