/*
 * Holds the data for creating a track group: the track id, group size, slot mask, type, an
 * optional invitation list, life time and description, and per-instrument volumes. The constructor
 * is package-private, so instances are made inside this package; TrackGroupBuilder.build fills one
 * from a Record, checking the track id, type and volumes for null but not the optional fields.
 */
package com.belberio.apps.karaokey.network.request;

import com.belberio.apps.karaokey.models.AudioTrackVolume;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Track group request object.
 */
public class TrackGroupRequest {

    @SerializedName("track_id")
    private String trackId;

    @SerializedName("group_size")
    private int groupSize;

    @SerializedName("slot_mask")
    private int slotMask;

    @SerializedName("type")
    private String type;

    @SerializedName("invitation_list")
    private List<String> invitationList;

    /**
     * A boxed Long rather than a primitive, so it can hold null when no life time is given.
     */
    @SerializedName("life_time")
    private Long lifeTime;

    @SerializedName("description")
    private String description;

    @SerializedName("instrument_volumes")
    private List<AudioTrackVolume> instrumentVolumes;

    /**
     * Every value is assigned as given; both lists are stored by reference, not copied.
     */
    TrackGroupRequest(String trackId, int groupSize, int slotMask, String type, List<String> invitationList,
                      Long lifeTime, String description,
                      List<AudioTrackVolume> instrumentVolumes) {
        this.trackId = trackId;
        this.groupSize = groupSize;
        this.slotMask = slotMask;
        this.type = type;
        this.invitationList = invitationList;
        this.lifeTime = lifeTime;
        this.description = description;
        this.instrumentVolumes = instrumentVolumes;
    }
}
