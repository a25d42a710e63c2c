/*
 * Stand-in for SmartTable 2.2: told when a cell of a column is tapped, with the cell's text, its
 * value and its row.
 */
package com.bin.david.form.listener;

import com.bin.david.form.data.column.Column;

public interface OnColumnItemClickListener<T> {
    void onClick(Column<T> column, String value, T t, int position);
}
