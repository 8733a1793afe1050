package com.belberio.apps.karaokey.views;

/**
 * KaraokeSelectionView passes 1 for its first option view and 2 for its second.
 */
public interface OnOptionSelectedListener {

    /**
     * Call when an option is selected
     *
     * @param option Selected option, 1 or 2
     */
    void onOptionSelected(int option);

}
