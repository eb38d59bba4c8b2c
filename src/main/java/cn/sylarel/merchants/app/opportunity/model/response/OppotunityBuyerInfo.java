/*
 * Describes a buyer: Strings uid, avatar, nickName and companyName, ints accountType and
 * totalNiches, and a list of BadgesIcon. The no-argument constructor leaves every field at its
 * default. The five-argument one fills uid, avatar, nickName, companyName and accountType but
 * leaves buyerBadges null and totalNiches 0, so code reading an instance built that way must
 * handle both.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OppotunityBuyerInfo implements Serializable {
    public OppotunityBuyerInfo() {
    }

    /**
     * Four of the five arguments are Strings, so a swapped pair still compiles and only shows up
     * as wrong data.
     */
    public OppotunityBuyerInfo(String uid, String avatar, String nickName, String companyName, int accountType) {
        this.uid = uid;
        this.avatar = avatar;
        this.nickName = nickName;
        this.companyName = companyName;
        this.accountType = accountType;
    }

    private int accountType;
    private String avatar;
    private List<BadgesIcon> buyerBadges;
    private String companyName;
    private String nickName;
    /**
     * An absent totalNiches reads 0.
     */
    private int totalNiches;
    private String uid;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<BadgesIcon> getBuyerBadges() {
        return buyerBadges;
    }

    public void setBuyerBadges(List<BadgesIcon> buyerBadges) {
        this.buyerBadges = buyerBadges;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getTotalNiches() {
        return totalNiches;
    }

    public void setTotalNiches(int totalNiches) {
        this.totalNiches = totalNiches;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
