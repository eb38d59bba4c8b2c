/*
 * Models one configuration of inserted videos as Gson reads it from JSON, with an int enable flag,
 * a name, plain video ids, video entries and a config block with skip settings. objectFromData is
 * the one parsing entry point, and the getters and setters store and return the same list and bean
 * references without copying them. Each nested bean mirrors one level of the JSON, so the skip
 * flag is read along config, then tipVideoSkip, then enable.
 */
package com.zalrerex.sdk.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 插片视频数据
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")

public class TipVideoData {

    private int enable;
    private String name;
    private List<String> videoIds;
    private List<VideoListBean> videoList;
    private ConfigBean config;

    /**
     * Null or empty text gives a new instance with enable 0 and every reference field null, not
     * null itself, so callers still need null checks on the lists and config. Any other text goes
     * straight to Gson, which throws JsonSyntaxException when it is malformed.
     */
    public static TipVideoData objectFromData(String str) {
        if (TextUtils.isEmpty(str)) {
            return new TipVideoData();
        }
        return new Gson().fromJson(str, TipVideoData.class);
    }

    public ConfigBean getConfig() {
        return config;
    }

    public int getEnable() {
        return enable;
    }

    public String getName() {
        return name;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoIds(List<String> videoIds) {
        this.videoIds = videoIds;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * One element of videoList, with duration kept as text and url as a list, so a single entry
     * can carry several URLs.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class VideoListBean {

        private String duration;

        private List<String> url;

        public String getDuration() {
            return duration;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class ConfigBean {

        private TipVideoSkipBean tipVideoSkip;

        public TipVideoSkipBean getTipVideoSkip() {
            return tipVideoSkip;
        }

        public void setTipVideoSkip(TipVideoSkipBean tipVideoSkip) {
            this.tipVideoSkip = tipVideoSkip;
        }

        /**
         * Skip settings found under config.tipVideoSkip; its enable and name share key names with
         * the outer class but are separate values.
         */
        @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
        public static class TipVideoSkipBean {
            private int enable;
            private String name;

            public int getEnable() {
                return enable;
            }

            public String getName() {
                return name;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
