package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The mini program a page asks to open.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class OpenMini {
    private String appid;

    public String getAppid() {
        return appid;
    }
}
