package com.belberio.apps.karaokey.v2.home.profile.records;

import com.belberio.apps.karaokey.v2.cover.Cover;

/**
 * A listener for cover in record list
 */
public interface RecordCoverListener {
    /**
     * Called when the row itself is clicked.
     */
    void onCoverOpened(Cover cover);

    /**
     * Called when the row image is clicked.
     */
    void onCoverPlayToggled(Cover cover);
}
