/*
 * Holds a company's base record as plain accessor pairs: text for address, status, dates, score,
 * capital and counts, a phone list, and two flags. Nothing converts or checks values, so every
 * field is returned exactly as set, and unset ones read as null, 0 or false.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaCompanyBaseInfoResponse implements Serializable {
    private String address;
    private String businessStatus;
    private String email;
    private String establishmentTime;
    /**
     * Kept as a String like registeredCapital and viewCount, so sorting or comparing by value
     * needs parsing by the caller.
     */
    private String honestScore;
    /**
     * This flag is an int, not a boolean, so callers must compare it against the numbers the
     * source sends; unset, it reads 0.
     */
    private int isCollected;
    private String legalPerson;
    private String logo;
    private String name;
    private String registeredCapital;
    /**
     * The list is stored and returned by reference; it may be null or empty, and duplicates are
     * kept as given.
     */
    private List<String> tel;
    /**
     * Independent of tel: setting either one leaves the other unchanged, so a non-empty list can
     * sit beside a false flag.
     */
    private boolean telValid;
    private String tips;
    private String updateTime;
    private String viewCount;
    private String webSite;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEstablishmentTime() {
        return establishmentTime;
    }

    public void setEstablishmentTime(String establishmentTime) {
        this.establishmentTime = establishmentTime;
    }

    public String getHonestScore() {
        return honestScore;
    }

    public void setHonestScore(String honestScore) {
        this.honestScore = honestScore;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public List<String> getTel() {
        return tel;
    }

    public void setTel(List<String> tel) {
        this.tel = tel;
    }

    /**
     * The boolean getter uses the is prefix, while the int isCollected above uses getIsCollected.
     */
    public boolean isTelValid() {
        return telValid;
    }

    public void setTelValid(boolean telValid) {
        this.telValid = telValid;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
