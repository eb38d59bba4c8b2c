/*
 * Serializable shop info from the server: vo nests the shop name, phone and address, isShow is an
 * integer flag and isModify is a boolean. Gson reads the fields directly, so the JSON keys come
 * from the @SerializedName values, not from the accessor names.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("lib.base")
public class ShopInfoResponse implements Serializable {

    @SerializedName("vo")
    private VoInfo	vo;
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("isModify")
    private boolean isModify;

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

    /**
     * The accessors use the bean name modify, while the field and its JSON key are isModify;
     * renaming one side does not rename the other.
     */
    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    @ModuleAnnotation("lib.base")
    public static class VoInfo {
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
