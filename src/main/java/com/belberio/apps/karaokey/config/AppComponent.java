/*
 * Declares the dependency graph's entry points in two kinds of method: inject methods that each
 * take one object whose members are to be filled, and no-argument methods that each return an
 * object of one type. Fragments reach it through InjectableFragment, whose onCreate fetches this
 * component from MyApp and passes it to applyConfig, where each subclass calls inject(this). The
 * members injectors in this package show the order an injection follows: inherited members first,
 * then the class's own fields, each read from a provider.
 */
package com.belberio.apps.karaokey.config;

import com.belberio.apps.karaokey.activities.EditionProposalActivity;
import com.belberio.apps.karaokey.activities.FacebookFriendsActivity;
import com.belberio.apps.karaokey.activities.FinalizeRecordActivity;
import com.belberio.apps.karaokey.activities.GroupActivity;
import com.belberio.apps.karaokey.activities.GroupMemberActivity;
import com.belberio.apps.karaokey.activities.InviteProposalActivity;
import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.activities.UltrasonicCalibrationActivity;
import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity;
import com.belberio.apps.karaokey.activities.karaoke.KaraokeActivity;
import com.belberio.apps.karaokey.adapters.NotificationAdapter;
import com.belberio.apps.karaokey.dialog.AddCommentDialogFragment;
import com.belberio.apps.karaokey.fragments.FindAProposalFragment;
import com.belberio.apps.karaokey.fragments.FindFriendsFragment;
import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.audio.AudioPlayerCache;
import com.belberio.apps.karaokey.managers.audio.AudioQualityStore;
import com.belberio.apps.karaokey.managers.audio.AudioRecorderHolder;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.comment.CommentManager;
import com.belberio.apps.karaokey.managers.flag.Flag;
import com.belberio.apps.karaokey.managers.group.GroupManager;
import com.belberio.apps.karaokey.managers.analytics.LatencyReporter;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.managers.login.LoginManagerImpl;
import com.belberio.apps.karaokey.managers.lyrics.LyricsManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.managers.storage.RecordStorage;
import com.belberio.apps.karaokey.managers.storage.VoiceStorage;
import com.belberio.apps.karaokey.managers.upload.UploadManager;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.services.KaraokeUpdateService;
import com.belberio.apps.karaokey.services.gcm.ClickNotificationService;
import com.belberio.apps.karaokey.services.gcm.GcmTokenIntentService;
import com.belberio.apps.karaokey.services.gcm.LaunchNotificationSystemService;
import com.belberio.apps.karaokey.services.gcm.MyGcmListenerService;
import com.belberio.apps.karaokey.v2.appinvites.AppInvites;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.event.EventManager;
import com.belberio.apps.karaokey.v2.follows.FollowsActivity;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.home.activity.ActivitiesAdapter;
import com.belberio.apps.karaokey.v2.home.activity.ActivitiesLoader;
import com.belberio.apps.karaokey.v2.home.activity.UserActivityCard;
import com.belberio.apps.karaokey.v2.home.profile.records.RecordListActivity;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManager;
import com.belberio.apps.karaokey.v2.home.songbook.genre.GenreAdapter;
import com.belberio.apps.karaokey.v2.home.songbook.genre.GenresActivity;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookView;
import com.belberio.apps.karaokey.v2.home.songbook.onboarding.OnBoardingActivity;
import com.belberio.apps.karaokey.v2.home.songbook.songlist.SongListTracksActivity;
import com.belberio.apps.karaokey.v2.home.songbook.unlocked.UnlockedTracksActivity;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingManager;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.login.ResetPasswordActivity;
import com.belberio.apps.karaokey.v2.login.SignUpActivity;
import com.belberio.apps.karaokey.v2.login.SigninActivity;
import com.belberio.apps.karaokey.v2.login.UpdatePasswordActivity;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.belberio.apps.karaokey.v2.search.SearchActivity;
import com.belberio.apps.karaokey.v2.search.SearchKaraokeListView;
import com.belberio.apps.karaokey.v2.search.SearchUserPanel;
import com.belberio.apps.karaokey.v2.store.StoreActivity;
import com.belberio.apps.karaokey.v2.store.StoreInventory;
import com.google.android.gms.analytics.Tracker;

/**
 * Only signatures live here and the implementing class supplies every body, so adding a type to
 * the graph means adding a method here and matching code there.
 */
public interface AppComponent {
    /////// CHILD ACTIVITY ///////////
    void inject(NotificationAdapter notificationsAdapter);

    /**
     * Overloads are picked by the argument's compile-time type, so inject(this) in
     * EditionProposalActivity binds here, while a subclass with no overload of its own would bind
     * to this parent method instead.
     */
    void inject(EditionProposalActivity editionProposalActivity);

    void inject(FacebookFriendsActivity facebookFriendsActivity);

    void inject(FinalizeRecordActivity finalizeRecordActivity);

