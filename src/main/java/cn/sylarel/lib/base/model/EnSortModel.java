/*
 * Read-only holder of a name, its English form, an alpha string and a flag. Nothing in the class
 * assigns them, so each is null until set from outside.
 */
package cn.sylarel.lib.base.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class EnSortModel {
    private String name;
    private String nameEn;
    private String alpha;
    private String flag;

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getAlpha() {
        return alpha;
    }

    public String getFlag() {
        return flag;
    }
}
