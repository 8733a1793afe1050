package com.belberio.apps.karaokey.v2.cover;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalListener;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one cover at a time through a single MediaPlayer, holds audio focus while playing and
 * reports every state change to the registered listeners. States are 0 (stopped), 1 (playing) and
 * 3 (loading).
 */
class CoverPlaybackManager
        implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        CoverPlayerController {

    /**
     * Guarded by synchronizing on the list itself, so listeners can be added or removed from other
     * threads.
     */
    private final List<CoverStateListener> listeners;
    /**
     * Audio manager
     */
    private final AudioManager audioManager;
    /**
     * Player state: 0 stopped, 1 playing, 3 loading.
     */
    int state;
    /**
     * MediaPlayer
     */
    MediaPlayer mediaPlayer;
    /**
     * Cover currently playing
     */
    Cover currentCover;
    /**
     * Cover which is in the process of being loaded (set as current after the {@link MediaPlayer}
     * will be prepared).
     */
    private Cover pendingCover;
    /**
     * Context
     */
    private final Context context;
    /**
     * Decides if the player has to autoplay when it stops loading.
     */
    private boolean resumeOnPrepare;
    /**
     * ProposalListener to update covers when the current one is updated
     */
    private final ProposalListener proposalListener;

    /**
     * The catalog is only null-checked here; the proposal listener registered below keeps the
     * current cover in step with proposal updates.
     */
    CoverPlaybackManager(Application app, KaraokeCatalog catalog, ProposalManager proposalManager) {
        Preconditions.checkNotNull(catalog);
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(proposalManager);

        // Reference to the application context
        this.context = app.getApplicationContext();

        // Creates player
        this.listeners = new ArrayList<>();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.state = 0;

        // Audio manager to manage audio focus
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Register to proposal changes
        this.proposalListener = createProposalListener();
        proposalManager.addListener(proposalListener);
    }

    @Override
    public void play(Cover cover) {
        Preconditions.checkNotNull(cover);

        // Covers are matched by URL rather than by identity, so a rebuilt cover for the same media
        // counts as the current one.
        boolean isCurrentCover = currentCover != null && currentCover.getUrl().equals(cover.getUrl());

        // Acts as a toggle: playing the cover that is already playing pauses it.
        if (state == 1 && isCurrentCover) {
            // Pause this same content
            stop();
        } else {
            // Load and play it
            loadAndPlay(cover);
        }
    }

    @Override
    public void load(Cover cover) {
        Preconditions.checkNotNull(cover);

        boolean isCurrentCover = currentCover != null && currentCover.getUrl().equals(cover.getUrl());

        // Loading the current cover again does nothing. Otherwise stop() first leaves state at 0,
        // so the private load below is never dropped as a load already in progress.
        if (!isCurrentCover) {
            stop();
            load(cover, false);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void loadAndPlay(Cover cover) {
        Preconditions.checkNotNull(cover);

        // For the current cover this only resumes from stopped; while loading or playing it does
        // nothing.
        if (currentCover != null && cover.getUrl().equals(currentCover.getUrl())) {
            // If not already and only if there is a "current content", continue playing it
            if (state == 0) {
                startPlayback();
            }
        } else {
            // Load the new content
            load(cover, true);
        }
    }

    @Override
    public void stop() {
        // Cancelling a load resets the player and clears the current cover. Otherwise the playback
        // is paused rather than released.
        if (3 == state) {
            // Stop loading
            mediaPlayer.reset();
            currentCover = null;
            setState(0);
        } else {
            pausePlayback();
        }
    }

    @Override
    public void addStateListener(CoverStateListener listener) {
        Preconditions.checkNotNull(listener);

        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeStateListener(CoverStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public Cover getCurrentCover() {
        return currentCover;
    }

    @Override
    public int getDuration() {
        // Returns 0 while a cover is loading or when nothing is loaded, because the player has no
        // prepared source then.
        return (pendingCover == null && currentCover != null) ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getPosition() {
        return (pendingCover == null && currentCover != null) ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (pendingCover == null && currentCover != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reaching the end only returns the state to stopped.
        setState(0);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set the current song
        currentCover = pendingCover;
        pendingCover = null;
        setState(0);

        // Play when loading
        if (resumeOnPrepare) {
            // Cleared before starting so a later prepare does not autoplay unless it is requested
            // again.
            resumeOnPrepare = false;
            startPlayback();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored unless playing; only a full or transient loss pauses playback,
        // and other changes such as a regain never resume it.
        if (state == 1) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    pausePlayback(); // Stop playback because audio focus has been lost
                    break;
            }
        }
    }

    /**
     * Prepares the specified cover and plays it once prepared if requested.
     *
     * @param cover cover to load.
     */
    private void load(Cover cover, boolean autoPlay) {
        // A request made while another cover is loading is dropped, including its autoplay flag.
        if (3 != state) {
            // Set next cover to play
            this.pendingCover = cover;

            // Enter in LOADING state
            setState(3);

            // Reset the player
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();

            try {
                // Set autoplay when loaded
                this.resumeOnPrepare = autoPlay;

                // Set data source and prepare it
                mediaPlayer.setDataSource(cover.getUrl());
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // If the source cannot be set, the player is reset and the state returns to
                // stopped with no current cover change.
                Log.e("KaraokePM", "set data source failed.", e);
                mediaPlayer.reset();
                setState(0);
            }
        }
    }

    /**
     * Acquire the audio focus and start the playback.
     */
    private void startPlayback() {
        // Acts only from stopped, so a call while loading or playing is a no-op.
        if (state == 0) {
            int result = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // Start playing
                mediaPlayer.start();
                setState(1);
            } else {
                // Audio focus not granted
                setState(0);
            }
        }
    }

    /**
     * Pause the playback and release audio focus.
     */
    private void pausePlayback() {
        if (1 == state) {
            mediaPlayer.pause();
            setState(0);
        }
        // Focus is abandoned even when nothing was playing.
        audioManager.abandonAudioFocus(this);
    }

    void setState(int state) {
        this.state = state;

        // Notify listeners
        synchronized (listeners) {
            // Callbacks run while the listeners lock is held, using the size read before the loop.
            for (int i = 0, sz = listeners.size(); i < sz; i++) {
                listeners.get(i).onPlayStateChanged(state);
            }
        }
    }

    /**
     * Helper to create the {@link ProposalListener} that is responsible of updating {@link Cover}
     * when the current proposal is updated.
     *
     * @return proposal listener.
     */
    private ProposalListener createProposalListener() {
        return new CoverProposalListener(this);
    }
}
