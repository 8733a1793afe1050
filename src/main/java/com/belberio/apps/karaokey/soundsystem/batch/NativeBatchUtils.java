package com.belberio.apps.karaokey.soundsystem.batch;

/**
 * Static natives bound to the "soundsystem" library that NativeSoundSystem loads. BatchUtils calls
 * them only after SoundSystem.getInstance().isStarted(), and that call also initializes
 * NativeSoundSystem so the library is loaded. Each *_num argument is the length of the matching
 * array, built from list sizes. buf_recorders may be null, and only with buf_recorder_num 0. The
 * player arrays are never null and never empty, because empty player lists are filtered out before
 * any call. Ids are in list order. The seek call takes no recorders, and one position value covers
 * all players.
 */
class NativeBatchUtils {

    /*
     * --------------------------------------------------------------------------------------------
     * Native operations
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Start playing the audio buffer components from the list of player and recorder instances.
     *
     * @param buf_players     The list of audio player instance.
     * @param buf_player_num  The numbers of audio player instance.
     * @param buf_recorders   The list of audio recorder instance.
     * @param buf_recorder_num The numbers of audio recorder instance.
     */
    protected static native void batch_buffer_audio_components_play(int[] buf_players, int buf_player_num, int[] buf_recorders, int buf_recorder_num);

    /**
     * Pause the audio buffer components from the list of player and recorder instances.
     *
     * @param buf_players     The list of audio player instance.
     * @param buf_player_num  The numbers of audio player instance.
     * @param buf_recorders   The list of audio recorder instance.
     * @param buf_recorder_num The numbers of audio recorder instance.
     */
    protected static native void batch_buffer_audio_components_pause(int[] buf_players, int buf_player_num, int[] buf_recorders, int buf_recorder_num);

    /**
     * Resume the audio buffer components from the list of player and recorder instances.
     *
     * @param buf_players     The list of audio player instance.
     * @param buf_player_num  The numbers of audio player instance.
     * @param buf_recorders   The list of audio recorder instance.
     * @param buf_recorder_num The numbers of audio recorder instance.
     */
    protected static native void batch_buffer_audio_components_resume(int[] buf_players, int buf_player_num, int[] buf_recorders, int buf_recorder_num);

    /**
     * Stop the audio buffer components from the list of player and recorder instances.
     *
     * @param buf_players     The list of audio player instance.
     * @param buf_player_num  The numbers of audio player instance.
     * @param buf_recorders   The list of audio recorder instance.
     * @param buf_recorder_num The numbers of audio recorder instance.
     */
    protected static native void batch_buffer_audio_components_stop(int[] buf_players, int buf_player_num, int[] buf_recorders, int buf_recorder_num);

    /**
     * Destroy the audio buffer components from the list of player and recorder instances.
     *
     * @param buf_players     The list of audio player instance.
     * @param buf_player_num  The numbers of audio player instance.
     * @param buf_recorders   The list of audio recorder instance.
     * @param buf_recorder_num The numbers of audio recorder instance.
     */
    protected static native void batch_buffer_audio_components_destroy(int[] buf_players, int buf_player_num, int[] buf_recorders, int buf_recorder_num);

    /**
     * Seek all audio buffers to a specific position.
     *
     * @param buf_players     The list of audio player instance.
     * @param buf_player_num  The numbers of audio player instance.
     * @param position        Seek all audio buffers to a specific position.
     */
    protected static native void batch_buffer_audio_components_seek_to_position(int[] buf_players, int buf_player_num, int position);
}
