/*
 * Module method that builds a StoreInventory around the application; StoreInventory_Factory calls
 * it.
 */
package com.belberio.apps.karaokey.v2.store;

import android.app.Application;

/**
 * The setup for dagger
 */
public class StoreModule {

    StoreInventory provideInventory(Application application) {
        return new StoreInventory(application);
    }

}
