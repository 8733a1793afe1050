/*
 * Holds the MyApp instance and hands it out as a plain Application for injection.
 */
package com.belberio.apps.karaokey.config;

import android.app.Application;

public class AppModule {
    private MyApp app;

    public AppModule(MyApp app) {
        this.app = app;
    }

    public Application getApplication() {
        return this.app;
    }
}
