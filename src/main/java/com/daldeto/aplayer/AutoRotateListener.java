/*
 * Turns device angles into the screen-orientation codes 0 to 3 and reports each change to a
 * subclass through onScreenOrientationChanged, but only while the system auto-rotate setting is
 * on. Angles in the gaps between the bands set the stored value to ORIENTATION_UNKNOWN without
 * dispatching anything, so coming back to the same band reports that band again.
 */
package com.daldeto.aplayer;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

public abstract class AutoRotateListener extends OrientationEventListener {
	public int orientation = ORIENTATION_UNKNOWN;
	private Context context;

	public AutoRotateListener(Context context) {
		super(context);
		this.context = context;
	}

	public boolean isAutoRotateOff(Context ctx) {
		// 判断自动旋转是否关闭
		return Settings.System.getInt(ctx.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
	}

	/**
	 * 返回的参数orientation 变化系统认为是：设备的物理方向
	 */
	@Override
	public void onOrientationChanged(int orientation) {
		if (isAutoRotateOff(context)) {
			return;
		}
		int screenOrientation;
		// Each band spans 60 degrees around a right angle; 45 degrees falls in a gap and maps to
		// unknown.
		if (orientation >= 330 || orientation < 30) {
			// 竖屏
			screenOrientation = 0;
		} else if (orientation >= 60 && orientation < 120) {
			// 反向横屏
			screenOrientation = 1;
		} else if (orientation >= 150 && orientation < 210) {
			// 反向竖屏
			screenOrientation = 2;
		} else if (orientation >= 240 && orientation < 300) {
			// 横屏
			screenOrientation = 3;
		} else {
			screenOrientation = ORIENTATION_UNKNOWN;
		}

		// A raw ORIENTATION_UNKNOWN of -1 passes the first band test (below 30) but is filtered
		// out here.
		if (this.orientation != screenOrientation && orientation != ORIENTATION_UNKNOWN) {
			this.orientation = screenOrientation;
			if (screenOrientation != ORIENTATION_UNKNOWN) {
				dispatchOrientation(screenOrientation);
			}
		}
	}

	private void dispatchOrientation(int orientation) {
		onScreenOrientationChanged(orientation);
	}

	public abstract void onScreenOrientationChanged(int orientation);
}
