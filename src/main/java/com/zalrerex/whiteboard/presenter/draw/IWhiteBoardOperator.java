package com.zalrerex.whiteboard.presenter.draw;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 白板操作交互接口
 */
@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public interface IWhiteBoardOperator {
    /**
     * 撤销最后一次绘制
     */
    void undoDrawable();

    /**
     * 恢复最后一次撤销的图形
     */
    void redoDrawable();

    /**
     * 设置画笔粗细
     *
     * @param width 画笔粗细
     */
    void setStrokeWidth(int width);

    /**
     * 设置画笔颜色
     *
     * @param color 颜色值
     */
    void setPaintColor(int color);

    /**
     * 设置绘图类型
     * @param type 绘图类型
     */
    void setDrawType(int type);

    /**
     * 设置文字大小
     *
     * @param size 文字大小
     */
    void setTextSize(int size);
}
