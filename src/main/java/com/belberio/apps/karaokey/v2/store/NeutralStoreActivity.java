/*
 * Shows a store screen that sells only subscriptions, with week, month and year offers and no
 * track attached. setupContent binds the views, creates the user callback, passes it to
 * purchaseManager.fetchCurrentUser, sets up billing and then restyles the shared store layout. The
 * refreshView override writes prices from inventory into the offer views. Each offer click calls
 * purchaseSubscription with a plan key, and a completed purchase closes the screen. The user
 * callback is flagged done in onTeardown.
 */
package com.belberio.apps.karaokey.v2.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberio.apps.karaokey.managers.analytics.StoreAnalytics;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.yousing.R;

/**
 * The activity is its own click listener, so the three offer views route their clicks to onClick
 * below.
 */
public class NeutralStoreActivity extends BaseStoreActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private CardView mainContainer;
    private LinearLayout becomeContainer;
    private FrameLayout multiTracksContainer;
    private FrameLayout communityContainer;
    private TextView unlimitedTrackText;
    private TextView multiTracksText;
    private TextView communityText;
    private TextView featureNoAdsText;
    private View weekOffer;
    private TextView weekSubtext;
    private TextView weekPrice;
    private TextView weekDuration;
    private View monthOffer;
    private TextView monthPrice;
    private TextView monthDuration;
    private View yearOffer;
    private TextView yearPrice;
    private TextView yearDuration;

    /**
     * The same callback object is given to fetchCurrentUser and later told setDone in onTeardown.
     * It is null until createPresenter runs.
     */
    private CurrentUserCallback presenter;

    /**
     * Launches with a plain Intent that carries no extras, so no track information reaches this
     * screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NeutralStoreActivity.class));
    }

    /**
     * Order matters here. The views are bound before anything uses them, and the presenter is
     * created before startLoading passes it to fetchCurrentUser.
     */
    @Override
    protected void setupContent(Bundle savedState) {
        super.setupContent(savedState);
        setContentView(R.layout.activity_neutral_store);
        bindViews();
        createPresenter();
        startLoading();
        setupBilling();
        // configureViews runs last because it needs the toolbar, containers and offer views that
        // bindViews assigned.
        configureViews();
        StoreAnalytics.openStoreOffer(analytics);
    }

    @Override
    protected void onTeardown() {
        // Flags the callback passed to fetchCurrentUser as done before the base class tears down.
        // presenter is assigned in setupContent, so teardown relies on setupContent having run.
        presenter.setDone();
        super.onTeardown();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The analytics event is logged after super.onBackPressed; analytics comes from the base
        // class.
        StoreAnalytics.backStoreOffer(analytics);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each offer view maps to a plan key that purchaseSubscription and
        // inventory.subscriptionTypeFor share: "week", "month" or "year". Any other id throws,
        // because configureViews attaches this listener only to those three views.
        switch (id) {
            case R.id.store_offer_month:
                purchaseSubscription("month");
                break;
            case R.id.store_offer_week:
                purchaseSubscription("week");
                break;
            case R.id.store_offer_year:
                purchaseSubscription("year");
                break;
            default:
                throw new IllegalArgumentException("Unknow view " + v + " " + id);
        }
    }

    @Override
    protected void refreshView() {
        // Sorts every product by the plan type inventory reports for its SKU, and skips any SKU
        // whose type is another value or null. The week price goes into the subtext through a
        // format string, because weekPrice already shows the free-trial title. For example, a
        // product typed "month" priced "4.99" sets monthPrice to "4.99".
        for (StoreProduct product : inventory.getProducts()) {
            String type = inventory.subscriptionTypeFor(product.getSku());
            if ("week".equals(type)) {
                weekSubtext.setText(getString(R.string.store_free_subtext, product.getPrice()));
            } else if ("month".equals(type)) {
                monthPrice.setText(product.getPrice());
            } else if ("year".equals(type)) {
                yearPrice.setText(product.getPrice());
            }
        }
    }

    @Override
    protected void onPurchaseComplete() {
        // Closes the store without setting a result.
        finish();
    }

    @SuppressLint("NewApi")
    private void setStatusBarColor(int colorRes) {
        // Setting the status bar colour needs API 21. Older devices keep the theme colour, and the
        // lint suppression covers this version-guarded call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * The week, month and year offers reuse one layout, so their price and duration views share
     * ids. Each one is therefore looked up inside its own offer view, not in the whole window.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.neutral_store_toolbar);
        mainContainer = (CardView) findViewById(R.id.neutral_store_main_container);
        becomeContainer = (LinearLayout) findViewById(R.id.store_main_container_become);
        multiTracksContainer = (FrameLayout) findViewById(R.id.store_main_container_feature_multi_tracks);
        communityContainer = (FrameLayout) findViewById(R.id.store_main_container_feature_community);
        unlimitedTrackText = (TextView) findViewById(R.id.store_main_text_feature_unlimited_track);
        multiTracksText = (TextView) findViewById(R.id.store_main_text_feature_multi_tracks);
        communityText = (TextView) findViewById(R.id.store_main_text_feature_community);
        featureNoAdsText = (TextView) findViewById(R.id.store_main_text_feature_no_ads);
        weekOffer = findViewById(R.id.store_offer_week);
        weekSubtext = (TextView) findViewById(R.id.store_offer_week_subtext);
        weekPrice = (TextView) weekOffer.findViewById(R.id.store_offer_price);
        weekDuration = (TextView) weekOffer.findViewById(R.id.store_offer_duration);
        monthOffer = findViewById(R.id.store_offer_month);
        monthPrice = (TextView) monthOffer.findViewById(R.id.store_offer_price);
        monthDuration = (TextView) monthOffer.findViewById(R.id.store_offer_duration);
        yearOffer = findViewById(R.id.store_offer_year);
        yearPrice = (TextView) yearOffer.findViewById(R.id.store_offer_price);
        yearDuration = (TextView) yearOffer.findViewById(R.id.store_offer_duration);
    }

    private void configureViews() {
        // The toolbar must become the support action bar first, so that the title and up arrow set
        // below apply to it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.neutral_store_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setStatusBarColor(R.color.neutral_store_status_bar_color);
        // A radius of 0 draws the card with square corners.
        mainContainer.setRadius(0f);

        LinearLayout.LayoutParams becomeParams = (LinearLayout.LayoutParams) becomeContainer.getLayoutParams();
        // Reads the theme's actionBarSize in pixels, falling back to 0, and uses it as
        // becomeContainer's top margin so the content starts below the toolbar. The TypedArray is
        // recycled right after the read, as the platform requires.
        TypedArray actionBarSizeTypedArray = getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        int actionBarSize = (int) actionBarSizeTypedArray.getDimension(0, 0);
        actionBarSizeTypedArray.recycle();
        becomeParams.topMargin = actionBarSize;
        becomeContainer.setLayoutParams(becomeParams);

        final Resources res = getResources();
        final int defaultSpace = res.getDimensionPixelSize(R.dimen.default_space);
        final int defaultSpace1_5 = res.getDimensionPixelSize(R.dimen.default_space_1_5);

        // The two feature rows get mirrored margins: 1.5 default spaces above multi-tracks and
        // below community, and two default spaces between them (one from each row).
        LinearLayout.LayoutParams multiTracksParams = (LinearLayout.LayoutParams) multiTracksContainer.getLayoutParams();
        multiTracksParams.bottomMargin = defaultSpace;
        multiTracksParams.topMargin = defaultSpace1_5;
        multiTracksContainer.setLayoutParams(multiTracksParams);

        LinearLayout.LayoutParams communityParams = (LinearLayout.LayoutParams) communityContainer.getLayoutParams();
        communityParams.bottomMargin = defaultSpace1_5;
        communityParams.topMargin = defaultSpace;
        communityContainer.setLayoutParams(communityParams);

        // The size is read as whole pixels and set with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        final float featureTextSize = res.getDimensionPixelSize(R.dimen.text_size_l);
        unlimitedTrackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, featureTextSize);
        multiTracksText.setTextSize(TypedValue.COMPLEX_UNIT_PX, featureTextSize);
        communityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, featureTextSize);
        featureNoAdsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, featureTextSize);

        weekOffer.setOnClickListener(this);
        weekOffer.setVisibility(View.VISIBLE);
        weekDuration.setText(getString(R.string.store_days));
        // weekPrice shows the free-trial title, not an amount. refreshView puts the real week
        // price into weekSubtext.
        weekPrice.setText(getString(R.string.store_free_trial_title));

        monthOffer.setOnClickListener(this);
        monthOffer.setVisibility(View.VISIBLE);
        monthDuration.setText(getString(R.string.store_month));

        yearOffer.setOnClickListener(this);
        yearOffer.setVisibility(View.VISIBLE);
        yearDuration.setText(getString(R.string.store_year));
    }

    private void startLoading() {
        // presenter must already exist here, which is why createPresenter runs just before this in
        // setupContent.
        purchaseManager.fetchCurrentUser(presenter);
    }

    private void createPresenter() {
        presenter = new NeutralStoreUserCallback(this);
    }

}
