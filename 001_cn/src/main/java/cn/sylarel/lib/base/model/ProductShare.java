package cn.sylarel.lib.base.model;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ProductShare implements Serializable {
    private String title;
    private String picUrl;
    private String recommendation;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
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
}
