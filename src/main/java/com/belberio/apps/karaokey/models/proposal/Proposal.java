package com.belberio.apps.karaokey.models.proposal;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.user.BasicUser;

import java.util.ArrayList;
import java.util.List;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A proposal made on a {@link Karaoke}.
 */
public class Proposal implements Parcelable {

    /**
     * Privacy values. Proposal.ProposalBuilder.build accepts only these two as its type argument,
     * so mType holds one of them.
     */
    public static final String PROPOSAL_PRIVACY_TYPE_PUBLIC  = "public";

    public static final String PROPOSAL_PRIVACY_TYPE_PRIVATE = "private";

    /**
     * Status values. The builder checks literal copies of these four strings, so a change here
     * must also be made there.
     */
    public static final String PROPOSAL_STATUS_WAIT          = "waiting_for_upload";

    public static final String PROPOSAL_STATUS_WAITING_FOR_PROCESSING = "waiting_for_processing";

    public static final String PROPOSAL_STATUS_OPEN          = "open";

    public static final String PROPOSAL_STATUS_COMPLETE      = "closed";

    /**
     * Convention for a solo proposal value.
     */
    public static final int PROPOSAL_TYPE_SOLO = 0;
    /**
     * Convention for a duo proposal value.
     **/
    public static final int PROPOSAL_TYPE_DUO = 1;
    /**
     * Convention for a group proposal value.
     **/
    public static final int PROPOSAL_TYPE_GROUP = 2;

    /**
     * Convention for a uploading processing
     * value.
     */
    public static final int PROPOSAL_PROCESSING_TYPE_UPLOADING = 3;

    /**
     * Convention for a processing value
     */
    public static final int PROPOSAL_PROCESSING_TYPE_PROCESSING = 4;

    /**
     * Convention for an available processing value
     */
    public static final int PROPOSAL_PROCESSING_TYPE_AVAILABLE = 5;


    /**
     * Fields are final, but mUserIdsInvited keeps the list passed in; only getUserIdsInvited hands
     * out a copy.
     */
    private final String             mUuid;
    private final Karaoke            mKaraoke;
    private final BasicUser          mOwner;
    private final String             mCompiledLink;
    private final int                mGroupSize;
    private final int                mNbGroups;
    private final int                mNbComments;
    private final int                mNbViews;
    private final int                mNbLikes;
    private final Group              mGroup;
    private final List<String>       mUserIdsInvited;
    private final BasicUser          mInviter;
    private final long               mCreatedDate;
    private final long               mExpiredDate;
    private final String             mDescription;
    private final String             mType;
    private final String             mStatus;
    private final int                mSlotIndexOwner;
    private final String             mShareUrl;


    /**
     * Performs no checks; Proposal.ProposalBuilder.build validates karaoke, owner, type, status
     * and group size before calling it. Parameter order differs from the Parcel order.
     */
    public Proposal(String uuid, Karaoke karaoke, String description, BasicUser owner, String compiledLink, int groupSize,
             int nbGroups, int nbComments, int nbViews, int nbLikes, Group group, String type,
             String status, List<String> userIdsInvited, BasicUser inviter, int slotIndexOwner, long createdDate,
             long expiredDate, String shareUrl) {
        this.mUuid = uuid;
        this.mKaraoke = karaoke;
        this.mCreatedDate         = createdDate;
        this.mExpiredDate         = expiredDate;
        this.mGroupSize           = groupSize;
        this.mNbGroups            = nbGroups;
        this.mNbComments          = nbComments;
        this.mNbViews             = nbViews;
        this.mNbLikes             = nbLikes;
        this.mGroup               = group;
        this.mType                = type;
        this.mStatus              = status;
        this.mUserIdsInvited      = userIdsInvited;
        this.mInviter             = inviter;
        this.mDescription         = description;
        this.mSlotIndexOwner      = slotIndexOwner;
        this.mOwner               = owner;
        this.mCompiledLink        = compiledLink;
        this.mShareUrl            = shareUrl;
    }

    /**
     * Reads in exactly the order writeToParcel writes: uuid, karaoke, created and expired dates,
     * owner, inviter, compiled link, group size, groups, comments, views, likes, type, status,
     * invited ids, description, owner slot, group, share url. Any change must be made in both.
     */
    protected Proposal(Parcel in) {
        this.mUuid = in.readString();
        this.mKaraoke = in.readParcelable(Karaoke.class.getClassLoader());
        this.mCreatedDate = in.readLong();
        this.mExpiredDate = in.readLong();
        this.mOwner = in.readParcelable(BasicUser.class.getClassLoader());
        this.mInviter      = in.readParcelable(BasicUser.class.getClassLoader());
        this.mCompiledLink = in.readString();
        this.mGroupSize = in.readInt();
        this.mNbGroups      = in.readInt();
        this.mNbComments    = in.readInt();
        this.mNbViews    = in.readInt();
        this.mNbLikes    = in.readInt();
        this.mType          = in.readString();
        this.mStatus        = in.readString();
        // A list written as null comes back as null.
        this.mUserIdsInvited = in.createStringArrayList();
        this.mDescription    = in.readString();
        this.mSlotIndexOwner = in.readInt();
        this.mGroup          = in.readParcelable(Group.class.getClassLoader());
        this.mShareUrl       = in.readString();
    }

    /**
     * get uuid of this proposal.
     * @return {@link String}
     */
    public String getUuid() {
        return mUuid;
    }

    /**
     * Described karaoke of the proposal.
     * @return {@link Karaoke}
     */
    public Karaoke getKaraoke() {
        return mKaraoke;
    }

