package com.belberio.apps.karaokey.config;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

/**
 * <p/>
 * A members injector implementation for {@link MyApp}.
 */
public final class MyApp_MembersInjector implements dagger.MembersInjector<MyApp> {

    /**
     * Injects members declared in MyApp's superclass.
     */
    private final dagger.MembersInjector<android.support.multidex.MultiDexApplication> parentInjector;
    private final javax.inject.Provider<DjitTagManager> notifierProvider;
    private final javax.inject.Provider<AudioTrackStorage> settingsManagerProvider;
    private final javax.inject.Provider<RecordManager> mediaManagerProvider;
    private final javax.inject.Provider<CoverPlayerController> coverManagerProvider;

    public MyApp_MembersInjector(
            dagger.MembersInjector<android.support.multidex.MultiDexApplication> parentInjector,
            javax.inject.Provider<DjitTagManager> notifierProvider,
            javax.inject.Provider<AudioTrackStorage> settingsManagerProvider,
            javax.inject.Provider<RecordManager> mediaManagerProvider,
            javax.inject.Provider<CoverPlayerController> coverManagerProvider) {
        // These null checks only run when assertions are enabled; otherwise a null provider fails
        // later, inside injectMembers().
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert notifierProvider != null;
        this.notifierProvider = notifierProvider;
        assert settingsManagerProvider != null;
        this.settingsManagerProvider = settingsManagerProvider;
        assert mediaManagerProvider != null;
        this.mediaManagerProvider = mediaManagerProvider;
        assert coverManagerProvider != null;
        this.coverManagerProvider = coverManagerProvider;
    }

    @Override
    public void injectMembers(MyApp instance) {
        // A null target fails at once, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are filled first, so MyApp's own fields are set after its parent's.
        parentInjector.injectMembers(instance);
        // Each call to injectMembers() asks every provider again through get().
        instance.notifier = notifierProvider.get();
        instance.settingsManager = settingsManagerProvider.get();
        instance.mediaManager = mediaManagerProvider.get();
        instance.coverManager = coverManagerProvider.get();
    }

    /**
     * Static factory; it takes the same five arguments, in the same order, as the constructor.
     */
    public static dagger.MembersInjector<MyApp> create(
            dagger.MembersInjector<android.support.multidex.MultiDexApplication> parentInjector,
            javax.inject.Provider<DjitTagManager> notifierProvider,
            javax.inject.Provider<AudioTrackStorage> settingsManagerProvider,
            javax.inject.Provider<RecordManager> mediaManagerProvider,
            javax.inject.Provider<CoverPlayerController> coverManagerProvider) {
        return new MyApp_MembersInjector(
                parentInjector,
                notifierProvider,
                settingsManagerProvider,
                mediaManagerProvider,
                coverManagerProvider);
    }
}
