/*
 * A serializable product record whose members are all Strings except type. It has no logic, and
 * each member is null until its setter runs.
 */
package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;

public class BeltSourceProduct implements Serializable {
    private String id;
    private String link;
    /**
     * Kept as text, so a caller that compares order sizes must parse it first; for example, "10"
     * sorts before "9" as a string.
     */
    private String minOrderQuantity;
    private String name;
    private String picUrl;
    private String price;
    /**
     * A boxed Integer, so it can be null. Assigning it to an int when it is unset throws a
     * NullPointerException.
     */
    private Integer type;
    private String videoTag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMinOrderQuantity() {
        return minOrderQuantity;
    }

    public void setMinOrderQuantity(String minOrderQuantity) {
        this.minOrderQuantity = minOrderQuantity;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }
}
