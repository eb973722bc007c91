/*
 * Adapts Matisse's image-loading callbacks to the generated GlideApp API. Thumbnails are squared
 * to the given size, with a placeholder and fit-center scaling. Full images load at the requested
 * dimensions with high priority. Each Gif variant forces GIF decoding with asGif.
 */
package com.brarevo.course.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;

/**
 * Matisse image engine backed by the app's Glide manager; the Gif methods load as GIF.
 */
public class MatisseImageEngine implements com.zhihu.matisse.engine.ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Overriding both sides with resize and scaling with fitCenter keeps the whole image
        // visible inside a square cell.
        GlideApp.with(context)
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .asGif()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // No placeholder is set here, and high priority lets the previewed image load ahead of
        // lower-priority requests.
        GlideApp.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .asGif()
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports to Matisse that animated GIFs are supported.
        return true;
    }
}
