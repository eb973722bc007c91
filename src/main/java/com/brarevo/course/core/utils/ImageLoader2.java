/*
 * Loads images into ImageView targets through the generated GlideApp API, tied to an activity,
 * fragment or context lifecycle. String models are first normalised by resolveUrl into a local
 * path or a full URL, while other models such as Uri pass to Glide unchanged. The three-argument
 * overloads and loadUri forward with placeholder -1, which means no placeholder is set.
 */
package com.brarevo.course.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;

public class ImageLoader2 {

    public static String resolveUrl(String url) {
        if (FileUtils.isFileExists(url)) {
            return url;
        } else if (url.contains("http") || url.contains("https")) {
            return url;
        } else if (url.indexOf("//") == 0) {
            return "http:" + url;
        } else {
            return "https://www.media-files.example/f/" + url;
        }
    }

    public static void load(FragmentActivity activity, ImageView view, Object model) {
        load(activity, view, model, -1);
    }

    public static void load(Fragment fragment, ImageView view, Object model) {
        load(fragment, view, model, -1);
    }

    public static void load(Context context, ImageView view, Object model) {
        load(context, view, model, -1);
    }

    public static void loadUri(Fragment fragment, ImageView view, Uri uri) {
        load(fragment, view, uri, -1);
    }

    /**
     * -1 is the sentinel for no placeholder, so a resource id is applied only when the caller
     * passes one.
     */
    public static void load(FragmentActivity activity, ImageView view, Object model, int placeholder) {
        if (model instanceof String) {
            model = resolveUrl((String) model);
        }
        GlideRequest<Drawable> builder = GlideApp.with(activity).load(model);
        if (placeholder != -1) {
            builder.placeholder(placeholder);
        }
        builder.into(view);
    }

    public static void load(Fragment fragment, ImageView view, Object model, int placeholder) {
        if (model instanceof String) {
            model = resolveUrl((String) model);
        }
        GlideRequest<Drawable> builder = GlideApp.with(fragment).load(model);
        if (placeholder != -1) {
            builder.placeholder(placeholder);
        }
        builder.into(view);
    }

    public static void load(Context context, ImageView view, Object model, int placeholder) {
        if (model instanceof String) {
            model = resolveUrl((String) model);
        }
        GlideRequest<Drawable> builder = GlideApp.with(context).load(model);
        if (placeholder != -1) {
            builder.placeholder(placeholder);
        }
        builder.into(view);
    }

}
