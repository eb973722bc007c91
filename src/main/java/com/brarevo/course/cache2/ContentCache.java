package com.brarevo.course.cache2;

import com.brarevo.course.bean.db.BstcLearnLog;
import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.bean.db.DContentImages;
import com.brarevo.course.bean.db.DContentMedias;
import com.brarevo.course.bean.db.DContentTask;
import com.brarevo.course.model.content.BannerModel;
import com.brarevo.course.model.content.ChapterModel;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.model.content.TabModel;
import com.brarevo.course.model.content.V2Home;

import rx.Observable;

import java.util.List;

/**
 * Local cache for course content. The Observable loaders emit null when nothing is cached, then complete.
 */
public interface ContentCache
{
    /**
     * 获取学习课程缓存
     */
    Observable<List<CourseModel>> loadCourses();

    /**
     * 获取所有的课程地图
     *
     * @param courseId
     */
    Observable<List<ChapterModel>> loadChapters(String courseId);

    /**
     * 获取首页Banner及Tab缓存
     * 数据层:BstcBanner BstcTab
     * 显示层：V2Home
     */
    Observable<V2Home> loadHome();

    /**
     * 获取用户信息缓存
     */
    BstcUser loadUser();

    /**
     * 获取学习记录
     *
     * @param lessonId 课程ID
     */
    BstcLearnLog loadLearnLog(String lessonId);

    /**
     * 作业数据
     */
    List<DContentTask> getTasks(String lessonId);

    /**
     * 媒体信息
     */
    List<DContentMedias> loadMediasByCourse(String courseId);

    /**
     * 媒体信息
     *
     * @param parentId
     */
    List<DContentMedias> getMedias(String parentId);

    /**
     * 媒体信息
     *
     * @param parentId
     * @param status   下载状态
     */
    List<DContentMedias> loadMediasByStatus(String parentId, boolean status);

    /**
     * 媒体教案(图片)
     */
    List<DContentImages> loadImages(String lessonId);

    /**
     * 任务ID获取作业信息
     */
    DContentTask getTask(String taskId);

    /**
     * ID获取媒体信息
     */
    DContentMedias loadMedia(String url);

    /**
     * ID获取图片信息
     */
    DContentImages loadImage(String url);

    /**
     * 更新头像缓存
     *
     * @param headImage
     */
    void updateHeadImage(String headImage);

    /**
     * 缓存课程信息
     *
     * @param courses
     */
    void saveCourses(List<CourseModel> courses);

    /**
     * 缓存课程地图
     *
     * @param chapters
     */
    void saveChapters(List<ChapterModel> chapters);

    /**
     * 缓存Banner及Tab数据
     *
     * @param banners
     * @param tabs
     */
    void saveHome(List<BannerModel> banners, List<TabModel> tabs);

    /**
     * 保存用户信息
     *
     * @param user
     */
    void saveUser(BstcUser user);

    /**
     * 保存学习记录
     *
     * @param lessonId
     * @param contentId
     * @param lastIndex
     * @param lastPosition
     */
    void saveLearnLog(String lessonId, String contentId, int lastIndex, int lastPosition);

    /**
     * 保存作业数据
     */
    void saveTask(DContentTask task);

    /**
     * Updates an existing row. Unlike saveTask, it does not insert a missing one.
     */
    void updateTask(DContentTask task);

    /**
     * Writes back an existing media row, for example the progress counts set by the download
     * listener.
     */
    void updateMedias(DContentMedias media);

    /**
     * Writes back an existing image row.
     */
    void updateImages(DContentImages image);

    /**
     * 删除任务
     *
     * @param taskId
     */
    void deleteTask(String taskId);
}
