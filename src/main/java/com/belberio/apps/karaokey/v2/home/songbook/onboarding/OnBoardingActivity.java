/*
 * Screen that shows a grid of on-boarding karaokes and offers to sing one. Loading runs in a loop:
 * setLoading asks SongbookManager for the on-boarding songs, onSongsLoaded stores them in genreIds
 * and queues OnBoardingRefreshTask on a worker thread, which asks KaraokeCatalog to build rows.
 * OnBoardingLoadCallback then posts SongbookListUpdateTask to the main thread to show the rows.
 * Changes to the karaoke content provider, seen through OnBoardingContentObserver, restart the
 * loop with a three-second delay. Back and the sing-now confirmation dialog route the user onward
 * and close the screen.
 */
package com.belberio.apps.karaokey.v2.home.songbook.onboarding;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.dialog.confirmation.ConfirmationCallback;
import com.belberio.apps.karaokey.dialog.confirmation.ConfirmationDialogFragment;
import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.models.record.RecordIntentFromOnBoarding;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.util.ProposalLauncher;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverListener;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.v2.cover.KaraokeCover;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManager;
import com.belberio.apps.karaokey.v2.home.songbook.SongsListener;
import com.belberio.apps.karaokey.v2.karaoke.KaraokeAdapter;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.store.StoreOfferActivity;
import com.belberio.apps.karaokey.views.OnTextActionListener;
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.yousing.R;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit.RetrofitError;

/**
 * An introductory screen that lists the on-boarding karaokes
 */
