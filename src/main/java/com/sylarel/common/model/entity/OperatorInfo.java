package com.sylarel.common.model.entity;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The result of one-click login: the carrier token and its agreement.
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class OperatorInfo {
    private String token;
    private String protocolName;
    private String protocolUrl;

    public String getToken() {
        return token;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
