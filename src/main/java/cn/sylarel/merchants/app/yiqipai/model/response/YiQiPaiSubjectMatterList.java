/*
 * Describes one item in the bid list with its organiser, timing, prices, deposit, commission, tail
 * payment and links to detail pages. Jackson binds the public fields by key and drops undeclared
 * keys because unknown properties are ignored. All money values are strings, so amounts are shown
 * as sent and need parsing for any arithmetic.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 标的拍品列表
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubjectMatterList implements IRequest, Serializable {

    @JsonProperty("orgName")
    public String orgName;
    @JsonProperty("depositAmount")
    public String depositAmount;
    @JsonProperty("depositStatus")
    public Integer depositStatus;
    @JsonProperty("myPrice")
    public String myPrice;
    @JsonProperty("endTime")
    public String endTime;
    @JsonProperty("itemPic")
    public String itemPic;
    @JsonProperty("poundageStatus")
    public Integer poundageStatus;
    @JsonProperty("status")
    public Integer status;
    @JsonProperty("itemStatus")
    public Integer itemStatus;
    @JsonProperty("currentAmount")
    public String currentAmount;
    @JsonProperty("finishConfirmPicUrl")
    public String finishConfirmPicUrl;
    @JsonProperty("startTime")
    public String startTime;
    @JsonProperty("itemDetailSkipLink")
    public String itemDetailSkipLink;
    /**
     * bidType, commissionPayType and tailStatus are primitive ints that default to 0 when missing.
     * The other status codes are Integer and default to null, so code that tests for absence must
     * use the right check for each field.
     */
    @JsonProperty("bidType")
    public int bidType;
    @JsonProperty("orgMobile")
    public String orgMobile;
    @JsonProperty("itemTitle")
    public String itemTitle;
    @JsonProperty("depositDetailSkipLink")
    public String depositDetailSkipLink;
    @JsonProperty("startPrice")
    public String startPrice;
    /**
     * The item id is a string here but an Integer in the recommend and reminder lists, so matching
     * ids across them needs a conversion.
     */
    @JsonProperty("itemId")
    public String itemId;
    @JsonProperty("depositOrderNo")
    public String depositOrderNo;
    @JsonProperty("commissionPayType")
    public int commissionPayType;
    @JsonProperty("commissionAmount")
    public String commissionAmount;
    @JsonProperty("tailStatus")
    public int tailStatus;
    @JsonProperty("tailAmount")
    public String tailAmount;
    @JsonProperty("softServiceAmount")
    public String softServiceAmount;
}
