/*
 * Receives confirmation-dialog button choices, keyed by request code, with optional extras.
 */
package com.belberio.apps.karaokey.dialog.confirmation;

import android.os.Bundle;

public interface ConfirmationCallback {
    void onPositive(int requestCode, Bundle extras);

    void onNegative(int requestCode, Bundle extras);
}
