/*
 * Native entry points for the playback engine. None takes an id, so they all act on one native
 * engine.
 */
package com.belberio.apps.karaokey.soundsystem.playbackengine;

class NativePlaybackEngine {

    protected native void create_new_playback_engine(String playerDirectoryPath);

    protected native void playback_engine_play(String audioToPlayPath);

    protected native void playback_engine_stop();

    protected native void playback_engine_destroy();
}
