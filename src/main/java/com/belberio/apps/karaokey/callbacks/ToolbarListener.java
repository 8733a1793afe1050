package com.belberio.apps.karaokey.callbacks;

/**
 * Listener for toolbar actions
 */
public interface ToolbarListener {
    /**
     * Called when the user asks to go back one step.
     */
    void onBack();

    /**
     * Called when the user asks to close the current screen.
     */
    void onClose();
}
