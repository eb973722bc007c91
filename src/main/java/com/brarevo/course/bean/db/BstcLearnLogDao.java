/*
 * Maps the learning-progress record to one SQLite table through greenDAO, keyed by the content id
 * string rather than by the row id. createTable and dropTable issue the DDL. The base class then
 * calls the bindValues overloads to fill insert and update statements, and calls readEntity and
 * readKey to turn cursor rows back into objects. Column order is shared by the Properties
 * ordinals, the DDL, the 1-based bind slots and the 0-based cursor offsets, so all four must
 * change together.
 */
package com.brarevo.course.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "BSTC_LEARN_LOG".
*/
public class BstcLearnLogDao extends AbstractDao<BstcLearnLog, String> {

    public static final String TABLENAME = "BSTC_LEARN_LOG";

    /**
     * Properties of entity BstcLearnLog.<br/>
     * Can be used for query building and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, matching CONTENT_ID in the DDL; ordinal 0
         * is its cursor column relative to the entity offset.
         */
        public final static Property ContentId = new Property(0, String.class, "contentId", true, "CONTENT_ID");
        public final static Property LessonId = new Property(1, String.class, "lessonId", false, "LESSON_ID");
        public final static Property LastIndex = new Property(2, int.class, "lastIndex", false, "LAST_INDEX");
        public final static Property LastPosition = new Property(3, int.class, "lastPosition", false, "LAST_POSITION");
    };


    public BstcLearnLogDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BstcLearnLogDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists set, a second call on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_LEARN_LOG\" (" + //
                "\"CONTENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: contentId
                "\"LESSON_ID\" TEXT," + // 1: lessonId
                "\"LAST_INDEX\" INTEGER NOT NULL ," + // 2: lastIndex
                "\"LAST_POSITION\" INTEGER NOT NULL );"); // 3: lastPosition
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_LEARN_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcLearnLog entity) {
        // Statements are reused across rows, so old bindings are cleared first; a null field below
        // is then simply left unbound and goes in as NULL.
        stmt.clearBindings();
 
        String contentId = entity.getContentId();
        // A null contentId leaves slot 1 NULL, which the NOT NULL primary key column refuses.
        if (contentId != null) {
            stmt.bindString(1, contentId);
        }
 
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(2, lessonId);
        }
        // The int fields are always bound, widened to long, because their columns are NOT NULL.
        stmt.bindLong(3, entity.getLastIndex());
        stmt.bindLong(4, entity.getLastPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcLearnLog entity) {
        stmt.clearBindings();
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(1, contentId);
        }
 
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(2, lessonId);
        }
        stmt.bindLong(3, entity.getLastIndex());
        stmt.bindLong(4, entity.getLastPosition());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain select;
        // column offset+0 holds the key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BstcLearnLog readEntity(Cursor cursor, int offset) {
        BstcLearnLog entity = new BstcLearnLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lessonId
            cursor.getInt(offset + 2), // lastIndex
            cursor.getInt(offset + 3) // lastPosition
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BstcLearnLog entity, int offset) {
        entity.setContentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastIndex(cursor.getInt(offset + 2));
        entity.setLastPosition(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BstcLearnLog entity, long rowId) {
        // The key is the entity's own contentId, so the SQLite rowId from the insert is ignored.
        return entity.getContentId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BstcLearnLog entity) {
        if(entity != null) {
            return entity.getContentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BstcLearnLog entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getContentId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
