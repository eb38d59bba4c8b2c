/*
 * Models a single page header: title, picUrl, cornerMarker and tabFontColor strings, four share
 * strings, and a list of Labels that each carry an id and a name. All values are kept exactly as
 * given; nothing here parses colors or links, and unset fields read as null.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class ShopModelTwoResponse implements Serializable {
    private String cornerMarker;
    /**
     * Label order is the order in which the list was set, and nothing removes labels with
     * duplicate ids.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoResponse.Labels> labels;
    private String picUrl;
    /**
     * The four share fields are independent, so setting one never fills the others.
     */
    private String shareDesc;
    private String shareIcon;
    private String shareLink;
    private String shareTitle;
    /**
     * Kept as a raw String; this class does no parsing, so a null or malformed value passes
     * straight to whatever converts it.
     */
    private String tabFontColor;
    private String title;

    public String getCornerMarker() {
        return cornerMarker;
    }

    public void setCornerMarker(String cornerMarker) {
        this.cornerMarker = cornerMarker;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoResponse.Labels> getLabels() {
        return labels;
    }

    public void setLabels(List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoResponse.Labels> labels) {
        this.labels = labels;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getTabFontColor() {
        return tabFontColor;
    }

    public void setTabFontColor(String tabFontColor) {
        this.tabFontColor = tabFontColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Ids are strings, so matching a label by id uses equals, not ==.
     */
    public static class Labels implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
