package com.zalrerex.cloudlivepublish.model;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.model.bean.SpeedLine;
import com.zalrerex.cloudlivepublish.model.gson.LiveGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stream settings of the live in progress, from the start-live reply: the push servers (CDNs)
 * in order, the one in use, its push mode ("ip", "ngb" or "dns") and whether its proxy is used.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class MediaConfig {
    private final LiveGson.LiveData data;

    /** Counts the camera stream's restarts; part of each recording's name. */
    public int currentCameraVideIndex;
    private int cdnIndex;
    private boolean proxyed;
    private String pushMode;
    private final List<String> ngbIps = new ArrayList<>();
    private int ngbIndex;
    private String lastRtmpPushUrl;
    private String lastPushIP;

    public MediaConfig(LiveGson.LiveData data) {
        this.data = data;
        useServer(0);
        if (!TextUtils.isEmpty(data.rtmpMode)) {
            pushMode = data.rtmpMode;
        }
    }

    private void useServer(int index) {
        cdnIndex = index;
        LiveGson.LiveData.NewRtmpServerData server = getCurrentRtmpServerData();
        proxyed = server != null && server.pushProxy != 0;
        pushMode = server == null || TextUtils.isEmpty(server.pushMode) ? "dns" : server.pushMode;
        ngbIps.clear();
        ngbIndex = 0;
    }

    public LiveGson.LiveData.NewRtmpServerData getCurrentRtmpServerData() {
        List<LiveGson.LiveData.NewRtmpServerData> servers = data.rtmpServers;
        return servers == null || cdnIndex >= servers.size() ? null : servers.get(cdnIndex);
    }

    public String getPushMode() {
        return pushMode;
    }

    public void setPushMode(String pushMode) {
        this.pushMode = pushMode;
    }

    public boolean isProxyed() {
        return proxyed;
    }

    /** The same CDN without its proxy. */
    public void changeNoProxyCDN() {
        proxyed = false;
    }

    public boolean hasNextCDN() {
        return data.rtmpServers != null && cdnIndex + 1 < data.rtmpServers.size();
    }

    /** The next CDN, in its own push mode; the last one stays when there is none. */
    public void changeNextCDN() {
        if (hasNextCDN()) {
            useServer(cdnIndex + 1);
        }
    }

    public int getPushProxy() {
        LiveGson.LiveData.NewRtmpServerData server = getCurrentRtmpServerData();
        return server == null || !proxyed ? 0 : server.pushProxy;
    }

    public List<SpeedLine> getProxys() {
        LiveGson.LiveData.NewRtmpServerData server = getCurrentRtmpServerData();
        return server == null ? null : server.proxys;
    }

    public LiveGson.LiveData.RtmpProxy getRtmpProxy() {
        LiveGson.LiveData.NewRtmpServerData server = getCurrentRtmpServerData();
        return server == null ? null : server.rtmpProxy;
    }

    public String getCurrentQuic() {
        LiveGson.LiveData.NewRtmpServerData server = getCurrentRtmpServerData();
        return server == null ? null : server.quic;
    }

    /** Push proxy 1 goes through the KCP proxy, 2 through the QUIC proxy. */
    public boolean isStartKcpProxy() {
        return getPushProxy() == 1 && getRtmpProxy() != null;
    }

    public boolean isStartWSProxy() {
        return getPushProxy() == 2 && !TextUtils.isEmpty(getCurrentQuic());
    }

    /** The hosts of every push server. */
    public String[] getDomains() {
        List<String> hosts = new ArrayList<>();
        if (data.rtmpServers != null) {
            for (LiveGson.LiveData.NewRtmpServerData server : data.rtmpServers) {
                if (!TextUtils.isEmpty(server.host)) {
                    hosts.add(server.host);
                }
            }
        }
        return hosts.toArray(new String[0]);
    }

    public boolean ngbIPIsEmpty() {
        return ngbIps.isEmpty();
    }

    /** Where the NGB addresses are asked for: the old server entry's ngb push address. */
    public String getRequestNGBIPUrl() {
        return data.rtmpServer == null ? null : data.rtmpServer.nbgippush;
    }

    public Map<String, String> getReqestNGBHeads() {
        return null;
    }

    /** Takes every IP address in the reply. */
    public void parseNGBResult(String body) {
        ngbIps.clear();
        ngbIndex = 0;
        Matcher matcher = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}").matcher(body);
        while (matcher.find()) {
            ngbIps.add(matcher.group());
        }
        if (ngbIps.isEmpty()) {
            pushMode = "dns";
        }
    }

    public String getCurrentNgbIP() {
        return ngbIndex < ngbIps.size() ? ngbIps.get(ngbIndex) : "";
    }

    /** Moves to the next NGB address; "" when there is none left. */
    public String toNextNgbIP() {
        if (ngbIndex < ngbIps.size()) {
            ngbIndex++;
        }
        return getCurrentNgbIP();
    }

    /** The push address in the current mode: the server's ip, an NGB address or its host name. */
    public String getRtmpPushUrl() {
        LiveGson.LiveData.NewRtmpServerData server = getCurrentRtmpServerData();
        if (server == null) {
            return null;
        }
        String host = server.host;
        if ("ip".equals(pushMode) && !TextUtils.isEmpty(server.ip)) {
            host = server.ip;
        } else if ("ngb".equals(pushMode) && !TextUtils.isEmpty(getCurrentNgbIP())) {
            host = getCurrentNgbIP();
        }
        lastPushIP = "dns".equals(pushMode) ? server.ip : host;
        lastRtmpPushUrl = server.v > 0
                ? LiveGson.LiveData.getNGBUrl(host, server.app, String.valueOf(server.v), server.path, server.query)
                : LiveGson.LiveData.getOriginallyUrl(host, server.app, server.path, server.query);
        return lastRtmpPushUrl;
    }

    /** The push address for a speed line: the main line (0) as above, a proxied line through the server's proxy ip. */
    public String getRtmpPushUrl(int lineType) {
        String url = getRtmpPushUrl();
        LiveGson.LiveData.NewRtmpServerData server = getCurrentRtmpServerData();
        if (lineType == 0 || url == null || TextUtils.isEmpty(server.proxyIp)) {
            return url;
        }
        lastRtmpPushUrl = url.replaceFirst("rtmp://[^/]+", "rtmp://" + server.proxyIp);
        return lastRtmpPushUrl;
    }

    public String getLastRtmpPushUrl() {
        return lastRtmpPushUrl;
    }

    public String getLastPushIP() {
        return lastPushIP;
    }

    /** The host of the last push address. */
    public String getCurrentPushHost() {
        if (lastRtmpPushUrl == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("rtmp://([^/:?]+)").matcher(lastRtmpPushUrl);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** The camera recording's id: the stream id and how often the stream was restarted. */
    public String getCameraRecordID() {
        return getRtmpID_Camera() + "_" + currentCameraVideIndex;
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
