/*
 * Plain data holder whose public fields map one-to-one to snake_case JSON keys through Gson's
 * SerializedName, so Gson writes and reads proposal details under those key names.
 */
package com.belberio.apps.karaokey.v2.event;

import com.google.gson.annotations.SerializedName;

/**
 * Represents proposal data as it's been represented in a JSON form
 */
class ProposalEventData
{
    @SerializedName("group_id")
    public String groupId;

    @SerializedName("proposal_id")
    public String proposalId;

    @SerializedName("proposal_status")
    public String proposalStatus;

    /**
     * Primitive field, so a JSON object missing this key reads back as 0; likewise a missing owner
     * flag reads back as false.
     */
    @SerializedName("proposal_group_size")
    public int proposalGroupSize;

    @SerializedName("proposal_user_is_owner")
    public boolean proposalUserIsOwner;

    @SerializedName("user_login")
    public String userLogin;

    @SerializedName("user_pic")
    public String userPic;

    @SerializedName("track_title")
    public String trackTitle;
}
