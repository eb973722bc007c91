/*
 * Maps DContentTask objects to the DCONTENT_TASK table through greenDAO, keyed by content_id.
 * createTable and dropTable manage the table, the bindValues overloads copy an entity into a
 * prepared statement, and the readEntity pair and readKey rebuild an entity or its key from a
 * cursor row. Twelve columns share one layout across Properties, the CREATE statement, the bind
 * indices and the cursor offsets, so a column that is added or moved must be changed in all four.
 * Unlike the image and media tables, status here is a plain integer rather than a boolean.
 */
package com.brarevo.course.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "DCONTENT_TASK".
 */
public class DContentTaskDao extends AbstractDao<DContentTask, String> {

    public static final String TABLENAME = "DCONTENT_TASK";

    /**
     * Properties of entity DContentTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Content_id is the only property flagged as primary key, which matches the String key
         * type of this DAO.
         */
        public final static Property Content_id = new Property(0, String.class, "content_id", true, "CONTENT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Short_name = new Property(2, String.class, "short_name", false, "SHORT_NAME");
        /**
         * Seq and Parent_seq are int properties in NOT NULL columns, so they are always written
         * and never read back as null.
         */
        public final static Property Seq = new Property(3, int.class, "seq", false, "SEQ");
        public final static Property Lesson_id = new Property(4, String.class, "lesson_id", false, "LESSON_ID");
        public final static Property Parent_id = new Property(5, String.class, "parent_id", false, "PARENT_ID");
        public final static Property Parent_name = new Property(6, String.class, "parent_name", false, "PARENT_NAME");
        public final static Property Parent_seq = new Property(7, int.class, "parent_seq", false, "PARENT_SEQ");
        public final static Property SoFarBytes = new Property(8, int.class, "soFarBytes", false, "SO_FAR_BYTES");
        public final static Property TotalBytes = new Property(9, int.class, "totalBytes", false, "TOTAL_BYTES");
        /**
         * Status is an int that is stored as is, so any integer value round-trips, not just 0 and
         * 1.
         */
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        /**
         * Position 11 is the last column; it is bound at index 12 and read at offset plus 11.
         */
        public final static Property Is_show_modal = new Property(11, int.class, "is_show_modal", false, "IS_SHOW_MODAL");;
    }


    public DContentTaskDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DContentTaskDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With an empty constraint, CREATE fails if the table already exists, while IF NOT EXISTS
        // turns it into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DCONTENT_TASK\" (" + //
                "\"CONTENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: content_id
                "\"NAME\" TEXT," + // 1: name
                "\"SHORT_NAME\" TEXT," + // 2: short_name
                "\"SEQ\" INTEGER NOT NULL ," + // 3: seq
                "\"LESSON_ID\" TEXT," + // 4: lesson_id
                "\"PARENT_ID\" TEXT," + // 5: parent_id
                "\"PARENT_NAME\" TEXT," + // 6: parent_name
                "\"PARENT_SEQ\" INTEGER NOT NULL ," + // 7: parent_seq
                "\"SO_FAR_BYTES\" INTEGER NOT NULL ," + // 8: soFarBytes
                "\"TOTAL_BYTES\" INTEGER NOT NULL ," + // 9: totalBytes
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"IS_SHOW_MODAL\" INTEGER NOT NULL );"); // 11: is_show_modal
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DCONTENT_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DContentTask entity) {
        // Statements are reused, so bindings are cleared first; any String field that is null is
        // then left unbound and stored as NULL.
        stmt.clearBindings();

        String content_id = entity.getContent_id();
        if (content_id != null) {
            stmt.bindString(1, content_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(3, short_name);
        }
        // The bind index is the position plus one: Seq at position 3 binds at 4.
        stmt.bindLong(4, entity.getSeq());

        String lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindString(5, lesson_id);
        }

        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(6, parent_id);
        }

        String parent_name = entity.getParent_name();
        if (parent_name != null) {
            stmt.bindString(7, parent_name);
        }
        // The int fields from parent_seq onward are bound unconditionally, matching their NOT NULL
        // columns.
        stmt.bindLong(8, entity.getParent_seq());
        stmt.bindLong(9, entity.getSoFarBytes());
        stmt.bindLong(10, entity.getTotalBytes());
        // Status is written as its int value directly, not converted to 1 or 0 as in the boolean
        // tables.
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getIs_show_modal());
    }

    /**
     * Same steps as the DatabaseStatement overload; keep the two in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DContentTask entity) {
        stmt.clearBindings();

        String content_id = entity.getContent_id();
        if (content_id != null) {
            stmt.bindString(1, content_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(3, short_name);
        }
        stmt.bindLong(4, entity.getSeq());

        String lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindString(5, lesson_id);
        }

        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(6, parent_id);
        }

        String parent_name = entity.getParent_name();
        if (parent_name != null) {
            stmt.bindString(7, parent_name);
        }
        stmt.bindLong(8, entity.getParent_seq());
        stmt.bindLong(9, entity.getSoFarBytes());
        stmt.bindLong(10, entity.getTotalBytes());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getIs_show_modal());
    }

    /**
     * The String key is content_id itself, so the rowId that SQLite returns is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(DContentTask entity, long rowId) {
        return entity.getContent_id();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DContentTask entity) {
        if (entity != null) {
            return entity.getContent_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DContentTask entity) {
        // A task with no content_id has no key.
        return entity.getContent_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DContentTask readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 0 content_id is
        // column 0, seq is column 3 and is_show_modal is column 11. String columns pass through
        // isNull to keep NULL as null, int columns are read directly, and the last two arguments
        // are status and is_show_modal.
        DContentTask entity = new DContentTask( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // content_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // short_name
                cursor.getInt(offset + 3), // seq
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lesson_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // parent_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parent_name
                cursor.getInt(offset + 7), // parent_seq
                cursor.getInt(offset + 8), // soFarBytes
                cursor.getInt(offset + 9), // totalBytes
                cursor.getInt(offset + 10),
                cursor.getInt(offset+11)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DContentTask entity, int offset) {
        // Overwrites each field of an existing entity in the same column order as the constructor
        // path.
        entity.setContent_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShort_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeq(cursor.getInt(offset + 3));
        entity.setLesson_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParent_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParent_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParent_seq(cursor.getInt(offset + 7));
        entity.setSoFarBytes(cursor.getInt(offset + 8));
        entity.setTotalBytes(cursor.getInt(offset + 9));
        // Column 10 is status and column 11 is is_show_modal; swapping these offsets would
        // silently mix up the two ints.
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setIs_show_modal(cursor.getInt(offset + 11));
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the primary key column is read.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

}
