package com.belberio.apps.karaokey.managers.audio;

import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;

import java.util.List;
import java.util.Map;

/**
 * Keeps the audio track players of the current key to reduce player destruction and
 * creation operations.
 */
public interface AudioPlayerCache {

    /**
     * Returns false when a track file is missing. getPlayers then returns an empty map for that
     * key.
     */
    boolean prepare(@NonNull String key, @NonNull List<AudioTrack> tracks);

    @NonNull
    Map<AudioTrack, BufferAudioPlayerInterface> getPlayers(@NonNull String key);

    void clear();
}
