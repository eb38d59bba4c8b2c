/*
 * Holds background picture URLs and a list of navigation icons, each with a code, a name and two
 * picture URLs, read by Gson under the annotated keys; the public String constants hold code
 * values split into a buyer set and a store set.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MainIconResponse implements Serializable {

    /**
     * "buyers": "买家端用户中心",
     * "index": "买家端首页",
     * "attention": "买家端关注",
     * "buying": "买家端求购",
     * "purchaseOrder": "买家端采购单",
     */
    public static final String CODE_PURCHASER_USER = "buyers";
    public static final String CODE_PURCHASER_MAIN = "index";
    /**
     * Constant names do not follow their values, for example CODE_PURCHASER_SEARCH holds
     * "attention"; go by the values.
     */
    public static final String CODE_PURCHASER_SEARCH = "attention";
    public static final String CODE_PURCHASER_QIUGOU = "buying";
    public static final String CODE_PURCHASER_ORDER = "purchaseOrder";

    /**
     * "forum": "掌柜端易奇察",
     * "marketService": "掌柜端商机",
     * "shop": "掌柜端店铺",
     * "suppliers": "掌柜端用户中心",
     * "message":"消息"
     */
    public static final String CODE_STORE_YIQICHA = "forum";
    /**
     * These are compile-time constants, so Java inlines each use into the code that refers to
     * them; changing a value here needs that dependent code rebuilt.
     */
    public static final String CODE_STORE_OPPORTUNITY = "marketService";
    public static final String CODE_STORE_SHOP = "shop";
    public static final String CODE_STORE_USER = "suppliers";
    public static final String CODE_STORE_MESSAGE = "message";

    /**
     * Gson fills this from the "bgPics" key; it stays null when the key is absent, and the getter
     * returns the stored list, not a copy.
     */
    @SerializedName("bgPics")
    private List<String> bgPics;
    @SerializedName("navigateIcons")
    private List<IconEntity> navigateIcons;

    public List<String> getBgPics() {
        return bgPics;
    }

    public void setBgPics(List<String> bgPics) {
        this.bgPics = bgPics;
    }

    /**
     * The accessors are named getList and setList, but the JSON key stays "navigateIcons".
     * Renaming these methods does not change what is parsed.
     */
    public List<IconEntity> getList() {
        return navigateIcons;
    }

    public void setList(List<IconEntity> navigateIcons) {
        this.navigateIcons = navigateIcons;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class IconEntity implements Serializable {

        /**
         * Keys keep the spellings notChoisePic and choisePic; changing the spelling in an
         * annotation changes the key read, while renaming a field alone does not.
         */
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;
        @SerializedName("notChoisePic")
        private String notChoisePic;
        @SerializedName("choisePic")
        private String choisePic;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNotChoisePic() {
            return notChoisePic;
        }

        public void setNotChoisePic(String notChoisePic) {
            this.notChoisePic = notChoisePic;
        }

        public String getChoisePic() {
            return choisePic;
        }

        public void setChoisePic(String choisePic) {
            this.choisePic = choisePic;
        }
    }
}
