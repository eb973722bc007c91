/*
 * greenDAO data-access class for the two-column BSTC_CATEGORY table, which holds a text ID key and
 * a NAME. It follows the same bind and read pattern as the category-course DAO: slots and cursor
 * columns run ID first, then NAME. It also stores the DaoSession it was built with and passes it
 * to each entity in attachEntity, after the base class's attach step.
 */
package com.brarevo.course.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;

public class BstcCategoryDao extends AbstractDao<BstcCategory, String> {

    public static final String TABLENAME = "BSTC_CATEGORY";

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attached entities receive null.
     */
    private DaoSession daoSession;

    public BstcCategoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BstcCategoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * 创建数据表
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME may be NULL; only ID is constrained.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_CATEGORY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /**
     * 删除数据表 检测表是否存在
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcCategory entity) {
        // Slot 1 is ID and slot 2 is NAME; a null name is left as the NULL that clearBindings set.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcCategory entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void attachEntity(BstcCategory entity) {
        // The base attach runs first and the session is passed to the entity afterwards, so every
        // entity attached through this DAO carries this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BstcCategory readEntity(Cursor cursor, int offset) {
        // Column offset is ID and offset+1 is NAME; a NULL column becomes a null field.
        BstcCategory entity = new BstcCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BstcCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BstcCategory entity, long rowId) {
        // Because the key is the text ID, the insert rowId is ignored and the entity's own id is
        // returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BstcCategory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BstcCategory entity) {
        // Needs a non-null entity; a null ID means the entity has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Properties of entity BstcCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(1, String.class, "name", false, "NAME");
    }

}
