/*
 * Maps between the network model objects and the database entities, using one DAO session taken
 * from DbManager when the singleton is first built. The three Observable loaders run their query
 * each time they are subscribed and emit the mapped result, or null when nothing is cached, then
 * complete, and any exception goes to onError instead. The save methods convert models to entities
 * and write them in batches. Courses and learning logs are keyed by the current account id, home
 * banners and tabs are replaced as a whole, and the task, media and image methods pass straight
 * through to their DAOs.
 */
package com.brarevo.course.cache2;

import android.support.annotation.Nullable;

import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.brarevo.course.AppContext;
import com.brarevo.course.DbManager;
import com.brarevo.course.bean.db.BstcBanner;
import com.brarevo.course.bean.db.BstcLearnChapter;
import com.brarevo.course.bean.db.BstcLearnChapterDao;
import com.brarevo.course.bean.db.BstcLearnCourse;
import com.brarevo.course.bean.db.BstcLearnCourseDao;
import com.brarevo.course.bean.db.BstcLearnLesson;
import com.brarevo.course.bean.db.BstcLearnLog;
import com.brarevo.course.bean.db.BstcTab;
import com.brarevo.course.bean.db.BstcTabCategory;
import com.brarevo.course.bean.db.BstcTabCourse;
import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.bean.db.DContentImages;
import com.brarevo.course.bean.db.DContentImagesDao;
import com.brarevo.course.bean.db.DContentMedias;
import com.brarevo.course.bean.db.DContentMediasDao;
import com.brarevo.course.bean.db.DContentTask;
import com.brarevo.course.bean.db.DContentTaskDao;
import com.brarevo.course.bean.db.DaoSession;
import com.brarevo.course.model.content.BannerModel;
import com.brarevo.course.model.content.CategoryModel;
import com.brarevo.course.model.content.ChapterModel;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.model.content.LessonModel;
import com.brarevo.course.model.content.TabModel;
import com.brarevo.course.model.content.V2Home;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class ContentCacheImpl implements ContentCache {

    /**
     * Null until the first getInstance call, which creates the object that every later call
     * returns.
     */
    @Nullable
    private static ContentCacheImpl instance;
    /**
     * Taken once in the constructor, and every query and write in this class goes through it.
     */
    private DaoSession daoSession;

    private ContentCacheImpl() {
        daoSession = DbManager.getInstance().getDaoSession();
    }

    public static ContentCacheImpl getInstance() {
        if (null == instance) {
            instance = new ContentCacheImpl();
        }
        return instance;
    }

    @Override
    public Observable<List<CourseModel>> loadCourses() {
        // The OnSubscribe body runs on each subscription, on the subscriber's thread unless a
        // scheduler is applied by the caller, so each subscriber gets a fresh query.
        Observable<List<CourseModel>> list = Observable.unsafeCreate(new Observable.OnSubscribe<List<CourseModel>>() {
            @Override
            public void call(Subscriber<? super List<CourseModel>> subscriber) {
                try {
                    final String userId = AppContext.getInstance().getAccountId();
                    // Only rows whose user_id matches the current account are read, which is the
                    // user_id that saveCourses writes.
                    List<BstcLearnCourse> courses = daoSession.getBstcLearnCourseDao().queryBuilder().where(BstcLearnCourseDao.Properties.User_id.eq(userId)).list();
                    if (EmptyUtils.isEmpty(courses)) subscriber.onNext(null);
                    else {
                        List<CourseModel> courseModels = new ArrayList<CourseModel>();
                        for (BstcLearnCourse course : courses) {
                            CourseModel courseModel = new CourseModel();
                            courseModel.setId(course.getCourse_id());
                            courseModel.setName(course.getName());
                            courseModel.setImg(course.getImg());
                            courseModel.setPrice(course.getPrice());
                            courseModel.setTotal_join(course.getTotal_join());
                            courseModel.setSeq(course.getSeq());
                            courseModel.setStatus(course.getStatus());
                            courseModel.setProgress(course.getProgress());
                            courseModel.setLast_content_id(course.getLast_content_id());
                            courseModel.setLast_content(course.getLast_content());
                            courseModel.setLearn_days(course.getLearn_days());
                            courseModels.add(courseModel);
                        }
                        // Field by field this is the reverse of saveCourses, except that the row
                        // id is not copied; the model id comes from course_id.
                        subscriber.onNext(courseModels);
                    }
                    // Both branches reach onCompleted, so a subscriber gets one onNext, possibly
                    // null, and then completion.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        return list;
    }

    @Override
    public void saveCourses(List<CourseModel> courses) {
        // The account id is read once, so every row in this batch is stamped with the same user.
        final String userId = AppContext.getInstance().getAccountId();

        List<BstcLearnCourse> courseList = new ArrayList<BstcLearnCourse>();
        for (CourseModel courseModel : courses) {
            BstcLearnCourse course = new BstcLearnCourse();
            // The row key joins the user and course ids, for example "u1-brarevo-c9", so each user
            // keeps a separate copy of the same course.
            course.setId(userId + "-brarevo-" + courseModel.getId());
            course.setCourse_id(courseModel.getId());
            course.setName(courseModel.getName());
            course.setImg(courseModel.getImg());
            course.setPrice(courseModel.getPrice());
            course.setTotal_join(courseModel.getTotal_join());
            course.setSeq(courseModel.getSeq());
            course.setStatus(courseModel.getStatus());
            course.setProgress(courseModel.getProgress());
            course.setLast_content_id(courseModel.getLast_content_id());
            course.setLast_content(courseModel.getLast_content());
            course.setLearn_days(courseModel.getLearn_days());

            course.setUser_id(userId);
            courseList.add(course);
        }
        // The whole list is written in one transaction, and a row with the same key is replaced.
        // Courses absent from the new list are not removed.
        daoSession.getBstcLearnCourseDao().insertOrReplaceInTx(courseList);
        LogUtils.logWarning("学习课程缓存成功...");
    }

    @Override
    public Observable<List<ChapterModel>> loadChapters(final String courseId) {
        Observable<List<ChapterModel>> list = Observable.unsafeCreate(new Observable.OnSubscribe<List<ChapterModel>>() {
            @Override
            public void call(Subscriber<? super List<ChapterModel>> subscriber) {
                try {
                    // Chapters are selected by their course_id column, which saveChapters fills
                    // from the model's lesson_id.
                    List<BstcLearnChapter> chapters = daoSession.getBstcLearnChapterDao().queryBuilder().where(BstcLearnChapterDao.Properties.Course_id.eq(courseId)).list();
                    if (EmptyUtils.isEmpty(chapters)) subscriber.onNext(null);
                    else {
                        List<ChapterModel> chapterModels = new ArrayList<ChapterModel>();
                        for (BstcLearnChapter chapter : chapters) {
                            ChapterModel chapterModel = new ChapterModel();
                            chapterModel.setId(chapter.getId());
                            // The entity's course_id goes into the model's lesson_id, the reverse
                            // of saveChapters, so a save followed by a load gives back the same
                            // field values.
                            chapterModel.setLesson_id(chapter.getCourse_id());
                            chapterModel.setName(chapter.getName());
                            chapterModel.setShort_name(chapter.getShort_name());
                            chapterModel.setType(chapter.getType());
                            chapterModel.setDuration(chapter.getDuration());
                            chapterModel.setSeq(chapter.getSeq());

                            // Lessons are read through the chapter entity's getLessons relation,
                            // not by a separate query here.
                            List<BstcLearnLesson> lessons = chapter.getLessons();
                            // A chapter without lessons is added without children.
                            if (EmptyUtils.isEmpty(lessons)) chapterModels.add(chapterModel);
                            else {
                                List<LessonModel> lessonModels = new ArrayList<LessonModel>();
                                for (BstcLearnLesson lesson : lessons) {
                                    LessonModel lessonModel = new LessonModel();
                                    // As with chapters, the lesson's course_id fills lesson_id and
                                    // its chapter_id fills parent_id.
                                    lessonModel.setId(lesson.getId());
                                    lessonModel.setLesson_id(lesson.getCourse_id());
                                    lessonModel.setParent_id(lesson.getChapter_id());
                                    lessonModel.setName(lesson.getName());
                                    lessonModel.setShort_name(lesson.getShort_name());
                                    lessonModel.setType(lesson.getType());
                                    lessonModel.setDuration(lesson.getDuration());
                                    lessonModel.setSeq(lesson.getSeq());
                                    lessonModel.setRemark(lesson.getRemark());
                                    lessonModels.add(lessonModel);
                                }
                                chapterModel.setChildren(lessonModels);
                                chapterModels.add(chapterModel);
                            }

                        }
                        subscriber.onNext(chapterModels);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        });
        return list;
    }

    @Override
    public void saveChapters(List<ChapterModel> chapters) {
        // The chapter tree is flattened into two lists, chapter rows and lesson rows, which are
        // written to separate tables.
        List<BstcLearnChapter> chapterList = new ArrayList<BstcLearnChapter>();
        List<BstcLearnLesson> lessonList = new ArrayList<BstcLearnLesson>();
        for (ChapterModel chapterModel : chapters) {
            BstcLearnChapter chapter = new BstcLearnChapter();
            chapter.setId(chapterModel.getId());
            chapter.setCourse_id(chapterModel.getLesson_id());
            chapter.setName(chapterModel.getName());
            chapter.setShort_name(chapterModel.getShort_name());
            chapter.setType(chapterModel.getType());
            chapter.setDuration(chapterModel.getDuration());
            chapter.setSeq(chapterModel.getSeq());

            List<LessonModel> children = chapterModel.getChildren();
            // Both branches add the chapter, and the branch only decides whether its lessons are
            // collected.
            if (EmptyUtils.isEmpty(children)) chapterList.add(chapter);
            else {
                for (LessonModel lessonModel : children) {
                    BstcLearnLesson lesson = new BstcLearnLesson();
                    lesson.setId(lessonModel.getId());
                    lesson.setCourse_id(lessonModel.getLesson_id());
                    // The lesson's chapter link comes from the lesson model's own parent_id, not
                    // from the id of the enclosing chapter.
                    lesson.setChapter_id(lessonModel.getParent_id());
                    lesson.setName(lessonModel.getName());
                    lesson.setShort_name(lessonModel.getShort_name());
                    lesson.setType(lessonModel.getType());
                    lesson.setDuration(lessonModel.getDuration());
                    lesson.setSeq(lessonModel.getSeq());
                    lesson.setRemark(lessonModel.getRemark());
                    lessonList.add(lesson);
                }
                chapterList.add(chapter);
            }
        }

        // Chapters are written before lessons, each list in its own transaction, replacing rows
        // with the same key. Rows missing from the input are kept.
        daoSession.getBstcLearnChapterDao().insertOrReplaceInTx(chapterList);
        daoSession.getBstcLearnLessonDao().insertOrReplaceInTx(lessonList);

        LogUtils.logWarning("学习目录缓存成功...");
    }

    @Override
    public Observable<V2Home> loadHome() {
        Observable<V2Home> list = Observable.unsafeCreate(new Observable.OnSubscribe<V2Home>() {
            @Override
            public void call(Subscriber<? super V2Home> subscriber) {
                try {
                    // Both tables are read in full, with no filter by account.
                    final List<BstcBanner> banners = daoSession.getBstcBannerDao().loadAll();
                    final List<BstcTab> tabs = daoSession.getBstcTabDao().loadAll();
                    // Only a cache with neither banners nor tabs emits null.
                    if (EmptyUtils.isEmpty(banners) && EmptyUtils.isEmpty(tabs)) subscriber.onNext(null);
                    else {
                        List<BannerModel> bannerModels = new ArrayList<BannerModel>();
                        // Banners are mapped one to one, in the order the DAO returns them.
                        for (BstcBanner banner : banners) {
                            BannerModel bannerModel = new BannerModel();
                            bannerModel.setLesson_id(banner.getLesson_id());
                            bannerModel.setName(banner.getName());
                            bannerModel.setImg(banner.getImg());
                            bannerModel.setType(banner.getType());
                            bannerModel.setCourse_id(banner.getCourse_id());
                            bannerModel.setHref(banner.getHref());
                            bannerModel.setTab_id(banner.getTab_id());
                            bannerModels.add(bannerModel);
                        }

                        List<TabModel> tabModels = new ArrayList<TabModel>();
                        for (BstcTab tab : tabs) {
                            TabModel tabModel = new TabModel();
                            tabModel.setId(tab.getId());
                            tabModel.setName(tab.getName());
                            tabModel.setImage(tab.getImage());
                            tabModel.setImage_active(tab.getImage_active());

                            // Categories come from the tab entity's relation. When there are none,
                            // setCategorys is not called and the model's category list is left
                            // unset.
                            List<BstcTabCategory> categorys = tab.getCategorys();
                            if (EmptyUtils.isNotEmpty(categorys)) {
                                List<CategoryModel> categoryModels = new ArrayList<CategoryModel>();
                                for (BstcTabCategory category : categorys) {
                                    CategoryModel categoryModel = new CategoryModel();
                                    categoryModel.setId(category.getId());
                                    categoryModel.setName(category.getName());

                                    // Courses come from the category entity's relation. A category
                                    // without courses is still added, with its course list left
                                    // unset.
                                    List<BstcTabCourse> courses = category.getCourses();
                                    if (EmptyUtils.isNotEmpty(courses)) {
                                        List<CourseModel> courseModels = new ArrayList<CourseModel>();
                                        for (BstcTabCourse course : courses) {
                                            CourseModel courseModel = new CourseModel();
                                            // Stored ids have the form categoryId-courseId from
                                            // saveHome, so the part after the first dash is the
                                            // course id. For example, "7-42" splits into "7" and
                                            // "42" and gives "42".
                                            courseModel.setId(course.getId().split("-")[1]);
                                            courseModel.setName(course.getName());
                                            courseModel.setPrice(course.getPrice());
                                            courseModel.setImg(course.getImg());
                                            courseModel.setTotal_join(course.getTotal_join());
                                            courseModel.setLessoncategory_id(course.getLessoncategory_id());
                                            courseModel.setProduct_type(course.getProduct_type());
                                            courseModel.setObject_type(course.getObject_type());
                                            courseModel.setStatus(course.getStatus());
                                            courseModels.add(courseModel);
                                        }
                                        categoryModel.setCourses(courseModels);
                                    }

                                    categoryModels.add(categoryModel);
                                }
                                tabModel.setCategorys(categoryModels);
                            }

                            tabModels.add(tabModel);
                        }

                        // Banners and tabs are both set even when one of them is empty, because
                        // null is emitted only when both are empty.
                        V2Home home = new V2Home();
                        home.setBanners(bannerModels);
                        home.setTabs(tabModels);

                        subscriber.onNext(home);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        });
        return list;
    }

    @Override
    public void saveHome(List<BannerModel> banners, List<TabModel> tabs) {
        // Each list is handled separately, and a null or empty list leaves that table's existing
        // rows as they are.
        if (EmptyUtils.isNotEmpty(banners)) {
            List<BstcBanner> bannerList = new ArrayList<BstcBanner>();
            for (BannerModel banner : banners) {
                bannerList.add(new BstcBanner(banner.getLesson_id(), banner.getName(), banner.getImg(), banner.getType(),
                        banner.getCourse_id(), banner.getHref(), banner.getTab_id()));
            }
            // The table is cleared and then refilled, so afterwards it holds only the latest
            // banners.
            daoSession.getBstcBannerDao().deleteAll();
            daoSession.getBstcBannerDao().insertInTx(bannerList);
        }

        if (EmptyUtils.isNotEmpty(tabs)) {
            List<BstcTab> tabList = new ArrayList<BstcTab>();
            List<BstcTabCategory> categoryList = new ArrayList<BstcTabCategory>();
            List<BstcTabCourse> courseList = new ArrayList<BstcTabCourse>();
            for (TabModel tabModel : tabs) {
                BstcTab tab = new BstcTab();
                tab.setId(tabModel.getId());
                tab.setName(tabModel.getName());
                tab.setImage(tabModel.getImage());
                tab.setImage_active(tabModel.getImage_active());
                // The tab's seq is stored here and read back through the tab entity.
                tab.setSeq(tabModel.getSeq());
                tabList.add(tab);

                for (CategoryModel categoryModel : tabModel.getCategorys()) {
                    BstcTabCategory category = new BstcTabCategory();
                    category.setId(categoryModel.getId());
                    category.setName(categoryModel.getName());
                    // Each category is linked to its tab by the tab id, which is the link the
                    // tab's getCategorys relation reads.
                    category.setTab_id(tabModel.getId());
                    categoryList.add(category);

                    // A category with no courses is still stored, because it was added to the list
                    // above; only its course loop is skipped.
                    if (EmptyUtils.isEmpty(categoryModel.getCourses())) continue;

                    for (CourseModel courseModel : categoryModel.getCourses()) {
                        BstcTabCourse course = new BstcTabCourse();
                        // The key joins the category and course ids, so the same course listed
                        // under two categories gets two rows. For example, course 42 in category 7
                        // becomes "7-42", which loadHome splits back into "42".
                        course.setId(categoryModel.getId() + "-" + courseModel.getId());
                        course.setCategory_id(categoryModel.getId());
                        course.setName(courseModel.getName());
                        course.setPrice(courseModel.getPrice());
                        course.setImg(courseModel.getImg());
                        course.setLessoncategory_id(courseModel.getLessoncategory_id());
                        course.setTotal_join(courseModel.getTotal_join());
                        course.setProduct_type(courseModel.getProduct_type());
                        course.setObject_type(courseModel.getObject_type());
                        course.setStatus(courseModel.getStatus());
                        courseList.add(course);
                    }
                }
            }
            // All three tab tables are cleared before the inserts, so categories and courses of
            // removed tabs do not remain.
            daoSession.getBstcTabDao().deleteAll();
            daoSession.getBstcTabCategoryDao().deleteAll();
            daoSession.getBstcTabCourseDao().deleteAll();
            daoSession.getBstcTabDao().insertOrReplaceInTx(tabList);
            daoSession.getBstcTabCategoryDao().insertOrReplaceInTx(categoryList);
            daoSession.getBstcTabCourseDao().insertOrReplaceInTx(courseList);
            LogUtils.logWarning("首页缓存成功...");
        }
    }

    @Override
    public void saveUser(BstcUser user) {
        daoSession.getBstcUserDao().insertOrReplace(user);
        LogUtils.logWarning("用户信息缓存成功...");
    }

    /**
     * Loads by primary key and returns null when the user has no cached row.
     */
    public BstcUser loadUser(String userId) {
        return daoSession.getBstcUserDao().load(userId);
    }

    @Override
    public BstcUser loadUser() {
        // Uses the current account id as the key, matching the rows written through saveUser.
        return loadUser(AppContext.getInstance().getAccountId());
    }

    @Override
    public void updateHeadImage(String headImage) {
        // This is a read-modify-write of the current account's row, so it expects a cached user to
        // exist for that account.
        BstcUser user = loadUser();
        user.setHead_image(headImage);
        saveUser(user);
    }

    @Override
    public BstcLearnLog loadLearnLog(String lessonId) {
        final String userId = AppContext.getInstance().getAccountId();
        // The key is the account id and lesson id joined with no separator, for example "u1" and
        // "L5" give "u1L5". saveLearnLog builds the same key.
        return daoSession.getBstcLearnLogDao().load(userId + lessonId);
    }

    @Override
    public void saveLearnLog(final String lessonId, final String contentId, final int lastIndex, final int lastPosition) {
        // The insert runs on the io scheduler. Errors are only printed, and the caller gets
        // no result.
        Observable.unsafeCreate(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                // The account id is read inside the deferred call, on the io thread, when the
                // subscription starts.
                final String userId = AppContext.getInstance().getAccountId();
                // An existing log for the same user and lesson is replaced, so only the latest
                // position is kept. The returned row id is only used to trigger the log line.
                long result = daoSession.getBstcLearnLogDao().insertOrReplace(new BstcLearnLog(userId + lessonId, contentId, lastIndex, lastPosition));
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long result) {
                        LogUtils.logWarning("study log save success ...");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public List<DContentTask> getTasks(String lessonId) {
        // Tasks are ordered by parent_seq and then by seq, so they are grouped under their parent
        // in sequence.
        return daoSession.getDContentTaskDao().queryBuilder().where(DContentTaskDao.Properties.Lesson_id.eq(lessonId))
                .orderAsc(DContentTaskDao.Properties.Parent_seq, DContentTaskDao.Properties.Seq)
                .list();
    }

    @Override
    public List<DContentMedias> loadMediasByCourse(String courseId) {
        // All rows share the filtered course_id, so the first sort key has no effect and the
        // result is ordered by parent_id.
        return daoSession.getDContentMediasDao().queryBuilder().where(DContentMediasDao.Properties.Course_id.eq(courseId))
                .orderAsc(DContentMediasDao.Properties.Course_id, DContentMediasDao.Properties.Parent_id)
                .list();
    }

    @Override
    public List<DContentMedias> getMedias(String parentId) {
        return daoSession.getDContentMediasDao().queryBuilder().where(DContentMediasDao.Properties.Parent_id.eq(parentId)).list();
    }

    @Override
    public List<DContentMedias> loadMediasByStatus(String parentId, boolean status) {
        // Both conditions must hold, so only the given parent's media with the given status flag
        // are returned.
        return daoSession.getDContentMediasDao().queryBuilder()
                .where(DContentMediasDao.Properties.Parent_id.eq(parentId), DContentMediasDao.Properties.Status.eq(status))
                .list();
    }

    @Override
    public List<DContentImages> loadImages(String lessonId) {
        return daoSession.getDContentImagesDao().queryBuilder().where(DContentImagesDao.Properties.Lesson_id.eq(lessonId)).list();
    }

    @Override
    public DContentTask getTask(String taskId) {
        return daoSession.getDContentTaskDao().load(taskId);
    }

    @Override
    public DContentMedias loadMedia(String mediaId) {
        // This is a primary-key lookup that returns null when there is no row.
        // CacheDownloadListener.paused passes the download URL as this key.
        return daoSession.getDContentMediasDao().load(mediaId);
    }

    @Override
    public DContentImages loadImage(String imageId) {
        return daoSession.getDContentImagesDao().load(imageId);
    }

    @Override
    public void saveTask(DContentTask task) {
        // saveTask inserts or replaces by key.
        daoSession.getDContentTaskDao().insertOrReplace(task);
    }

    @Override
    public void updateTask(DContentTask task) {
        // updateTask, unlike saveTask, only writes to an existing row with the same key.
        daoSession.getDContentTaskDao().update(task);
    }

    @Override
    public void updateMedias(DContentMedias media) {
        daoSession.getDContentMediasDao().update(media);
    }

    @Override
    public void updateImages(DContentImages image) {
        daoSession.getDContentImagesDao().update(image);
    }

    @Override
    public void deleteTask(String taskId) {
        // The task is deleted by primary key only; no other table is touched here.
        daoSession.getDContentTaskDao().deleteByKey(taskId);
    }
}
