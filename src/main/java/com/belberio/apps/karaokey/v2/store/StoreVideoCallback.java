/*
 * Receives the currency balance for the StoreVideo flow and updates StoreActivity. On success it
 * logs the end of the update and, while the activity is visible, stores the balance as credits,
 * refreshes the buy state, the credits label and the purchase dialog, and logs the reopen. On
 * error it logs the failure and shows a toast if visible.
 */
package com.belberio.apps.karaokey.v2.store;

import android.widget.Toast;

import com.belberio.apps.karaokey.callbacks.CurrencyCallback;
import com.belberio.apps.karaokey.managers.analytics.AnalyticsHelper;
import com.belberio.apps.karaokey.managers.analytics.StoreAnalytics;
import com.belberio.apps.yousing.R;

class StoreVideoCallback extends CurrencyCallback {
    final StoreActivity activity;

    StoreVideoCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrency(String name, int balance) {
        AnalyticsHelper.endCurrencyUpdateSuccess(activity.analytics, "StoreVideo", currencyName);

        if (activity.visible) {
            activity.credits = balance;
            activity.updateCanBuy();
            activity.creditsCountText.setText(activity.getString(R.string.store_nb_credits, activity.credits));
            activity.showPurchaseDialog();
            StoreAnalytics.reopenMoreCredits(activity.analytics, activity.credits);
        }
        // purchaseRequest is cleared in both callbacks, whether or not the activity is visible.
        activity.purchaseRequest = null;
    }

    @Override
    public void onError() {
        AnalyticsHelper.endCurrencyUpdateFail(activity.analytics, "StoreVideo", currencyName);

        if (activity.visible)
            Toast.makeText(activity, activity.getString(R.string.gain_credit_fail), Toast.LENGTH_LONG).show();
        activity.purchaseRequest = null;
    }
}
