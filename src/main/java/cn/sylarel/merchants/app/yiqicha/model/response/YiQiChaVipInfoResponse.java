/*
 * Carries a JSON reply parsed with Jackson rather than Gson, so the @JsonProperty names bind each
 * key to a field.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Keys the class has no field for are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiQiChaVipInfoResponse {
    @JsonProperty("data")
    private boolean data;
    @JsonProperty("viewPic")
    private String viewPic;
    @JsonProperty("vipLink")
    private String vipLink;

    /**
     * Named get rather than is for a boolean; Jackson still treats it as the accessor of the data
     * property.
     */
    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public String getViewPic() {
        return viewPic;
    }

    public void setViewPic(String viewPic) {
        this.viewPic = viewPic;
    }

    public String getVipLink() {
        return vipLink;
    }

    public void setVipLink(String vipLink) {
        this.vipLink = vipLink;
    }
}
