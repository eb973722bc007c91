/*
 * Stores BstcLearnChapter objects in the BSTC_LEARN_CHAPTER table through greenDAO, keyed by a
 * text ID that the application supplies. The bindValues overloads write an entity's seven fields
 * in column order, readEntity and readKey read them back from a cursor, and the key methods use
 * the id field itself as the key. When the DAO is built with a DaoSession, it keeps the session
 * and passes it to each entity it attaches. The lessons belonging to a chapter are looked up
 * separately by BstcLearnLessonDao through its CHAPTER_ID column.
 */
package com.brarevo.course.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The ID column is both the primary key and the entity's identity, so a plain insert of a chapter
 * whose id already exists violates the primary key constraint.
 */
public class BstcLearnChapterDao extends AbstractDao<BstcLearnChapter, String> {

    public static final String TABLENAME = "BSTC_LEARN_CHAPTER";

    /**
     * Properties of entity BstcLearnChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, with the primary-key flag set to true, marks this property as the key column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Course_id = new Property(1, String.class, "course_id", false, "COURSE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Short_name = new Property(3, String.class, "short_name", false, "SHORT_NAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * Duration and Seq are Java ints, so they can never be null: their columns are INTEGER NOT
         * NULL and are bound and read without null checks.
         */
        public final static Property Duration = new Property(5, int.class, "duration", false, "DURATION");
        public final static Property Seq = new Property(6, int.class, "seq", false, "SEQ");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    public BstcLearnChapterDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BstcLearnChapterDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ID is TEXT PRIMARY KEY NOT NULL, a chapter with a null id cannot be inserted.
        // DURATION and SEQ are NOT NULL because their fields are primitives that always hold a
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_LEARN_CHAPTER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"COURSE_ID\" TEXT," + // 1: course_id
                "\"NAME\" TEXT," + // 2: name
                "\"SHORT_NAME\" TEXT," + // 3: short_name
                "\"TYPE\" TEXT," + // 4: type
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"SEQ\" INTEGER NOT NULL );"); // 6: seq
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_LEARN_CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcLearnChapter entity) {
        // Cleared before binding so that a skipped null field leaves its slot NULL rather than a
        // value from the previous entity. A null id left unbound then fails the NOT NULL key
        // constraint.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(4, short_name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        // The two ints are bound with bindLong, which widens them to SQLite's 64-bit integer;
        // indexes 6 and 7 match ordinals 5 and 6.
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getSeq());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcLearnChapter entity) {
        // Same mapping as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(4, short_name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getSeq());
    }

    @Override
    protected final void attachEntity(BstcLearnChapter entity) {
        // super.attachEntity runs first, and then the session stored by the two-argument
        // constructor is handed to the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's part of the row; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BstcLearnChapter readEntity(Cursor cursor, int offset) {
        // The int columns are read with getInt and no null check, which relies on the NOT NULL
        // constraint from createTable.
        BstcLearnChapter entity = new BstcLearnChapter( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // course_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // short_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.getInt(offset + 5), // duration
            cursor.getInt(offset + 6) // seq
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BstcLearnChapter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourse_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShort_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.getInt(offset + 5));
        entity.setSeq(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BstcLearnChapter entity, long rowId) {
        // The id is set by the application before the insert, so it is returned unchanged and
        // rowId is not used. For example, a chapter inserted with id "c1" keeps "c1" as its key.
        return entity.getId();
    }
    
    @Override
    public String getKey(BstcLearnChapter entity) {
        // Accepts null: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BstcLearnChapter entity) {
        // Unlike getKey, this expects a non-null entity. A chapter counts as keyed as soon as its
        // id is set, even before it is stored.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
