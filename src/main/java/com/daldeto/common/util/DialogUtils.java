/*
 * Builds support-library AlertDialogs with a title, a message and one or two buttons. Each shape
 * comes in two forms: int arguments are string resource IDs, and String arguments are literal
 * text. Each showDialog overload builds through the matching createDialog and shows the dialog at
 * once, giving the caller no handle to it. createDialog returns the dialog unshown, so the caller
 * can show or dismiss it later. The two-button overloads that take one listener route through the
 * two-listener versions with a null negative listener.
 */
package com.daldeto.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {
	public static void showDialog(Context context, int title,
		int message, int positive, DialogInterface.OnClickListener positiveListener) {
		// show() is called straight after create(), so this must run on the UI thread with a
		// context that can host a dialog.
		createDialog(context, title, message, positive, positiveListener).show();
	}

	public static void showDialog(Context context, String title,
		String message, String positive, DialogInterface.OnClickListener positiveListener) {
		createDialog(context, title, message, positive, positiveListener).show();
	}

	public static void showDialog(Context context, int title,
		int message, int positive, int negative, DialogInterface.OnClickListener wayListener) {
		// The single listener is attached only to the positive button, through the matching
		// createDialog.
		createDialog(context, title, message, positive, negative, wayListener).show();
	}

	public static void showDialog(Context context, String title,
		String message, String positive, String negative, DialogInterface.OnClickListener wayListener) {
		createDialog(context, title, message, positive, negative, wayListener).show();
	}

	public static void showDialog(Context context, String title,
		String message, String positive, String negative, DialogInterface.OnClickListener positiveListener,
		DialogInterface.OnClickListener negativeListener) {
		createDialog(context, title, message, positive, negative, positiveListener, negativeListener).show();
	}

	/**
	 * The builder resolves title, message and button label from string resource IDs, so each one
	 * must be a valid string resource.
	 */
	public static AlertDialog createDialog(Context context, int title,
		int message, int positive, DialogInterface.OnClickListener positiveListener) {
		return new AlertDialog.Builder(context)
            .setTitle(title)
			.setMessage(message)
			.setPositiveButton(positive, positiveListener)
			.create();
	}

	public static AlertDialog createDialog(Context context, String title,
		String message, String positive, DialogInterface.OnClickListener positiveListener) {
		return new AlertDialog.Builder(context)
            .setTitle(title)
			.setMessage(message)
			.setPositiveButton(positive, positiveListener)
			.create();
	}

	public static AlertDialog createDialog(Context context, int title,
		int message, int positive, int negative, DialogInterface.OnClickListener wayListener) {
		// Passes null as the negative listener, so clicking the negative button runs no callback
		// of the caller's.
		return createDialog(context, title, message, positive, negative, wayListener, null);
	}

	public static AlertDialog createDialog(Context context, String title,
		String message, String positive, String negative, DialogInterface.OnClickListener wayListener) {
		return createDialog(context, title, message, positive, negative, wayListener, null);
	}

	public static AlertDialog createDialog(Context context, int title,
		int message, int positive, int negative, DialogInterface.OnClickListener positiveListener,
		DialogInterface.OnClickListener negativeListener) {
		// Either listener may be null; that button then has no callback of its own.
		return new AlertDialog.Builder(context)
            .setTitle(title)
			.setMessage(message)
			.setPositiveButton(positive, positiveListener)
			.setNegativeButton(negative, negativeListener)
			.create();
	}

	public static AlertDialog createDialog(Context context, String title,
		String message, String positive, String negative, DialogInterface.OnClickListener positiveListener,
		DialogInterface.OnClickListener negativeListener) {
		return new AlertDialog.Builder(context)
            .setTitle(title)
			.setMessage(message)
			.setPositiveButton(positive, positiveListener)
			.setNegativeButton(negative, negativeListener)
			.create();
	}
}
