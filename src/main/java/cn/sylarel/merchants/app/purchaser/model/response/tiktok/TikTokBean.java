/*
 * A serializable record of twelve String members, covering the product, its shop and a video URL.
 * It has no logic, and every member is null until its setter runs.
 */
package cn.sylarel.merchants.app.purchaser.model.response.tiktok;

import java.io.Serializable;

public class TikTokBean implements Serializable {
    private String id;
    /**
     * isAttention and isCollection are Strings, not booleans, so callers must compare their text
     * and handle null. Nothing here converts them, and their accepted values are not listed in
     * this class.
     */
    private String isAttention;
    private String isCollection;
    private String link;
    private String name;
    private String picUrl;
    private String price;
    private String shareTitle;
    private String shopIcon;
    private String shopId;
    /**
     * A String here, whereas BeltSourceProduct keeps its type as an Integer. Code that moves
     * values between the two classes must convert between text and number.
     */
    private String type;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
