/*
 * Lazily opens the course-db database through DatabaseOpenHelper and hands out one greenDAO
 * DaoSession shared by all callers. The first getDaoSession call opens the database. It uses
 * AppContext.getInstance() as the context, so it must come after the application's onCreate.
 */
package com.brarevo.course;

import android.database.sqlite.SQLiteDatabase;

import com.brarevo.course.bean.db.DaoMaster;
import com.brarevo.course.bean.db.DaoSession;

public class DbManager {
    private static DbManager instance;
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private SQLiteDatabase database;

    private DbManager() {
    }

    public static DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    private void initDatabase() {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(AppContext.getInstance(), "course-db", null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        // daoMaster acts as the opened flag; initDatabase sets it together with database and
        // daoSession.
        if (daoMaster == null) {
            initDatabase();
        }
        return daoSession;
    }
}
