/*
 * Shows the home activity feed in a swipe-to-refresh list and switches it between the user's own
 * activities (type 0) and those of followed users (type 1). It takes the user manager, the
 * activities loader and the cover player controller from the application component, registers with
 * all three while attached to a window and unregisters on detach. Results arrive on two loader
 * callbacks: onLoaded applies items only for type 0 and onActivitiesLoaded only for type 1, so a
 * result meant for the other feed only clears the indicators. The chosen type is saved in
 * preferences and restored at construction.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserChangeListener;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.record.RecordIntentForProposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerActivity;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.v2.cover.GroupCover;
import com.belberio.apps.karaokey.v2.cover.KaraokeCover;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookRefreshListener;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;

import java.util.List;

import retrofit.RetrofitError;

public class ActivitiesFlowView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, CoverStateListener, HeaderFilterListener, ActivitiesCallback, WorldActivityListener, ActivityCardListener, SongbookRefreshListener, LoadMoreListener {

    protected ActivitiesLoader loader;

    /* 0 shows my activities, 1 the followed ones */
    private int activitiesType;

    private UserManager userManager;

    private CoverPlayerController coverManager;

    private SwipeDynamicList list;

    ActivitiesAdapter adapter;

    /**
     * Both listeners keep a reference back to this view and reach its adapter directly.
     */
    private final FollowCallback userListener = new ActivitiesFollowListener(this);

    private final UserChangeListener userUpdateListener = new UserUpdateListener(this);

    public ActivitiesFlowView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Every attach registers the listeners again and restarts from an empty list with the
        // loading indicator on, so a view that is attached again reloads its first page rather
        // than showing old items.
        super.onAttachedToWindow();

        userManager.addUserListener(userUpdateListener);
        loader.addCallback(this);
        loader.addSongbookCallback(this);
        coverManager.addStateListener(this);

        adapter.clear();
        list.setIsLoading(true);
        loadActivities(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors the registrations in onAttachedToWindow, so the shared managers stop calling
        // into a detached view.
        super.onDetachedFromWindow();

        userManager.removeUserListener(userUpdateListener);
        loader.removeCallback(this);
        loader.removeSongbookCallback(this);
        coverManager.removeStateListener(this);
    }

    //region ################ INTERFACE ################

    @Override
    public void onJoinClicked(ProposalActivityItem userActivityModel, int buttonTextId) {
        Context context = getContext();

        // A button text id of 0 starts a recording for this proposal through LoadingActivity; any
        // other id opens karaoke selection, and only when the context is an Activity.
        if (buttonTextId == 0) {
            LoadingActivity.startWithPendingRecord(context, RecordIntentForProposal.from(userActivityModel.getProposal()));
        } else if (context instanceof Activity) {
            KaraokeSelectionActivity.start(context, userActivityModel.getProposal().getKaraoke());
        }
    }

    @Override
    public void onPlayClicked(ProposalActivityItem userActivityModel) {
        Cover cover;
        // A proposal in a group plays as a GroupCover built from the group and the proposal,
        // otherwise as a single proposal cover; the adapter makes the same distinction to mark the
        // playing card.
        if (userActivityModel.getProposal().getGroup() != null) {
            cover = GroupCover.create(userActivityModel.getProposal().getGroup(), userActivityModel.getProposal());
        } else {
            cover = CoverUtils.createProposalCover(userActivityModel.getProposal());
        }
        coverManager.play(cover);
    }

    @Override
    public void onCardClicked(ProposalActivityItem userActivityModel, int buttonTextId) {
        Cover cover;
        if (userActivityModel.getProposal().getGroup() != null) {
            cover = GroupCover.create(userActivityModel.getProposal().getGroup(), userActivityModel.getProposal());
        } else {
            cover = CoverUtils.createProposalCover(userActivityModel.getProposal());
        }
        // Same cover choice as onPlayClicked, but the cover opens in the player screen instead of
        // going to the player controller.
        CoverPlayerActivity.startWithCover(getContext(), cover);
    }

    @Override
    public void onFollowClicked(ProposalActivityItem activity, boolean following) {
        BasicUser user = activity.getUser();
        // following is the current state, so true sends an unfollow and false a follow; items
        // without a user are ignored.
        if (user != null) {
            if (following) {
                userManager.unfollow(user.getUuid(), userListener);
            } else {
                userManager.follow(user.getUuid(), userListener);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The own feed cancels the loader's pending work and the followed feed refreshes it; in
        // both cases the first page is then requested without an offset.
        if (activitiesType == 0) {
            loader.cancel();
        } else {
            loader.refresh();
        }
        loadActivities(false);
    }

    @Override
    public void onLoadMore(DynamicList dynamicList) {
        // true asks the loader to continue after the items already loaded instead of starting
        // over.
        loadActivities(true);
    }

    @Override
    public void onPlayStateChanged(int state) {
        Cover cover = coverManager.getCurrentCover();
        // Only state 1 with a cover that is not a KaraokeCover highlights a card; every other case
        // clears the highlight by passing null.
        if (state == 1 && !(cover instanceof KaraokeCover)) {
            adapter.setCover(cover);
        } else {
            adapter.setCover(null);
        }
    }

    @Override
    public void onSongbookChanged() {
        // The scroll target is eight times 2 on devices flagged as 10-inch tablets and eight times
        // 1 otherwise, giving 16 or 8.
        int itemCount = getResources().getBoolean(R.bool.is_10_inch_tablets) ? 2 : 1;

        list.fadeOutAndScrollTo(itemCount * 8);
    }

    @Override
    public void onActivitiesLoaded(List<ActivityItem> activities) {
        list.setIsLoadingBottomList(false);
        list.setIsLoading(false);
        // While the own feed is selected, these results are ignored, but the loading and refresh
        // indicators are still turned off.
        if (activitiesType == 1) {
            adapter.setItems(activities, activitiesType);
        }
        list.setRefreshing(false);
    }

    @Override
    public void onLoadError(RetrofitError error) {
        list.setIsLoadingBottomList(false);
        list.setIsLoading(false);
        list.setRefreshing(false);

        Context context = getContext();
        // Error display is left to the hosting BaseActivity; in any other context the error is
        // dropped once the indicators are off.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).handleRetrofitError(error);
        }
    }

    @Override
    public void onLoaded(List<ActivityItem> activities) {
        list.setIsLoadingBottomList(false);
        list.setIsLoading(false);
        // Counterpart of onActivitiesLoaded: items are applied only while type 0 is selected.
        if (activitiesType == 0) {
            adapter.setItems(activities, activitiesType);
        }
        list.setRefreshing(false);
    }

    @Override
    public void onFailed(RetrofitError error) {
        list.setIsLoadingBottomList(false);
        list.setIsLoading(false);
        list.setRefreshing(false);
        Context context = getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).handleRetrofitError(error);
        }
    }

    @Override
    public void onFilterChanged(boolean onFilter1) {
        // The left tab maps to type 0 and the right tab to type 1; the list is cleared and the
        // first page of the new type is requested.
        setActivitiesType(onFilter1 ? 0 : 1);
        adapter.clear();
        list.setIsLoading(true);
        loadActivities(false);
    }

    //endregion

    //region ############################# SETTER/GETTER #############################

    public void setActivitiesType(int activitiesType) {
        // Preferences are written only when the type actually changes.
        if (this.activitiesType != activitiesType) {
            this.activitiesType = activitiesType;
            PreferencesHelper.setActivityTypeToDisplay(getContext(), activitiesType);
        }
    }

    //endregion

    //region ############################## DISPLAY ##############################

    private void initView(Context context) {
        AppComponent component = MyApp.from(context).getAppComponent();
        userManager = component.userManager();
        loader = component.activitiesLoader();
        coverManager = component.coverPlayerController();

        // Only stored values 0 and 1 are applied; any other value leaves the field at its default
        // of 0.
        switch (PreferencesHelper.getActivityTypeToDisplay(context)) {
            case 0:
                activitiesType = 0;
                break;
            case 1:
                activitiesType = 1;
                break;
        }

        inflate(context, R.layout.view_activities_flow, this);

        initList();
        setupList(context);

    }

    private void initList() {
        list = (SwipeDynamicList) findViewById(R.id.activites_list);
    }

    private void setupList(Context context) {
        // This view is both the card listener and the header filter listener, and the current type
        // sets the header's starting tab.
        adapter = new ActivitiesAdapter(context, R.drawable.ic_default_cover, this, this, activitiesType);
        setBackgroundColor(ContextCompat.getColor(context, R.color.grey_extra_light));
        View emptyView = findViewById(R.id.activites_empty_view);

        // setHasHeader(true) matches the adapter, which always keeps position 0 for the header.
        list.setRecyclerViewAlwaysVisible(true);
        list.setHasFixedSize(true);
        list.setHasHeader(true);
        list.setEmptyView(emptyView);
        list.setOnRefreshListener(this);
        list.addListener(this);
        list.setupLayoutManager(true, true, null);
        list.setAdapter(adapter);
    }


    private void loadActivities(boolean loadMore) {
        if (activitiesType == 0) {
            // Both feeds request pages of 50; any type other than 0 or 1 throws.
            loader.loadMyActivities(50, loadMore);
        } else if (activitiesType == 1) {
            loader.loadFollowedActivities(50, loadMore);
        } else {
            throw new IllegalArgumentException("mActivitiesType can't have the value" + activitiesType);
        }
    }

    //endregion
}
