/*
 * Holds the greenDAO schema, version 3, for fourteen entity tables. Static helpers create or drop
 * each table. The constructors register each DAO class, so every session built from daoConfigMap
 * gets one config per table. The nested open helpers decide what happens when the platform opens
 * the database file: OpenHelper only creates tables on a first open, and DevOpenHelper answers any
 * upgrade by dropping every table and creating it again. The create, drop and register lists name
 * the same DAOs in the same order, so a new entity belongs in all three.
 */
package com.brarevo.course.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema: creates and drops the tables of the DAOs that DaoSession registers and
 * opens sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both the master and the open helper receive this value. When the file on disk holds a lower
     * version, the platform helper calls onUpgrade, so raising this number is what starts an
     * upgrade.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each CREATE TABLE accepts a table that is already there. onCreate
        // passes false because a new file holds no tables.
        BstcBannerDao.createTable(db, ifNotExists);
        BstcLearnChapterDao.createTable(db, ifNotExists);
        BstcLearnCourseDao.createTable(db, ifNotExists);
        BstcLearnLessonDao.createTable(db, ifNotExists);
        BstcLearnLogDao.createTable(db, ifNotExists);
        BstcTabDao.createTable(db, ifNotExists);
        BstcTabCategoryDao.createTable(db, ifNotExists);
        BstcTabCourseDao.createTable(db, ifNotExists);
        BstcUserDao.createTable(db, ifNotExists);
        DContentImagesDao.createTable(db, ifNotExists);
        DContentMediasDao.createTable(db, ifNotExists);
        DContentTaskDao.createTable(db, ifNotExists);
        DUpdateImageDao.createTable(db, ifNotExists);
        DUpdateMediaDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of failing the drop.
        // DevOpenHelper passes true because an older file may not hold every table listed here.
        BstcBannerDao.dropTable(db, ifExists);
        BstcLearnChapterDao.dropTable(db, ifExists);
        BstcLearnCourseDao.dropTable(db, ifExists);
        BstcLearnLessonDao.dropTable(db, ifExists);
        BstcLearnLogDao.dropTable(db, ifExists);
        BstcTabDao.dropTable(db, ifExists);
        BstcTabCategoryDao.dropTable(db, ifExists);
        BstcTabCourseDao.dropTable(db, ifExists);
        BstcUserDao.dropTable(db, ifExists);
        DContentImagesDao.dropTable(db, ifExists);
        DContentMediasDao.dropTable(db, ifExists);
        DContentTaskDao.dropTable(db, ifExists);
        DUpdateImageDao.dropTable(db, ifExists);
        DUpdateMediaDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in greenDAO's Database interface, so both entry points share the
     * constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that DAO to daoConfigMap, which both newSession
        // methods hand to the session. A DAO left out here has no entry there, so the session
        // cannot provide it.
        registerDaoClass(BstcBannerDao.class);
        registerDaoClass(BstcLearnChapterDao.class);
        registerDaoClass(BstcLearnCourseDao.class);
        registerDaoClass(BstcLearnLessonDao.class);
        registerDaoClass(BstcLearnLogDao.class);
        registerDaoClass(BstcTabDao.class);
        registerDaoClass(BstcTabCategoryDao.class);
        registerDaoClass(BstcTabCourseDao.class);
        registerDaoClass(BstcUserDao.class);
        registerDaoClass(DContentImagesDao.class);
        registerDaoClass(DContentMediasDao.class);
        registerDaoClass(DContentTaskDao.class);
        registerDaoClass(DUpdateImageDao.class);
        registerDaoClass(DUpdateMediaDao.class);
    }

    /**
     * With the Session identity scope, an entity loaded twice by key within one session comes back
     * as the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * IdentityScopeType.None turns that cache off, so each query builds fresh objects.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables on first open; upgrades are left to subclasses. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Hands SCHEMA_VERSION to the platform helper, which compares it with the version stored
         * in the file on open.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because a brand-new file has no tables yet, so a plain CREATE TABLE is
            // expected to succeed.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row of all fourteen tables is lost here. onCreate then rebuilds the tables
            // empty at the new schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
