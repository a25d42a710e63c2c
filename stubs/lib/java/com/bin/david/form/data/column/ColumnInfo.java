/*
 * Stand-in for SmartTable 2.2: the column whose title was tapped.
 */
package com.bin.david.form.data.column;

public class ColumnInfo {
    public Column column;

    public ColumnInfo(Column column) {
        this.column = column;
    }
}
