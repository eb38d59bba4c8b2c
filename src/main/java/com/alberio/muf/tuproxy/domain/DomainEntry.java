/*
 * Holds one configured domain and port together with the IPs known for it. Each IP carries a
 * timestamp, so IPs not seen for seven days can be dropped. addIp and removeExpired lock on the IP
 * map.
 */
package com.alberio.muf.tuproxy.domain;

import android.text.TextUtils;
import android.util.Log;

import com.alberio.muf.MUFLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.tuproxy.MUFTUProxyKit;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class DomainEntry {

    public String domain;
    public String port;
    final Map<String, CachedIp> ipMap = new HashMap<>();
    private MUFLog log = MUFTUProxyKit.getLog();
    /**
     * This is false for entries configured with a fixed IP; such entries are never looked up, and
     * removeExpired leaves their IPs in place.
     */
    boolean resolveEnabled = true;


    public DomainEntry(String host, String port) {
        this.domain = host;
        // An empty port becomes "*", which createDomainEntry treats as any port and skips its
        // range check for.
        this.port = TextUtils.isEmpty(port) ? "*" : port;
    }

    private void print(String string) {
        if (log != null) {
            log.logDebug(string);
        } else {
            Log.d("DomainIp", string);
        }
    }

    void addIp(String ip) {
        synchronized (ipMap) {
            // A known IP only gets its timestamp refreshed, so the same IP never produces a second
            // record.
            if (ipMap.containsKey(ip)) {
                print("add 1.1 更新时效 " + ip + domain + ":" + port);
                CachedIp cachedIp = ipMap.get(ip);
                if (cachedIp != null) cachedIp.refresh();
            } else {
                print("add 1.2 追加IP记录 " + ip + domain + ":" + port);
                CachedIp cachedIp = new CachedIp(ip);
                ipMap.put(ip, cachedIp);
            }
        }
    }

    void removeExpired() {
        if (!resolveEnabled) return;
        synchronized (ipMap) {
            // The map is rebuilt from the unexpired items instead of removing entries while
            // iterating its key set; null values are dropped as well.
            Map<String, CachedIp> tmpMap = new HashMap<>(ipMap.size());
            for (String key : ipMap.keySet()) {
                CachedIp item = ipMap.get(key);
                if (null != item) {
                    if (!item.isExpired()) {
                        tmpMap.put(key, item);
                    } else {
                        print("超时剔除 " + this.domain + item.value);
                    }
                }
            }
            ipMap.clear();
            ipMap.putAll(tmpMap);
        }
    }

}
