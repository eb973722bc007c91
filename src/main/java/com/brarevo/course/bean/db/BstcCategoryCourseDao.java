/*
 * greenDAO data-access class that maps BstcCategoryCourse objects to the BSTC_CATEGORY_COURSE
 * table, keyed by a text ID. createTable and dropTable manage the schema. The bindValues pair
 * writes an entity's ten fields into statement slots 1 to 10, and the readEntity pair reads them
 * back from cursor columns offset to offset+9 in the same order. The Properties ordinals follow
 * the same order, so the SQL column list, both binders, both readers and Properties must change
 * together. _queryBstcCategory_Children caches one query that lists the rows with a given
 * CATEGORY_ID.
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
 * String is the key type, matching the TEXT primary key; the row id SQLite returns on insert is
 * not used as the key.
 */
public class BstcCategoryCourseDao extends AbstractDao<BstcCategoryCourse, String> {

    public static final String TABLENAME = "BSTC_CATEGORY_COURSE";

    public BstcCategoryCourseDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike BstcCategoryDao, this class keeps no session reference and does not override
     * attachEntity, so its entities are not handed the session.
     */
    public BstcCategoryCourseDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建数据表
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TOTAL_JOIN is the only NOT NULL column besides ID, which matches its value always being
        // bound in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_CATEGORY_COURSE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CATEGORY_ID\" TEXT," + // 1: category_id
                "\"NAME\" TEXT," + // 2: name
                "\"PRICE\" TEXT," + // 3: price
                "\"IMG\" TEXT," + // 4: img
                "\"LESSONCATEGORY_ID\" TEXT," + // 5: lessoncategory_id
                "\"TOTAL_JOIN\" INTEGER NOT NULL ," + // 6: total_join
                "\"PRODUCT_TYPE\" TEXT," + // 7: product_type
                "\"OBJECT_TYPE\" TEXT," + // 8: object_type
                "\"STATUS\" TEXT);"); // 9: status
    }

    /**
     * 删除数据表 检测表是否存在
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_CATEGORY_COURSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcCategoryCourse entity) {
        // Clearing first resets every slot to NULL, so each null String below is stored as NULL
        // simply by skipping its bind. Without the clear, a reused statement would keep the
        // previous entity's value in that slot.
        stmt.clearBindings();
 
        // Slots are 1-based and follow the column order, from ID in slot 1 through STATUS in slot
        // 10. For example, an entity with name null and total_join 5 leaves slot 3 NULL and binds
        // 5 to slot 7.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
 
        String lessoncategory_id = entity.getLessoncategory_id();
        if (lessoncategory_id != null) {
            stmt.bindString(6, lessoncategory_id);
        }
        // Bound with no null check, since Properties types this field as int.
        stmt.bindLong(7, entity.getTotal_join());
 
        String product_type = entity.getProduct_type();
        if (product_type != null) {
            stmt.bindString(8, product_type);
        }
 
        String object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(9, object_type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
    }

    /**
     * Same bindings for the Android SQLiteStatement type. Keep this identical to the
     * DatabaseStatement version above, since either may be called depending on the statement type
     * passed in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcCategoryCourse entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
 
        String lessoncategory_id = entity.getLessoncategory_id();
        if (lessoncategory_id != null) {
            stmt.bindString(6, lessoncategory_id);
        }
        stmt.bindLong(7, entity.getTotal_join());
 
        String product_type = entity.getProduct_type();
        if (product_type != null) {
            stmt.bindString(8, product_type);
        }
 
        String object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(9, object_type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
    }

    /**
     * The key is column offset+0. The offset lets the reader start partway through a wider cursor
     * row; with offset 3, for example, the ID is read from column 3.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BstcCategoryCourse readEntity(Cursor cursor, int offset) {
        // Columns are read by position from the offset. With offset 0, ID is column 0 and STATUS
        // is column 9. Text columns holding SQL NULL become null, and TOTAL_JOIN is read with
        // getInt directly.
        BstcCategoryCourse entity = new BstcCategoryCourse( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // price
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lessoncategory_id
            cursor.getInt(offset + 6), // total_join
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // product_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // object_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BstcCategoryCourse entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the constructor
        // call above, and overwrites every field, including the key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLessoncategory_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotal_join(cursor.getInt(offset + 6));
        entity.setProduct_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setObject_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BstcCategoryCourse entity, long rowId) {
        // The text ID is already on the entity before insert, so the SQLite rowId is ignored and
        // the existing id is returned as the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BstcCategoryCourse entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BstcCategoryCourse entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null argument;
        // an entity whose ID is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of BstcCategory. */
    public List<BstcCategoryCourse> _queryBstcCategory_Children(String category_id) {
        // The query is built once under this DAO's lock and then cached. The null in the where
        // clause is only a placeholder, which setParameter replaces on each call.
        synchronized (this) {
            if (bstcCategory_ChildrenQuery == null) {
                QueryBuilder<BstcCategoryCourse> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Category_id.eq((Object)null));
                bstcCategory_ChildrenQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting its
        // parameter does not change the one other threads use. For example, category_id "7" lists
        // every row whose CATEGORY_ID equals "7".
        Query<BstcCategoryCourse> query = bstcCategory_ChildrenQuery.forCurrentThread();
        query.setParameter(0, category_id);
        return query.list();
    }

    /**
     * Set lazily by _queryBstcCategory_Children and read only inside it; it is null until the
     * first call.
     */
    private Query<BstcCategoryCourse> bstcCategory_ChildrenQuery;

    /**
     * Properties of entity BstcCategoryCourse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each constant is the column ordinal used by the binders and
         * readers, the boolean marks the primary key, and the last string is the SQL column name.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property Category_id = new org.greenrobot.greendao.Property(1, String.class, "category_id", false, "CATEGORY_ID");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(2, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property Price = new org.greenrobot.greendao.Property(3, String.class, "price", false, "PRICE");
        public final static org.greenrobot.greendao.Property Img = new org.greenrobot.greendao.Property(4, String.class, "img", false, "IMG");
        public final static org.greenrobot.greendao.Property Lessoncategory_id = new org.greenrobot.greendao.Property(5, String.class, "lessoncategory_id", false, "LESSONCATEGORY_ID");
        public final static org.greenrobot.greendao.Property Total_join = new org.greenrobot.greendao.Property(6, int.class, "total_join", false, "TOTAL_JOIN");
        public final static org.greenrobot.greendao.Property Product_type = new org.greenrobot.greendao.Property(7, String.class, "product_type", false, "PRODUCT_TYPE");
        public final static org.greenrobot.greendao.Property Object_type = new org.greenrobot.greendao.Property(8, String.class, "object_type", false, "OBJECT_TYPE");
        public final static org.greenrobot.greendao.Property Status = new org.greenrobot.greendao.Property(9, String.class, "status", false, "STATUS");
    }

}
