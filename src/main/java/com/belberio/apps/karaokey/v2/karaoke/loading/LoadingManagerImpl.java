package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.content.Context;
import android.content.Intent;

import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.RecordIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager responsible for preloading a karaoke and notify listeners when it succeeds or fails.
 *
 * Can be used in three ways :
 * - call {@link #loadRecordIntent(RecordIntent)} prior to {@link #start()} to load a karaoke ;
 * - call {@link #loadRawRecord(RawRecord)} prior to {@link #start()} to load a recording ;
 * - call {@link #loadRawRecordLegacy(RawRecord)} prior to {@link #start()} to load a recording
 *   with the legacy loading thread.
 */
class LoadingManagerImpl implements LoadingManager {

    /**
     * Cleared by the first notifySuccess or notifyFailure, so listeners hear one outcome per
     * start.
     */
    private boolean running = false;

    private final List<LoadingListener> listeners = new ArrayList<>();
    private final Context appContext;

    private Thread loadingThread;

    public LoadingManagerImpl(Context appContext) {
        // Keeps only the application context, so passing an Activity does not keep it referenced
        // here.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public void loadRecordIntent(RecordIntent recordIntent) {
        // Each load call replaces the thread; a Thread cannot be started twice, so call one before
        // every start.
        loadingThread = new RecordIntentLoadingThread(appContext, recordIntent);
    }

    @Override
    public void loadRawRecord(RawRecord recordIntent) {
        loadingThread = new RawRecordLoadingThread2(appContext, recordIntent);
    }

    @Override
    public void loadRawRecordLegacy(RawRecord recordIntent) {
        loadingThread = new RawRecordLoadingThread(appContext, recordIntent);
    }

    @Override
    public boolean start() {
        // Returns false without starting when already running or when no load method was called
        // first.
        if (!running) {
            if(loadingThread == null) {
                notifyFailure();
                return false;
            } else {
                running = true;
                loadingThread.start();
                return true;
            }
        }
        return false;
    }

    @Override
    public void cancel() {
        // Interrupting only sets the thread's flag; the thread notices it at its own checks
        // between steps.
        if (running) {
            if (loadingThread != null) {
                loadingThread.interrupt();
                loadingThread = null;
            }
            // Fails now so listeners do not wait; a later result from the thread is dropped
            // because running is already false, or the thread is no longer the current one.
            notifyFailure();
        }
    }

    @Override
    public boolean addListener(LoadingListener listener) {
        synchronized (listeners) {
            // Rejects null and duplicates, returning false for both.
            return (listener != null && !listeners.contains(listener) && listeners.add(listener));
        }
    }

    @Override
    public boolean removeListener(LoadingListener listener) {
        synchronized (listeners) {
            return listeners.remove(listener);
        }
    }

    @Override
    public synchronized void notifySuccess(Intent caller) {
        if (running && isCurrent()) {
            running = false;
            synchronized (listeners) {
                // Callbacks run on the notifying thread while holding the lock; adding or removing
                // a listener from inside one changes the list mid-iteration and throws
                // ConcurrentModificationException.
                for (LoadingListener listener : listeners) {
                    listener.onLoadSuccess(caller);
                }
            }
        }
    }

    @Override
    public synchronized void notifyFailure() {
        if (running && isCurrent()) {
            running = false;
            synchronized (listeners) {
                for (LoadingListener listener : listeners) {
                    listener.onLoadFailure();
                }
            }
        }
    }

    /** False on the thread of a cancelled load once a newer load is set. */
    private boolean isCurrent() {
        return loadingThread == null || Thread.currentThread() == loadingThread;
    }
}
