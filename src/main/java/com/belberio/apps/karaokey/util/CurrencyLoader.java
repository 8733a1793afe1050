package com.belberio.apps.karaokey.util;

import android.content.Context;
import android.os.Handler;

import com.belberio.apps.karaokey.callbacks.CurrencyCallback;
import com.belberio.apps.karaokey.config.MyApp;

/**
 * Utility class to load the user's currency
 */
public class CurrencyLoader {

    /**
     * The instance of the currency callback registered in the task
     */
    static com.belberio.apps.karaokey.managers.callbacks.CurrencyCallback currencyCallback;

    /**
     * Load the currency after a delay of 5_000 milliseconds, retrying on failure
     *
     * @param context  a valid {@link Context}
     * @param callback a valid {@link CurrencyCallback}
     * @return the currency callback currently registered, may be {@code null}
     */
    public static com.belberio.apps.karaokey.managers.callbacks.CurrencyCallback loadCurrencyDelayed(Context context, CurrencyCallback callback) {
        // A Handler built this way uses the calling thread's Looper, so this must be called from a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        DelayedLoadTask task = new DelayedLoadTask(context, callback, handler);
        // The fetch starts after 5_000 ms, on the handler's thread.
        handler.postDelayed(task, 5_000);
        // The task has not run yet, so this is the callback left by an earlier load, or null.
        return currencyCallback;
    }

    /**
     * Load the currency immediately
     *
     * @param context  a valid {@link Context}
     * @param callback a valid {@link CurrencyCallback}
     * @return a {@link com.belberio.apps.karaokey.managers.callbacks.CurrencyCallback} with a {@link CurrencyCallbackAdapter} as {@code callback}
     */
    public static com.belberio.apps.karaokey.managers.callbacks.CurrencyCallback loadCurrency(Context context, CurrencyCallback callback) {
        com.belberio.apps.karaokey.managers.callbacks.UserManager userManager = MyApp.from(context).getAppComponent().userManager();
        // Replaces any callback from an earlier load in the shared field.
        currencyCallback = new CurrencyCallbackAdapter(callback);
        // Unlike the delayed path this goes through earnCurrency, and it has no retries.
        userManager.earnCurrency(context, "fb916425-62d0-471a-b1b6-915899665956", currencyCallback);
        return currencyCallback;
    }

}
