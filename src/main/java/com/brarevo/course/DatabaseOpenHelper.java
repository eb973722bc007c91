/*
 * Database helper whose schema upgrade calls DbMigrator.migrate instead of DevOpenHelper's default
 * upgrade, which drops and recreates all tables.
 */
package com.brarevo.course;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brarevo.course.bean.db.BstcBannerDao;
import com.brarevo.course.bean.db.BstcLearnChapterDao;
import com.brarevo.course.bean.db.BstcLearnCourseDao;
import com.brarevo.course.bean.db.BstcLearnLessonDao;
import com.brarevo.course.bean.db.BstcLearnLogDao;
import com.brarevo.course.bean.db.BstcTabCategoryDao;
import com.brarevo.course.bean.db.BstcTabCourseDao;
import com.brarevo.course.bean.db.BstcTabDao;
import com.brarevo.course.bean.db.BstcUserDao;
import com.brarevo.course.bean.db.DContentImagesDao;
import com.brarevo.course.bean.db.DContentMediasDao;
import com.brarevo.course.bean.db.DContentTaskDao;
import com.brarevo.course.bean.db.DUpdateImageDao;
import com.brarevo.course.bean.db.DUpdateMediaDao;
import com.brarevo.course.bean.db.DaoMaster;
import com.brarevo.course.core.utils.DbMigrator;

import org.greenrobot.greendao.database.Database;

public class DatabaseOpenHelper extends DaoMaster.DevOpenHelper {

    /**
     * Passes name and cursor factory straight to DevOpenHelper; DbManager opens it as course-db
     * with no factory.
     */
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // On any version change, the migrator receives the database, a callback for creating and
        // dropping tables, and the DAO classes of the fourteen tables listed. Both callback
        // methods defer to DaoMaster, so they act on every table DaoMaster knows, listed or not. A
        // new table's DAO class must be added to this list to be passed to the migrator.
        DbMigrator.migrate(db,
                new DbMigrator.Callback() {
                    @Override
                    public void createTables(Database db, boolean ifNotExists) {
                        // With ifNotExists true, tables that already exist are left in place.
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void dropTables(Database db, boolean ifExists) {
                        // With ifExists true, dropping a table that is missing is not an error.
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                },
                DContentTaskDao.class,
                DContentMediasDao.class,
                DContentImagesDao.class,
                DUpdateMediaDao.class,
                DUpdateImageDao.class,
                BstcUserDao.class,
                BstcLearnCourseDao.class,
                BstcLearnChapterDao.class,
                BstcLearnLessonDao.class,
                BstcLearnLogDao.class,
                BstcBannerDao.class,

                BstcTabDao.class,
                BstcTabCategoryDao.class,
                BstcTabCourseDao.class
        );
    }
}
