package cn.sylarel.lib.base.ion;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One choice of a dropdown column: its id and text (value is what it stands for), and for the
 * second and third level of a three-level column the ids of the items above it. isChildren
 * marks an item that has a lower level.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DropdownItemObject {

    public static final int NO_ID = Integer.MIN_VALUE;

    public int grandParentId = NO_ID;
    public int parentId = NO_ID;
    public int id;
    public String text;
    public String value;
    public boolean isChildren;

    public DropdownItemObject(int id, String text, String value) {
        this.id = id;
        this.text = text;
        this.value = value;
    }

    public DropdownItemObject(int parentId, int id, String text, String value) {
        this(id, text, value);
        this.parentId = parentId;
    }

    public DropdownItemObject(int grandParentId, int parentId, int id, String text, String value) {
        this(parentId, id, text, value);
        this.grandParentId = grandParentId;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return text;
    }
}
