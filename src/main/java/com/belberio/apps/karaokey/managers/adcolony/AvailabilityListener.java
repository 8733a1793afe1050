package com.belberio.apps.karaokey.managers.adcolony;

/**
 * Listener for AdColony availability changes
 */
public interface AvailabilityListener {
    /**
     * Called for every zone. Implementations must ignore zones they don't own.
     */
    void onAvailabilityChanged(boolean available, String zoneId);
}
