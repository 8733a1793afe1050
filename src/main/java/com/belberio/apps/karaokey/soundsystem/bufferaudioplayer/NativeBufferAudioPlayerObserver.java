/*
 * Receives the events that NativeBufferAudioPlayer routes from native code; every method gets the
 * player id first, so one observer can tell which player raised each event.
 */
package com.belberio.apps.karaokey.soundsystem.bufferaudioplayer;

interface NativeBufferAudioPlayerObserver {
    public void onPlayStateChanged(int playerId, int playState);

    public void onVolumeChanged(int playerId, float volume);

    public void onMetaDataExtracted(int playerId, int duration);

    public void onExtractionComplete(int playerId);

    public void onLoadFailed(int playerId, int errorCode);

    public void onEndOfTrack(int playerId);

    public void onFxStateChanged(int playerId, int fxId, boolean status);

    public void onMuteStateChanged(int playerId, int muteState);
}
