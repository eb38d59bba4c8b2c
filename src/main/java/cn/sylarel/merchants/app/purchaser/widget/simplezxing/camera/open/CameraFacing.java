package cn.sylarel.merchants.app.purchaser.widget.simplezxing.camera.open;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 调用哪一个相机
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public enum CameraFacing {

    /**
     * 后置相机
     */
    BACK,

    /**
     * 前置相机
     */
    FRONT

}
