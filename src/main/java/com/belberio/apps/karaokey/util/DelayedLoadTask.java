/*
 * Runnable posted by CurrencyLoader after its delay that starts a currency fetch with a
 * RetryingCurrencyCallback.
 */
package com.belberio.apps.karaokey.util;

import android.content.Context;
import android.os.Handler;

import com.belberio.apps.karaokey.callbacks.CurrencyCallback;
import com.belberio.apps.karaokey.config.MyApp;

final class DelayedLoadTask implements Runnable {

    final Context context;
    final CurrencyCallback callback;
    /**
     * The same Handler is reused by RetryingCurrencyCallback to post its delayed retries.
     */
    final Handler handler;

    DelayedLoadTask(Context context, CurrencyCallback callback, Handler handler) {
        this.context = context;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        com.belberio.apps.karaokey.managers.callbacks.UserManager userManager = MyApp.from(context).getAppComponent().userManager();
        // The callback is stored in the static field before the fetch starts.
        // RetryingCurrencyCallback clears that field once it finishes or gives up.
        CurrencyLoader.currencyCallback = new RetryingCurrencyCallback(this, userManager);
        userManager.fetchCurrency("fb916425-62d0-471a-b1b6-915899665956", CurrencyLoader.currencyCallback);
    }
}
