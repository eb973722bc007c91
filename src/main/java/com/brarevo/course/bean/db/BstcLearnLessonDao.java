/*
 * Stores BstcLearnLesson objects in the BSTC_LEARN_LESSON table through greenDAO, keyed by a text
 * ID that the application supplies, with each lesson carrying a course_id and a chapter_id.
 * createTable defines nine columns, the bindValues overloads write an entity into a statement in
 * that order, and the readEntity pair rebuilds one from a cursor, so the SQL, Property ordinals,
 * bind indexes and cursor offsets must stay aligned. _queryBstcLearnChapter_Lessons returns the
 * lessons whose CHAPTER_ID equals a given chapter id. It builds its query once and reuses it
 * across threads. The key methods use the id field as the key.
 */
package com.brarevo.course.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "BSTC_LEARN_LESSON".
*/
public class BstcLearnLessonDao extends AbstractDao<BstcLearnLesson, String> {

    /**
     * Must equal the quoted table name in createTable and dropTable, or queries will address a
     * table that does not exist.
     */
    public static final String TABLENAME = "BSTC_LEARN_LESSON";

    /**
     * Properties of entity BstcLearnLesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are the cursor offsets, each one below its bind index. Remark, at
         * ordinal 7, sits between the two int properties Duration and Seq.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property Course_id = new org.greenrobot.greendao.Property(1, String.class, "course_id", false, "COURSE_ID");
        public final static org.greenrobot.greendao.Property Chapter_id = new org.greenrobot.greendao.Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(3, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property Short_name = new org.greenrobot.greendao.Property(4, String.class, "short_name", false, "SHORT_NAME");
        public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(5, String.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property Duration = new org.greenrobot.greendao.Property(6, int.class, "duration", false, "DURATION");
        public final static org.greenrobot.greendao.Property Remark = new org.greenrobot.greendao.Property(7, String.class, "remark", false, "REMARK");
        public final static org.greenrobot.greendao.Property Seq = new org.greenrobot.greendao.Property(8, int.class, "seq", false, "SEQ");
    }

    /**
     * The cached chapter-lessons query, which stays null until the first call to
     * _queryBstcLearnChapter_Lessons builds it; the build is guarded by the DAO's own lock.
     */
    private Query<BstcLearnLesson> bstcLearnChapter_LessonsQuery;

    public BstcLearnLessonDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BstcLearnLessonDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        // Unlike the chapter DAO, this constructor does not keep the session, and there is no
        // attachEntity override.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "BSTC_LEARN_LESSON" (...), which is harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL primary key on ID rejects a null id, and on a plain insert it rejects a
        // repeated id. CHAPTER_ID is ordinary nullable TEXT with no foreign key, so a lesson may
        // name a chapter that is not stored.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_LEARN_LESSON\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"COURSE_ID\" TEXT," + // 1: course_id
                "\"CHAPTER_ID\" TEXT," + // 2: chapter_id
                "\"NAME\" TEXT," + // 3: name
                "\"SHORT_NAME\" TEXT," + // 4: short_name
                "\"TYPE\" TEXT," + // 5: type
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"REMARK\" TEXT," + // 7: remark
                "\"SEQ\" INTEGER NOT NULL );"); // 8: seq
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_LEARN_LESSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcLearnLesson entity) {
        // Cleared first so that an unbound null field becomes NULL instead of keeping the previous
        // lesson's value in that slot.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(5, short_name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        // Duration is an int and is always bound at 7. Remark, a String, then goes to 8 only when
        // it is non-null, and seq goes to 9.
        stmt.bindLong(7, entity.getDuration());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
        stmt.bindLong(9, entity.getSeq());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcLearnLesson entity) {
        // Mirrors the DatabaseStatement overload index for index; change both together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(5, short_name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        stmt.bindLong(7, entity.getDuration());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
        stmt.bindLong(9, entity.getSeq());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The id is at offset + 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BstcLearnLesson readEntity(Cursor cursor, int offset) {
        // Offsets 6 and 8 are read with getInt and no null check, which relies on NOT NULL.
        // Remark, at 7, is null-checked like the other text columns.
        BstcLearnLesson entity = new BstcLearnLesson( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // course_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // short_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.getInt(offset + 6), // duration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remark
            cursor.getInt(offset + 8) // seq
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BstcLearnLesson entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourse_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShort_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getInt(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSeq(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BstcLearnLesson entity, long rowId) {
        // The application-assigned id is the key, so the SQLite rowId is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(BstcLearnLesson entity) {
        // Accepts null: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BstcLearnLesson entity) {
        // Expects a non-null entity. A lesson counts as keyed once its id is set, even before it
        // is stored.
        return entity.getId() != null;
    }

    /** Internal query to resolve the "lessons" to-many relationship of BstcLearnChapter. */
    public List<BstcLearnLesson> _queryBstcLearnChapter_Lessons(String chapter_id) {
        // The lock covers only the lazy build, so two threads making the first call cannot both
        // create the query; later calls find the cached query already set.
        synchronized (this) {
            if (bstcLearnChapter_LessonsQuery == null) {
                QueryBuilder<BstcLearnLesson> queryBuilder = queryBuilder();
                // eq with a null placeholder creates the parameter slot in CHAPTER_ID = ?, and the
                // real chapter id is set at index 0 on each call.
                queryBuilder.where(Properties.Chapter_id.eq((Object)null));
                bstcLearnChapter_LessonsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so setting parameter 0
        // here does not change the parameter another thread is using at the same time.
        Query<BstcLearnLesson> query = bstcLearnChapter_LessonsQuery.forCurrentThread();
        // Example: chapter_id "c1" runs WHERE CHAPTER_ID = 'c1' and lists every stored lesson of
        // that chapter, and a chapter with no lessons gives an empty list. A null chapter_id
        // matches no row, because in SQL a comparison with NULL is never true.
        query.setParameter(0, chapter_id);
        return query.list();
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
