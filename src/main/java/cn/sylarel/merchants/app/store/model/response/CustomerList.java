/*
 * Response model for one customer entry. It holds a bizUid, a company name, a head icon and a nick
 * name as strings, plus a list of badge objects that Gson reads from buyerBadges.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class CustomerList implements Serializable {
    @SerializedName("bizUid")
    private String bizUid;
    /**
     * Written with the fully qualified type name instead of an import. Gson builds each element
     * from one object of the JSON array, and the list is null, not empty, when the reply lacks
     * buyerBadges.
     */
    @SerializedName("buyerBadges")
    private List<cn.sylarel.lib.base.model.BadgesIcon> buyerBadges;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("headIcon")
    private String headIcon;
    @SerializedName("nickName")
    private String nickName;

    public String getBizUid() {
        return bizUid;
    }

    public void setBizUid(String bizUid) {
        this.bizUid = bizUid;
    }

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
