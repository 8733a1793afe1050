package com.belberio.apps.karaokey.models.proposal;

import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects optional fields; required ones are passed to build(). State survives build, so call
 * reset() before reusing the builder for another proposal.
 */
public class Proposal$ProposalBuilder
{

    public Proposal build(String uuid, Karaoke karaoke, BasicUser owner, String compiledLink, String type, String status, 
            int groupSize, int slotIndexOwner, long createdDate, long expiredDate, String shareUrl)
    {
        Preconditions.checkNotNull(karaoke);
        Preconditions.checkNotNull(owner);
        // Uses literal copies of the Proposal privacy and status constants; keep them in sync.
        // uuid, compiledLink and shareUrl are not checked and may be null.
        if("private".equals(type) || "public".equals(type))
        {
            if("open".equals(status) || "closed".equals(status) || "waiting_for_upload".equals(status) || "waiting_for_processing".equals(status))
            {
                // Zero is accepted; only negative sizes are rejected.
                if(groupSize < 0)
                    throw new IllegalArgumentException("The group size cannot be negative or null");
                else
                    return new Proposal(uuid, karaoke, mDescription, owner, compiledLink, groupSize, mNbGroups, mNbComments, mNbViews, mNbLikes, mGroup, type, status, mUserIdInvited, mInviter, slotIndexOwner, createdDate, expiredDate, shareUrl);
            } else
            {
                throw new IllegalArgumentException("The status must be value : {@link Proposal#PROPOSAL_STATUS_OPEN} or {@link Proposal#PROPOSAL_STATUS_COMPLETE} or {@link Proposal#PROPOSAL_STATUS_WAIT} or {@link Proposal#PROPOSAL_STATUS_WAITING_FOR_PROCESSING}");
            }
        } else
        {
            throw new IllegalArgumentException("The type must be value : {@link Proposal#PROPOSAL_PRIVACY_TYPE_PUBLIC} or {@link Proposal#PROPOSAL_PRIVACY_TYPE_PRIVATE}");
        }
    }

    public Proposal$ProposalBuilder description(String description)
    {
        mDescription = description;
        return this;
    }

    public Proposal$ProposalBuilder group(Group group)
    {
        mGroup = group;
        return this;
    }

    public Proposal$ProposalBuilder inviter(BasicUser inviter)
    {
        mInviter = inviter;
        return this;
    }

    public Proposal$ProposalBuilder nbComments(int nbComments)
    {
        mNbComments = nbComments;
        return this;
    }

    public Proposal$ProposalBuilder nbGroups(int nbGroups)
    {
        mNbGroups = nbGroups;
        return this;
    }

    public Proposal$ProposalBuilder nbLikes(int nbLikes)
    {
        mNbLikes = nbLikes;
        return this;
    }

    public Proposal$ProposalBuilder nbViews(int nbViews)
    {
        mNbViews = nbViews;
        return this;
    }

    /**
     * Restores the constructor defaults; build() arguments are not stored, so nothing else needs
     * clearing.
     */
    public Proposal$ProposalBuilder reset()
    {
        mUserIdInvited = null;
        mInviter = null;
        mDescription = null;
        mNbGroups = 0;
        mNbComments = 0;
        mNbViews = 0;
        mNbLikes = 0;
        mGroup = null;
        return this;
    }

    /**
     * Copies the list so later changes by the caller do not reach the proposal. A null argument
     * leaves the previous value in place rather than clearing it.
     */
    public Proposal$ProposalBuilder userIdInvited(List<String> list)
    {
        if(list != null)
            mUserIdInvited = new ArrayList<>(list);
        return this;
    }

    private String mDescription;
    private Group mGroup;
    private BasicUser mInviter;
    private int mNbComments;
    private int mNbGroups;
    private int mNbLikes;
    private int mNbViews;
    private List<String> mUserIdInvited;

    public Proposal$ProposalBuilder()
    {
        mUserIdInvited  = null;
        mInviter        = null;
        mDescription    = null;
        mNbGroups       = 0;
        mNbComments     = 0;
        mNbViews        = 0;
        mNbLikes        = 0;
        mGroup          = null;
    }
}
