/*
 * Pairs a Proposal with an activity type string, an owner and a creation timestamp. Its getters
 * flatten fields of the proposal's karaoke, its group's duo guest and the owner into direct
 * values. Each such getter returns null when an object along the way is null. The constructor
 * rejects only a null proposal or type.
 */
package com.belberio.apps.karaokey.models;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserActivityModel {

    public static final String USER_ACTIVITY_TYPE_COMMENTED = "commented";

    public static final String USER_ACTIVITY_TYPE_CREATED   = "created";

    public static final String USER_ACTIVITY_TYPE_FOLLOWED  = "followed";

    public static final String USER_ACTIVITY_TYPE_INVITED   = "inviter";

    public static final String USER_ACTIVITY_TYPE_JOINED    = "joined";

    public static final String USER_ACTIVITY_TYPE_LIKED     = "liked";

    public static final String USER_ACTIVITY_TYPE_RECOMMENDED = "recommended";


    private final Proposal         mProposal;
    private final String           mType;
    private final BasicUser        mOwner;
    private final long             mCreatedDate;


    /**
     * The owner is not checked, so it may be null. The createdDate is stored as given, with no
     * unit enforced here.
     */
    public UserActivityModel(Proposal proposal, String type, BasicUser owner, long createdDate) {
        Preconditions.checkNotNull(proposal);
        Preconditions.checkNotNull(type);
        mProposal     = proposal;
        mType         = type;
        mOwner        = owner;
        mCreatedDate  = createdDate;
    }

    /**
     * This and getProfilePicture return null when no owner was given.
     */
    public String getUsername() {
        return mOwner == null ? null : mOwner.getUsername();
    }

    public String getProfilePicture() {
        return mOwner == null ? null : mOwner.getProfilePicture();
    }

    public String getKaraokeCover() {
        // The proposal is never null after construction, but its karaoke can be, and then cover,
        // title and artist all come back null.
        return mProposal == null || mProposal.getKaraoke() == null ? null : mProposal.getKaraoke().getCover();
    }

    public String getKaraokeTitle() {
        return mProposal == null || mProposal.getKaraoke() == null ? null : mProposal.getKaraoke().getTitle();
    }

    public String getKaraokeArtist() {
        return mProposal == null || mProposal.getKaraoke() == null ? null : mProposal.getKaraoke().getArtist();
    }

    public Proposal getProposal() {
        return mProposal;
    }

    public String getProposalUuid() {
        return mProposal == null ? null : mProposal.getUuid();
    }

    public String getDescription() {
        return mProposal == null ? null : mProposal.getDescription();
    }

    /**
     * Holds one of the constants above only if the caller passed one, because the constructor
     * checks just for null.
     */
    public String getType() { return mType; }

    public long getCreatedDate() { return mCreatedDate; }

    public BasicUser getUserOwner() {
        return mOwner;
    }

    public BasicUser getUserDuoGest() {
        // Returns null when the proposal has no group.
        return mProposal == null || mProposal.getGroup() == null ? null : mProposal.getGroup().getDuoGuest();
    }

    /**
     * Source retention means this annotation is discarded at compile time and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserActivityType {}
}
