package com.belberio.android.sdk.push;

import android.content.Intent;

import com.belberio.android.sdk.push.message.PushMessage;

/**
 * Builder used to construct a {@link com.belberio.android.sdk.push.message.PushMessage}.
 */
public abstract class PushBuilder {

    protected Intent intent;

    final PushMessage buildFromIntent(final Intent intent) {
        // Stored so build() can read it. Concurrent calls on one instance would share this field.
        this.intent = intent;
        return build();
    }

    /**
     * Build a message from internal {@link #intent}
     *
     * @return the resulted PushMessage, or null if the intent cannot be transformed into a PushMessage.
     */
    protected abstract PushMessage build();

}
