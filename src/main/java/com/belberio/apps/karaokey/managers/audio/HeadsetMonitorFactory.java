/*
 * Supplies a HeadsetMonitor built by AudioManagersModule from the Application. The monitor's
 * constructor registers a receiver and schedules a timeout, so each get() call makes a new
 * registration rather than reusing an existing monitor.
 */
package com.belberio.apps.karaokey.managers.audio;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HeadsetMonitorFactory implements Factory<HeadsetMonitor> {
    private final AudioManagersModule module;
    private final Provider<Application> applicationProvider;

    public HeadsetMonitorFactory(AudioManagersModule module, Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public HeadsetMonitor get() {
        HeadsetMonitor result = module.provideHeadsetMonitor(applicationProvider.get());
        // A null from the module becomes a NullPointerException here.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<HeadsetMonitor> create(AudioManagersModule module, Provider<Application> applicationProvider) {
        return new HeadsetMonitorFactory(module, applicationProvider);
    }
}
