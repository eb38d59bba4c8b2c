/*
 * Models a navigation icon configuration with a list of IconEntity entries from navigateIcons and
 * a list of background picture strings from bgPics, both filled by Gson. Each IconEntity pairs a
 * code and name with one picture for the unselected state and one for the selected state. The
 * constants form two groups by prefix, and nothing in this class compares them to anything.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("lib.base")
public class MainIconResponse implements Serializable {
    /**
     * Store-side codes; an IconEntity code is a parsed string, so a match with one of these needs
     * equals, not ==.
     */
    public static final String CODE_STORE_USER = "suppliers";
    public static final String CODE_STORE_MESSAGE = "message";
    public static final String CODE_STORE_OPPORTUNITY = "marketService";
    public static final String CODE_STORE_YIQICHA = "forum";
    public static final String CODE_STORE_SHOP = "shop";
    /**
     * Purchaser-side codes; adding one here does not affect parsing, because code is read as a
     * free string.
     */
    public static final String CODE_PURCHASER_USER = "buyers";
    public static final String CODE_PURCHASER_SEARCH = "attention";
    public static final String CODE_PURCHASER_ORDER = "purchaseOrder";
    public static final String CODE_PURCHASER_MAIN = "index";
    public static final String CODE_PURCHASER_QIUGOU = "buying";
    @SerializedName("navigateIcons")
    private List<IconEntity> navigateIcons;
    @SerializedName("bgPics")
    private List<String> bgPics;

    public List<String> getBgPics() {
        return bgPics;
    }

    public void setBgPics(List<String> bgPics) {
        this.bgPics = bgPics;
    }

    /**
     * getList and setList back the navigateIcons field; Gson binds through the field, so these
     * accessor names do not affect parsing.
     */
    public List<IconEntity> getList() {
        return navigateIcons;
    }

    public void setList(List<IconEntity> navigateIcons) {
        this.navigateIcons = navigateIcons;
    }

    /**
     * Static nested, so instances need no enclosing MainIconResponse; each field stays null when
     * its key is missing.
     */
    @ModuleAnnotation("lib.base")
    public static class IconEntity implements Serializable {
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
