/*
 * Assembles the tag manager from the application context, a container id, a bundled default
 * container resource and a new AppConfig as container holder. A fresh AppConfig is created on
 * every call.
 */
package com.belberio.apps.karaokey.managers.config;

import android.app.Application;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.android.sdk.tagmanager.DjitTagManagerBuilder;
import com.belberio.apps.yousing.R;

public class TagManagerModule {

    DjitTagManager buildContainerHolder(Application application) {
        AppConfig config = new AppConfig();

        return new DjitTagManagerBuilder()
                .withContext(application)
                .withContainerId("GTM-XXXXXXX")
                .withDefaultContainer(R.raw.default_container)
                .withContainerHolder(config)
                .build();
    }

}
