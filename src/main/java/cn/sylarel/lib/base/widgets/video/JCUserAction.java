package cn.sylarel.lib.base.widgets.video;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Action codes of the video player's user events. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface JCUserAction {

    int ON_CLICK_START_ICON = 0;

    int ON_CLICK_PAUSE = 3;

    int ON_CLICK_RESUME = 4;
}
