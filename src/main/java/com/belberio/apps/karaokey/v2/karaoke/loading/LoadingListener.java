package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.content.Intent;

/**
 * A class implementing this interface will get notified of the karaoke loading result.
 */
public interface LoadingListener {
    /**
     * With the shown loading threads, caller is the Intent of the screen to open next.
     */
    void onLoadSuccess(Intent caller);

    void onLoadFailure();
}
