/*
 * Wraps one native buffer audio player, identified by the int id that the native create call
 * returns. The constructor creates the player from a file path and registers this object as its
 * native observer. Each public operation first runs the Preconditions checks on that id, then
 * calls the matching native method, and some then update a cached play or mute state. Native
 * callbacks overwrite the cached play state, mute state and duration, and replace the id on load
 * failure, then forward the event to the optional BufferAudioPlayerObserver. Volume is 0..1 on the
 * public side and twice that on the native side.
 */
package com.belberio.apps.karaokey.soundsystem.bufferaudioplayer;

import android.os.Build;

import com.belberio.apps.karaokey.soundsystem.enums.InvalidId;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * Buffer audio player implementation.
 * <p/>
 *
 */
public class BufferAudioPlayer extends NativeBufferAudioPlayer implements BufferAudioPlayerInterface, NativeBufferAudioPlayerObserver {

    /*
     * --------------------------------------------------------------------------------------------
     * Fields
     * --------------------------------------------------------------------------------------------
     */
    private int mDuration = 0;
    /**
     * Holds the invalid-instance value until the constructor assigns the native id; destroy() puts
     * it back and onLoadFailed() replaces it with the load-failed value, so later Preconditions
     * checks see an id that is no longer live.
     */
    private int mAudioPlayerId = InvalidId.INVALID_ID_INVALID_INSTANCE; // -2:default value ; -3:load failed
    /**
     * Cached play state, using the interface codes 1 stopped, 2 paused, 3 playing; -1 before
     * construction and after destroy(). Native play-state callbacks overwrite it.
     */
    private int mPlayState = -1;
    /**
     * Cached mute state, 1 muted and 2 unmuted; stays -1 until mute(), unmute() or a native mute
     * callback sets it.
     */
    private int mMuteState = -1;

    /**
     * Runtime simple class name, passed to every Preconditions check as context; a subclass
     * reports its own name.
     */
    private String mClassName;
    /**
     * Optional listener; while null, native callbacks still update the cached fields but forward
     * nothing.
     */
    private BufferAudioPlayerObserver mBufferAudioPlayerObserver = null;

