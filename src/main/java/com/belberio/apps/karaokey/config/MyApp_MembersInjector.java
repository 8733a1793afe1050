package com.belberio.apps.karaokey.config;

import com.belberio.android.sdk.tagmanager.TagManager;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

/**
 * <p/>
 * A members injector implementation for {@link MyApp}.
 */
public final class MyApp_MembersInjector implements b.a_2<MyApp> {

    /**
     * Injects members declared in MyApp's superclass.
     */
    private final b.a_2<android.support.b.e_2> parentInjector;
    private final d.a.a_2<TagManager> notifierProvider;
    private final d.a.a_2<AudioTrackStorage> settingsManagerProvider;
    private final d.a.a_2<RecordManager> mediaManagerProvider;
    private final d.a.a_2<CoverPlayerController> coverManagerProvider;

    public MyApp_MembersInjector(
            b.a_2<android.support.b.e_2> parentInjector,
            d.a.a_2<TagManager> notifierProvider,
            d.a.a_2<AudioTrackStorage> settingsManagerProvider,
            d.a.a_2<RecordManager> mediaManagerProvider,
            d.a.a_2<CoverPlayerController> coverManagerProvider) {
        // These null checks only run when assertions are enabled; otherwise a null provider fails
        // later, inside a().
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
    public void a(MyApp instance) {
        // A null target fails at once, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are filled first, so MyApp's own fields are set after its parent's.
        parentInjector.a(instance);
        // Each call to a() asks every provider again through b().
        instance.notifier = notifierProvider.b();
        instance.settingsManager = settingsManagerProvider.b();
        instance.mediaManager = mediaManagerProvider.b();
        instance.coverManager = coverManagerProvider.b();
    }

    /**
     * Static factory; it takes the same five arguments, in the same order, as the constructor.
     */
    public static b.a_2<MyApp> create(
            b.a_2<android.support.b.e_2> parentInjector,
            d.a.a_2<TagManager> notifierProvider,
            d.a.a_2<AudioTrackStorage> settingsManagerProvider,
            d.a.a_2<RecordManager> mediaManagerProvider,
            d.a.a_2<CoverPlayerController> coverManagerProvider) {
        return new MyApp_MembersInjector(
                parentInjector,
                notifierProvider,
                settingsManagerProvider,
                mediaManagerProvider,
                coverManagerProvider);
    }
}
