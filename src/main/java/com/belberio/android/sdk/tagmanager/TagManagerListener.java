package com.belberio.android.sdk.tagmanager;

/**
 * Callback class for the {@link com.belberio.android.sdk.tagmanager.DjitTagManager}.
 * You can attach a listener to it once {@link com.belberio.android.sdk.tagmanager.DjitTagManagerBuilder#build()} is called.
 */
public interface TagManagerListener {

    /**
     * Called when the Google Tag Manager is loaded and ready to provide the container holder.
     */
    void onContainerLoaded();

    /**
     * Called when the Google Tag Manager is not able to load.
     */
    void onContainerFailed();
}
