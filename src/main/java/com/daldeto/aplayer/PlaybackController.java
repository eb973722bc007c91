package com.daldeto.aplayer;

/**
 * What APlayerController drives: playback across the whole list of items; positions and durations
 * are in milliseconds.
 */
public interface PlaybackController {

	void start();

	void pause();

	void replay();

	void playPrevious();

	void playNext();

	/**
	 * msec counts from the start of the first item, across item boundaries.
	 */
	void seekToTotal(int msec);

	/**
	 * Codes 0–3 as AutoRotateListener; 1 and 3 are full screen.
	 */
	void setScreenByOrientation(int orientation);

	int getTotalDuration();

	/**
	 * Counted over the whole list, like seekToTotal.
	 */
	int getCurTotalPosition();

	int getTotalBufferPercentage();

	boolean isPlaying();

	boolean isPaused();

	boolean isFullScreen();

	boolean canPause();

	boolean canSeekBackward();

	boolean canSeekForward();
}
