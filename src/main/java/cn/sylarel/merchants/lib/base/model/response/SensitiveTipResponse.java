/*
 * Serializable pair of strings, the tip content and its highlight text, set together by the only
 * constructor and changeable later through setters. Neither field has @SerializedName, so Gson
 * names them after the fields as spelled.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("lib.base")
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
