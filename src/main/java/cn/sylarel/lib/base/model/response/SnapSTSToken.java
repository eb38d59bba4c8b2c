/*
 * Holds an upload policy signature set: access id, encoded policy, its signature and its expiry,
 * all as strings.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Policy signature from mtop.oss.getH5PolicySign.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SnapSTSToken {
    private String accessid;
    private String policy;
    private String signature;
    /**
     * Unlike STSToken there is no secret key field, only the signed policy.
     */
    private String expire;

    public String getAccessid() {
        return accessid;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getExpire() {
        return expire;
    }
}
