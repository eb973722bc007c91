package com.bumptech.glide;

import android.content.Context;

import com.brarevo.course.core.utils.AppGlideModule;
import com.brarevo.course.core.utils.GlideRequests;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide's annotation processor would generate for the app's @GlideModule (no processor
 * runs in this build). Glide loads it by name; it hands the app's module the options and
 * components, and makes Glide.with(..) return GlideRequests, as GlideApp expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance for the process, so options and components come from the same module.
     */
    private final AppGlideModule appGlideModule = new AppGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    /**
     * Empty: no library modules are excluded, so all of them still register.
     */
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    /**
     * Every request manager Glide makes is a GlideRequests, so GlideApp's cast of Glide.with(..)
     * holds.
     */
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return (glide, lifecycle, treeNode) -> new GlideRequests(glide, lifecycle, treeNode);
    }
}
