/*
 * Copies the entities, passes their titles to buildTabs and extends styleTab so each restyle also
 * sets the title's top compound drawable to the matching entity's selected or unselected icon
 * resource.
 */
package com.vellenor.teacher.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellenor.teacher.ui.widget.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Equal-width tabs built from {@link CustomTabEntity} items: the title, and the entity's icon above
 * it when it has one (the selected icon on the selected tab).
 */
public class CommonTabLayout extends BaseTabLayout {
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities.clear();
        // The entities must be stored before buildTabs, because buildTabs restyles the tabs and
        // styleTab looks the entities up by index.
        this.tabEntities.addAll(tabEntities);
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        buildTabs(titles);
    }

    public void setCurrentTab(int currentTab) {
        // Selects the tab without calling the listener.
        selectTab(currentTab);
    }

    @Override
    protected void styleTab(int index, boolean selected) {
        super.styleTab(index, selected);
        if (index >= tabEntities.size()) {
            return;
        }
        CustomTabEntity entity = tabEntities.get(index);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        TextView title = titleViews.get(index);
        // An icon resource of 0 clears the top drawable, so an entity without icons shows only its
        // title.
        title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
