/*
 * Stores the canvas size that subclass strategies split into regions: pixel sizes when the type is
 * "agora", otherwise a 1 by 1 canvas, so regions come out as fractions of it.
 */
package com.zalrerex.cloudlivepublish.rtc.layout;

import android.text.TextUtils;

import com.zalrerex.rtc.openlive.model.RtcVideoCompositingLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public abstract class BaseTranscodingLayoutStrategy implements TranscodingLayoutStrategy<ArrayList<RtcVideoCompositingLayout.Region>> {

    protected double width;
    protected double height;

    /**
     * Height comes first here, the reverse of the three-argument constructor, and both values are
     * stored as given.
     */
    public BaseTranscodingLayoutStrategy(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public BaseTranscodingLayoutStrategy(String type, int width, int height) {
        this.width = 1f;
        this.height = 1f;
        // agora 使用像素坐标，其他类型使用归一化坐标
        if (TextUtils.equals("agora", type)) {
            this.width = width;
            this.height = height;
        }
    }

    @Override
    public abstract ArrayList<RtcVideoCompositingLayout.Region> updateLayout(ArrayList<RtcVideoCompositingLayout.Region> userList);
}
