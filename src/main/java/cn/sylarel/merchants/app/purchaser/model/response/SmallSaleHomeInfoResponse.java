/*
 * Holds a JSON response that Gson fills through the @SerializedName keys: a list of category
 * entries, a list of service entries, a cart flag and a search URL. Gson sets the fields by
 * reflection, and the getters and setters only read and write them, with no checks or copies. Any
 * key missing from the JSON leaves its field at the Java default: null for the lists and the
 * string, false for showCart. Each nested class follows the same pattern, so callers should
 * null-check the lists before they iterate.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleHomeInfoResponse {
    /**
     * Stays null, not empty, when the key is absent. Each element is built as a CpCateFrontVOs
     * from one JSON object.
     */
    @SerializedName("cpCateFrontVOs")
    private List<CpCateFrontVOs> cpCateFrontVOs;
    @SerializedName("cpServices")
    private List<CpServices> cpServices;
    /**
     * A primitive, so a missing key and an explicit false look the same to callers.
     */
    @SerializedName("showCart")
    private boolean showCart;
    @SerializedName("searchUrl")
    private String searchUrl;

    public List<CpCateFrontVOs> getCpCateFrontVOs() {
        return cpCateFrontVOs;
    }

    public void setCpCateFrontVOs(List<CpCateFrontVOs> cpCateFrontVOs) {
        this.cpCateFrontVOs = cpCateFrontVOs;
    }

    public List<CpServices> getCpServices() {
        return cpServices;
    }

    public void setCpServices(List<CpServices> cpServices) {
        this.cpServices = cpServices;
    }

    public boolean isShowCart() {
        return showCart;
    }

    public void setShowCart(boolean showCart) {
        this.showCart = showCart;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    /**
     * Static, so Gson and callers can create it without an enclosing SmallSaleHomeInfoResponse. It
     * carries only the id and display name pair sent for each category entry.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CpCateFrontVOs {
        @SerializedName("secondCateId")
        private String secondCateId;
        @SerializedName("cpCateFrontName")
        private String cpCateFrontName;

        public String getSecondCateId() {
            return secondCateId;
        }

        public void setSecondCateId(String secondCateId) {
            this.secondCateId = secondCateId;
        }

        public String getCpCateFrontName() {
            return cpCateFrontName;
        }

        public void setCpCateFrontName(String cpCateFrontName) {
            this.cpCateFrontName = cpCateFrontName;
        }
    }

    /**
     * One service entry. The three need* flags default to false when absent, so a service with no
     * flags imposes no requirement.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CpServices {
        //是否需要登录才能操作
        @SerializedName("needLogin")
        private boolean needLogin;
        //是否需要店铺
        @SerializedName("needOpenShop")
        private boolean needOpenShop;
        //是否需要认证
        @SerializedName("needAuth")
        private boolean needAuth;
        /**
         * Stays 0 when the key is absent. This class never interprets the value, so any mapping
         * from type to behaviour lives with the caller.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("name")
        private String name;
        @SerializedName("desc")
        private String desc;
        @SerializedName("icon")
        private String icon;
        @SerializedName("url")
        private String url;
        /**
         * Pairs with sideMarkValue. Both are stored as sent, and a missing key gives 0 here and
         * null there.
         */
        @SerializedName("sideMarkType")
        private int sideMarkType;
        @SerializedName("sideMarkValue")
        private String sideMarkValue;

        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public boolean isNeedOpenShop() {
            return needOpenShop;
        }

        public void setNeedOpenShop(boolean needOpenShop) {
            this.needOpenShop = needOpenShop;
        }

        public boolean isNeedAuth() {
            return needAuth;
        }

        public void setNeedAuth(boolean needAuth) {
            this.needAuth = needAuth;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getSideMarkType() {
            return sideMarkType;
        }

        public void setSideMarkType(int sideMarkType) {
            this.sideMarkType = sideMarkType;
        }

        public String getSideMarkValue() {
            return sideMarkValue;
        }

        public void setSideMarkValue(String sideMarkValue) {
            this.sideMarkValue = sideMarkValue;
        }
    }
}
