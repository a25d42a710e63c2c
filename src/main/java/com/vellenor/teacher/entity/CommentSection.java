/*
 * Section row for a grouped score and comment list, built on the adapter library's SectionEntity:
 * either a row wrapping one CommentEntiy or a header row with a title, plus isMore, total and
 * isCheck flags a list can set.
 */
package com.vellenor.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

//组内得分、评价section结构
public class CommentSection extends SectionEntity<CommentEntiy> {
    private boolean isMore;
    private int total;
    private boolean isCheck = false;

    public CommentSection(CommentEntiy commentEntiy) {
        super(commentEntiy);
    }

    /**
     * Header rows start with isMore false and total 0, because this constructor does not take them
     * as CumulationSection's does, so callers must set them afterwards.
     */
    public CommentSection(boolean isHeader, String header) {
        super(isHeader, header);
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
