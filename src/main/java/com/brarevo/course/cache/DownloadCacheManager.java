/*
 * Keeps offline copies of lesson content. It downloads each content item's media files and their
 * images, records progress and status in greenDAO tables, and answers whether a URL has a local
 * file. saveTask fetches a lesson's detail, writes media and image rows, and hands off to
 * startContent, which queues the downloads. saveDownloadBytes, saveDownloadPath and
 * markImageDownloaded then record progress and completion per URL. A separate refresh path
 * (resetDownload, compareChapters, compareLessonMedia, saveUpdateList) stages a full replacement
 * set in the update tables and downloads what is missing, and setDownloading swaps those rows into
 * the content tables once nothing is pending. Task status runs 0 (detail requested), 1
 * (downloading), 2 (paused) and 3 (complete).
 */
package com.brarevo.course.cache;

import android.support.annotation.Nullable;

import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.model.ResultModel;
import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.DbManager;
import com.brarevo.course.bean.db.BstcLearnCourse;
import com.brarevo.course.bean.db.BstcLearnCourseDao;
import com.brarevo.course.bean.db.DContentImages;
import com.brarevo.course.bean.db.DContentImagesDao;
import com.brarevo.course.bean.db.DContentMedias;
import com.brarevo.course.bean.db.DContentMediasDao;
import com.brarevo.course.bean.db.DContentTask;
import com.brarevo.course.bean.db.DContentTaskDao;
import com.brarevo.course.bean.db.DUpdateImage;
import com.brarevo.course.bean.db.DUpdateImageDao;
import com.brarevo.course.bean.db.DUpdateMedia;
import com.brarevo.course.bean.db.DUpdateMediaDao;
import com.brarevo.course.bean.db.DaoSession;
import com.brarevo.course.core.events.StringEvent;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.content.ChapterModel;
import com.brarevo.course.model.content.LessonImageModel;
import com.brarevo.course.model.content.LessonMediaModel;
import com.brarevo.course.model.content.LessonModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Single instance reached through getInstance. Every method works on the shared DaoSession plus
 * the in-memory maps below, so state set by one call is what later calls read; for example, the
 * per-content map built in startContent is read by pauseContent and getDownloadProgress.
 */
public class DownloadCacheManager implements DownloadCache {
    /**
     * Created lazily by the first getInstance call; the constructor is private, so this is the
     * only construction path.
     */
    @Nullable
    private static DownloadCache instance;
    /**
     * Database session taken once from DbManager at construction; every direct DAO read and write
     * in this class goes through it.
     */
    private DaoSession daoSession;
    /**
     * Content id to (media URL to media row) for content started in this session. startContent
     * fills it, saveDownloadBytes changes byte counts in place, and pauseContent and
     * getDownloadProgress sum them. deleteContent, pauseContent and setTaskStatus with 3 drop the
     * entry. Byte counts held here are not written to the media rows; pauseContent only copies
     * their sums onto the task.
     */
    private Map<String, Map<String, DContentMedias>> mediaCacheByLesson;
    /**
     * URL to staged image update whose download is in flight. startUpdateDownloads fills it and
     * saveImageRecord removes one entry per finished file; while it is non-empty,
     * hasPendingDownloads reports true and setDownloading will not commit.
     */
    private Map<String, DUpdateImage> pendingImageUpdates;
    /**
     * URL to staged media update whose download is in flight. startUpdateDownloads fills it and
     * saveFileRecord removes one entry per finished file, with the same blocking effect on refresh
     * and commit as the image map.
     */
    private Map<String, DUpdateMedia> pendingMediaUpdates;
    /**
     * Course id of the refresh in progress. resetDownload writes it; its asynchronous callback and
     * compareLessonMedia read it to stamp each staged row.
     */
    private String currentCourseId;
    /**
     * While true, setDownloading stores the flag and returns without committing staged updates; a
     * later call with false re-runs the commit check.
     */
    private boolean updateMode = false;

    /**
     * Returns the shared instance, building it on first use.
     */
    public static DownloadCache getInstance() {
        if (instance == null) {
            instance = new DownloadCacheManager();
        }
        return instance;
    }

    /**
     * Takes the session from DbManager, so DbManager must be ready before the first getInstance
     * call. The maps start empty, which resetDownload and hasPendingDownloads read as no active
     * work.
     */
    private DownloadCacheManager() {
        daoSession = DbManager.getInstance().getDaoSession();
        mediaCacheByLesson = new LinkedHashMap<>();
        pendingImageUpdates = new LinkedHashMap<>();
        pendingMediaUpdates = new LinkedHashMap<>();
    }

    /**
     * Start-up housekeeping, run in this order. Legacy rows are first backfilled with course ids.
     * Tasks left in status 0 are then deleted and those left in status 1 are marked paused.
     * Finally both update tables are wiped, discarding any refresh that was staged but never
     * committed.
     */
    @Override
    public void checkCacheTasks() {
        LogUtils.logWarning("初始化校验缓存任务");
        migrateLegacyCache();
        stopUnfinishedTasks();
        // Left in place, staged rows would make hasPendingDownloads return true and block every
        // later resetDownload.
        daoSession.getDUpdateImageDao().deleteAll();
        daoSession.getDUpdateMediaDao().deleteAll();
    }

    /**
     * One-time backfill guarded by a preference flag that defaults to true. For every task it
     * loads the media rows whose Parent_id is the task's content id. An empty course_id on a media
     * gets the task's lesson_id; an empty course_id on an image gets the task's lesson_id and
     * content_id. Only changed rows are collected and written. The flag is cleared afterwards, so
     * an interrupted pass runs again and rewrites nothing already filled.
     */
    public void migrateLegacyCache() {
        boolean cacheDataNeedUpdateV1 = SPUtils.getInstance().getBoolean("cacheDataNeedUpdateV1", true);
        if (cacheDataNeedUpdateV1) {
            List<DContentMedias> medias = new ArrayList<>();
            List<DContentImages> images = new ArrayList<>();
            List<DContentTask> tasks = daoSession.getDContentTaskDao().loadAll();
            for (DContentTask task : tasks) {
                String courseId = task.getLesson_id();
                String contentId = task.getContent_id();
                List<DContentMedias> mediaList = daoSession.getDContentMediasDao().queryBuilder()
                        .where(DContentMediasDao.Properties.Parent_id.eq(contentId))
                        .list();
                for (DContentMedias media : mediaList) {
                    if (StringUtils.isEmpty(media.getCourse_id())) {
                        media.setCourse_id(courseId);
                        medias.add(media);
                    }
                    // Images are checked for every media, including media whose own course id was
                    // already set.
                    List<DContentImages> imageList = media.getImages();
                    for (DContentImages image : imageList) {
                        if (StringUtils.isEmpty(image.getCourse_id())) {
                            image.setCourse_id(courseId);
                            image.setLesson_id(contentId);
                            images.add(image);
                        }
                    }
                }
            }

            // Images and media are each written with updateInTx, one transaction per list.
            daoSession.getDContentImagesDao().updateInTx(images);
            daoSession.getDContentMediasDao().updateInTx(medias);

            SPUtils.getInstance().put("cacheDataNeedUpdateV1", false);
            LogUtils.logWarning("旧缓存数据更新成功..."
                    + " media:" + medias.size()
                    + ",image:" + images.size());
        }
    }

