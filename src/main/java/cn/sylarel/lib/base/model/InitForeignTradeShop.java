/*
 * Read-only name and icon url, which nothing in the class assigns, so both stay null until set
 * from outside.
 */
package cn.sylarel.lib.base.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class InitForeignTradeShop {
    private String name;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
