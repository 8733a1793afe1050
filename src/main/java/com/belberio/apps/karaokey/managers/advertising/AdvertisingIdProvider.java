/*
 * Keeps one advertising id per install in the default SharedPreferences. The constructor loads the
 * stored id and, when none is stored, starts an AdvertisingIdFetcher thread that later calls
 * saveId. If getId() is asked before that thread has saved anything, it falls back to a generated
 * UUID.
 */
package com.belberio.apps.karaokey.managers.advertising;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.UUID;

public class AdvertisingIdProvider {

    private static final String PREFERENCES_KEY_ADVEVRTISING_ID =
            "AdvertisingManager.PREFERENCES_KEY_ADVEVRTISING_ID";

    private Context context;

    /**
     * Package-visible so AdvertisingIdFetcher can check whether an id is already known. It is null
     * until the id is loaded, fetched or generated.
     */
    String advertisingId;

    public AdvertisingIdProvider(Context context) {
        Preconditions.checkNotNull(context);

        // Keeping the application context instead of the passed one stops the provider from
        // holding on to an activity.
        this.context = context.getApplicationContext();

        // Try to read the advertising id from storage
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this.context);
        advertisingId = sharedPreferences.getString(PREFERENCES_KEY_ADVEVRTISING_ID, null);

        // Start a thread to get the advertising id
        if (advertisingId == null) {
            AdvertisingIdFetcher fetcher = new AdvertisingIdFetcher(this, this.context);
            fetcher.start();
        }
    }

    final String generateId() {
        return UUID.randomUUID().toString();
    }

    @SuppressLint("CommitPrefEdits")
    final void saveId(String id) {
        Preconditions.checkNotNull(id);

        advertisingId = id;

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCES_KEY_ADVEVRTISING_ID, id);
        // commit() writes synchronously, so the id is on disk when saveId returns.
        editor.commit();
    }

    public String getId() {
        if (advertisingId == null) {
            saveId(generateId());
        }
        return advertisingId;
    }
}
