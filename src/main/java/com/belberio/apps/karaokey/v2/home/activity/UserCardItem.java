package com.belberio.apps.karaokey.v2.home.activity;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * An activity card showing an action between 2 users
 */
class UserCardItem extends ActivityItem {
    private final BasicUser targetUser;

    public UserCardItem(String uuid, BasicUser owner, long timestamp, BasicUser targetUser) {
        super(uuid, owner, timestamp);

        // The targeted user must be non-null. It is checked once here, and the field is final.
        Preconditions.checkNotNull(targetUser);

        this.targetUser = targetUser;
    }

    public BasicUser getTargetUser() {
        return targetUser;
    }
}
