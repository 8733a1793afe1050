/*
 * Uncaught-exception handler that cancels all of this app's notifications and then delegates to
 * the handler that was the default when MyApp installed this one. Delegating keeps the earlier
 * handler's reporting and termination behaviour in the chain.
 */
package com.belberio.apps.karaokey.config;

import android.app.NotificationManager;

class CrashNotificationHandler implements Thread.UncaughtExceptionHandler {

    private final NotificationManager notificationManager;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    final MyApp app;

    CrashNotificationHandler(MyApp app, final NotificationManager manager, Thread.UncaughtExceptionHandler defaultHandler) {
        this.notificationManager = manager;
        this.defaultHandler = defaultHandler;
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Runs before delegating because the previous handler may end the process.
        notificationManager.cancelAll();

        defaultHandler.uncaughtException(t, e);
    }
}
