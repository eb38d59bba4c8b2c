/*
 * Describes a stream's encoding setup parsed from JSON: a primary bitrate, size and frame rate,
 * plus a list of selectable bitrate presets. Each preset is read through getters, and only its
 * selection flag can be changed afterwards.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class StreamSetting implements Serializable {
    private static final long serialVersionUID = -5362403811930501509L;

    public int bitrate;
    public int width;
    public int height;
    public int fps;
    public int pushStatsInterval;
    /**
     * The JSON key "bitrateConfig" fills this list; if the key is absent the list stays null.
     */
    @SerializedName(value = "bitrateConfig")
    public List<BitrateConfig> bitrateConfigList;

    /**
     * Builds a fresh Gson on each call, and malformed JSON throws Gson's JsonSyntaxException.
     */
    public static StreamSetting objectFromData(String str) {
        return new Gson().fromJson(str, StreamSetting.class);
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class BitrateConfig implements Serializable {
        private int bitrate;
        private int width;
        private int height;
        private int fps;
        private String desc;
        /**
         * The JSON key is "default", which is a Java keyword, so it is mapped onto this field name
         * instead.
         */
        @SerializedName(value = "default")
        private int select;

        public int getBitrate() {
            return bitrate;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFps() {
            return fps;
        }

        public String getDesc() {
            return desc;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

    }
}
