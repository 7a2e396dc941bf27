package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's query builder: a selection with bound arguments and a sort order,
 * run by find.
 */
public class FluentQuery {
    private String selection;
    private String[] args = new String[0];
    private String orderBy;

    FluentQuery setWhere(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            selection = null;
            args = new String[0];
        } else {
            selection = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    /** Sorts the result by this ORDER BY text (e.g. "currentTime desc"). */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    /**
     * Rows of modelClass's table that match, as new model objects. The arguments are bound as
     * parameters (a null one binds SQL NULL). An empty table gives an empty list.
     */
    public <T> List<T> find(Class<T> modelClass) {
        ModelTable table = ModelTable.of(modelClass);
        SQLiteDatabase db = LitePal.database(table);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(ModelTable.quote(table.name));
        if (selection != null && !selection.trim().isEmpty()) {
            sql.append(" WHERE ").append(selection);
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        final String[] bind = args;
        // Bound here rather than as selectionArgs, which reject null values.
        SQLiteDatabase.CursorFactory factory = (database, driver, editTable, query) -> {
            for (int i = 0; i < bind.length; i++) {
                if (bind[i] == null) {
                    query.bindNull(i + 1);
                } else {
                    query.bindString(i + 1, bind[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        };
        try (Cursor cursor = db.rawQueryWithFactory(factory, sql.toString(), null, null)) {
            return table.read(cursor, modelClass);
        }
    }
}
