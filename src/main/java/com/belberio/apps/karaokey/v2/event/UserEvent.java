/*
 * Represents a "new_follower" or "friend_welcome" notification about another user, holding that
 * user's id, login and optional picture. fromBundle passes the push keys to the field constructor,
 * which serializes UserEventData to JSON. The id/read/json constructor rebuilds a stored event by
 * parsing that JSON, and the getters read only from the built or parsed data.
 */
package com.belberio.apps.karaokey.v2.event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.Gson;

/**
 * A {@link RemoteEvent} about another user: a new follower or a friend welcome.
 */
public class UserEvent extends RemoteEvent {

  private static final Gson gson = new Gson();

  private UserEventData data;

  public UserEvent(
      @NonNull String targetUserUuid,
      @NonNull String notificationId,
      @NonNull String eventUserType,
      @NonNull String userId,
      @NonNull String userLogin,
      @Nullable String userPic,
      long timestamp) {
    super(targetUserUuid, notificationId, eventUserType, timestamp);

    // Any type other than the two accepted values is rejected after the super call.
    if (!isValidUserType(eventUserType)) {
      throw new IllegalArgumentException(
          "the eventUserType isn't valid, use UserEvent.EVENT_USER_TYPE_NEW_PROPOSAL or UserEvent.EVENT_USER_TYPE_FRIEND_WELCOME");
    }

    Preconditions.checkNotNull(userId);
    Preconditions.checkNotNull(userLogin);

    data = new UserEventData();
    data.userId = userId;
    // userPic may be null. Gson by default omits null fields, so the JSON then has no "user_pic"
    // key and parsing it back gives null.
    data.userPic = userPic;
    data.userLogin = userLogin;

    json = serialize();
  }

  private String serialize() {
    return gson.toJson(data);
  }

  public UserEvent(
      long id,
      @NonNull String targetUserUuid,
      @NonNull String notificationId,
      @NonNull String eventUserType,
      boolean read,
      @NonNull String json,
      long timestamp) {
    super(id, targetUserUuid, notificationId, eventUserType, read, timestamp);

    if (!isValidUserType(eventUserType)) {
      throw new IllegalArgumentException(
          "the eventUserType isn't valid, user UserEvent.EVENT_USER_TYPE_NEW_PROPOSAL or UserEvent.EVENT_USER_TYPE_FRIEND_WELCOME");
    }

    // The stored JSON is checked only for null. Keys missing from it leave the matching getters
    // null.
    Preconditions.checkNotNull(json);

    this.json = json;
    data = gson.fromJson(json, UserEventData.class);
  }

  public static boolean isValidUserType(@NonNull String eventUserType) {
    // The match is case-sensitive, so "New_Follower" is rejected.
    return "new_follower".equals(eventUserType) || "friend_welcome".equals(eventUserType);
  }

  public static UserEvent fromBundle(@NonNull Bundle notification) {
    Preconditions.checkNotNull(notification);

    String notificationType = notification.getString("type");
    String notificationUserId = notification.getString("target_user_id");
    String notificationId = notification.getString("notification_id");
    String userId = notification.getString("user_id");
    String userPic = notification.getString("user_pic");
    String userLogin = notification.getString("user_login");

    // Every value is passed on as the raw Bundle string, with no parsing.
    return new UserEvent(
        notificationUserId,
        notificationId,
        notificationType,
        userId,
        userLogin,
        userPic,
        System.currentTimeMillis());
  }

  public String getUserId() {
    return data.userId;
  }

  public String getUserPic() {
    return data.userPic;
  }

  public String getUserLogin() {
    return data.userLogin;
  }
}
