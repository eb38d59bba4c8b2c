/*
 * Lets a TabLayout listener override only onTabSelected, because reselection and unselection are
 * empty no-ops here.
 */
package com.sylarel.common.listener;

import android.support.design.widget.TabLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public abstract class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public abstract void onTabSelected(TabLayout.Tab tab);

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