    void inject(GroupActivity groupActivity);

    void inject(GroupMemberActivity groupActivity);

    void inject(InviteProposalActivity inviteProposalActivity);

    void inject(KaraokeSelectionActivity karaokeSelectionActivity);

    void inject(UltrasonicCalibrationActivity ultrasonicCalibrationActivity);

    void inject(AfterRecordActivity afterRecordActivity);

    /**
     * The same rule holds for KaraokeActivity: the package a class sits in plays no part in which
     * overload is chosen.
     */
    void inject(KaraokeActivity karaokeActivity);

    /////// CHILD FRAGMENT ///////////

    void inject(AddCommentDialogFragment addCommentDialogFragment);

    /**
     * MyApp_MembersInjector in this package writes the fields that such an injection of MyApp
     * sets: tagManager, audioTrackStorage, recordManager and coverManager.
     */
    void inject(MyApp myApp);

    /**
     * Called from FindAProposalFragment.applyConfig inside InjectableFragment.onCreate, so
     * proposalManager must be set by then, since onResume and onRefresh call it without a null
     * check.
     */
    void inject(FindAProposalFragment findAProposalFragment);

    /**
     * Called from FindFriendsFragment.applyConfig, and friendsManager is read only in
     * onUserSelected, so it has to be in place before the list reports a selection.
     */
    void inject(FindFriendsFragment findFriendsFragment);

    /**
     * Injection targets are not limited to screens: LoginManagerImpl, like ActivitiesLoader
     * further down, is injected through the same overload rule.
     */
    void inject(LoginManagerImpl loginManagerImpl);

    /////// CHILD SERVICE ///////////

    void inject(KaraokeUpdateService karaokeUpdateService);

    void inject(ClickNotificationService clickNotificationService);

    void inject(GcmTokenIntentService gcmTokenIntentService);

    void inject(LaunchNotificationSystemService launchNotificationSystemService);

    void inject(MyGcmListenerService mygcmlistenerservice);

    /////// V2 ACTIVITY / VIEW ///////////

    void inject(FollowsActivity followsActivity);

    void inject(HomeActivity homeActivity);

    void inject(ActivitiesAdapter activitiesAdapter);

    /**
     * ActivitiesLoader appears both as an injection target here and as a provided type through
     * activitiesLoader(), so it can be obtained either way.
     */
    void inject(ActivitiesLoader activitiesLoader);

    void inject(UserActivityCard userActivityCard);

    void inject(RecordListActivity recordListActivity);

    void inject(GenresActivity genresActivity);

    void inject(GenreAdapter genreAdapter);

    void inject(SongbookView songbookView);

    void inject(OnBoardingActivity onBoardingActivity);

    void inject(SongListTracksActivity songListTracksActivity);

    void inject(UnlockedTracksActivity unlockedTracksActivity);

    void inject(LoadingActivity loadingActivity);

    void inject(LoginActivity loginActivity);

    void inject(ResetPasswordActivity resetPasswordActivity);

    void inject(SignUpActivity signUpActivity);

    void inject(SigninActivity signinActivity);

    void inject(UpdatePasswordActivity updatePasswordActivity);

    void inject(SearchActivity searchActivity);

    void inject(SearchKaraokeListView searchKaraokeListView);

    void inject(SearchUserPanel searchUserPanel);

    /**
     * This is the last inject overload; the methods after the PROVIDER heading take no argument
     * and let code that holds the component pull one object directly.
     */
    void inject(StoreActivity storeActivity);

    /////// PROVIDER ///////////

    Flag flag();

    /**
     * Tracker is the only provided type from Google Play services rather than from the app's own
     * packages.
     */
    Tracker tracker();

    LatencyReporter latencyReporter();

    LoginManager2 loginManager();

    KaraokeCatalog karaokeCatalog();

    EventManager eventManager();

    /**
     * The same ProposalManager type that FindAProposalFragment receives for its public-proposal
     * loads and evictions.
     */
    ProposalManager proposalManager();

    /**
     * The same UserManager type that FindFriendsFragment holds as friendsManager for its follow
     * and unfollow calls.
     */
    UserManager userManager();

    CoverPlayerController coverPlayerController();

    UploadManager uploadManager();

    LyricsManager lyricsManager();

    AudioPlayerCache audioPlayerCache();

    AudioRecorderHolder audioRecorderHolder();

    AudioTrackStorage audioTrackStorage();

    VoiceStorage voiceStorage();

    RecordStorage recordStorage();

    RecordManager recordManager();

    SongbookManager songbookManager();

    ActivitiesLoader activitiesLoader();

    LoadingManager loadingManager();

    GroupManager groupManager();

    CommentManager commentManager();

    AppInvites appInvites();

    NetworkStatus networkStatus();

    StoreInventory storeInventory();

    AdvertisingIdProvider advertisingIdProvider();

    AudioQualityStore audioQualityStore();

    HeadsetMonitor headsetMonitor();
}
