/*
 * Lifecycle contract of the playback engine: release, init, start, stop, destroy.
 */
package com.belberio.apps.karaokey.soundsystem.playbackengine;

public interface PlaybackEngineInterface {

    void release();

    void init(String playerDirectoryPath);

    void start(String audioToPlayPath);

    void stop();

    void destroy();
}
