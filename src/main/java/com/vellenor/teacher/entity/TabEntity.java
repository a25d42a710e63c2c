/*
 * Supplies a tab title to the tab layout through CustomTabEntity. Both icon methods return 0 for
 * every instance, so tabs built from this class carry no icon id.
 */
package com.vellenor.teacher.entity;

import com.vellenor.teacher.ui.widget.tablayout.listener.CustomTabEntity;

/**
 * A tab with a title and no icons.
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }
    
    @Override
    public String getTabTitle() {
        return title;
    }
    
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }
    
    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    /**
     * Returns the same field as getTabTitle.
     */
    public String getTitle() {
        return title;
    }
}
