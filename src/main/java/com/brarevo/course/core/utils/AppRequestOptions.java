package com.brarevo.course.core.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.i_2;

/**
 * Options subclass whose typed methods return AppRequestOptions so chained calls keep the subtype.
 */
public final class AppRequestOptions extends com.a.a.g.f {

    /**
     * Each inherited short-named override routes to the typed method below, which calls super and
     * casts back.
     */
    @Override
    public com.a.a.g.f b(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.a.a.g.f b(com.a.a.c.b.h strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.a.a.g.f b(i_2 priority) {
        return priority(priority);
    }

    @Override
    public com.a.a.g.f b(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public com.a.a.g.f b(int resourceId) {
        return placeholderResource(resourceId);
    }

    @Override
    public com.a.a.g.f b(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public com.a.a.g.f b(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.a.a.g.f b(com.a.a.c.h format) {
        return format(format);
    }

    /**
     * Copy goes through super.n() so the result is a fresh options object cast to this type.
     */
    @Override
    public com.a.a.g.f n() {
        return copy();
    }

    /**
     * clone also delegates to copy, so cloning never returns a shallow Object clone.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public <T> com.a.a.g.f b(com.a.a.c.i<T> option, T value) {
        return set(option, value);
    }

    @Override
    public com.a.a.g.f b(Class<?> resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public com.a.a.g.f b(com.a.a.c.d.a.k strategy) {
        return downsample(strategy);
    }

    @Override
    public com.a.a.g.f m() {
        return lock();
    }

    @Override
    public com.a.a.g.f l() {
        return fitCenter();
    }

    @Override
    public com.a.a.g.f k() {
        return centerCrop();
    }

    @Override
    public com.a.a.g.f j() {
        return centerInside();
    }

    @Override
    public com.a.a.g.f d(com.a.a.c.m<Bitmap> transformation) {
        return bitmapTransform(transformation);
    }

    @Override
    public com.a.a.g.f c(com.a.a.c.m<Bitmap> transformation) {
        return optionalBitmapTransform(transformation);
    }

    @Override
    public <T> com.a.a.g.f b(Class<T> transcodeClass, com.a.a.c.m<T> transformation) {
        return transformFor(transcodeClass, transformation);
    }

    /**
     * Merging goes through apply, which casts the merged result back to AppRequestOptions.
     */
    @Override
    public com.a.a.g.f b(com.a.a.g.f options) {
        return apply(options);
    }

    @Override
    public com.a.a.g.f i() {
        return optionalCenterCrop();
    }

    @Override
    public com.a.a.g.f h() {
        return optionalFitCenter();
    }

    public AppRequestOptions() {
    }

    /**
     * Every typed method here casts the result of super, relying on the base returning this
     * instance type.
     */
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.b(sizeMultiplier);
    }

    public AppRequestOptions diskCacheStrategy(com.a.a.c.b.h diskCacheStrategy) {
        return (AppRequestOptions) super.b(diskCacheStrategy);
    }

    public AppRequestOptions priority(i_2 priority) {
        return (AppRequestOptions) super.b(priority);
    }

    public AppRequestOptions placeholder(Drawable drawable) {
        return (AppRequestOptions) super.b(drawable);
    }

    public AppRequestOptions placeholderResource(int resourceId) {
        return (AppRequestOptions) super.b(resourceId);
    }

    public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestOptions) super.b(skipMemoryCache);
    }

    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.b(width, height);
    }

    public AppRequestOptions format(com.a.a.c.h format) {
        return (AppRequestOptions) super.b(format);
    }

    /**
     * The cast holds only if super.n() produces an instance of the runtime class.
     */
    public AppRequestOptions copy() {
        return (AppRequestOptions) super.n();
    }

    public <T> AppRequestOptions set(com.a.a.c.i<T> option, T volume) {
        return (AppRequestOptions) super.b(option, volume);
    }

    public AppRequestOptions resourceClass(Class<?> clazz) {
        return (AppRequestOptions) super.b(clazz);
    }

    public AppRequestOptions downsample(com.a.a.c.d.a.k strategy) {
        return (AppRequestOptions) super.b(strategy);
    }

    /**
     * After lock, further changes depend on the base class's handling of locked options.
     */
    public AppRequestOptions lock() {
        return (AppRequestOptions) super.m();
    }

    public AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.l();
    }

    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.k();
    }

    public AppRequestOptions centerInside() {
        return (AppRequestOptions) super.j();
    }

    public AppRequestOptions bitmapTransform(com.a.a.c.m<Bitmap> transformation) {
        return (AppRequestOptions) super.d(transformation);
    }

    public AppRequestOptions optionalBitmapTransform(com.a.a.c.m<Bitmap> transformation) {
        return (AppRequestOptions) super.c(transformation);
    }

    public <T> AppRequestOptions transformFor(Class<T> clazz, com.a.a.c.m<T> transformation) {
        return (AppRequestOptions) super.b(clazz, transformation);
    }

    public AppRequestOptions apply(com.a.a.g.f other) {
        return (AppRequestOptions) super.b(other);
    }

    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.i();
    }

    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.h();
    }

}
