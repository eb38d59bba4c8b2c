package cn.sylarel.merchants.app.account.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Result of a WeChat sign-in, posted by WXEntryActivity: type 0 OK (code set), 1 cancelled,
 * 2 denied, 3 unsupported, -1 other error.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class WxLoginEvent {
    private final String code;
    private final int type;

    public WxLoginEvent(String code, int type) {
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
