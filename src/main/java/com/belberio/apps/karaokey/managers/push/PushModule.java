/*
 * Dagger module that assembles the PushDispatcher from a new PushBuilder action and an
 * EnabledPushPayloadBuilder, so store-item pushes are parsed as well.
 */
package com.belberio.apps.karaokey.managers.push;

import android.app.Application;

import com.belberio.android.sdk.push.PushDispatcher;
import com.belberio.android.sdk.push.PushDispatcherBuilder;

import dagger.Module;
import dagger.Provides;

@Module
public class PushModule {

    @Provides
    PushDispatcher buildPushManager(Application app) {
        return new PushDispatcherBuilder()
                .withAction(new PushBuilder())
                .addBuilder(new EnabledPushPayloadBuilder())
                .build();
    }

}
