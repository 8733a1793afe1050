/*
 * Receives the ownership check for the karaoke at position index on KaraokeSelectionActivity and
 * routes to the store, the headset dialog or the selection view, reporting the store and selection
 * cases to analytics.
 */
package com.belberio.apps.karaokey.activities;

import android.support.v4.app.FragmentManager;

import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.managers.analytics.SelectKaraokeAnalytics;
import com.belberio.apps.karaokey.util.OwnershipResultListener;
import com.belberio.apps.karaokey.v2.store.StoreActivity;

/**
 * The chosen karaoke is shown first on every result. Without ownership the store opens. With
 * ownership, group mode (2) and no headset plugged, the headset dialog replaces the selection
 * view.
 */
class KaraokeSelectionUnlockListener implements OwnershipResultListener {

    final KaraokeSelectionActivity owner;
    /**
     * Position passed both to selectMode and to onCreateClicked.
     */
    final int index;

    KaraokeSelectionUnlockListener(KaraokeSelectionActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onResult(boolean isOk, boolean isVip) {
        this.owner.selectMode(index);

        if (isOk) {
            if (this.owner.selectedMode == 2
                    && !this.owner.active) {
                FragmentManager fragmentManager = this.owner.getSupportFragmentManager();
                // Looks up the tag first so repeated results do not stack a second headset dialog.
                if (fragmentManager.findFragmentByTag("NoHeadsetsDialog") == null) {
                    // Mode 1 of the dialog is used here; the calibration screen uses mode 3.
                    this.owner.dialog = NoHeadsetsDialogFragment.newInstance(1);
                    this.owner.dialog.show(fragmentManager, "NoHeadsetsDialog");
                }
            } else {
                // Analytics source is vip when isVip is set, otherwise unlock.
                final String source = isVip ? "vip" : "unlock";
                SelectKaraokeAnalytics.openSelectionView(this.owner.tracker, source);
                owner.onCreateClicked(index);
            }
        } else {
            SelectKaraokeAnalytics.openStore(this.owner.tracker);
            // The store opens for the activity's karaokeId, not for index.
            StoreActivity.start(this.owner, this.owner.karaokeId);
        }
    }
}
