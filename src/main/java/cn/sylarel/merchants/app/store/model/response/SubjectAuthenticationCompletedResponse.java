/*
 * Holds the subject-verification result that Gson builds from JSON, with each field bound to its
 * JSON key by SerializedName. The outer object carries the subject's identity and business-license
 * fields plus a list of shop entries. Each entry in that list is a GetVoList, which adds a
 * selection flag kept only in memory. Any key missing from the JSON leaves its field null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class SubjectAuthenticationCompletedResponse implements Serializable {
    /**
     * organizationType 主体类型
     */
    @SerializedName("organizationType")
    private String organizationType;
    /*个人证件姓名*/
    @SerializedName("legalPersonIdCardName")
    private String legalPersonIdCardName;
    /*个人证件号*/
    @SerializedName("idCardNumber")
    private String idCardNumber;
    /*营业执照号*/
    @SerializedName("businessLicenseNumber")
    private String businessLicenseNumber;
    /*企业名称*/
    @SerializedName("businessLicenseCompanyName")
    private String businessLicenseCompanyName;
    /*法人证件类型*/
    @SerializedName("legalPersonIdCardType")
    private String legalPersonIdCardType;

    /**
     * Stays null when the JSON has no voList key, so callers must check for null before iterating.
     */
    @SerializedName("voList")
    private List<GetVoList> voList;

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getLegalPersonIdCardName() {
        return legalPersonIdCardName;
    }

    public void setLegalPersonIdCardName(String legalPersonIdCardName) {
        this.legalPersonIdCardName = legalPersonIdCardName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getBusinessLicenseCompanyName() {
        return businessLicenseCompanyName;
    }

    public void setBusinessLicenseCompanyName(String businessLicenseCompanyName) {
        this.businessLicenseCompanyName = businessLicenseCompanyName;
    }

    public String getLegalPersonIdCardType() {
        return legalPersonIdCardType;
    }

    public void setLegalPersonIdCardType(String legalPersonIdCardType) {
        this.legalPersonIdCardType = legalPersonIdCardType;
    }

    /**
     * Hands out the stored list itself, not a copy, so changes made through it (such as an entry's
     * selection) are seen by every holder of this response.
     */
    public List<GetVoList> getVoList() {
        return voList;
    }

    /**
     * Stores the given reference as is; later changes to the caller's list show through this
     * object.
     */
    public void setVoList(List<GetVoList> voList) {
        this.voList = voList;
    }

    /**
     * One shop entry in voList, filled from JSON by Gson except for the selection flag.
     */
    @ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
    public static class GetVoList {
        @SerializedName("shopName")
        private String shopName;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("iconUrl")
        private String iconUrl;
        @SerializedName("maskId")
        private String maskId;

        /**
         * Marked transient, so Gson neither reads nor writes it and Java serialization skips it.
         * Every deserialized entry therefore starts unselected, and a selection made in memory is
         * lost on any round trip.
         */
        private transient boolean isSelect = false;

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Changes only this in-memory flag; nothing else in the response is touched.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getMaskId() {
            return maskId;
        }

        public void setMaskId(String maskId) {
            this.maskId = maskId;
        }
    }
}
