/*
 * Holds one url string; with no @SerializedName, Gson matches it by the field name as written
 * under its default naming policy.
 */
package cn.sylarel.merchants.app.purchaser.model.response.integral;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralExchangeUrl {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
