/*
 * Maps category rows to a three-column SQLite table keyed by a string id, and adds a cached lookup
 * of all categories with a given tab id. It keeps the session it was built with and hands it to
 * every entity the base class attaches, so a loaded category carries that session. The lookup
 * query is built once under a lock and then copied per thread, with the tab id supplied as its
 * only parameter on each call.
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
 * DAO for table "BSTC_TAB_CATEGORY".
*/
public class BstcTabCategoryDao extends AbstractDao<BstcTabCategory, String> {

    public static final String TABLENAME = "BSTC_TAB_CATEGORY";

    /**
     * Properties of entity BstcTabCategory.<br/>
     * Can be used for query building and for referencing column names.
    */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(1, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property Tab_id = new org.greenrobot.greendao.Property(2, String.class, "tab_id", false, "TAB_ID");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null on
     * to entities.
     */
    private DaoSession daoSession;

    /**
     * Built lazily by _queryBstcTab_Categorys on first use and reused by all later calls.
     */
    private Query<BstcTabCategory> bstcTab_CategorysQuery;

    public BstcTabCategoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BstcTabCategoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL; NAME and TAB_ID accept NULL, which bindValues produces for null
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_TAB_CATEGORY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TAB_ID\" TEXT);"); // 2: tab_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_TAB_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcTabCategory entity) {
        // Clears earlier bindings first, so a null field in this entity cannot inherit a value
        // left from the previous row.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String tab_id = entity.getTab_id();
        if (tab_id != null) {
            stmt.bindString(3, tab_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcTabCategory entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String tab_id = entity.getTab_id();
        if (tab_id != null) {
            stmt.bindString(3, tab_id);
        }
    }

    @Override
    protected final void attachEntity(BstcTabCategory entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so each entity loaded or inserted through this DAO receives
        // the stored session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BstcTabCategory readEntity(Cursor cursor, int offset) {
        // Cursor offsets 0, 1 and 2 follow the DDL column order id, name, tab_id; a NULL column
        // becomes a null field.
        BstcTabCategory entity = new BstcTabCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // tab_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BstcTabCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTab_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BstcTabCategory entity, long rowId) {
        // Returns the entity's id unchanged, because a text key is never derived from the rowId.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BstcTabCategory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BstcTabCategory entity) {
        // Expects a non-null entity; an entity with a null id counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query returning the categories with the given tab_id. */
    public List<BstcTabCategory> _queryBstcTab_Categorys(String tab_id) {
        // Only the one-time build is locked, so two first callers cannot both build and publish
        // different query objects.
        synchronized (this) {
            if (bstcTab_CategorysQuery == null) {
                QueryBuilder<BstcTabCategory> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, set on each call below.
                queryBuilder.where(Properties.Tab_id.eq((Object) null));
                bstcTab_CategorysQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter here does not
        // disturb a call running on another thread.
        Query<BstcTabCategory> query = bstcTab_CategorysQuery.forCurrentThread();
        query.setParameter(0, tab_id);
        return query.list();
    }

}
