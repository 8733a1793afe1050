package com.belberio.apps.karaokey.network.request;

import com.belberio.apps.karaokey.models.AudioTrackVolume;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder class to build a group request
 */
public class TrackGroupBuilder {

    private List<String> invitationList;
    private String description;
    private Long lifeTime;

    /**
     * Allow to invite specific users to a group.
     *
     * @param invitationList List of the users to invite in this group.
     * @return the builder itself
     */
    public TrackGroupBuilder setInvitationList(List<String> invitationList) {
        if (invitationList != null) {
            this.invitationList = new ArrayList<>(invitationList);
        }
        return this;
    }

    public TrackGroupBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Build a track group request with mandatories values.
     *
     * @param record    the audio record in which the track group is created (set an id, instrument
     *                  volumes, lyrics part)
     * @param groupSize the group size
     * @param type      the group type
     * @return a track group request to build
     */
    public TrackGroupRequest build(Record record, int groupSize,
                                   String type) {
        // record
        Preconditions.checkNotNull(record);
        Preconditions.checkNotNull(type);
        String karaokedId = record.getKaraokeId();
        int lyricsPart = record.getLyricsPart();
        List<AudioTrackVolume> audioTrackVolumes = record.getAudioTrackVolumes();

        Preconditions.checkNotNull(karaokedId);
        Preconditions.checkNotNull(audioTrackVolumes);

        return new TrackGroupRequest(
                karaokedId,
                groupSize,
                lyricsPart,
                type,
                invitationList, lifeTime, description, audioTrackVolumes);
    }
}
