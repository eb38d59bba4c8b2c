/*
 * Plain mutable holder for one share's content, filled through setters or the two-argument
 * constructor and read back through getters. Its only fields are Strings and an int, and it is
 * Serializable, so it can be passed whole in an Intent extra or a Bundle.
 */
package cn.sylarel.merchants.lib.share;

import java.io.Serializable;

/**
 * What is shared: title, text, the page (titleUrl; url and site for some channels), the picture
 * (imageUrl, or a local imagePath), the poster picture (shareImage) and the kind of share (type).
 */
public class ShareInfo implements Serializable {

    private String title;
    private String text;
    private String titleUrl;
    private String imageUrl;
    private String imagePath;
    private String shareImage;
    /**
     * site, siteUrl and url have setters but no getters, so their values leave the object only
     * through serialization.
     */
    private String site;
    private String siteUrl;
    private String url;
    /**
     * type stays 0 until setType is called, and no values for it are defined here.
     */
    private int type;

    public ShareInfo() {
    }

    /**
     * Leaves every other field null and type 0.
     */
    public ShareInfo(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
