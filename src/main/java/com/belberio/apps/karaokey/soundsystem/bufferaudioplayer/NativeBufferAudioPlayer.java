/*
 * Bridges a native audio player to Java. The native methods each act on a player chosen by an int
 * playerId. Native code reports events back through the private static on... methods, and each of
 * these hands the event to the observer registered for that id. Observers live in one static array
 * shared by every instance, so an observer only receives events raised after it is registered.
 */
package com.belberio.apps.karaokey.soundsystem.bufferaudioplayer;

class NativeBufferAudioPlayer {

    /**
     * Holds one slot per player id, shared by all instances of the class. Ids index the array
     * directly, so only ids 0 to 31 can hold an observer; any other id makes registration or
     * dispatch throw ArrayIndexOutOfBoundsException.
     */
    private static NativeBufferAudioPlayerObserver sNativeObservers[] = new NativeBufferAudioPlayerObserver[32];

    /**
     * Stores the observer in the id's slot, replacing whatever was there, so a second register
     * with the same id takes over every later callback for that id.
     */
    protected void registerNativeObserver(int playerId, NativeBufferAudioPlayerObserver observer) {
        if (sNativeObservers != null)
            sNativeObservers[playerId] = observer;
    }

    /**
     * Clears the slot, so later native events for this id are dropped by the dispatchers below
     * instead of being delivered.
     */
    protected void unregisterNativeObserver(int playerId) {
        if (sNativeObservers != null)
            sNativeObservers[playerId] = null;
    }

    /**
     * The path and the autoPlay flag go to native code as they are; nothing on the Java side
     * checks the path first.
     */
    protected native int create_new_buffer_audio_player(String filePath, boolean autoPlay);

    protected native void buffer_audio_player_play(int playerId);

    protected native void buffer_audio_player_pause(int playerId);

    protected native void buffer_audio_player_resume(int playerId);

    protected native void buffer_audio_player_stop(int playerId);

    protected native void buffer_audio_player_destroy(int playerId);

    /**
     * @param playerId : Id of the instance of BufferAudioPlayer.
     * @param fxId : Id of the fx.
     * @param status : true to activate the fx, false to deactivate it.
     */
    protected native void buffer_audio_player_set_fx_active(int playerId, short fxId, boolean status);

    protected native boolean buffer_audio_player_is_fx_active(int playerId, short fxId);

    /**
     * @param playerId : Id of the instance of BufferAudioPlayer.
     * @param fxId : Id of the fx.
     * @param amount : Specifies the quantity of fx.
     */
    protected native void buffer_audio_player_set_fx_amount(int playerId, short fxId, float amount);

    protected native float buffer_audio_player_get_fx_amount(int playerId, short fxId);

    /**
     * @param playerId : Id of the instance of BufferAudioPlayer.
     * @param fxId : Id of the fx.
     * @param param : new value of the parameter.
     */
    protected native void buffer_audio_player_set_fx_param(int playerId, short fxId, float param);

    protected native float buffer_audio_player_get_fx_param(int playerId, short fxId);

    protected native int buffer_audio_player_get_position(int playerId);

    protected native float buffer_audio_player_get_volume(int playerId);

    protected native void buffer_audio_player_set_volume(int playerId, float newGain);

    protected native void buffer_audio_player_seek_to_position(int playerId, int position);

    protected native void buffer_audio_player_set_linear_interpolation_active(int playerId, short fxId, boolean status);

    protected native float[] buffer_audio_player_generate_spectrum(int playerId, int resolution, int peakWidth);

    protected native void buffer_audio_player_mute(int playerId);

    protected native void buffer_audio_player_unmute(int playerId);

    /**
     * Java static functions which will be called by Natives callbacks.
     */
    private static void onBufferAudioPlayerPlayStateChanged(int playerId, int playState) {
        // Each dispatcher checks the slot for null before calling it, so an event for an id with
        // no observer, such as one raised after unregisterNativeObserver, is discarded rather than
        // raising NullPointerException.
        if (sNativeObservers[playerId] != null)
            sNativeObservers[playerId].onPlayStateChanged(playerId, playState);
    }

    private static void onBufferAudioPlayerVolumeChanged(int playerId, float volume) {
        if (sNativeObservers[playerId] != null)
            sNativeObservers[playerId].onVolumeChanged(playerId, volume);
    }

    private static void onBufferAudioPlayerMetaDataExtracted(int playerId, int duration) {
        if (sNativeObservers[playerId] != null)
            sNativeObservers[playerId].onMetaDataExtracted(playerId, duration);
    }

    private static void onBufferAudioPlayerExtractionComplete(int playerId) {
        if (sNativeObservers[playerId] != null)
            sNativeObservers[playerId].onExtractionComplete(playerId);
    }

    private static void onBufferAudioPlayerLoadFailed(int playerId, int errorCode) {
        if (sNativeObservers[playerId] != null)
            sNativeObservers[playerId].onLoadFailed(playerId, errorCode);
    }

    private static void onBufferAudioPlayerEndOfTrack(int playerId) {
        if (sNativeObservers[playerId] != null)
            sNativeObservers[playerId].onEndOfTrack(playerId);
    }

    private static void onBufferAudioPlayerFxStateChanged(int playerId, int fxId, boolean status) {
        if (sNativeObservers[playerId] != null)
            sNativeObservers[playerId].onFxStateChanged(playerId, fxId, status);
    }

    private static void onBufferAudioPlayerMuteStateChanged(int playerId, int muteState) {
        if (sNativeObservers[playerId] != null)
            sNativeObservers[playerId].onMuteStateChanged(playerId, muteState);
    }
}
