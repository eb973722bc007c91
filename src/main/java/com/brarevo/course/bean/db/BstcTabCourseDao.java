/*
 * Maps course rows to a ten-column SQLite table keyed by a string id, and adds a cached lookup of
 * all courses with a given category id. greenDAO's base class calls bindValues to fill insert and
 * update statements, with bind slot n holding column n-1. It calls readEntity to rebuild a course
 * from cursor columns offset+0 through offset+9. TOTAL_JOIN is the single integer column and the
 * single non-key NOT NULL one; every other column is nullable text. The session passed to the
 * second constructor goes only to the base class, so entities get no session here.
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
 * DAO for table "BSTC_TAB_COURSE".
*/
public class BstcTabCourseDao extends AbstractDao<BstcTabCourse, String> {

    public static final String TABLENAME = "BSTC_TAB_COURSE";

    /**
     * Properties of entity BstcTabCourse.<br/>
     * Can be used for query building and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true primary-key flag match the ID column that leads the DDL.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property Category_id = new org.greenrobot.greendao.Property(1, String.class, "category_id", false, "CATEGORY_ID");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(2, String.class, "name", false, "NAME");
        /**
         * Price is kept as text, so it is stored and returned exactly as the string set on the
         * entity, with no numeric conversion.
         */
        public final static org.greenrobot.greendao.Property Price = new org.greenrobot.greendao.Property(3, String.class, "price", false, "PRICE");
        public final static org.greenrobot.greendao.Property Img = new org.greenrobot.greendao.Property(4, String.class, "img", false, "IMG");
        public final static org.greenrobot.greendao.Property Lessoncategory_id = new org.greenrobot.greendao.Property(5, String.class, "lessoncategory_id", false, "LESSONCATEGORY_ID");
        /**
         * Declared as int, so this field has no null state and matches the NOT NULL column.
         */
        public final static org.greenrobot.greendao.Property Total_join = new org.greenrobot.greendao.Property(6, int.class, "total_join", false, "TOTAL_JOIN");
        public final static org.greenrobot.greendao.Property Product_type = new org.greenrobot.greendao.Property(7, String.class, "product_type", false, "PRODUCT_TYPE");
        public final static org.greenrobot.greendao.Property Object_type = new org.greenrobot.greendao.Property(8, String.class, "object_type", false, "OBJECT_TYPE");
        public final static org.greenrobot.greendao.Property Status = new org.greenrobot.greendao.Property(9, String.class, "status", false, "STATUS");
    };

    /**
     * Lazily built by _queryBstcTabCategory_Courses and shared across calls and threads through
     * per-thread copies.
     */
    private Query<BstcTabCourse> bstcTabCategory_CoursesQuery;

    public BstcTabCourseDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BstcTabCourseDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        // The session is handed to the base class only; no attachEntity override here passes it to
        // entities.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID and TOTAL_JOIN are NOT NULL; the other eight text columns accept the NULL that
        // bindValues leaves for null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_TAB_COURSE\" (" + //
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

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_TAB_COURSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcTabCourse entity) {
        // Clearing first matters because most fields bind conditionally; without it a null price,
        // say, would keep the previous row's price.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, which the NOT NULL primary key refuses.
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
        // Slot 7 is column index 6, TOTAL_JOIN; it is bound unconditionally since an int has no
        // null case.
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

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcTabCourse entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type;
        // the two must be changed together.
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

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0; with offset 3, for example, the id comes from
        // cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BstcTabCourse readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the DDL, so swapping
        // two columns in one place silently swaps field values.
        BstcTabCourse entity = new BstcTabCourse( //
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
    public void readEntity(Cursor cursor, BstcTabCourse entity, int offset) {
        // Refills an existing course in place with the same column-to-field mapping as the
        // constructor form above.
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
    protected final String updateKeyAfterInsert(BstcTabCourse entity, long rowId) {
        // A text key is not derived from the insert's rowId, so the entity's id is returned
        // unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BstcTabCourse entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BstcTabCourse entity) {
        // Dereferences the entity, so callers pass a non-null one; a null id means no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query returning the courses with the given category_id. */
    public List<BstcTabCourse> _queryBstcTabCategory_Courses(String category_id) {
        // Locks only the first build, so the query is created once even when several threads call
        // at the same time.
        synchronized (this) {
            if (bstcTabCategory_CoursesQuery == null) {
                QueryBuilder<BstcTabCourse> queryBuilder = queryBuilder();
                // eq with null registers parameter 0 as a placeholder; its value is set on every
                // call below.
                queryBuilder.where(Properties.Category_id.eq((Object) null));
                bstcTabCategory_CoursesQuery = queryBuilder.build();
            }
        }
        // Each thread works on its own copy, so the parameter set next is not shared with other
        // callers.
        Query<BstcTabCourse> query = bstcTabCategory_CoursesQuery.forCurrentThread();
        query.setParameter(0, category_id);
        // Runs the query and returns the matching courses, or an empty list when none match.
        return query.list();
    }

}
