/*
 * Collects the modules for the application component and produces an AppComponentImpl from them.
 * AppModule is the one module a caller must supply, through setAppModule. build then fills every
 * other null module field with a new no-argument instance and passes the builder itself to the
 * AppComponentImpl constructor. MyApp uses it as builder().setAppModule(new
 * AppModule(this)).build().
 */
package com.belberio.apps.karaokey.config;

import com.belberio.apps.karaokey.managers.adcolony.AdColonyModule;
import com.belberio.apps.karaokey.managers.analytics.AnalyticsModule;
import com.belberio.apps.karaokey.managers.audio.AudioManagersModule;
import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdModule;
import com.belberio.apps.karaokey.managers.callbacks.UserModule;
import com.belberio.apps.karaokey.managers.comment.CommentManagerModule;
import com.belberio.apps.karaokey.managers.config.TagManagerModule;
import com.belberio.apps.karaokey.managers.group.GroupModule;
import com.belberio.apps.karaokey.managers.catalog.CatalogModule;
import com.belberio.apps.karaokey.managers.flag.FlagModule;
import com.belberio.apps.karaokey.managers.lyrics.LyricsModule;
import com.belberio.apps.karaokey.managers.login.SessionModule;
import com.belberio.apps.karaokey.managers.record.RecordModule;
import com.belberio.apps.karaokey.managers.proposal.ProposalModule;
import com.belberio.apps.karaokey.managers.push.PushModule;
import com.belberio.apps.karaokey.managers.storage.StorageModule;
import com.belberio.apps.karaokey.managers.tags.TagStoreModule;
import com.belberio.apps.karaokey.managers.upload.UploadModule;
import com.belberio.apps.karaokey.v2.appinvites.AppInvitesModule;
import com.belberio.apps.karaokey.v2.appupdate.AppUpdateModule;
import com.belberio.apps.karaokey.v2.cover.CoverModule;
import com.belberio.apps.karaokey.v2.event.EventModule;
import com.belberio.apps.karaokey.v2.home.activity.ActivityModule;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookModule;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingModule;
import com.belberio.apps.karaokey.v2.network.NetworkModule;
import com.belberio.apps.karaokey.v2.store.StoreModule;

public final class AppComponentBuilder {
    /**
     * Module fields are package-private and stay null until build runs. Only appModule has a
     * setter here, so any other field is either assigned directly by same-package code or
     * defaulted in build.
     */
    NetworkModule networkModule;

    AppUpdateModule appUpdateModule;

    /**
     * Required: build throws IllegalStateException while this is still null, and no default is
     * ever created for it.
     */
    AppModule appModule;

    FlagModule flagModule;

    RecordModule recordModule;

    AudioManagersModule audioManagersModule;

    SessionModule sessionModule;

    PushModule pushModule;

    AdvertisingIdModule advertisingIdModule;

    AdColonyModule adColonyModule;

    TagManagerModule tagManagerModule;

    AnalyticsModule analyticsModule;

    CatalogModule catalogModule;

    EventModule eventModule;

    ProposalModule proposalModule;

    UserModule userModule;

    StorageModule storageModule;

    UploadModule uploadModule;

    CoverModule coverModule;

    TagStoreModule tagStoreModule;

    GroupModule groupModule;

    CommentManagerModule commentManagerModule;

    LyricsModule lyricsModule;

    AppInvitesModule appInvitesModule;

    StoreModule storeModule;

    LoadingModule loadingModule;

    ActivityModule activityModule;

    SongbookModule songbookModule;

    /**
     * Package-private, so only code in this package can start a build.
     */
    AppComponentBuilder() {
    }

    /**
     * Build mutates this builder by storing each default back into its field. A second call
     * therefore reuses the module instances created by the first call rather than making new ones.
     */
    public AppComponent build() {
        // Checked before any default is created, so a missing AppModule fails at once and leaves
        // the other fields untouched.
        if (appModule == null) {
            throw new IllegalStateException("myAppModule must be set");
        }
        // Every remaining module follows the same rule: a value assigned earlier is kept,
        // otherwise a fresh instance is created.
        if (flagModule == null) {
            this.flagModule = new FlagModule();
        }
        if (sessionModule == null) {
            this.sessionModule = new SessionModule();
        }
        if (adColonyModule == null) {
            this.adColonyModule = new AdColonyModule();
        }
        if (tagManagerModule == null) {
            this.tagManagerModule = new TagManagerModule();
        }
        if (analyticsModule == null) {
            this.analyticsModule = new AnalyticsModule();
        }
        if (catalogModule == null) {
            this.catalogModule = new CatalogModule();
        }
        if (eventModule == null) {
            this.eventModule = new EventModule();
        }
        if (proposalModule == null) {
            this.proposalModule = new ProposalModule();
        }
        if (userModule == null) {
            this.userModule = new UserModule();
        }
        if (coverModule == null) {
            this.coverModule = new CoverModule();
        }
        if (tagStoreModule == null) {
            this.tagStoreModule = new TagStoreModule();
        }
        if (uploadModule == null) {
            this.uploadModule = new UploadModule();
        }
        if (groupModule == null) {
            this.groupModule = new GroupModule();
        }
        if (commentManagerModule == null) {
            this.commentManagerModule = new CommentManagerModule();
        }
        if (lyricsModule == null) {
            this.lyricsModule = new LyricsModule();
        }
        if (audioManagersModule == null) {
            this.audioManagersModule = new AudioManagersModule();
        }
        if (storageModule == null) {
            this.storageModule = new StorageModule();
        }
        if (recordModule == null) {
            this.recordModule = new RecordModule();
        }
        if (appInvitesModule == null) {
            this.appInvitesModule = new AppInvitesModule();
        }
        if (storeModule == null) {
            this.storeModule = new StoreModule();
        }
        if (activityModule == null) {
            this.activityModule = new ActivityModule();
        }
        if (advertisingIdModule == null) {
            this.advertisingIdModule = new AdvertisingIdModule();
        }
        if (pushModule == null) {
            this.pushModule = new PushModule();
        }
        if (songbookModule == null) {
            this.songbookModule = new SongbookModule();
        }
        if (loadingModule == null) {
            this.loadingModule = new LoadingModule();
        }
        if (networkModule == null) {
            this.networkModule = new NetworkModule();
        }
        if (appUpdateModule == null) {
            this.appUpdateModule = new AppUpdateModule();
        }
        // The component is handed this builder, so it sees the fields exactly as build has just
        // completed them.
        return new AppComponentImpl(this);
    }

    /**
     * Returns this builder so the call can be chained straight into build.
     */
    public com.belberio.apps.karaokey.config.AppComponentBuilder setAppModule(AppModule myAppModule) {
        // A null argument fails here with NullPointerException instead of later as the
        // IllegalStateException from build.
        if (myAppModule == null) {
            throw new NullPointerException("myAppModule");
        }
        this.appModule = myAppModule;
        return this;
    }
}
