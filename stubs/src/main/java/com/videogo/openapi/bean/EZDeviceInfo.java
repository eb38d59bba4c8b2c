// Stand-in for the EZVIZ SDK's EZDeviceInfo (com.videogo, not served by any registry): a camera
// device and its channels.
package com.videogo.openapi.bean;

import java.io.Serializable;
import java.util.List;

public class EZDeviceInfo implements Serializable {

    private int cameraNum;
    private List<EZCameraInfo> cameraInfoList;
    /**
     * These three fields have no getters in this stub, unlike the EZVIZ SDK's class, which exposes
     * them.
     */
    private String deviceSerial;
    private String deviceName;
    private int isEncrypt;

    public int getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(int cameraNum) {
        this.cameraNum = cameraNum;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public void setCameraInfoList(List<EZCameraInfo> cameraInfoList) {
        this.cameraInfoList = cameraInfoList;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }
}
