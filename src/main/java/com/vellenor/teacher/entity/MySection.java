/*
 * Extends SectionEntity to hold either a content item built from a Class value by the one-argument
 * constructor, or a header built from a title and a more flag by the three-argument one; both
 * start with the check flag false.
 */
package com.vellenor.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<Class> {
    private boolean isMore;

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

    private boolean isCheck=false;
    public MySection(Class classBean) {
        super(classBean);
    }
    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }
}
