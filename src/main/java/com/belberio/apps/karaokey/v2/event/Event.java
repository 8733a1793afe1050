/*
 * Base record of a notification for one target user, holding its ids, timestamp, read flag and a
 * JSON payload. The short constructor starts the event with no database id and as unread.
 * Subclasses fill json; this class never sets it, so getJson returns null for a plain Event.
 */
package com.belberio.apps.karaokey.v2.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * An event addressed to a target user.
 */
public class Event {

  /**
   * Stays null until setId assigns the stored id; the full constructor takes the id straight from
   * storage.
   */
  private Long id;

  @NonNull
  private final String notificationId;

  @NonNull
  private final String targetUserId;

  private final long timestamp;
  /**
   * The read flag and id are the only fields that can change after construction, through setRead
   * and setId.
   */
  private boolean read;

  protected String json;

  /**
   * Create a new {@link Event}.
   *
   * <p>By default this event is marked as not already read.</p>
   * @param targetUserId The uuid of the target user.
   */
  public Event(@NonNull String targetUserId, @NonNull String notificationId, long timestamp) {
    this(null, targetUserId, notificationId, false, timestamp);
  }

  public Event(
      @Nullable Long id,
      @NonNull String targetUserUuid,
      @NonNull String notificationId,
      boolean read,
      long timestamp){
    Preconditions.checkNotNull(targetUserUuid);
    Preconditions.checkNotNull(notificationId);

    this.id = id;
    targetUserId = targetUserUuid;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    this.read = read;
  }

  public Long getId(){
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getJson() {
    return json;
  }

  public boolean isRead() {
    return read;
  }

  public void setRead(boolean read) {
    this.read = read;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @NonNull
  public String getNotificationId() {
    return notificationId;
  }

  @NonNull
  public String getTargetUserId() {
    return targetUserId;
  }
}
