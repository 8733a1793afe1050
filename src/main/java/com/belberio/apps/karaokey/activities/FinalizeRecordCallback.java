/*
 * Completes the submission of a recording. On success the server's UUID for the record is paired
 * with the activity's record as a SynchronizedRecord, the compression service is started and the
 * activity finishes. When the recording came from onboarding, the store offer is opened first. On
 * error the submitting state ends and a snackbar asks the user to try again.
 */
package com.belberio.apps.karaokey.activities;

import android.view.View;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.record.RecordIntentFromOnBoarding;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.belberio.apps.karaokey.services.RecordCompressorService;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.v2.store.StoreOfferActivity;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class FinalizeRecordCallback extends RequestCallback<String> {
    final FinalizeRecordActivity owner;

    FinalizeRecordCallback(FinalizeRecordActivity owner) {

        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(String uuid) {
        // The flag is cleared before invalidateOptionsMenu, so the rebuilt menu sees that
        // submission is over. The error path repeats the same three steps.
        owner.isSubmitting = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.invalidateOptionsMenu();

        // The SynchronizedRecord takes owner.record before saveRecord(null) is called and before
        // the record is added to the synchronized records.
        SynchronizedRecord synchronizedRecord = new SynchronizedRecord(uuid, owner.record);
        owner.recordManager.saveRecord(null);
        owner.recordManager.addSynchronizedRecord(synchronizedRecord);

        RecordCompressorService.start(owner);
        if (owner.record.getRecordIntent() instanceof RecordIntentFromOnBoarding) {
            // The application context is used because the activity finishes on the next line.
            StoreOfferActivity.start(owner.getApplicationContext());
        }
        owner.finish();
    }

    @Override
    public void onError(RetrofitError error) {
        owner.isSubmitting = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.invalidateOptionsMenu();
        MessageUtils.showSnackbar(owner.rootView, R.string.error_oops_try_again);

    }
}
