package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.app.Application;

/**
 * Module provider for karaoke loading manager.
 */
public class LoadingModule {

    /**
     * Every call returns a new manager with its own listener list.
     */
    LoadingManager provideLoadingManager(Application app) {
        return new LoadingManagerImpl(app);
    }

}