    /**
     * Resets tasks left unfinished by the previous process. Status 0 means the lesson-detail
     * response was never stored, so the task is deleted outright. Status 1 means files were
     * downloading, so the task is paused (status 2) and can be resumed by startContent or
     * startPausedTasks.
     */
    public void stopUnfinishedTasks() {
        List<DContentTask> tasks = daoSession.getDContentTaskDao().queryBuilder().where(
                DContentTaskDao.Properties.Status.in(
                        0,
                        1
                )
        ).list();
        for (DContentTask task : tasks) {
            int status = task.getStatus();
            String contentId = task.getContent_id();
            switch (status) {
                case 0:
                    deleteContent(contentId);
                    break;
                case 1:
                    pauseContent(contentId);
                    break;
            }
        }
    }

    /**
     * Normalises a media or image URL into the key used by the content tables. A path without a
     * scheme gets the fixed site prefix, and every https occurrence is then rewritten to http; for
     * example, /a/b.mp3 becomes the prefix's http form followed by /a/b.mp3. The url must be
     * non-null, since contains would throw a NullPointerException. saveTask stores rows under this
     * form, so lookups must normalise the same way.
     */
    public String toAbsoluteUrl(String url) {
        if (!url.contains("http")) {
            url = "https://www.lessons.example" + url;
        }
        return url.replace("https", "http");
    }

    /**
     * Returns the local file for a media URL only when its row is marked finished and the file
     * still exists on disk. Otherwise it returns the normalised remote URL, including when the row
     * is finished but the file has been removed.
     */
    @Override
    public String getDownloadPath(String url) {
        url = toAbsoluteUrl(url);
        // load looks up by primary key, so the key must be the normalised URL produced above.
        DContentMedias media = daoSession.getDContentMediasDao().load(url);
        if (EmptyUtils.isNotEmpty(media) && media.getStatus()) {
            String downPath = media.getDownPath();
            if (FileUtils.isFileExists(downPath)) {
                url = downPath;
            }
            LogUtils.logWarning("音频本地路径：" + url);
        } else {
            LogUtils.logWarning("网络路径：" + url);
        }
        return url;
    }

    /**
     * Same lookup as getDownloadPath, against the image table.
     */
    @Override
    public String getCachedFile(String url) {
        url = toAbsoluteUrl(url);
        DContentImages image = daoSession.getDContentImagesDao().load(url);
        if (EmptyUtils.isNotEmpty(image) && image.getStatus()) {
            String downPath = image.getDownPath();
            if (FileUtils.isFileExists(downPath)) {
                url = downPath;
            }
            LogUtils.logWarning("图片本地路径：" + url);
        } else {
            LogUtils.logWarning("网络路径：" + url);
        }
        return url;
    }

    /**
     * Moves a task to status 3 when the content cache reports no media row of this content still
     * unfinished. Only media rows are counted, so unfinished images never hold back completion.
     */
    public void markTaskCompletedIfEmpty(String contentId) {
        long result = ApiClient.getContentCache().loadMediasByStatus(contentId, false).size();
        if (result <= 0) {
            setTaskStatus(contentId, 3);
        }
    }

