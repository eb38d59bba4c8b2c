/*
 * Extends the streaming library's configuration with process-wide static settings and a
 * per-instance orientation that defaults to portrait. obtain() builds an instance preset for a
 * 1280x720, 15 fps back-camera stream at 1,024,000 bit/s.
 */
package com.zalrerex.livepublish.config;

import android.hardware.Camera;

import com.zalrerex.livestreaming.model.RESConfig;
import com.zalrerex.livestreaming.model.Size;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class PublishConfig extends RESConfig {
    public static String appId = "";
    public static String uniqid = "";
    public static String accessKey = "";
    public static boolean isMediaMuxer = true;
    public static String vdoid = "0";
    public static int type = 1000;

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class OrientationMode {
        public static final int PORTRAIT = 1;
        public static final int LANDSCAPE = 2;
    }

    //视频采集端初始化接口
    public static PublishConfig obtain() {
        PublishConfig config = new PublishConfig();
        config.setFilterMode(2);
        //选择渲染器
        config.setRenderingMode(1);
        config.setTargetVideoSize(new Size(1280, 720));
        //设置视频fps
        config.setVideoFPS(15);
        //设置视频关键帧间隔
        config.setVideoGOP(2);
        config.setVideoBufferQueueNum(5);
        //设置视频比特率
        config.setBitRate(1024 * 1000);
        config.setPrintDetailMsg(false);
        config.setDefaultCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        config.setBackCameraDirectionMode(16);
        config.setFrontCameraDirectionMode(16);
        return config;
    }

    /**********设置一些自定义的默认配置参数**********/
    protected int orientation = OrientationMode.PORTRAIT;

    public int getKBitRate() {
        // Integer division by 1024, so obtain()'s 1,024,000 reads back as exactly 1000, while a
        // rate of 1500 truncates to 1.
        return getBitRate() / 1024;
    }

    public void setKBitRate(int kBitRate) {
        // Shifting left by 10 multiplies by 1024, so setKBitRate(1000) stores 1,024,000; inputs
        // above 2,097,151 exceed the int range.
        this.setBitRate(kBitRate << 10);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
