/*
 * Base for intent services that take their dependencies from the application's AppComponent.
 * onCreate runs the platform setup first, then hands the component to the subclass's
 * injectComponent, so injected fields are set before any intent is handled.
 */
package com.belberio.apps.karaokey.services;

import android.app.IntentService;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;

public abstract class ConfiguredIntentService extends IntentService {

    public ConfiguredIntentService(final String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final AppComponent appComponent = MyApp.from(this).getAppComponent();
        injectComponent(appComponent);
    }

    protected abstract void injectComponent(final AppComponent appComponent);

}
