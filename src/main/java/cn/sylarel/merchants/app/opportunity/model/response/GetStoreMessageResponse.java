/*
 * Receives the store profile returned by getShopMessage. It holds plain string fields read from
 * the JSON keys named in each annotation, plus a list of category labels held as sysCates items.
 * Each field stays null when its key is absent from the response.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class GetStoreMessageResponse {

    @SerializedName("mainBrand")
    private String mainBrand;

    @SerializedName("mainSell")
    private String mainSell;

    @SerializedName("link")
    private String link;

    @SerializedName("mgrPeriod")
    private String mgrPeriod;

    @SerializedName("mgrType")
    private String mgrType;

    /**
     * Held as a single string; nothing here splits it into separate items.
     */
    @SerializedName("factoryPics")
    private String factoryPics;

    /**
     * The JSON key is "sysCates" but the Java field and accessors use sysCate. Renaming the field
     * does not affect parsing as long as the annotation stays.
     */
    @SerializedName("sysCates")
    private List<sysCates> sysCate;

    @SerializedName("sellChannel")
    private String sellChannel;

    public List<sysCates> getSysCate() {
        return sysCate;
    }

    public void setSysCate(List<sysCates> sysCate) {
        this.sysCate = sysCate;
    }

    public String getMainSell() {
        return mainSell;
    }

    public void setMainSell(String mainSell) {
        this.mainSell = mainSell;
    }

    public String getMainBrand() {
        return mainBrand;
    }

    public void setMainBrand(String mainBrand) {
        this.mainBrand = mainBrand;
    }

    public String getMgrPeriod() {
        return mgrPeriod;
    }

    public void setMgrPeriod(String mgrPeriod) {
        this.mgrPeriod = mgrPeriod;
    }

    public String getMgrType() {
        return mgrType;
    }

    public void setMgrType(String mgrType) {
        this.mgrType = mgrType;
    }

    public String getFactoryPics() {
        return factoryPics;
    }

    public void setFactoryPics(String factoryPics) {
        this.factoryPics = factoryPics;
    }

    public String getSellChannel() {
        return sellChannel;
    }

    public void setSellChannel(String sellChannel) {
        this.sellChannel = sellChannel;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * One category label. The letters do not follow the Java names: Gson maps key "v" to labelCode
     * and "n" to labelValue, so {"v":"12","n":"Shoes"} gives labelCode "12" and labelValue
     * "Shoes".
     */
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public class sysCates{
        @SerializedName("v")
        private String labelCode;
        @SerializedName("n")
        private String labelValue;

        public String getLabelValue() {
            return labelValue;
        }

        public void setLabelValue(String labelValue) {
            this.labelValue = labelValue;
        }

        public String getLabelCode() {
            return labelCode;
        }

        public void setLabelCode(String labelCode) {
            this.labelCode = labelCode;
        }
    }

}
