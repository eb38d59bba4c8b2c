/*
 * Gson model for shop display data: a nested VoInfo with shop name, phone and address, plus the
 * isShow, isModify and authType values. Both the outer class and VoInfo implement Serializable,
 * which Java serialization needs because vo is a non-transient field.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ShopInfoResponse implements Serializable {
    @SerializedName("vo")
    private VoInfo vo;
    /**
     * isShow and authType are primitive ints and read 0 when their keys are absent.
     */
    @SerializedName("isShow")
    private int isShow;
    /**
     * Gson binds by field, so the JSON key stays isModify even though the accessors are named
     * isModify() and setModify().
     */
    @SerializedName("isModify")
    private boolean isModify;
    @SerializedName("authType")
    private int authType;

    public VoInfo getVo() {
        return vo;
    }

    public void setVo(VoInfo vo) {
        this.vo = vo;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * Must stay Serializable: serializing a ShopInfoResponse whose vo is not null would otherwise
     * throw NotSerializableException.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class VoInfo implements Serializable {
        @SerializedName("shopName")
        private String shopName;
        @SerializedName("tel")
        private String tel;
        @SerializedName("shopAddress")
        private String shopAddress;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }
    }
}
