package com.belberio.apps.karaokey.soundsystem.bufferaudioplayer;

/**
 * {@link BufferAudioPlayerInterface} provides class stuff for buffer audio players.
 *
 */
public interface BufferAudioPlayerInterface {

    /*
     * --------------------------------------------------------------------------------------------
     * Methods
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Start playing.
     */
    public void play();

    /**
     * Pause the player.
     */
    public void pause();

    /**
     * Mute the audio output.
     */
    public void mute();

    /**
     * Unmute the audio output.
     */
    public void unmute();

    /**
     * Resume the player to the current position.
     */
    void resume();

    /**
     * Stop the player.
     */
    public void stop();

    /**
     * Set the level volume of the player.
     *
     * @param volumeLevel The level volume to applied to the player.
     */
    public void setVolume(float volumeLevel);

    /**
     * Get the current level volume of the player.
     *
     * @return Return the current level volume of the player.
     */
    public float getVolume();

    /**
     * Seek to a specific position.
     *
     * @param position position value to seek.
     */
    void seekToPosition(int position);

    /**
     * Get the current audio position.
     *
     * @return Return the current audio position.
     */
    public int getPosition();

    /**
     * Destroy internal resources.
     */
    public void destroy();

    /*
     * --------------------------------------------------------------------------------------------
     * Getters
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Get the current play state of the player.
     *
     * @return Return the current play state of the player: 1 stopped, 2 paused, 3 playing.
     */
    public int getPlayState();

    /**
     * Get the current mute state of the player.
     *
     * @return Return the current mute state of the player: 1 muted, 2 unmuted.
     */
    public int getMuteState();

    /**
     * Get the duration of the associated player.
     * <p>
     * Note that this method returns 0 until the
     * {@link BufferAudioPlayerObserver#onBufferAudioPlayerMetaDataExtracted(int, int)} callback is
     * triggered.
     * </p>
     *
     * @return Return the duration of the player.
     * @see BufferAudioPlayerObserver#onBufferAudioPlayerMetaDataExtracted(int, int)
     */
    public int getDuration();

    /*
     * --------------------------------------------------------------------------------------------
     * Fx
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Set Fx amount to be applied to the buffer audio player.
     *
     * @param index  The index of Fx to be set.
     * @param amount The amount value for a specific Fx type.
     */
    public void setFxAmount(short index, float amount);

    /**
     * Set Fx param to be applied to the buffer audio player.
     *
     * @param index The index of Fx to be set.
     * @param param The param value for a specific Fx type.
     */
    public void setFxParam(short index, float param);

    /**
     * State whether Fx is active or not.
     *
     * @param index The index of Fx to be set.
     * @param state {@code true} state whether Fx is active or not, {@code false} otherwise.
     */
    public void setFxActive(short index, boolean state);

    /**
     * Get Fx amount applied to the buffer audio player.
     *
     * @param index The index of Fx to be get the amount from.
     */
    public float getFxAmount(short index);

    /**
     * Get Fx param applied to the buffer audio player.
     *
     * @param index The index of Fx to be get the param from.
     */
    public float getFxParam(short index);

    /**
     * Indicates whether Fx is active or not.
     *
     * @param index The index of Fx to be enabled or disabled
     * @return Return {@code true} whether Fx is active or not, {@code false} otherwise.
     */
    public boolean isFxActive(short index);

    /**
     * State whether linear interpolation is enabled or not for a specific Fx index.
     *
     * @param index The index of the Fx.
     * @param state {@code true} state whether linear interpolation is enabled or not for a specific
     *              Fx index, {@code false} otherwise.
     */
    public void setLinearInterpolationActive(short index, boolean state);

    /*
     * --------------------------------------------------------------------------------------------
     * Render
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Generate an audio spectrum from the buffer audio player.
     *
     * @param bandsNumber The number of bands to be extracted from the buffer audio player.
     * @return Return the generated audio spectrum from the buffer audio player.
     */
    public float[] generateSpectrum(int bandsNumber, int blockSize, int position);

    /**
     * Shift a spectrum according to a position relative to the duration.
     */
    public float[] shiftSpectrum(float[] spectrum, int blockSize, int position);

    /**
     * BatchUtils uses this id to address the player in native batch calls, with array order
     * following list order. BufferAudioPlayer checks instance validity before returning it, and
     * the field holds -2 after destroy() and -3 after a failed load.
     */
    int getAudioPlayerNativeId();

    /*
     * --------------------------------------------------------------------------------------------
     * Observable Methods
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Set an observer on this object to be informed about important events.
     *
     * @param observer the observer to be registered on this object.
     */
    public void setBufferAudioPlayerObserver(BufferAudioPlayerObserver observer);
}
