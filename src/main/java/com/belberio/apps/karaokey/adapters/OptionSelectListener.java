/*
 * Receives a tapped option's position and whether the tap left it selected.
 */
package com.belberio.apps.karaokey.adapters;

public interface OptionSelectListener {
    void onOptionSelected(boolean isSelected, int position);
}
