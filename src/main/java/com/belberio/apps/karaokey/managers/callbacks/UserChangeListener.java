package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.models.user.BasicUser;

/**
 * Also notified for users other than the current one, such as a user just unfollowed.
 */
public interface UserChangeListener {

    /**
     * Handler that is notified when the current user has changed.
     * @param user the new current user
     */
    void onUserChanged(BasicUser user);
}
