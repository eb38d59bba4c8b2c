package cn.sylarel.lib.base.ion;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One option of a dropdown column: its id, the text shown and the value it stands for;
 * isChildren marks an option that opens a further level.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DropdownItemObject {
    public int id;
    public String text;
    public String value;
    public boolean isChildren;

    public DropdownItemObject(int id, String text, String value) {
        this.id = id;
        this.text = text;
        this.value = value;
    }

    public int getId() {
        return id;
    }
}
