/*
 * Single-field body sending an email address under the key email.
 */
package com.belberio.apps.karaokey.network.request;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

public class EmailRequest {
    @SerializedName("email")
    private String email;

    public EmailRequest(String mail) {
        // Only null is checked; the format of the address is not.
        Preconditions.checkNotNull(mail, "The email cannot be null");

        email = mail;
    }
}
