/*
 * Runs once after the lyrics view's layout. It syncs the lyrics, progress bar and time label with
 * the current position of the first audio player. If that player is already playing, it also
 * resumes audio focus, the lyrics animation and the pause icon.
 */
package com.belberio.apps.karaokey.activities.karaoke;

import android.media.AudioManager;
import android.media.session.PlaybackState;
import android.view.ViewTreeObserver;

import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.views.lyrics.LyricsTrack;
import com.belberio.apps.yousing.R;

/**
 * On global layout listener of the lyrics view
 */
class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KaraokePlayer player;
    final LyricsTrack lyricsView;

    PlayerLayoutListener(KaraokePlayer karaokePlayer, LyricsTrack lyricsTrack) {
        player = karaokePlayer;
        lyricsView = lyricsTrack;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this a one-shot listener; without it every later layout pass
        // would resync the view again.
        player.lyricsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        BufferAudioPlayerInterface audioPlayer = (BufferAudioPlayerInterface) player.players.get(0);
        int currentTimeMs = audioPlayer.getPosition();
        float songDurationInMs = audioPlayer.getDuration();

        player.lyricsView.setLyrics(lyricsView, currentTimeMs);
        // The duration is a float, so the ratio keeps its fraction: 30000 ms of a 120000 ms song
        // gives 0.25.
        player.progressBar.setProgress(currentTimeMs / songDurationInMs);

        // Integer division drops the milliseconds: 65432 ms becomes second 65.
        player.lastSecond = currentTimeMs / 1000;
        String formattedTime = player.formatTime(player.lastSecond);
        player.timeText.setText(formattedTime);

        if (audioPlayer.getPlayState() == PlaybackState.STATE_PLAYING) {
            player.isPlaying = true;

            // Request the audio focus for music playback
            player.audioManager.requestAudioFocus(player, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            player.lyricsAnimator.start();
            player.activity.setHomeIndicator(R.drawable.ic_pause_24dp);
        }
    }
}
