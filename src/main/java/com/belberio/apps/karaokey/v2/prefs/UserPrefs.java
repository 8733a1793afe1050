/*
 * Static helpers built on the default SharedPreferences and the user models. They store and read
 * the onboarding karaoke id, the user's uuid, a pending-subscription flag and per-user lists of
 * unlocked karaokes, and they look up users and currencies in lists. Writes that return a boolean
 * use commit, which writes synchronously and reports success. The subscription flag uses apply,
 * which returns nothing and writes in the background. Each setter and its getter share a literal
 * key, so changing the key in one means changing it in the other.
 */
package com.belberio.apps.karaokey.v2.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.models.user.Currency;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

public class UserPrefs {
    private static final Gson gson = new Gson();

    public static boolean saveOnboardingKaraokeId(Context context, @NonNull String karaokeId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SharedPreferences.Key.OnBoardingKaraokeId", karaokeId);
        return editor.commit();
    }

    /**
     * @return the stored onboarding karaoke id, or null if none is stored.
     */
    public static String getOnboardingKaraokeId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("SharedPreferences.Key.OnBoardingKaraokeId", null);
    }

    public static boolean saveUserUuid(Context context, @NonNull String userUuid) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SharedPreferences.Key.User.UUID", userUuid);
        return editor.commit();
    }

    /**
     * Returns null until saveUserUuid has run; isCurrentUser depends on this.
     */
    public static String getUserUuid(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("SharedPreferences.Key.User.UUID", null);
    }

    public static void setNeedToSendSubscription(Context context, boolean needSend) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Key.UserManager.NeedToSendSubscription", needSend);
        editor.apply();
    }

    public static boolean getNeedToSendSubscription(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so until the flag is saved as false the app reports a subscription
        // still to send.
        return preferences.getBoolean("Key.UserManager.NeedToSendSubscription", true);
    }

    public static boolean saveUnlockedKaraokes(Context context, @NonNull String userUuid, List<String> karaokeIds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Each user gets a separate key by appending the uuid, and the list is stored as a JSON
        // array such as ["k1","k2"].
        editor.putString("SharedPreferences.Key.User.KEY_USER_UNLOCKED_KARAOKES_" + userUuid, gson.toJson(karaokeIds));
        return editor.commit();
    }

    public static boolean isCurrentUser(@NonNull String userUuid, Context context) {
        Preconditions.checkNotNull(userUuid);
        // The match ignores case. When no uuid is stored, equalsIgnoreCase(null) returns false.
        return userUuid.equalsIgnoreCase(getUserUuid(context));
    }

    public static boolean containsUser(@NonNull List<BasicUser> users, @NonNull String userUuid) {
        Preconditions.checkNotNull(users);
        Preconditions.checkNotNull(userUuid);
        for (BasicUser user : users) {
            // Unlike isCurrentUser, this comparison is case-sensitive; the loop stops at the first
            // match.
            if (user.getUuid().equals(userUuid)) {
                return true;
            }
        }
        return false;
    }

    //null if not found
    public static Currency findCurrency(BasicUser basicUser, String name) {
        // A null user or an empty name throws. Otherwise the name match ignores case and the first
        // matching currency is returned.
        if (basicUser == null || name.isEmpty()) {
            throw new IllegalArgumentException("User or currency name null or empty, provide proper argument");
        }
        List<Currency> currencies = basicUser.getCurrencies();
        for (Currency _currency : currencies) {
            if (name.equalsIgnoreCase(_currency.getName())) {
                return _currency;
            }
        }
        return null;
    }

    // Removes older entries with the same name, then adds the new currency.
    public static boolean addOrUpdateCurrency(BasicUser user, Currency newCurrency) {
        // This method works on the list that getCurrencies returns. It removes only same-name
        // entries (ignoring case) whose update date is strictly older, and it always appends the
        // new currency. Example: with "Coins" stored at 100, a new "coins" at 200 removes the old
        // entry and returns true; a new one at 50 leaves both in the list and returns false.
        boolean removed = false;
        List<Currency> currencies = user.getCurrencies();
        Iterator<Currency> it = currencies.iterator();
        while (it.hasNext()) {
            Currency currency = it.next();
            if (newCurrency.getName().equalsIgnoreCase(currency.getName())) {
                if (newCurrency.getUpdateDate() > currency.getUpdateDate()) {
                    it.remove();
                    removed = true;
                }
            }
        }
        currencies.add(newCurrency);
        return removed;
    }
}
