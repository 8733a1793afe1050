/*
 * Process-wide playback engine kept in a static singleton, with a static flag recording whether
 * playback is running. init() builds the native engine from a directory and is refused while
 * playing. start() plays a path and sets the flag, and stop() halts playback and clears it. Each
 * of these three, and destroy(), first throws if the singleton has been cleared. release() only
 * clears the singleton and the flag, and destroy() only calls native destroy, so the two steps are
 * separate.
 */
package com.belberio.apps.karaokey.soundsystem.playbackengine;

public class PlaybackEngine
        extends NativePlaybackEngine
        implements PlaybackEngineInterface {

    private static PlaybackEngine sPlaybackEngine;

    private static boolean sIsStarted;

    /**
     * Lazily creates the instance on first call and returns the same one until release() clears
     * it.
     */
    public static PlaybackEngine getInstance() {
        if (sPlaybackEngine == null) {
            sPlaybackEngine = new PlaybackEngine();
        }
        return sPlaybackEngine;
    }

    private PlaybackEngine() {
        // The constructor runs before getInstance assigns the new object, so this null has no
        // lasting effect.
        sPlaybackEngine = null;

        setIsStarted(false);
    }

    @Override
    public void release() {
        // After this, the old reference fails every check and the next getInstance() builds a new
        // object.
        sPlaybackEngine = null;

        setIsStarted(false);
    }

    @Override
    public void init(String playerDirectoryPath) {

        if (sPlaybackEngine == null) {
            throw new IllegalStateException("Can't perform init() on a null PlaybackEngine.");
        }

        if (sIsStarted) {
            throw new IllegalStateException("Can't perform init(). PlaybackEngine is already started.");
        }

        create_new_playback_engine(playerDirectoryPath);
    }

    @Override
    public void start(String audioToPlayPath) {

        if (sPlaybackEngine == null) {
            throw new IllegalStateException("Can't perform start() on a null PlaybackEngine.");
        }

        if (sIsStarted) {
            throw new IllegalStateException("Can't perform start(). PlaybackEngine is already started.");
        }

        playback_engine_play(audioToPlayPath);
        // The flag is set only after native play returns. If that call throws, the engine still
        // counts as stopped.
        setIsStarted(true);
    }

    @Override
    public void stop() {

        if (sPlaybackEngine == null) {
            throw new IllegalStateException("Can't perform stop() on a null PlaybackEngine.");
        }

        if (!sIsStarted) {
            throw new IllegalStateException("Can't perform stop(). PlaybackEngine is not started.");
        }

        playback_engine_stop();
        setIsStarted(false);
    }

    @Override
    public void destroy() {

        if (sPlaybackEngine == null) {
            throw new IllegalStateException("Can't perform destroy() on a null PlaybackEngine.");
        }

        // Leaves the singleton and the started flag as they were.
        playback_engine_destroy();
    }

    /**
     * Public and static, so any code can change the flag, which changes what start(), stop() and
     * init() accept.
     */
    public static void setIsStarted(boolean isStarted) {
        PlaybackEngine.sIsStarted = isStarted;
    }
}
