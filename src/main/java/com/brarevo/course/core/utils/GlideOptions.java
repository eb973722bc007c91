/*
 * Narrows the return type of Glide's RequestOptions methods. Each override calls the parent
 * method, which applies the change, and casts the result back to GlideOptions. Every cast relies
 * on the parent returning an object of this runtime class. GlideRequest and GlideRequests convert
 * plain options into this type, so their stored options can be cast and edited in place.
 */
package com.brarevo.course.core.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

/**
 * Options subclass whose typed methods return GlideOptions so chained calls keep the subtype.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions {

    /**
     * Starts with no settings. GlideRequest and GlideRequests create one of these and apply
     * existing options into it.
     */
    public GlideOptions() {
    }

    /**
     * Scales the target size, so 0.5 on a 200x100 view loads the image at 100x50. Glide accepts
     * values from 0 to 1.
     */
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public GlideOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Fixes the load size in pixels, whatever the target view measures.
     */
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    public GlideOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideOptions) super.signature(key);
    }

    /**
     * The cast holds only if super.clone() produces an instance of the runtime class.
     */
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    /**
     * Sets a decoder option for this request, keyed by the Option object and typed by it.
     */
    public <T> GlideOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        return (GlideOptions) super.set(option, value);
    }

    public GlideOptions decode(Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    public GlideOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    /**
     * Once locked, these options reject further changes from the parent, which throws. clone gives
     * an unlocked copy that can be edited.
     */
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    /**
     * Scales the image so all of it fits inside the target, keeping its aspect ratio.
     */
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    /**
     * Scales the image to fill the target and crops whatever overflows.
     */
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    /**
     * Works like fitCenter but never enlarges an image smaller than the target.
     */
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    public GlideOptions optionalTransform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    public <T> GlideOptions transform(Class<T> clazz, com.bumptech.glide.load.Transformation<T> transformation) {
        return (GlideOptions) super.transform(clazz, transformation);
    }

    /**
     * Merges the other options over these ones; where both set a value, the other's setting wins.
     */
    public GlideOptions apply(com.bumptech.glide.request.RequestOptions other) {
        return (GlideOptions) super.apply(other);
    }

    /**
     * The optional variants are skipped for resource types that have no matching transformation,
     * instead of failing the load.
     */
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

}
