/*
 * Maps a model class to an SQLite table and moves objects to and from its rows by reflection. of()
 * builds the mapping once per class and caches it in a concurrent map. The constructor walks the
 * class and its superclasses up to LitePalSupport, keeping fields whose type sqlType accepts and
 * skipping repeated names (compared lower-cased), with "id" reserved for the inherited key. save()
 * reads that inherited id: a positive id tries an UPDATE first and falls back to an INSERT when no
 * row changed, and a new row id is written back to the model. read() builds objects through a
 * no-arg constructor and fills fields by their Java type, leaving primitives untouched on SQL
 * NULL.
 */
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the LitePal stand-in: how one model class maps to a table. The table is the class's
 * simple name lower-cased, with an "id" primary key and one column per non-static, non-transient
 * field of a supported type (String, numbers, boolean, byte[]). Used by LitePalSupport and
 * FluentQuery.
 */
public final class ModelTable {
    private static final Map<Class<?>, ModelTable> TABLES = new ConcurrentHashMap<>();
    private static final Field ID_FIELD;

    static {
        try {
            ID_FIELD = LitePalSupport.class.getDeclaredField("id");
            ID_FIELD.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Table name. */
    public final String name;
    private final List<Field> columns;

    private ModelTable(Class<?> modelClass) {
        name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        List<Field> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        seen.add("id");
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null
                        || !seen.add(f.getName().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        columns = Collections.unmodifiableList(list);
    }

    /** The mapping of a model class (made once per class). */
    public static ModelTable of(Class<?> modelClass) {
        return TABLES.computeIfAbsent(modelClass, ModelTable::new);
    }

    /** An SQL identifier in double quotes (column names may be SQL keywords, e.g. "select"). */
    public static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        return sql.append(')').toString();
    }

    /**
     * Writes the model: a new row for an unsaved one (its id is then set), else updates its row.
     * Returns whether the write worked.
     */
    public boolean save(LitePalSupport model) {
        try {
            SQLiteDatabase db = LitePal.database(this);
            ContentValues values = toValues(model);
            long id = ID_FIELD.getLong(model);
            if (id > 0) {
                if (values.size() == 0 || db.update(quote(name), values, "id=?", new String[]{String.valueOf(id)}) > 0) {
                    return true;
                }
            }
            long rowId = db.insert(quote(name), "id", values);
            if (rowId == -1) {
                return false;
            }
            ID_FIELD.setLong(model, rowId);
            return true;
        } catch (SQLException | IllegalAccessException e) {
            return false;
        }
    }

    private ContentValues toValues(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns) {
            String key = quote(f.getName());
            Object v = f.get(model);
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof String) {
                values.put(key, (String) v);
            } else if (v instanceof Boolean) {
                values.put(key, (Boolean) v ? 1 : 0);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(key, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(key, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                values.put(key, (byte[]) v);
            }
        }
        return values;
    }

    /** Builds one model object per cursor row (no-arg constructor, fields set by type). */
    <T> List<T> read(Cursor cursor, Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndex("id");
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                if (model instanceof LitePalSupport && idIndex >= 0) {
                    ID_FIELD.setLong(model, cursor.getLong(idIndex));
                }
                for (Field f : columns) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0) {
                        setField(model, f, cursor, i);
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName() + " (needs a no-arg constructor)", e);
        }
        return result;
    }

    private static void setField(Object model, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(model, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(model, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(model, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(model, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(model, c.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(model, (byte) c.getInt(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(model, c.getInt(i) != 0);
        } else if (t == double.class || t == Double.class) {
            f.set(model, c.getDouble(i));
        } else if (t == float.class || t == Float.class) {
            f.set(model, c.getFloat(i));
        } else if (t == byte[].class) {
            f.set(model, c.getBlob(i));
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }
}
