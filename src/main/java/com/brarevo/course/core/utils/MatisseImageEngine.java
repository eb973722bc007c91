package com.brarevo.course.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.a.a.i_2;

/**
 * Matisse image engine backed by the app's Glide manager; methods ending in b load as GIF.
 */
public class MatisseImageEngine implements com.zhihu.matisse.a.a_2 {

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideProvider.with(context)
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .fitCenter()
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideProvider.with(context)
                .asGif()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .fitCenter()
                .a(imageView);
    }

    /**
     * Full images use the exact requested size and HIGH priority, with no placeholder.
     */
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideProvider.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(i_2.HIGH)
                .a(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideProvider.with(context)
                .asGif()
                .load(uri)
                .override(resizeX, resizeY)
                .priority(i_2.HIGH)
                .a(imageView);
    }
}
