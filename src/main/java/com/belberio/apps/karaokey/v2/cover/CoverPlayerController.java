/*
 * Playback contract for covers; callers in this package treat state 1 as playing and state 3 as
 * loading.
 */
package com.belberio.apps.karaokey.v2.cover;

public interface CoverPlayerController {

	int getState();

	Cover getCurrentCover();

	int getPosition();

	int getDuration();

	void addStateListener(CoverStateListener listener);

	void removeStateListener(CoverStateListener listener);

	void play(Cover cover);

	void load(Cover cover);

	void seekTo(int position);

	void stop();

}
