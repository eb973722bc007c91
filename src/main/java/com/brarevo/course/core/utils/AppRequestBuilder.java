package com.brarevo.course.core.utils;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.a.a.i_2;

/**
 * Request builder subclass whose typed setters return AppRequestBuilder so chaining keeps this
 * type.
 */
@SuppressWarnings("unused")
public final class AppRequestBuilder<TranscodeType> extends com.a.a.k<TranscodeType> {

    /**
     * The inherited short-named overrides forward to the typed methods below.
     */
    @Override
    public com.a.a.k b(Uri uri) {
        return load(uri);
    }

    @Override
    public com.a.a.k b(com.a.a.g.e_2<TranscodeType> requestListener) {
        return listener(requestListener);
    }

    @Override
    public com.a.a.k b(com.a.a.g.f options) {
        return apply(options);
    }

    @Override
    public com.a.a.k b(com.a.a.m<?, ? super TranscodeType> transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public com.a.a.k b(Object model) {
        return load(model);
    }

    @Override
    public com.a.a.k b(String string) {
        return load(string);
    }

    @Override
    public com.a.a.k c() {
        return copy();
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Package-private so builders come only from AppRequestManager.as.
     */
    AppRequestBuilder(com.a.a.e_2 glide, com.a.a.l requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * If the current options are already app-typed, they are updated directly; otherwise they are
     * first merged into a new AppRequestOptions. Either way, field b ends up holding the result.
     */
    public AppRequestBuilder<TranscodeType> priority(i_2 priority) {
        if (d() instanceof AppRequestOptions) {
            b = ((AppRequestOptions) d()).priority(priority);
        } else {
            // apply(b) copies every existing setting before priority is added, so nothing set
            // earlier is lost.
            b = new AppRequestOptions().apply(b).priority(priority);
        }
        return this;
    }

    /**
     * Same upgrade-then-set pattern as priority, so earlier options survive.
     */
    public AppRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        if (d() instanceof AppRequestOptions) {
            b = ((AppRequestOptions) d()).placeholder(drawable);
        } else {
            b = new AppRequestOptions().apply(b).placeholder(drawable);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> placeholderResource(int resId) {
        if (d() instanceof AppRequestOptions) {
            b = ((AppRequestOptions) d()).placeholderResource(resId);
        } else {
            b = new AppRequestOptions().apply(b).placeholderResource(resId);
        }
        return this;
    }

    /**
     * Same pattern, for both width and height; the base defines how non-positive sizes are
     * treated.
     */
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        if (d() instanceof AppRequestOptions) {
            b = ((AppRequestOptions) d()).override(width, height);
        } else {
            b = new AppRequestOptions().apply(b).override(width, height);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> fitCenter() {
        if (d() instanceof AppRequestOptions) {
            b = ((AppRequestOptions) d()).fitCenter();
        } else {
            b = new AppRequestOptions().apply(b).fitCenter();
        }
        return this;
    }

    /**
     * These casts assume super returns this same builder instance.
     */
    public AppRequestBuilder<TranscodeType> apply(com.a.a.g.f options) {
        return (AppRequestBuilder<TranscodeType>) super.b(options);
    }

    public AppRequestBuilder<TranscodeType> transition(com.a.a.m<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.b(transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> listener(com.a.a.g.e_2<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.b(model);
    }

    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder<TranscodeType>) super.b(string);
    }

    public AppRequestBuilder<TranscodeType> load(Uri uri) {
        return (AppRequestBuilder<TranscodeType>) super.b(uri);
    }

    public AppRequestBuilder<TranscodeType> copy() {
        return (AppRequestBuilder<TranscodeType>) super.c();
    }

}
