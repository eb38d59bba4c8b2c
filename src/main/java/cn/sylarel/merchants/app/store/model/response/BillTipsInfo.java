/*
 * Response model that groups three nested parts with one order id. It holds a list of Combo
 * entries with price strings, an ExtMap of flags and texts, and a list of IntroConfig entries with
 * a title, icon and description. Gson fills each nested object from the JSON key named in its
 * SerializedName. Every nested class is Serializable so the whole object can be written with Java
 * serialization.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class BillTipsInfo implements Serializable {
    @SerializedName("combo")
    private List<Combo> combo;
    @SerializedName("extMap")
    private ExtMap extMap;
    @SerializedName("introConfig")
    private List<IntroConfig> introConfig;
    @SerializedName("outOrderId")
    private String outOrderId;

    public List<Combo> getCombo() {
        return combo;
    }

    public void setCombo(List<Combo> combo) {
        this.combo = combo;
    }

    public ExtMap getExtMap() {
        return extMap;
    }

    public void setExtMap(ExtMap extMap) {
        this.extMap = extMap;
    }

    public List<IntroConfig> getIntroConfig() {
        return introConfig;
    }

    public void setIntroConfig(List<IntroConfig> introConfig) {
        this.introConfig = introConfig;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public static class Combo implements Serializable {
        /**
         * This is a primitive long, so a Combo whose JSON lacks comboId gets 0, which cannot be
         * told apart from a real id of 0. BillOrder.SsView keeps its comboId as a String instead.
         */
        @SerializedName("comboId")
        private long comboId;
        @SerializedName("desc")
        private String desc;
        /**
         * fee and promFee are kept as the server's text. This class does no parsing, so ordering
         * or subtracting them needs a conversion by the caller.
         */
        @SerializedName("fee")
        private String fee;
        @SerializedName("promFee")
        private String promFee;

        public long getComboId() {
            return comboId;
        }

        public void setComboId(long comboId) {
            this.comboId = comboId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getPromFee() {
            return promFee;
        }

        public void setPromFee(String promFee) {
            this.promFee = promFee;
        }
    }

    public static class ExtMap implements Serializable {
        /**
         * This defaults to false when the key is missing, the same as an explicit false.
         */
        @SerializedName("enableGoOnButton")
        private boolean enableGoOnButton;
        @SerializedName("goOnButtonText")
        private String goOnButtonText;
        /**
         * Stored as given; no check is made that it is a well-formed URL.
         */
        @SerializedName("openBillFreeTrialJumpUrl")
        private String openBillFreeTrialJumpUrl;

        public boolean isEnableGoOnButton() {
            return enableGoOnButton;
        }

        public void setEnableGoOnButton(boolean enableGoOnButton) {
            this.enableGoOnButton = enableGoOnButton;
        }

        public String getGoOnButtonText() {
            return goOnButtonText;
        }

        public void setGoOnButtonText(String goOnButtonText) {
            this.goOnButtonText = goOnButtonText;
        }

        public String getOpenBillFreeTrialJumpUrl() {
            return openBillFreeTrialJumpUrl;
        }

        public void setOpenBillFreeTrialJumpUrl(String openBillFreeTrialJumpUrl) {
            this.openBillFreeTrialJumpUrl = openBillFreeTrialJumpUrl;
        }
    }

    /**
     * Holds three display strings per entry. The list keeps the order of the JSON array.
     */
    public static class IntroConfig implements Serializable {
        @SerializedName("desc")
        private String desc;
        @SerializedName("icon")
        private String icon;
        @SerializedName("title")
        private String title;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
