/*
 * Gson model of a user event's payload; when user_pic is absent, userPic stays null.
 */
package com.belberio.apps.karaokey.v2.event;

import com.google.gson.annotations.SerializedName;

class UserEventData {
  @SerializedName("user_id")
  public String userId;
  @SerializedName("user_pic")
  public String userPic;
  @SerializedName("user_login")
  public String userLogin;
}
