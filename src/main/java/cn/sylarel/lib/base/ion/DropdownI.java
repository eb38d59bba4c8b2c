package cn.sylarel.lib.base.ion;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Listeners of the dropdown columns: a single list, or a list of up to three levels.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface DropdownI {
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    interface SingleRow {
        void onSingleChanged(DropdownItemObject item);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    interface ThreeRow {
        void onThreeSingleChanged(DropdownItemObject item, boolean isFinal);

        void onThreeDoubleChanged(DropdownItemObject item, boolean isFinal);

        void onThreeChanged(DropdownItemObject item);
    }
}
