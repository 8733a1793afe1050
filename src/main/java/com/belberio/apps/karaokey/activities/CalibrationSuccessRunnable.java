/*
 * Switches the calibration icon to its success look. It clears the label, hides the progress bar,
 * replaces the background with a tinted tick drawable, shows the success ring and shows a long
 * snackbar on the success background colour. Unlike the failure path, it leaves the activity's
 * state and the icon's click listener unchanged.
 */
package com.belberio.apps.karaokey.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.belberio.apps.yousing.R;

class CalibrationSuccessRunnable implements Runnable {
    final UltrasonicCalibrationActivity owner;

    CalibrationSuccessRunnable(UltrasonicCalibrationActivity owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        // It's a SUCCESS
        owner.iconText.setText("");
        owner.progressBar.setAlpha(0);
        Drawable successIcon = ContextCompat.getDrawable(owner, R.drawable.ic_calibration_tick);
        // getDrawable can return null. In that case the tint is skipped and setBackground below
        // receives null, so the icon is left with no background at all.
        if (successIcon != null) {
            successIcon.setColorFilter(
                    ContextCompat.getColor(owner, R.color.karaoke_dark_gray),
                    PorterDuff.Mode.MULTIPLY);
        }
        owner.iconText.setBackgroundColor(0);
        owner.iconText.setBackground(successIcon);
        owner.successRing.setVisibility(View.VISIBLE);
        String message = owner.getString(R.string.calibration_success);
        Snackbar snackbar = Snackbar.make(owner.headsetPage, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(
                ContextCompat.getColor(owner, R.color.success_layout_bg_color));
        snackbar.show();
    }

}
