/*
 * Hosts the home screen: a three-page pager (songbook, activities, profile) with matching tabs and
 * toolbar title, plus an end-side drawer listing notification events. setupContent wires things in
 * order: views, then pager and notification panel, then an optional drawer open from the launch
 * intent, then prompts to restore a stored raw record or record, then the avatar request, the
 * rating and Tapjoy placements and the onboarding report. Event manager callbacks arrive through
 * EventListener and are posted as small runnables to the panel, which update the adapter and the
 * unread badge. onTeardown removes the listener and cancels the loader, and onResume and onPause
 * drive the rating and Tapjoy prompts.
 */
package com.belberio.apps.karaokey.v2.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.android.sdk.support.EmailIntents;
import com.belberio.android.sdk.tapjoy.TapjoyPlacement;
import com.belberio.android.sdk.tapjoy.TapjoyPlacementBuilder;
import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.adapters.NotificationAdapter;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.dialog.AlertDialogs;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragmentCallback;
import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.storage.VoiceStorage;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyPlacementHolder;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.v2.rating.RatingDialogCallback;
import com.belberio.apps.karaokey.v2.rating.RatingManager;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.karaokey.v2.event.Event;
import com.belberio.apps.karaokey.v2.event.EventListener;
import com.belberio.apps.karaokey.v2.event.EventManager;
import com.belberio.apps.karaokey.v2.home.activity.ActivitiesFlowView;
import com.belberio.apps.karaokey.v2.home.profile.ProfileView;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookRefreshListener;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookView;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.search.SearchActivity;
import com.belberio.apps.karaokey.v2.settings.SettingsActivity;
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.yousing.R;
import com.google.android.gms.analytics.Tracker;
import com.tapjoy.Tapjoy;

