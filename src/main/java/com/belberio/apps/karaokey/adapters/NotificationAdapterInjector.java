/*
 * Built through create from the base adapter's members injector and an EventManager provider. Each
 * injectMembers call draws a value from the provider, so whether adapters share one manager
 * depends on how that provider is scoped.
 */
package com.belberio.apps.karaokey.adapters;

import android.support.v7.widget.RecyclerView;

import com.belberio.apps.karaokey.v2.event.EventManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Member injector for NotificationAdapter. It injects the base adapter's members first, then sets
 * eventManager from the provider.
 */
public final class NotificationAdapterInjector
        implements MembersInjector<NotificationAdapter> {
    private final MembersInjector<RecyclerView.Adapter<NotificationViewHolder>> adapterProvider;
    /**
     * get is called once per injectMembers, not once at construction.
     */
    private final Provider<EventManager> eventManagerProvider;

    public NotificationAdapterInjector(MembersInjector<RecyclerView.Adapter<NotificationViewHolder>> adapterProvider,
                                       Provider<EventManager> eventManagerProvider) {
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert eventManagerProvider != null;
        this.eventManagerProvider = eventManagerProvider;
    }

    @Override
    public void injectMembers(NotificationAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base adapter's members are injected first, then this class's own field.
        adapterProvider.injectMembers(instance);
        instance.eventManager = eventManagerProvider.get();
    }

    public static MembersInjector<NotificationAdapter> create(
            MembersInjector<RecyclerView.Adapter<NotificationViewHolder>> adapterProvider, Provider<EventManager> eventManagerProvider) {
        return new NotificationAdapterInjector(adapterProvider, eventManagerProvider);
    }
}
