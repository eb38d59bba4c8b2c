/*
 * Holds a flower's timing and count; SerializedName maps the snake_case time keys, while amount is
 * read from a key of its own name.
 */
package com.zalrerex.sdk.module;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 花朵
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class Flower implements Serializable {
    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = -4829113423366696274L;

    @SerializedName("time_interval")
    public int timeInterval; // 间隔时间
    @SerializedName("pass_time")
    public int passTime; // 已过时间
    @SerializedName("left_time")
    public int leftTime; // 剩余时间
    public int amount; // 数量

}
