/*
 * Checks for a newer app version and shows the update dialog. checkForUpdate reads the installed
 * versionCode and the default language and sends them, with the package name, through
 * AppUpdateApiService. VersionCheckCallback then compares the versions and reports to the caller's
 * AppUpdateCallback. showUpdateDialog is a separate step that takes such a model and a
 * FragmentActivity that must implement AppUpdateDialogListener.
 */
package com.belberio.apps.karaokey.v2.appupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.Locale;

/**
 * Default implementation of {@link AppUpdateManager}.
 */
public class DefaultAppUpdateManager implements AppUpdateManager {

    private final AppUpdateApiService apiService;

    public DefaultAppUpdateManager(AppUpdateApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Returns false and shows nothing when findFragmentByTag("RatingDialogFragment") gives a non-null result.
     */
    @Override
    public boolean showUpdateDialog(FragmentActivity activity, AppUpdateDialogModel model) {
        Preconditions.checkNotNull(activity);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("RatingDialogFragment") == null) {
            // open update dialog
            AppUpdateDialogFragment.newInstance(model).show(fragmentManager, AppUpdateDialogFragment.TAG);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void checkForUpdate(Context context, AppUpdateCallback callback) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(callback);

        // Read before the request so the comparison uses the installed version; on lookup failure
        // it is -1, so any server version of 0 or more counts as newer.
        final int currentVersion = getVersionCode(context);
        // getLanguage gives a lowercase language code such as "en", which is sent as the language
        // query parameter.
        final String language = Locale.getDefault().getLanguage();

        // appVersion returns at once; the result arrives later through VersionCheckCallback, which
        // is given this manager, the version and the caller's callback.
        this.apiService.appVersion(context.getPackageName(), language,
                new VersionCheckCallback(this, currentVersion, callback));
    }

    /**
     * @return current version code or -1 if failure.
     */
    private int getVersionCode(Context context) {
        Preconditions.checkNotNull(context);
        int versionCode = -1;
        try {
            PackageManager pkgManager = context.getPackageManager();
            // Flags 0 requests no extra package data; only versionCode is read.
            PackageInfo packageInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppUpdateManager", "CheckVersionApp error : ", e);
        }
        return versionCode;
    }
}
