/*
 * Unlike LitePal, which takes the database name, version and mapped classes from litepal.xml, this
 * stub always opens litepal.db at version 1 and makes each model's table on first use.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for LitePal's entry point: a small store on Android's SQLite. Each model class gets a
 * table on first use; queries are built with FluentQuery.
 */
public final class LitePal {
    /** File name of the database in the app's database folder. */
    public static final String DATABASE_NAME = "litepal.db";

    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<String> createdTables = new HashSet<>();

    private LitePal() {
    }

    /** Keeps the application context and drops any open database (reopened on next use). */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        if (helper != null) {
            try {
                helper.close();
            } catch (RuntimeException ignored) {
                // The old database may already be gone; it is dropped either way.
            }
            helper = null;
        }
        createdTables.clear();
    }

    /**
     * Query with a condition: conditions[0] is the SQL selection (e.g. "time=?"), the rest are
     * its arguments, bound as parameters.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().setWhere(conditions);
    }

    /** Query over all rows, sorted by the given ORDER BY text (e.g. "currentTime desc"). */
    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Open database with the model's table created if it was not yet. */
    static synchronized SQLiteDatabase database(ModelTable table) {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        if (helper == null) {
            helper = new Helper(appContext);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!createdTables.contains(table.name)) {
            db.execSQL(table.createSql());
            createdTables.add(table.name);
        }
        return db;
    }

    /** Opens litepal.db; tables are made lazily per model class. */
    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
