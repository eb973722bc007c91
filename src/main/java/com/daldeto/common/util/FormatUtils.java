/*
 * Turns byte counts into one-decimal strings in B, KB, MB or GB using 1024 steps, and reports
 * whether the screen size class is at least large.
 */
package com.daldeto.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class FormatUtils {
	public static String formatSize(long size) {
		// A negative size returns a warning text instead of a size.
		if (size < 0) {
			return "shouldn't be less than zero!";
		} else if (size < 1024) {
			return String.format("%.1fB", (double) size + 0.0005);
		} else if (size < 1024 * 1024) {
			// The small 0.0005 added before rounding nudges the value up. For example, 1536 gives
			// 1.5 + 0.0005 = 1.5005, which prints as "1.5KB".
			return String.format("%.1fKB", (double) size / 1024 + 0.0005);
		} else if (size < 1024 * 1024 * 1024) {
			return String.format("%.1fMB", (double) size / (1024 * 1024)
					+ 0.0005);
		} else {
			return String.format("%.1fGB", (double) size / (1024 * 1024 * 1024)
					+ 0.0005);
		}
	}

	public static boolean isLargeScreen(Context context) {
		// The mask keeps the size bits of screenLayout, so large and xlarge screens both count as
		// large.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
