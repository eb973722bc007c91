package com.brarevo.course;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * X5's core download (Tencent's servers, which can't be had here) is never needed in tests: its
 * thread's SharedPreferences commit can be dropped by Robolectric's reset between tests, and it then
 * holds X5's config lock for good, so that the next app start hangs. Set in robolectric.properties.
 */
@Implements(className = "com.tencent.smtt.sdk.TbsDownloader")
public class X5DownloadShadow {

    /**
     * Reporting that no download is needed keeps X5 from starting its download thread.
     */
    @Implementation
    protected static boolean needDownload(Context context, boolean a, boolean b, boolean c,
                                          com.tencent.smtt.sdk.TbsDownloader.TbsDownloaderCallback callback) {
        return false;
    }

    /**
     * Empty, so a direct request to start a download does nothing either.
     */
    @Implementation
    protected static void startDownload(Context context, boolean foreground) {
    }
}
