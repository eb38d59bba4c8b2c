/*
 * Carries a user's chat identity (uid and accid) with a shop url, an int authType, and optional
 * product and order payloads for the conversation.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class UserIMInfo {
    private String uid;
    private String accid;
    private String shopUrl;
    /**
     * A plain int, so it reads 0 when never set.
     */
    private int authType;
    private ProductSend product;
    private NimOrderSend nimOrderSend;

    public String getUid() {
        return uid;
    }

    public String getAccid() {
        return accid;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public int getAuthType() {
        return authType;
    }

    public ProductSend getProduct() {
        return product;
    }

    public NimOrderSend getNimOrderSend() {
        return nimOrderSend;
    }
}
