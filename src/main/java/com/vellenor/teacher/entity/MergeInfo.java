package com.vellenor.teacher.entity;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

/**
 * One row of a student's performance table: who, which block (task or performance), which item,
 * its points, the block's subtotal and the total. Equal neighbouring cells of the first, second,
 * fifth and sixth columns are merged.
 */
@SmartTable(name = "课堂表现")
public class MergeInfo {
    @SmartColumn(id = 1, name = "姓名", autoMerge = true)
    private String name;
    @SmartColumn(id = 2, name = "类别", autoMerge = true)
    private String type;
    @SmartColumn(id = 3, name = "项目")
    private String item;
    @SmartColumn(id = 4, name = "得分")
    private int score;
    @SmartColumn(id = 5, name = "小计", autoMerge = true)
    private int subtotal;
    @SmartColumn(id = 6, name = "合计", autoMerge = true)
    private int total;

    public MergeInfo(String name, String type, String item, int score, int subtotal, int total) {
        this.name = name;
        this.type = type;
        this.item = item;
        this.score = score;
        this.subtotal = subtotal;
        this.total = total;
    }
}
