/*
 * Forwards each AdColony availability change, with its zone id, to every AvailabilityListener in
 * the manager's list, in the order they were added.
 */
package com.belberio.apps.karaokey.managers.adcolony;

import com.jirbo.adcolony.AdColonyAdAvailabilityListener;

class AdColonyAvailabilityAdapter implements AdColonyAdAvailabilityListener {
    final AdColonyManager manager;

    AdColonyAvailabilityAdapter(AdColonyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
        for (AvailabilityListener listener : manager.listeners) {
            listener.onAvailabilityChanged(available, zoneId);
        }
    }
}
