/*
 * Pairs a name with an int type, both fixed by the constructor; there are no setters.
 */
package cn.sylarel.lib.base.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TagType {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public TagType(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