    /**
     * Return basic user object of owner of this proposal.
     * @return basicUser
     */
    public BasicUser getOwner() {
        return mOwner;
    }

    /**
     * Return the compiled link of this proposal.
     * @return url
     */
    public String getCompiledLink() {
        return mCompiledLink;
    }

    /**
     * Get the group size.
     * @return int
     */
    public int getGroupSize() {
        return mGroupSize;
    }

    /**
     * Get a number of group created on this proposal
     * @return int
     */
    public int getNbGroups() {
        return mNbGroups;
    }

    /**
     * Number of comments create on this proposal.
     * @return int
     */
    public int getNbComments() {
        return mNbComments;
    }

    /**
     * Number of likes create on this proposal.
     * @return int
     */
    public int getNbLikes() {
        return mNbLikes;
    }

    /**
     * Return the group of this proposal.
     * @return {@link Group}
     */
    public Group getGroup() {
        return mGroup;
    }

    /**
     * return all ids of invited user to this proposal.
     * @return list of id bundled in {@link String}
     */
    public List<String> getUserIdsInvited() {
        // Returns a copy so callers cannot alter this proposal's list; null stays null.
        return mUserIdsInvited != null ?
                new ArrayList<>(mUserIdsInvited) :
                null;
    }

    /**
     * Return basic user about the inviter to this proposal.
     * @return basicUser
     */
    public BasicUser getInviter() {
        return mInviter;
    }

    /**
     * Get the description of this proposal.
     * @return {@link String}
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Type of proposal.
     * @return type
     */
    public String getType() {
        // Holds a privacy string (public or private), as checked by the builder, not one of the
        // PROPOSAL_TYPE int constants.
        return mType;
    }

    /**
     * Status of this proposal
     * arrayOf({@link Proposal#PROPOSAL_STATUS_OPEN}, {@link Proposal#PROPOSAL_STATUS_COMPLETE},
     * {@link Proposal#PROPOSAL_STATUS_WAIT}, {@link Proposal#PROPOSAL_STATUS_WAITING_FOR_PROCESSING})
     * @return status
     */
    public String getStatus() {
        return mStatus;
    }


    /**
     * Date of creation.
     * @return {@link Long}
     */
    public long getCreatedDate() {
        return mCreatedDate;
    }

    /**
     * Expired date.
     * @return {@link Long}
     */
    public long getExpiredDate() {
        return mExpiredDate;
    }

    /**
     * Return the slot index of owner.
     * @return int
     */
    public int getSlotIndexOwner() {
        return mSlotIndexOwner;
    }

    /**
     * Return url for share this proposal.
     * @return shareUrl
     */
    public String getShareUrl() {
        return mShareUrl;
    }

    /**
     * Return the number of views.
     * @return nbViews
     */
    public int getNbViews() {
        return mNbViews;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the contract with the Parcel constructor; reorder both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUuid);
        dest.writeParcelable(this.mKaraoke, 0);
        dest.writeLong(this.mCreatedDate);
        dest.writeLong(this.mExpiredDate);
        dest.writeParcelable(this.mOwner, 0);
        dest.writeParcelable(this.mInviter, 0);
        dest.writeString(this.mCompiledLink);
        dest.writeInt(this.mGroupSize);
        dest.writeInt(this.mNbGroups);
        dest.writeInt(this.mNbComments);
        dest.writeInt(this.mNbViews);
        dest.writeInt(this.mNbLikes);
        dest.writeString(this.mType);
        dest.writeString(this.mStatus);
        dest.writeStringList(this.mUserIdsInvited);
        dest.writeString(mDescription);
        dest.writeInt(mSlotIndexOwner);
        dest.writeParcelable(mGroup, flags);
        dest.writeString(mShareUrl);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<Proposal> CREATOR = new Creator<Proposal>() {
        @Override
        public Proposal createFromParcel(Parcel source) {
            return new Proposal(source);
        }

        @Override
        public Proposal[] newArray(int size) {
            return new Proposal[size];
        }
    };

    /**
     * Collects optional fields; required ones are passed to build(). State survives build, so call
     * reset() before reusing the builder for another proposal.
     */
    public static class ProposalBuilder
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

        public ProposalBuilder description(String description)
        {
            mDescription = description;
            return this;
        }

        public ProposalBuilder group(Group group)
        {
            mGroup = group;
            return this;
        }

        public ProposalBuilder inviter(BasicUser inviter)
        {
            mInviter = inviter;
            return this;
        }

        public ProposalBuilder nbComments(int nbComments)
        {
            mNbComments = nbComments;
            return this;
        }

        public ProposalBuilder nbGroups(int nbGroups)
        {
            mNbGroups = nbGroups;
            return this;
        }

        public ProposalBuilder nbLikes(int nbLikes)
        {
            mNbLikes = nbLikes;
            return this;
        }

        public ProposalBuilder nbViews(int nbViews)
        {
            mNbViews = nbViews;
            return this;
        }

        /**
         * Restores the constructor defaults; build() arguments are not stored, so nothing else needs
         * clearing.
         */
        public ProposalBuilder reset()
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
        public ProposalBuilder userIdInvited(List<String> list)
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

        public ProposalBuilder()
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

    /**
     * Source-only annotation for privacy type strings; not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProposalPrivacyType {}

    /**
     * Source-only annotation; the compiler discards it, so nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProposalProcessingType {}

    /**
     * Source-only annotation for status strings; not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProposalStatus {}

    /**
     * Source-only annotation; the compiler discards it, so nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProposalType {}
}
