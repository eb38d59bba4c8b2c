/*
 * Holds one RTMP push entry from the InitCourseGson reply: CDN name, host, type, pushProxy,
 * speed-line proxies and an optional RtmpProxy. Parsed through InitCourseGson, rtmpProxy comes
 * from that class's adapter. In that case only its id is filled, and a non-object value leaves it
 * null.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.model.bean.SpeedLine;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtmpConfig {
    private String cdn;
    private String host;
    /**
     * Element type SpeedLine is shared with LiveGson's proxys list.
     */
    private List<SpeedLine> proxys;
    private int pushProxy;
    private RtmpProxy rtmpProxy;
    private int type;

    /**
     * Returns a RtmpProxy, not a RtmpConfig, and uses a default Gson without the InitCourseGson
     * adapter. All proxy fields are read, and a non-object input throws.
     */
    public static RtmpProxy objectFromData(String str) {
        return new Gson().fromJson(str, RtmpProxy.class);
    }


    public String getCdn() {
        return this.cdn;
    }

    public String getHost() {
        return this.host;
    }

    public List<SpeedLine> getProxys() {
        return this.proxys;
    }

    public int getPushProxy() {
        return this.pushProxy;
    }

    public RtmpProxy getRtmpProxy() {
        return this.rtmpProxy;
    }

    public int getType() {
        return this.type;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setProxys(List<SpeedLine> proxys) {
        this.proxys = proxys;
    }

    public void setPushProxy(int pushProxy) {
        this.pushProxy = pushProxy;
    }

    public void setRtmpProxy(RtmpProxy rtmpProxy) {
        this.rtmpProxy = rtmpProxy;
    }

    public void setType(int type) {
        this.type = type;
    }


    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class RtmpProxy {
        public String id;
        public String ip;
        public String port;
        public String crypt;
        public String key;
        public int nocomp;
    }
}
