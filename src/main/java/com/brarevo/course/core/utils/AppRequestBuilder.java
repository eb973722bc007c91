package com.brarevo.course.core.utils;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;

/**
 * Request builder subclass whose typed setters return AppRequestBuilder so chaining keeps this
 * type.
 */
@SuppressWarnings("unused")
public final class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {

    /**
     * Package-private so builders come only from AppRequestManager.as.
     */
    AppRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * If the current options are already app-typed, they are updated directly; otherwise they are
     * first merged into a new AppRequestOptions. Either way, field requestOptions ends up holding the result.
     */
    public AppRequestBuilder<TranscodeType> priority(Priority priority) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).priority(priority);
        } else {
            // apply(requestOptions) copies every existing setting before priority is added, so nothing set
            // earlier is lost.
            requestOptions = new AppRequestOptions().apply(requestOptions).priority(priority);
        }
        return this;
    }

    /**
     * Same upgrade-then-set pattern as priority, so earlier options survive.
     */
    public AppRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).placeholder(drawable);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> placeholder(int resId) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).placeholder(resId);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).placeholder(resId);
        }
        return this;
    }

    /**
     * Same pattern, for both width and height; the base defines how non-positive sizes are
     * treated.
     */
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).fitCenter();
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * These casts assume super returns this same builder instance.
     */
    public AppRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions options) {
        return (AppRequestBuilder<TranscodeType>) super.apply(options);
    }

    public AppRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    public AppRequestBuilder<TranscodeType> load(Uri uri) {
        return (AppRequestBuilder<TranscodeType>) super.load(uri);
    }

    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

}
