/*
 * Stand-in for SmartTable 2.2: builds a table from a list of row objects. The columns are the
 * row class's @SmartColumn fields in id order (titled and merged as annotated); a class without
 * them gets one column per declared field, in declaration order, titled by the field name.
 * Written from the app's calls.
 */
package com.bin.david.form.core;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.PageTableData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnnotationParser<T> {
    private final int dp10;

    public AnnotationParser(int dp10) {
        this.dp10 = dp10;
    }

    public PageTableData<T> parse(List<T> dataList) {
        List<Column> columns = new ArrayList<>();
        String tableName = "";
        if (dataList != null && !dataList.isEmpty()) {
            Class<?> clazz = dataList.get(0).getClass();
            com.bin.david.form.annotation.SmartTable table =
                    clazz.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
            tableName = table != null ? table.name() : clazz.getSimpleName();
            List<Field> annotated = new ArrayList<>();
            List<Field> plain = new ArrayList<>();
            for (Field f : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                (f.isAnnotationPresent(SmartColumn.class) ? annotated : plain).add(f);
            }
            if (!annotated.isEmpty()) {
                Collections.sort(annotated, new Comparator<Field>() {
                    @Override
                    public int compare(Field a, Field b) {
                        return a.getAnnotation(SmartColumn.class).id() - b.getAnnotation(SmartColumn.class).id();
                    }
                });
                for (Field f : annotated) {
                    SmartColumn sc = f.getAnnotation(SmartColumn.class);
                    Column<Object> column = new Column<>(sc.name().isEmpty() ? f.getName() : sc.name(), f.getName());
                    column.setAutoMerge(sc.autoMerge());
                    columns.add(column);
                }
            } else {
                for (Field f : plain) {
                    columns.add(new Column<Object>(f.getName(), f.getName()));
                }
            }
        }
        return new PageTableData<>(tableName, dataList, columns);
    }
}
