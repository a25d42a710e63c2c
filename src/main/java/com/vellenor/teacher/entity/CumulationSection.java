/*
 * Section row for the class homework total list, extending SectionEntity over CumulationEntiy: a
 * row wraps one entry, while a header row also stores a total and an isMore flag passed to its
 * constructor, and an isCheck flag starts false for both.
 */
package com.vellenor.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

//班级作业累计section结构
public class CumulationSection extends SectionEntity<CumulationEntiy> {
    private boolean isMore;
    private int total;
    private boolean isCheck = false;

    public CumulationSection(CumulationEntiy cumulationEntiy) {
        super(cumulationEntiy);
    }

    public CumulationSection(boolean isHeader, String header, int total, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
