package com.belberio.apps.karaokey.config;

import android.app.Application;

import com.belberio.apps.karaokey.activities.EditionProposalActivity;
import com.belberio.apps.karaokey.activities.FacebookFriendsActivity;
import com.belberio.apps.karaokey.activities.FinalizeRecordActivity;
import com.belberio.apps.karaokey.activities.GroupActivity;
import com.belberio.apps.karaokey.activities.GroupMemberActivity;
import com.belberio.apps.karaokey.activities.InviteProposalActivity;
import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.activities.UltrasonicCalibrationActivity;
import com.belberio.apps.karaokey.activities.GroupMemberActivityMembersInjector;
import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity;
import com.belberio.apps.karaokey.activities.InviteProposalActivityMembersInjector;
import com.belberio.apps.karaokey.activities.KaraokeSelectionActivityInjector;
import com.belberio.apps.karaokey.activities.karaoke.KaraokeActivity;
import com.belberio.apps.karaokey.managers.audio.AudioRecorderHolder;
import com.belberio.apps.karaokey.managers.proposal.ProposalModule_ProvideManagerFactory;
import com.belberio.apps.karaokey.managers.callbacks.UserModule_ProvideUserServiceFactory;
import com.belberio.apps.karaokey.managers.callbacks.UserModule_ProvideUserManagerFactory;
import com.belberio.apps.karaokey.network.CommentApiService;
import com.belberio.apps.karaokey.network.EventApiService;
import com.belberio.apps.karaokey.network.GroupApiService;
import com.belberio.apps.karaokey.network.ProposalApiService;
import com.belberio.apps.karaokey.network.RecordApiService;
import com.belberio.apps.karaokey.network.SessionApiService;
import com.belberio.apps.karaokey.network.UploadApiService;
import com.belberio.apps.karaokey.network.UserActivityApiService;
import com.belberio.apps.karaokey.network.UserApiService;
import com.belberio.apps.karaokey.services.KaraokeUpdateService;
import com.belberio.apps.karaokey.services.gcm.ClickNotificationService;
import com.belberio.apps.karaokey.services.gcm.GcmTokenIntentService;
import com.belberio.apps.karaokey.services.gcm.LaunchNotificationSystemService;
import com.belberio.apps.karaokey.services.gcm.MyGcmListenerService;
import com.belberio.apps.karaokey.v2.appupdate.AppUpdateApiService;
import com.belberio.apps.karaokey.v2.follows.FollowsActivity;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.home.activity.ActivitiesLoader;
import com.belberio.apps.karaokey.v2.home.activity.ApiServiceFactory;
import com.belberio.apps.karaokey.v2.home.activity.UserActivityCard;
import com.belberio.apps.karaokey.v2.home.activity.CardMembersInjector;
import com.belberio.apps.karaokey.v2.home.profile.records.RecordListActivity;
import com.belberio.apps.karaokey.v2.home.songbook.genre.GenresActivity;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManagerFactory;
import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookApiService;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookView;
import com.belberio.apps.karaokey.v2.home.songbook.onboarding.OnBoardingActivity;
import com.belberio.apps.karaokey.v2.home.songbook.songlist.SongListTracksActivity;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookViewMembersInjector;
import com.belberio.apps.karaokey.v2.home.songbook.unlocked.UnlockedTracksActivity;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.login.ResetPasswordActivity;
import com.belberio.apps.karaokey.v2.login.SignUpActivity;
import com.belberio.apps.karaokey.v2.login.SigninActivity;
import com.belberio.apps.karaokey.v2.login.UpdatePasswordActivity;
import com.belberio.apps.karaokey.v2.login.SignUpActivityMembersInjector;
import com.belberio.apps.karaokey.v2.search.SearchActivity;
import com.belberio.apps.karaokey.v2.search.SearchUserPanel;
import com.belberio.apps.karaokey.v2.store.StoreActivity;
import com.belberio.apps.karaokey.v2.store.StoreModule_ProvideStoreInventoryFactory;
import com.google.android.gms.analytics.s;

