/*
 * Maps BstcBanner objects to rows of the BSTC_BANNER SQLite table through greenDAO, using seven
 * nullable TEXT columns and no primary key. createTable and dropTable manage the table, the two
 * bindValues overloads copy an entity's fields into a statement, and the readEntity pair turns a
 * cursor row back into an entity. One column order ties them together: the SQL, the Property
 * ordinals, the 1-based bind indexes and the cursor offsets all list lesson_id, name, img, type,
 * course_id, href and tab_id in that sequence. Every key method reports that there is no key.
 */
package com.brarevo.course.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key type is Void, so a banner has no identity: readKey and getKey give null and hasKey gives
 * false, and rows can only be found by querying their columns.
 */
public class BstcBannerDao extends AbstractDao<BstcBanner, Void> {

    /**
     * Must equal the quoted table name in createTable and dropTable; renaming one without the
     * others points queries at a table that does not exist.
     */
    public static final String TABLENAME = "BSTC_BANNER";

    /**
     * Properties of entity BstcBanner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals 0 to 6 are the cursor column offsets used in readEntity, and they sit
         * one below the statement bind indexes 1 to 7.
         */
        public final static Property Lesson_id = new Property(0, String.class, "lesson_id", false, "LESSON_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Img = new Property(2, String.class, "img", false, "IMG");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Course_id = new Property(4, String.class, "course_id", false, "COURSE_ID");
        public final static Property Href = new Property(5, String.class, "href", false, "HREF");
        public final static Property Tab_id = new Property(6, String.class, "tab_id", false, "TAB_ID");
    }


    public BstcBannerDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BstcBannerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BSTC_BANNER"
        // (...), so it can run on a database that already has the table; with false it fails when
        // the table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has PRIMARY KEY, NOT NULL or UNIQUE, so every field may be absent and
        // identical banners stored twice stay as two rows. Adding a column means updating the
        // ordinals, bind indexes and cursor offsets together.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_BANNER\" (" + //
                "\"LESSON_ID\" TEXT," + // 0: lesson_id
                "\"NAME\" TEXT," + // 1: name
                "\"IMG\" TEXT," + // 2: img
                "\"TYPE\" TEXT," + // 3: type
                "\"COURSE_ID\" TEXT," + // 4: course_id
                "\"HREF\" TEXT," + // 5: href
                "\"TAB_ID\" TEXT);"); // 6: tab_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS "BSTC_BANNER", which does nothing
        // when the table is missing; with false a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcBanner entity) {
        // Bindings are cleared first because the statement may be reused. A null field is simply
        // not bound, and only this clear makes that slot NULL instead of keeping the previous
        // banner's value.
        stmt.clearBindings();
 
        String lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            // Bind indexes are 1-based, one above the Property ordinal: lesson_id (ordinal 0) goes
            // to 1, and tab_id (ordinal 6) goes to 7.
            stmt.bindString(1, lesson_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(5, course_id);
        }
 
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(6, href);
        }
 
        String tab_id = entity.getTab_id();
        if (tab_id != null) {
            stmt.bindString(7, tab_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcBanner entity) {
        // Same mapping as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // The two must be changed together, or rows will be written differently depending on which
        // statement type is used.
        stmt.clearBindings();
 
        String lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindString(1, lesson_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(5, course_id);
        }
 
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(6, href);
        }
 
        String tab_id = entity.getTab_id();
        if (tab_id != null) {
            stmt.bindString(7, tab_id);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read at offset and every row yields null.
        return null;
    }    

    @Override
    public BstcBanner readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, which is 0 for a plain
        // query. Each column is checked with isNull, so an SQL NULL is passed on as a Java null.
        BstcBanner entity = new BstcBanner( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // lesson_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // course_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // href
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // tab_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BstcBanner entity, int offset) {
        // Refills an existing banner in place from the same offsets as the constructor form. It
        // overwrites every field, setting a field to null wherever the column is NULL.
        entity.setLesson_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourse_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHref(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTab_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * The SQLite rowId from the insert is ignored, because there is no key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(BstcBanner entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(BstcBanner entity) {
        return null;
    }
    
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(BstcBanner entity) {
        // Always false, which matches getKey returning null, so every banner is treated as having
        // no key.
        return false;
    }
}
