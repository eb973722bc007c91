/*
 * Horizontal control bar built in code rather than from a layout: play button, loading spinner,
 * time text, a seek bar taking the spare width, and a full-screen toggle. Taps and seeks go to the
 * PlaybackController set by setMediaPlayer, and updateProgress pulls every on-screen value back
 * from it. While the bar is visible, progressTask refreshes it once a second. show schedules
 * hideTask to hide it after a timeout unless the timeout is 0.
 */
package com.daldeto.aplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The control bar of an APlayerView: play/pause, the position over the whole list, a seek bar, a
 * loading sign and full screen. It drives the PlaybackController the view hands it.
 */
public class APlayerController extends LinearLayout {
	/**
	 * Milliseconds before show() hides the bar again.
	 */
	private static final int DEFAULT_TIMEOUT = 3000;

	private PlaybackController player;
	private ImageView btnPlay;
	private ProgressBar pbLoading;
	private TextView tvTime;
	private SeekBar sbProgress;
	private TextView btnFull;

	public APlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		btnPlay = new ImageView(context);
		btnPlay.setImageResource(R.drawable.ic_aplayer_play);
		pbLoading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		tvTime = new TextView(context);
		sbProgress = new SeekBar(context);
		btnFull = new TextView(context);
		btnFull.setText("全屏");
		addView(btnPlay);
		addView(pbLoading);
		addView(tvTime);
		addView(sbProgress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(btnFull);
		// Starts with no spinner, an empty seek bar and 00:00/00:00 until a player is set.
		hideLoading();
		reset();

		btnPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs setMediaPlayer to have run first; each tap toggles playback, then restarts
				// the hide timeout.
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
				show();
			}
		});
		btnFull.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Per PlaybackController, 3 is a full-screen code and 0 a normal one, so this
				// flips the current state.
				player.setScreenByOrientation(player.isFullScreen() ? 0 : 3);
			}
		});
		sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Timeout 0 keeps the bar up while the thumb is dragged; the seek itself happens
				// only on release, using the bar's progress as a total position in ms.
				show(0);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				player.seekToTotal(seekBar.getProgress());
				show();
			}
		});
	}

	public void setMediaPlayer(PlaybackController player) {
		this.player = player;
		// Syncs the bar with the new player at once instead of waiting for the next tick.
		updateProgress();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		btnPlay.setEnabled(enabled);
		sbProgress.setEnabled(enabled);
		btnFull.setEnabled(enabled);
	}

	public void setPlayEnabled(boolean enabled) {
		btnPlay.setEnabled(enabled);
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/**
	 * A timeout of 0 keeps the bar shown until hide().
	 */
	public void show(int timeout) {
		setVisibility(VISIBLE);
		// Cancelling both tasks first keeps repeated show calls from stacking timers or refresh
		// loops; the refresh then runs at once.
		removeCallbacks(hideTask);
		removeCallbacks(progressTask);
		post(progressTask);
		if (timeout != 0) {
			postDelayed(hideTask, timeout);
		}
	}

	public void hide() {
		setVisibility(INVISIBLE);
		// Stops the refresh loop, which also ends itself once it finds the bar not visible.
		removeCallbacks(progressTask);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	public void showLoading() {
		pbLoading.setVisibility(VISIBLE);
	}

	public void hideLoading() {
		pbLoading.setVisibility(GONE);
	}

	public void showError() {
		btnPlay.setImageResource(R.drawable.ic_aplayer_play);
		show(0);
	}

	public void reset() {
		sbProgress.setProgress(0);
		sbProgress.setSecondaryProgress(0);
		tvTime.setText(formatTime(0) + "/" + formatTime(0));
	}

	private void updateProgress() {
		// show can run before a player is set, so the refresh must tolerate null.
		if (player == null) {
			return;
		}
		int duration = player.getTotalDuration();
		int position = player.getCurTotalPosition();
		sbProgress.setMax(duration);
		sbProgress.setProgress(position);
		// Buffer percent is scaled against the whole length: 120000 ms at 50% gives 1200 * 50 =
		// 60000.
		sbProgress.setSecondaryProgress(duration / 100 * player.getTotalBufferPercentage());
		tvTime.setText(formatTime(position) + "/" + formatTime(duration));
		btnPlay.setImageResource(player.isPlaying() ? R.drawable.ic_aplayer_pause : R.drawable.ic_aplayer_play);
		btnFull.setText(player.isFullScreen() ? "退出全屏" : "全屏");
	}

	private static String formatTime(int ms) {
		// Negative positions clamp to 0 and minutes are not capped: 75500 ms gives "01:15",
		// 3725000 ms gives "62:05".
		int s = Math.max(ms, 0) / 1000;
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (isShowing()) {
				// Reschedules itself each second only while visible, so hiding ends the loop.
				postDelayed(progressTask, 1000);
			}
		}
	};

	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};
}
