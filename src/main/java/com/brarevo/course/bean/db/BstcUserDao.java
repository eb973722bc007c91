/*
 * Maps BstcUser objects to and from the BSTC_USER table for greenDAO's AbstractDao, keyed by the
 * string id. bindValues writes the twelve fields into statement parameters 1 to 12, and readEntity
 * reads them back from cursor columns offset+0 to offset+11. Both follow the order fixed by
 * createTable and by the Properties ordinals. Every column is text and every column but ID accepts
 * NULL, so each field passes a null check in both directions. createTable must have run before the
 * DAO reads or writes.
 */
package com.brarevo.course.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BSTC_USER".
 */
public class BstcUserDao extends AbstractDao<BstcUser, String> {

    /**
     * This is the unquoted name; the SQL in createTable and dropTable quotes it.
     */
    public static final String TABLENAME = "BSTC_USER";

    /**
     * Properties of entity BstcUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; each ordinal equals the cursor offset
         * readEntity adds for that column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Login = new Property(1, String.class, "login", false, "LOGIN");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Area_code = new Property(5, String.class, "area_code", false, "AREA_CODE");
        public final static Property Grade = new Property(6, String.class, "grade", false, "GRADE");
        public final static Property Gender = new Property(7, String.class, "gender", false, "GENDER");
        public final static Property Head_image = new Property(8, String.class, "head_image", false, "HEAD_IMAGE");
        public final static Property Point = new Property(9, String.class, "point", false, "POINT");
        /**
         * The Java name unuseCouponsCount maps to the column UNUSE_COUPONS_COUNT; queries built
         * from Properties use the column name, so renaming only one side breaks them.
         */
        public final static Property UnuseCouponsCount = new Property(10, String.class, "unuseCouponsCount", false, "UNUSE_COUPONS_COUNT");
        public final static Property UnpayOrdersCount = new Property(11, String.class, "unpayOrdersCount", false, "UNPAY_ORDERS_COUNT");
    }

    /**
     * Builds the DAO from its config alone, without a DaoSession.
     */
    public BstcUserDao(DaoConfig config) {
        super(config);
    }

    public BstcUserDao(DaoConfig config, DaoSession daoSession) {
        // Also hands the DaoSession to AbstractDao, the form used when the DAO belongs to a
        // session.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds when the table already exists; with false
        // it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order set here is what bind indexes 1 to 12 and cursor offsets 0 to 11
        // assume; only ID carries a constraint, TEXT PRIMARY KEY NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTC_USER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"LOGIN\" TEXT," + // 1: login
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"PHONE\" TEXT," + // 3: phone
                "\"EMAIL\" TEXT," + // 4: email
                "\"AREA_CODE\" TEXT," + // 5: area_code
                "\"GRADE\" TEXT," + // 6: grade
                "\"GENDER\" TEXT," + // 7: gender
                "\"HEAD_IMAGE\" TEXT," + // 8: head_image
                "\"POINT\" TEXT," + // 9: point
                "\"UNUSE_COUPONS_COUNT\" TEXT," + // 10: unuseCouponsCount
                "\"UNPAY_ORDERS_COUNT\" TEXT);"); // 11: unpayOrdersCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTC_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BstcUser entity) {
        // The statement may be reused across entities, so old bindings are cleared first; a null
        // field then leaves its parameter unbound, and SQLite treats that as NULL.
        stmt.clearBindings();

        // Each parameter index is the ordinal plus one: id, ordinal 0, binds at 1, and
        // unpayOrdersCount, ordinal 11, binds at 12.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        // Each string field follows the same pattern and is bound only when non-null.
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(2, login);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(6, area_code);
        }

        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(7, grade);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }

        String head_image = entity.getHead_image();
        if (head_image != null) {
            stmt.bindString(9, head_image);
        }

        String point = entity.getPoint();
        if (point != null) {
            stmt.bindString(10, point);
        }

        String unuseCouponsCount = entity.getUnuseCouponsCount();
        if (unuseCouponsCount != null) {
            stmt.bindString(11, unuseCouponsCount);
        }

        String unpayOrdersCount = entity.getUnpayOrdersCount();
        if (unpayOrdersCount != null) {
            stmt.bindString(12, unpayOrdersCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BstcUser entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(2, login);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(6, area_code);
        }

        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(7, grade);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }

        String head_image = entity.getHead_image();
        if (head_image != null) {
            stmt.bindString(9, head_image);
        }

        String point = entity.getPoint();
        if (point != null) {
            stmt.bindString(10, point);
        }

        String unuseCouponsCount = entity.getUnuseCouponsCount();
        if (unuseCouponsCount != null) {
            stmt.bindString(11, unuseCouponsCount);
        }

        String unpayOrdersCount = entity.getUnpayOrdersCount();
        if (unpayOrdersCount != null) {
            stmt.bindString(12, unpayOrdersCount);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor; with offset 2 the key is read
        // from column 2, and SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BstcUser readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before getString, so SQL NULL becomes a Java null;
        // with offset 0, nickname comes from column 2 and unpayOrdersCount from column 11.
        BstcUser entity = new BstcUser( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // login
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_code
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // grade
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // head_image
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // point
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // unuseCouponsCount
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // unpayOrdersCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BstcUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLogin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGrade(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHead_image(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPoint(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnuseCouponsCount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUnpayOrdersCount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(BstcUser entity, long rowId) {
        // The key is the entity's text id, so the rowId SQLite assigns is not used as the key.
        return entity.getId();
    }

    @Override
    public String getKey(BstcUser entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BstcUser entity) {
        // Only checks that id is non-null; its content is not inspected.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing BSTC_USER rows in place.
        return true;
    }

}
