/*
 * Mutable bean for one video entry, with a stream name, URL, time, type and obs value behind plain
 * getters and setters. XmlBean keeps a static list of these.
 */
package com.zalrerex.cloudlivepublish.model.bean.xml;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class XmlVideoBean {
    private int obs;

    private String streamName;

    /**
     * A float, unlike the int type and obs fields; nothing here ties it to the root bean's
     * totalTime.
     */
    private float time;

    private int type;

    private String url;

    public int getObs() {
        return this.obs;
    }

    public String getStreamName() {
        return this.streamName;
    }

    public float getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setObs(int obs) {
        this.obs = obs;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
