/*
 * Stand-in for SmartTable 2.2: what a table shows and its cell padding (pixels). The sequence
 * headers (row numbers, column letters) are not drawn by this stand-in, so their switches and the
 * "fixed" switches only keep what they are told. Written from the app's calls.
 */
package com.bin.david.form.core;

public class TableConfig {
    /** Ten dp in pixels, for the app's padding sums. */
    public int dp10;
    private boolean showTableTitle = true;
    private boolean showColumnTitle = true;
    private boolean showXSequence = true;
    private boolean showYSequence = true;
    private int horizontalPadding;
    private int verticalPadding;

    TableConfig(int dp10) {
        this.dp10 = dp10;
        horizontalPadding = dp10;
        verticalPadding = dp10;
    }

    public void setShowTableTitle(boolean show) {
        showTableTitle = show;
    }

    public void setShowColumnTitle(boolean show) {
        showColumnTitle = show;
    }

    public void setShowXSequence(boolean show) {
        showXSequence = show;
    }

    public void setShowYSequence(boolean show) {
        showYSequence = show;
    }

    public void setFixedXSequence(boolean fixed) {
    }

    public void setFixedYSequence(boolean fixed) {
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

    public void setVerticalPadding(int padding) {
        verticalPadding = padding;
    }

    boolean isShowTableTitle() {
        return showTableTitle;
    }

    boolean isShowColumnTitle() {
        return showColumnTitle;
    }

    int getHorizontalPadding() {
        return horizontalPadding;
    }

    int getVerticalPadding() {
        return verticalPadding;
    }
}
