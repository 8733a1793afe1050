/*
 * Keeps one BufferAudioPlayer per AudioTrack for a single current key. prepare rebuilds the
 * players only when the key changes, getPlayers hands out a copy only for the current key, and
 * clear stops and destroys the players and forgets the key. All three lock on the players map, so
 * the key and the players change together.
 */
package com.belberio.apps.karaokey.managers.audio;

import android.app.Application;
import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.soundsystem.batch.BatchUtils;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayer;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.util.LogBuffer;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPlayerCacheImpl implements AudioPlayerCache {
    
    /**
     * The key the players were last loaded for. Null means no player set is valid, either after
     * clear or after a failed load.
     */
    private String currentKey;

    private final Map<AudioTrack, BufferAudioPlayerInterface> players;

    public AudioPlayerCacheImpl(Application application) {
        Preconditions.checkNotNull(application);
        this.players = new HashMap<>();
    }

    @Override
    public boolean prepare(@NonNull String key, @NonNull List<AudioTrack> tracks) {
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(tracks);

        LogBuffer.append("3");

        boolean result = true;
        synchronized (players) {
            // A repeated key keeps the existing players and returns true without touching any
            // file. For example, prepare("a", t) twice loads only once, and a later prepare("b",
            // t) destroys and rebuilds every player.
            if (!key.equals(currentKey)) {
                if (loadPlayers(tracks)) {
                    LogBuffer.append("4");
                    currentKey = key;
                } else {
                    LogBuffer.append("5");
                    // With the key cleared, getPlayers returns an empty map until a later prepare
                    // succeeds. This holds even though players created before the missing file
                    // stay in the map.
                    currentKey = null;
                    result = false;
                }
            } else {
                LogBuffer.append("4");
            }
        }
        return result;
    }

    @NonNull
    @Override
    public Map<AudioTrack, BufferAudioPlayerInterface> getPlayers(@NonNull String key) {
        final Map<AudioTrack, BufferAudioPlayerInterface> result;
        synchronized (players) {
            if (key.equals(currentKey)) {
                LogBuffer.append("6");
                // Callers get a copy, so a later load or clear does not change the map they hold.
                // The player objects themselves are shared, not copied.
                result = new HashMap<>(players);
            } else {
                LogBuffer.append("7");
                result = Collections.emptyMap();
            }
        }
        return result;
    }

    @Override
    public void clear() {
        synchronized (players) {
            LogBuffer.append("1");
            currentKey = null;
            // The players are copied into a list before going to BatchUtils, so the map can be
            // emptied afterwards. Stop runs before destroy.
            List playerList = new ArrayList<>(players.values());
            // Cleanup native code
            BatchUtils.stopAudioBufferComponents(playerList, null);
            BatchUtils.destroyAudioBufferComponents(playerList, null);

            players.clear();
            LogBuffer.append("2");
        }
    }

    private boolean loadPlayers(@NonNull List<AudioTrack> tracks) {
        synchronized (players) {
            LogBuffer.append("a");
            for (BufferAudioPlayerInterface player : players.values()) {
                player.destroy();
            }
            players.clear();

            int tracksCount = tracks.size();
            for (int i = 0; i < tracksCount; i++) {
                AudioTrack track = tracks.get(i);

                // Create players
                File trackfile = new File(track.getPath());
                // The first track whose file is missing ends the load with false, and no players
                // are made for the tracks after it.
                if (trackfile.exists()) {
                    BufferAudioPlayer player = new BufferAudioPlayer(trackfile.getAbsolutePath());
                    players.put(track, player);
                } else {
                    LogBuffer.append("b");
                    return false;
                }
            }
        }
        LogBuffer.append("c");
        return true;
    }
}
