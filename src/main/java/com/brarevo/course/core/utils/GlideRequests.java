package com.brarevo.course.core.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Manager subclass that produces GlideRequest and keeps its stored options typed as
 * GlideOptions.
 */
@SuppressWarnings("unused")
public final class GlideRequests extends com.bumptech.glide.RequestManager {

    /**
     * Plain options are wrapped in GlideOptions before being stored, so builders can later
     * upgrade or cast them in place.
     */
    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            // apply copies every value set in options, so wrapping loses no setting.
            super.setRequestOptions(new GlideOptions().apply(options));
        }
    }

    /**
     * Lifecycle and tree node tie this manager's requests to the screen or fragment it was made
     * for.
     */
    public GlideRequests(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    /**
     * Passes field glide, the shared instance, together with this manager as owner.
     */
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass);
    }

    /**
     * These casts hold because super routes through the overridden as().
     */
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    public GlideRequest<Drawable> load(Object model) {
        // Typed as Drawable because the base load builds a drawable request, which passes through
        // as() like the as-methods above.
        return (GlideRequest<Drawable>) super.load(model);
    }

}
