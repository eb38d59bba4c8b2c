package cn.sylarel.lib.base.ion;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One option of a dropdown column: its id (and its parent option's, in a lower level), the text
 * shown and the value it stands for; isChildren marks an option that opens a further level.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DropdownItemObject {
    public int parentId;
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

    public int getId() {
        return id;
    }
}