public class OnBoardingActivity extends ConfiguredActivity
        implements View.OnClickListener, ConfirmationCallback, CoverStateListener, CoverListener, SongsListener, OnTextActionListener {

    /**
     * These package-private fields are set by OnBoardingActivityMembersInjector through
     * applyConfig before setupContent uses them.
     */
    KaraokeCatalog loaderPresenter;
    CoverPlayerController coverPlayer;

    LoginManager2 abTestManager;

    OnBoardingAnalytics analyticsManager;
    Tracker tracker;

    SongbookManager songbookPresenter;


    private List<KaraokeRow> karaokeRows;
    private KaraokeAdapter karaokeAdapter;

    private CoverPlayerPanelContainer coverPanel;

    /**
     * The worker handler runs row loading on its own thread and mainHandler brings results back to
     * the UI; both are created in initHandlers and cleared in onTeardown.
     */
    private Handler workerHandler;
    Handler mainHandler;
    private Runnable refreshRunnable;
    TaskCallback<List<KaraokeRow>> songbookLoader;


    private ContentObserver contentObserver;

    private ProgressBar progressBar;

    /**
     * Holds the song ids last received. It is replaced in onSongsLoaded and read on the worker
     * thread by OnBoardingRefreshTask, so a copy-on-write list lets the read see a whole list.
     */
    final List<String> genreIds = new CopyOnWriteArrayList<>();

    /**
     * Launch the on-boarding from the login
     *
     * @param context the context used to start the activity
     */
    public static void start(Context context) {
        // Both entry points share launch and differ only in the FROM extra value.
        launch(context, Extras.FROM_LOGIN);
    }

    /**
     * Launch the on-boarding for the on-boarding test A
     *
     * @param context the context used to start the activity
     */
    public static void startFromOnBoardingTest(Context context) {
        launch(context, Extras.FROM_ON_BOARDING);
    }

    private static void launch(Context context, String from) {
        Intent intent = new Intent(context, OnBoardingActivity.class);
        intent.putExtra(Extras.FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // The order here matters: views, handlers and the loader must exist before setLoading,
        // because a song result leads to requestLoad, which posts to workerHandler, and later to
        // setKaraokeRows, which uses karaokeRows and the adapter.
        setContentView(R.layout.activity_on_boarding);

        // Mark on Boarding as done
        PreferencesHelper.setBoardingDone(this, true);

        // cover player
        coverPlayer.addStateListener(this);
        // The songs listener is registered before the first fetch so the result of setLoading is
        // not missed.
        songbookPresenter.addSongsListener(this);

        // Lets the first song result queue a load.
        canLoad = true;


        setupViews();
        setupToolbar();
        initRefreshRunnable();

        // loading
        initLoader();
        initHandlers();

        // First load runs without delay.
        setLoading(false);

        // track
        trackAbTest();

        // content observer
        contentObserver = createContentObserver();
        // Only changes to the karaoke URI itself, not its descendants, trigger a reload.
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.belberio.apps.karaokey.provider.karaokeyprovider/karaoke"), false, contentObserver);

        // track
        analyticsManager.trackOpen(tracker);
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * Unregisters the observer and listeners, cancels the row loader, and removes queued tasks
     * from both handlers, quitting the worker looper, so no queued task reaches the activity after
     * teardown.
     */
    @Override
    protected void onTeardown() {
        super.onTeardown();
        getContentResolver().unregisterContentObserver(contentObserver);
        songbookLoader.cancel();
        coverPlayer.removeStateListener(this);
        workerHandler.removeCallbacksAndMessages(null);
        workerHandler.getLooper().quit();
        mainHandler.removeCallbacksAndMessages(null);
        songbookPresenter.removeSongsListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        coverPanel.attach();
        coverPanel.setOnCoverPlayerPanelClickListener(this);
    }

    @Override
    protected void onPause() {
        coverPanel.detach();
        coverPanel.setOnCoverPlayerPanelClickListener(null);

        super.onPause();
    }

    @Override
    public void onTextSubmitted(String text) {
        // Looks up the submitted text as a karaoke in the catalog and plays it as a cover.
        Cover cover = CoverUtils.createKaraokeCover(loaderPresenter.findKaraoke(text));
        coverPlayer.play(cover);
    }

    @Override
    public void onTextChanged(String newText) {
        showSingNowDialog(newText);
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /*
     * ------------------ ------------------ CoverStateListener ------------------ ------------------
     */

    @Override
    public void onCoverChanged(Cover cover) {
        // Only karaoke covers carry an id for the sing-now dialog; any other cover type gets an
        // error toast instead.
        if (cover instanceof KaraokeCover) {
            showSingNowDialog(((KaraokeCover) cover).getKaraokeUuid());
        } else {
            MessageUtils.showShortToast(this, getString(R.string.error_oops_something_went_wrong));
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        updateCurrentCover(playState);
    }

    @Override
    public void onSongsLoaded(List<String> songUrls) {
        // The ids are replaced, not merged, so the next load uses only the latest on-boarding
        // songs.
        genreIds.clear();
        genreIds.addAll(songUrls);
        requestLoad();
    }

    @Override
    public void onSongsFailed(RetrofitError error) {
        // A failure clears the ids and the grid, and hides the progress bar so the empty view and
        // its reload button show.
        genreIds.clear();
        setKaraokeRows(new ArrayList<KaraokeRow>());
        progressBar.setVisibility(View.GONE);
    }

    /*
     * ------------------ ------------------ View.OnClickListener ------------------
     * ------------------
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_on_boarding_list_reload:
                // Reload shows the progress bar and fetches again with no delay.
                progressBar.setVisibility(View.VISIBLE);
                setLoading(false);
                break;
        }
    }

    /*
     * ------------------ ------------------ ConfirmationCallback ------------------
     * ------------------
     */

    @Override
    public void onPositive(int requestCode, Bundle extras) {

        // cancel onBoarding
        if (requestCode == 109) {
            // Request code 109 comes from showCancelDialog: leaving goes to the store offer if
            // login was started, otherwise to login.
            analyticsManager.trackBack(tracker);
            if (PreferencesHelper.isLoginStarted(this)) {
                StoreOfferActivity.start(this);
            } else {
                LoginActivity.start(this);
            }
        }

        // sing now
        else if (requestCode == 110) {
            // Request code 110 comes from showSingNowDialog, which put the karaoke id into the
            // extras.
            String karaokeId = extras.getString(Extras.Dialog.SingNow.KARAOKE_ID);
            analyticsManager.trackSingNow(tracker, karaokeId);
            sendSingNowRecord(karaokeId);
        }

        // Reached for every positive answer, whatever the request code, so the screen always
        // closes here even when no record is launched.
        finish();
    }

    @Override
    public void onNegative(int requestCode, Bundle extras) {
        // sing now
        if (requestCode == 110) {
            // Sing later still saves the chosen karaoke id before going to the store offer.
            String karaokeId = extras.getString(Extras.Dialog.SingNow.KARAOKE_ID);
            analyticsManager.trackSingLater(tracker, karaokeId);
            recordSingNow(karaokeId);
            StoreOfferActivity.start(this);
            finish();
        }
    }


    /**
     * True while no load is queued; requestLoad sets it false and OnBoardingRefreshTask sets it
     * back when it starts, so several song results arriving in the meantime share one queued load.
     */
    boolean canLoad = true;

    /**
     * Set by setLoading and read by requestLoad when choosing between an immediate and a delayed
     * post.
     */
    private boolean delayLoad;


    private void initHandlers() {
        mainHandler = new Handler(Looper.getMainLooper());


        // The worker looper lives until onTeardown quits it.
        HandlerThread handlerThread = new HandlerThread("OnBoardingWorkerThread");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }


    private void initLoader() {
        songbookLoader = new OnBoardingLoadCallback(this);
    }

    private void initRefreshRunnable() {
        refreshRunnable = new OnBoardingRefreshTask(this);
    }

    private void trackAbTest() {
        // Only logged-in users are tracked. Calibration started counts as test-A, otherwise login
        // started counts as test-B; if neither is set, nothing is tracked.
        boolean isUserLoggedIn = abTestManager.isLoggedIn();
        if (isUserLoggedIn) {
            if (PreferencesHelper.isCalibrationStarted(this)) {
                analyticsManager.startOnboarding("test-A");
            } else if (PreferencesHelper.isLoginStarted(this)) {
                analyticsManager.startOnboarding("test-B");
            }
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_on_boarding_tool_bar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
    }


    final void updateProgressVisibility() {
        // Progress stays visible until at least ten rows are shown: four rows leave it visible,
        // twelve hide it.
        int nbItems = karaokeRows.size();
        progressBar.setVisibility(nbItems < 10 ? View.VISIBLE : View.GONE);
    }

    private void setupViews() {

        ImageView gift = (ImageView) findViewById(R.id.activity_on_boarding_gift);
        if (gift != null) {
            // The gift icon is tinted with the primary color over its own pixels (SRC_ATOP keeps
            // its shape).
            int giftColor = ContextCompat.getColor(this, R.color.primary);
            gift.setColorFilter(giftColor, PorterDuff.Mode.SRC_ATOP);
        }

        progressBar = (ProgressBar) findViewById(R.id.activity_on_boarding_progress);

        // The activity owns this list and refills it in setKaraokeRows.
        karaokeRows = new ArrayList<>();

        karaokeAdapter = new KaraokeAdapter(this, this, null, R.drawable.ic_default_cover,
                getResources().getInteger(R.integer.grid_nb_column));

        // if adapter is empty show emptyView instead
        DynamicList list = (DynamicList) findViewById(R.id.activity_on_boarding_karaoke_list);
        // While the adapter has no rows the list shows the empty view instead.
        list.setEmptyView(findViewById(R.id.activity_on_boarding_karaoke_list_empty_view));
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this);
        list.setupLayoutManager(true, false, itemDecorator);
        list.setAdapter(karaokeAdapter);

        // set reload action to reload button
        findViewById(R.id.activity_on_boarding_list_reload).setOnClickListener(this);

        // playerPanel
        coverPanel = (CoverPlayerPanelContainer) findViewById(R.id.activity_on_boarding_cover_panel_container);
    }

    /**
     * Requests the on-boarding songs; the list is loaded once they are received.
     *
     * @param isVip if {@code true} the list load is delayed by three seconds
     */
    void setLoading(boolean isVip) {
        // Only stores the delay choice; the load itself starts in requestLoad once onSongsLoaded
        // receives the songs.
        this.delayLoad = isVip;
        songbookPresenter.fetchOnBoarding();
    }

    /**
     * Drops the request if a load is already queued. Because genreIds is read when the task runs,
     * the queued load still uses the newest ids. With delayLoad it waits 3000 ms.
     */
    private void requestLoad() {
        if (canLoad) {
            canLoad = false;
            if (delayLoad) {
                workerHandler.postDelayed(refreshRunnable, 3000);
            } else {
                workerHandler.post(refreshRunnable);
            }
        }
    }

    /**
     * Copies the rows into the owned list, hands them to the adapter, then reapplies the current
     * cover selection so the highlight survives a reload.
     */
    void setKaraokeRows(List<KaraokeRow> rows) {
        Preconditions.checkNotNull(rows);
        karaokeRows.clear();
        karaokeRows.addAll(rows);
        karaokeAdapter.setRows(karaokeRows);
        loadKaraokeRows();
    }


    private ContentObserver createContentObserver() {
        // Observer callbacks run on the main thread, where setLoading is also called from
        // elsewhere.
        Handler handler = new Handler(Looper.getMainLooper());
        return new OnBoardingContentObserver(this, handler);
    }

    private void sendSingNowRecord(String karaokeId) {
        // A null id skips both saving and the record launch; onPositive still finishes the
        // activity.
        if (karaokeId != null) {
            recordSingNow(karaokeId);
            RecordIntentFromOnBoarding recordIntent =
                    new RecordIntentFromOnBoarding(
                            1,
                            karaokeId,
                            1023,
                            1);
            ProposalLauncher.launchRecord(recordIntent, this);
        }
    }


    /**
     * Code 109 routes the answer to the cancel branch of onPositive; cancel closes the dialog with
     * no action.
     */
    private void showCancelDialog() {
        ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstanceWithNegativeButton(109,
                -1, android.R.string.ok, android.R.string.cancel,
                getString(R.string.on_boarding_cancel_message));
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showSingNowDialog(String karaokeId) {
        Bundle extras = new Bundle();
        extras.putString(Extras.Dialog.SingNow.KARAOKE_ID, karaokeId);

        // Code 110 and the id in the extras tie both answers back to this karaoke in onPositive
        // and onNegative.
        ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstanceWithExtras(110,
                -1, R.string.on_boarding_dialog_sing_now_positive, R.string.on_boarding_dialog_sing_now_negative,
                getString(R.string.on_boarding_dialog_sing_now_message), extras);
        dialog.show(getSupportFragmentManager(), "");
    }

    private void recordSingNow(String karaokeId) {
        UserPrefs.saveOnboardingKaraokeId(getApplicationContext(), karaokeId);
    }

    /**
     * Refreshes the highlighted row from the player's current state.
     */
    private void loadKaraokeRows() {
        int playerState = coverPlayer.getState();
        updateCurrentCover(playerState);
    }


    /**
     * Highlights the playing karaoke's uuid in the grid; any other state or cover type clears the
     * selection.
     */
    private void updateCurrentCover(int state) {
        Cover currentCover = coverPlayer.getCurrentCover();
        // state 1: a cover is playing
        if (state == 1 && currentCover instanceof KaraokeCover) {
            KaraokeCover cover = (KaraokeCover) currentCover;
            karaokeAdapter.setSelectedUuid(cover.getKaraokeUuid());
        } else {
            karaokeAdapter.setSelectedUuid(null);
        }
    }

    /**
     * List with extras that can be used to understand the source of the call.
     */
    public static final class Extras {

        /**
         * Key for retrieving the source of the call.
         */
        public static final String FROM = "Bundle.Key.From";

        /**
         * Values stored under FROM by launch, one for each public start method.
         */
        static final String FROM_LOGIN = "Extra.From.Login";
        static final String FROM_ON_BOARDING = "Extras.From.OnBoarding.TestA";

        private Extras() {
            // Non Instantiable
        }

        public static final class Dialog {

            public static final class SingNow {

                public static final String KARAOKE_ID = "Extras.Dialog.SingNow.KaraokeId";

                private SingNow() {
                    // Non Instantiable
                }
            }

            private Dialog() {
                // Non Instantiable
            }

        }

    }

}
