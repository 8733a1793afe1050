/*
 * Receives the rating dialog's choice; the back key reports later.
 */
package com.belberio.apps.karaokey.v2.rating;

public interface RatingDialogCallback {
    void onRateClicked();

    void onLaterClicked();

    void onSupportClicked();
}