    /**
     * Registers a content item for download. The task is stored first in status 0 with zeroed byte
     * counts. The lesson detail is then requested on the io scheduler, and the callback also runs
     * on io, off the main thread. A null task is ignored.
     */
    @Override
    public void saveTask(DContentTask task) {
        if (EmptyUtils.isEmpty(task)) {
            return;
        }

        task.setSoFarBytes(0);
        task.setTotalBytes(0);
        task.setStatus(0);
        ApiClient.getContentCache().saveTask(task);
        String contentId = task.getContent_id();
        String lessonId = task.getLesson_id();
        RequestParams params = new RequestParams().put("cid", contentId);
        ApiClient.getCourseApi().getLessonDetail(params.getParams())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new DetailCallback<LessonModel>() {
                    @Override
                    public void onFailure(String code, String desc) {
                        ApiClient.getContentCache().deleteTask(contentId);
                    }

                    @Override
                    public void onSuccess(ResultModel<LessonModel> model) {
                        LessonModel detail = model.getDetail();
                        // No detail, or no media list, leaves nothing to download, so the task row
                        // is removed.
                        if (EmptyUtils.isEmpty(detail)) {
                            daoSession.getDContentTaskDao().deleteByKey(contentId);
                            return;
                        }
                        List<LessonMediaModel> medias = detail.getMedias();
                        if (EmptyUtils.isEmpty(medias)) {
                            daoSession.getDContentTaskDao().deleteByKey(contentId);
                            return;
                        }
                        List<DContentMedias> mData = new ArrayList<>();
                        List<DContentImages> iData = new ArrayList<>();
                        for (LessonMediaModel media : medias) {
                            String mUrl = media.getUrl();
                            // URLs are normalised before they become primary keys, matching the
                            // lookups in getDownloadPath and getCachedFile.
                            mUrl = toAbsoluteUrl(mUrl);
                            // Path and id are FileDownloader's defaults for this URL. The stored
                            // id is therefore the same one the downloader computes for that URL
                            // and default path, which pauseContent and deleteContent use to pause
                            // or clear the task.
                            String mDownPath = FileDownloadUtils.getDefaultSaveFilePath(mUrl);
                            int mDownId = FileDownloadUtils.generateId(mUrl, mDownPath);
                            DContentMedias m = new DContentMedias();
                            m.setUrl(mUrl);
                            m.setCourse_id(lessonId);
                            m.setParent_id(contentId);
                            m.setType(media.getType());
                            m.setDuration(media.getDuration());
                            m.setQuiz_id(media.getQuiz_id());
                            m.setDownId(mDownId);
                            m.setDownPath(mDownPath);
                            m.setSoFarBytes(0);
                            m.setTotalBytes(0);
                            // Rows start unfinished with zero bytes; status becomes true only
                            // through saveDownloadPath.
                            m.setStatus(false);
                            mData.add(m);
                            if (EmptyUtils.isEmpty(media.getImages())) {
                                continue;
                            }
                            for (LessonImageModel image : media.getImages()) {
                                String iUrl = image.getUrl();
                                iUrl = toAbsoluteUrl(iUrl);
                                String iDownPath = FileDownloadUtils.getDefaultSaveFilePath(iUrl);
                                int iDownId = FileDownloadUtils.generateId(iUrl, iDownPath);
                                DContentImages i = new DContentImages();
                                i.setUrl(iUrl);
                                i.setCourse_id(lessonId);
                                i.setLesson_id(contentId);
                                // Images link to their media through the normalised media URL;
                                // setDownloading later finds them again by Parent_url.
                                i.setParent_url(mUrl);
                                i.setTime(image.getTime());
                                i.setDownId(iDownId);
                                i.setDownPath(iDownPath);
                                i.setStatus(false);
                                iData.add(i);
                            }
                        }
                        // Status 1 must be set before startContent, which returns early for status
                        // 0.
                        task.setStatus(1);
                        // The stored set is copied before adding, because the set returned by
                        // SharedPreferences must not be modified in place. The content id is added
                        // only when the lesson reports a quiz, but the set is written back either
                        // way.
                        Set<String> lesson_has_quiz = new HashSet<>(SPUtils.getInstance().getStringSet("lesson_has_quiz", new HashSet<>()));
                        if (detail.is_has_quiz()) lesson_has_quiz.add(contentId);
                        SPUtils.getInstance().put("lesson_has_quiz", lesson_has_quiz);
                        // Insert-or-replace lets a content item saved again overwrite rows with
                        // the same URLs.
                        daoSession.getDContentMediasDao().insertOrReplaceInTx(mData);
                        daoSession.getDContentImagesDao().insertOrReplaceInTx(iData);
                        ApiClient.getContentCache().updateTask(task);
                        startContent(contentId);
                    }
                });
    }

    @Override
    public void startContent(String contentId) {
        // Queues downloads for a task in status 1 or 2. Status 3 and status 0 return early, and a
        // task without media rows is deleted.
        DContentTask task = ApiClient.getContentCache().getTask(contentId);
        if (EmptyUtils.isEmpty(task)) {
            return;
        }
        LogUtils.logWarning("开始下载任务：" + contentId);
        int status = task.getStatus();
        if (status == 3) {
            LogUtils.logWarning("下载任务完成状态，返回");
            return;
        }
        if (status == 0) {
            LogUtils.logWarning("下载任务网络请求状态，返回");
            return;
        }
        List<DContentMedias> medias = ApiClient.getContentCache().getMedias(contentId);
        if (EmptyUtils.isEmpty(medias)) {
            ApiClient.getContentCache().deleteTask(contentId);
            return;
        }


        // The map holds every media of the content, finished or not, so progress covers the whole
        // item; only unfinished files get download tasks.
        Map<String, DContentMedias> map = new LinkedHashMap<>();
        List<BaseDownloadTask> tasks = new ArrayList<>();
        // Tag key 111 tells the listener whether the task is a media file (true) or one of its images (false)
        for (DContentMedias media : medias) {
            map.put(media.getUrl(), media);
            // Image tasks carry their media's URL as the default tag, while media tasks carry the
            // content id.
            if (EmptyUtils.isNotEmpty(media.getImages())) {
                for (DContentImages image : media.getImages()) {
                    // Images already marked finished are skipped, so a resumed download fetches
                    // only what is missing.
                    if (image.getStatus()) continue;
                    String iUrl = image.getUrl();
                    tasks.add(FileDownloader.getImpl()
                            .create(iUrl)
                            .setTag(media.getUrl())
                            .setTag(111, false));
                }
            }
            if (media.getStatus()) continue;
            String mUrl = media.getUrl();
            tasks.add(FileDownloader.getImpl()
                    .create(mUrl)
                    .setTag(contentId)
                    .setTag(111, true));
        }
        // The map is registered before the queue starts, so saveDownloadBytes accepts byte updates
        // for this content from the start.
        mediaCacheByLesson.put(contentId, map);
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(new CacheDownloadListener());
        // downloadTogether runs the queued tasks in parallel rather than one after another.
        queueSet.downloadTogether(tasks);
        queueSet.start();
        // A paused task (status 2) is switched back to 1; a task already in 1 is not rewritten.
        if (status != 1) {
            task.setStatus(1);
            ApiClient.getContentCache().updateTask(task);
        }
        AppContext.getInstance().sendDownloadBroadcast(contentId);
    }

    /**
     * Pauses a content item. When the in-memory map exists, the summed byte counts are copied onto
     * the task. The task is then set to status 2, the map is dropped, and FileDownloader is asked
     * to pause each unfinished image and media by its stored id. Without a map, such as content
     * not started in this session, the task keeps its old byte counts but is still marked paused.
     */
    @Override
    public void pauseContent(String contentId) {
        DContentTask task = ApiClient.getContentCache().getTask(contentId);
        if (EmptyUtils.isEmpty(task)) {
            return;
        }
        Map<String, DContentMedias> map = mediaCacheByLesson.get(contentId);
        if (EmptyUtils.isNotEmpty(map)) {
            // Sums run over every media in the map. Example: media at 100 of 400 bytes and 50 of
            // 200 bytes store 150 of 600 on the task.
            int soFarBytes = 0;
            int totalBytes = 0;
            for (Map.Entry<String, DContentMedias> m : map.entrySet()) {
                DContentMedias media = m.getValue();
                soFarBytes += media.getSoFarBytes();
                totalBytes += media.getTotalBytes();
            }
            task.setSoFarBytes(soFarBytes);
            task.setTotalBytes(totalBytes);
        }
        task.setStatus(2);
        ApiClient.getContentCache().updateTask(task);
        // Dropping the map stops saveDownloadBytes from recording further progress for this
        // content, and getDownloadProgress returns 0 until startContent runs again.
        mediaCacheByLesson.remove(contentId);
        LogUtils.logWarning("暂停下载任务：" + contentId);

        List<DContentMedias> medias = ApiClient.getContentCache().getMedias(contentId);
        if (EmptyUtils.isEmpty(medias)) {
            return;
        }
        for (DContentMedias media : medias) {
            List<DContentImages> images = media.getImages();
            if (EmptyUtils.isEmpty(images)) {
                continue;
            }
            for (DContentImages image : images) {
                if (image.getStatus()) {
                    continue;
                }
                // Only unfinished images are paused; finished ones are skipped.
                FileDownloader.getImpl().pause(image.getDownId());
                LogUtils.logWarning("暂停图片任务：" + image.getDownId());
            }
            if (media.getStatus()) {
                continue;
            }
            FileDownloader.getImpl().pause(media.getDownId());
            LogUtils.logWarning("暂停音频任务：" + media.getDownId());
        }
    }

    /**
     * Removes a content item completely. For every media and each of its images it clears the
     * downloader's record, deletes the temporary and final files, and deletes the row. It then
     * deletes the task and the in-memory map. It runs whatever the task's status, and with no
     * media rows it still removes the task.
     */
    @Override
    public void deleteContent(String contentId) {
        List<DContentMedias> medias = ApiClient.getContentCache().getMedias(contentId);
        if (EmptyUtils.isNotEmpty(medias)) {
            for (DContentMedias media : medias) {
                int downId = media.getDownId();
                String downPath = media.getDownPath();
                FileDownloader.getImpl().clear(downId, downPath);
                // The temp path is where FileDownloader writes partial data, so both it and the
                // final file are deleted.
                FileUtils.deleteFile(FileDownloadUtils.getTempPath(downPath));
                FileUtils.deleteFile(downPath);
                daoSession.getDContentMediasDao().delete(media);
                LogUtils.logWarning("删除音频任务：" + downId + ";音频路径：" + downPath);
                List<DContentImages> images = media.getImages();
                if (EmptyUtils.isEmpty(images)) {
                    continue;
                }
                for (DContentImages image : images) {
                    int iDownId = image.getDownId();
                    String iDownPath = image.getDownPath();
                    FileDownloader.getImpl().clear(iDownId, iDownPath);
                    FileUtils.deleteFile(FileDownloadUtils.getTempPath(iDownPath));
                    FileUtils.deleteFile(iDownPath);
                    daoSession.getDContentImagesDao().delete(image);
                    LogUtils.logWarning("删除图片任务：" + iDownId + ";图片路径：" + iDownPath);
                }
            }
        }

        ApiClient.getContentCache().deleteTask(contentId);
        mediaCacheByLesson.remove(contentId);
        LogUtils.logWarning("删除下载任务：" + contentId);
    }

    /**
     * Resumes every paused (status 2) task whose Lesson_id equals the given id, calling
     * startContent once per task.
     */
    @Override
    public void startPausedTasks(String lessonId) {
        List<DContentTask> tasks = daoSession.getDContentTaskDao().queryBuilder().where(
                DContentTaskDao.Properties.Lesson_id.eq(lessonId),
                DContentTaskDao.Properties.Status.eq(2))
                .list();
        if (EmptyUtils.isEmpty(tasks)) {
            return;
        }
        for (DContentTask task : tasks) {
            startContent(task.getContent_id());
        }
    }

    /**
     * Pauses every downloading (status 1) task whose Lesson_id equals the given id.
     */
    @Override
    public void pauseRunningTasks(String lessonId) {
        List<DContentTask> tasks = daoSession.getDContentTaskDao().queryBuilder().where(
                DContentTaskDao.Properties.Lesson_id.eq(lessonId),
                DContentTaskDao.Properties.Status.eq(1))
                .list();
        if (EmptyUtils.isEmpty(tasks)) {
            return;
        }
        for (DContentTask task : tasks) {
            pauseContent(task.getContent_id());
        }
    }

    /**
     * Deletes every task the content cache returns for the course id, along with its files and
     * rows; the loop stops at the first null entry.
     */
    @Override
    public void cancelDownload(String courseId) {
        List<DContentTask> tasks = ApiClient.getContentCache().getTasks(courseId);
        if (EmptyUtils.isEmpty(tasks)) {
            return;
        }
        for (DContentTask task : tasks) {
            if (task == null) {
                return;
            }
            deleteContent(task.getContent_id());
        }
    }

    /**
     * Writes a status directly; a missing task is ignored.
     */
    public void setTaskStatus(String contentId, int status) {
        DContentTask task = ApiClient.getContentCache().getTask(contentId);
        if (task == null) {
            return;
        }
        // For completion the task's so-far bytes are set equal to its total, so progress read from
        // the task shows full. The in-memory map is dropped since nothing remains to track.
        if (status == 3) {
            task.setSoFarBytes(task.getTotalBytes());
            mediaCacheByLesson.remove(contentId);
        }
        task.setStatus(status);
        daoSession.getDContentTaskDao().update(task);
    }

    /**
     * Records progress for one media in memory only; nothing is written to the database. Calls for
     * content not started this session, or for URLs outside its map such as image URLs, are
     * ignored.
     */
    @Override
    public void saveDownloadBytes(String contentId, String url, int soFarBytes, int totalBytes) {
        Map<String, DContentMedias> map = mediaCacheByLesson.get(contentId);
        if (EmptyUtils.isEmpty(map)) {
            return;
        }
        DContentMedias media = map.get(url);
        if (media == null) {
            return;
        }
        media.setSoFarBytes(soFarBytes);
        media.setTotalBytes(totalBytes);
        map.put(url, media);
        mediaCacheByLesson.put(contentId, map);
    }

    /**
     * Marks a media finished and adds its stored total bytes to the task total.
     * markTaskCompletedIfEmpty then moves the task to status 3 once no unfinished media remain.
     * The url must match the stored key, which is the normalised form.
     */
    @Override
    public void saveDownloadPath(String contentId, String url, String downPath) {
        DContentMedias media = ApiClient.getContentCache().loadMedia(url);
        if (EmptyUtils.isEmpty(media)) {
            return;
        }
        media.setStatus(true);
        ApiClient.getContentCache().updateMedias(media);
        DContentTask task = ApiClient.getContentCache().getTask(contentId);
        if (EmptyUtils.isNotEmpty(task)) {
            task.setTotalBytes(task.getTotalBytes() + media.getTotalBytes());
            ApiClient.getContentCache().updateTask(task);
        }
        markTaskCompletedIfEmpty(contentId);
    }

    /**
     * Marks an image finished without touching the task, so images never trigger task completion.
     */
    @Override
    public void markImageDownloaded(String contentId, String url, String downPath) {
        DContentImages image = ApiClient.getContentCache().loadImage(url);
        if (EmptyUtils.isEmpty(image)) {
            return;
        }
        image.setStatus(true);
        ApiClient.getContentCache().updateImages(image);
    }

    /**
     * Returns the current account's learn courses that have at least one download task, matching
     * course_id against each task's lesson_id, in reverse of query order. Returns null when the
     * account has no courses or no task exists at all, and an empty list when none match.
     */
    @Override
    public List<BstcLearnCourse> getLearnCourses() {
        String uid = AppContext.getInstance().getAccountId();
        List<BstcLearnCourse> courses =
                daoSession.getBstcLearnCourseDao().queryBuilder()
                        .where(BstcLearnCourseDao.Properties.User_id.eq(uid))
                        .list();
        if (EmptyUtils.isEmpty(courses)) {
            return null;
        }
        List<DContentTask> tasks = daoSession.getDContentTaskDao().loadAll();
        if (EmptyUtils.isEmpty(tasks)) {
            return null;
        }
        // Duplicate lesson ids from several tasks of one course collapse into one entry, and each
        // contains check is a hash lookup.
        Set<String> sets = new LinkedHashSet<>();
        List<BstcLearnCourse> source = new ArrayList<>();
        for (DContentTask task : tasks) {
            sets.add(task.getLesson_id());
        }
        for (BstcLearnCourse course : courses) {
            if (sets.contains(course.getCourse_id())) {
                source.add(course);
            }
        }
        Collections.reverse(source);
        return source;
    }

    /**
     * Returns -1 when no task exists, otherwise the stored status code.
     */
    @Override
    public int getDownloadStatus(String contentId) {
        DContentTask task = ApiClient.getContentCache().getTask(contentId);
        return EmptyUtils.isEmpty(task) ? -1 : task.getStatus();
    }

    /**
     * Averages per-media percentages rather than bytes, so every media weighs the same. Example:
     * one media at 50 of 100 bytes scores 50, and one with total 0 scores 0; that gives 50 of 200
     * points, so the method returns 25. Returns 0 when the content has no map in this session,
     * such as before startContent or after pause or completion.
     */
    @Override
    public int getDownloadProgress(String contentId) {
        Map<String, DContentMedias> map = mediaCacheByLesson.get(contentId);
        if (EmptyUtils.isEmpty(map)) {
            return 0;
        }
        int progress = 0;
        int total = 0;
        for (Map.Entry<String, DContentMedias> m : map.entrySet()) {
            DContentMedias media = m.getValue();
            int soFarBytes = media.getSoFarBytes();
            int totalBytes = media.getTotalBytes();
            // A zero total counts as 0 percent, for media whose size is not known yet.
            int count = (totalBytes == 0) ? 0 : (int) (soFarBytes * 1.0 / (totalBytes * 1.0) * 100);
            progress += count;
            total += 100;
        }
        // The map is non-empty here, so total is at least 100 and this never divides by zero.
        return (int) (progress * 1.0 / (total * 1.0) * 100);
    }

    // Reduces a download URL to the part after its host prefix, used as the comparison key
    public String toCachePath(String url) {
        // Host branches are tried in order and the first match wins; null, empty or unmatched URLs
        // come back unchanged. On the first host, everything after /f/ is kept and .png becomes
        // .jpg, so a/b.png gives a/b.jpg. On the second host, an img/ path keeps what follows /f/
        // up to its first dot plus .jpg, so img/x.webp gives img/x.jpg.
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("http://www.lessons.example/f/")) {
            url = url.substring(url.indexOf("/f/") + 3);
            url = url.replace(".png", ".jpg");
        } else if (url.contains("http://gcdn.lessons.example/")) {
            if (url.contains("img/")) {
                String temp = url.substring(url.indexOf("/f/") + 3);
                temp = temp.substring(0, temp.indexOf("."));
                url = temp + ".jpg";
            } else {
                url = url.substring(url.indexOf("/f/") + 3);
            }
        } else if (url.contains("http://oss.lessons.example/")) {
            // Third host, image case: skip the directory segment after img/, then keep the file
            // name up to its first dot and add .jpg, so img/123/abc.png gives abc.jpg.
            if (url.contains("img/")) {
                int index = url.indexOf("img/");
                index = url.indexOf("/", index + 4);
                String temp = url.substring(index + 1);
                temp = temp.substring(0, temp.indexOf("."));
                url = temp + ".jpg";
            } else {
                // Third host, other files: keep what follows kj/, so kj/a/b.mp3 gives a/b.mp3.
                url = url.substring(url.indexOf("kj/") + 3);
            }
        }
        return url;
    }

    /**
     * Reports whether a refresh is still in flight or staged: either in-memory pending map is
     * non-empty, or either update table still has rows. resetDownload will not start while this is
     * true.
     */
    public boolean hasPendingDownloads() {
        if (EmptyUtils.isNotEmpty(pendingMediaUpdates)
                || EmptyUtils.isNotEmpty(pendingImageUpdates)) {
            return true;
        }
        List<DUpdateMedia> updateMedias = daoSession.getDUpdateMediaDao().loadAll();
        if (EmptyUtils.isNotEmpty(updateMedias)) {
            return true;
        }

        List<DUpdateImage> updateImages = daoSession.getDUpdateImageDao().loadAll();
        if (EmptyUtils.isNotEmpty(updateImages)) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether a cached media differs from the server entry in duration, type or quiz id. A
     * null argument counts as unchanged, and a cached row without a duration always counts as
     * changed.
     */
    public boolean isMediaChanged(LessonMediaModel source, DContentMedias target) {
        if (EmptyUtils.isEmpty(source) || EmptyUtils.isEmpty(target)) {
            return false;
        }
        if (target.getDuration() == null) {
            return true;
        }
        if (source.getDuration() != target.getDuration()) {
            return true;
        }
        if (!StringUtils.equals(source.getType(), target.getType())) {
            return true;
        }
        // Two empty quiz ids count as equal, so null and empty string are treated alike.
        if (StringUtils.isEmpty(source.getQuiz_id())) {
            if (!StringUtils.isEmpty(target.getQuiz_id())) {
                return true;
            }
        } else {
            if (!StringUtils.equals(source.getQuiz_id(), target.getQuiz_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the time value is compared; the caller has already matched the image by cache path.
     */
    public boolean isImageChanged(LessonImageModel source, DContentImages target) {
        if (EmptyUtils.isEmpty(source) || EmptyUtils.isEmpty(target)) {
            return false;
        }
        return !StringUtils.equals(source.getTime(), target.getTime());
    }

    /**
     * Content ids of the course's tasks in status 3. Returns null when the course has no tasks and
     * an empty list when none are finished; resetDownload treats both as nothing to check.
     */
    public List<String> getFinishedTaskIds(String cid) {
        List<DContentTask> tasks = ApiClient.getContentCache().getTasks(cid);
        if (EmptyUtils.isEmpty(tasks)) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (DContentTask t : tasks) {
            if (t.getStatus() == 3) {
                ids.add(t.getContent_id());
            }
        }
        return ids;
    }

    /**
     * Indexes every cached media row of a course by lesson (Parent_id), then by cache path.
     * LinkedHashMap keeps the order the rows were loaded in, which compareLessonMedia relies on
     * for its position check. If two rows of one lesson share a cache path, only the later one is
     * kept. Returns null for an empty id or when no rows exist.
     */
    public Map<String, Map<String, DContentMedias>> buildMediaCacheMap(String courseId) {
        if (EmptyUtils.isEmpty(courseId)) {
            return null;
        }
        long start = System.currentTimeMillis();
        List<DContentMedias> dataArray = ApiClient.getContentCache().loadMediasByCourse(courseId);
        if (EmptyUtils.isEmpty(dataArray)) {
            return null;
        }
        Map<String, Map<String, DContentMedias>> cacheMap = new LinkedHashMap<>();
        for (DContentMedias media : dataArray) {
            String lessonId = media.getParent_id();
            String url = media.getUrl();
            url = toCachePath(url);
            if (cacheMap.containsKey(lessonId)) {
                Map<String, DContentMedias> medias = cacheMap.get(lessonId);
                medias.put(url, media);
                cacheMap.put(lessonId, medias);
            } else {
                Map<String, DContentMedias> medias = new LinkedHashMap<>();
                medias.put(url, media);
                cacheMap.put(lessonId, medias);
            }
        }
        LogUtils.logWarning((System.currentTimeMillis() - start) + "ms: 该课程(" + courseId + ")"
                + ",共缓存了 " + cacheMap.size() + " 个 lesson"
                + "," + dataArray.size() + " 个 media ...");
        return cacheMap;
    }

    /**
     * Indexes one lesson's cached images by the cache path of their parent media URL, then by
     * their own cache path, so compareLessonMedia finds them with the same key it uses for media.
     * Returns null for an empty id or when there are no images.
     */
    public Map<String, Map<String, DContentImages>> buildImageCacheMap(String lessonId) {
        if (EmptyUtils.isEmpty(lessonId)) {
            return null;
        }
        long start = System.currentTimeMillis();
        List<DContentImages> dataArray = ApiClient.getContentCache().loadImages(lessonId);
        if (EmptyUtils.isEmpty(dataArray)) {
            return null;
        }
        Map<String, Map<String, DContentImages>> cacheMap = new LinkedHashMap<>();
        for (DContentImages image : dataArray) {
            String url = image.getUrl();
            url = toCachePath(url);
            String parentUrl = image.getParent_url();
            parentUrl = toCachePath(parentUrl);
            if (cacheMap.containsKey(parentUrl)) {
                Map<String, DContentImages> images = cacheMap.get(parentUrl);
                images.put(url, image);
                cacheMap.put(parentUrl, images);
            } else {
                Map<String, DContentImages> images = new LinkedHashMap<>();
                images.put(url, image);
                cacheMap.put(parentUrl, images);
            }
        }
        LogUtils.logWarning((System.currentTimeMillis() - start) + "ms: 该章节(" + lessonId + ")" + "，"
                + "共缓存了 " + cacheMap.size() + " media,"
                + dataArray.size() + " 个 image ...");
        return cacheMap;
    }

    /**
     * Starts a refresh of finished content for a course. It runs only on Wi-Fi, only when no
     * content item is downloading in this session, only when at least one task is finished, and
     * only when no earlier refresh is pending. The chapter list is requested with the finished
     * content ids as a filter, and any differences are staged through saveUpdateList.
     */
    @Override
    public void resetDownload(String cid) {
        if (!NetworkUtils.isWifiConnected()) return;
        // Any entry in the per-session map means content downloads are active, so the refresh does
        // not start.
        if (EmptyUtils.isNotEmpty(mediaCacheByLesson)) return;
        List<String> ids = getFinishedTaskIds(cid);
        if (EmptyUtils.isEmpty(ids)) return;
        if (hasPendingDownloads()) return;

        // Set before the request so the callback and compareLessonMedia can stamp staged rows with
        // this course.
        currentCourseId = cid;
        RequestParams params = new RequestParams().put("cid", cid).put("filter", ids);
        ApiClient.getCourseApi().getChapterList(params.getParams())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new DetailCallback<ChapterModel>() {
                    @Override
                    public void onSuccess(ResultModel<ChapterModel> model) {
                        List<ChapterModel> rows = model.getRows();
                        // Cached rows are indexed when the response arrives, so changes made while
                        // the request was in flight are included.
                        Map<String, Map<String, DContentMedias>> targetMaps = buildMediaCacheMap(currentCourseId);
                        List<Map<DUpdateMedia, List<DUpdateImage>>> queues = compareChapters(targetMaps, rows);
                        // compareChapters returns null or an empty list when nothing differs; both
                        // cases end here with a notice event.
                        if (EmptyUtils.isEmpty(queues)) {
                            LogUtils.logWarning("当前缓存已经是最新的...");
                            EventBus.getDefault().post(new StringEvent("缓存已经最新"));
                            return;
                        }
                        saveUpdateList(queues);
                    }

                    @Override
                    public void onFailure(String code, String desc) {
                        LogUtils.logFormatted("code:" + code + ";desc:" + desc);
                    }
                });
    }

    /**
     * Walks each chapter's lessons and keeps the update queue of every lesson whose cached copy
     * differs from the server. A lesson with no server media, or with no cached media (target
     * null), produces no queue, so only lessons already cached locally can be refreshed. Returns
     * null when either input is empty, otherwise a list that may be empty.
     */
    public List<Map<DUpdateMedia, List<DUpdateImage>>> compareChapters(Map<String, Map<String, DContentMedias>> targetMaps, List<ChapterModel> chapters) {
        if (EmptyUtils.isEmpty(chapters) || EmptyUtils.isEmpty(targetMaps)) {
            return null;
        }
        long start = System.currentTimeMillis();
        List<Map<DUpdateMedia, List<DUpdateImage>>> array = new ArrayList<>();
        for (ChapterModel c : chapters) {
            if (EmptyUtils.isEmpty(c)) continue;
            List<LessonModel> lessons = c.getChildren();
            for (LessonModel course : lessons) {
                if (EmptyUtils.isEmpty(course)) continue;
                List<LessonMediaModel> medias = course.getMedias();
                if (EmptyUtils.isEmpty(medias)) continue;
                String lessonId = course.getId();
                Map<String, DContentMedias> target = targetMaps.get(lessonId);
                Map<DUpdateMedia, List<DUpdateImage>> result = compareLessonMedia(lessonId, medias, target);
                if (EmptyUtils.isEmpty(result)) continue;
                array.add(result);
            }
        }
        LogUtils.logWarning((System.currentTimeMillis() - start) + "ms, 校验本地缓存数据是否最新... success");
        return array;
    }

    // Returns the lesson's update queue, or null when the cached copy already matches the server
    public Map<DUpdateMedia, List<DUpdateImage>> compareLessonMedia(String lessonId, List<LessonMediaModel> medias, Map<String, DContentMedias> cachedMedias) {
        // Builds a complete replacement for the lesson: one staged media per server media, in
        // server order, with all its images, even when only one detail differs, because
        // setDownloading swaps whole lessons. Entries found in the cache by cache path carry over
        // their download id, path, byte counts and status true, so they are not fetched again. New
        // entries get FileDownloader's default path and id with status false. Returns null when
        // either input is empty.
        if (EmptyUtils.isEmpty(medias) || EmptyUtils.isEmpty(cachedMedias)) {
            return null;
        }
        boolean needUpdate = false;
        Map<DUpdateMedia, List<DUpdateImage>> queue = new LinkedHashMap<>();
        // Cached keys in insertion order, used for the per-index position check.
        List<String> mediaUrls = new ArrayList<>(cachedMedias.keySet());
        // Images are indexed once per lesson, then looked up by media cache path inside the loop.
        Map<String, Map<String, DContentImages>> cachedImageMaps = buildImageCacheMap(lessonId);
        // A different media count alone marks the lesson for update. Because the position check
        // below runs only while needUpdate is false, this also keeps mediaUrls.get(i) within range
        // when the server has more media.
        if (medias.size() != cachedMedias.size()) {
            needUpdate = true;
            LogUtils.logWarning("LessonMediaModel 数量不一致,需要更新");
        }

        for (int i = 0; i < medias.size(); i++) {
            LessonMediaModel media = medias.get(i);
            String mUrl = media.getUrl();
            String mediaKey = toCachePath(mUrl);
            List<DUpdateImage> updateImages = new ArrayList<>();
            int downId = 0;
            String downPath = "";
            int soFarBytes = 0;
            int totalBytes = 0;
            // The staged media starts as if uncached (id 0, empty path, status false), and
            // whichever branch applies fills it in.
            DUpdateMedia updateMedia = new DUpdateMedia(mUrl, currentCourseId, lessonId,
                    media.getType(), media.getDuration(), media.getQuiz_id(), downId, downPath, soFarBytes, totalBytes, false);
            if (cachedMedias.containsKey(mediaKey)) {
                DContentMedias cachedMedia = cachedMedias.get(mediaKey);
                soFarBytes = cachedMedia.getSoFarBytes();
                totalBytes = cachedMedia.getTotalBytes();
                downId = cachedMedia.getDownId();
                downPath = cachedMedia.getDownPath();
                updateMedia.setDownId(downId);
                updateMedia.setDownPath(downPath);
                updateMedia.setSoFarBytes(soFarBytes);
                updateMedia.setTotalBytes(totalBytes);
                updateMedia.setStatus(true);
                // A metadata change still keeps the carried-over file, since the cache-path key
                // matched.
                if (isMediaChanged(media, cachedMedia)) {
                    needUpdate = true;
                    LogUtils.logWarning("Net LessonMediaModel 与 Cache LessonMediaModel 数据不一致，需要更新");
                }
                List<LessonImageModel> images = media.getImages();
                if (EmptyUtils.isEmpty(images)) {
                    // The server lists no images but the cache has some for this media, so the
                    // lesson is updated and those images are dropped.
                    if (EmptyUtils.isNotEmpty(cachedImageMaps) && EmptyUtils.isNotEmpty(cachedImageMaps.get(mediaKey))) {
                        LogUtils.logWarning("Net LessonImageModel 无数据,Cache LessonImageModel 有数据，需要更新");
                        needUpdate = true;
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(cachedImageMaps) && EmptyUtils.isNotEmpty(cachedImageMaps.get(mediaKey))) {
                        Map<String, DContentImages> cachedImages = cachedImageMaps.get(mediaKey);
                        List<String> iUrls = new ArrayList<>(cachedImages.keySet());
                        // Same count rule as for media; it likewise keeps iUrls.get(lm) within
                        // range below.
                        if (cachedImages.size() != images.size()) {
                            needUpdate = true;
                            LogUtils.logWarning(" LessonImageModel 数量不一致,需要更新");
                        }
                        for (int lm = 0; lm < images.size(); lm++) {
                            LessonImageModel image = images.get(lm);
                            String iUrl = image.getUrl();
                            String imageKey = toCachePath(iUrl);
                            // Each image is staged unfinished with no download info, then switched
                            // to the cached id, path and status true when its cache path is
                            // already known.
                            DUpdateImage dImage = new DUpdateImage(iUrl, currentCourseId, lessonId, mUrl, image.getTime(), 0, "", false);
                            if (cachedImages.containsKey(imageKey)) {
                                DContentImages cachedImage = cachedImages.get(imageKey);
                                downId = cachedImage.getDownId();
                                downPath = cachedImage.getDownPath();
                                dImage.setDownId(downId);
                                dImage.setDownPath(downPath);
                                dImage.setStatus(true);
                                if (isImageChanged(image, cachedImage)) {
                                    needUpdate = true;
                                    LogUtils.logWarning(" LessonImageModel 数据不一致,需要更新");
                                }
                            } else {
                                // An image missing from the cache gets the downloader's default
                                // path and id and stays unfinished, so saveUpdateList queues it.
                                LogUtils.logWarning(" LessonImageModel 文件未缓存,需要更新 - " + imageKey);
                                String iDownPath = FileDownloadUtils.getDefaultSaveFilePath(iUrl);
                                int iDownId = FileDownloadUtils.generateId(iUrl, iDownPath);
                                dImage.setDownPath(iDownPath);
                                dImage.setDownId(iDownId);
                                needUpdate = true;
                            }
                            // Position check: with counts and contents equal, a different order
                            // still triggers an update. For example, cached [p, q] against server
                            // [q, p] fails at index 0.
                            if (!needUpdate && !StringUtils.equals(imageKey, iUrls.get(lm))) {
                                needUpdate = true;
                                LogUtils.logWarning(" LessonImageModel 数据位置不一致,需要更新");
                            }
                            updateImages.add(dImage);
                        }
                    } else {
                        // No cached images for this media, so every server image is staged as a
                        // new download.
                        for (LessonImageModel image : images) {
                            String iUrl = image.getUrl();
                            String iDownPath = FileDownloadUtils.getDefaultSaveFilePath(iUrl);
                            int iDownId = FileDownloadUtils.generateId(iUrl, iDownPath);
                            DUpdateImage dImage = new DUpdateImage(iUrl, currentCourseId, lessonId, mUrl, image.getTime(), iDownId, iDownPath, false);
                            updateImages.add(dImage);
                        }
                        needUpdate = true;
                        LogUtils.logWarning("Net LessonImageModel 有数据,Cache LessonImageModel 无数据，需要更新");
                    }
                }
            } else {
                // A server media with no cached counterpart is downloaded fresh, along with all
                // its images.
                needUpdate = true;
                LogUtils.logWarning("Media 未缓存,需要更新");
                String mDownPath = FileDownloadUtils.getDefaultSaveFilePath(mUrl);
                int mDownId = FileDownloadUtils.generateId(mUrl, mDownPath);
                updateMedia.setDownId(mDownId);
                updateMedia.setDownPath(mDownPath);
                List<LessonImageModel> images = media.getImages();
                if (EmptyUtils.isNotEmpty(images)) {
                    for (LessonImageModel image : images) {
                        String iUrl = image.getUrl();
                        String iDownPath = FileDownloadUtils.getDefaultSaveFilePath(iUrl);
                        int iDownId = FileDownloadUtils.generateId(iUrl, iDownPath);
                        DUpdateImage dImage = new DUpdateImage(iUrl, currentCourseId, lessonId, mUrl, image.getTime(), iDownId, iDownPath, false);
                        updateImages.add(dImage);
                    }
                }
            }

            // needUpdate covers the whole lesson, so after the first difference the position check
            // is skipped; the queue is still filled for every media because the whole lesson is
            // replaced.
            if (!needUpdate && !StringUtils.equals(mediaKey, mediaUrls.get(i))) {
                needUpdate = true;
                LogUtils.logWarning(" LessonMediaModel 数据位置不一致,需要更新 => " + i);
            }
            queue.put(updateMedia, updateImages);
        }
        return needUpdate ? queue : null;
    }

    /**
     * Stages a refresh. It clears both update tables, writes every staged media and image, both
     * carried-over and new, and posts a summary event with unfinished and total counts per kind.
     * It then starts downloads for unfinished entries. Example: two lessons holding 3 media (1
     * new) and 5 images (2 new) give L(2),M(1/3),I(2/5).
     */
    public void saveUpdateList(List<Map<DUpdateMedia, List<DUpdateImage>>> updates) {
        if (EmptyUtils.isEmpty(updates)) {
            return;
        }
        long start = System.currentTimeMillis();

        List<DUpdateMedia> pendingMedias = new ArrayList<>();
        List<DUpdateImage> pendingImages = new ArrayList<>();

        List<DUpdateMedia> mediaQueue = new ArrayList<>();
        List<DUpdateImage> imageQueue = new ArrayList<>();

        // Clearing first leaves the tables holding exactly this run's replacement set, which
        // setDownloading later copies over the content tables.
        daoSession.getDUpdateMediaDao().deleteAll();
        daoSession.getDUpdateImageDao().deleteAll();

        int allMedias = 0;
        int allImages = 0;

        for (Map<DUpdateMedia, List<DUpdateImage>> map : updates) {
            if (EmptyUtils.isEmpty(map)) {
                continue;
            }
            for (DUpdateMedia media : map.keySet()) {
                allMedias++;
                // Status true marks a carried-over entry whose file already exists.
                boolean status = media.getStatus();
                if (!status) {
                    pendingMedias.add(media);
                }
                mediaQueue.add(media);
                List<DUpdateImage> images = map.get(media);
                if (EmptyUtils.isEmpty(images)) {
                    continue;
                }

                for (DUpdateImage image : images) {
                    allImages++;
                    boolean iStatus = image.getStatus();
                    if (!iStatus) {
                        pendingImages.add(image);
                    }
                    imageQueue.add(image);
                }
            }
        }
        // The full set is stored, not just unfinished entries, because the commit rebuilds each
        // lesson from these tables alone.
        daoSession.getDUpdateMediaDao().insertOrReplaceInTx(mediaQueue);
        daoSession.getDUpdateImageDao().insertOrReplaceInTx(imageQueue);

        LogUtils.logWarning((System.currentTimeMillis() - start) + "ms,本次缓存更新清单："
                + " 有 " + updates.size() + " 个 lesson 更新，"
                + "media {no:"
                + pendingMedias.size()
                + " 个 / all:"
                + allMedias + "个 },"
                + "image {no:"
                + pendingImages.size()
                + " 个 / all:"
                + allImages
                + " 个 }.");

        EventBus.getDefault()
                .post(new StringEvent("清单：L(" + updates.size() + "),M(" + pendingMedias.size() + "/" + allMedias + ")," +
                        "I(" + pendingImages.size() + "/" + allImages + ")"));

        // Only unfinished entries are handed on for download.
        startUpdateDownloads(pendingMedias, pendingImages);
    }


    /**
     * Queues downloads for staged entries and records each in the pending maps by URL;
     * saveFileRecord and saveImageRecord remove them later. With nothing to download it goes
     * straight to setDownloading with the current mode. A refresh that only reorders entries or
     * changes metadata therefore commits at once, unless updateMode is true.
     */
    public void startUpdateDownloads(List<DUpdateMedia> mediaQueue, List<DUpdateImage> imageQueue) {
        boolean isMediaEmpty = EmptyUtils.isEmpty(mediaQueue);
        boolean isImageEmpty = EmptyUtils.isEmpty(imageQueue);
        if (isMediaEmpty && isImageEmpty) {
            setDownloading(updateMode);
            return;
        }
        List<BaseDownloadTask> tasks = new ArrayList<>();
        if (!isMediaEmpty) {
            for (DUpdateMedia media : mediaQueue) {
                // Entries already done are skipped; the tag separates media tasks from image
                // tasks.
                if (media.getStatus()) continue;
                String mUrl = media.getUrl();
                tasks.add(FileDownloader.getImpl()
                        .create(mUrl)
                        .setTag("media"));
                pendingMediaUpdates.put(mUrl, media);
            }
        }

        if (!isImageEmpty) {
            for (DUpdateImage image : imageQueue) {
                if (image.getStatus()) continue;
                String iUrl = image.getUrl();
                tasks.add(FileDownloader.getImpl()
                        .create(iUrl)
                        .setTag("image"));
                pendingImageUpdates.put(iUrl, image);
            }
        }
        LogUtils.logWarning("启动缓存更新下载任务成功！"
                + " 共有 " + pendingMediaUpdates.size() + " 个 LessonMediaModel"
                + " 和  " + pendingImageUpdates.size() + " 个 LessonImageModel 需要下载");
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(new MediaDownloadListener());
        queueSet.downloadTogether(tasks);
        // Forced re-download fetches the file again even when one already exists at the target
        // path.
        queueSet.setForceReDownload(true);
        queueSet.start();
    }

    /**
     * Records a finished update download. It marks the staged media done with its id, path and
     * size, setting so-far and total both to the content size. It then removes the media from the
     * pending map and retries the commit. The url must be the staged row's key, the same string
     * used as the pending map key.
     */
    @Override
    public void saveFileRecord(String url, int downId, String filePath, int contentSize) {
        LogUtils.logWarning("down media success: " + url + ";size: " + contentSize + "/" + filePath);
        DUpdateMedia media = daoSession.getDUpdateMediaDao().load(url);
        media.setStatus(true);
        media.setDownId(downId);
        media.setDownPath(filePath);
        media.setSoFarBytes(contentSize);
        media.setTotalBytes(contentSize);
        // daoSession.update writes the entity to the table of its own type.
        daoSession.update(media);
        pendingMediaUpdates.remove(url);
        setDownloading(updateMode);
    }

    /**
     * Image counterpart of saveFileRecord, without byte counts.
     */
    @Override
    public void saveImageRecord(String url, int downId, String filePath) {
        LogUtils.logWarning("down image success: " + url + "/" + filePath);
        DUpdateImage image = daoSession.getDUpdateImageDao().load(url);
        image.setStatus(true);
        image.setDownId(downId);
        image.setDownPath(filePath);
        daoSession.update(image);
        pendingImageUpdates.remove(url);
        setDownloading(updateMode);
    }

    // Once every pending update has been downloaded, the update tables replace the cached content
    @Override
    public void setDownloading(boolean state) {
        // The flag is stored first, and while it is true nothing is committed. With it false, the
        // commit waits until both pending maps are empty and no staged row is unfinished, and it
        // does nothing when no staged media exist. saveFileRecord and saveImageRecord call this
        // after each file, so the call that finds nothing left performs the swap.
        long start = System.currentTimeMillis();
        updateMode = state;
        if (updateMode) {
            return;
        }

        if (EmptyUtils.isNotEmpty(pendingMediaUpdates)
                || EmptyUtils.isNotEmpty(pendingImageUpdates)) {
            return;
        }

        // count checks for unfinished rows without loading them.
        long mediaResult = daoSession.getDUpdateMediaDao().queryBuilder().where(
                DUpdateMediaDao.Properties.Status.eq(false))
                .count();
        if (mediaResult > 0) {
            return;
        }

        long imageResult = daoSession.getDUpdateImageDao().queryBuilder().where(
                DUpdateImageDao.Properties.Status.eq(false))
                .count();
        if (imageResult > 0) {
            return;
        }

        List<DUpdateMedia> updateMedias = daoSession.getDUpdateMediaDao().loadAll();
        if (EmptyUtils.isEmpty(updateMedias)) {
            return;
        }

        List<DUpdateImage> updateImages = daoSession.getDUpdateImageDao().loadAll();
        List<String> lessonIds = new ArrayList<>();
        List<String> mediaUrls = new ArrayList<>();

        List<DContentMedias> tempMedia = new ArrayList<>();
        List<DContentImages> tempImage = new ArrayList<>();

        // Staged media become content rows field by field, and their parent ids name the lessons
        // to replace.
        for (DUpdateMedia media : updateMedias) {
            lessonIds.add(media.getParent_id());
            DContentMedias m = new DContentMedias(media.getUrl(), media.getCourse_id(), media.getParent_id(),
                    media.getType(), media.getDuration(), media.getQuiz_id(), media.getDownId(), media.getDownPath(), media.getSoFarBytes(), media.getTotalBytes(), media.getStatus());
            tempMedia.add(m);
        }
        // All existing media of those lessons are gathered so they, and their images, can be
        // removed.
        List<DContentMedias> mediaList = daoSession.getDContentMediasDao().queryBuilder().where(
                DContentMediasDao.Properties.Parent_id.in(lessonIds))
                .list();
        for (DContentMedias media : mediaList) {
            mediaUrls.add(media.getUrl());
        }
        for (DUpdateImage image : updateImages) {
            // Images keep the parent media URL they were staged with, so they attach to the new
            // media rows.
            String parent_url = image.getParent_url();
            DContentImages i = new DContentImages(image.getUrl(), image.getCourse_id(), image.getLesson_id(), parent_url, image.getTime(),
                    image.getDownId(), image.getDownPath(), image.getStatus());
            tempImage.add(i);
        }
        // Old images are found through their parent media URLs, which covers images of every
        // replaced media.
        List<DContentImages> imageList = daoSession.getDContentImagesDao().queryBuilder().where(
                DContentImagesDao.Properties.Parent_url.in(mediaUrls))
                .list();
        // Old rows are deleted before new ones are inserted, because carried-over entries share
        // their URL primary key with the old rows; deleting afterwards would remove the new rows.
        // Each update table is emptied right after its content is copied.
        daoSession.getDContentImagesDao().deleteInTx(imageList);
        daoSession.getDContentImagesDao().insertOrReplaceInTx(tempImage);
        daoSession.getDUpdateImageDao().deleteAll();
        daoSession.getDContentMediasDao().deleteInTx(mediaList);
        daoSession.getDContentMediasDao().insertOrReplaceInTx(tempMedia);
        daoSession.getDUpdateMediaDao().deleteAll();
        // Files are removed last, and only for old entries whose cache path is absent from the new
        // set, so files reused by carried-over entries stay on disk.
        deleteStaleImages(imageList, tempImage);
        deleteStaleMedia(mediaList, tempMedia);
        EventBus.getDefault().post(new StringEvent("更新成功"));
        LogUtils.logWarning((System.currentTimeMillis() - start) + "ms,缓存更新成功！");
    }

    /**
     * Deletes the files and downloader records of media missing from the refreshed set, comparing
     * by cache path. Database rows are not touched here, since setDownloading has already replaced
     * them. Does nothing if either list is empty.
     */
    public void deleteStaleMedia(List<DContentMedias> existMedia, List<DContentMedias> updateMedia) {
        if (EmptyUtils.isEmpty(existMedia) || EmptyUtils.isEmpty(updateMedia)) {
            return;
        }
        Map<String, DContentMedias> existMap = new LinkedHashMap<>();
        for (DContentMedias media : existMedia) {
            existMap.put(toCachePath(media.getUrl()), media);
        }
        Map<String, DContentMedias> updateMap = new LinkedHashMap<>();
        for (DContentMedias media : updateMedia) {
            updateMap.put(toCachePath(media.getUrl()), media);
        }
        List<DContentMedias> staleMedia = new ArrayList<>();
        for (Map.Entry<String, DContentMedias> entry : existMap.entrySet()) {
            if (!updateMap.containsKey(entry.getKey())) {
                staleMedia.add(entry.getValue());
            }
        }
        if (EmptyUtils.isEmpty(staleMedia)) {
            return;
        }
        for (DContentMedias media : staleMedia) {
            int downId = media.getDownId();
            String downPath = media.getDownPath();
            FileDownloader.getImpl().clear(downId, downPath);
            FileUtils.deleteFile(FileDownloadUtils.getTempPath(downPath));
            FileUtils.deleteFile(downPath);
            LogUtils.logWarning("删除音频任务：" + downId + ";音频路径：" + downPath);
        }
    }

    /**
     * Image counterpart of deleteStaleMedia. It returns only when the old list is empty, so an
     * empty new list marks every old image stale and deletes its files.
     */
    public void deleteStaleImages(List<DContentImages> existImage, List<DContentImages> updateImage) {
        if (EmptyUtils.isEmpty(existImage)) {
            return;
        }
        Map<String, DContentImages> existMap = new LinkedHashMap<>();
        for (DContentImages image : existImage) {
            existMap.put(toCachePath(image.getUrl()), image);
        }
        Map<String, DContentImages> updateMap = new LinkedHashMap<>();
        for (DContentImages image : updateImage) {
            updateMap.put(toCachePath(image.getUrl()), image);
        }
        List<DContentImages> staleImages = new ArrayList<>();
        for (Map.Entry<String, DContentImages> entry : existMap.entrySet()) {
            if (!updateMap.containsKey(entry.getKey())) {
                staleImages.add(entry.getValue());
            }
        }
        if (EmptyUtils.isEmpty(staleImages)) {
            return;
        }
        for (DContentImages image : staleImages) {
            int downId = image.getDownId();
            String downPath = image.getDownPath();
            FileDownloader.getImpl().clear(downId, downPath);
            FileUtils.deleteFile(FileDownloadUtils.getTempPath(downPath));
            FileUtils.deleteFile(downPath);
            LogUtils.logWarning("删除图片任务：" + downId + ";音频路径：" + downPath);
        }
    }
}
