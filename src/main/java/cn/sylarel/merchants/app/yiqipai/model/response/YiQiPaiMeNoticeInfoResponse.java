/*
 * Holds integer settings for app notices, SMS notices and two auction-timing options, plus the
 * mobile number as text, all bound by Jackson. Every field is a wrapper type or a string, so a key
 * the JSON omits reads as null.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiMeNoticeInfoResponse implements IRequest, Serializable {

    @JsonProperty("appNotice")
    public Integer appNotice;
    @JsonProperty("smsNotice")
    public Integer smsNotice;
    @JsonProperty("beforeAuction")
    public Integer beforeAuction;
    @JsonProperty("mobile")
    public String mobile;
    @JsonProperty("thirtyAuction")
    public Integer thirtyAuction;
}
