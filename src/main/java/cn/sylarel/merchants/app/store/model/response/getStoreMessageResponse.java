/*
 * Gson model for a store's profile: a list of category label pairs plus several String fields.
 * Each sysCates entry binds the JSON keys v and n to labelCode and labelValue, and the list comes
 * from the key sysCates into the field sysCate. Because the Java names differ from the JSON names,
 * only the @SerializedName values fix the mapping, so renaming a field is harmless but changing an
 * annotation breaks reading.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class getStoreMessageResponse {
    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * getStoreMessageResponse. Its name has the same spelling as the JSON key, but it is the
     * element type, not the field.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public class sysCates {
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

    @SerializedName("sysCates")
    private List<sysCates> sysCate;
    @SerializedName("mainSell")
    private String mainSell;
    @SerializedName("mainBrand")
    private String mainBrand;
    @SerializedName("mgrPeriod")
    private String mgrPeriod;
    @SerializedName("mgrType")
    private String mgrType;
    /**
     * A single String rather than a list, so any pictures arrive in one text value whose format is
     * not parsed here.
     */
    @SerializedName("factoryPics")
    private String factoryPics;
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
}
