package cn.sylarel.lib.base.ion;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One option of a dropdown column: its id, the text shown and the value it stands for;
 * isChildren marks an option that opens a further level. An option of the second or third level
 * also holds the ids of the options above it (parentId, grandParentId).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DropdownItemObject {
    public static final int NO_ID = Integer.MIN_VALUE;

    public int id;
    public String text;
    public String value;
    public boolean isChildren;
    public int parentId = NO_ID;
    public int grandParentId = NO_ID;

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
