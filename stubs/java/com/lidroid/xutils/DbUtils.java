/*
 * Stand-in for the xUtils database library (no registry serves it): stores entities in an SQLite
 * database of the app, one table per class (@Table, else the class name) keyed by its "id" field,
 * one column per @Column field; a @Foreign field is saved in its own table and kept here as its id.
 * Values always go to SQLite as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private static final String ID = "id";

    private final SQLiteDatabase mDb;

    private DbUtils(SQLiteDatabase db) {
        mDb = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            save(entity, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            save(entity, SQLiteDatabase.CONFLICT_ABORT);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            mDb.delete(table(entityType), null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        try {
            Class<?> type = selector.getEntityType();
            List<T> result = new ArrayList<T>();
            Cursor cursor = mDb.query(table(type), null, null, null, null, null, selector.getOrderBy());
            try {
                while (cursor.moveToNext()) {
                    result.add((T) read(type, cursor));
                }
            } finally {
                cursor.close();
            }
            return result;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void save(Object entity, int conflict) throws DbException {
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                if (field.isAnnotationPresent(Foreign.class)) {
                    if (value != null) {
                        save(value, SQLiteDatabase.CONFLICT_REPLACE);
                        values.put(column(field), ((Number) idField(value.getClass()).get(value)).longValue());
                    }
                } else if (value == null) {
                    values.putNull(column(field));
                } else if (value instanceof Number) {
                    values.put(column(field), ((Number) value).longValue());
                } else {
                    values.put(column(field), value.toString());
                }
            }
            if (mDb.insertWithOnConflict(table(entity.getClass()), null, values, conflict) == -1) {
                throw new DbException(new IllegalStateException("not saved: " + entity));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private Object read(Class<?> type, Cursor cursor) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object entity = constructor.newInstance();
        for (Field field : fields(type)) {
            int index = cursor.getColumnIndex(column(field));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> fieldType = field.getType();
            if (field.isAnnotationPresent(Foreign.class)) {
                Cursor foreign = mDb.query(table(fieldType), null, ID + " = ?",
                        new String[] {cursor.getString(index)}, null, null, null);
                try {
                    if (foreign.moveToFirst()) {
                        field.set(entity, read(fieldType, foreign));
                    }
                } finally {
                    foreign.close();
                }
            } else if (fieldType == int.class || fieldType == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (fieldType == long.class || fieldType == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else {
                field.set(entity, cursor.getString(index));
            }
        }
        return entity;
    }

    /** The table of the class, made on first use: the id column and one column per field. */
    private String table(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        String name = table != null ? table.name() : type.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (" + ID + " INTEGER PRIMARY KEY");
        for (Field field : fields(type)) {
            if (!column(field).equals(ID)) {
                sql.append(", \"").append(column(field)).append('"');
            }
        }
        mDb.execSQL(sql.append(')').toString());
        return name;
    }

    private static String column(Field field) {
        Column column = field.getAnnotation(Column.class);
        Foreign foreign = field.getAnnotation(Foreign.class);
        return column != null ? column.column() : foreign != null ? foreign.column() : field.getName();
    }

    /** The id field and the @Column and @Foreign fields of the class and its superclasses. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(ID) || field.isAnnotationPresent(Column.class)
                        || field.isAnnotationPresent(Foreign.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) throws NoSuchFieldException {
        for (Field field : fields(type)) {
            if (column(field).equals(ID)) {
                return field;
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + ID);
    }
}
