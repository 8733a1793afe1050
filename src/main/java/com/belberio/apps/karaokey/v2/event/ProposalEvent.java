package com.belberio.apps.karaokey.v2.event;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

/**
 * Event about a proposal.
 * Its details are stored as JSON, so clients of this class don't have to handle JSON.
 */
public class ProposalEvent extends RemoteEvent
{
    /**
     * One shared Gson instance both builds and parses the JSON in data, so both constructors use
     * the same field mapping.
     */
    private static final Gson gson = new Gson();

    /**
     * Only these four literal strings pass. Null and any other text return false, and both
     * constructors then throw.
     */
    public static boolean isValidProposalType(String eventProposalType)
    {
        return "new_proposal".equals(eventProposalType) || "new_comment".equals
                (eventProposalType) || "new_player".equals(eventProposalType) || "new_opencall"
                .equals(eventProposalType);
    }

    private ProposalEventData data;

    /**
     * Constructs from the extras of a push notification.
     *
     * @param extra extra data got with the push message
     * @return new ProposalEvent
     */
    public static ProposalEvent fromBundle(Bundle extra)
    {
        // The bundle itself must not be null. A missing key only gives a null value here, and the
        // constructor rejects some of those.
        checkNotNull(extra);
        String type = extra.getString("type");
        String targetUserId = extra.getString("target_user_id");
        String notificationId = extra.getString("notification_id");
        String userLogin = extra.getString("user_login");
        String userPic = extra.getString("user_pic");
        String trackTitle = extra.getString("track_title");
        String proposalId = extra.getString("proposal_id");
        String propsalStatus = extra.getString("proposal_status");
        // A missing key or any text other than "true" (case ignored) gives false.
        boolean proposalIsOwner = Boolean.parseBoolean
                (extra.getString("proposal_user_is_owner"));
        // Stays 1 when the value is not an integer. A missing key also gives 1 through the default
        // "1".
        int proposalGroupSize = 1;
        try
        {
            proposalGroupSize = Integer.parseInt(extra.getString("proposal_group_size", "1"));
        } catch (NumberFormatException e)
        {
            Log.e("ProposalEvent",
                    "the format of ProposalEvent.KEY_PROPOSAL_GROUP_SIZE inside notification isn't a integer");
        }
        String groupId = extra.getString("group_id");
        // The timestamp is the moment the push is read on this device, not a time sent with it.
        return new ProposalEvent(
                targetUserId,
                notificationId,
                type,
                userLogin,
                userPic,
                trackTitle,
                groupId,
                proposalId,
                propsalStatus,
                proposalGroupSize,
                proposalIsOwner,
                System.currentTimeMillis());
    }

    /**
     * Constructs a new proposal event
     *
     * @param targetUserId      target user of the event
     * @param notificationId    notification id provided with the notification
     * @param eventProposalType event proposal type, one of "new_proposal", "new_comment",
     *                          "new_player" or "new_opencall"
     * @param userLogin         user login of the user who triggered the proposal event
     * @param userPic           user pic of the user who triggered the proposal event
     * @param trackTitle        the track title of the proposal
     * @param groupId           the group id
     * @param proposalId        the proposal id
     * @param proposalStatus    the proposal status
     * @param proposalGroupSize the group size
     * @param proposalIsOwner   true if the user is the owner of the proposal
     * @param timestamp         timestamp for when the event occures
     */
    public ProposalEvent(
            String targetUserId,
            String notificationId,
            String eventProposalType,
            String userLogin,
            String userPic,
            String trackTitle,
            String groupId,
            String proposalId,
            String proposalStatus,
            int proposalGroupSize,
            boolean proposalIsOwner,
            long timestamp)
    {
        // Java requires the super call first, so the type check can only follow it.
        super(targetUserId, notificationId, eventProposalType, timestamp);
        if (!isValidProposalType(eventProposalType))
            throw new IllegalArgumentException("the eventProposalType isn't valid, use " +
                    "ProposalEvent.EVENT_PROPOSAL_TYPE_NEW_PROPOSAL or ProposalEvent" +
                    ".EVENT_PROPOSAL_TYPE_NEW_COMMENT or ProposalEvent" +
                    ".EVENT_PROPOSAL_TYPE_NEW_PLAYER or ProposalEvent" +
                    ".EVENT_PROPOSAL_TYPE_NEW_OPENCALL");

        // proposalId, proposalStatus, userLogin and trackTitle must be non-null. groupId and
        // userPic may be null.
        checkNotNull(proposalId);
        checkNotNull(proposalStatus);
        checkNotNull(proposalGroupSize);
        checkNotNull(proposalIsOwner);
        checkNotNull(userLogin);
        checkNotNull(trackTitle);
        data = new ProposalEventData();
        data.groupId = groupId;
        data.proposalId = proposalId;
        data.proposalStatus = proposalStatus;
        data.proposalGroupSize = proposalGroupSize;
        data.proposalUserIsOwner = proposalIsOwner;
        data.userLogin = userLogin;
        data.userPic = userPic;
        data.trackTitle = trackTitle;
        // json is built only after every data field is set, so it matches the arguments. The
        // getters read data, not json.
        this.json = serialize();
    }

    /**
     * <b>For internal use only.</b>
     * Constructs a proposal event from the JSON data got with the event
     *
     * @param id             id of the event
     * @param targetUserId   owner of the event
     * @param notificationId notification id provided with the notification
     * @param eventType      the event type, one of "new_proposal", "new_comment",
     *                       "new_player" or "new_opencall"
     * @param read           true if it has been read
     * @param json           json data of the event
     * @param timestamp      timestamp about when the event occured
     */
    public ProposalEvent(long id, String targetUserId, String notificationId, String eventType, boolean read,
                         String json, long timestamp)
    {
        // Used for events rebuilt from stored JSON. The text is kept as given and data is parsed
        // from it.
        super(id, targetUserId, notificationId, eventType, read, timestamp);
        if (!isValidProposalType(eventType))
            throw new IllegalArgumentException("the eventProposalType isn't valid, use " +
                    "ProposalEvent.EVENT_PROPOSAL_TYPE_NEW_PROPOSAL or ProposalEvent" +
                    ".EVENT_PROPOSAL_TYPE_NEW_COMMENT or ProposalEvent" +
                    ".EVENT_PROPOSAL_TYPE_NEW_PLAYER or ProposalEvent" +
                    ".EVENT_PROPOSAL_TYPE_NEW_OPENCALL");

        checkNotNull(json);
        this.json = json;
        // Gson leaves keys missing from json as null strings, 0 and false.
        this.data = gson.fromJson(json, ProposalEventData.class);
    }

    /**
     * Its result becomes json in the first constructor, which the second constructor later parses
     * back.
     */
    private String serialize()
    {
        return gson.toJson(data);
    }

    public String getGroupId()
    {
        // May be null, because the constructor does not require a group id.
        return data.groupId;
    }

    public String getProposalId()
    {
        return data.proposalId;
    }

    public String getUserLogin()
    {
        return data.userLogin;
    }

    public String getUserPic()
    {
        return data.userPic;
    }

    public String getTrackTitle()
    {
        return data.trackTitle;
    }
}
