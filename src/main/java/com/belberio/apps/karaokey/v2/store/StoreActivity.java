/*
 * Runs the store for one track. The user can buy it with credits, subscribe to a week, month or
 * year plan, or earn credits through rewarded videos from three ad controllers. setupContent reads
 * the track id, loads the track from karaokeManager, asks for the current user, and either creates
 * each video controller or reuses the one kept in its RetainedFragment from a previous instance.
 * The purchase state lives in credits, purchased and canBuy, read by updateBuyButton and onClick.
 * onTeardown hands the controllers back to their fragments and detaches every listener this
 * instance added.
 */
package com.belberio.apps.karaokey.v2.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.callbacks.ToolbarListener;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.credit.CreditReceiver;
import com.belberio.apps.karaokey.dialog.GainCreditDialogs;
import com.belberio.apps.karaokey.fragments.RetainedFragment;
import com.belberio.apps.karaokey.managers.adcolony.AdColonyManager;
import com.belberio.apps.karaokey.managers.adcolony.InterstitialAdCallbacks;
import com.belberio.apps.karaokey.managers.adcolony.InterstitialAdController;
import com.belberio.apps.karaokey.managers.ads.AdsListener;
import com.belberio.apps.karaokey.managers.ads.UnityAdsManager;
import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.analytics.AnalyticsHelper;
import com.belberio.apps.karaokey.managers.analytics.StoreAnalytics;
import com.belberio.apps.karaokey.managers.callbacks.CurrencyCallback;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.managers.config.AppConfig;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.tapjoy.PlacementCallback;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyHelper;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyPlacementHolder;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.CurrencyLoader;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

public class StoreActivity extends BaseStoreActivity implements View.OnClickListener, ToolbarListener {

    /**
     * Intent extra key written by start and read back by readKaraokeId.
     */
    private static final String EXTRA_KARAOKE_ID = "StoreActivity.KARAOKE_ID_ARG";
    /**
     * Tags used to find each holder fragment again when the activity is recreated.
     */
    private static final String TAPJOY_PLACEMENT_FRAGMENT = "tapjoyPlacementFragment";
    private static final String ADCOLONY_PLACEMENT_FRAGMENT = "adColonyPlacementFragment";
    private static final String UNITY_PLACEMENT_FRAGMENT = "unityAdsPlacementFragment";
    /**
     * Request code for startActivityForResult; finishWithResult sets the code the caller receives,
     * for example 37 after a subscription.
     */
    private static final int REQUEST_CODE = 35;

    TextView creditsCountText;
    private TextView moreCreditsText;
    TapjoyPlacementHolder tapjoyVideo;
    InterstitialAdController adColonyVideo;
    UnityAdsManager unityVideo;
    View globalLoader;
    private ImageView cover;
    private TextView weekSubtext;
    private TextView weekPrice;
    private TextView weekDuration;
    private TextView monthPrice;
    private TextView monthDuration;
    private TextView yearPrice;
    private TextView yearDuration;
    private Button buyWithCreditButton;
    private View weekOffer;
    private View monthOffer;
    private View yearOffer;
    private View buyLoader;
    private View mainContainerBg;
    private CardView mainContainer;

    private Toolbar toolbar;
    protected AdColonyManager adManager;

    private String karaokeId;
    private Karaoke karaoke;
    /**
     * Credit balance, shown in creditsCountText and compared with the track price in updateCanBuy.
     * Like several fields here it is package-private, so any class in this package can read or
     * write it.
     */
    int credits;
    /**
     * Set true when a credit purchase is sent. While it is true the buy button shows the loader,
     * and another tap on the button does nothing.
     */
    boolean purchased;
    private boolean canBuy;

    private RetainedFragment<TapjoyPlacementHolder> tapjoyPlacementFragment;
    private RetainedFragment<InterstitialAdController> adColonyPlacementFragment;

