/*
 * Control contract of a simple audio player: transport, teardown, volume and position.
 */
package com.belberio.apps.karaokey.soundsystem.simpleaudioplayer;

public interface SimpleAudioPlayerInterface {

    void play();

    void pause();

    void resume();

    void stop();

    void destroy();

    void setVolume(float volume);

    float getVolume();

    void seekToPosition(int position);

    int getPosition();
}
