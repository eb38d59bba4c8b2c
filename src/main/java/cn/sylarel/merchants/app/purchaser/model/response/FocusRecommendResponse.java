/*
 * Holds a list of recommended stores that Gson reads from the key priseSupplierVOs. Each entry is
 * a StoreBean of shop details plus an isFocused flag. Every field is a plain value with a getter
 * and setter and no logic, so the list is kept as received and callers only change what they set.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusRecommendResponse {

    /**
     * Null when the key is absent, so callers should check for null before iterating.
     */
    @SerializedName("priseSupplierVOs")
    private List<StoreBean> priseSupplierVOs;


    public List<StoreBean> getPriseSupplierVOs() {
        return priseSupplierVOs;
    }

    public void setPriseSupplierVOs(List<StoreBean> priseSupplierVOs) {
        this.priseSupplierVOs = priseSupplierVOs;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class StoreBean {

        @SerializedName("shopId")
        private String shopId;
        @SerializedName("shopIcon")
        private String shopIcon;
        @SerializedName("shopName")
        private String shopName;
        @SerializedName("mainSell")
        private String mainSell;
        /**
         * This field is a boolean, while SearchStoreRequest sends its authStatus as an int; they
         * are separate fields of different types.
         */
        @SerializedName("authStatus")
        private boolean authStatus;
        @SerializedName("iconUrl")
        private String iconUrl;
        /**
         * Width and height are ints that stay 0 when their keys are absent, so a caller that
         * derives an aspect ratio from them must guard against dividing by 0.
         */
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;
        @SerializedName("link")
        private String link;

        /**
         * This field has no SerializedName, so Gson still binds it by its own name isFocused and
         * leaves it false when that key is missing. setFocused lets callers change it after
         * parsing.
         */
        private boolean isFocused;


        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getMainSell() {
            return mainSell;
        }

        public void setMainSell(String mainSell) {
            this.mainSell = mainSell;
        }

        public boolean isAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(boolean authStatus) {
            this.authStatus = authStatus;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isFocused() {
            return isFocused;
        }

        public void setFocused(boolean focused) {
            isFocused = focused;
        }
    }
}
