/*
 * Offers a single week subscription to users who are not VIP. start checks VIP status first and
 * sends VIP users straight home. setupContent binds the subscribe and deny buttons, asks
 * purchaseManager for the current user through a callback holding this activity, and sets up
 * billing. Denying, pressing back or completing a purchase all open home and close this task's
 * activities.
 */
package com.belberio.apps.karaokey.v2.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.analytics.StoreAnalytics;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.yousing.R;

public class StoreOfferActivity extends BaseStoreActivity implements View.OnClickListener {

    /**
     * Package-private and assigned in bindViews; this class does not write them anywhere else.
     */
    ImageView profilePicture;
    TextView usernameText;

    /**
     * Start the Activity.
     *
     * @param context The context use to start the new Activity.
     */
    public static void start(Context context) {
        if (((MyApp) context.getApplicationContext()).getAppComponent().userManager().isVip()) {
            HomeActivity.start(context);
        } else {
            Intent intent = new Intent(context, StoreOfferActivity.class);
            // Starting an activity from a non-Activity context needs NEW_TASK; CLEAR_TOP is added
            // with it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void setupContent(Bundle savedState) {
        super.setupContent(savedState);

        setContentView(R.layout.activity_store_offer);
        bindViews();
        setupUserListener();
        setupBilling();

        StoreAnalytics.openStoreOffer(analytics);
    }

    @Override
    public void onBackPressed() {
        // Back skips super and goes home the same way the deny button does.
        StoreAnalytics.backStoreOffer(analytics);
        goHome();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_store_offer_subscription_btn) {
            // Only the week plan is offered on this screen.
            purchaseSubscription("week");
        } else if (id == R.id.activity_store_offer_deny_btn) {
            StoreAnalytics.denyStoreOffer(analytics);
            goHome();
        }
    }

    @Override
    protected void refreshView() {
        // NOP
    }

    @Override
    protected void onPurchaseComplete() {
        goHome();
    }

    private void bindViews() {
        profilePicture = (ImageView) findViewById(R.id.activity_store_offer_profile_picture);
        usernameText = (TextView) findViewById(R.id.activity_store_offer_username);

        Button subscribeButton = (Button) findViewById(R.id.activity_store_offer_subscription_btn);
        // Both buttons are null-checked, so a layout without one still binds.
        if (subscribeButton != null) {
            subscribeButton.setOnClickListener(this);
        }

        TextView denyButton = (TextView) findViewById(R.id.activity_store_offer_deny_btn);
        if (denyButton != null) {
            denyButton.setOnClickListener(this);
        }
    }

    private void setupUserListener() {
        purchaseManager.fetchCurrentUser(new StoreOfferUserCallback(this));
    }

    private void goHome() {
        HomeActivity.start(this);
        // finishAffinity closes this activity and those below it in the same task, so pressing
        // back from home does not return here.
        finishAffinity();
    }

}
