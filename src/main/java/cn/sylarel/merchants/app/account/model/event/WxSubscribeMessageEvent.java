/*
 * Immutable holder of the three values the subscribe response hands back, read through getters by
 * whoever receives the event.
 */
package cn.sylarel.merchants.app.account.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Result of a WeChat one-time subscribe request, posted by WXEntryActivity (type as WxLoginEvent).
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class WxSubscribeMessageEvent {
    private final int type;
    /**
     * openId and reserved are stored exactly as given; the constructor does not check them, so
     * either may be null.
     */
    private final String openId;
    private final String reserved;

    public WxSubscribeMessageEvent(int type, String openId, String reserved) {
        this.type = type;
        this.openId = openId;
        this.reserved = reserved;
    }

    public int getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    public String getReserved() {
        return reserved;
    }
}
