/*
 * Represents an "end_processing" notification that carries a track and a proposal's id, status,
 * group size and owner flag. A new event comes from a push Bundle through fromBundle and the field
 * constructor, which serializes EndRecordProcessingEventData to JSON. A stored event is rebuilt
 * through the id/read/json constructor, which parses that JSON back. In both cases the getters
 * read from the data object, and the json field holds its serialized form.
 */
package com.belberio.apps.karaokey.v2.event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.Gson;

/**
 * A {@link RemoteEvent} that notifies the end of a record processing.
 */
public class EndRecordProcessingEvent extends RemoteEvent {

  private static final Gson gson = new Gson();

  private EndRecordProcessingEventData data;

  public EndRecordProcessingEvent(
      @NonNull String targetUserUuid,
      @NonNull String notificationId,
      @NonNull String eventProposalType,
      @NonNull String trackTitle,
      @Nullable String trackPic,
      @Nullable String groupId,
      @NonNull String proposalId,
      @NonNull String proposalStatus,
      int proposalGroupSize,
      boolean proposalUserIsOwner,
      long timestamp) {
    super(targetUserUuid, notificationId, eventProposalType, timestamp);

    // Any type other than "end_processing" is rejected before any field is stored.
    if (!isEndRecordProcessingType(eventProposalType)) {
      throw new IllegalArgumentException(
          "the eventEndRecordProcessingType isn't valid, use EndRecordProcessingEvent.EVENT_PROPOSAL_TYPE_END_RECORD_PROCESSING");
    }

    Preconditions.checkNotNull(proposalId);
    Preconditions.checkNotNull(proposalStatus);
    Preconditions.checkNotNull(proposalGroupSize);
    Preconditions.checkNotNull(proposalUserIsOwner);

    Preconditions.checkNotNull(trackTitle);

    data = new EndRecordProcessingEventData();
    // groupId and trackPic may be null. Gson by default leaves null fields out of the JSON, so
    // parsing it back yields null again.
    data.groupId = groupId;
    data.proposalId = proposalId;
    data.proposalStatus = proposalStatus;
    data.proposalGroupSize = proposalGroupSize;
    data.proposalUserIsOwner = proposalUserIsOwner;
    data.trackTitle = trackTitle;
    data.trackPic = trackPic;

    this.json = serialize();
  }

  private String serialize() {
    return gson.toJson(data);
  }

  /**
   * Rebuilds an event from stored columns. The json string is taken as given and parsed, so its
   * keys must match the SerializedName names in EndRecordProcessingEventData; any key missing from
   * it leaves the matching getter null.
   */
  public EndRecordProcessingEvent(
      long id,
      @NonNull String targetUserUuid,
      @NonNull String notificationId,
      @NonNull String eventEndRecordProcessingType,
      boolean read,
      @NonNull String json,
      long timestamp) {
    super(id, targetUserUuid, notificationId, eventEndRecordProcessingType, read, timestamp);

    if (!isEndRecordProcessingType(eventEndRecordProcessingType)) {
      throw new IllegalArgumentException(
          "the eventProposalType isn't valid, use EndRecordProcessingEvent.EVENT_PROPOSAL_TYPE_END_RECORD_PROCESSING");
    }

    Preconditions.checkNotNull(json);
    this.json = json;
    data = gson.fromJson(json, EndRecordProcessingEventData.class);
  }

  public static EndRecordProcessingEvent fromBundle(@NonNull Bundle notification) {
    Preconditions.checkNotNull(notification);

    String notificationType = notification.getString("type");
    String notificationUserId = notification.getString("target_user_id");
    String notificationId = notification.getString("notification_id");
    String trackTitle = notification.getString("track_title");
    String trackPic = notification.getString("track_pic");
    String groupId = notification.getString("group_id");
    String proposalId = notification.getString("proposal_id");
    String proposalStatus = notification.getString("proposal_status");
    // Boolean.parseBoolean gives true only for "true" in any letter case; a missing key or any
    // other text gives false.
    boolean proposalUserIsOwner = Boolean.parseBoolean(
        notification.getString("proposal_user_is_owner"));
    // The group size defaults to 1. A missing key parses the "1" default and "3" gives 3, while
    // non-numeric text such as "two" is logged and leaves the size at 1.
    int proposalGroupSize = 1;
    try {
      proposalGroupSize = Integer.parseInt(
          notification.getString("proposal_group_size", "1"));
    } catch (NumberFormatException e) {
      Log.e("EndRecordProcEvent", "the format of ProposalEvent.KEY_PROPOSAL_GROUP_SIZE inside notification isn't a integer");
    }

    return new EndRecordProcessingEvent(
        notificationUserId,
        notificationId,
        notificationType,
        trackTitle,
        trackPic,
        groupId,
        proposalId,
        proposalStatus,
        proposalGroupSize,
        proposalUserIsOwner,
        System.currentTimeMillis());
  }

  public static boolean isEndRecordProcessingType(@NonNull String eventEndRecordProcessingType) {
    return "end_processing".equals(eventEndRecordProcessingType);
  }

  public String getGroupId() {
    return data.groupId;
  }

  public String getProposalId() {
    return data.proposalId;
  }

  public String getTrackTitle() {
    return data.trackTitle;
  }

  public String getTrackPic() {
    return data.trackPic;
  }
}
