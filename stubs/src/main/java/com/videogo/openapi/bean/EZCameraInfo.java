// Stand-in for the EZVIZ SDK's EZCameraInfo (com.videogo, not served by any registry): one camera
// channel of a device.
package com.videogo.openapi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EZCameraInfo implements Serializable {

    private int videoLevel;
    private String deviceSerial;
    private int cameraNo;
    private ArrayList<EZVideoQualityInfo> videoQualityInfos;

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public void setVideoQualityInfos(ArrayList<EZVideoQualityInfo> videoQualityInfos) {
        this.videoQualityInfos = videoQualityInfos;
    }
}
