/*
 * Action of the snackbar shown on the third calibration failure; a tap opens the FAQ through the
 * calibration activity.
 */
package com.belberio.apps.karaokey.activities;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CalibrationFailureRunnable owner;

    RetryClickListener(CalibrationFailureRunnable owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.openFaq();
    }
}
