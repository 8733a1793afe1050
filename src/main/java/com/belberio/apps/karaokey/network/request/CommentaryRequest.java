/*
 * Wraps one comment under the key commentary; null or empty text is stored unchecked.
 */
package com.belberio.apps.karaokey.network.request;

import com.google.gson.annotations.SerializedName;

public class CommentaryRequest {

    @SerializedName("commentary")
    private String commentary;

    public CommentaryRequest(String comment) {

        commentary = comment;
    }
}
