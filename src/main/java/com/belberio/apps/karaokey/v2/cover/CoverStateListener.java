/*
 * Callback for controller play-state changes, receiving the new state code.
 */
package com.belberio.apps.karaokey.v2.cover;

public interface CoverStateListener {

	void onPlayStateChanged(int newState);

}
