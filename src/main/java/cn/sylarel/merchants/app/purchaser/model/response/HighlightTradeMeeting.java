/*
 * Holds one trade meeting for display: a title, a photo and a link. Each is a string stored as
 * given and null until set.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

public class HighlightTradeMeeting implements Serializable {
    private String linkUrl;
    private String showPhoto;
    private String title;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getShowPhoto() {
        return showPhoto;
    }

    public void setShowPhoto(String showPhoto) {
        this.showPhoto = showPhoto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
