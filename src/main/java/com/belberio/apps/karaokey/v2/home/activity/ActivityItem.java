package com.belberio.apps.karaokey.v2.home.activity;

import android.support.annotation.Nullable;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * Base of the feed items. The id is required, while the user may be null and can be replaced later
 * through setUser.
 */
abstract class ActivityItem {

    private final String id;
    private BasicUser user;
    private final long time;

    /**
     * Constructor
     * @param id The id
     * @param user The basic user
     * @param time The time of the activity
     */
    protected ActivityItem(String id, BasicUser user, long time) {
        // Only the id is checked; with a null user, the user getters return null.
        Preconditions.checkNotNull(id);
        this.id = id;
        this.user = user;
        this.time = time;
    }

    //region ###### GETTER/SETTER ######

    public String getUsername() {
        return user == null ? null : user.getUsername();
    }

    public String getProfilePicture() {
        return user == null ? null : user.getProfilePicture();
    }

    /**
     * @return The time of the activity
     */
    public long getTime() {
        return time;
    }

    @Nullable
    public BasicUser getUser() {
        return user;
    }

    @Nullable
    public String getUserUuid() {
        return user == null ? null : user.getUuid();
    }

    public void setUser(BasicUser user) {
        this.user = user;
    }

    //endregion
}