    /*
     * --------------------------------------------------------------------------------------------
     * Constructs
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Constructor player with a file.
     *
     * @param filepath The path of the audio file.
     */
    public BufferAudioPlayer(String filepath) {
        // The new player starts as stopped.
        mPlayState = 1;
        mClassName = BufferAudioPlayer.this.getClass().getSimpleName();
        // Devices below API 18 get the legacy path in the native create call.
        boolean legacyApi = Build.VERSION.SDK_INT < 18;
        // Registering the observer must wait for this id, because registerListener passes it to
        // the native side.
        mAudioPlayerId = create_new_buffer_audio_player(filepath, legacyApi);

        // sets the player has listener.
        registerListener(mAudioPlayerId);
    }
    /*
     * --------------------------------------------------------------------------------------------
     * Public operation
     * --------------------------------------------------------------------------------------------
     */
    @Override
    public void play() {
        // Every operation checks the id first and then the load state, both before any native
        // call.
        Preconditions.checkInstanceValid(mAudioPlayerId, "play(void)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "play(void)", mClassName);

        buffer_audio_player_play(mAudioPlayerId);

        // Set right after the native call returns; a later native play-state callback may replace
        // it with the native value.
        mPlayState = 3;
    }

    @Override
    public void pause() {
        Preconditions.checkInstanceValid(mAudioPlayerId, "pause(void)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "pause(void)", mClassName);

        buffer_audio_player_pause(mAudioPlayerId);

        // Paused is code 2.
        mPlayState = 2;
    }

    @Override
    public void mute() {
        Preconditions.checkInstanceValid(mAudioPlayerId, "mute(void)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "mute(void)", mClassName);

        buffer_audio_player_mute(mAudioPlayerId);

        // Muted is code 1; onMuteStateChanged can later overwrite it.
        mMuteState = 1;
    }

    @Override
    public void unmute() {
        Preconditions.checkInstanceValid(mAudioPlayerId, "unmute(void)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "unmute(void)", mClassName);

        buffer_audio_player_unmute(mAudioPlayerId);

        // Unmuted is code 2.
        mMuteState = 2;
    }

    @Override
    public void resume() {
        Preconditions.checkInstanceValid(mAudioPlayerId, "resume(void)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "resume(void)", mClassName);

        buffer_audio_player_resume(mAudioPlayerId);
        // Resuming reports the same playing code as play().
        mPlayState = 3;
    }


    @Override
    public void stop() {
        Preconditions.checkInstanceValid(mAudioPlayerId, "stop(void)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "stop(void)", mClassName);

        buffer_audio_player_stop(mAudioPlayerId);

        // Stopped is code 1, the same state the constructor sets.
        mPlayState = 1;
    }

    @Override
    public void setVolume(float volume) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "setVolume(float)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "setVolume(float)", mClassName);

        // Values outside 0..1 throw IllegalArgumentException, and only after both precondition
        // checks have passed.
        if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException(
                    "Can't perform setVolume(float)."
                            + " The volume value should a normalized value in the [0..1] range.");
        }
        // Native volume runs 0..2, so 0.5 is sent as 1.0 and 1.0 as 2.0.
        volume *= 2.0f;
        buffer_audio_player_set_volume(mAudioPlayerId, volume);
    }

    @Override
    public float getVolume() {
        Preconditions.checkInstanceValid(mAudioPlayerId, "getVolume(void)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "getVolume(void)", mClassName);

        // Undoes the doubling in setVolume: a native 1.0 comes back as 0.5.
        return (buffer_audio_player_get_volume(mAudioPlayerId) * 0.5f);
    }

    @Override
    public void seekToPosition(int position) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "seekToPosition(int)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "seekToPosition(int)", mClassName);

        buffer_audio_player_seek_to_position(mAudioPlayerId, position);
    }

    @Override
    public int getPosition() {
        Preconditions.checkInstanceValid(mAudioPlayerId, "getPosition(void)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "getPosition(void)", mClassName);

        return buffer_audio_player_get_position(mAudioPlayerId);
    }

    @Override
    public void destroy() {
        // Only the instance check runs here, not the load check.
        Preconditions.checkInstanceValid(mAudioPlayerId, "destroy(void)", mClassName);

        // The native player is destroyed and its observer removed while the id is still set; both
        // calls need it.
        buffer_audio_player_destroy(mAudioPlayerId);
        unregisterListener(mAudioPlayerId);

        // Once reset, any later call meets the invalid-instance check.
        mAudioPlayerId = InvalidId.INVALID_ID_INVALID_INSTANCE;
        mPlayState = -1;
        mMuteState = -1;
    }
    /*
     * --------------------------------------------------------------------------------------------
     * Getters
     * --------------------------------------------------------------------------------------------
     */
    @Override
    public int getPlayState() {
        return mPlayState;
    }

    @Override
    public int getMuteState() {
        return mMuteState;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public void setFxAmount(short index, float amount) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "setFxAmount(short, float)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "setFxAmount(short, float)", mClassName);

        buffer_audio_player_set_fx_amount(mAudioPlayerId, index, amount);
    }

    @Override
    public void setFxParam(short index, float param) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "setFxParam(short, float)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "setFxParam(short, float)", mClassName);

        buffer_audio_player_set_fx_param(mAudioPlayerId, index, param);
    }

    @Override
    public void setFxActive(short index, boolean active) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "setFxActive(short, boolean)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "setFxActive(short, boolean)", mClassName);

        buffer_audio_player_set_fx_active(mAudioPlayerId, index, active);
    }

    @Override
    public float getFxAmount(short index) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "getFxAmount(short)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "getFxAmount(short)", mClassName);

        return buffer_audio_player_get_fx_amount(mAudioPlayerId, index);
    }

    @Override
    public float getFxParam(short index) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "getFxParam(short)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "getFxParam(short)", mClassName);

        return buffer_audio_player_get_fx_param(mAudioPlayerId, index);
    }

    @Override
    public boolean isFxActive(short index) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "isFxActive(short)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "isFxActive(short)", mClassName);

        return buffer_audio_player_is_fx_active(mAudioPlayerId, index);
    }

    @Override
    public void setLinearInterpolationActive(short index, boolean active) {
        Preconditions.checkInstanceValid(mAudioPlayerId,
                "setLinearInterpolationActive(short, boolean)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "setLinearInterpolationActive(short, boolean)",
                mClassName);

        buffer_audio_player_set_linear_interpolation_active(mAudioPlayerId, index, active);
    }

    @Override
    public float[] generateSpectrum(int bandsNumber, int blockSize, int position) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "generateSpectrum(int)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "generateSpectrum(int)", mClassName);

