package com.brarevo.course.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Entry points returning the app-typed request manager for a Context, activity or fragment.
 */
public final class GlideProvider {

    public static AppRequestManager with(Context context) {
        // The cast assumes the registry was built to hand out AppRequestManager; otherwise it
        // throws ClassCastException.
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }

    public static AppRequestManager with(FragmentActivity activity) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(activity);
    }

    public static AppRequestManager with(Fragment fragment) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

}
