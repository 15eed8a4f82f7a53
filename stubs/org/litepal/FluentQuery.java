/*
 * Stand-in for LitePal's fluent query (org.litepal, not served): where, order, limit and offset,
 * then find, count or findLast. Part of the LitePal stand-in; see LitePal.
 */
package org.litepal;

import android.database.Cursor;
import android.database.DatabaseUtils;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class FluentQuery {

    private final String[] conditions;
    private String orderBy;
    private String limit;
    private int offset;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /** Finds the matching rows; eager also fills each List of linked models. */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        String range = limit == null && offset == 0 ? null : (limit == null ? "-1" : limit) + " OFFSET " + offset;
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase(modelClass).query(LitePal.table(modelClass), null,
                LitePal.selection(conditions), LitePal.args(conditions), null, null, orderBy, range)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                ((LitePalSupport) model).read(cursor);
                if (isEager) {
                    loadLinked(model);
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(LitePal.getDatabase(modelClass), LitePal.table(modelClass),
                LitePal.selection(conditions), LitePal.args(conditions));
    }

    /** The matching row with the highest id, or null. */
    public <T> T findLast(Class<T> modelClass) {
        orderBy = "id DESC";
        limit = "1";
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private void loadLinked(Object model) throws IllegalAccessException {
        // Eager loading here fills only List fields, with the rows whose "<table>_id" column holds
        // this model's id; a field that holds a single other model stays unset in this stub, while
        // LitePal's eager find also loads such one-to-one and many-to-one links.
        for (Field field : model.getClass().getDeclaredFields()) {
            if (List.class.isAssignableFrom(field.getType())) {
                Class<?> linked = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                field.setAccessible(true);
                String key = LitePal.table(model.getClass()) + "_id = ?";
                List<Object> list = (List<Object>) field.get(model);
                list.clear();
                list.addAll(new FluentQuery(new String[]{key, String.valueOf(((LitePalSupport) model).getBaseObjId())})
                        .find(linked));
            }
        }
    }
}
