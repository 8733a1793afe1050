package com.belberio.apps.karaokey.v2.cover;

/**
 * It listens when the current {@link Cover} has been updated
 */
public interface CoverListener {

    /**
     * Receives the cover that replaced the previous current one.
     */
    void onCoverChanged(Cover cover);

}
