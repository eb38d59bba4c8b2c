/*
 * Read-only push payload: title, body and url at the top level, plus a nested Extra that holds
 * only a type string. Nothing here creates an Extra, so getExtra returns null unless one was set
 * from outside.
 */
package com.sylarel.common.model.entity;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A push payload.
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class PushMessage {
    private String title;
    private String body;
    private String url;
    private Extra extra;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public Extra getExtra() {
        return extra;
    }


    /**
     * Static, so an Extra exists independently of any PushMessage instance.
     */
    @ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
        public static class Extra {
        private String type;

        public String getType() {
            return type;
        }
    }
}
