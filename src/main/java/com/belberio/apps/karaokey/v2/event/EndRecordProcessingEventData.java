/*
 * Gson model of an end-of-processing payload. Its SerializedName keys are the same as the Bundle
 * keys fromBundle reads, so push data and stored JSON use one naming; groupId and trackPic may be
 * null.
 */
package com.belberio.apps.karaokey.v2.event;

import com.google.gson.annotations.SerializedName;

class EndRecordProcessingEventData {
  @SerializedName("group_id")
  public String groupId;
  @SerializedName("proposal_id")
  public String proposalId;
  @SerializedName("proposal_status")
  public String proposalStatus;
  @SerializedName("proposal_group_size")
  public int proposalGroupSize;
  @SerializedName("proposal_user_is_owner")
  public boolean proposalUserIsOwner;
  @SerializedName("track_title")
  public String trackTitle;
  @SerializedName("track_pic")
  public String trackPic;
}
