/*
 * Event object that carries a single tab id, set once in the constructor and read back through
 * getTabId.
 */
package cn.sylarel.merchants.app.promotion.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class ReloadWebEvent {
    private int tabId;

    public ReloadWebEvent(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }
}
