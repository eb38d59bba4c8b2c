/*
 * Declares a call to show a dislike dialog and a callback for the user's pick or cancel.
 */
package com.torvalia.adsdk.lib.interf;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 *
 * 广告不喜欢处理处理：
 * 用于处理Banner和信息流广告不喜欢的时候，popWindow不喜欢选择，点击某项，会选择的那一项和不喜欢
 *
 */

@ModuleAnnotation("ptgcore")
public interface PtgAdDislike {

    /**
     * 展示
     */
    void showDislikeDialog();


    /**
     * The callback gets the chosen item's position and value through onSelected, or onCancel when
     * no item is chosen.
     */
    void setDislikeInteractionCallback(DislikeInteractionCallback callback);


    /**
     * 不喜欢的点击事件监听
     */
    @ModuleAnnotation("ptgcore")
    interface DislikeInteractionCallback {
        /**
         * 当选择了具体不喜欢原因时进行回调
         */
        void onSelected(int position, String value);

        /**
         * 取消时回调
         */
        void onCancel();

    }
}
