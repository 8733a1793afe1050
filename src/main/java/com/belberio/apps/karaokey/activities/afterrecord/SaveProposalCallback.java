/*
 * Handles the server reply to a proposal submitted by AfterRecordPresenter. Both outcomes clear
 * the presenter's pending flag, hide the progress bar and refresh the options menu. On success the
 * record is stored locally under the returned proposal id, the compressor service is started and
 * the activity closes. On failure the screen stays open and shows a retry snackbar.
 */
package com.belberio.apps.karaokey.activities.afterrecord;

import android.view.View;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.belberio.apps.karaokey.services.RecordCompressorService;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class SaveProposalCallback extends RequestCallback<String> {

    final AfterRecordPresenter presenter;
    final Record record;

    SaveProposalCallback(AfterRecordPresenter presenter, Record record) {
        this.presenter = presenter;
        this.record = record;
    }

    @Override
    public void onSuccess(String proposalId) {
        // UI reset
        presenter.proposalPending = false;
        presenter.activity.getProgressBar().setVisibility(View.GONE);
        presenter.activity.invalidateOptionsMenu();

        // set proposal id for local synchronized proposal record
        SynchronizedRecord synchronizedRecord = new SynchronizedRecord(proposalId, SaveProposalCallback.this.record);

        // adding record and start compression and synchronization
        presenter.recordManager.saveRawRecord(null);
        // The raw record slot is cleared, and the record is kept in synchronized form linked to
        // the id returned by the server.
        presenter.recordManager.addSynchronizedRecord(synchronizedRecord);

        // Compression runs in a service, so finishing the activity right afterwards does not stop
        // it.
        RecordCompressorService.start(presenter.activity);
        presenter.activity.finish();
    }

    @Override
    public void onError(RetrofitError error) {
        // UI reset
        presenter.proposalPending = false;
        presenter.activity.getProgressBar().setVisibility(View.GONE);
        presenter.activity.invalidateOptionsMenu();

        // The snackbar is attached to the window's decor view, so it does not depend on any
        // particular view in the activity's layout.
        MessageUtils.showSnackbar(presenter.activity.getWindow().getDecorView(), R.string.error_oops_try_again);
    }
}
