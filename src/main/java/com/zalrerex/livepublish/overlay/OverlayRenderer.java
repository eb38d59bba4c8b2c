package com.zalrerex.livepublish.overlay;

import android.graphics.Canvas;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 叠加显示的image
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OverlayRenderer {

    /**
     * 初始化
     * @param width
     * @param height
     */
    void init(int width, int height);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 绘制
     * @param target
     */
    void draw(Canvas target);
}
