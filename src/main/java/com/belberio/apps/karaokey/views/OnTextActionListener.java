package com.belberio.apps.karaokey.views;

/**
 * Live edits and the final submission are reported through separate callbacks.
 */
public interface OnTextActionListener {

    /**
     * Text has been submitted
     * @param text the submitted text
     */
    void onTextSubmitted(String text);

    /**
     * Text has changed, but not submitted
     * @param text current text
     */
    void onTextChanged(String text);
}
