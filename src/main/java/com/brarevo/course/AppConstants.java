/*
 * Shared setting: OkHttp logging records only request and response lines.
 */
package com.brarevo.course;

public class AppConstants {
    final static okhttp3.logging.HttpLoggingInterceptor.Level logLevel = okhttp3.logging.HttpLoggingInterceptor.Level.BASIC;
}
