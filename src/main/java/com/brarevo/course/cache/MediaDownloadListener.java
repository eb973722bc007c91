/*
 * Records finished downloads in DownloadCacheManager. A task tagged "image" goes to
 * saveImageRecord with its URL, task id and target path, and any other task goes to saveFileRecord
 * with the same values plus its byte count. Progress only logs and errors only print their stack
 * trace, while the remaining callbacks do nothing.
 */
package com.brarevo.course.cache;

import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class MediaDownloadListener extends FileDownloadListener
{
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes)
    {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes)
    {
        LogUtils.logInfo("progress");
    }

    @Override
    protected void warn(BaseDownloadTask task)
    {

    }

    @Override
    protected void completed(BaseDownloadTask task)
    {
        // The tag is compared as text, so any tag other than "image" is recorded as a file.
        if (StringUtils.equals((CharSequence) task.getTag(), "image"))
        {
            DownloadCacheManager.getInstance().saveImageRecord(task.getUrl(), task.getId(), task.getTargetFilePath());
        } else
        {
            // task.getSmallFileSoFarBytes() is passed as the soFar byte count recorded at completion.
            DownloadCacheManager.getInstance().saveFileRecord(task.getUrl(), task.getId(), task.getTargetFilePath(), task.getSmallFileSoFarBytes());
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable throwable)
    {
        throwable.printStackTrace();
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes)
    {

    }
}
