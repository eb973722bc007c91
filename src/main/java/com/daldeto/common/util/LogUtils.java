/*
 * Logs through two static switches. Lifecycle messages go to android Log at info level, and every
 * other call goes to Logger. Both switches start on and hold for the whole process.
 */
package com.daldeto.common.util;

import android.util.Log;

import com.app.log.Logger;

public class LogUtils {
	/**
	 * The tags are public mutable statics, so a change applies to every later call.
	 */
	public static String logTag = "x_log";
	public static String lifecycleTag = "x_lifecycle";

	private static boolean logEnabled = true;
	private static boolean lifecycleEnabled = true;

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setLifecycleEnabled(boolean enabled) {
		lifecycleEnabled = enabled;
	}

	public static void logLifecycle(Class cs, String msg) {
		if (!lifecycleEnabled) return;
		// For example, passing MainActivity.class gives the tag "x_lifecycle:MainActivity".
		Log.i(lifecycleTag + ":" + cs.getSimpleName(), msg);
	}

	public static void logInfo(String info) {
		if (!logEnabled) return;
		Logger.logObject(info);
	}

	public static void logFormatted(String string) {
		if (!logEnabled) return;
		Logger.info(string);
	}

	public static void logError(String message, Throwable throwable) {
		if (!logEnabled) return;
		Logger.info(message, throwable);
	}

	public static void logWarning(String message) {
		if (!logEnabled) return;
		Logger.logMessage(message);
	}
}
