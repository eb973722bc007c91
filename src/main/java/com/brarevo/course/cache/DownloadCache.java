package com.brarevo.course.cache;

import com.brarevo.course.bean.db.BstcLearnCourse;
import com.brarevo.course.bean.db.DContentTask;

import java.util.List;

/**
 * Download state store keyed by resource id. The save methods take a container id plus the saved
 * file path and source path.
 */
public interface DownloadCache
{
    /**
     * 开始下载任务
     *
     * @param resid
     */
    void startContent(String resid);

    /**
     * 暂停下载任务
     *
     * @param resid
     */
    void pauseContent(String resid);

    /**
     * 暂停课程的全部下载中任务
     *
     * @param resid
     */
    void pauseRunningTasks(String resid);

    /**
     * 标记图片已下载
     *
     * @param resid
     */
    void markImageDownloaded(String resid, String url, String savepath);

    /**
     * 继续课程的全部已暂停任务
     *
     * @param resid
     */
    void startPausedTasks(String resid);

    /**
     * 取消下载任务
     *
     * @param resid
     */
    void cancelDownload(String resid);

    /**
     * 获取下载状态
     *
     * @param resid
     */
    int getDownloadStatus(String resid);

    /**
     * 获取缓存路径
     *
     * @param resid
     */
    String getDownloadPath(String resid);

    /**
     * 获取缓存路径
     *
     * @param resid
     */
    String getCachedFile(String resid);

    /**
     * 获取学习课程
     */
    List<BstcLearnCourse> getLearnCourses();

    /**
     * 获取下载进度
     *
     * @param resid
     */
    int getDownloadProgress(String resid);

    /**
     * Persists a content task record for later download tracking.
     */
    void saveTask(DContentTask task);

    /**
     * @param contentId
     * @param url
     * @param downPath
     */
    void saveDownloadPath(String contentId, String url, String downPath);

    /**
     * @param url
     * @param soFar
     * @param total
     */
    void saveDownloadBytes(String contentId, String url, int soFar, int total);

    /**
     * 保存任务当前进度
     */
    void saveFileRecord(String url, int id, String path, int soFar);

    /**
     * 保存图片下载记录
     */
    void saveImageRecord(String url, int id, String path);

    /**
     * Flags whether downloads are active. The effect depends on the implementation.
     */
    void setDownloading(boolean isDownloading);

    /**
     * Deletes one content's download task with its files and records.
     */
    void deleteContent(String path);

    /**
     * Compares a course's finished downloads with the server and downloads what changed.
     */
    void resetDownload(String path);

    /**
     * Start-up check: migrates old records, deletes or pauses unfinished tasks, clears the update tables.
     */
    void checkCacheTasks();
}
