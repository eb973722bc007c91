/*
 * Maps DContentImages objects to rows of the DCONTENT_IMAGES table through greenDAO, keyed by the
 * image URL. The static createTable and dropTable build and remove the table, the bindValues pair
 * writes an entity's fields into a prepared statement, and the readEntity pair and readKey turn a
 * cursor row back into an entity or a key. Column positions are shared by Properties, the CREATE
 * statement, the bind indices (position plus one) and the cursor offsets, so all four must change
 * together. _queryDContentMedias_Images lists the images whose parent_url equals a given value,
 * reusing one lazily built query.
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
 * DAO for table "DCONTENT_IMAGES".
 */
public class DContentImagesDao extends AbstractDao<DContentImages, String> {

    public static final String TABLENAME = "DCONTENT_IMAGES";

    /**
     * Properties of entity DContentImages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, and Url's true flag marks it as the primary
         * key.
         */
        public final static org.greenrobot.greendao.Property Url = new org.greenrobot.greendao.Property(0, String.class, "url", true, "URL");
        public final static org.greenrobot.greendao.Property Course_id = new org.greenrobot.greendao.Property(1, String.class, "course_id", false, "COURSE_ID");
        public final static org.greenrobot.greendao.Property Lesson_id = new org.greenrobot.greendao.Property(2, String.class, "lesson_id", false, "LESSON_ID");
        public final static org.greenrobot.greendao.Property Parent_url = new org.greenrobot.greendao.Property(3, String.class, "parent_url", false, "PARENT_URL");
        public final static org.greenrobot.greendao.Property Time = new org.greenrobot.greendao.Property(4, String.class, "time", false, "TIME");
        public final static org.greenrobot.greendao.Property DownId = new org.greenrobot.greendao.Property(5, int.class, "downId", false, "DOWN_ID");
        public final static org.greenrobot.greendao.Property DownPath = new org.greenrobot.greendao.Property(6, String.class, "downPath", false, "DOWN_PATH");
        /**
         * Declared boolean, but the column holds an INTEGER that bindValues writes as 1 or 0.
         */
        public final static org.greenrobot.greendao.Property Status = new org.greenrobot.greendao.Property(7, boolean.class, "status", false, "STATUS");
    }

    /**
     * Built on first use by _queryDContentMedias_Images and then reused, with creation guarded by
     * the monitor on this DAO.
     */
    private Query<DContentImages> dContentMedias_ImagesQuery;

    public DContentImagesDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DContentImagesDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DCONTENT_IMAGES\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"COURSE_ID\" TEXT," + // 1: course_id
                "\"LESSON_ID\" TEXT," + // 2: lesson_id
                "\"PARENT_URL\" TEXT," + // 3: parent_url
                "\"TIME\" TEXT," + // 4: time
                "\"DOWN_ID\" INTEGER NOT NULL ," + // 5: downId
                "\"DOWN_PATH\" TEXT," + // 6: downPath
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DCONTENT_IMAGES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DContentImages entity) {
        // Statements are reused between entities, so old values are cleared first; a null String
        // field is then simply not bound, and its column receives NULL rather than the previous
        // entity's value.
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            // Bind indices are one-based: Url has position 0 in Properties and is bound at index
            // 1.
            stmt.bindString(1, url);
        }

        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }

        String lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindString(3, lesson_id);
        }

        String parent_url = entity.getParent_url();
        if (parent_url != null) {
            stmt.bindString(4, parent_url);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        // downId and status are primitives and are always bound, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getDownId());

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(7, downPath);
        }
        stmt.bindLong(8, entity.getStatus() ? 1L : 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DContentImages entity) {
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }

        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(2, course_id);
        }

        String lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindString(3, lesson_id);
        }

        String parent_url = entity.getParent_url();
        if (parent_url != null) {
            stmt.bindString(4, parent_url);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getDownId());

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(7, downPath);
        }
        stmt.bindLong(8, entity.getStatus() ? 1L : 0L);
    }

    /**
     * The key is the URL string already on the entity, so the SQLite rowId is ignored and the
     * entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(DContentImages entity, long rowId) {
        return entity.getUrl();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DContentImages entity) {
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DContentImages entity) {
        // An entity whose URL is null counts as having no key.
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DContentImages readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so with offset 3 the
        // URL comes from column 3 and status from column 10. Nullable text columns are checked
        // with isNull, while downId and status are read directly because their columns are NOT
        // NULL; status is true for any non-zero value.
        DContentImages entity = new DContentImages( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // course_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lesson_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parent_url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
                cursor.getInt(offset + 5), // downId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // downPath
                cursor.getShort(offset + 7) != 0 // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DContentImages entity, int offset) {
        // Refills an existing instance from the cursor, using the same column layout and null
        // rules as the constructor path above.
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourse_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLesson_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownId(cursor.getInt(offset + 5));
        entity.setDownPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getShort(offset + 7) != 0);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the URL column, the primary key, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** Internal query to resolve the "images" to-many relationship of DContentMedias. */
    public List<DContentImages> _queryDContentMedias_Images(String parent_url) {
        // The lock makes concurrent first callers build the shared query only once.
        synchronized (this) {
            if (dContentMedias_ImagesQuery == null) {
                QueryBuilder<DContentImages> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, and each call supplies the real
                // parent_url through setParameter.
                queryBuilder.where(Properties.Parent_url.eq((Object)null));
                dContentMedias_ImagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter here does not disturb other threads using the shared query.
        Query<DContentImages> query = dContentMedias_ImagesQuery.forCurrentThread();
        query.setParameter(0, parent_url);
        // Returns every matching row; a null parent_url matches nothing, because SQL equality with
        // NULL is never true.
        return query.list();
    }

}
