/*
 * Application class that publishes itself as a static instance and sets up the web view core, the
 * file downloader and the crash, push and analytics SDKs. On login and logout it clears repository
 * caches and updates the push alias and analytics account. Other code, such as ApiClient's
 * interceptors and DbManager, reaches the app through getInstance, which returns null until
 * onCreate has assigned it. getSiteCode picks the device class sent with each API request, and
 * getProcessName lets crash uploads be limited to the main process.
 */
package com.brarevo.course;

import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import cn.jiguang.analytics.android.api.Account;
import cn.jiguang.analytics.android.api.AccountCallback;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.daldeto.common.app.BaseApplication;
import com.daldeto.common.rx.scheduler.SchedulerProviderImpl;
import com.daldeto.common.util.FormatUtils;
import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brarevo.course.data.CourseRepository;
import com.brarevo.course.data.DiscoverRepository;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.CrashReport.UserStrategy;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppContext extends BaseApplication {

    public List<String> pendingTags = new ArrayList<>();
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so code they trigger can already use getInstance.
        instance = this;
        initX5();
        initDownloader();
        // Called only after initDownloader has set up FileDownloader and its save path.
        com.brarevo.course.cache.DownloadCacheManager.getInstance().checkCacheTasks();
    }

    private void initDownloader() {
        com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = false;
        // getExternalFilesDir returns null when external storage is unavailable; the downloader
        // then keeps its default save root.
        File download = getExternalFilesDir("study");
        if (download != null) com.liulishuo.filedownloader.util.FileDownloadUtils.setDefaultSaveRootPath(download.getAbsolutePath());
        // connectionCreator makes the downloader open its connections through OkHttp3.
        FileDownloader.setupOnApplicationOnCreate(this).connectionCreator(new cn.dreamtobe.filedownloader.OkHttp3Connection.Creator());
    }

    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
                LogUtils.logWarning(" onViewInitFinished is " + b);
            }
        };
        // Starts the web view core initialization; the callback only logs whether the view part
        // finished.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    public void initSdks() {
        String packageName = getPackageName();
        String processName = getProcessName(Process.myPid());
        UserStrategy userStrategy = new UserStrategy(this);
        // Crash reports upload from the main process, and also from any process whose name could
        // not be read.
        userStrategy.setUploadProcess(processName == null || processName.equals(packageName)); //判定进程为主进程
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, userStrategy);
        CrashUtils.init();
        LogUtils.setLogEnabled(false);
        LogUtils.setLifecycleEnabled(false);

        JPushInterface.init(this);     // 初始化 JPush
        JPushInterface.setDebugMode(false);

        JAnalyticsInterface.init(this);
        JAnalyticsInterface.setDebugMode(false);
        JAnalyticsInterface.setChannel(this, "release");
    }

    @Override
    public void handleException(Throwable throwable, boolean isError) {
        CrashReport.setUserId(getAccountId());
        // The scene tag is chosen by isError: 68006 when it is true, 68007 otherwise.
        CrashReport.setUserSceneTag(this, isError ? 68006 : 68007);
        // Reports the caught throwable to CrashReport, then also prints it locally.
        CrashReport.postCatchedException(throwable, new Thread());
        throwable.printStackTrace();
    }

    @Override
    public void onLogin(String newId, String oldId) {
        super.onLogin(newId, oldId);
        // Cached discover and course data are invalidated on every login and again on logout.
        DiscoverRepository.getInstance(SchedulerProviderImpl.getInstance()).invalidate();
        CourseRepository.getInstance(SchedulerProviderImpl.getInstance()).invalidate();
        // The push alias and analytics account use the id stored under last_id, not the newId
        // parameter.
        String userId = SPUtils.getInstance().getString("last_id");
        JPushInterface.setAlias(this, 0, userId);

        Account account = new Account(userId);
        JAnalyticsInterface.identifyAccount(getApplicationContext(), account,
                new AccountCallback() {
                    @Override
                    public void callback(int code, String msg) {
                        LogUtils.logWarning("code = " + code + " msg =" + msg);
                    }
                });

    }

    @Override
    public void onLogout() {
        super.onLogout();
        JPushInterface.deleteAlias(this, 0);
        DiscoverRepository.getInstance(SchedulerProviderImpl.getInstance()).invalidate();
        CourseRepository.getInstance(SchedulerProviderImpl.getInstance()).invalidate();

        JAnalyticsInterface.detachAccount(getApplicationContext(), new AccountCallback() {
            @Override
            public void callback(int i, String s) {
                LogUtils.logWarning("code = " + i + " msg =" + s);
            }
        });
    }

    public String getSiteCode() {
        // Large screens get the pad site code and others get the phone code. The value goes into
        // every API request's header and JSON envelope.
        boolean isPad = FormatUtils.isLargeScreen(this);
        return isPad ? "cine.android.pad" : "cine.android.phone";
    }

    public void sendDownloadBroadcast(String contentId) {
        // Receivers must listen for action broad_action_download and read the id from the
        // contentId extra.
        Intent download = new Intent("broad_action_download");
        download.putExtra("contentId", contentId);
        sendBroadcast(download);
    }

    /**
     * Reads /proc/<pid>/cmdline. readLine stops only at a line break, and trim strips the trailing
     * NUL separators because they sort below space, so "com.x\0" yields "com.x". Returns null when
     * the file is empty or any error occurs.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs on both the return and the error path, so the reader is always closed.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
