/*
 * Holds a temporary credential set for object storage: key id, key secret, security token and its
 * expiry, all kept as text.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Temporary object-storage credentials from mtop.oss.getSts.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class STSToken {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * The expiry is an unparsed string, and nothing here compares it with the clock.
     */
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
