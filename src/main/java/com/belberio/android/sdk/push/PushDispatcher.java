package com.belberio.android.sdk.push;

import android.content.Intent;

import com.belberio.android.sdk.push.message.PushMessage;

import java.util.List;

/**
 * Hands an intent to its builders and keeps the message of the first one able to build it.
 */
public class PushDispatcher {

    List<PushBuilder> builders;
    PushAction action;
    private PushMessage message;

    PushDispatcher() {
    }

    public boolean handleIntent(final Intent intent) {
        boolean handled = false;
        // Builders are tried in the order they were added. The first non-null message wins, and
        // later builders never see the intent.
        for (final PushBuilder builder : builders) {
            final PushMessage pushMessage = builder.buildFromIntent(intent);
            if (pushMessage != null) {
                message = pushMessage;
                handled = true;
                break;
            }
        }
        return handled;
    }
}
