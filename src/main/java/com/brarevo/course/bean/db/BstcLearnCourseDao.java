/*
 * Maps BstcLearnCourse objects to and from the BSTC_LEARN_COURSE table for greenDAO's AbstractDao,
 * keyed by the string id. Writes go through bindValues, which fills a prepared statement's
 * parameters 1 to 13 in column order. Reads go through readEntity, which pulls cursor columns
 * offset+0 to offset+12 in that same order. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes and the cursor indexes are four separate lists of thirteen positions and
 * must agree. createTable must have run on the database before any read or write.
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
 * DAO for table "BSTC_LEARN_COURSE".
 */
public class BstcLearnCourseDao extends AbstractDao<BstcLearnCourse, String> {

    /**
     * This is the unquoted name; createTable and dropTable spell it with quotes.
     */
    public static final String TABLENAME = "BSTC_LEARN_COURSE";

    /**
     * Properties of entity BstcLearnCourse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark id as the primary key; each ordinal equals the offset
         * readEntity adds for that column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Course_id = new Property(1, String.class, "course_id", false, "COURSE_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Img = new Property(4, String.class, "img", false, "IMG");
        public final static Property Price = new Property(5, String.class, "price", false, "PRICE");
        /**
         * The int properties map to INTEGER NOT NULL columns, unlike the nullable TEXT columns
         * around them.
         */
        public final static Property Total_join = new Property(6, int.class, "total_join", false, "TOTAL_JOIN");
        public final static Property Seq = new Property(7, int.class, "seq", false, "SEQ");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Progress = new Property(9, String.class, "progress", false, "PROGRESS");
        public final static Property Last_content_id = new Property(10, String.class, "last_content_id", false, "LAST_CONTENT_ID");
        public final static Property Last_content = new Property(11, String.class, "last_content", false, "LAST_CONTENT");
        public final static Property Learn_days = new Property(12, int.class, "learn_days", false, "LEARN_DAYS");
    }

    /**
     * Builds the DAO from its config alone, without a DaoSession.
     */
    public BstcLearnCourseDao(DaoConfig config) {
        super(config);
    }

    public BstcLearnCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the positions that bindValues and readEntity rely on; ID is TEXT
        // PRIMARY KEY, so a second plain insert with the same id violates the key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_LEARN_COURSE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"COURSE_ID\" TEXT," + // 1: course_id
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"NAME\" TEXT," + // 3: name
                "\"IMG\" TEXT," + // 4: img
                "\"PRICE\" TEXT," + // 5: price
                "\"TOTAL_JOIN\" INTEGER NOT NULL ," + // 6: total_join
                "\"SEQ\" INTEGER NOT NULL ," + // 7: seq
                "\"STATUS\" TEXT," + // 8: status
                "\"PROGRESS\" TEXT," + // 9: progress
                "\"LAST_CONTENT_ID\" TEXT," + // 10: last_content_id
                "\"LAST_CONTENT\" TEXT," + // 11: last_content
                "\"LEARN_DAYS\" INTEGER NOT NULL );"); // 12: learn_days
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_LEARN_COURSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcLearnCourse entity) {
        // The statement is reused, so old values are cleared first. A column skipped below because
        // its field is null must not keep the previous entity's value, and a cleared, unbound
        // parameter is written as SQL NULL.
        stmt.clearBindings();

        // Bind indexes are 1-based, one more than the property ordinal: id has ordinal 0 and binds
        // at parameter 1.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
        // The int fields are bound unconditionally with bindLong, widening int to long; they can
        // never be null, which fits their NOT NULL columns.
        stmt.bindLong(7, entity.getTotal_join());
        stmt.bindLong(8, entity.getSeq());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(10, progress);
        }

        String last_content_id = entity.getLast_content_id();
        if (last_content_id != null) {
            stmt.bindString(11, last_content_id);
        }

        String last_content = entity.getLast_content();
        if (last_content != null) {
            stmt.bindString(12, last_content);
        }
        stmt.bindLong(13, entity.getLearn_days());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcLearnCourse entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
        stmt.bindLong(7, entity.getTotal_join());
        stmt.bindLong(8, entity.getSeq());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(10, progress);
        }

        String last_content_id = entity.getLast_content_id();
        if (last_content_id != null) {
            stmt.bindString(11, last_content_id);
        }

        String last_content = entity.getLast_content();
        if (last_content != null) {
            stmt.bindString(12, last_content);
        }
        stmt.bindLong(13, entity.getLearn_days());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor; with offset 3, for
        // example, the key is read from column 3, and SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BstcLearnCourse readEntity(Cursor cursor, int offset) {
        // Text columns check isNull first so SQL NULL becomes a Java null, while the three int
        // columns are read directly because they are NOT NULL; with offset 0, learn_days comes
        // from column 12.
        BstcLearnCourse entity = new BstcLearnCourse( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // course_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // price
                cursor.getInt(offset + 6), // total_join
                cursor.getInt(offset + 7), // seq
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // progress
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // last_content_id
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // last_content
                cursor.getInt(offset + 12) // learn_days
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BstcLearnCourse entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourse_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotal_join(cursor.getInt(offset + 6));
        entity.setSeq(cursor.getInt(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProgress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLast_content_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLast_content(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLearn_days(cursor.getInt(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(BstcLearnCourse entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId passed in is not used.
        return entity.getId();
    }

    @Override
    public String getKey(BstcLearnCourse entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BstcLearnCourse entity) {
        // True whenever id is non-null; the id's content is not checked.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table in place.
        return true;
    }

}
