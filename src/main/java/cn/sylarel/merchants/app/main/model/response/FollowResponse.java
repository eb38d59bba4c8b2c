/*
 * Maps one shop entry of a follow ranking into public fields bound by @JsonProperty, and ignores
 * unknown keys. Its keys match ShopRankBODTO. Here, though, every number is a boxed Integer, so
 * absent values read as null rather than 0, and the class keeps the implicit no-argument
 * constructor.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
@JsonIgnoreProperties(ignoreUnknown = true)
public  class FollowResponse implements Serializable {
    @JsonProperty("attention")
    public Integer attention;//关注量
    @JsonProperty("dataType")
    public Integer dataType;
    @JsonProperty("heardPic")
    public String heardPic;//店铺logo地址
    @JsonProperty("rank")
    public Integer rank;//排名
    @JsonProperty("rankChange")
    public String rankChange;//排名变化
    @JsonProperty("shopName")
    public String shopName;//店铺名称
    @JsonProperty("shopUil")
    public String shopUil;
    @JsonProperty("sid")
    public String sid;//店铺编号
    @JsonProperty("viewCount")
    public String viewCount;//访客量
    @JsonProperty("vipLev")
    public Integer vipLev;//会员等级
}
