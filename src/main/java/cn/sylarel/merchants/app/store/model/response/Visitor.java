/*
 * Gson-mapped profile of a store visitor: badge icons, company name, head icon, modification time,
 * nickname and union id. Every value is stored and returned as given, with no parsing of the time
 * string and no check on the id.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Visitor implements Serializable {
    @SerializedName("buyerBadges")
    private List<cn.sylarel.lib.base.model.BadgesIcon> buyerBadges;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("headIcon")
    private String headIcon;
    /**
     * Kept as a raw string, so comparing or sorting visitors by it needs parsing first.
     */
    @SerializedName("modifyTime")
    private String modifyTime;
    @SerializedName("nickName")
    private String nickName;
    /**
     * The lowercase "unionid" key must match the JSON exactly, and changing the SerializedName
     * value breaks the mapping.
     */
    @SerializedName("unionid")
    private String unionid;

    public List<cn.sylarel.lib.base.model.BadgesIcon> getBuyerBadges() {
        return buyerBadges;
    }

    public void setBuyerBadges(List<cn.sylarel.lib.base.model.BadgesIcon> buyerBadges) {
        this.buyerBadges = buyerBadges;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