/**
 * Object graph for the app. Each field holds a supplier that the constructor creates once, and the
 * inject and get methods only forward to those fields. The order of the field declarations has no
 * effect; what matters is the order of assignment inside initialize and initialize2.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Declared first but assigned late in initialize. It is built from builder.flagModule alone,
     * and only loginActivityMembersInjector and getConfigStore read it.
     */
    private d.a.a_2<com.belberio.apps.karaokey.managers.flag.Flag> flagProvider;
    private d.a.a_2<AppUpdateApiService> appUpdateApiServiceProvider;
    private d.a.a_2<com.belberio.apps.karaokey.v2.appupdate.AppUpdateManager> appUpdateManagerProvider;
    private b.a_2<LoginActivity> loginActivityMembersInjector;
    private b.a_2<SigninActivity> signinActivityMembersInjector;
    private b.a_2<SignUpActivity> signUpActivityMembersInjector;
    private d.a.a_2<com.belberio.apps.karaokey.v2.karaoke.loading.LoadingManager> loadingStateProvider;
    private b.a_2<AfterRecordActivity> afterRecordActivityMembersInjector;
    private d.a.a_2<SongbookApiService> provideSongbookApiProvider;
    private d.a.a_2<com.belberio.apps.karaokey.v2.home.songbook.SongbookManager> provideSongbookManagerProvider;
    private b.a_2<GenresActivity> genresActivityMembersInjector;
    private d.a.a_2<EventApiService> provideEventApiServiceProvider;
    private d.a.a_2<com.belberio.apps.karaokey.v2.event.EventManager> provideEventRepositoryProvider;
    private b.a_2<com.belberio.apps.karaokey.adapters.NotificationAdapter> notificationAdapterMembersInjector;
    private d.a.a_2<com.belberio.apps.karaokey.managers.storage.VoiceStorage> voiceStorageProvider;
    private b.a_2<HomeActivity> homeActivityMembersInjector;
    /**
     * Supplies HeadsetMonitor. It is passed to the karaoke, loading, group, karaoke-selection and
     * user-activity-card injectors, and getHeadsetMonitor returns from it.
     */
    private d.a.a_2<com.belberio.apps.karaokey.managers.audio.HeadsetMonitor> provideRecordManagerProvider;
    private b.a_2<KaraokeActivity> karaokeActivityMembersInjector;
    private b.a_2<SongbookView> songbookViewMembersInjector;
    private b.a_2<UnlockedTracksActivity> unlockedTracksActivityMembersInjector;
    private d.a.a_2<com.belberio.apps.karaokey.managers.tags.TagStore> provideTagStoreProvider;
    private b.a_2<KaraokeUpdateService> karaokeUpdateServiceMembersInjector;
    private b.a_2<com.belberio.apps.karaokey.fragments.FindAProposalFragment> findAProposalFragmentMembersInjector;
    private d.a.a_2<com.belberio.apps.karaokey.managers.track.TrackManager> provideTrackManagerProvider;
    private b.a_2<LoadingActivity> loadingActivityMembersInjector;
    private b.a_2<SearchActivity> searchActivityMembersInjector;
    private b.a_2<UpdatePasswordActivity> updatePasswordActivityMembersInjector;
    /**
     * Supplies LatencyReporter, which getAccountManager returns.
     */
    private d.a.a_2<com.belberio.apps.karaokey.managers.analytics.LatencyReporter> accountManagerProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.catalog.SearchHelper> searchHelperProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.audio.AudioPlayerCache> audioPlayerCacheProvider;
    private d.a.a_2<AudioRecorderHolder> provideRecordSettingsProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.storage.RecordStorage> recordStorageProvider;
    private d.a.a_2<UserActivityApiService> provideUserActivityApiServiceProvider;
    private d.a.a_2<ActivitiesLoader> userActivityRepositoryProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.upload.UploadPlaceholder> uploadPlaceholderProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.group.NoOpGroupManager> noOpGroupManagerProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.comment.LocalCommentManager> localCommentManagerProvider;
    private b.a_2<com.belberio.apps.karaokey.v2.search.SearchKaraokeListView> searchKaraokeListViewMembersInjector;
    private b.a_2<FollowsActivity> followsActivityMembersInjector;
    private d.a.a_2<CommentApiService> commentApiServiceProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.comment.CommentManager> commentManagerProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.group.GroupManager> groupManagerProvider;
    private b.a_2<GroupActivity> groupActivityMembersInjector;
    private b.a_2<SearchUserPanel> searchUserPanelMembersInjector;
    private b.a_2<GroupMemberActivity> groupMemberActivityMembersInjector;
    private b.a_2<EditionProposalActivity> editionProposalActivityMembersInjector;
    private b.a_2<InviteProposalActivity> inviteProposalActivityMembersInjector;
    private b.a_2<GcmTokenIntentService> gcmTokenIntentServiceMembersInjector;
    private b.a_2<LaunchNotificationSystemService> launchNotificationSystemServiceMembersInjector;
    private b.a_2<ClickNotificationService> clickNotificationServiceMembersInjector;
    private b.a_2<MyGcmListenerService> myGcmListenerServiceMembersInjector;
    private b.a_2<FinalizeRecordActivity> finalizeRecordActivityMembersInjector;
    private d.a.a_2<com.belberio.apps.karaokey.managers.adcolony.AdColonyManager> adColonyManagerProvider;
    private b.a_2<StoreActivity> storeActivityMembersInjector;
    private b.a_2<KaraokeSelectionActivity> karaokeSelectionActivityMembersInjector;
    private b.a_2<OnBoardingActivity> onBoardingActivityMembersInjector;
    private b.a_2<UserActivityCard> userActivityCardMembersInjector;
    private b.a_2<com.belberio.apps.karaokey.dialog.AddCommentDialogFragment> addCommentDialogFragmentMembersInjector;
    private b.a_2<com.belberio.apps.karaokey.fragments.FindFriendsFragment> findFriendsFragmentMembersInjector;
    private b.a_2<SongListTracksActivity> songListTracksActivityMembersInjector;
    private b.a_2<RecordListActivity> recordListActivityMembersInjector;
    private b.a_2<FacebookFriendsActivity> facebookFriendsActivityMembersInjector;
    private b.a_2<ResetPasswordActivity> resetPasswordActivityMembersInjector;
    private d.a.a_2<Application> applicationProvider;
    private d.a.a_2<com.belberio.android.sdk.tagmanager.DjitTagManager> provideDjitTagManagerProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog> provideSocialSessionProvider;
    private d.a.a_2<ProposalApiService> proposalApiServiceProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.proposal.ProposalManager> provideManagerProvider;
    private d.a.a_2<s> trackerProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.audio.AudioQualityStore> provideLibraryManagerProvider;
    private d.a.a_2<com.belberio.apps.karaokey.v2.network.NetworkStatus> provideNetworkChangeReceiverProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.storage.AudioTrackStorage> audioTrackStorageProvider;
    private d.a.a_2<RecordApiService> provideRecordApiServiceProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.record.RecordManager> provideMediaRepositoryProvider;
    private d.a.a_2<com.belberio.apps.karaokey.v2.cover.CoverPlayerController> provideCoverStoreProvider;
    private b.a_2<MyApp> myAppMembersInjector;
    private d.a.a_2<SessionApiService> sessionApiServiceProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider> provideAdvertisingIdProvider;
    private d.a.a_2<UserApiService> provideUserServiceProvider;
    private d.a.a_2<GroupApiService> provideGroupServiceProvider;
    private d.a.a_2<UploadApiService> provideUploadServiceProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.upload.UploadManager> provideUploadManagerProvider;
    private d.a.a_2<com.belberio.apps.karaokey.v2.store.StoreInventory> storeInventoryProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.callbacks.UserManager> provideUserManagerProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.login.LoginManager2> loginManagerProvider;
    private d.a.a_2<com.belberio.apps.karaokey.v2.appinvites.AppInvites> provideAppInviteProvider;
    private d.a.a_2<com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics> onBoardingAnalyticsProvider;
    private d.a.a_2<com.belberio.android.sdk.push.PushDispatcher> provideApiClientProvider;

    /**
     * Package-private. builder() hands out the builder whose module fields are read here.
     */
    AppComponentImpl(AppComponentBuilder builder) {
        // This check only runs when assertions are enabled. Otherwise a null builder fails with a
        // NullPointerException at the first builder.applicationModule read in initialize.
        assert builder != null;
        // initialize must run before initialize2. initialize2 passes applicationProvider,
        // provideAdvertisingIdProvider, provideSocialSessionProvider,
        // provideDjitTagManagerProvider, trackerProvider and others that only initialize assigns.
        // Swapping the two calls would hand those factories null. No line in initialize reads a
        // field that initialize2 sets.
        initialize(builder);
        initialize2(builder);
    }

    /**
     * Each call returns a new builder. The component reads the builder's module fields only during
     * construction.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Assignment order here is dependency order. A field passed to a create call is read at that
     * moment, so it must already be assigned on an earlier line or the factory receives null. For
     * example, audioTrackStorageProvider takes six fields, and all six are set on the lines before
     * it.
     */
    private void initialize(AppComponentBuilder builder) {
        // Every later factory that takes the Application takes this field, so it has to be the
        // first assignment.
        applicationProvider = ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);
        provideDjitTagManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.container.ContainerModule_ProvideContainerHolderFactory.create(builder.containerModule, applicationProvider));
        provideSocialSessionProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.catalog.CatalogModule_CatalogFactory.create(builder.catalogModule, applicationProvider));
        // Kept as returned by create, without the b.a.d_2.a wrapping the manager on the next line
        // gets. Most ApiService fields are stored this way; provideSongbookApiProvider is the one
        // that is wrapped.
        proposalApiServiceProvider = com.belberio.apps.karaokey.managers.proposal.ProposalModule_ProvideApiServiceFactory.create(builder.proposalModule, applicationProvider);
        // Needs proposalApiServiceProvider and provideSocialSessionProvider, both assigned above.
        provideManagerProvider = b.a.d_2.a(ProposalModule_ProvideManagerFactory.create(builder.proposalModule, proposalApiServiceProvider, provideSocialSessionProvider));
        trackerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.analytics.AnalyticsModule_ProvideTrackerFactory.create(builder.analyticsModule, applicationProvider));
        provideLibraryManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.audio.AudioModule_ProvideLibraryManagerFactory.create(builder.audioModule, applicationProvider));
        provideNetworkChangeReceiverProvider = b.a.d_2.a(com.belberio.apps.karaokey.v2.network.NetworkModule_ProvideNetworkChangeReceiverFactory.create(builder.networkModule, applicationProvider));
        // Depends on six earlier fields: applicationProvider, provideSocialSessionProvider,
        // provideManagerProvider, trackerProvider, provideLibraryManagerProvider and
        // provideNetworkChangeReceiverProvider. Moving this line above any of them passes null.
        audioTrackStorageProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.storage.AppStorageModule_ProvideProfileRepositoryFactory.create(builder.storageModule, applicationProvider, provideSocialSessionProvider, provideManagerProvider, trackerProvider, provideLibraryManagerProvider, provideNetworkChangeReceiverProvider));
        provideRecordApiServiceProvider = com.belberio.apps.karaokey.managers.record.RecordModule_ProvideRecordApiServiceFactory.create(builder.recordModule, applicationProvider);
        provideMediaRepositoryProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.record.RecordModule_ProvideRecordManagerFactory.create(builder.recordModule, applicationProvider, provideRecordApiServiceProvider));
        provideCoverStoreProvider = b.a.d_2.a(com.belberio.apps.karaokey.v2.cover.CoverModule_ProvideCoverStoreFactory.create(builder.coverModule, applicationProvider, provideSocialSessionProvider, provideManagerProvider));
        // Reads the tag manager, track storage, record manager and cover store fields, so it can
        // only follow all four.
        myAppMembersInjector = MyApp_MembersInjector.create(b.a.b_2.a(), provideDjitTagManagerProvider, audioTrackStorageProvider, provideMediaRepositoryProvider, provideCoverStoreProvider);
        sessionApiServiceProvider = com.belberio.apps.karaokey.managers.login.RemoteServicesModule_SessionApiServiceFactory.create(builder.loginModule);
        provideAdvertisingIdProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.advertising.CacheStoreProvider_ProvideAdvertisingIdProviderFactory.create(builder.advertisingModule, applicationProvider));
        provideUserServiceProvider = UserModule_ProvideUserServiceFactory.create(builder.userModule, applicationProvider);
        provideGroupServiceProvider = com.belberio.apps.karaokey.managers.group.GroupModule_ProvideGroupServiceFactory.create(builder.groupModule, applicationProvider);
        provideUploadServiceProvider = com.belberio.apps.karaokey.managers.upload.UploadModule_ProvideUploadServiceFactory.create(builder.uploadModule, applicationProvider);
        provideUploadManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.upload.UploadModule_ProvideUploadManagerFactory.create(builder.uploadModule, provideUploadServiceProvider, applicationProvider));
        storeInventoryProvider = b.a.d_2.a(StoreModule_ProvideStoreInventoryFactory.create(builder.storeModule, applicationProvider));
        // Built from seven suppliers. provideUploadManagerProvider, provideAdvertisingIdProvider
        // and storeInventoryProvider are assigned just above and must stay above this line.
        provideUserManagerProvider = b.a.d_2.a(UserModule_ProvideUserManagerFactory.create(builder.userModule, provideUserServiceProvider, provideGroupServiceProvider, applicationProvider, provideUploadManagerProvider, provideAdvertisingIdProvider, provideDjitTagManagerProvider, storeInventoryProvider));
        // Takes provideUserManagerProvider, so it must follow the user manager. Every injector
        // that takes loginManagerProvider must in turn come after this line.
        loginManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.login.AppLoginModule_ProvideKaraokeManagerFactory.create(builder.loginModule, sessionApiServiceProvider, applicationProvider, provideAdvertisingIdProvider, provideUserManagerProvider));
        provideAppInviteProvider = b.a.d_2.a(com.belberio.apps.karaokey.v2.appinvites.AppInviteModule_ProvideAppInviteFactory.create(builder.appInviteModule, applicationProvider));
        onBoardingAnalyticsProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.analytics.AnalyticsModule_ProvideOnBoardingTrackerFactory.create(builder.analyticsModule, applicationProvider));
        provideApiClientProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.push.PushModule_ProvidePushDispatcherFactory.create(builder.pushModule, applicationProvider));
        flagProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.flags.FlagModule_ProvideConfigFactory.create(builder.flagModule));
        appUpdateApiServiceProvider = com.belberio.apps.karaokey.v2.appupdate.AppUpdateModule_ProvideApiServiceFactory.create(builder.appUpdateModule);
        appUpdateManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.v2.appupdate.AppUpdateModule_ProvideAppUpdateManagerFactory.create(builder.appUpdateModule, appUpdateApiServiceProvider));
        // The widest injector, with eleven suppliers. They include flagProvider and
        // appUpdateManagerProvider, which are assigned on the lines just above.
        loginActivityMembersInjector = com.belberio.apps.karaokey.v2.login.LoginActivityInjector.create(b.a.b_2.a(), loginManagerProvider, provideUserManagerProvider, provideAppInviteProvider, provideDjitTagManagerProvider, storeInventoryProvider, trackerProvider, onBoardingAnalyticsProvider, provideApiClientProvider, provideNetworkChangeReceiverProvider, flagProvider, appUpdateManagerProvider);
        signinActivityMembersInjector = com.belberio.apps.karaokey.v2.login.SigninActivityInjector.create(b.a.b_2.a(), loginManagerProvider, provideNetworkChangeReceiverProvider);
        signUpActivityMembersInjector = SignUpActivityMembersInjector.create(b.a.b_2.a(), loginManagerProvider, provideNetworkChangeReceiverProvider);
        // Shared by afterRecordActivityMembersInjector below and loadingActivityMembersInjector
        // later, and returned by getLoadingState.
        loadingStateProvider = b.a.d_2.a(com.belberio.apps.karaokey.v2.karaoke.loading.LoadingModule_ProvideLoadingManagerFactory.create(builder.loadingModule, applicationProvider));
        afterRecordActivityMembersInjector = com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideUserManagerProvider, audioTrackStorageProvider, loadingStateProvider);
        provideSongbookApiProvider = b.a.d_2.a(com.belberio.apps.karaokey.v2.home.songbook.SongbookModule_ProvideSongbookApiServiceFactory.create(builder.songbookModule, applicationProvider));
        // Takes the songbook API supplier from the line above. The genres, songbook view and
        // onboarding injectors all read this field.
        provideSongbookManagerProvider = b.a.d_2.a(SongbookManagerFactory.create(builder.songbookModule, applicationProvider, provideSongbookApiProvider));
        genresActivityMembersInjector = com.belberio.apps.karaokey.v2.home.songbook.genre.GenresActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideCoverStoreProvider, provideSongbookManagerProvider);
        provideEventApiServiceProvider = com.belberio.apps.karaokey.v2.event.EventModule_ProvideEventApiServiceFactory.create(builder.eventModule, applicationProvider);
        // The event manager reads provideMediaRepositoryProvider, the RecordManager supplier, as
        // well as the event API from the line above. The notification adapter, home activity and
        // three notification-service injectors all take this field.
        provideEventRepositoryProvider = b.a.d_2.a(com.belberio.apps.karaokey.v2.event.EventModule_ProvideEventManagerFactory.create(builder.eventModule, applicationProvider, provideEventApiServiceProvider, provideMediaRepositoryProvider));
        notificationAdapterMembersInjector = com.belberio.apps.karaokey.adapters.NotificationAdapterMembersInjector.create(b.a.b_2.a(), provideEventRepositoryProvider);
        voiceStorageProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.storage.AppStorageModule_ProvideProfileManagerFactory.create(builder.storageModule, applicationProvider));
        homeActivityMembersInjector = com.belberio.apps.karaokey.v2.home.HomeActivityInjector.create(b.a.b_2.a(), provideManagerProvider, provideSocialSessionProvider, provideMediaRepositoryProvider, voiceStorageProvider, loginManagerProvider, onBoardingAnalyticsProvider, provideEventRepositoryProvider, provideUserManagerProvider, trackerProvider);
        // Uses the same builder.audioModule instance as provideLibraryManagerProvider above, and
        // as audioPlayerCacheProvider and provideRecordSettingsProvider in initialize2.
        provideRecordManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.audio.AudioModule_ProvideRecordManagerFactory.create(builder.audioModule, applicationProvider));
        karaokeActivityMembersInjector = com.belberio.apps.karaokey.activities.karaoke.KaraokeActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideRecordManagerProvider);
        songbookViewMembersInjector = SongbookViewMembersInjector.create(b.a.b_2.a(), provideSongbookManagerProvider, provideSocialSessionProvider, provideCoverStoreProvider);
        unlockedTracksActivityMembersInjector = com.belberio.apps.karaokey.v2.home.songbook.unlocked.UnlockedTracksActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideCoverStoreProvider, provideUserManagerProvider);
        provideTagStoreProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.tags.TagStoreModule_ProvideTagStoreFactory.create(builder.tagStoreModule));
        karaokeUpdateServiceMembersInjector = com.belberio.apps.karaokey.services.KaraokeUpdateServiceMembersInjector.create(b.a.b_2.a(), provideDjitTagManagerProvider, provideTagStoreProvider, trackerProvider);
        findAProposalFragmentMembersInjector = com.belberio.apps.karaokey.fragments.FindAProposalFragmentInjector.create(b.a.b_2.a(), provideManagerProvider);
        provideTrackManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.track.TrackModule_ProvideTrackManagerFactory.create(builder.trackModule, applicationProvider, provideSocialSessionProvider));
        loadingActivityMembersInjector = com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideTrackManagerProvider, provideRecordManagerProvider, provideLibraryManagerProvider, loadingStateProvider, onBoardingAnalyticsProvider, loginManagerProvider);
        searchActivityMembersInjector = com.belberio.apps.karaokey.v2.search.SearchActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideUserManagerProvider);
        searchKaraokeListViewMembersInjector = com.belberio.apps.karaokey.v2.search.SearchKaraokeListViewInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideCoverStoreProvider);
        followsActivityMembersInjector = com.belberio.apps.karaokey.v2.follows.FollowsActivityInjector.create(b.a.b_2.a(), provideUserManagerProvider);
        commentApiServiceProvider = com.belberio.apps.karaokey.managers.comment.CommentModule_CommentApiServiceFactory.create(builder.commentModule, applicationProvider);
        commentManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.comment.CommentModule_ProvideCommentManagerFactory.create(builder.commentModule, commentApiServiceProvider));
        groupManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.group.GroupModule_ProvideGroupManagerFactory.create(builder.groupModule, provideGroupServiceProvider));
        // Needs commentManagerProvider and groupManagerProvider from the two lines above, plus the
        // proposal, user and HeadsetMonitor suppliers from earlier.
        groupActivityMembersInjector = com.belberio.apps.karaokey.activities.GroupActivityInjector.create(b.a.b_2.a(), commentManagerProvider, provideManagerProvider, provideUserManagerProvider, groupManagerProvider, provideRecordManagerProvider);
        searchUserPanelMembersInjector = com.belberio.apps.karaokey.v2.search.SearchUserPanelInjector.create(b.a.b_2.a(), provideUserManagerProvider);
        groupMemberActivityMembersInjector = GroupMemberActivityMembersInjector.create(b.a.b_2.a(), provideUserManagerProvider);
        editionProposalActivityMembersInjector = com.belberio.apps.karaokey.activities.EditionProposalActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideManagerProvider);
        inviteProposalActivityMembersInjector = InviteProposalActivityMembersInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideUserManagerProvider, provideManagerProvider, provideMediaRepositoryProvider);
        gcmTokenIntentServiceMembersInjector = com.belberio.apps.karaokey.services.gcm.GcmTokenIntentServiceMembersInjector.create(b.a.b_2.a(), provideUserManagerProvider);
        launchNotificationSystemServiceMembersInjector = com.belberio.apps.karaokey.services.gcm.LaunchNotificationSystemServiceMembersInjector.create(b.a.b_2.a(), provideEventRepositoryProvider);
        clickNotificationServiceMembersInjector = com.belberio.apps.karaokey.services.gcm.ClickNotificationServiceMembersInjector.create(b.a.b_2.a(), provideEventRepositoryProvider);
        myGcmListenerServiceMembersInjector = com.belberio.apps.karaokey.services.gcm.MyGcmListenerServiceMembersInjector.create(b.a.b_2.a(), provideEventRepositoryProvider);
        finalizeRecordActivityMembersInjector = com.belberio.apps.karaokey.activities.FinalizeRecordActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideMediaRepositoryProvider, provideManagerProvider);
    }

    /**
     * Every field passed in here, other than the builder modules, was assigned in initialize or
     * earlier in this method.
     */
    private void initialize2(AppComponentBuilder builder) {
        // Must stay above storeActivityMembersInjector, which is the only place this field is
        // read.
        adColonyManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.adcolony.AdColonyModule_ProvideAdColonyManagerFactory.create(builder.adColonyModule, applicationProvider, provideAdvertisingIdProvider));
        storeActivityMembersInjector = com.belberio.apps.karaokey.v2.store.StoreActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideDjitTagManagerProvider, provideAdvertisingIdProvider, adColonyManagerProvider);
        karaokeSelectionActivityMembersInjector = KaraokeSelectionActivityInjector.create(b.a.b_2.a(), trackerProvider, provideRecordManagerProvider);
        onBoardingActivityMembersInjector = com.belberio.apps.karaokey.v2.home.songbook.onboarding.OnBoardingActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideCoverStoreProvider, loginManagerProvider, onBoardingAnalyticsProvider, trackerProvider, provideSongbookManagerProvider);
        userActivityCardMembersInjector = CardMembersInjector.create(b.a.b_2.a(), commentManagerProvider, provideRecordManagerProvider);
        addCommentDialogFragmentMembersInjector = com.belberio.apps.karaokey.dialogs.AddCommentDialogFragmentInjector.create(b.a.b_2.a(), commentManagerProvider);
        findFriendsFragmentMembersInjector = com.belberio.apps.karaokey.fragments.FindFriendsFragmentInjector.create(b.a.b_2.a(), provideUserManagerProvider);
        songListTracksActivityMembersInjector = com.belberio.apps.karaokey.v2.home.songbook.songlist.SongListTracksActivityInjector.create(b.a.b_2.a(), provideSocialSessionProvider, provideCoverStoreProvider);
        recordListActivityMembersInjector = com.belberio.apps.karaokey.v2.home.profile.records.RecordListActivityInjector.create(b.a.b_2.a(), provideCoverStoreProvider, provideManagerProvider);
        facebookFriendsActivityMembersInjector = com.belberio.apps.karaokey.activities.FacebookFriendsActivityInjector.create(b.a.b_2.a(), provideUserManagerProvider, provideAppInviteProvider);
        resetPasswordActivityMembersInjector = com.belberio.apps.karaokey.v2.login.ResetPasswordActivityInjector.create(b.a.b_2.a(), loginManagerProvider, provideNetworkChangeReceiverProvider);
        updatePasswordActivityMembersInjector = com.belberio.apps.karaokey.v2.login.UpdatePasswordMembersInjector.create(b.a.b_2.a(), provideUserManagerProvider, provideNetworkChangeReceiverProvider);
        // Built from builder.analyticsModule alone, the same module instance used for
        // trackerProvider and onBoardingAnalyticsProvider.
        accountManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.analytics.AnalyticsModule_SyncAnalyticsFactory.create(builder.analyticsModule));
        searchHelperProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.catalog.CatalogModule_ProvideSearchHelperFactory.create(builder.catalogModule));
        audioPlayerCacheProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.audio.AudioModule_ProvideAudioPlayerCacheFactory.create(builder.audioModule, applicationProvider));
        provideRecordSettingsProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.audio.AudioModule_ProvideRecordSettingsFactory.create(builder.audioModule));
        recordStorageProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.storage.AppStorageModule_ProvideFeedManagerFactory.create(builder.storageModule, applicationProvider));
        provideUserActivityApiServiceProvider = ApiServiceFactory.create(builder.userActivityModule, applicationProvider);
        // Needs the user-activity API supplier from the line above, and applicationProvider and
        // provideSocialSessionProvider from initialize.
        userActivityRepositoryProvider = b.a.d_2.a(com.belberio.apps.karaokey.v2.home.activity.UserActivityRepositoryFactory.create(builder.userActivityModule, provideUserActivityApiServiceProvider, applicationProvider, provideSocialSessionProvider));
        uploadPlaceholderProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.upload.UploadModule_ProvideUploadPlaceholderFactory.create(builder.uploadModule));
        noOpGroupManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.group.GroupModule_ProvideNoOpGroupManagerFactory.create(builder.groupModule));
        localCommentManagerProvider = b.a.d_2.a(com.belberio.apps.karaokey.managers.comment.CommentModule_ProvideLocalCommentManagerFactory.create(builder.commentModule));
    }

    /**
     * Forwards to myAppMembersInjector. Like every inject method here, it relies on the field the
     * constructor assigned, so it is usable as soon as construction returns.
     */
    @Override
    public void injectApp(MyApp app) {
        myAppMembersInjector.a(app);
    }

    @Override
    public void injectLoginActivity(LoginActivity activity) {
        loginActivityMembersInjector.a(activity);
    }

    @Override
    public void injectSigninActivity(SigninActivity activity) {
        signinActivityMembersInjector.a(activity);
    }

    @Override
    public void injectSignUpActivity(SignUpActivity activity) {
        signUpActivityMembersInjector.a(activity);
    }

    @Override
    public void injectAfterRecordActivity(AfterRecordActivity activity) {
        afterRecordActivityMembersInjector.a(activity);
    }

    @Override
    public void injectGenresActivity(GenresActivity activity) {
        genresActivityMembersInjector.a(activity);
    }

    /**
     * Takes a NotificationAdapter. The only supplier behind its injector is
     * provideEventRepositoryProvider.
     */
    @Override
    public void injectEventSession(com.belberio.apps.karaokey.adapters.NotificationAdapter notificationAdapter) {
        notificationAdapterMembersInjector.a(notificationAdapter);
    }

    @Override
    public void injectHomeActivity(HomeActivity activity) {
        homeActivityMembersInjector.a(activity);
    }

    @Override
    public void injectKaraokeActivity(KaraokeActivity activity) {
        karaokeActivityMembersInjector.a(activity);
    }

    @Override
    public void injectSongbookView(SongbookView songbookView) {
        songbookViewMembersInjector.a(songbookView);
    }

    @Override
    public void injectUnlockedTracksActivity(UnlockedTracksActivity activity) {
        unlockedTracksActivityMembersInjector.a(activity);
    }

    /**
     * LoginManagerImpl has no stored injector field. The call goes straight through b.a.b_2.a(),
     * the same expression passed as the first argument to every injector's create.
     */
    @Override
    public void injectLoginManagerImpl(com.belberio.apps.karaokey.managers.login.LoginManagerImpl loginManagerImpl) {
        b.a.b_2.a().a(loginManagerImpl);
    }

    @Override
    public void injectKaraokeUpdateService(KaraokeUpdateService service) {
        karaokeUpdateServiceMembersInjector.a(service);
    }

    @Override
    public void injectFindAProposalFragment(com.belberio.apps.karaokey.fragments.FindAProposalFragment findAProposalFragment) {
        findAProposalFragmentMembersInjector.a(findAProposalFragment);
    }

    @Override
    public void injectLoadingActivity(LoadingActivity activity) {
        loadingActivityMembersInjector.a(activity);
    }

    @Override
    public void injectSearchActivity(SearchActivity activity) {
        searchActivityMembersInjector.a(activity);
    }

    @Override
    public void injectSearchKaraokeListView(com.belberio.apps.karaokey.v2.search.SearchKaraokeListView searchKaraokeListView) {
        searchKaraokeListViewMembersInjector.a(searchKaraokeListView);
    }

    @Override
    public void injectFollowsActivity(FollowsActivity activity) {
        followsActivityMembersInjector.a(activity);
    }

    @Override
    public void injectGroupActivity(GroupActivity activity) {
        groupActivityMembersInjector.a(activity);
    }

    /**
     * Takes a SearchUserPanel. Its injector is built from provideUserManagerProvider only.
     */
    @Override
    public void injectSearchHistory(SearchUserPanel searchUserPanel) {
        searchUserPanelMembersInjector.a(searchUserPanel);
    }

    @Override
    public void injectGroupMemberActivity(GroupMemberActivity activity) {
        groupMemberActivityMembersInjector.a(activity);
    }

    @Override
    public void injectEditionProposalActivity(EditionProposalActivity activity) {
        editionProposalActivityMembersInjector.a(activity);
    }

    @Override
    public void injectInviteProposalActivity(InviteProposalActivity activity) {
        inviteProposalActivityMembersInjector.a(activity);
    }

    @Override
    public void injectGcmTokenIntentService(GcmTokenIntentService service) {
        gcmTokenIntentServiceMembersInjector.a(service);
    }

    @Override
    public void injectLaunchNotificationService(LaunchNotificationSystemService service) {
        launchNotificationSystemServiceMembersInjector.a(service);
    }

    @Override
    public void injectClickNotificationService(ClickNotificationService service) {
        clickNotificationServiceMembersInjector.a(service);
    }

    @Override
    public void injectGcmListenerService(MyGcmListenerService service) {
        myGcmListenerServiceMembersInjector.a(service);
    }

    /**
     * Same pattern as injectLoginManagerImpl: no stored field, the call goes through b.a.b_2.a()
     * directly.
     */
    @Override
    public void injectActivitiesAdapter(com.belberio.apps.karaokey.v2.home.activity.ActivitiesAdapter activitiesAdapter) {
        b.a.b_2.a().a(activitiesAdapter);
    }

    @Override
    public void injectFinalizeRecordActivity(FinalizeRecordActivity activity) {
        finalizeRecordActivityMembersInjector.a(activity);
    }

    @Override
    public void injectStoreActivity(StoreActivity activity) {
        storeActivityMembersInjector.a(activity);
    }

    /**
     * Same pattern as injectLoginManagerImpl.
     */
    @Override
    public void injectActivitiesLoader(ActivitiesLoader activitiesLoader) {
        b.a.b_2.a().a(activitiesLoader);
    }

    @Override
    public void injectKaraokeSelectionActivity(KaraokeSelectionActivity activity) {
        karaokeSelectionActivityMembersInjector.a(activity);
    }

    @Override
    public void injectOnBoardingActivity(OnBoardingActivity activity) {
        onBoardingActivityMembersInjector.a(activity);
    }

    @Override
    public void injectUserActivityCard(UserActivityCard userActivityCard) {
        userActivityCardMembersInjector.a(userActivityCard);
    }

    @Override
    public void injectAddCommentDialogFragment(com.belberio.apps.karaokey.dialog.AddCommentDialogFragment addCommentDialogFragment) {
        addCommentDialogFragmentMembersInjector.a(addCommentDialogFragment);
    }

    @Override
    public void injectFindFriendsFragment(com.belberio.apps.karaokey.fragments.FindFriendsFragment findFriendsFragment) {
        findFriendsFragmentMembersInjector.a(findFriendsFragment);
    }

    /**
     * Same pattern as injectLoginManagerImpl.
     */
    @Override
    public void injectGenreView(com.belberio.apps.karaokey.v2.home.songbook.genre.GenreView genreView) {
        b.a.b_2.a().a(genreView);
    }

    @Override
    public void injectSongListTracksActivity(SongListTracksActivity activity) {
        songListTracksActivityMembersInjector.a(activity);
    }

    @Override
    public void injectRecordListActivity(RecordListActivity activity) {
        recordListActivityMembersInjector.a(activity);
    }

    @Override
    public void injectFacebookFriendsActivity(FacebookFriendsActivity activity) {
        facebookFriendsActivityMembersInjector.a(activity);
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity activity) {
        resetPasswordActivityMembersInjector.a(activity);
    }

    @Override
    public void injectUpdatePasswordActivity(UpdatePasswordActivity activity) {
        updatePasswordActivityMembersInjector.a(activity);
    }

    /**
     * Same pattern as injectLoginManagerImpl.
     */
    @Override
    public void injectUltrasonicCalibrationActivity(UltrasonicCalibrationActivity activity) {
        b.a.b_2.a().a(activity);
    }

    /**
     * Each getter returns what b() of its field yields. Every field read by a getter is assigned
     * in the constructor, so none is null once construction has returned.
     */
    @Override
    public com.belberio.apps.karaokey.managers.flag.Flag getConfigStore() {
        return flagProvider.b();
    }

    @Override
    public s getAnalyticsTracker() {
        return trackerProvider.b();
    }

    /**
     * Returns the LatencyReporter from accountManagerProvider.
     */
    @Override
    public com.belberio.apps.karaokey.managers.analytics.LatencyReporter getAccountManager() {
        return accountManagerProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.managers.login.LoginManager2 getLoginManager() {
        return loginManagerProvider.b();
    }

    /**
     * Returns the KaraokeCatalog from provideSocialSessionProvider, the field passed to most
     * injectors.
     */
    @Override
    public com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog getSocialSession() {
        return provideSocialSessionProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.v2.event.EventManager getEventRepository() {
        return provideEventRepositoryProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.managers.proposal.ProposalManager getProposalManager() {
        return provideManagerProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.managers.callbacks.UserManager getUserRepository() {
        return provideUserManagerProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.v2.cover.CoverPlayerController getCoverStore() {
        return provideCoverStoreProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.managers.upload.UploadManager getUploadManager() {
        return provideUploadManagerProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.managers.track.TrackManager getTrackManager() {
        return provideTrackManagerProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.managers.audio.AudioPlayerCache getAudioPlayerCache() {
        return audioPlayerCacheProvider.b();
    }

    /**
     * Returns the AudioRecorderHolder from provideRecordSettingsProvider, which is built from
     * builder.audioModule alone.
     */
    @Override
    public AudioRecorderHolder getRecordSettings() {
        return provideRecordSettingsProvider.b();
    }

    /**
     * Returns the AudioTrackStorage from audioTrackStorageProvider, the field with six suppliers
     * in initialize.
     */
    @Override
    public com.belberio.apps.karaokey.managers.storage.AudioTrackStorage getProfileRepository() {
        return audioTrackStorageProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.managers.storage.VoiceStorage getVoiceStorage() {
        return voiceStorageProvider.b();
    }

    /**
     * Returns the RecordStorage from recordStorageProvider. It uses the same builder.storageModule
     * as the audio track and voice storage suppliers.
     */
    @Override
    public com.belberio.apps.karaokey.managers.storage.RecordStorage getFeedManager() {
        return recordStorageProvider.b();
    }

    /**
     * Returns the RecordManager from provideMediaRepositoryProvider.
     */
    @Override
    public com.belberio.apps.karaokey.managers.record.RecordManager getMediaRepository() {
        return provideMediaRepositoryProvider.b();
    }

    @Override
    public ActivitiesLoader getUserActivityRepository() {
        return userActivityRepositoryProvider.b();
    }

    /**
     * Returns the GroupManager from groupManagerProvider.
     */
    @Override
    public com.belberio.apps.karaokey.managers.group.GroupManager getGroupMemberManager() {
        return groupManagerProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.managers.comment.CommentManager getCommentManager() {
        return commentManagerProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.v2.appinvites.AppInvites getAppInviteRepository() {
        return provideAppInviteProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.v2.store.StoreInventory getStoreRepository() {
        return storeInventoryProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider getAdvertisingIdProvider() {
        return provideAdvertisingIdProvider.b();
    }

    /**
     * Returns the AudioQualityStore from provideLibraryManagerProvider.
     */
    @Override
    public com.belberio.apps.karaokey.managers.audio.AudioQualityStore getLibraryManager() {
        return provideLibraryManagerProvider.b();
    }

    /**
     * Reads provideRecordManagerProvider, the field typed for HeadsetMonitor.
     */
    @Override
    public com.belberio.apps.karaokey.managers.audio.HeadsetMonitor getHeadsetMonitor() {
        return provideRecordManagerProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.v2.home.songbook.SongbookManager getSongbookRepository() {
        return provideSongbookManagerProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.v2.karaoke.loading.LoadingManager getLoadingState() {
        return loadingStateProvider.b();
    }

    @Override
    public com.belberio.apps.karaokey.v2.network.NetworkStatus getNetworkChangeReceiver() {
        return provideNetworkChangeReceiverProvider.b();
    }
}
