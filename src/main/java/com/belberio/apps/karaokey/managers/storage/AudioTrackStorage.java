/*
 * Declares the cache contract for karaoke and proposal audio: checking, downloading and listing
 * track files per RecordIntent and quality value, plus clearing and sizing the whole cache.
 */
package com.belberio.apps.karaokey.managers.storage;

import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.record.RecordIntent;

import java.util.List;

public interface AudioTrackStorage {

    boolean isComplete();

    boolean isDownloaded(RecordIntent karaoke, int audioQuality);

    float getSizeInMb();

    boolean download(RecordIntent karaoke, int audioQuality);

    List<AudioTrack> getAudioTracks(RecordIntent karaoke, int audioQuality);
}