    CurrentUserCallback listener;
    CurrencyCallback purchaseRequest;
    /**
     * Set in onClose when a video is requested. onStop clears it and logs that the user moved to
     * another view while it was pending.
     */
    boolean tapjoyVideoPending = false;

    Handler handler;
    private PlacementCallback tapjoyListener;
    private InterstitialAdCallbacks adColonyListener;
    BasicUser user;
    AdvertisingIdProvider adsManager;
    private RetainedFragment<UnityAdsManager> unityPlacementFragment;
    private AdsListener unityListener;
    /**
     * Built with this activity. grantReward sets its currency name before each load.
     */
    com.belberio.apps.karaokey.callbacks.CurrencyCallback currencyCallback = new StoreVideoCallback(this);
    /**
     * Registered in onStart and unregistered in onStop, so it only listens while the activity is
     * started.
     */
    private final CreditReceiver creditReceiver = new StoreCreditReceiver(this);

    KaraokeCatalog karaokeManager;
    DjitTagManager userProvider;
    private CurrentUserCallback billingListener;

    /**
     * The track id must be non-null and non-empty, or readKaraokeId throws during setup.
     */
    public static void start(Activity activity, final String trackId) {
        final Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra(EXTRA_KARAOKE_ID, trackId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void setupContent(Bundle savedState) {
        super.setupContent(savedState);
        StoreAnalytics.tapjoyOpenStore();

        final MyApp app = (MyApp) getApplicationContext();
        // Injection must come first: adManager, karaokeManager, userProvider and adsManager are
        // never assigned in this class, and each is used later in setup or on click.
        app.getAppComponent().inject(this);
        adManager.start(this);
        handler = new Handler();

        // listener is created here because fetchCurrentUser below is given it.
        listener = createApiListener();

        setContentView(R.layout.activity_store);
        mainContainer = (CardView) findViewById(R.id.store_activity_main_container);

        readKaraokeId();

        // A missing extra, an empty id or an unknown track each throw, so the screen never runs
        // without a loaded karaoke.
        Karaoke currentKaraoke = karaokeManager.findKaraoke(karaokeId);
        if (currentKaraoke != null) {
            karaoke = currentKaraoke;
        } else {
            throw new IllegalStateException("Karaoke with ID " + karaokeId + " could not be found");
        }

        purchaseManager.fetchCurrentUser(listener);

        FragmentManager manager = getSupportFragmentManager();
        setupTapjoy(manager);
        setupAdColony(manager);
        setupUnityAds(manager);

        StoreAnalytics.openStore(analytics);

        // billingListener is read only in onClick, when a credit purchase is sent.
        initBillingListener();
    }

    private void initBillingListener() {
        billingListener = new StoreUserCallback(this);
    }

    private void setupAdColony(FragmentManager manager) {
        adColonyPlacementFragment = (RetainedFragment) manager.findFragmentByTag(ADCOLONY_PLACEMENT_FRAGMENT);
        // A fragment restored after the process was killed holds no controller, so one is created.
        if (adColonyPlacementFragment == null || adColonyPlacementFragment.getValue() == null) {
            if (adColonyPlacementFragment == null) {
                adColonyPlacementFragment = new RetainedFragment<>();
                manager.beginTransaction().add(adColonyPlacementFragment, ADCOLONY_PLACEMENT_FRAGMENT).commit();
            }
            // A new controller is registered with adManager and shown at once. A reused one is
            // only registered again, because the previous onTeardown removed it from adManager.
            adColonyVideo = new InterstitialAdController("YOUR_ADCOLONY_ZONE_ID");

            adManager.addListener(adColonyVideo);
            adColonyVideo.show();
        } else {
            adColonyVideo = adColonyPlacementFragment.getValue();
            adManager.addListener(adColonyVideo);
        }
        adColonyListener = createAdColonyListener();
        adColonyVideo.addListener(adColonyListener);
    }

    private void setupUnityAds(FragmentManager manager) {
        unityPlacementFragment = (RetainedFragment) manager.findFragmentByTag(UNITY_PLACEMENT_FRAGMENT);
        // A fragment restored after the process was killed holds no controller, so one is created.
        if (unityPlacementFragment == null || unityPlacementFragment.getValue() == null) {
            if (unityPlacementFragment == null) {
                unityPlacementFragment = new RetainedFragment<>();
                manager.beginTransaction().add(unityPlacementFragment, UNITY_PLACEMENT_FRAGMENT).commit();
            }
            // A new Unity controller gets the store placement name and adsManager, and
            // onShowDeferred is called on it. A reused controller skips both steps.
            unityVideo = new UnityAdsManager("YOUR_UNITY_ADS_GAME_ID", "storeRewardedVideo", this, adsManager);
            unityVideo.onShowDeferred();
        } else {
            unityVideo = unityPlacementFragment.getValue();
        }
        if(unityVideo != null) {
            unityListener = createUnityListener();
            unityVideo.addListener(unityListener);
        }
    }

    private void setupTapjoy(FragmentManager manager) {
        tapjoyPlacementFragment = (RetainedFragment) manager.findFragmentByTag(TAPJOY_PLACEMENT_FRAGMENT);
        // A fragment restored after the process was killed holds no controller, so one is created.
        if (tapjoyPlacementFragment == null || tapjoyPlacementFragment.getValue() == null) {
            if (tapjoyPlacementFragment == null) {
                tapjoyPlacementFragment = new RetainedFragment<>();
                manager.beginTransaction().add(tapjoyPlacementFragment, TAPJOY_PLACEMENT_FRAGMENT).commit();
            }
            // A new placement holder caches its content at once, so onClose can show the video
            // later.
            tapjoyVideo = new TapjoyPlacementHolder(getApplicationContext(), "StoreVideo");
            tapjoyVideo.cacheContent();
        } else {
            tapjoyVideo = tapjoyPlacementFragment.getValue();
        }

        // Fresh listeners are added on every setup, because onTeardown removed the previous
        // instance's listeners from the reused controllers.
        tapjoyListener = createTapjoyListener();
        tapjoyVideo.addListener(tapjoyListener);
    }

    private PlacementCallback createTapjoyListener() {
        return new TapjoyListener(this);
    }

    private InterstitialAdCallbacks createAdColonyListener() {
        return new AdColonyListener(this);
    }

    private AdsListener createUnityListener() {
        return new UnityAdsListener(this);
    }

    @Override
    protected void onTeardown() {
        // The controllers are stored in the holder fragments first, so the next instance takes
        // them in the setup methods instead of creating new ones. This needs the fragments
        // assigned in setupContent.
        tapjoyPlacementFragment.setValue(tapjoyVideo);
        adColonyPlacementFragment.setValue(adColonyVideo);
        unityPlacementFragment.setValue(unityVideo);

        // Each listener was built with this activity and the controllers outlive it in the
        // holders, so every listener is detached here.
        if(unityVideo != null) {
            unityVideo.removeListener(unityListener);
        }
        adColonyVideo.removeListener(adColonyListener);
        tapjoyVideo.removeListener(tapjoyListener);
        adManager.removeListener(adColonyVideo);

        // Any currency load started by grantReward is marked done and dropped.
        if (purchaseRequest != null) {
            purchaseRequest.setDone();
            purchaseRequest = null;
        }

        super.onTeardown();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CreditReceiver.register(this, creditReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CreditReceiver.unregister(this, creditReceiver);

        // Pending video shows on all three controllers are cancelled once the screen is no longer
        // visible.
        if (tapjoyVideo != null) {
            tapjoyVideo.cancelPendingShow();
        }
        if (adColonyVideo != null) {
            adColonyVideo.cancelPending();
        }

        if(unityVideo != null) {
            unityVideo.clearPending();
        }

        // A video requested in onClose counts as leaving for another view when the screen stops.
        // Both analytics calls report that once, and clearing the flag keeps a later stop from
        // reporting again.
        if (tapjoyVideoPending) {
            tapjoyVideoPending = false;

            AnalyticsHelper.reportMoveToAnotherView("StoreVideo");
            AnalyticsHelper.endAdMoveToAnotherView(analytics, "StoreVideo");
        }
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.store_activity_toolbar);
        creditsCountText = (TextView) findViewById(R.id.store_nb_credits);
        moreCreditsText = (TextView) findViewById(R.id.store_more_credits);
        globalLoader = findViewById(R.id.store_activity_global_loader);
        cover = (ImageView) findViewById(R.id.store_cover);
        buyWithCreditButton = (Button) findViewById(R.id.store_buy_with_credit);
        buyLoader = findViewById(R.id.store_buy_loader);
        mainContainerBg = findViewById(R.id.store_main_container_bg);

        // The offers share one layout, so price and duration views are looked up inside each offer
        // view.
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

    @SuppressLint("SetTextI18n")
    final void setupViews() {
        bindViews();

        final FrameLayout.LayoutParams buyBackgroundParams = (FrameLayout.LayoutParams) mainContainerBg.getLayoutParams();
        // Moves the card background down by a fixed dimension.
        buyBackgroundParams.topMargin = getResources().getDimensionPixelSize(R.dimen.store_main_container_bg_margin);
        mainContainerBg.setLayoutParams(buyBackgroundParams);

        weekOffer.setOnClickListener(this);
        weekOffer.setVisibility(View.VISIBLE);
        weekDuration.setText(getString(R.string.store_days));
        weekPrice.setText(getString(R.string.store_free_trial_title));

        monthOffer.setOnClickListener(this);
        monthOffer.setVisibility(View.VISIBLE);
        monthDuration.setText(getString(R.string.store_month));

        yearOffer.setOnClickListener(this);
        yearOffer.setVisibility(View.VISIBLE);
        yearDuration.setText(getString(R.string.store_year));

        // updateBuyButton reads karaoke.getPrice and credits, so setupViews must run after the
        // track is loaded in setupContent and after credits is set.
        updateBuyButton();
        buyWithCreditButton.setOnClickListener(this);

        moreCreditsText.setOnClickListener(this);
        // The credit count uses the same format string the buy button uses for the price.
        creditsCountText.setText(getString(R.string.store_cost_credits_buttons, credits));

        creditsCountText.setTypeface(null, Typeface.BOLD);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(karaoke.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The placeholder cover shows until the track's cover image loads.
        Picasso.with(this).load(karaoke.getCover()).placeholder(R.drawable.ic_default_cover).into(cover);
    }

    final void updateBuyButton() {
        // Recomputes canBuy first. While a credit purchase is in flight only the loader is made
        // visible. Otherwise the loader is hidden and the button shows the price, so a price of 3
        // formats store_cost_credits_buttons with 3.
        updateCanBuy();

        if (purchased) {
            buyLoader.setVisibility(View.VISIBLE);
        } else {
            buyLoader.setVisibility(View.GONE);
            buyWithCreditButton.setText(getString(R.string.store_cost_credits_buttons, karaoke.getPrice()));
        }
    }

    private void readKaraokeId() {
        Bundle bundle = getIntent().getExtras();

        // A missing key and a null or empty value both throw IllegalStateException, so karaokeId
        // is non-empty whenever this returns.
        if (bundle.containsKey(EXTRA_KARAOKE_ID)) {
            karaokeId = bundle.getString(EXTRA_KARAOKE_ID);
            if (karaokeId == null || karaokeId.isEmpty()) {
                throw new IllegalStateException("Karaoke ID is null or empty, call the activity with the startFor() method");
            }
        } else {
            throw new IllegalStateException("Karaoke ID not present, call the activity with the startFor() method");
        }
    }

    private CurrentUserCallback createApiListener() {
        return new UserLoadCallback(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void refreshView() {
        // Same mapping as the other store screens: each product's SKU type picks which view gets
        // its price, and unknown types are skipped. The week price goes to the subtext.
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
        // Tags the user as a paid subscriber, then finishes with code 37 for the caller's
        // REQUEST_CODE.
        TapjoyHelper.updateSubscriptionCohort(getApplicationContext(), "Paid subscriber");

        finishWithResult(37);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.store_more_credits) {
            showPurchaseDialog();
        } else if (id == R.id.store_offer_month) {
            purchaseSubscription("month");
        } else if (id == R.id.store_offer_week) {
            purchaseSubscription("week");
        } else if (id == R.id.store_offer_year) {
            purchaseSubscription("year");
        } else if (id == R.id.store_buy_with_credit) {
            // canBuy is recomputed from the latest credits before deciding, and there are three
            // outcomes. With credits 5, price 3 and purchased false, the purchase is sent. With
            // credits 2 and price 3, the gain-credit dialog opens. With enough credits and a
            // purchase already pending, nothing happens.
            updateCanBuy();
            if (canBuy && !purchased) {
                StoreAnalytics.tapjoyClickBuy();
                StoreAnalytics.buyTrack(analytics, karaokeId);

                // purchased is set and the button refreshed before the request, so the loader
                // shows and repeat taps are ignored. visible is the base-class flag that
                // showPurchaseDialog checks.
                purchased = true;
                updateBuyButton();
                visible = true;
                purchaseManager.buyKaraoke(karaokeId, billingListener);
            } else if (!canBuy) {
                StoreAnalytics.tapjoyClickMoreCredits();
                StoreAnalytics.clickMoreCredits(analytics, credits);

                showPurchaseDialog();
            }
        } else {
            throw new IllegalArgumentException("Unknow view " + view + " : " + id);
        }
    }

    final void showPurchaseDialog() {
        // The default holder from userProvider is cast to AppConfig, and its tag limit goes into
        // the dialog with the current credits. No dialog shows while visible is false.
        AppConfig appConfig = (AppConfig) userProvider.getDefaultHolder();
        int tagLimit = appConfig.getTagLimit();

        if (visible) {
            GainCreditDialogs.createGainCreditDialog(this, this, credits, tagLimit).show();
        }
    }

    final void grantReward(String choice) {
        // Logs the start of a currency update, then loads the new balance: straight away for
        // "unityads", delayed for any other choice. The request is kept so onTeardown can mark it
        // done, and hiding progress is posted to handler instead of run inline.
        AnalyticsHelper.startCurrencyUpdate(analytics, "StoreVideo", choice);

        currencyCallback.setCurrencyName(choice);
        if (choice.equals("unityads")) {
            purchaseRequest = CurrencyLoader.loadCurrency(this, currencyCallback);
        } else {
            purchaseRequest = CurrencyLoader.loadCurrencyDelayed(this, currencyCallback);
        }

        handler.post(new HideProgressRunnable(this));
    }

    @Override
    public void onClose() {
        // This is the ToolbarListener callback. It requests a video: it logs analytics, sets
        // tapjoyVideoPending for onStop, shows the ad and shows the global loader until a later
        // callback hides it.
        StoreAnalytics.tapjoyClickWatchVideo();
        StoreAnalytics.watchVideo(analytics, credits);
        AnalyticsHelper.reportVideoRequest("StoreVideo");
        AnalyticsHelper.startAdRequest(analytics, "StoreVideo", "tapjoy", true);

        tapjoyVideoPending = true;
        tapjoyVideo.showAd(true);
        globalLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBack() {
        // NOP
    }

    final void updateCanBuy() {
        // The comparison is inclusive, so 3 credits are enough for a track priced 3.
        canBuy = credits >= karaoke.getPrice();
    }

    final void finishWithResult(int code) {
        // The result is set before finish so the caller's onActivityResult receives it.
        setResult(code);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StoreAnalytics.tapjoyCloseStore();
        StoreAnalytics.backStore(analytics);
    }

}
