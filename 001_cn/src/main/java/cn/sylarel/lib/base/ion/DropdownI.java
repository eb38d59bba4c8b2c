package cn.sylarel.lib.base.ion;

import com.alberio.muf.plugin.ModuleAnnotation;

/** What a screen hears from its dropdown columns (see cn.sylarel.lib.base.views.DropdownColumnView). */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface DropdownI {

    /** A one-list column: an item was picked. */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    interface SingleRow {
        void onSingleChanged(DropdownItemObject item);
    }

    /**
     * A three-level column: an item of the first or second level was picked (isFinal when it
     * has no lower level, which ends the pick), or an item of the third level.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    interface ThreeRow {
        void onThreeSingleChanged(DropdownItemObject item, boolean isFinal);

        void onThreeDoubleChanged(DropdownItemObject item, boolean isFinal);

        void onThreeChanged(DropdownItemObject item);
    }
}
