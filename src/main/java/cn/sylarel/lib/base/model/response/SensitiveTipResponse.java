/*
 * Pairs a content string with a hightLight string; the only constructor sets both, and the setters
 * can replace them later.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * There is no no-arg constructor, so every instance is built by passing both values; either may be
 * null, since nothing checks them.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SensitiveTipResponse implements Serializable {
    private String content;
    private String hightLight;

    public SensitiveTipResponse(String content, String hightLight) {
        this.content = content;
        this.hightLight = hightLight;
    }

    public String getHightLight() {
        return hightLight;
    }

    public void setHightLight(String hightLight) {
        this.hightLight = hightLight;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