public class HomeActivity extends ConfiguredActivity implements TabLayout.OnTabSelectedListener,
        DrawerLayout.DrawerListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        NoHeadsetsDialogFragmentCallback,
        RatingDialogCallback, EventListener, LoadMoreListener {

    // ===========================================================
    // Constants
    // ===========================================================

    /**
     * Extra telling whether the notification drawer should be opened on start.
     */
    public static final String OPEN_NAVIGATION_DRAWER_NOTIFICATION_ARG = "HomeActivity.OPEN_NAVIGATION_DRAWER_NOTIFICATION_ARG";
    /**
     * Bundle key under which onSaveInstanceState stores currentPage and onRestoreInstanceState
     * reads it back.
     */
    public static final String CURRENT_PAGE = "HomeActivity.CurrentPage";
    /**
     * Both arrays are indexed by pager position, so their order must match the pages added in
     * setupViewPager: songbook, activities, profile. updateTabs reads tabTitles at the current
     * item, so a fourth page without a fourth title would throw.
     */
    private static final int[] tabIcons = {R.drawable.ic_tab_songbook_24dp, R.drawable.ic_tab_activity, R.drawable.ic_tab_profil_24dp};
    private static final int[] tabTitles = {R.string.songbook_title, R.string.activities_title, R.string.profile_title};

    // ===========================================================
    // Fields
    // ===========================================================

    protected ProposalManager proposalManager;
    protected KaraokeCatalog karaokeCatalog;
    /**
     * The record manager. Use to restore current record/raw_record.
     */
    protected RecordManager recordManager;
    /**
     * The navigation manager. Use to delete temporary voice files if records is null
     */
    protected VoiceStorage voiceStorage;
    /**
     * Checked by runAbTest; onboarding is reported only for a logged-in user.
     */
    protected LoginManager2 loginManager;
    protected OnBoardingAnalytics onBoardingAnalytics;
    /**
     * The event manager. Notifies this activity when events change.
     */
    protected EventManager eventManager;
    /**
     * Injected like the other managers; loadAvatar calls its buyKaraoke with the stored onboarding
     * karaoke id.
     */
    protected UserManager avatarLoader;
    protected Tracker analyticsTracker;
    // View
    ViewListPagerAdapter pagerAdapter;

    // Layout
    private com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer coverPanel;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    /**
     * Position of the page last announced as shown. onPageSelected reads it as the page to hide
     * before overwriting it, and it survives recreation through CURRENT_PAGE. It is
     * package-private so UserItem can re-show that page.
     */
    int currentPage;

    // Dialogs
    private Dialog restoreDialog;
    private Dialog recordDialog;
    /**
     * Tapjoy placement with id Rating, built in setupRatingDialog; onResume requests it and
     * RatingListener records whether content is available.
     */
    private TapjoyPlacement ratingDialog;

    /**
     * Tint for unselected tab icons, while the selected icon is tinted white; it is set in
     * setupViewPager before that method's updateTabs call.
     */
    private int darkColor;

    /**
     * Created in setupTapjoy, the last setup step, so onPause checks it for null before cancelling
     * a pending show.
     */
    private TapjoyPlacementHolder tapjoyPlacement;

    /**
     * The notification list and adapter are package-private so the event runnables and
     * EventLoadCallback can reach them.
     */
    DynamicList notificationList;
    private NavigationView notificationPanel;
    NotificationAdapter notificationAdapter;
    /**
     * Callback handed to every loadEvents call; it is created in setupNotificationPanel and
     * cancelled in onTeardown.
     */
    private TaskCallback eventLoader;
    /**
     * Set only in onCreateOptionsMenu; until the menu exists it is null and
     * updateNotificationBadge does nothing.
     */
    TextView notificationBadge;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Start a new instance of HomeActivity with no current page.
     *
     * @param context The Context that will launch the activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        // A context that is not an Activity has no task to join, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP closes any activities above an existing HomeActivity
        // in that task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Start a new instance of HomeActivity with the notification drawer opened or closed.
     *
     * @param context           The Context that will launch the activity.
     * @param isShowNotifPanel If true, open drawer (Show notif panel) when start.
     */
    public static void startActivityWithDrawer(Context context,
                                               boolean isShowNotifPanel) {
        Intent starter = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // setupContent reads this extra only when it is present, so start, which omits it, leaves
        // the drawer in its default state.
        starter.putExtra(OPEN_NAVIGATION_DRAWER_NOTIFICATION_ARG, isShowNotifPanel);
        context.startActivity(starter);
    }

    // ===========================================================
    // Methods from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_PAGE, currentPage);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // viewPager must already be set up here. If the restored index differs from the current
        // item, setCurrentItem fires onPageSelected, which retints the tabs and sets the title.
        currentPage = savedInstanceState.getInt(CURRENT_PAGE);
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        // Dismissing shown dialogs here keeps their windows from outliving the activity.
        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.dismiss();
        }
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }

        // Unregister listener
        eventManager.removeListener(this);
        // This releases the callback created in setupNotificationPanel, just as the line above
        // releases the listener registered there; if setup never created eventLoader, this call
        // throws NullPointerException.
        eventLoader.cancel();

    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // Order matters: findViews fills the view fields used by every later step. setupViewPager
        // also builds the notification panel, registers for events and starts the first load, all
        // before the drawer can be opened.
        setContentView(R.layout.activity_home);

        findViews();

        StatusBarUtils.setStatusBarColor(this, R.color.red_dark);

        setupViewPager();

        Intent intent = getIntent();
        // Only an explicit extra opens or closes the drawer; with no extra the layout's state is
        // kept.
        if ((intent != null) && intent.hasExtra(OPEN_NAVIGATION_DRAWER_NOTIFICATION_ARG)) {
            setDrawerOpen(intent.getBooleanExtra(OPEN_NAVIGATION_DRAWER_NOTIFICATION_ARG, false));
        }

        // Both restore prompts can appear together, with the record prompt shown second.
        showRawRecordRestoreDialog();
        showRecordRestoreDialog();

        loadAvatar();


        // Must run before onResume, which calls ratingDialog.requestIfConnected without a null
        // check.
        setupRatingDialog();
        setupTapjoy();

        // AB test
        runAbTest();
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        // Fills the injected manager fields; every later use of eventManager, recordManager and
        // the other managers depends on this having run first.
        appComponent.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // attach here is paired with detach in onPause.
        coverPanel.attach();

        //RateMe
        if (Tapjoy.isConnected() && RatingManager.shouldShowRating(this)) {
            // Inside the connected-and-shouldShowRating branch, the prompt is scheduled only when
            // rating is allowed and an action was recorded. The action flag is reset either way,
            // and a new placement request lets RatingListener mark the rating as displayable for a
            // later resume.
            if (RatingManager.isRatingAllowed(this)
                    && RatingManager.isActionDone(this)) {
                showRatingDelayed();
            }
            RatingManager.setActionDone(this, false);
            // Ask Tapjoy if we can display it
            ratingDialog.requestIfConnected();
        }
    }

    @Override
    protected void onPause() {
        coverPanel.detach();
        // Cancels a show still pending on the launch placement; the field is null if setupContent
        // has not yet reached setupTapjoy.
        if (tapjoyPlacement != null) {
            tapjoyPlacement.cancelPendingShow();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the notification drawer; only once the drawer is closed does back
        // leave the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the panel's close icon registers this listener, and any other view reaching here
        // throws, so a new clickable view needs its own case.
        switch (view.getId()) {
            case R.id.home_notification_panel_icon:
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            default:
                throw new IllegalArgumentException("Unhandled click view " + view.toString());
        }
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View view) {
        if ((notificationPanel != null) && (view.getId() == notificationPanel.getId())) {
            // Drawer was opened so we consider that event were seen
            eventManager.clearStorage(getApplicationContext());
        }
    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerStateChanged(int i) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);

        // The badge view exists only once the menu is inflated, so the badge is refreshed right
        // after it is found; earlier updateNotificationBadge calls were skipped.
        View notificationView = menu.findItem(R.id.menu_home_action_notif).getActionView();
        notificationBadge = (TextView) notificationView.findViewById(R.id.menu_item_notification_indicator);
        // Tapping the action view opens the drawer and does not go through onOptionsItemSelected.
        notificationView.setOnClickListener(new NotificationMenuClickListener(this));

        updateNotificationBadge();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        // Search, settings and support are consumed here; other ids fall back to the default
        // handling.
        switch (item.getItemId()) {
            case R.id.menu_home_action_search:
                SearchActivity.start(this);
                isConsumed = true;
                break;
            case R.id.menu_home_action_settings:
                SettingsActivity.start(this);
                isConsumed = true;
                break;
            case R.id.menu_home_action_support:
                openSupportMail();
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    @Override
    public void onEventAdded(Event event) {
        // Each event callback is posted to the panel so the adapter and badge change on the UI
        // thread. An added event goes to UserItem, a removed one to EventUpdateRunnable, an
        // updated one to EventAddRunnable and a refresh to BadgeRefreshRunnable.
        notificationPanel.post(new UserItem(this, event));
    }

    @Override
    public void onEventRemoved(Event event) {
        notificationPanel.post(new EventUpdateRunnable(this, event));
    }

    @Override
    public void onEventsRefreshed() {
        // Notify to update notification badge
        notificationPanel.post(new BadgeRefreshRunnable(this));
    }

    @Override
    public void onEventUpdated(Event event) {
        notificationPanel.post(new EventAddRunnable(this, event));
    }

    @Override
    public void onLoadMore(DynamicList dynamicList) {
        // Reaching the end of the list does not append a page: refreshEvents clears the manager's
        // events and issues the same load again.
        refreshEvents();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Example: moving from page 0 to 2 retints the tabs, expands the app bar, calls onHide on
        // page 0 and onShow on page 2, then stores 2. currentPage must still hold the old index
        // when the previous page is looked up.
        updateTabs();

        appBarLayout.setExpanded(true);

        //Call previous page is hidden
        View previous = pagerAdapter.getPage(currentPage);
        if (previous instanceof HomeLifecycleCallbacks) {
            ((HomeLifecycleCallbacks) previous).onHide();
        }

        //Call current page is shown
        View current = pagerAdapter.getPage(position);
        if (current instanceof HomeLifecycleCallbacks) {
            ((HomeLifecycleCallbacks) current).onShow();
        }

        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab moves the pager, which in turn calls onPageSelected.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        //Toolbar is a appBarLayout so we need to expend app bar when tab is reselected
        appBarLayout.setExpanded(true);

        // tab.getPosition() equals the current item when the shown tab is reselected; only a page
        // that implements SongbookRefreshListener is asked to reload.
        int position = viewPager.getCurrentItem();
        //Reload songbook catalog if the present selected tab is the songbook view
        if (tab.getPosition() == position) {
            View view = pagerAdapter.getPage(position);
            if (view instanceof SongbookRefreshListener) {
                SongbookRefreshListener songbookRefreshListener = (SongbookRefreshListener) view;
                songbookRefreshListener.onSongbookChanged();
            }
        }
    }

    @Override
    public void onTagSelected(String tag) {
    }

    @Override
    public void onLaterClicked() {

    }

    @Override
    public void onSupportClicked() {
        // Both the rate and the support answers mark the prompt answered; onLaterClicked leaves
        // that state unchanged.
        RatingManager.markRatingAnswered(getApplicationContext());
        openSupportMail();
    }

    @Override
    public void onRateClicked() {
        RatingManager.markRatingAnswered(getApplicationContext());
        // Opens the store URL string resource with a plain VIEW intent.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.yousing_url_play_store)));
        startActivity(intent);
    }

    // ===========================================================
    // Custom Methods
    // ===========================================================

    private void findViews() {
        // Looks up every view field; it must run before any step in setupContent that touches
        // views.
        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        notificationList = (DynamicList) findViewById(R.id.home_notification_panel_recycler_view);
        notificationPanel = (NavigationView) findViewById(R.id.home_notification_panel);

        coverPanel = (CoverPlayerPanelContainer) findViewById(R.id.activity_home_karaoke_cover_panel_container);
        toolbar = (Toolbar) findViewById(R.id.activity_home_toolbar);
        toolbarTitle = (TextView) findViewById(R.id.activity_home_toolbar_title);
        viewPager = (ViewPager) findViewById(R.id.activity_home_view_pager_pager);
        tabLayout = (TabLayout) findViewById(R.id.activity_home_tab_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.activity_home_app_bar_layout);

    }

    private void setupViewPager() {

        // darkColor is needed by the updateTabs call at the end of this method.
        darkColor = ContextCompat.getColor(this, R.color.red_darker);

        drawerLayout.setDrawerListener(this);
        setupNotificationPanel();
        // The built-in title stays empty because toolbarTitle shows the current tab's title, set
        // by updateTabs.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The page order here fixes the indices used by tabIcons, tabTitles and currentPage.
        pagerAdapter = new ViewListPagerAdapter();
        pagerAdapter.addPage(new SongbookView(this));
        pagerAdapter.addPage(new ActivitiesFlowView(this));
        pagerAdapter.addPage(new ProfileView(this, UserPrefs.getUserUuid(
                this)));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Tabs are created from the adapter's pages, and then this activity becomes the tab
        // listener so that reselecting a tab can refresh the songbook.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);

        updateTabs();
    }

    private void setupNotificationPanel() {
        // The empty view stands in while the adapter has no events.
        notificationList.setEmptyView(findViewById(R.id.home_notification_panel_empty_list_view));
        notificationList.addListener(this);
        notificationList.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter(this);
        notificationAdapter.setClickListener(new EventActionListener(this));
        notificationList.setAdapter(notificationAdapter);
        notificationList.setItemAnimator(new DefaultItemAnimator());
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this, R.color.list_separator));
        notificationList.addItemDecoration(new DividerItemDecoration(this));
        // The close icon is looked up with a null check, so its click wiring is skipped if the
        // layout lacks it.
        ImageView notificationPanelIcon = (ImageView) findViewById(R.id.home_notification_panel_icon);
        if (notificationPanelIcon != null) {
            notificationPanelIcon.setOnClickListener(this);
        }
        // The listener is added before the first load so that event changes during that load reach
        // this activity.
        eventManager.addListener(this);
        // Must exist before refreshEvents passes it to loadEvents; onTeardown cancels it.
        eventLoader = new EventLoadCallback(this);
        refreshEvents();
    }

    private void setupTapjoy() {
        // The launch placement is shown only while the app-launch flag is set. The flag is cleared
        // at once, so later visits to this screen skip the placement until TapjoyManager sets the
        // flag again.
        tapjoyPlacement = new TapjoyPlacementHolder(this,
                "AppLaunch");

        final Context context = getApplicationContext();
        if (TapjoyManager.isAppLaunch(context)) {
            tapjoyPlacement.showAd(false);
            TapjoyManager.setAppLaunchFlag(context, false);
        }

    }

    private void setupRatingDialog() {
        // RatingListener receives the availability results for this placement.
        ratingDialog = new TapjoyPlacementBuilder()
                .withActivity(this)
                .withPlacementId("Rating")
                .withCallback(new RatingListener(this))
                .build();
    }

    private void showRatingDelayed() {
        // Runs the rating prompt 500 ms later on the looper of the calling thread, which is the
        // main thread when called from onResume.
        new Handler().postDelayed(new RatingDelayRunnable(
                this), 500);
    }

    private void updateTabs() {
        // Example: with item 1 selected, the title becomes activities_title, tab 1's icon is
        // tinted white and tabs 0 and 2 get darkColor. The loop stops at the smaller of the icon
        // count and the tab count.
        int currentTabSelected = viewPager.getCurrentItem();
        toolbarTitle.setText(tabTitles[currentTabSelected]);
        int count = 0;
        for (int tabIcon : tabIcons) {
            if (count < tabLayout.getTabCount()) {
                TabLayout.Tab tab = tabLayout.getTabAt(count);
                if (tab != null) {
                    tab.setIcon(tabIcon);
                    Drawable icon = tab.getIcon();
                    if (icon != null) {
                        if (count == currentTabSelected) {
                            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                        } else {
                            icon.setColorFilter(darkColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
            } else {
                break;
            }
            count++;
        }
    }

    private void showRawRecordRestoreDialog() {
        // Prompts only when a raw record is stored. Back and outside touches can't cancel the
        // dialog, so the user must answer through a button handled by RawRecordRestoreListener.
        final RawRecord rawRecord = recordManager.getRawRecord();
        if (rawRecord != null) {
            restoreDialog = AlertDialogs.createDialogWithButton(
                    R.string.home_confirmation_dialog_restore_current_raw_record_title,
                    getString(R.string.home_confirmation_dialog_restore_current_raw_record_message),
                    R.string.home_confirmation_dialog_restore_current_raw_record_positive,
                    R.string.home_confirmation_dialog_restore_current_raw_record_negative,
                    this,
                    new RawRecordRestoreListener(this, rawRecord));
            restoreDialog.setCancelable(false);
            restoreDialog.setCanceledOnTouchOutside(false);
            restoreDialog.show();
        }
    }

    private void loadAvatar() {
        // No request is made without a stored onboarding karaoke id. UserRequestCallback clears
        // the id on success, so the request repeats on later starts only after a failure.
        String karaokeUuid = UserPrefs.getOnboardingKaraokeId(this);
        if (karaokeUuid != null) {
            avatarLoader.buyKaraoke(UserPrefs.getOnboardingKaraokeId(this),
                    new UserRequestCallback(
                            this));
        }
    }

    private void showRecordRestoreDialog() {
        // The same non-cancellable prompt, for a stored record; it is kept in recordDialog so
        // onTeardown can dismiss it.
        final Record record = recordManager.getRecord();
        if (record != null) {
            Dialog alertDialog = AlertDialogs.createDialogWithButton(
                    R.string.home_confirmation_dialog_restore_current_record_title,
                    getString(R.string.home_confirmation_dialog_restore_current_record_message),
                    R.string.home_confirmation_dialog_restore_current_record_positive,
                    R.string.home_confirmation_dialog_restore_current_raw_record_negative,
                    this,
                    new RecordRestoreListener(this, record));
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            recordDialog = alertDialog;
            alertDialog.show();
        }
    }

    private void runAbTest() {
        // The flag stays set: BaseActivity lets the next screens open only while it is. Calibration
        // wins over login, and if neither started, nothing is reported.
        if (loginManager.isLoggedIn()) {
            if (PreferencesHelper.isCalibrationStarted(this)) {
                onBoardingAnalytics.completeOnboarding("test-A");
            } else if (PreferencesHelper.isLoginStarted(this)) {
                onBoardingAnalytics.completeOnboarding("test-B");
            }
        }
    }

    /**
     * Opens or closes the notification drawer.
     *
     * @param open if <code>true</code> open the drawer, else close it
     */
    void setDrawerOpen(boolean open) {
        // The null check covers calls made before findViews; END is also the side used by
        // onBackPressed and onClick.
        if (drawerLayout != null) {
            if (open) {
                drawerLayout.openDrawer(GravityCompat.END);
            } else {
                drawerLayout.closeDrawer(GravityCompat.END);
            }
        }
    }

    private void refreshEvents() {
        // Without a stored user uuid nothing is cleared or loaded; otherwise the manager's events
        // are cleared before the reload starts.
        String key = UserPrefs.getUserUuid(getApplicationContext());
        if (key != null) {
            eventManager.clearEvents();
            eventManager.loadEvents(key, eventLoader, 100, false);
        }
    }

    final void updateNotificationBadge() {
        // The count is read now, but the badge text and visibility are set by a
        // NotificationBadgeUpdater posted to the badge view.
        if (notificationBadge != null) {
            int badgeCount = eventManager.getUnreadCount(this);
            notificationBadge.post(new NotificationBadgeUpdater(this, badgeCount));
        }
    }

    private void openSupportMail() {
        // Builds a mail to the support address resource with the helper's default categories and
        // sends it.
        EmailIntents.createBuilder(getString(R.string.mail_support))
                .withDefaultCategories(this)
                .send(this);
    }

}
