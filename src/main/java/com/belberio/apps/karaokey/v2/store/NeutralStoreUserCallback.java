/*
 * Callback that fetches the user for NeutralStoreActivity; it defers to the CurrentUserCallback
 * behaviour and, when a failed fetch is not yet marked done, shows a short toast asking the user
 * to try again later.
 */
package com.belberio.apps.karaokey.v2.store;

import android.widget.Toast;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

class NeutralStoreUserCallback extends CurrentUserCallback {
    final NeutralStoreActivity activity;

    NeutralStoreUserCallback(NeutralStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        super.onUserLoaded(user);

        // isDone is inherited; when it reports done, the second parent call is skipped.
        if (isDone()) return;
        super.onUserLoaded(user);
    }

    @Override
    public void onFailure(RetrofitError error) {
        super.onFailure(error);

        if (isDone()) return;
        Toast.makeText(activity, "Could not retrieve the user, try again later", Toast
                .LENGTH_SHORT).show();
    }
}
