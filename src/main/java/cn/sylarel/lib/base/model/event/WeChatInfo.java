/*
 * Plain bean with two String fields, popup and save, each with a getter and setter and no default,
 * so both read as null until set.
 */
package cn.sylarel.lib.base.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class WeChatInfo {
    private String popup;
    private String save;

    public String getPopup() {
        return popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public String getSave() {
        return save;
    }

    public void setSave(String save) {
        this.save = save;
    }
}
