/*
 * Builds the app's dependency graph as a Dagger-style component: the constructor takes an
 * AppComponentBuilder whose module fields feed factory create calls, and initialize and then
 * initialize2 store the resulting Provider and MembersInjector objects in fields. Most managers
 * and stores are wrapped in dagger.internal.DoubleCheck.provider, so each is built on its first
 * get() and then shared by every injector and getter that holds that provider. The inject methods
 * fill the fields of objects made elsewhere, such as activities, services, views and adapters, by
 * passing them to the matching injector. The accessor methods return provider.get() for callers
 * that pull a dependency themselves. Fields are written only during construction, so once an
 * instance exists its methods can be called in any order.
 */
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
import com.belberio.apps.karaokey.v2.store.StoreInventory_Factory;
import com.google.android.gms.analytics.Tracker;

/**
 * Every field below is either a Provider, which hands out a dependency on get(), or a
 * MembersInjector, which fills fields on an object that already exists. The inject methods read
 * the injectors, the accessor methods read the providers, and a few providers are read only by
 * other providers while they are being wired.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Declared first but assigned late in initialize. It is built from builder.flagModule alone,
     * and only loginActivityMembersInjector and flag() read it.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.flag.Flag> flagProvider;
    /**
     * Stored as create returned it, with no DoubleCheck wrapping. Its only reader is
     * appUpdateManagerProvider, which is memoized, so this supplier is consulted when that manager
     * is first built.
     */
    private javax.inject.Provider<AppUpdateApiService> appUpdateApiServiceProvider;
    /**
     * Read only by loginActivityMembersInjector. No accessor method exposes it, so code outside
     * this class gets the AppUpdateManager only through injection into LoginActivity.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.v2.appupdate.AppUpdateManager> appUpdateManagerProvider;
    /**
     * Takes eleven providers, more than any other injector here. Because it reads flagProvider and
     * appUpdateManagerProvider, it has to be created after both of them.
     */
    private dagger.MembersInjector<LoginActivity> loginActivityMembersInjector;
    private dagger.MembersInjector<SigninActivity> signinActivityMembersInjector;
    private dagger.MembersInjector<SignUpActivity> signUpActivityMembersInjector;
    private javax.inject.Provider<com.belberio.apps.karaokey.v2.karaoke.loading.LoadingManager> loadingManagerProvider;
    private dagger.MembersInjector<AfterRecordActivity> afterRecordActivityMembersInjector;
    /**
     * The only ApiService supplier here wrapped in DoubleCheck, so its first get() fixes one
     * SongbookApiService for the component's lifetime. Only provideSongbookManagerProvider reads
     * it.
     */
    private javax.inject.Provider<SongbookApiService> provideSongbookApiProvider;
    /**
     * Passed to the genres, songbook-view and onboarding injectors, and returned by
     * songbookManager(). Through DoubleCheck these all see one SongbookManager.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.v2.home.songbook.SongbookManager> provideSongbookManagerProvider;
    private dagger.MembersInjector<GenresActivity> genresActivityMembersInjector;
    private javax.inject.Provider<EventApiService> provideEventApiServiceProvider;
    /**
     * Memoized, so the notification adapter, the home activity, the three notification services
     * and eventManager() all share one EventManager.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.v2.event.EventManager> provideEventManagerProvider;
    private dagger.MembersInjector<com.belberio.apps.karaokey.adapters.NotificationAdapter> notificationAdapterMembersInjector;
    /**
     * Read by homeActivityMembersInjector and voiceStorage(), and built from
     * builder.storageModule, the same module the audio-track and record storage factories use.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.storage.VoiceStorage> voiceStorageProvider;
    private dagger.MembersInjector<HomeActivity> homeActivityMembersInjector;
    /**
     * Supplies HeadsetMonitor. It is passed to the karaoke, loading, group, karaoke-selection and
     * user-activity-card injectors, and headsetMonitor() returns from it.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.audio.HeadsetMonitor> provideHeadsetMonitorProvider;
    private dagger.MembersInjector<KaraokeActivity> karaokeActivityMembersInjector;
    private dagger.MembersInjector<SongbookView> songbookViewMembersInjector;
    private dagger.MembersInjector<UnlockedTracksActivity> unlockedTracksActivityMembersInjector;
    /**
     * Built from builder.tagStoreModule alone and read only by
     * karaokeUpdateServiceMembersInjector. No accessor method returns it.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.tags.TagStore> provideTagStoreProvider;
    private dagger.MembersInjector<KaraokeUpdateService> karaokeUpdateServiceMembersInjector;
    private dagger.MembersInjector<com.belberio.apps.karaokey.fragments.FindAProposalFragment> findAProposalFragmentMembersInjector;
    /**
     * Needs provideKaraokeCatalogProvider at creation. Read by loadingActivityMembersInjector and
     * lyricsManager().
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.lyrics.LyricsManager> provideLyricsManagerProvider;
    private dagger.MembersInjector<LoadingActivity> loadingActivityMembersInjector;
    private dagger.MembersInjector<SearchActivity> searchActivityMembersInjector;
    private dagger.MembersInjector<UpdatePasswordActivity> updatePasswordActivityMembersInjector;
    /**
     * Supplies LatencyReporter, which latencyReporter() returns.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.analytics.LatencyReporter> latencyReporterProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.catalog.SearchHelper> searchHelperProvider;
    /**
     * Assigned in initialize2 and read only by audioPlayerCache(). No injector takes it.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.audio.AudioPlayerCache> audioPlayerCacheProvider;
    private javax.inject.Provider<AudioRecorderHolder> provideAudioRecorderHolderProvider;
    /**
     * Assigned in initialize2 and read only by recordStorage().
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.storage.RecordStorage> recordStorageProvider;
    /**
     * Stored without DoubleCheck. Its only reader is userActivityRepositoryProvider, so it must be
     * assigned before that field.
     */
    private javax.inject.Provider<UserActivityApiService> provideUserActivityApiServiceProvider;
    /**
     * The field name says repository but the type is ActivitiesLoader. activitiesLoader() returns
     * the memoized instance from it.
     */
    private javax.inject.Provider<ActivitiesLoader> userActivityRepositoryProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.upload.UploadPlaceholder> uploadPlaceholderProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.group.NoOpGroupManager> noOpGroupManagerProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.comment.LocalCommentManager> localCommentManagerProvider;
    private dagger.MembersInjector<com.belberio.apps.karaokey.v2.search.SearchKaraokeListView> searchKaraokeListViewMembersInjector;
    private dagger.MembersInjector<FollowsActivity> followsActivityMembersInjector;
    /**
     * Raw supplier of CommentApiService, read only when commentManagerProvider builds its
     * CommentManager.
     */
    private javax.inject.Provider<CommentApiService> commentApiServiceProvider;
    /**
     * Shared by the group activity, user activity card and add-comment dialog injectors and by
     * commentManager(), so all of them see one CommentManager.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.comment.CommentManager> commentManagerProvider;
    /**
     * Built from provideGroupServiceProvider, the same GroupApiService supplier that
     * provideUserManagerProvider receives.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.group.GroupManager> groupManagerProvider;
    private dagger.MembersInjector<GroupActivity> groupActivityMembersInjector;
    private dagger.MembersInjector<SearchUserPanel> searchUserPanelMembersInjector;
    private dagger.MembersInjector<GroupMemberActivity> groupMemberActivityMembersInjector;
    private dagger.MembersInjector<EditionProposalActivity> editionProposalActivityMembersInjector;
    private dagger.MembersInjector<InviteProposalActivity> inviteProposalActivityMembersInjector;
    private dagger.MembersInjector<GcmTokenIntentService> gcmTokenIntentServiceMembersInjector;
    private dagger.MembersInjector<LaunchNotificationSystemService> launchNotificationSystemServiceMembersInjector;
    private dagger.MembersInjector<ClickNotificationService> clickNotificationServiceMembersInjector;
    private dagger.MembersInjector<MyGcmListenerService> myGcmListenerServiceMembersInjector;
    private dagger.MembersInjector<FinalizeRecordActivity> finalizeRecordActivityMembersInjector;
    /**
     * Created in initialize2 from applicationProvider and provideAdvertisingIdProvider, and read
     * only by storeActivityMembersInjector.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.adcolony.AdColonyManager> adColonyManagerProvider;
    private dagger.MembersInjector<StoreActivity> storeActivityMembersInjector;
    private dagger.MembersInjector<KaraokeSelectionActivity> karaokeSelectionActivityMembersInjector;
    private dagger.MembersInjector<OnBoardingActivity> onBoardingActivityMembersInjector;
    private dagger.MembersInjector<UserActivityCard> userActivityCardMembersInjector;
    private dagger.MembersInjector<com.belberio.apps.karaokey.dialog.AddCommentDialogFragment> addCommentDialogFragmentMembersInjector;
    private dagger.MembersInjector<com.belberio.apps.karaokey.fragments.FindFriendsFragment> findFriendsFragmentMembersInjector;
    private dagger.MembersInjector<SongListTracksActivity> songListTracksActivityMembersInjector;
    private dagger.MembersInjector<RecordListActivity> recordListActivityMembersInjector;
    private dagger.MembersInjector<FacebookFriendsActivity> facebookFriendsActivityMembersInjector;
    private dagger.MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;
    /**
     * Root of the graph. It is assigned first because nearly every factory below takes it, and it
     * is the one field built from builder.appModule.
     */
    private javax.inject.Provider<Application> applicationProvider;
    /**
     * Read by the MyApp, login, karaoke-update and store injectors and by the UserManager factory.
     * No accessor method returns it.
     */
    private javax.inject.Provider<com.belberio.android.sdk.tagmanager.DjitTagManager> provideDjitTagManagerProvider;
    /**
     * Memoized catalog shared by more injectors and managers than any other field, including the
     * audio track storage, proposal manager, lyrics and cover player factories.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog> provideKaraokeCatalogProvider;
    private javax.inject.Provider<ProposalApiService> proposalApiServiceProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.proposal.ProposalManager> provideProposalManagerProvider;
    /**
     * One Tracker reaches the login, home, karaoke-update, karaoke-selection and onboarding
     * injectors, the audio track storage factory and tracker().
     */
    private javax.inject.Provider<Tracker> trackerProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.audio.AudioQualityStore> provideAudioQualityStoreProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.v2.network.NetworkStatus> provideNetworkStatusProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.storage.AudioTrackStorage> audioTrackStorageProvider;
    private javax.inject.Provider<RecordApiService> provideRecordApiServiceProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.record.RecordManager> provideRecordManagerProvider;
    /**
     * Depends on the catalog and proposal manager. It is shared by MyApp and by the genres,
     * songbook, search-list, unlocked, onboarding, song-list and record-list injectors.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.v2.cover.CoverPlayerController> provideCoverPlayerControllerProvider;
    /**
     * Fills MyApp with the tag manager, audio track storage, record manager and cover player
     * controller. It is built in initialize before most other injectors, and each of those four
     * suppliers is assigned on an earlier line.
     */
    private dagger.MembersInjector<MyApp> myAppMembersInjector;
    private javax.inject.Provider<SessionApiService> sessionApiServiceProvider;
    /**
     * Read by the UserManager, LoginManager2 and AdColonyManager factories, by the store injector
     * and by advertisingIdProvider().
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider> provideAdvertisingIdProvider;
    private javax.inject.Provider<UserApiService> provideUserServiceProvider;
    private javax.inject.Provider<GroupApiService> provideGroupServiceProvider;
    private javax.inject.Provider<UploadApiService> provideUploadServiceProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.upload.UploadManager> provideUploadManagerProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.v2.store.StoreInventory> storeInventoryProvider;
    /**
     * Injected into more screens than any other manager here. Its factory takes seven suppliers,
     * so it is assigned only after all of them.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.callbacks.UserManager> provideUserManagerProvider;
    /**
     * Typed LoginManager2. It is built from the session API, application, advertising id and
     * UserManager suppliers, so it must follow provideUserManagerProvider.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.login.LoginManager2> loginManagerProvider;
    private javax.inject.Provider<com.belberio.apps.karaokey.v2.appinvites.AppInvites> provideAppInviteProvider;
    /**
     * Memoized analytics object shared by the login, home, loading and onboarding injectors. No
     * accessor method returns it.
     */
    private javax.inject.Provider<com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics> onBoardingAnalyticsProvider;
    private javax.inject.Provider<com.belberio.android.sdk.push.PushDispatcher> providePushDispatcherProvider;

    /**
     * Package-private, so only code in this package can construct the component directly;
     * builder() gives other callers a starting point.
     */
    AppComponentImpl(AppComponentBuilder builder) {
        // This check only runs when assertions are enabled. Otherwise a null builder fails with a
        // NullPointerException at the first builder.appModule read in initialize.
        assert builder != null;
        // initialize must run before initialize2. initialize2 passes applicationProvider,
        // provideAdvertisingIdProvider, provideKaraokeCatalogProvider,
        // provideDjitTagManagerProvider, trackerProvider and others that only initialize assigns.
        // Swapping the two calls would hand those factories null. No line in initialize reads a
        // field that initialize2 sets.
        initialize(builder);
        initialize2(builder);
    }

    /**
     * Returns a new builder on every call, so module values set on one builder do not carry over
     * to another.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Assigns the first batch of fields in dependency order: each line reads only fields set on
     * earlier lines. For example, provideUserManagerProvider needs seven suppliers, and all seven
     * appear above it. Inserting a new binding means placing it below everything it reads, or the
     * factory receives null.
     */
    private void initialize(AppComponentBuilder builder) {
        // Not wrapped in DoubleCheck. What each get() yields depends only on how
        // AppModule_ProvideApplicationFactory builds it from builder.appModule.
        applicationProvider = AppModule_ProvideApplicationFactory.create(builder.appModule);
        // DoubleCheck.provider memoizes the wrapped factory: the first get() builds the instance
        // under a lock and later calls return that same object. This is the pattern used for every
        // manager, store and controller below.
        provideDjitTagManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.config.ContainerHolderFactory.create(builder.tagManagerModule, applicationProvider));
        provideKaraokeCatalogProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.catalog.KaraokeCatalogFactory.create(builder.catalogModule, applicationProvider));
        // Kept as returned by create, without the DoubleCheck.provider wrapping the manager on the next line
        // gets. Most ApiService fields are stored this way; provideSongbookApiProvider is the one
        // that is wrapped.
        proposalApiServiceProvider = com.belberio.apps.karaokey.managers.proposal.ProposalModule_ProvideApiServiceFactory.create(builder.proposalModule, applicationProvider);
        // Needs proposalApiServiceProvider and provideKaraokeCatalogProvider, both assigned above.
        provideProposalManagerProvider = dagger.internal.DoubleCheck.provider(ProposalModule_ProvideManagerFactory.create(builder.proposalModule, proposalApiServiceProvider, provideKaraokeCatalogProvider));
        // Memoized like the managers, so every holder of trackerProvider gets the same Tracker
        // instance.
        trackerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.analytics.TrackerFactory.create(builder.analyticsModule, applicationProvider));
        provideAudioQualityStoreProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.audio.AudioQualityStoreFactory.create(builder.audioManagersModule, applicationProvider));
        provideNetworkStatusProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.v2.network.NetworkModule_ProvideNetworkChangeReceiverFactory.create(builder.networkModule, applicationProvider));
        // Depends on six earlier fields: applicationProvider, provideKaraokeCatalogProvider,
        // provideProposalManagerProvider, trackerProvider, provideAudioQualityStoreProvider and
        // provideNetworkStatusProvider. Moving this line above any of them passes null.
        audioTrackStorageProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.storage.AudioTrackStorage_Factory.create(builder.storageModule, applicationProvider, provideKaraokeCatalogProvider, provideProposalManagerProvider, trackerProvider, provideAudioQualityStoreProvider, provideNetworkStatusProvider));
        // Raw RecordApiService supplier. Its only reader is the record manager factory on the next
        // line.
        provideRecordApiServiceProvider = com.belberio.apps.karaokey.managers.record.RecordModule_ProvideRecordApiServiceFactory.create(builder.recordModule, applicationProvider);
        // Needs provideRecordApiServiceProvider from the line above. The event manager, MyApp,
        // home, invite and finalize injectors and recordManager() all read the result.
        provideRecordManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.record.RecordModule_ProvideRecordManagerFactory.create(builder.recordModule, applicationProvider, provideRecordApiServiceProvider));
        provideCoverPlayerControllerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.v2.cover.CoverModuleFactory.create(builder.coverModule, applicationProvider, provideKaraokeCatalogProvider, provideProposalManagerProvider));
        // Every supplier passed here is already memoized above, so MyApp receives the same tag
        // manager, storage, record manager and cover controller that other injectors get.
        myAppMembersInjector = MyApp_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideDjitTagManagerProvider, audioTrackStorageProvider, provideRecordManagerProvider, provideCoverPlayerControllerProvider);
        // Built from builder.sessionModule alone, with no application supplier. It is read only by
        // loginManagerProvider.
        sessionApiServiceProvider = com.belberio.apps.karaokey.managers.login.SessionApiServiceFactory.create(builder.sessionModule);
        // Assigned before user, login and AdColony managers, all of which take it as an argument.
        provideAdvertisingIdProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProviderFactory.create(builder.advertisingIdModule, applicationProvider));
        // Raw UserApiService supplier, used only as the first argument of the UserManager factory.
        provideUserServiceProvider = UserModule_ProvideUserServiceFactory.create(builder.userModule, applicationProvider);
        // Raw GroupApiService supplier. Both provideUserManagerProvider and groupManagerProvider
        // take it.
        provideGroupServiceProvider = com.belberio.apps.karaokey.managers.group.GroupApiServiceFactory.create(builder.groupModule, applicationProvider);
        // Raw UploadApiService supplier, read only by the upload manager factory on the next line.
        provideUploadServiceProvider = com.belberio.apps.karaokey.managers.upload.UploadApiServiceFactory.create(builder.uploadModule, applicationProvider);
        // Here the service supplier comes before applicationProvider, unlike most factories in
        // this class. The argument order must match the factory's create signature.
        provideUploadManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.upload.UploadManagerFactory.create(builder.uploadModule, provideUploadServiceProvider, applicationProvider));
        // Memoized StoreInventory shared by the UserManager factory, the login injector and
        // storeInventory().
        storeInventoryProvider = dagger.internal.DoubleCheck.provider(StoreInventory_Factory.create(builder.storeModule, applicationProvider));
        // Must come after the user, group and upload services, the upload manager, the advertising
        // id, the tag manager and the store inventory, since it passes all of them to the factory.
        provideUserManagerProvider = dagger.internal.DoubleCheck.provider(UserModule_ProvideUserManagerFactory.create(builder.userModule, provideUserServiceProvider, provideGroupServiceProvider, applicationProvider, provideUploadManagerProvider, provideAdvertisingIdProvider, provideDjitTagManagerProvider, storeInventoryProvider));
        // Placed after provideUserManagerProvider because it passes that supplier to the login
        // manager factory.
        loginManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.login.LoginManagerFactory.create(builder.sessionModule, sessionApiServiceProvider, applicationProvider, provideAdvertisingIdProvider, provideUserManagerProvider));
        // Read by the login and Facebook-friends injectors and returned by appInvites().
        provideAppInviteProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.v2.appinvites.AppInvitesModule_ProvideAppInvitesFactory.create(builder.appInvitesModule, applicationProvider));
        onBoardingAnalyticsProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalyticsFactory.create(builder.analyticsModule, applicationProvider));
        // Only loginActivityMembersInjector reads this PushDispatcher supplier. No accessor method
        // exposes it.
        providePushDispatcherProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.push.PushModule_ProvidePushManagerFactory.create(builder.pushModule, applicationProvider));
        flagProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.flag.FlagFactory.create(builder.flagModule));
        appUpdateApiServiceProvider = com.belberio.apps.karaokey.v2.appupdate.ApiServiceFactory.create(builder.appUpdateModule);
        // Needs appUpdateApiServiceProvider from the line above, and must exist before
        // loginActivityMembersInjector.
        appUpdateManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.v2.appupdate.AppUpdateManagerFactory.create(builder.appUpdateModule, appUpdateApiServiceProvider));
        // Reads flagProvider and appUpdateManagerProvider, so it can only come after both are
        // assigned.
        loginActivityMembersInjector = com.belberio.apps.karaokey.v2.login.LoginActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), loginManagerProvider, provideUserManagerProvider, provideAppInviteProvider, provideDjitTagManagerProvider, storeInventoryProvider, trackerProvider, onBoardingAnalyticsProvider, providePushDispatcherProvider, provideNetworkStatusProvider, flagProvider, appUpdateManagerProvider);
        // Same two suppliers as the sign-up and reset-password injectors: the login manager and
        // the network status.
        signinActivityMembersInjector = com.belberio.apps.karaokey.v2.login.SigninActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), loginManagerProvider, provideNetworkStatusProvider);
        signUpActivityMembersInjector = SignUpActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), loginManagerProvider, provideNetworkStatusProvider);
        // Shared by afterRecordActivityMembersInjector below and loadingActivityMembersInjector
        // later, and returned by loadingManager().
        loadingManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.v2.karaoke.loading.LoadingManagerFactory.create(builder.loadingModule, applicationProvider));
        // Receives loadingManagerProvider from the line above, so AfterRecordActivity and
        // LoadingActivity share one LoadingManager.
        afterRecordActivityMembersInjector = com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivityInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideUserManagerProvider, audioTrackStorageProvider, loadingManagerProvider);
        provideSongbookApiProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.v2.home.songbook.SongbookApiServiceFactory.create(builder.songbookModule, applicationProvider));
        // Needs provideSongbookApiProvider from the line above, and must exist before the genres
        // injector that follows.
        provideSongbookManagerProvider = dagger.internal.DoubleCheck.provider(SongbookManagerFactory.create(builder.songbookModule, applicationProvider, provideSongbookApiProvider));
        // Placed after provideSongbookManagerProvider because it passes that supplier along with
        // the catalog and cover controller.
        genresActivityMembersInjector = com.belberio.apps.karaokey.v2.home.songbook.genre.GenresActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideCoverPlayerControllerProvider, provideSongbookManagerProvider);
        // Raw EventApiService supplier, consumed only by the event manager factory below.
        provideEventApiServiceProvider = com.belberio.apps.karaokey.v2.event.EventApiServiceFactory.create(builder.eventModule, applicationProvider);
        // The event manager reads provideRecordManagerProvider, the RecordManager supplier, as
        // well as the event API from the line above. The notification adapter, home activity and
        // three notification-service injectors all take this field.
        provideEventManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.v2.event.EventManagerFactory.create(builder.eventModule, applicationProvider, provideEventApiServiceProvider, provideRecordManagerProvider));
        notificationAdapterMembersInjector = com.belberio.apps.karaokey.adapters.NotificationAdapterInjector.create(dagger.internal.MembersInjectors.noOp(), provideEventManagerProvider);
        // Assigned just before the home injector, its only injector reader.
        voiceStorageProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.storage.VoiceStorage_Factory.create(builder.storageModule, applicationProvider));
        // Takes nine suppliers. It has to follow provideEventManagerProvider and
        // voiceStorageProvider, which are the last of them assigned.
        homeActivityMembersInjector = com.belberio.apps.karaokey.v2.home.HomeActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideProposalManagerProvider, provideKaraokeCatalogProvider, provideRecordManagerProvider, voiceStorageProvider, loginManagerProvider, onBoardingAnalyticsProvider, provideEventManagerProvider, provideUserManagerProvider, trackerProvider);
        // Uses the same builder.audioManagersModule instance as provideAudioQualityStoreProvider above, and
        // as audioPlayerCacheProvider and provideAudioRecorderHolderProvider in initialize2.
        provideHeadsetMonitorProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.audio.HeadsetMonitorFactory.create(builder.audioManagersModule, applicationProvider));
        // Placed after provideHeadsetMonitorProvider because it passes that supplier along with
        // the catalog.
        karaokeActivityMembersInjector = com.belberio.apps.karaokey.activities.karaoke.KaraokeActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideHeadsetMonitorProvider);
        // Holds the same songbook manager, catalog and cover controller suppliers as the genres
        // injector, but in a different argument order.
        songbookViewMembersInjector = SongbookViewMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideSongbookManagerProvider, provideKaraokeCatalogProvider, provideCoverPlayerControllerProvider);
        unlockedTracksActivityMembersInjector = com.belberio.apps.karaokey.v2.home.songbook.unlocked.UnlockedTracksActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideCoverPlayerControllerProvider, provideUserManagerProvider);
        // Built from builder.tagStoreModule with no application supplier.
        provideTagStoreProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.tags.TagStoreFactory.create(builder.tagStoreModule));
        // Created after provideTagStoreProvider, since it reads it together with the tag manager
        // and tracker.
        karaokeUpdateServiceMembersInjector = com.belberio.apps.karaokey.services.KaraokeUpdateServiceInjectorFactory.create(dagger.internal.MembersInjectors.noOp(), provideDjitTagManagerProvider, provideTagStoreProvider, trackerProvider);
        findAProposalFragmentMembersInjector = com.belberio.apps.karaokey.fragments.FindAProposalFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideProposalManagerProvider);
        // Needs the catalog supplier and must exist before loadingActivityMembersInjector, which
        // reads it.
        provideLyricsManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.lyrics.LyricsManagerFactory.create(builder.lyricsModule, applicationProvider, provideKaraokeCatalogProvider));
        // Among the last injectors in initialize, because it needs the lyrics manager, headset
        // monitor, audio quality store, loading manager, onboarding analytics and login manager to
        // be set first.
        loadingActivityMembersInjector = com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideLyricsManagerProvider, provideHeadsetMonitorProvider, provideAudioQualityStoreProvider, loadingManagerProvider, onBoardingAnalyticsProvider, loginManagerProvider);
        searchActivityMembersInjector = com.belberio.apps.karaokey.v2.search.SearchActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideUserManagerProvider);
        searchKaraokeListViewMembersInjector = com.belberio.apps.karaokey.v2.search.SearchKaraokeListMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideCoverPlayerControllerProvider);
        followsActivityMembersInjector = com.belberio.apps.karaokey.v2.follows.FollowsActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideUserManagerProvider);
        // Raw supplier of CommentApiService, built from builder.commentManagerModule and the
        // application.
        commentApiServiceProvider = com.belberio.apps.karaokey.managers.comment.CommentApiServiceFactory.create(builder.commentManagerModule, applicationProvider);
        // Built from the comment API supplier alone. It must be assigned before the group activity
        // injector here and before the card and dialog injectors in initialize2.
        commentManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.comment.CommentManagerFactory.create(builder.commentManagerModule, commentApiServiceProvider));
        // Reuses provideGroupServiceProvider from earlier in initialize rather than creating a
        // second group API supplier.
        groupManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.group.GroupManagerFactory.create(builder.groupModule, provideGroupServiceProvider));
        // Placed after commentManagerProvider and groupManagerProvider, the two newest of its five
        // suppliers.
        groupActivityMembersInjector = com.belberio.apps.karaokey.activities.GroupActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), commentManagerProvider, provideProposalManagerProvider, provideUserManagerProvider, groupManagerProvider, provideHeadsetMonitorProvider);
        searchUserPanelMembersInjector = com.belberio.apps.karaokey.v2.search.SearchUserPanelMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideUserManagerProvider);
        groupMemberActivityMembersInjector = GroupMemberActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideUserManagerProvider);
        editionProposalActivityMembersInjector = com.belberio.apps.karaokey.activities.EditionProposalActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideProposalManagerProvider);
        // Takes catalog, user, proposal and record manager suppliers, all assigned earlier in
        // initialize.
        inviteProposalActivityMembersInjector = InviteProposalActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideUserManagerProvider, provideProposalManagerProvider, provideRecordManagerProvider);
        // Only the user manager supplier is given to this injector.
        gcmTokenIntentServiceMembersInjector = com.belberio.apps.karaokey.services.gcm.GcmTokenIntentServiceMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideUserManagerProvider);
        // This and the next two notification-service injectors each take only
        // provideEventManagerProvider.
        launchNotificationSystemServiceMembersInjector = com.belberio.apps.karaokey.services.gcm.LaunchNotificationSystemServiceMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideEventManagerProvider);
        clickNotificationServiceMembersInjector = com.belberio.apps.karaokey.services.gcm.ClickNotificationServiceMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideEventManagerProvider);
        myGcmListenerServiceMembersInjector = com.belberio.apps.karaokey.services.gcm.MyGcmListenerServiceMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideEventManagerProvider);
        // Built from three suppliers assigned earlier: the catalog, the record manager and the
        // proposal manager.
        finalizeRecordActivityMembersInjector = com.belberio.apps.karaokey.activities.FinalizeRecordActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideRecordManagerProvider, provideProposalManagerProvider);
    }

    /**
     * Second batch of assignments. Each line reads fields from initialize, such as
     * applicationProvider, trackerProvider, commentManagerProvider and loginManagerProvider, so
     * this method depends on initialize having run. Within this method, adColonyManagerProvider
     * comes before the store injector and the user-activity API before its repository, for the
     * same reason.
     */
    private void initialize2(AppComponentBuilder builder) {
        // Needs provideAdvertisingIdProvider from initialize.
        adColonyManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.adcolony.AdColonyManagerFactory.create(builder.adColonyModule, applicationProvider, provideAdvertisingIdProvider));
        // Placed after adColonyManagerProvider, which it reads together with the catalog, tag
        // manager and advertising id.
        storeActivityMembersInjector = com.belberio.apps.karaokey.v2.store.StoreActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideDjitTagManagerProvider, provideAdvertisingIdProvider, adColonyManagerProvider);
        // Takes only the tracker and headset monitor, both assigned in initialize.
        karaokeSelectionActivityMembersInjector = KaraokeSelectionActivityInjector.create(dagger.internal.MembersInjectors.noOp(), trackerProvider, provideHeadsetMonitorProvider);
        // Six suppliers, all from initialize, including provideSongbookManagerProvider and
        // loginManagerProvider.
        onBoardingActivityMembersInjector = com.belberio.apps.karaokey.v2.home.songbook.onboarding.OnBoardingActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideCoverPlayerControllerProvider, loginManagerProvider, onBoardingAnalyticsProvider, trackerProvider, provideSongbookManagerProvider);
        // Reads commentManagerProvider from initialize, so UserActivityCard shares the
        // CommentManager used by the group screen and the comment dialog.
        userActivityCardMembersInjector = CardMembersInjector.create(dagger.internal.MembersInjectors.noOp(), commentManagerProvider, provideHeadsetMonitorProvider);
        // Gets the same memoized CommentManager supplier as the card injector above.
        addCommentDialogFragmentMembersInjector = com.belberio.apps.karaokey.dialog.AddCommentDialogFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), commentManagerProvider);
        findFriendsFragmentMembersInjector = com.belberio.apps.karaokey.fragments.FindFriendsFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideUserManagerProvider);
        songListTracksActivityMembersInjector = com.belberio.apps.karaokey.v2.home.songbook.songlist.SongListTracksActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideKaraokeCatalogProvider, provideCoverPlayerControllerProvider);
        // Takes the cover controller and proposal manager, with no catalog supplier.
        recordListActivityMembersInjector = com.belberio.apps.karaokey.v2.home.profile.records.RecordListActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideCoverPlayerControllerProvider, provideProposalManagerProvider);
        // Pairs the user manager with the app-invites supplier assigned in initialize.
        facebookFriendsActivityMembersInjector = com.belberio.apps.karaokey.activities.FacebookFriendsActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideUserManagerProvider, provideAppInviteProvider);
        // Same two-supplier shape as the sign-in and sign-up injectors.
        resetPasswordActivityMembersInjector = com.belberio.apps.karaokey.v2.login.ResetPasswordActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), loginManagerProvider, provideNetworkStatusProvider);
        // Takes the user manager rather than the login manager, along with the network status.
        updatePasswordActivityMembersInjector = com.belberio.apps.karaokey.v2.login.UpdatePasswordMembersInjector.create(dagger.internal.MembersInjectors.noOp(), provideUserManagerProvider, provideNetworkStatusProvider);
        // Built from builder.analyticsModule alone. The same module also backs trackerProvider and
        // onBoardingAnalyticsProvider in initialize.
        latencyReporterProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.analytics.LatencyReporterFactory.create(builder.analyticsModule));
        searchHelperProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.catalog.SearchHelperFactory.create(builder.catalogModule));
        // Uses the shared builder.audioManagersModule with the application supplier.
        audioPlayerCacheProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.audio.AudioPlayerCacheFactory.create(builder.audioManagersModule, applicationProvider));
        // Unlike its audio siblings, this factory takes builder.audioManagersModule only, with no
        // application supplier.
        provideAudioRecorderHolderProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.audio.AudioRecorderHolderFactory.create(builder.audioManagersModule));
        // Built from builder.storageModule, like the audio-track and voice storage providers.
        recordStorageProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.storage.RecordStorage_Factory.create(builder.storageModule, applicationProvider));
        // Stored raw. This ApiServiceFactory is the one imported from the v2 home activity
        // package, not the app-update factory of the same simple name.
        provideUserActivityApiServiceProvider = ApiServiceFactory.create(builder.activityModule, applicationProvider);
        // Needs the user-activity API supplier from the line above, and applicationProvider and
        // provideKaraokeCatalogProvider from initialize.
        userActivityRepositoryProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.v2.home.activity.UserActivityRepositoryFactory.create(builder.activityModule, provideUserActivityApiServiceProvider, applicationProvider, provideKaraokeCatalogProvider));
        uploadPlaceholderProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.upload.UploadPlaceholderFactory.create(builder.uploadModule));
        noOpGroupManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.group.NoOpGroupManagerFactory.create(builder.groupModule));
        localCommentManagerProvider = dagger.internal.DoubleCheck.provider(com.belberio.apps.karaokey.managers.comment.LocalCommentManagerFactory.create(builder.commentManagerModule));
    }

    @Override
    public void inject(MyApp app) {
        // Delegates to myAppMembersInjector. Because every supplier behind it is memoized,
        // injecting MyApp twice hands it the same instances both times.
        myAppMembersInjector.injectMembers(app);
    }

    @Override
    public void inject(LoginActivity activity) {
        // Fills LoginActivity from the eleven suppliers given to loginActivityMembersInjector in
        // initialize.
        loginActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SigninActivity activity) {
        signinActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SignUpActivity activity) {
        signUpActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AfterRecordActivity activity) {
        // The LoadingManager that lands here is the same one loadingManager() returns.
        afterRecordActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(GenresActivity activity) {
        genresActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Takes a NotificationAdapter. The only supplier behind its injector is
     * provideEventManagerProvider.
     */
    @Override
    public void inject(com.belberio.apps.karaokey.adapters.NotificationAdapter notificationAdapter) {
        notificationAdapterMembersInjector.injectMembers(notificationAdapter);
    }

    @Override
    public void inject(HomeActivity activity) {
        // Fills HomeActivity from the nine suppliers given to homeActivityMembersInjector.
        homeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(KaraokeActivity activity) {
        // Only the catalog and headset monitor reach KaraokeActivity through this injector.
        karaokeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SongbookView songbookView) {
        // Accepts a view rather than an activity. Injection applies to whatever SongbookView
        // instance the caller passes.
        songbookViewMembersInjector.injectMembers(songbookView);
    }

    @Override
    public void inject(UnlockedTracksActivity activity) {
        unlockedTracksActivityMembersInjector.injectMembers(activity);
    }

    /**
     * LoginManagerImpl has no stored injector field. The call goes straight through dagger.internal.MembersInjectors.noOp(),
     * the same expression passed as the first argument to every injector's create.
     */
    @Override
    public void inject(com.belberio.apps.karaokey.managers.login.LoginManagerImpl loginManagerImpl) {
        dagger.internal.MembersInjectors.noOp().injectMembers(loginManagerImpl);
    }

    @Override
    public void inject(KaraokeUpdateService service) {
        // Supplies the service with the tag manager, tag store and tracker.
        karaokeUpdateServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(com.belberio.apps.karaokey.fragments.FindAProposalFragment findAProposalFragment) {
        findAProposalFragmentMembersInjector.injectMembers(findAProposalFragment);
    }

    @Override
    public void inject(LoadingActivity activity) {
        // The injected LoadingManager is shared with AfterRecordActivity, since both injectors
        // hold the same memoized supplier.
        loadingActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchActivity activity) {
        searchActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(com.belberio.apps.karaokey.v2.search.SearchKaraokeListView searchKaraokeListView) {
        searchKaraokeListViewMembersInjector.injectMembers(searchKaraokeListView);
    }

    @Override
    public void inject(FollowsActivity activity) {
        followsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(GroupActivity activity) {
        // GroupActivity is injected with the same CommentManager and GroupManager that
        // commentManager() and groupManager() return.
        groupActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchUserPanel searchUserPanel) {
        searchUserPanelMembersInjector.injectMembers(searchUserPanel);
    }

    @Override
    public void inject(GroupMemberActivity activity) {
        groupMemberActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(EditionProposalActivity activity) {
        editionProposalActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(InviteProposalActivity activity) {
        inviteProposalActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(GcmTokenIntentService service) {
        // The token service receives only the user manager.
        gcmTokenIntentServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(LaunchNotificationSystemService service) {
        // This and the other two notification service inject methods give their targets the one
        // shared EventManager.
        launchNotificationSystemServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(ClickNotificationService service) {
        clickNotificationServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(MyGcmListenerService service) {
        myGcmListenerServiceMembersInjector.injectMembers(service);
    }

    /**
     * Same pattern as inject(LoginManagerImpl): no stored field, the call goes through dagger.internal.MembersInjectors.noOp()
     * directly.
     */
    @Override
    public void inject(com.belberio.apps.karaokey.v2.home.activity.ActivitiesAdapter activitiesAdapter) {
        dagger.internal.MembersInjectors.noOp().injectMembers(activitiesAdapter);
    }

    @Override
    public void inject(FinalizeRecordActivity activity) {
        finalizeRecordActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(StoreActivity activity) {
        // The AdColonyManager injected here comes from a provider built in initialize2.
        storeActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Same pattern as inject(LoginManagerImpl).
     */
    @Override
    public void inject(ActivitiesLoader activitiesLoader) {
        dagger.internal.MembersInjectors.noOp().injectMembers(activitiesLoader);
    }

    @Override
    public void inject(KaraokeSelectionActivity activity) {
        // Uses the injector built first among the injectors in initialize2 that need no new
        // provider.
        karaokeSelectionActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OnBoardingActivity activity) {
        onBoardingActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(UserActivityCard userActivityCard) {
        // The card gets the shared CommentManager plus the headset monitor.
        userActivityCardMembersInjector.injectMembers(userActivityCard);
    }

    @Override
    public void inject(com.belberio.apps.karaokey.dialog.AddCommentDialogFragment addCommentDialogFragment) {
        addCommentDialogFragmentMembersInjector.injectMembers(addCommentDialogFragment);
    }

    @Override
    public void inject(com.belberio.apps.karaokey.fragments.FindFriendsFragment findFriendsFragment) {
        findFriendsFragmentMembersInjector.injectMembers(findFriendsFragment);
    }

    /**
     * Same pattern as inject(LoginManagerImpl).
     */
    @Override
    public void inject(com.belberio.apps.karaokey.v2.home.songbook.genre.GenreAdapter genreAdapter) {
        dagger.internal.MembersInjectors.noOp().injectMembers(genreAdapter);
    }

    @Override
    public void inject(SongListTracksActivity activity) {
        // Same suppliers as the search list view: the catalog and the cover controller.
        songListTracksActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RecordListActivity activity) {
        recordListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(FacebookFriendsActivity activity) {
        facebookFriendsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ResetPasswordActivity activity) {
        // Delegates to resetPasswordActivityMembersInjector, built in initialize2 from the login
        // manager and network status.
        resetPasswordActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(UpdatePasswordActivity activity) {
        // Unlike the other password screens, this one receives the user manager rather than the
        // login manager.
        updatePasswordActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Same pattern as inject(LoginManagerImpl).
     */
    @Override
    public void inject(UltrasonicCalibrationActivity activity) {
        dagger.internal.MembersInjectors.noOp().injectMembers(activity);
    }

    /**
     * Each getter returns what get() of its field yields. Every field read by a getter is assigned
     * in the constructor, so none is null once construction has returned.
     */
    @Override
    public com.belberio.apps.karaokey.managers.flag.Flag flag() {
        return flagProvider.get();
    }

    @Override
    public Tracker tracker() {
        // Returns the memoized Tracker, the same object every injector holding trackerProvider
        // passes on.
        return trackerProvider.get();
    }

    /**
     * Returns the LatencyReporter from latencyReporterProvider.
     */
    @Override
    public com.belberio.apps.karaokey.managers.analytics.LatencyReporter latencyReporter() {
        return latencyReporterProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.login.LoginManager2 loginManager() {
        // Returns a LoginManager2 built from the session API, advertising id and UserManager
        // suppliers. It is the same instance the login, sign-in, sign-up and reset screens
        // receive.
        return loginManagerProvider.get();
    }

    /**
     * Returns the KaraokeCatalog from provideKaraokeCatalogProvider, the field passed to most
     * injectors.
     */
    @Override
    public com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog karaokeCatalog() {
        return provideKaraokeCatalogProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.v2.event.EventManager eventManager() {
        // Returns the shared EventManager, whose construction also pulls the RecordManager through
        // provideRecordManagerProvider.
        return provideEventManagerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.proposal.ProposalManager proposalManager() {
        return provideProposalManagerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.callbacks.UserManager userManager() {
        // First use here builds the UserManager and, through its factory, may also build the
        // upload manager and store inventory if nothing has requested them yet.
        return provideUserManagerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.v2.cover.CoverPlayerController coverPlayerController() {
        // Returns the memoized cover controller, whose factory draws on the catalog and proposal
        // manager.
        return provideCoverPlayerControllerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.upload.UploadManager uploadManager() {
        // Returns the UploadManager instance that the UserManager factory also receives.
        return provideUploadManagerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.lyrics.LyricsManager lyricsManager() {
        // Returns the LyricsManager the loading screen is given.
        return provideLyricsManagerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.audio.AudioPlayerCache audioPlayerCache() {
        // Returns the memoized cache, which is built from builder.audioManagersModule and the
        // application supplier.
        return audioPlayerCacheProvider.get();
    }

    /**
     * Returns the AudioRecorderHolder from provideAudioRecorderHolderProvider, which is built from
     * builder.audioManagersModule alone.
     */
    @Override
    public AudioRecorderHolder audioRecorderHolder() {
        return provideAudioRecorderHolderProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.storage.AudioTrackStorage audioTrackStorage() {
        // Returns the storage shared with MyApp and the after-record screen. Its first get() may
        // build the catalog, proposal manager, tracker, audio quality store and network status if
        // they do not exist yet.
        return audioTrackStorageProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.storage.VoiceStorage voiceStorage() {
        // Returns the VoiceStorage also given to HomeActivity.
        return voiceStorageProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.storage.RecordStorage recordStorage() {
        // Returns the RecordStorage, which no injector receives, so this getter is its only
        // outlet.
        return recordStorageProvider.get();
    }

    /**
     * Returns the RecordManager from provideRecordManagerProvider.
     */
    @Override
    public com.belberio.apps.karaokey.managers.record.RecordManager recordManager() {
        return provideRecordManagerProvider.get();
    }

    @Override
    public ActivitiesLoader activitiesLoader() {
        // Reads userActivityRepositoryProvider. Its first get() also consults the raw
        // user-activity API supplier and the catalog.
        return userActivityRepositoryProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.group.GroupManager groupManager() {
        // Returns the GroupManager also injected into GroupActivity.
        return groupManagerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.comment.CommentManager commentManager() {
        // Returns the CommentManager shared by the group screen, the activity cards and the
        // add-comment dialog.
        return commentManagerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.v2.appinvites.AppInvites appInvites() {
        // Returns the AppInvites shared with the login and Facebook-friends screens.
        return provideAppInviteProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.v2.store.StoreInventory storeInventory() {
        // Returns the StoreInventory that the UserManager and the login screen also hold.
        return storeInventoryProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider advertisingIdProvider() {
        // Returns the advertising id source that the user, login and AdColony managers and the
        // store screen share.
        return provideAdvertisingIdProvider.get();
    }

    /**
     * Returns the AudioQualityStore from provideAudioQualityStoreProvider.
     */
    @Override
    public com.belberio.apps.karaokey.managers.audio.AudioQualityStore audioQualityStore() {
        return provideAudioQualityStoreProvider.get();
    }

    /**
     * Reads provideHeadsetMonitorProvider, the field typed for HeadsetMonitor.
     */
    @Override
    public com.belberio.apps.karaokey.managers.audio.HeadsetMonitor headsetMonitor() {
        return provideHeadsetMonitorProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.v2.home.songbook.SongbookManager songbookManager() {
        // Returns the SongbookManager built over the memoized songbook API supplier.
        return provideSongbookManagerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.v2.karaoke.loading.LoadingManager loadingManager() {
        // Returns the LoadingManager shared by the after-record and loading screens.
        return loadingManagerProvider.get();
    }

    @Override
    public com.belberio.apps.karaokey.v2.network.NetworkStatus networkStatus() {
        // Returns the NetworkStatus passed to the audio track storage factory and to the login,
        // sign-in, sign-up, reset and update password screens.
        return provideNetworkStatusProvider.get();
    }
}
