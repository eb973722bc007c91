/*
 * Maps DUpdateMedia objects to DUPDATE_MEDIA through greenDAO's AbstractDao, keyed by the url
 * string. bindValues copies the eleven getters into statement slots 1 to 11, and readKey and
 * readEntity read the same columns back from a cursor starting at an offset. One column order ties
 * together the Properties indexes, the CREATE TABLE list, the bind slots (index + 1) and the
 * cursor positions (offset + index). Duration, for example, is property 4, slot 5 and cursor
 * column offset + 4. Any added or moved column must be changed in all four places.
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
 * DAO for table "DUPDATE_MEDIA".
 */
public class DUpdateMediaDao extends AbstractDao<DUpdateMedia, String> {

    public static final String TABLENAME = "DUPDATE_MEDIA";

    /**
     * Properties of entity DUpdateMedia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Url is the only property with the primary-key flag set to true; Duration is the only
         * Integer-typed one, matching its nullable column.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property Course_id = new Property(1, String.class, "course_id", false, "COURSE_ID");
        public final static Property Parent_id = new Property(2, String.class, "parent_id", false, "PARENT_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Duration = new Property(4, Integer.class, "duration", false, "DURATION");
        public final static Property Quiz_id = new Property(5, String.class, "quiz_id", false, "QUIZ_ID");
        public final static Property DownId = new Property(6, int.class, "downId", false, "DOWN_ID");
        public final static Property DownPath = new Property(7, String.class, "downPath", false, "DOWN_PATH");
        public final static Property SoFarBytes = new Property(8, int.class, "soFarBytes", false, "SO_FAR_BYTES");
        public final static Property TotalBytes = new Property(9, int.class, "totalBytes", false, "TOTAL_BYTES");
        public final static Property Status = new Property(10, boolean.class, "status", false, "STATUS");
    }

    public DUpdateMediaDao(DaoConfig config) {
        super(config);
    }

    public DUpdateMediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS and does nothing when the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DURATION is the only INTEGER column without NOT NULL, since duration may be null; the
        // other int fields, including status stored as 1 or 0, are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DUPDATE_MEDIA\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"COURSE_ID\" TEXT," + // 1: course_id
                "\"PARENT_ID\" TEXT," + // 2: parent_id
                "\"TYPE\" TEXT," + // 3: type
                "\"DURATION\" INTEGER," + // 4: duration
                "\"QUIZ_ID\" TEXT," + // 5: quiz_id
                "\"DOWN_ID\" INTEGER NOT NULL ," + // 6: downId
                "\"DOWN_PATH\" TEXT," + // 7: downPath
                "\"SO_FAR_BYTES\" INTEGER NOT NULL ," + // 8: soFarBytes
                "\"TOTAL_BYTES\" INTEGER NOT NULL ," + // 9: totalBytes
                "\"STATUS\" INTEGER NOT NULL );"); // 10: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DUPDATE_MEDIA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DUpdateMedia entity) {
        // Statements are reused, so clearing first makes every skipped null field bind as NULL
        // rather than keep the previous entity's value.
        stmt.clearBindings();

        String url = entity.getUrl();
        // Leaving a null url unbound sends NULL into the NOT NULL primary key, so the write fails.
        if (url != null) {
            stmt.bindString(1, url);
        }

        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }

        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(3, parent_id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            // The Integer is unboxed only after the null check; a null duration leaves slot 5
            // NULL.
            stmt.bindLong(5, duration);
        }

        String quiz_id = entity.getQuiz_id();
        if (quiz_id != null) {
            stmt.bindString(6, quiz_id);
        }
        stmt.bindLong(7, entity.getDownId());

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(8, downPath);
        }
        // The primitive fields are always bound; with soFarBytes 300, totalBytes 1000 and status
        // false, slots 9, 10 and 11 receive 300, 1000 and 0.
        stmt.bindLong(9, entity.getSoFarBytes());
        stmt.bindLong(10, entity.getTotalBytes());
        stmt.bindLong(11, entity.getStatus() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DUpdateMedia entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; keep
        // both identical when columns change.
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }

        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }

        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(3, parent_id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(5, duration);
        }

        String quiz_id = entity.getQuiz_id();
        if (quiz_id != null) {
            stmt.bindString(6, quiz_id);
        }
        stmt.bindLong(7, entity.getDownId());

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(8, downPath);
        }
        stmt.bindLong(9, entity.getSoFarBytes());
        stmt.bindLong(10, entity.getTotalBytes());
        stmt.bindLong(11, entity.getStatus() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The url sits in the first column of this entity's block, which begins at offset so a
        // cursor may hold other columns in front of it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DUpdateMedia readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order. Duration keeps its isNull check so a NULL column
        // comes back as null, not 0, and status becomes true for any nonzero stored value.
        DUpdateMedia entity = new DUpdateMedia( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // course_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parent_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // duration
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // quiz_id
                cursor.getInt(offset + 6), // downId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // downPath
                cursor.getInt(offset + 8), // soFarBytes
                cursor.getInt(offset + 9), // totalBytes
                cursor.getShort(offset + 10) != 0 // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DUpdateMedia entity, int offset) {
        // Refills an existing object with the same mapping as the two-argument readEntity; a NULL
        // duration, for example, sets the field to null.
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourse_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setQuiz_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownId(cursor.getInt(offset + 6));
        entity.setDownPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSoFarBytes(cursor.getInt(offset + 8));
        entity.setTotalBytes(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(DUpdateMedia entity, long rowId) {
        // The key is the caller's url, not SQLite's rowId, so rowId is unused.
        return entity.getUrl();
    }

    @Override
    public String getKey(DUpdateMedia entity) {
        // Returns null for a null entity, while hasKey dereferences its argument directly and
        // throws NullPointerException on null.
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DUpdateMedia entity) {
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so AbstractDao may refill existing DUpdateMedia objects through the
        // three-argument readEntity.
        return true;
    }

}
