package com.belberio.apps.karaokey.activities.afterrecord;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingManager;

/**
 * This MembersInjector implementation injects dependencies into the provided target object.
 *
 * @see com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity
 */
public final class AfterRecordActivityInjector implements b.a_2<AfterRecordActivity> {

    private final b.a_2<ConfiguredActivity> baseInjector;

    private final d.a.a_2<KaraokeCatalog> libraryManagerProvider;

    private final d.a.a_2<UserManager> audioPlayerManagerProvider;

    private final d.a.a_2<AudioTrackStorage> volumeManagerProvider;

    private final d.a.a_2<LoadingManager> loadingManagerProvider;

    public AfterRecordActivityInjector(
            b.a_2<ConfiguredActivity> baseInjector,
            d.a.a_2<KaraokeCatalog> libraryManagerProvider,
            d.a.a_2<UserManager> audioPlayerManagerProvider,
            d.a.a_2<AudioTrackStorage> volumeManagerProvider,
            d.a.a_2<LoadingManager> loadingManagerProvider) {
        // Assertions only run when enabled in the runtime, so these checks may do nothing.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert libraryManagerProvider != null;
        this.libraryManagerProvider = libraryManagerProvider;
        assert audioPlayerManagerProvider != null;
        this.audioPlayerManagerProvider = audioPlayerManagerProvider;
        assert volumeManagerProvider != null;
        this.volumeManagerProvider = volumeManagerProvider;
        assert loadingManagerProvider != null;
        this.loadingManagerProvider = loadingManagerProvider;
    }

    @Override
    public void a(AfterRecordActivity instance) {
        // A null target is rejected with an explicit exception before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base injector runs first, so the parent activity's members are set before this
        // subclass's fields.
        baseInjector.a(instance);
        instance.karaokeCatalog = libraryManagerProvider.b();
        instance.userManager = audioPlayerManagerProvider.b();
        instance.audioTrackStorage = volumeManagerProvider.b();
        instance.loadingListener = loadingManagerProvider.b();
    }

    /**
     * Static factory that returns a new injector with the same five arguments.
     */
    public static b.a_2<AfterRecordActivity> create(b.a_2<ConfiguredActivity> baseInjector, d.a.a_2<KaraokeCatalog> libraryManagerProvider, d.a.a_2<UserManager> audioPlayerManagerProvider, d.a.a_2<AudioTrackStorage> volumeManagerProvider, d.a.a_2<LoadingManager> loadingManagerProvider) {
        return new AfterRecordActivityInjector(baseInjector, libraryManagerProvider, audioPlayerManagerProvider, volumeManagerProvider, loadingManagerProvider);
    }
}
