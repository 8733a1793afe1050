/*
 * Static native functions for simple audio players. Creation returns an integer id, and every
 * other call takes that id to select the native player.
 */
package com.belberio.apps.karaokey.soundsystem.simpleaudioplayer;

class NativeSimpleAudioPlayer {

    // creation

    protected static native int create_new_simple_audio_player(String audioFilePath);

    // basic
    protected static native void simple_audio_player_play(int simpleAudioPlayerId);

    protected static native void simple_audio_player_pause(int simpleAudioPlayerId);

    protected static native void simple_audio_player_resume(int simpleAudioPlayerId);

    /**
     * Stopping keeps the native player alive; only destroy frees it.
     */
    protected static native void simple_audio_player_stop(int simpleAudioPlayerId);

    // destroy

    protected static native void simple_audio_player_destroy(int simpleAudioPlayerId);

    // other

    protected static native void simple_audio_player_set_volume(int simpleAudioPlayerId, float volume);
    /**
     * Returns the level last applied to the native player with the given id.
     */
    protected static native float simple_audio_player_get_volume(int simpleAudioPlayerId);

    protected static native void simple_audio_player_seek_to_position(int simpleAudioPlayerId, int position);

    /**
     * Reports position in the units that seek_to_position takes.
     */
    protected static native int simple_audio_player_get_position(int simpleAudioPlayerId);
}
