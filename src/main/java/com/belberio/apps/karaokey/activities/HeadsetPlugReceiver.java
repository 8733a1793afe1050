/*
 * Keeps the calibration activity's headsetPresent and usingHeadset flags in line with headset plug
 * broadcasts. If a headset is plugged in while the no-headset dialog is open, it closes the dialog
 * and shows the headset instructions.
 */
package com.belberio.apps.karaokey.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class HeadsetPlugReceiver extends BroadcastReceiver {
    final UltrasonicCalibrationActivity owner;

    HeadsetPlugReceiver(UltrasonicCalibrationActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // Both extras default to 0 when they are missing, so an intent without a state extra
            // is handled as an unplug.
            int state = intent.getIntExtra("state", 0);
            int mic = intent.getIntExtra("microphone", 0);
            String name = intent.getStringExtra("name");

            if(state == 1) {
                owner.headsetPresent = true;
                Log.i("CalibrationActivity", "Headset '" + name + "' is plugged");
                // A microphone value other than 0 or 1 leaves usingHeadset as it was.
                if(mic == 1) {
                    owner.usingHeadset = true;
                    Log.i("CalibrationActivity", "Micro is plugged");
                } else if(mic == 0) {
                    owner.usingHeadset = false;
                    Log.i("CalibrationActivity", "Micro is unplugged");
                }
                if (owner.noHeadsetsDialog != null) {
                    owner.noHeadsetsDialog.dismiss();
                    // Clearing the reference means a later plug event neither dismisses the dialog
                    // again nor shows the instructions a second time.
                    owner.noHeadsetsDialog = null;
                    owner.showHeadsetInstructions();
                }
            } else if(state == 0) {
                // Unplugging clears both flags, whatever the microphone extra says.
                owner.headsetPresent = false;
                owner.usingHeadset = false;
                Log.i("CalibrationActivity", "Headset is unplugged");
                Log.i("CalibrationActivity", "Micro is unplugged");
            }
        }
    }
}
