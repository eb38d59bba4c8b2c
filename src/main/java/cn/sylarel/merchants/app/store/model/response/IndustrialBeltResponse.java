/*
 * Mirrors an industrial belt status response for Jackson. It uses public fields with no accessors,
 * and unknown keys are ignored. Every value, including flags such as isVip and isContinue, is kept
 * as a string, so callers compare text rather than booleans.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialBeltResponse implements Serializable {
    @JsonProperty("baseInfo")
    public String baseInfo;
    @JsonProperty("continueVipUrl")
    public String continueVipUrl;
    @JsonProperty("cooperationInfo")
    public String cooperationInfo;
    @JsonProperty("factoryHead")
    public String factoryHead;
    @JsonProperty("industrialName")
    public String industrialName;
    @JsonProperty("isContinue")
    public String isContinue;
    @JsonProperty("isVip")
    public String isVip;
    @JsonProperty("overviewInfo")
    public String overviewInfo;
    @JsonProperty("qualificationInfo")
    public String qualificationInfo;
    @JsonProperty("url")
    public String url;
    @JsonProperty("validityTime")
    public String validityTime;

}
