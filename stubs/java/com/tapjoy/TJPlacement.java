// Stand-in for the Tapjoy SDK's TJPlacement: every placement has a rewarded video (none while
// Tapjoy.setNoFill is on). A request makes it available and ready; showing it plays it at once:
// shown, one reward of the placement's name, dismissed. The listener is told on the main looper.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean contentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        main.post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError(0, "Tapjoy is not connected"));
                return;
            }
            if (!Tapjoy.hasFill()) {
                // answered without content
                listener.onRequestSuccess(this);
                return;
            }
            contentReady = true;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        final String requestId = UUID.randomUUID().toString();
        main.post(() -> {
            Tapjoy.keep("video " + name + " " + requestId);
            listener.onContentShow(this);
            listener.onRewardRequest(this, () -> requestId, name, 1);
            listener.onContentDismiss(this);
        });
    }
}
