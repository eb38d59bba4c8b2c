/*
 * Holds a response body that Gson fills from JSON: the top-level key "list" becomes a list of
 * ChanalInfo entries, and each entry carries five plain strings for an icon, a link and a second
 * title, description and picture. Nothing is parsed or checked. Every value arrives as the JSON
 * gave it, and any key the JSON leaves out stays null.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserChanalResponse {

    /**
     * Null when the JSON has no "list" key, while an empty JSON array gives an empty list, so
     * callers must handle both.
     */
    @SerializedName("list")
    private List<ChanalInfo> list;

    public List<ChanalInfo> getList() {
        return list;
    }

    public void setList(List<ChanalInfo> list) {
        this.list = list;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class ChanalInfo {

        @SerializedName("icon")
        private String icon;
        @SerializedName("link")
        private String link;
        @SerializedName("secondTitle")
        private String secondTitle;
        @SerializedName("secondDesc")
        private String secondDesc;
        @SerializedName("secondPic")
        private String secondPic;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getSecondTitle() {
            return secondTitle;
        }

        public void setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
        }

        public String getSecondDesc() {
            return secondDesc;
        }

        public void setSecondDesc(String secondDesc) {
            this.secondDesc = secondDesc;
        }

        public String getSecondPic() {
            return secondPic;
        }

        public void setSecondPic(String secondPic) {
            this.secondPic = secondPic;
        }
    }
}
