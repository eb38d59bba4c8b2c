package com.zalrerex.cloudlivepublish.model;

import com.zalrerex.cloudlivepublish.model.gson.LiveGson;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The stream settings of the live in progress, from the start-live reply.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class MediaConfig {
    private final LiveGson.LiveData data;

    public MediaConfig(LiveGson.LiveData data) {
        this.data = data;
    }

    public String getLiveId() {
        return data.liveid;
    }

    /** The pull address of the current server. */
    public String getRtmpPullHost() {
        return data.rtmpServer == null ? null : data.rtmpServer.get;
    }

    /** The camera stream's id: the last part of the push path. */
    public String getRtmpID_Camera() {
        String path = data.rtmpPath;
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}
