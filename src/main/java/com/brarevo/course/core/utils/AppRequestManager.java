package com.brarevo.course.core.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Manager subclass that produces AppRequestBuilder and keeps its stored options typed as
 * AppRequestOptions.
 */
@SuppressWarnings("unused")
public final class AppRequestManager extends com.bumptech.glide.RequestManager {

    /**
     * Plain options are wrapped in AppRequestOptions before being stored, so builders can later
     * upgrade or cast them in place.
     */
    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }

    public AppRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    /**
     * Passes field glide, the shared instance, together with this manager as owner.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass);
    }

    /**
     * These casts hold because super routes through the overridden as().
     */
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    public AppRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (AppRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

}
