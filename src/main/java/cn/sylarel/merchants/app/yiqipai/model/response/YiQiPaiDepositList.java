/*
 * Describes one row of the paid-deposit list, bound by Jackson from JSON keys that match the
 * public fields. There are no accessors, so code reads and writes the fields directly.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 已缴纳保证金列表
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiDepositList implements IRequest, Serializable {

    @JsonProperty("itemId")
    public String itemId;
    @JsonProperty("startTime")
    public String startTime;
    @JsonProperty("orderNo")
    public String orderNo;
    @JsonProperty("endTime")
    public String endTime;
    /**
     * Integer rather than int, so an absent status stays null instead of becoming 0.
     */
    @JsonProperty("itemStatus")
    public Integer itemStatus;
    @JsonProperty("itemPic")
    public String itemPic;
    @JsonProperty("itemTitle")
    public String itemTitle;
    @JsonProperty("depositAmount")
    public String depositAmount;
    @JsonProperty("depositStatus")
    public Integer depositStatus;
    @JsonProperty("skipLink")
    public String skipLink;

}
