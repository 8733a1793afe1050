/*
 * Callback that NotificationViewHolder invokes with a row's bound event when that row is tapped.
 */
package com.belberio.apps.karaokey.adapters;

import com.belberio.apps.karaokey.v2.event.Event;

public interface NotificationClickListener {
    void onEventClicked(Event event);
}
