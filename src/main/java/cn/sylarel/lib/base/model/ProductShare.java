/*
 * Four settable strings: title, picture url, recommendation and link url. Each is null until set.
 * Being Serializable, the whole card can travel as an Intent or Bundle extra.
 */
package cn.sylarel.lib.base.model;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A product card sent in chat.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ProductShare implements Serializable {
    private String title;
    private String picUrl;
    private String recommendation;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
