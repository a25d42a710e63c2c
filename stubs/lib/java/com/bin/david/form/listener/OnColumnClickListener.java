/*
 * Stand-in for SmartTable 2.2: told when a column's title is tapped.
 */
package com.bin.david.form.listener;

import com.bin.david.form.data.column.ColumnInfo;

public interface OnColumnClickListener {
    void onClick(ColumnInfo columnInfo);
}
