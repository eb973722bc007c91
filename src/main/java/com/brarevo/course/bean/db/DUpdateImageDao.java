/*
 * Maps DUpdateImage objects to the DUPDATE_IMAGE table through greenDAO's AbstractDao, with the
 * url string as primary key. Writes go through bindValues, which copies the getters into 1-based
 * statement slots. Reads go through readKey and readEntity, which take the same columns from a
 * cursor starting at an offset. Properties indexes, the CREATE TABLE column order, bind slots
 * (index + 1) and cursor positions (offset + index) all follow one order, so adding or moving a
 * column means changing all four together.
 */
package com.brarevo.course.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DUPDATE_IMAGE".
 */
public class DUpdateImageDao extends AbstractDao<DUpdateImage, String> {

    public static final String TABLENAME = "DUPDATE_IMAGE";

    /**
     * Properties of entity DUpdateImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 and the true flag mark url as the primary key; each index is the column's
         * position in the other methods.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property Course_id = new Property(1, String.class, "course_id", false, "COURSE_ID");
        public final static Property Lesson_id = new Property(2, String.class, "lesson_id", false, "LESSON_ID");
        public final static Property Parent_url = new Property(3, String.class, "parent_url", false, "PARENT_URL");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property DownId = new Property(5, int.class, "downId", false, "DOWN_ID");
        public final static Property DownPath = new Property(6, String.class, "downPath", false, "DOWN_PATH");
        public final static Property Status = new Property(7, boolean.class, "status", false, "STATUS");
    }

    public DUpdateImageDao(DaoConfig config) {
        super(config);
    }

    public DUpdateImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DUPDATE_IMAGE\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"COURSE_ID\" TEXT," + // 1: course_id
                "\"LESSON_ID\" TEXT," + // 2: lesson_id
                "\"PARENT_URL\" TEXT," + // 3: parent_url
                "\"TIME\" TEXT," + // 4: time
                "\"DOWN_ID\" INTEGER NOT NULL ," + // 5: downId
                "\"DOWN_PATH\" TEXT," + // 6: downPath
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DUPDATE_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DUpdateImage entity) {
        // Clearing first matters because statements are reused: a skipped null field must end up
        // NULL, not the previous entity's value.
        stmt.clearBindings();

        String url = entity.getUrl();
        // A null url is left unbound, so the NOT NULL primary key rejects the row.
        if (url != null) {
            stmt.bindString(1, url);
        }

        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }

        String lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindString(3, lesson_id);
        }

        String parent_url = entity.getParent_url();
        if (parent_url != null) {
            stmt.bindString(4, parent_url);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        // downId and status are primitives and always bound; for url "a", time null and status
        // true, slot 5 stays NULL and slot 8 gets 1.
        stmt.bindLong(6, entity.getDownId());

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(7, downPath);
        }
        stmt.bindLong(8, entity.getStatus() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DUpdateImage entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must be kept identical.
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }

        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }

        String lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindString(3, lesson_id);
        }

        String parent_url = entity.getParent_url();
        if (parent_url != null) {
            stmt.bindString(4, parent_url);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getDownId());

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(7, downPath);
        }
        stmt.bindLong(8, entity.getStatus() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset rather than 0
        // so the cursor may carry other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DUpdateImage readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order. Status reads the stored 1 or 0 back as true or false
        // through getShort != 0, and nullable text columns are checked with isNull so they come
        // back as null.
        DUpdateImage entity = new DUpdateImage( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // course_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lesson_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parent_url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
                cursor.getInt(offset + 5), // downId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // downPath
                cursor.getShort(offset + 7) != 0 // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DUpdateImage entity, int offset) {
        // Refills an existing object in place with the same column mapping as the two-argument
        // readEntity.
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourse_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLesson_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownId(cursor.getInt(offset + 5));
        entity.setDownPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(DUpdateImage entity, long rowId) {
        // The key is the url set by the caller, not SQLite's rowId, so rowId is ignored.
        return entity.getUrl();
    }

    @Override
    public String getKey(DUpdateImage entity) {
        // Null-safe, unlike hasKey, which dereferences entity and throws NullPointerException on
        // null.
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DUpdateImage entity) {
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so AbstractDao may refill existing DUpdateImage objects through the
        // three-argument readEntity.
        return true;
    }

}
