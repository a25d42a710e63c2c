/*
 * Stand-in for SmartTable 2.2: one table column. It names the field of the row objects it shows,
 * holds the values read from the rows (getDatas, which the app edits in place) and how its cells
 * are drawn and tapped. Written from the app's calls.
 */
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private final ImageResDrawFormat<T> drawFormat;
    private final List<T> datas = new ArrayList<>();
    private boolean fixed;
    private boolean autoMerge;
    private OnColumnItemClickListener<T> onColumnItemClickListener;

    public Column(String columnName, String fieldName) {
        this(columnName, fieldName, null);
    }

    public Column(String columnName, String fieldName, ImageResDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.drawFormat = drawFormat;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setAutoMerge(boolean autoMerge) {
        this.autoMerge = autoMerge;
    }

    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> listener) {
        onColumnItemClickListener = listener;
    }

    public boolean isAutoMerge() {
        return autoMerge;
    }

    public ImageResDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public OnColumnItemClickListener<T> getOnColumnItemClickListener() {
        return onColumnItemClickListener;
    }

    /** The text of the cell in row i. */
    public String format(int i) {
        T value = i < datas.size() ? datas.get(i) : null;
        return value == null ? "" : String.valueOf(value);
    }

    /** Reads this column's field from every row object into getDatas(). */
    @SuppressWarnings("unchecked")
    public void fillDatas(List<?> rows) {
        datas.clear();
        for (Object row : rows) {
            datas.add((T) readField(row, fieldName));
        }
    }

    /** The value of the named field of row (dots walk into nested objects), by field or getter. */
    static Object readField(Object row, String path) {
        Object value = row;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = readOne(value, name);
        }
        return value;
    }

    private static Object readOne(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        String cap = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[]{"get" + cap, "is" + cap}) {
            try {
                Method m = target.getClass().getMethod(getter);
                return m.invoke(target);
            } catch (Exception ignored) {
                // try the next form
            }
        }
        return null;
    }
}
