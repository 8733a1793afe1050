package com.belberio.apps.karaokey.v2.store;

import com.belberio.apps.karaokey.credit.CreditReceiver;
import com.belberio.apps.karaokey.util.CurrencyLoader;

/**
 * Credits pushed while the store is started: the balance it shows is loaded again.
 */
class StoreCreditReceiver extends CreditReceiver {
    final StoreActivity activity;

    StoreCreditReceiver(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreditsReceived(int nbCredits, String currencyName) {
        activity.currencyCallback.setCurrencyName(currencyName);
        activity.purchaseRequest = CurrencyLoader.loadCurrencyDelayed(activity, activity.currencyCallback);
    }
}
