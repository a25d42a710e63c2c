/*
 * Stand-in for SmartTable 2.2: a block of cells (rows firstRow..lastRow, columns firstCol..lastCol);
 * in each of those columns the rows are drawn as one merged cell showing the first row's value.
 */
package com.bin.david.form.data;

public class CellRange {
    private final int firstRow;
    private final int lastRow;
    private final int firstCol;
    private final int lastCol;

    public CellRange(int firstRow, int lastRow, int firstCol, int lastCol) {
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstCol = firstCol;
        this.lastCol = lastCol;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getLastRow() {
        return lastRow;
    }

    public int getFirstCol() {
        return firstCol;
    }

    public int getLastCol() {
        return lastCol;
    }
}
