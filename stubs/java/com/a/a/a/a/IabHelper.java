// Stand-in for the in-app billing helper that the project calls under the package com.a.a.a.a
// (the helper's own package can't be told from the calls, so the package is kept; the class and
// member names are those of the usual in-app billing helper API).
//
// It answers UNPAID: setup succeeds, the inventory holds no purchases and no product details, and
// every purchase fails as not paid.
//
// Listeners are told on the main looper, except a purchase's, which is told before the launch
// returns; nothing is told after dispose.
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class IabHelper {

    static final int RESULT_OK = 0;
    static final int RESULT_NOT_PAID = 1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    private volatile boolean disposed;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(() -> listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful")));
    }

    public void queryInventoryAsync(List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        post(() -> listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refreshed"), inventory));
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener) {
        if (disposed) {
            return;
        }
        listener.onIabPurchaseFinished(new IabResult(RESULT_NOT_PAID, "Purchase not paid: " + sku), null);
    }

    /** Purchases finish before the launch returns, so no activity result is ever pending. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void post(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!disposed) {
                callback.run();
            }
        });
    }
}
