/*
 * Holds a jump target string, a picture string and a show flag, all plain stored values with no
 * checks.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

public class NewcomerPreferencesResponse implements Serializable {
    private String jumpUrl;
    private String picUrl;
    private boolean show;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The getter is named getShow rather than isShow, so code calling it by name must use this
     * spelling; the flag is false until setShow runs.
     */
    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
