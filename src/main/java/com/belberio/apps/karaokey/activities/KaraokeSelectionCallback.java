/*
 * Maps the Integer answer of a request onto KaraokeSelectionActivity's view: 0 shows the
 * no-open-call state and any other value the joinable state. Errors change nothing on screen and
 * are only logged.
 */
package com.belberio.apps.karaokey.activities;

import android.util.Log;

import com.belberio.apps.karaokey.managers.RequestCallback;

import retrofit.RetrofitError;

class KaraokeSelectionCallback extends RequestCallback<Integer> {

    final KaraokeSelectionActivity owner;

    KaraokeSelectionCallback(KaraokeSelectionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Integer selection) {
        // Assumes a non-null selection, since intValue() unboxes it; for example 3 takes the
        // joinable branch.
        if (selection.intValue() == 0) {
            this.owner.showNoOpenCall();
        } else {
            this.owner.showJoinable();
        }
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        // Logged under a fixed tag; the view keeps its previous state.
        Log.e("KaraokeSelectionAct", retrofitError.getMessage());
    }
}
