package com.belberio.apps.karaokey.v2.home.activity;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * An activity card showing an action between 2 users
 */
class UserCardItem extends ActivityItem {
    private final BasicUser user2;

    public UserCardItem(String uuid, BasicUser user1, long timestamp, BasicUser user2) {
        super(uuid, user1, timestamp);

        // The second user must be non-null. It is checked once here, and the field is final.
        Preconditions.checkNotNull(user2);

        this.user2 = user2;
    }

    public BasicUser getUser2() {
        return user2;
    }
}
