/*
 * Plays one audio file through a native player held by id. Each public method first throws
 * IllegalStateException when the id equals INVALID_ID and otherwise passes the id to the matching
 * native call. destroy() frees the native player and resets the id, so any later call, a second
 * destroy included, throws.
 */
package com.belberio.apps.karaokey.soundsystem.simpleaudioplayer;

public class SimpleAudioPlayer extends NativeSimpleAudioPlayer implements SimpleAudioPlayerInterface {

    /**
     * Marker for a player with no native counterpart, whether never created or already destroyed.
     */
    public static final int INVALID_ID = -1;

    private int mAudioPlayerId;

    public SimpleAudioPlayer(String audioPath) {
        super();

        mAudioPlayerId = INVALID_ID;
        // The returned id is not checked here. If native creation returns -1, the object is
        // unusable from the start and every method throws.
        mAudioPlayerId = create_new_simple_audio_player(audioPath);
    }

    /**
     * Perform play() operation.
     */
    public void play() {
        if (mAudioPlayerId == INVALID_ID) {
            throw new IllegalStateException("Can't perform play(). Player is invalid.");
        }
        simple_audio_player_play(mAudioPlayerId);
    }

    /**
     * Perform pause() operation.
     */
    public void pause() {
        if (mAudioPlayerId == INVALID_ID) {
            throw new IllegalStateException("Can't perform pause(). Player is invalid.");
        }
        simple_audio_player_pause(mAudioPlayerId);
    }

    /**
     * Perform resume() operation.
     */
    public void resume() {
        if (mAudioPlayerId == INVALID_ID) {
            throw new IllegalStateException("Can't perform resume(). Player is invalid.");
        }
        simple_audio_player_resume(mAudioPlayerId);
    }

    /**
     * Perform stop() operation.
     */
    public void stop() {
        if (mAudioPlayerId == INVALID_ID) {
            throw new IllegalStateException("Can't perform Stop(). Player is invalid.");
        }
        simple_audio_player_stop(mAudioPlayerId);
    }

    /**
     * Perform destroy() operation.
     */
    public void destroy() {
        if (mAudioPlayerId == INVALID_ID) {
            throw new IllegalStateException("Can't perform destroy(). Player is invalid.");
        }
        simple_audio_player_destroy(mAudioPlayerId);
        // Resetting after the native free keeps later calls from reaching a freed id.
        mAudioPlayerId = INVALID_ID;
    }

    /**
     * @param volume new value of the volume
     */
    public void setVolume(float volume) {

        if (mAudioPlayerId == INVALID_ID) {
            throw new IllegalStateException("Can't perform setVolume(). Extractor is invalid.");
        }
        simple_audio_player_set_volume(mAudioPlayerId, volume);
    }

    /**
     * @return current value of the volume.
     */
    public float getVolume() {

        if (mAudioPlayerId == INVALID_ID) {
            throw new IllegalStateException("Can't perform getVolume(). Extractor is invalid.");
        }

        return simple_audio_player_get_volume(mAudioPlayerId);
    }

    public void seekToPosition(int position) {

        if (mAudioPlayerId == INVALID_ID) {
            throw new IllegalStateException("Can't perform seekToPosition(int). Player is invalid.");
        }

        // The position is passed through unchanged, with no range check on the Java side.
        simple_audio_player_seek_to_position(mAudioPlayerId, position);
    }

    public int getPosition() {

        if (mAudioPlayerId == INVALID_ID) {
            throw new IllegalStateException("Can't perform getPosition(int). Player is invalid.");
        }

        return simple_audio_player_get_position(mAudioPlayerId);
    }
}
