/*
 * Finishes InviteProposalActivity's record upload. Either outcome resets the activity's upload
 * state first. On success the returned link is paired with the record, queued with the record
 * manager, compression is started and the activity closes; on failure a retry snackbar appears on
 * the root view.
 */
package com.belberio.apps.karaokey.activities;

import android.view.View;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.belberio.apps.karaokey.services.RecordCompressorService;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

/**
 * Both outcomes reset sending, hide the progress bar and rebuild the options menu so the menu
 * reflects the new state.
 */
class RecordUploadCallback extends RequestCallback<String> {
    final InviteProposalActivity owner;
    /**
     * The record that was uploaded, kept so it can be paired with the returned link.
     */
    final Record record;

    RecordUploadCallback(InviteProposalActivity owner, Record record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void onSuccess(String uploadLink) {
        // Cleared first so the rebuilt menu no longer reflects an upload in progress.
        this.owner.sending = false;
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.invalidateOptionsMenu();

        // Wraps the link returned by the upload together with the record it was made for.
        SynchronizedRecord s = new SynchronizedRecord(uploadLink, this.record);

        // saveRecord(null) runs before the synchronized copy is added, and both happen before the
        // compressor service starts.
        this.owner.recordManager.saveRecord(null);
        this.owner.recordManager.addSynchronizedRecord(s);

        // Started only after the synchronized record has been added to the manager.
        RecordCompressorService.start(this.owner);

        // Closes the invite screen last, after all record bookkeeping is done.
        this.owner.finish();
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        this.owner.sending = false;
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.invalidateOptionsMenu();

        // The activity stays open so the user can send again.
        MessageUtils.showSnackbar(this.owner.rootView, R.string.error_oops_try_again);
    }
}
