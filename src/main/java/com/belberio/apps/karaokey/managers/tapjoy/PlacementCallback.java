package com.belberio.apps.karaokey.managers.tapjoy;

/**
 * Callback interface used by TapjoyPlacementHolder to register to the Holder events.
 */
public interface PlacementCallback {

    /**
	 * Method called by the PlacementHolder when the placement requests a reward for the user.
	 */
    public void onRewardEarned();

    /**
     * Method called by the PlacementHolder to indicate that no content is available to be shown.
     */
    public void onContentUnavailable();

    /**
	 * Method called by the PlacementHolder to indicate that content has been shown.
	 */
    public void onContentShown();

	/**
	 * Method called by the PlacementHolder to indicate that a view has been dismissed.
	 */
	public void onContentDismissed();
}
