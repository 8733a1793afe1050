package com.belberio.apps.karaokey.viewholders;

import android.view.View;

import com.belberio.apps.karaokey.models.user.BasicUser;

/**
 * Receives the chosen user together with the view that shows their picture.
 */
public interface UserPictureClickListener {

    /**
     * The user picture has been selected
     *
     * @param user The selected user
     * @param userPicture The user profile picture
     */
    public void onUserPictureClick(BasicUser user, View userPicture);
}
