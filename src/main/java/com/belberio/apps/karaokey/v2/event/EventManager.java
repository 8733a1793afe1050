package com.belberio.apps.karaokey.v2.event;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.managers.TaskCallback;

import java.util.List;

/**
 * Perform action with the events.
 */
public interface EventManager {

  /**
   * The id is the event id as a string. OpenEventActivity treats a null result as not found.
   */
  Event getEvent(Context context, String id);

  /**
   * Return the url of the event's picture.
   */
  String getEventPictureUrl(Event event);

  /**
   * Return the event's text.
   */
  String getEventContent(Event event);

  /**
   * Add an event listener to {@link EventManager}.
   */
  void addListener(@NonNull EventListener eventListener);

  /**
   * Remove an event listener from {@link EventManager}.
   */
  void removeListener(@NonNull EventListener eventListener);

  /**
   * @return true if an event is found for the target user uuid.
   */
  boolean hasEventFor(@NonNull Context context, @NonNull String targetUserUuid);

  void clearEvents();

  /**
   * Load events and deliver them to the callback.
   */
  void loadEvents(String email, @NonNull TaskCallback<List<Event>> taskCallback, int max_event_load, boolean read_events);

  void saveEvent(Event event, Context context);

  void clearStorage(Context context);

  long getEventTime(Context context, Event event);

  /**
   * Mark all events as read.
   */
  void markAllRead(Context context);

  /**
   * @return the number of unread events.
   */
  int getUnreadCount(Context context);

  String getEventTitle(Event event);
}
