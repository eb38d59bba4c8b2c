/*
 * Extends JCUserAction with two more user-action codes: 101 for a click on the start thumbnail and
 * 102 for a click on a blank area.
 */
package cn.sylarel.lib.base.widgets.video;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface JCUserActionStandard extends JCUserAction {

    int ON_CLICK_START_THUMB = 101;

    int ON_CLICK_BLANK = 102;
}
