/*
 * Stand-in for SmartTable 2.2: the table data AnnotationParser builds (shown whole here, as one page).
 */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.List;

public class PageTableData<T> extends TableData<T> {
    public PageTableData(String tableName, List<T> t, List<Column> columns) {
        super(tableName, t, columns);
    }
}
