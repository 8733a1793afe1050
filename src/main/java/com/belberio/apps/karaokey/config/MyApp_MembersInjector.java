/*
 * Fills the injected fields of a MyApp instance from one parent injector for the
 * MultiDexApplication members and four providers: the tag manager, audio track storage, record
 * manager and cover player controller. create() and the constructor take the same arguments in the
 * same order. injectMembers() runs the parent injector before setting MyApp's own fields, so
 * inherited members are in place first. The fields are written straight onto the instance, so they
 * must be visible to this package rather than private.
 */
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
     * Injects whatever MultiDexApplication declares, and is always run first in injectMembers().
     */
    private final dagger.MembersInjector<android.support.multidex.MultiDexApplication> parentInjector;
    private final javax.inject.Provider<DjitTagManager> djitTagManagerProvider;
    private final javax.inject.Provider<AudioTrackStorage> audioTrackStorageProvider;
    private final javax.inject.Provider<RecordManager> recordManagerProvider;
    /**
     * Its value lands in MyApp.coverManager, whose field name differs from the type name.
     */
    private final javax.inject.Provider<CoverPlayerController> coverPlayerControllerProvider;

    public MyApp_MembersInjector(
            dagger.MembersInjector<android.support.multidex.MultiDexApplication> parentInjector,
            javax.inject.Provider<DjitTagManager> djitTagManagerProvider,
            javax.inject.Provider<AudioTrackStorage> audioTrackStorageProvider,
            javax.inject.Provider<RecordManager> recordManagerProvider,
            javax.inject.Provider<CoverPlayerController> coverPlayerControllerProvider) {
        // These null checks only run when assertions are enabled; otherwise a null provider fails
        // later, inside injectMembers().
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert djitTagManagerProvider != null;
        this.djitTagManagerProvider = djitTagManagerProvider;
        assert audioTrackStorageProvider != null;
        this.audioTrackStorageProvider = audioTrackStorageProvider;
        assert recordManagerProvider != null;
        this.recordManagerProvider = recordManagerProvider;
        assert coverPlayerControllerProvider != null;
        this.coverPlayerControllerProvider = coverPlayerControllerProvider;
    }

    @Override
    public void injectMembers(MyApp instance) {
        // A null instance is rejected before any provider's get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members go first; if the parent injector throws, none of MyApp's own four
        // fields are set.
        parentInjector.injectMembers(instance);
        // Each call to injectMembers() asks every provider again through get().
        instance.tagManager = djitTagManagerProvider.get();
        instance.audioTrackStorage = audioTrackStorageProvider.get();
        instance.recordManager = recordManagerProvider.get();
        instance.coverManager = coverPlayerControllerProvider.get();
    }

    /**
     * Static factory that builds the same injector as the constructor, with the arguments in the
     * same order.
     */
    public static dagger.MembersInjector<MyApp> create(
            dagger.MembersInjector<android.support.multidex.MultiDexApplication> parentInjector,
            javax.inject.Provider<DjitTagManager> djitTagManagerProvider,
            javax.inject.Provider<AudioTrackStorage> audioTrackStorageProvider,
            javax.inject.Provider<RecordManager> recordManagerProvider,
            javax.inject.Provider<CoverPlayerController> coverPlayerControllerProvider) {
        return new MyApp_MembersInjector(
                parentInjector,
                djitTagManagerProvider,
                audioTrackStorageProvider,
                recordManagerProvider,
                coverPlayerControllerProvider);
    }
}
