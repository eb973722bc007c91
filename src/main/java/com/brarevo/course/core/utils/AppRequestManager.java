package com.brarevo.course.core.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Manager subclass that produces AppRequestBuilder and keeps its stored options typed as
 * AppRequestOptions.
 */
@SuppressWarnings("unused")
public final class AppRequestManager extends com.a.a.l {

    @Override
    public <ResourceType> com.a.a.k b(Class<ResourceType> resourceClass) {
        return as(resourceClass);
    }

    @Override
    public com.a.a.k f() {
        return asBitmap();
    }

    @Override
    public com.a.a.k e() {
        return asGif();
    }

    @Override
    public com.a.a.k d() {
        return asDrawable();
    }

    @Override
    public com.a.a.k b(Object model) {
        return load(model);
    }

    /**
     * Plain options are wrapped in AppRequestOptions before being stored, so builders can later
     * upgrade or cast them in place.
     */
    @Override
    protected void a(@NonNull com.a.a.g.f options) {
        if (options instanceof AppRequestOptions) {
            super.a(options);
        } else {
            super.a(new AppRequestOptions().apply(options));
        }
    }

    public AppRequestManager(com.a.a.e_2 glide, com.a.a.d.h lifecycle, com.a.a.d.m treeNode) {
        super(glide, lifecycle, treeNode);
    }

    /**
     * Passes field a, the shared instance, together with this manager as owner.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(a, this, resourceClass);
    }

    /**
     * These casts hold because super routes through the overridden b, which calls as().
     */
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.f();
    }

    public AppRequestBuilder<com.a.a.c.d.e.c_2> asGif() {
        return (AppRequestBuilder<com.a.a.c.d.e.c_2>) super.e();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.d();
    }

    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.b(model);
    }

}
