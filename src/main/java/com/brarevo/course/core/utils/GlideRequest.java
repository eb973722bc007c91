/*
 * Wraps Glide's RequestBuilder so every chained call still returns GlideRequest, and one chain can
 * mix builder calls and option calls. The five option setters (priority, both placeholders,
 * override, fitCenter) follow one pattern. They edit the builder's options in place when those are
 * already GlideOptions, and otherwise copy them into a new GlideOptions first. The other methods
 * only cast what the parent returns.
 */
package com.brarevo.course.core.utils;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;

/**
 * Request builder subclass whose typed setters return GlideRequest so chaining keeps this
 * type.
 */
@SuppressWarnings("unused")
public final class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {

    /**
     * Package-private so builders come only from GlideRequests.as.
     */
    GlideRequest(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        // The Glide instance and the owning manager come from GlideRequests.as. transcodeClass
        // fixes the resource type delivered to the target.
        super(glide, requestManager, transcodeClass);
    }

    /**
     * If the current options are already app-typed, they are updated directly; otherwise they are
     * first merged into a new GlideOptions. Either way, field requestOptions ends up holding the result.
     */
    public GlideRequest<TranscodeType> priority(Priority priority) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).priority(priority);
        } else {
            // apply(requestOptions) copies every existing setting before priority is added, so nothing set
            // earlier is lost.
            requestOptions = new GlideOptions().apply(requestOptions).priority(priority);
        }
        // Returns this same builder, not a copy, so the change belongs to the request being built.
        return this;
    }

    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        if (getMutableOptions() instanceof GlideOptions) {
            // getMutableOptions gives this builder options it may change without touching the
            // manager's shared defaults.
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    public GlideRequest<TranscodeType> placeholder(int resId) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resId);
        } else {
            // Example: a builder already set to centerCrop gets placeholder(resId) on a new
            // GlideOptions that first copies centerCrop, so both settings apply.
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(resId);
        }
        return this;
    }

    public GlideRequest<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof GlideOptions) {
            // Same pattern as above; width and height are in pixels.
            requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    public GlideRequest<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * Unlike the setters above, this merges through the parent; the cast relies on the parent
     * returning this builder.
     */
    public GlideRequest<TranscodeType> apply(com.bumptech.glide.request.RequestOptions options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    /**
     * Transition options choose how the loaded resource appears in the target, such as a
     * cross-fade.
     */
    public GlideRequest<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * A listener that returns true from its callback keeps the target from being notified.
     */
    public GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    /**
     * The model can be any type a registered loader accepts, such as a URL string, Uri, file or
     * resource id.
     */
    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    /**
     * Copies the builder together with its options, so one base request can be reused for several
     * loads.
     */
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

}
