package com.belberio.apps.karaokey.models;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * DataModel for comment.
 *
 */
public class Comment {
    /**
     * Unique identifier.
     */
    private final String mUuid;
    /**
     * Parent identifier.
     */
    private final String mParentId;
    /**
     * User owner of the comment.
     */
    private final BasicUser mOwner;
    /**
     * Comment.
     */
    private final String mComment;
    /**
     * Comment's created date.
     */
    private final long mCreatedDate;

    /**
     * Public constructor.
     *
     * @param uuid        comment unique identifier
     * @param parenId     parent identifier
     * @param owner       owner of comment
     * @param comment     comment
     * @param createdDate comment's created date
     */
    public Comment(String uuid, String parenId, BasicUser owner, String comment, long createdDate) {
        // All four references must be non-null. The created date is a primitive and is stored as
        // given, including 0 or negative values. All fields are final, so a Comment never changes
        // after construction.
        Preconditions.checkNotNull(uuid);
        Preconditions.checkNotNull(parenId);
        Preconditions.checkNotNull(owner);
        Preconditions.checkNotNull(comment);

        mUuid = uuid;
        mParentId = parenId;
        mOwner = owner;
        mComment = comment;
        mCreatedDate = createdDate;
    }

    /**
     * Unique identifier.
     */
    public String getUuid() {
        return mUuid;
    }

    /**
     * Parent identifier.
     */
    public String getParentId() {
        return mParentId;
    }

    /**
     * User owner of the comment.
     */
    public BasicUser getOwner() {
        return mOwner;
    }

    /**
     * Comment.
     */
    public String getComment() {
        return mComment;
    }

    /**
     * Comment's created date.
     */
    public long getCreatedDate() {
        return mCreatedDate;
    }
}
