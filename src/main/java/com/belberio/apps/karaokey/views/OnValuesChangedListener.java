/*
 * Callback that receives two integer values when they change.
 */
package com.belberio.apps.karaokey.views;

public interface OnValuesChangedListener {

    void onValuesChanged(int value1, int value2);

}
