/*
 * Stand-in for LitePal's model base class (org.litepal, not served): save and saveOrUpdate on the
 * model's table. Part of the LitePal stand-in; see org.litepal.LitePal.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.List;

public class LitePalSupport {

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the row, or updates it when it was saved before; then links the models it lists. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase(getClass());
        ContentValues values = values();
        if (baseObjId > 0) {
            db.update(LitePal.table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            baseObjId = db.insert(LitePal.table(getClass()), null, values);
        }
        linkListed();
        return baseObjId > 0;
    }

    /** Updates the rows that match the conditions, or saves a new one when none does. */
    public boolean saveOrUpdate(String... conditions) {
        List<? extends LitePalSupport> found = LitePal.where(conditions).find(getClass());
        if (found.isEmpty()) {
            return save();
        }
        LitePal.updateAll(getClass(), values(), conditions);
        baseObjId = found.get(0).getBaseObjId();
        linkListed();
        return true;
    }

    /** Fills the fields from the cursor's current row. */
    public void read(Cursor cursor) throws IllegalAccessException {
        baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        for (Field field : LitePal.columns(getClass())) {
            int index = cursor.getColumnIndexOrThrow(LitePal.column(field));
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(this, cursor.getString(index));
            } else if (type == int.class) {
                field.setInt(this, cursor.getInt(index));
            } else if (type == long.class) {
                field.setLong(this, cursor.getLong(index));
            } else if (type == double.class) {
                field.setDouble(this, cursor.getDouble(index));
            }
        }
    }

    /** The row's values; a link to another model that is unset keeps what is stored. */
    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                String column = LitePal.column(field);
                if (value instanceof LitePalSupport) {
                    values.put(column, ((LitePalSupport) value).baseObjId);
                } else if (value != null) {
                    values.put(column, String.valueOf(value));
                } else if (column.equals(field.getName())) {
                    values.putNull(column);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Points the rows of the saved models in this model's lists at this model. */
    private void linkListed() {
        try {
            for (Field field : getClass().getDeclaredFields()) {
                if (List.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    for (Object item : (List<?>) field.get(this)) {
                        if (item instanceof LitePalSupport && ((LitePalSupport) item).baseObjId > 0) {
                            ContentValues link = new ContentValues();
                            link.put(LitePal.table(getClass()) + "_id", baseObjId);
                            LitePal.getDatabase(item.getClass()).update(LitePal.table(item.getClass()), link,
                                    "id = ?", new String[]{String.valueOf(((LitePalSupport) item).baseObjId)});
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
