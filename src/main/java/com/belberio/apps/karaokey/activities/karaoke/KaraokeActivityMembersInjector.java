package com.belberio.apps.karaokey.activities.karaoke;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;

public final class KaraokeActivityMembersInjector
        implements b.a_2<KaraokeActivity> {

    private final b.a_2<ConfiguredActivity> superMembersInjector;
    private final d.a.a_2<KaraokeCatalog> managerProvider;
    private final d.a.a_2<HeadsetMonitor> dataManagerProvider;

    public KaraokeActivityMembersInjector(
            b.a_2<ConfiguredActivity> superMembersInjector,
            d.a.a_2<KaraokeCatalog> managerProvider,
            d.a.a_2<HeadsetMonitor> dataManagerProvider) {
        // These asserts only run when assertions are enabled, so a null argument otherwise goes
        // through.
        assert superMembersInjector != null;
        this.superMembersInjector = superMembersInjector;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void a(KaraokeActivity instance) {
        // Rejects null before anything is written, so no partial injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass injector runs first, then the two fields of this class are set from their
        // providers.
        superMembersInjector.a(instance);
        instance.settingsManager = managerProvider.b();
        instance.headsetManager = dataManagerProvider.b();
    }

    public static b.a_2<KaraokeActivity> create(
            b.a_2<ConfiguredActivity> superMembersInjector,
            d.a.a_2<KaraokeCatalog> managerProvider,
            d.a.a_2<HeadsetMonitor> dataManagerProvider) {
        return new KaraokeActivityMembersInjector(
                superMembersInjector, managerProvider, dataManagerProvider);
    }
}
