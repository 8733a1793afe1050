/*
 * Tracks whether a headset and a headset microphone are plugged in. The constructor registers
 * HeadsetPlugReceiver for headset-plug broadcasts and posts HeadsetInitRunnable to the main looper
 * after 750 ms. Every later broadcast overwrites the fields, and each update ends in
 * notifyListeners with the new state.
 */
package com.belberio.apps.karaokey.managers.audio;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class HeadsetMonitor {
    /**
     * Package-private so that HeadsetPlugReceiver and HeadsetInitRunnable can write them. All
     * three stay false until the first broadcast or the timeout.
     */
    boolean initialized;
    boolean plugged;
    boolean microphone;

    private Context context;
    private List<HeadsetListener> listeners;
    private BroadcastReceiver receiver;

    public HeadsetMonitor(Context context) {
        this.context = context;
        this.listeners = new ArrayList<>();
        registerReceiver();
    }

    @SuppressLint("NewApi")
    private void registerReceiver() {
        if (this.receiver == null) {
            this.receiver = createReceiver();
        }
        IntentFilter filter;
        // Both constants name the headset-plug broadcast; the version check uses the AudioManager
        // one only where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        } else {
            filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        }
        context.registerReceiver(receiver, filter);

        // If no broadcast has arrived by then, the runnable marks the monitor initialized and
        // reports it unplugged with no microphone.
        new Handler(Looper.getMainLooper())
                .postDelayed(new HeadsetInitRunnable(this), 750);
    }

    @NonNull
    private BroadcastReceiver createReceiver() {
        return new HeadsetPlugReceiver(this);
    }

    public void addListener(HeadsetListener listener) {
        listeners.add(listener);
    }

    public void removeListener(HeadsetListener listener) {
        listeners.remove(listener);
    }

    public boolean isPlugged() {
        return this.plugged;
    }

    public boolean isMicrophone() {
        return this.microphone;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    final void notifyListeners() {
        for (HeadsetListener listener : listeners) {
            listener.onHeadsetStateChanged(this.plugged, this.microphone);
        }
    }
}
