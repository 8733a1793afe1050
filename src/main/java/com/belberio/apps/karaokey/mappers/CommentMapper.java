package com.belberio.apps.karaokey.mappers;

import com.belberio.apps.karaokey.models.Comment;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.Comment2;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * Utility class to map network comments
 */
public final class CommentMapper {

    /**
     * Map a network {@link Comment2} with an internal {@link Comment} object
     *
     * @param networkComment a valid {@link Comment2}
     * @return A new {@link Comment} with informations from {@code networkComment}
     */
    public static Comment toComment(Comment2 networkComment) {
        // A null comment fails here, before any field is read.
        Preconditions.checkNotNull(networkComment);
        // The ISO creation time is turned into a numeric date for the Comment model.
        long date = RelativeTime.parseIsoTime(networkComment.getCreatedAt());
        User user = networkComment.getOwner();
        // A comment without an owner is kept and gets a null owner.
        BasicUser owner = user != null ? UserMapper.toBasicUser(user) : null;
        return new Comment(networkComment.getId(), networkComment.getParentId(), owner, networkComment.getComment(), date);
    }


}
