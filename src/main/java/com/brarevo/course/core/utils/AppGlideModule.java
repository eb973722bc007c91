/*
 * Annotated Glide module that makes Glide generate the GlideApp and GlideRequest API used here.
 */
package com.brarevo.course.core.utils;

@com.bumptech.glide.annotation.GlideModule
public class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
