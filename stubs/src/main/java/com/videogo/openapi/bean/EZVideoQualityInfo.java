// Stand-in for the EZVIZ SDK's EZVideoQualityInfo (com.videogo, not served by any registry): one
// picture quality a camera offers.
package com.videogo.openapi.bean;

import java.io.Serializable;

public class EZVideoQualityInfo implements Serializable {

    private int videoLevel;
    private String videoQualityName;

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public void setVideoQualityName(String videoQualityName) {
        this.videoQualityName = videoQualityName;
    }
}
