/*
 * Bundles string tags, free-form extras and an optional UploadConfig for one report. The upload
 * URL is read through the config rather than stored separately.
 */
package com.netease.nimlib.apm.report;

import com.netease.nimlib.apm.event.model.UploadConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class ReportData {

    private Map<String, String> tags = null;

    private Map<String, Object> extras = null;

    private UploadConfig config = null;

    /**
     * Returns null when no config has been set, so callers must handle a missing URL.
     */
    public String getUploadUrl() {
        return config == null ? null : config.getUrl();
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public UploadConfig getConfig() {
        return config;
    }

    public void setConfig(UploadConfig config) {
        this.config = config;
    }
}
