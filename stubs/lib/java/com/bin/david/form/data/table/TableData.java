/*
 * Stand-in for SmartTable 2.2: a table's name, its row objects and its columns, plus the cell
 * blocks to draw merged. Written from the app's calls.
 */
package com.bin.david.form.data.table;

import com.bin.david.form.data.CellRange;
import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.List;

public class TableData<T> {
    private final String tableName;
    private final List<T> t;
    private final List<Column> columns;
    private List<CellRange> userCellRange = new ArrayList<>();

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t == null ? new ArrayList<T>() : t;
        this.columns = columns == null ? new ArrayList<Column>() : columns;
    }

    public void setUserCellRange(List<CellRange> userCellRange) {
        this.userCellRange = userCellRange == null ? new ArrayList<CellRange>() : userCellRange;
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return t;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public List<CellRange> getUserCellRange() {
        return userCellRange;
    }
}
