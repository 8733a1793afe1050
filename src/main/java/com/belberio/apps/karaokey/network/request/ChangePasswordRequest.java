/*
 * Carries an old and a new password under old_password and new_password.
 */
package com.belberio.apps.karaokey.network.request;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    @SerializedName("old_password")
    private String oldPassword;

    @SerializedName("new_password")
    private String newPassword;

    /**
     * Both are checked for null before either field is set; the two values are not compared, so
     * equal passwords are accepted.
     */
    public ChangePasswordRequest(String oldPass, String newPass) {
        Preconditions.checkNotNull(oldPass, "Old password cannot be null");
        Preconditions.checkNotNull(newPass, "The new password can't be null");

        oldPassword = oldPass;
        newPassword = newPass;
    }
}
