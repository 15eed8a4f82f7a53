/*
 * Stand-in for LitePal (org.litepal, not served), with only what the IM module calls, written on
 * Android's SQLiteDatabase. Each model class (a LitePalSupport) is a table named after the class,
 * with an "id" key and a column per field; a field of another model's type is stored as
 * "<type>_id", and a List of models is the other side of such a link. Values always go in as
 * parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> created = new HashSet<>();

    /** Keeps the context; the database opens on first use. */
    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        database = null;
        created.clear();
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase(modelClass).update(table(modelClass), values, selection(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase(modelClass).delete(table(modelClass), selection(conditions), args(conditions));
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The database, with the model's table created if it is not there yet. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (database == null) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (created.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(modelClass)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(column(field)).append(type == String.class ? " TEXT"
                        : type == double.class || type == float.class ? " REAL" : " INTEGER");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The fields stored as columns: all but static, transient and List fields. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                    && !List.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** A field's column; a link to another model is "<type>_id". */
    public static String column(Field field) {
        return LitePalSupport.class.isAssignableFrom(field.getType())
                ? table(field.getType()) + "_id" : field.getName();
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
