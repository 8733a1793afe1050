/*
 * Fills a KaraokeActivity's injected fields. It first runs the ConfiguredActivity injector on the
 * same instance, then assigns karaokeCatalog and headsetManager from their providers. Each
 * injectMembers call asks every provider for a value again, and whether that value is a shared
 * instance depends on the provider.
 */
package com.belberio.apps.karaokey.activities.karaoke;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;

public final class KaraokeActivityMembersInjector
        implements dagger.MembersInjector<KaraokeActivity> {

    private final dagger.MembersInjector<ConfiguredActivity> superMembersInjector;
    private final javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider;
    private final javax.inject.Provider<HeadsetMonitor> headsetMonitorProvider;

    public KaraokeActivityMembersInjector(
            dagger.MembersInjector<ConfiguredActivity> superMembersInjector,
            javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider,
            javax.inject.Provider<HeadsetMonitor> headsetMonitorProvider) {
        // These checks run only when Java assertions are enabled. Otherwise a null argument is
        // stored and only fails later, inside injectMembers.
        assert superMembersInjector != null;
        this.superMembersInjector = superMembersInjector;
        assert karaokeCatalogProvider != null;
        this.karaokeCatalogProvider = karaokeCatalogProvider;
        assert headsetMonitorProvider != null;
        this.headsetMonitorProvider = headsetMonitorProvider;
    }

    @Override
    public void injectMembers(KaraokeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are set before this class's own, so they are already in place when the
        // two fields below are assigned.
        superMembersInjector.injectMembers(instance);
        instance.karaokeCatalog = karaokeCatalogProvider.get();
        instance.headsetManager = headsetMonitorProvider.get();
    }

    /**
     * Static factory that does the same as the constructor but returns the MembersInjector
     * interface type.
     */
    public static dagger.MembersInjector<KaraokeActivity> create(
            dagger.MembersInjector<ConfiguredActivity> superMembersInjector,
            javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider,
            javax.inject.Provider<HeadsetMonitor> headsetMonitorProvider) {
        return new KaraokeActivityMembersInjector(
                superMembersInjector, karaokeCatalogProvider, headsetMonitorProvider);
    }
}
