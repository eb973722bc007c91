/*
 * Handles download callbacks for course content files, where each task carries its content id as
 * the default tag and a Boolean cache-task flag under tag key 111. For cache tasks, progress and
 * completion go to DownloadCacheManager, pauses are written to the media row in the content cache,
 * and errors pause the whole content. Progress, completion and error each send a download
 * broadcast for the content id, with progress limited to one broadcast per second. A non-cache
 * task is recorded only when it completes, through markImageDownloaded.
 */
package com.brarevo.course.cache;

import com.daldeto.common.util.LogUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.bean.db.DContentMedias;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class CacheDownloadListener extends FileDownloadListener
{
    /**
     * Time of the last progress broadcast in milliseconds. It starts at 0, so the first update
     * always broadcasts, and one value is shared by every task this listener instance serves, so
     * the one-second limit applies per listener, not per task.
     */
    private long lastProgressTime;

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes)
    {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes)
    {
        LogUtils.logWarning("下载任务：（" + task.getId() + "）进行中...soFar:" + soFarBytes + ";total:" + totalBytes + "\n 文件路径：" + task.getUrl());

        boolean cacheTask = isCacheTask(task);

        if (!cacheTask)
        {
            return;
        }

        String contentId = (String) task.getTag();

        // Bytes are saved on every callback, and only the broadcast below is throttled.
        DownloadCacheManager.getInstance().saveDownloadBytes(contentId, task.getUrl(), soFarBytes, totalBytes);

        long now = System.currentTimeMillis();
        // 每秒最多发送一次进度广播
        if (now <= lastProgressTime + 1000)
            return;
        // Example: with the last broadcast at 5000 ms, a callback at 5800 ms returns early because
        // 5800 <= 6000, and one at 6001 ms broadcasts and stores 6001.
        lastProgressTime = now;

        AppContext.getInstance().sendDownloadBroadcast((String) task.getTag());
    }

    @Override
    protected void warn(BaseDownloadTask task)
    {

    }

    @Override
    protected void completed(BaseDownloadTask task)
    {
        LogUtils.logWarning("下载任务：（" + task.getId() + "）完成...\n 文件路径：" + task.getUrl());

        // A completed task that is not a cache task is recorded through markImageDownloaded instead
        // of saveDownloadPath.
        if(isCacheTask(task))
        {
            String contentId = (String) task.getTag();

            DownloadCacheManager.getInstance().saveDownloadPath(contentId, task.getUrl(), task.getTargetFilePath());

            AppContext.getInstance().sendDownloadBroadcast((String) task.getTag());
        }else{
            DownloadCacheManager.getInstance().markImageDownloaded((String) task.getTag(),task.getUrl(),task.getTargetFilePath());
        }

    }

    /**
     * 更新任务进度
     */
    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes)
    {
        boolean cacheTask = isCacheTask(task);

        // A total of zero or less gives no usable progress, so nothing is stored for it.
        if (!cacheTask || totalBytes <= 0)
        {
            return;
        }

        /** 保存下载进度 */
        String resReference = task.getUrl();

        // The media row is looked up by task.getUrl(). If no row exists, loadMedia returns null and the
        // setters throw.
        DContentMedias medias = ApiClient.getContentCache().loadMedia(resReference);
        medias.setSoFarBytes(soFarBytes);
        medias.setTotalBytes(totalBytes);
        ApiClient.getContentCache().updateMedias(medias);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable throwable)
    {
        throwable.printStackTrace();
        // A failed media file pauses its content, which the user can then resume.
        if (isCacheTask(task))
        {
            // The content is paused before the broadcast goes out, so the broadcast follows the
            // status change.
            DownloadCacheManager.getInstance().pauseContent((String) task.getTag());
            AppContext.getInstance().sendDownloadBroadcast((String) task.getTag());
        }
    }


    /**
     * 是否为缓存任务
     */
    private boolean isCacheTask(BaseDownloadTask task)
    {
        // Key 111 holds the flag, while the untagged slot holds the content id that the callbacks
        // above read.
        Boolean cacheTask = (Boolean) task.getTag(111);
        return cacheTask;
    }
}
