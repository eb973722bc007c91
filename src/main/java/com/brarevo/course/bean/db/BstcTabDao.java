/*
 * Maps tab rows to a five-column SQLite table keyed by a string id, with every other column
 * nullable text. The base class drives it: bindValues fills insert and update statements by
 * 1-based slot, and readEntity rebuilds a tab from cursor columns offset+0 to offset+4.
 * attachEntity hands each attached tab the session this DAO stored. Unlike the category and course
 * DAOs, it has no cached relation query.
 */
package com.brarevo.course.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "BSTC_TAB".
*/
public class BstcTabDao extends AbstractDao<BstcTab, String> {

    public static final String TABLENAME = "BSTC_TAB";

    /**
     * Properties of entity BstcTab.<br/>
     * Can be used for query building and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Image_active = new Property(3, String.class, "image_active", false, "IMAGE_ACTIVE");
        /**
         * SEQ is TEXT, so any ordering on it compares strings: "10" sorts before "9".
         */
        public final static Property Seq = new Property(4, String.class, "seq", false, "SEQ");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument form, attachEntity passes
     * null.
     */
    private DaoSession daoSession;


    public BstcTabDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BstcTabDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID carries NOT NULL, so a tab with just an id set can still be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_TAB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGE\" TEXT," + // 2: image
                "\"IMAGE_ACTIVE\" TEXT," + // 3: image_active
                "\"SEQ\" TEXT);"); // 4: seq
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_TAB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcTab entity) {
        // Previous bindings are cleared so fields left null here go in as NULL rather than as the
        // prior row's values.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String image_active = entity.getImage_active();
        if (image_active != null) {
            // image_active binds to slot 4, column index 3, matching ordinal 3 in Properties.
            stmt.bindString(4, image_active);
        }
 
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(5, seq);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcTab entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String image_active = entity.getImage_active();
        if (image_active != null) {
            stmt.bindString(4, image_active);
        }
 
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(5, seq);
        }
    }

    @Override
    protected final void attachEntity(BstcTab entity) {
        super.attachEntity(entity);
        // Passes the stored session on to each tab the base class attaches, so the tab carries it
        // after load or insert.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the id from the entity's first column; offset shifts it when the tab's columns are
        // not first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BstcTab readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the DDL order id, name, image, image_active, seq; each NULL
        // column becomes a null field.
        BstcTab entity = new BstcTab( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image_active
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // seq
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BstcTab entity, int offset) {
        // Same mapping as above, applied to an existing tab instead of a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage_active(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeq(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BstcTab entity, long rowId) {
        // Returns the entity's own id; the rowId from the insert is not used as a key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BstcTab entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BstcTab entity) {
        // An entity with a null id is treated as keyless; the entity itself must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
