/*
 * Gives logged-in activities their app component: setupContent, which BaseActivity calls only for
 * logged-in users, passes the component to the subclass's applyConfig and then registers the
 * activity with AdsHelper.
 */
package com.belberio.apps.karaokey.activities.base;

import android.os.Bundle;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.ads.AdsHelper;

/**
 * Base class for activities that need the app component.
 */
public abstract class ConfiguredActivity extends BaseActivity {

    @Override
    protected void setupContent(Bundle savedState) {
        AppComponent appComponent = MyApp.from(this).getAppComponent();

        applyConfig(appComponent);
        AdsHelper.setActivity(this);
    }

    protected abstract void applyConfig(AppComponent appComponent);
}