        // The native side builds bandsNumber values from blockSize; the result is then shifted by
        // the playback position.
        float[] spectrum = buffer_audio_player_generate_spectrum(mAudioPlayerId, bandsNumber, blockSize);
        return shiftSpectrum(spectrum, bandsNumber, position);
    }

    @Override
    public float[] shiftSpectrum(float[] buffer, int size, int position) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "shiftSpectrum(float[] int, int)", mClassName);
        Preconditions.checkLoaded(mAudioPlayerId, "shiftSpectrum(float[], int, int)", mClassName);
        float[] outBuffer = new float[size];

        // Shift is the played fraction of the track scaled to the band count. With duration
        // 200000, position 50000 and size 32, shift is 0.25 * 32 = 8.
        int shift = (int) (((float) position / (float) mDuration) * size);
        // If duration is still 0 (no metadata yet), size is 0, or the shift reaches size, the
        // loops are skipped and an array of size zeros is returned.
        if (mDuration > 0 && (size - shift) > 0 && size > 0) {
            // Moves the bands left by shift: in the example, out[0..23] takes buffer[8..31].
            for (int i = 0, k = shift; i < size - shift; i++, k++) {
                outBuffer[i] = buffer[k];
            }

            // The last shift entries, out[24..31] in the example, are set to zero.
            for (int i = size - shift; i < size; i++) {
                outBuffer[i] = 0;
            }
        }
        return outBuffer;
    }

    @Override
    public int getAudioPlayerNativeId() {
        // BatchUtils reads this id when it builds the id arrays for its native batch calls.
        Preconditions.checkInstanceValid(mAudioPlayerId, "getAudioPlayerNativeId(void)",
                mClassName);
        return mAudioPlayerId;
    }

    /*
     * --------------------------------------------------------------------------------------------
     * Private operation
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Register to be observed.
     *
     * @param player The player to be observed.
     */
    private void registerListener(int player) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "registerListener(int)", mClassName);
        // This object becomes the native observer for the player id, so the callbacks below reach
        // it.
        registerNativeObserver(player, this);
    }

    /**
     * Unregister.
     *
     * @param player The player to be unregister.
     */
    private void unregisterListener(int player) {
        Preconditions.checkInstanceValid(mAudioPlayerId, "unregisterListener(int)", mClassName);
        unregisterNativeObserver(player);
    }

    /*
     * --------------------------------------------------------------------------------------------
     * Observable Methods
     * --------------------------------------------------------------------------------------------
     */
    @Override
    public void setBufferAudioPlayerObserver(BufferAudioPlayerObserver observer) {
        mBufferAudioPlayerObserver = observer;
    }

    @Override
    public void onPlayStateChanged(int player, int state) {
        // The native state replaces whatever play(), pause(), resume() or stop() cached.
        mPlayState = state;
        if (mBufferAudioPlayerObserver != null) {
            mBufferAudioPlayerObserver.onBufferAudioPlayerPlayStateChanged(player, state);
        }
    }

    @Override
    public void onVolumeChanged(int player, float volume) {
        // Halved to match the public 0..1 scale, the same as getVolume.
        volume *= 0.5f;
        if (mBufferAudioPlayerObserver != null) {
            mBufferAudioPlayerObserver.onBufferAudioPlayerVolumeChanged(player, volume);
        }
    }

    @Override
    public void onMetaDataExtracted(int player, int duration) {
        // shiftSpectrum divides by this value, and getDuration returns 0 until it arrives.
        mDuration = duration;
        if (mBufferAudioPlayerObserver != null) {
            mBufferAudioPlayerObserver.onBufferAudioPlayerMetaDataExtracted(player, duration);
        }
    }

    @Override
    public void onExtractionComplete(int player) {
        if (mBufferAudioPlayerObserver != null) {
            mBufferAudioPlayerObserver.onBufferAudioPlayerExtractionComplete(player);
        }
    }

    @Override
    public void onLoadFailed(int player, int state) {
        // we set mAudioPlayerId to -3 member field to reflect that the
        // associated player is invalid.
        // -2: the default value when the player is created
        // -3: when the loading of the player has failed
        mAudioPlayerId = InvalidId.INVALID_ID_LOAD_FAILED;
        // The observer gets the id from the callback argument, because the field now holds the
        // load-failed value.
        if (mBufferAudioPlayerObserver != null) {
            mBufferAudioPlayerObserver.onBufferAudioPlayerLoadFailed(player, state);
        }

    }

    @Override
    public void onEndOfTrack(int player) {
        if (mBufferAudioPlayerObserver != null) {
            mBufferAudioPlayerObserver.onBufferAudioPlayerEndOfTrack(player);
        }
    }

    @Override
    public void onFxStateChanged(int player, int fxIndex, boolean state) {
        if (mBufferAudioPlayerObserver != null) {
            mBufferAudioPlayerObserver.onBufferAudioPlayerFxStateChanged(player, fxIndex, state);
        }
    }

    @Override
    public void onMuteStateChanged(int player, int state) {
        // The native mute state replaces the value cached by mute() or unmute().
        mMuteState = state;
        if (mBufferAudioPlayerObserver != null) {
            mBufferAudioPlayerObserver.onBufferAudioPlayerMuteStateChanged(player, state);
        }
    }


}
