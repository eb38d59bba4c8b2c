/*
 * Gson model of a Dou pay order response. The order details arrive under the JSON key ssView and
 * are read into the nested DouOrder, beside a payJumpUrl string. Unlike DouCenterInfo, it does not
 * implement Serializable, so it cannot be put into a Serializable extra as it stands.
 */
package cn.sylarel.ai.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class DouPayOrder {

    /**
     * The Java name differs from the JSON key ssView. Renaming the field is harmless, but changing
     * the annotation value stops Gson from filling it.
     */
    @SerializedName("ssView")
    private DouOrder douOrder;
    /**
     * Kept exactly as the server sends it; nothing here checks its form or null.
     */
    @SerializedName("payJumpUrl")
    private String payJumpUrl;

    public DouOrder getDouOrder() {
        return douOrder;
    }

    public void setDouOrder(DouOrder douOrder) {
        this.douOrder = douOrder;
    }

    public String getPayJumpUrl() {
        return payJumpUrl;
    }

    public void setPayJumpUrl(String payJumpUrl) {
        this.payJumpUrl = payJumpUrl;
    }

    /**
     * Declared static so Gson can create it without an enclosing DouPayOrder instance. Each field
     * is tied to its own JSON key through SerializedName.
     */
    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public static class DouOrder {
        @SerializedName("aiCaidou")
        private String aiCaidou;
        /**
         * Read from the same JSON key as DouCombo.comboId.
         */
        @SerializedName("comboId")
        private String comboId;
        @SerializedName("title")
        private String title;
        @SerializedName("desc")
        private String desc;
        @SerializedName("icon")
        private String icon;
        /**
         * fee and promFee are both strings, and no relation between them is enforced, so the
         * caller parses and compares them.
         */
        @SerializedName("fee")
        private String fee;
        @SerializedName("promFee")
        private String promFee;

        public String getAiCaidou() {
            return aiCaidou;
        }

        public void setAiCaidou(String aiCaidou) {
            this.aiCaidou = aiCaidou;
        }

        public String getComboId() {
            return comboId;
        }

        public void setComboId(String comboId) {
            this.comboId = comboId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
}
