package cn.sylarel.merchants.app.yiqicha.util;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class EZUtils {

    private EZUtils() {
    }

    /** The camera at the given index of the device's camera list, or null when there is none. */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int index) {
        if (deviceInfo == null) {
            return null;
        }
        List<EZCameraInfo> list = deviceInfo.getCameraInfoList();
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
