package com.belberio.apps.karaokey.soundsystem.bufferaudioplayer;

/**
 * {@link BufferAudioPlayerObserver} defines protocol for accessing events performed from the
 * {@link BufferAudioPlayerInterface}.
 *
 */
public interface BufferAudioPlayerObserver {
    /**
     * Call when playstate has changed.
     *
     * @param player The buffer audio player id.
     * @param state  The current playstate of the player.
     */
    void onBufferAudioPlayerPlayStateChanged(int player, int state);

    /**
     * Call when volume has changed.
     *
     * @param player The buffer audio player id.
     * @param volume The current volume level of the player.
     */
    void onBufferAudioPlayerVolumeChanged(int player, float volume);

    /**
     * Call when metadata has been extracted.
     *
     * @param duration The duration of the buffer file.
     * @param player   The buffer audio player id.
     */
    void onBufferAudioPlayerMetaDataExtracted(int player, int duration);

    /**
     * Call when the file has been completely extracted.
     *
     * @param player The buffer audio player id.
     */
    void onBufferAudioPlayerExtractionComplete(int player);

    /**
     * Call when loading file has failed.
     *
     * @param code   The error code.
     * @param player The buffer audio player id.
     */
    void onBufferAudioPlayerLoadFailed(int player, int code);

    /**
     * Call when player has reach end of the track.
     *
     * @param player The buffer audio player id.
     */
    void onBufferAudioPlayerEndOfTrack(int player);

    /**
     * Call when Fx state has changed
     *
     * @param player The buffer audio player id.
     * @param index  The index of changed Fx
     * @param state  The new state of the Fx.
     */
    void onBufferAudioPlayerFxStateChanged(int player, int index, boolean state);

    /**
     * Call when mute state has changed.
     *
     * @param player The buffer audio player id.
     * @param state  The current mutestate of the player.
     */
    void onBufferAudioPlayerMuteStateChanged(int player, int state);

}
