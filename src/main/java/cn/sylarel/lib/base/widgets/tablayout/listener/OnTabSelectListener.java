package cn.sylarel.lib.base.widgets.tablayout.listener;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Told when a tab is tapped: onTabSelect for a new tab, onTabReselect for the current one. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
