package com.brarevo.course.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Entry points returning the app-typed request manager for a Context, activity or fragment.
 */
public final class GlideApp {

    public static GlideRequests with(Context context) {
        // The cast assumes the registry was built to hand out GlideRequests; otherwise it
        // throws ClassCastException.
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

    /**
     * Requests follow the activity's lifecycle, pausing when it stops and clearing when it is
     * destroyed.
     */
    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }

    /**
     * Same cast; requests follow the fragment's lifecycle.
     */
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }

}
