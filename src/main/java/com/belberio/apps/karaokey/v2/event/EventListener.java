package com.belberio.apps.karaokey.v2.event;

import android.support.annotation.NonNull;

/**
 * A listener for {@link Event} changes.
 */
public interface EventListener {

  /**
   * Called when an event has been removed.
   */
  void onEventRemoved(@NonNull Event removedEvent);

  /**
   * Called when an event has been updated.
   */
  void onEventUpdated(@NonNull Event updatedEvent);

  /**
   * Called when an event has been added.
   */
  void onEventAdded(@NonNull Event addedEvent);

  /**
   * Called when the events have been refreshed.
   */
  void onEventsRefreshed();
}
