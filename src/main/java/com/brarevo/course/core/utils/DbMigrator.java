/*
 * Upgrades a greenDAO schema while keeping rows, in a fixed order. First each existing table is
 * copied to a snapshot, then the caller's callback drops and recreates the schema, and last the
 * rows are copied back through the column names that the old and new shapes share. The list tables
 * records which snapshots exist, so the restore loop touches only tables that were really copied.
 */
package com.brarevo.course.core.utils;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps data: each listed DAO's table is copied to a temp table, all tables are
 * dropped and created anew, then the columns the old and new tables share are copied back.
 */
public class DbMigrator {

    /**
     * The two signatures match DaoMaster.createAllTables and dropAllTables, so those can be passed
     * through unchanged.
     */
    public interface Callback {
        void createTables(Database db, boolean ifNotExists);

        void dropTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, Callback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // A table that does not exist yet has nothing to save, so it is left out of the
            // restore list.
            if (!exists(db, table)) continue;
            tables.add(table);
            // Removes a snapshot left from an earlier run, so CREATE TABLE ... AS cannot fail on a
            // name that already exists.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            db.execSQL("CREATE TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
        }
        // The drop runs only after every snapshot is taken. Recreating with ifNotExists false
        // relies on the drop having emptied the schema.
        callback.dropTables(db, true);
        callback.createTables(db, false);
        for (String table : tables) {
            List<String> columns = columns(db, table + "_TEMP");
            // The intersection keeps only names found in both tables: a removed column is left
            // behind and a new column gets its default. Example: old (ID, NAME, AGE) and new (ID,
            // NAME, EMAIL) copy only ID and NAME.
            columns.retainAll(columns(db, table));
            String names = "\"" + TextUtils.join("\",\"", columns) + "\"";
            db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names + " FROM \"" + table + "_TEMP\"");
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static boolean exists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still reports the table's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            // The names are copied into an ArrayList because Arrays.asList is fixed-size, and
            // retainAll in migrate must remove entries.
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}
