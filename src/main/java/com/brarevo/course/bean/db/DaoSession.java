/*
 * Builds one greenDAO session over a single database and gives each of the fourteen entity types
 * its own DAO. The constructor copies each shared DaoConfig from the map and gives the copy an
 * identity scope of the requested type. It then builds the DAO from that copy and this session,
 * and registers the DAO under its entity class so the inherited generic session methods can route
 * an entity to it. The configs stay as fields because clear() must reach the same scopes the DAOs
 * use, and the getters hand out those DAOs for typed queries.
 */
package com.brarevo.course.bean.db;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configs. Each DAO built in the constructor holds one of these,
     * so clearing a config's identity scope drops that DAO's cached entities.
     */
    private final DaoConfig bstcBannerDaoConfig;
    private final DaoConfig bstcLearnChapterDaoConfig;
    private final DaoConfig bstcLearnCourseDaoConfig;
    private final DaoConfig bstcLearnLessonDaoConfig;
    private final DaoConfig bstcLearnLogDaoConfig;
    private final DaoConfig bstcTabDaoConfig;
    private final DaoConfig bstcTabCategoryDaoConfig;
    private final DaoConfig bstcTabCourseDaoConfig;
    private final DaoConfig bstcUserDaoConfig;
    private final DaoConfig dContentImagesDaoConfig;
    private final DaoConfig dContentMediasDaoConfig;
    private final DaoConfig dContentTaskDaoConfig;
    private final DaoConfig dUpdateImageDaoConfig;
    private final DaoConfig dUpdateMediaDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and shared by every caller of the
     * matching getter.
     */
    private final BstcBannerDao bstcBannerDao;
    private final BstcLearnChapterDao bstcLearnChapterDao;
    private final BstcLearnCourseDao bstcLearnCourseDao;
    private final BstcLearnLessonDao bstcLearnLessonDao;
    private final BstcLearnLogDao bstcLearnLogDao;
    private final BstcTabDao bstcTabDao;
    private final BstcTabCategoryDao bstcTabCategoryDao;
    private final BstcTabCourseDao bstcTabCourseDao;
    private final BstcUserDao bstcUserDao;
    private final DContentImagesDao dContentImagesDao;
    private final DContentMediasDao dContentMediasDao;
    private final DContentTaskDao dContentTaskDao;
    private final DUpdateImageDao dUpdateImageDao;
    private final DUpdateMediaDao dUpdateMediaDao;

    /**
     * daoConfigMap must hold an entry for every DAO class read below. A missing key makes get
     * return null, the clone call then throws a NullPointerException, and the session is never
     * created.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db, so every DAO registered here runs its statements against this
        // one database.
        super(db);

        // The clone matters because the map's configs can be shared by several sessions; without a
        // copy, two sessions would share one identity scope and see each other's cached objects.
        // initIdentityScope then sets up the cache: for example, IdentityScopeType.Session creates
        // a scope keyed by primary key, while None leaves the config without any cache.
        bstcBannerDaoConfig = daoConfigMap.get(BstcBannerDao.class).clone();
        bstcBannerDaoConfig.initIdentityScope(identityScopeType);

        bstcLearnChapterDaoConfig = daoConfigMap.get(BstcLearnChapterDao.class).clone();
        bstcLearnChapterDaoConfig.initIdentityScope(identityScopeType);

        bstcLearnCourseDaoConfig = daoConfigMap.get(BstcLearnCourseDao.class).clone();
        bstcLearnCourseDaoConfig.initIdentityScope(identityScopeType);

        bstcLearnLessonDaoConfig = daoConfigMap.get(BstcLearnLessonDao.class).clone();
        bstcLearnLessonDaoConfig.initIdentityScope(identityScopeType);

        bstcLearnLogDaoConfig = daoConfigMap.get(BstcLearnLogDao.class).clone();
        bstcLearnLogDaoConfig.initIdentityScope(identityScopeType);

        bstcTabDaoConfig = daoConfigMap.get(BstcTabDao.class).clone();
        bstcTabDaoConfig.initIdentityScope(identityScopeType);

        bstcTabCategoryDaoConfig = daoConfigMap.get(BstcTabCategoryDao.class).clone();
        bstcTabCategoryDaoConfig.initIdentityScope(identityScopeType);

        bstcTabCourseDaoConfig = daoConfigMap.get(BstcTabCourseDao.class).clone();
        bstcTabCourseDaoConfig.initIdentityScope(identityScopeType);

        bstcUserDaoConfig = daoConfigMap.get(BstcUserDao.class).clone();
        bstcUserDaoConfig.initIdentityScope(identityScopeType);

        dContentImagesDaoConfig = daoConfigMap.get(DContentImagesDao.class).clone();
        dContentImagesDaoConfig.initIdentityScope(identityScopeType);

        dContentMediasDaoConfig = daoConfigMap.get(DContentMediasDao.class).clone();
        dContentMediasDaoConfig.initIdentityScope(identityScopeType);

        dContentTaskDaoConfig = daoConfigMap.get(DContentTaskDao.class).clone();
        dContentTaskDaoConfig.initIdentityScope(identityScopeType);

        dUpdateImageDaoConfig = daoConfigMap.get(DUpdateImageDao.class).clone();
        dUpdateImageDaoConfig.initIdentityScope(identityScopeType);

        dUpdateMediaDaoConfig = daoConfigMap.get(DUpdateMediaDao.class).clone();
        dUpdateMediaDaoConfig.initIdentityScope(identityScopeType);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config's identity scope when it is constructed and would otherwise start with none.
        bstcBannerDao = new BstcBannerDao(bstcBannerDaoConfig, this);
        bstcLearnChapterDao = new BstcLearnChapterDao(bstcLearnChapterDaoConfig, this);
        bstcLearnCourseDao = new BstcLearnCourseDao(bstcLearnCourseDaoConfig, this);
        bstcLearnLessonDao = new BstcLearnLessonDao(bstcLearnLessonDaoConfig, this);
        bstcLearnLogDao = new BstcLearnLogDao(bstcLearnLogDaoConfig, this);
        bstcTabDao = new BstcTabDao(bstcTabDaoConfig, this);
        bstcTabCategoryDao = new BstcTabCategoryDao(bstcTabCategoryDaoConfig, this);
        bstcTabCourseDao = new BstcTabCourseDao(bstcTabCourseDaoConfig, this);
        bstcUserDao = new BstcUserDao(bstcUserDaoConfig, this);
        dContentImagesDao = new DContentImagesDao(dContentImagesDaoConfig, this);
        dContentMediasDao = new DContentMediasDao(dContentMediasDaoConfig, this);
        dContentTaskDao = new DContentTaskDao(dContentTaskDaoConfig, this);
        dUpdateImageDao = new DUpdateImageDao(dUpdateImageDaoConfig, this);
        dUpdateMediaDao = new DUpdateMediaDao(dUpdateMediaDaoConfig, this);

        // registerDao maps each entity class to its DAO, so AbstractDaoSession methods such as
        // insert, update or load can find the right DAO from an entity or its class. A class not
        // registered here cannot be handled through those session methods.
        registerDao(BstcBanner.class, bstcBannerDao);
        registerDao(BstcLearnChapter.class, bstcLearnChapterDao);
        registerDao(BstcLearnCourse.class, bstcLearnCourseDao);
        registerDao(BstcLearnLesson.class, bstcLearnLessonDao);
        registerDao(BstcLearnLog.class, bstcLearnLogDao);
        registerDao(BstcTab.class, bstcTabDao);
        registerDao(BstcTabCategory.class, bstcTabCategoryDao);
        registerDao(BstcTabCourse.class, bstcTabCourseDao);
        registerDao(BstcUser.class, bstcUserDao);
        registerDao(DContentImages.class, dContentImagesDao);
        registerDao(DContentMedias.class, dContentMediasDao);
        registerDao(DContentTask.class, dContentTaskDao);
        registerDao(DUpdateImage.class, dUpdateImageDao);
        registerDao(DUpdateMedia.class, dUpdateMediaDao);
    }

    /**
     * Empties every config's identity scope, so later loads read rows from the database again
     * instead of returning cached instances. A config created with no scope is skipped, and the
     * DAOs and the database stay usable afterwards.
     */
    public void clear() {
        bstcBannerDaoConfig.clearIdentityScope();
        bstcLearnChapterDaoConfig.clearIdentityScope();
        bstcLearnCourseDaoConfig.clearIdentityScope();
        bstcLearnLessonDaoConfig.clearIdentityScope();
        bstcLearnLogDaoConfig.clearIdentityScope();
        bstcTabDaoConfig.clearIdentityScope();
        bstcTabCategoryDaoConfig.clearIdentityScope();
        bstcTabCourseDaoConfig.clearIdentityScope();
        bstcUserDaoConfig.clearIdentityScope();
        dContentImagesDaoConfig.clearIdentityScope();
        dContentMediasDaoConfig.clearIdentityScope();
        dContentTaskDaoConfig.clearIdentityScope();
        dUpdateImageDaoConfig.clearIdentityScope();
        dUpdateMediaDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the instances built in the constructor, never new ones, so all callers
     * share one DAO and its cache.
     */
    public BstcBannerDao getBstcBannerDao() {
        return bstcBannerDao;
    }

    public BstcLearnChapterDao getBstcLearnChapterDao() {
        return bstcLearnChapterDao;
    }

    public BstcLearnCourseDao getBstcLearnCourseDao() {
        return bstcLearnCourseDao;
    }

    public BstcLearnLessonDao getBstcLearnLessonDao() {
        return bstcLearnLessonDao;
    }

    public BstcLearnLogDao getBstcLearnLogDao() {
        return bstcLearnLogDao;
    }

    public BstcTabDao getBstcTabDao() {
        return bstcTabDao;
    }

    public BstcTabCategoryDao getBstcTabCategoryDao() {
        return bstcTabCategoryDao;
    }

    public BstcTabCourseDao getBstcTabCourseDao() {
        return bstcTabCourseDao;
    }

    public BstcUserDao getBstcUserDao() {
        return bstcUserDao;
    }

    public DContentImagesDao getDContentImagesDao() {
        return dContentImagesDao;
    }

    public DContentMediasDao getDContentMediasDao() {
        return dContentMediasDao;
    }

    public DContentTaskDao getDContentTaskDao() {
        return dContentTaskDao;
    }

    public DUpdateImageDao getDUpdateImageDao() {
        return dUpdateImageDao;
    }

    public DUpdateMediaDao getDUpdateMediaDao() {
        return dUpdateMediaDao;
    }

}
