/*
 * Maintains groups of domain entries keyed by request id and publishes an IP-to-domain map through
 * Callback2 when they change. updateDomains replaces a group from a JSON array and starts a
 * ResolveThread, which looks up each resolvable domain with InetAddress. onNdkDnsRequest merges
 * IPs reported by native lookups into matching entries. The thread updates the shared DomainEntry
 * objects in place and republishes the live map at the end.
 */
package com.alberio.muf.tuproxy.domain;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class DomainIpResolver {

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public interface Callback2 {
        void onDnsUpdated(HashMap<String, String> ndkDomainMap);

        void log(String str);

        void onDomainResult(String requestId, String cmdId, String classId, int updateCode, String updateMsg);
    }

    /**
     * Compound reads and writes also synchronize on this map; updateDomains additionally holds the
     * resolver's own lock.
     */
    private final Map<String, List<DomainEntry>> domainEntries = new ConcurrentHashMap<>();
    private ResolveThread resolveThread;
    private final Callback2 callback;

    public DomainIpResolver(@NonNull Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Returns null when the port is not numeric or lies outside 1 to 65534: "443" passes, while
     * "abc" and "65535" give null.
     */
    private static DomainEntry createDomainEntry(String domain, String port, String ip) {
        DomainEntry entry = new DomainEntry(domain, port);
        if (!TextUtils.isEmpty(ip)) {
            entry.ipMap.put(ip, new CachedIp(ip));
        }
        if (!entry.port.contentEquals("*")) {
            int p = 0;
            try {
                p = Integer.parseInt(entry.port);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (p <= 0 || p >= 65535) return null;
        }
        return entry;
    }

    synchronized public void updateDomains(JSONArray array, String requestId, String cmdId) {
        synchronized (domainEntries) {
            // Removing the old group first means a repeated request id replaces its earlier
            // domains instead of adding to them.
            domainEntries.remove(requestId);
            if (array.length() == 0) {
                // An empty array only clears this group and republishes the map; no resolution
                // starts, and 200 is still reported.
                updateNdkDomains(domainEntries);
            } else {
                List<DomainEntry> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }
                    Object domainValue = json.opt("domain");
                    String domain = "";
                    if (domainValue instanceof String) {
                        domain = String.valueOf(domainValue);
                    } else {
                        continue;
                    }
                    String ip = json.optString("ip");
                    String port = json.optString("port");
                    if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(domain)) {
                        continue;
                    }
                    DomainEntry entry = createDomainEntry(domain, port, ip);
                    if (null != entry) {
                        entry.resolveEnabled = TextUtils.isEmpty(ip);
                        list.add(entry);
                    }
                }
                // If no item was usable, the group stays removed, 400 is reported, and the
                // published map is left as it was.
                if (list.size() == 0) {
                    callback.onDomainResult(requestId, cmdId, "domainIp", 400, "update domain fail , config error.");
                    return;
                }
                domainEntries.put(requestId, list);
                updateNdkDomains(domainEntries);
                // This runs while both locks are held, so cancelling a running thread spends its
                // 100 ms sleep holding them.
                restartResolve();
            }
            callback.onDomainResult(requestId, cmdId, "domainIp", 200, "");
        }
    }

    synchronized private void updateNdkDomains(Map<String, List<DomainEntry>> entries) {
        callback.log("updateNdkDomain");
        // Inverts the entries into IP-to-domain pairs. A domain with two IPs yields two keys,
        // entries without IPs add nothing, and an IP shared by two domains keeps whichever domain
        // was visited last.
        HashMap<String, String> ndkDomainMap = new HashMap<>(16);
        for (List<DomainEntry> item : entries.values()) {
            for (int i = 0; i < item.size(); i++) {
                DomainEntry entry = item.get(i);
                Collection<CachedIp> values = entry.ipMap.values();
                if (values.size() == 0) continue;
                for (CachedIp value : values) {
                    ndkDomainMap.put(value.value, entry.domain);
                }
            }
        }
        callback.onDnsUpdated(ndkDomainMap);
    }

    public boolean onNdkDnsRequest(String domain, String ipStr) {
        boolean toRestart = false;
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(ipStr)) {
            callback.log("onNdkDnsRequest 0 return false");
            return false;
        }
        String[] ips = ipStr.split(";");
        if (ips.length == 0) {
            return false;
        }
        synchronized (domainEntries) {
            // Only the outer map is copied; the lists and entries inside are the same objects, so
            // addIp changes the live state.
            Map<String, List<DomainEntry>> tmpMap = new ConcurrentHashMap<>(domainEntries);
            for (List<DomainEntry> list : tmpMap.values()) {
                for (int i = 0; i < list.size(); i++) {
                    DomainEntry entry = list.get(i);
                    // Every matching resolvable entry, across all groups, receives all the IPs;
                    // fixed-IP entries are skipped even when the domain matches.
                    if (entry.resolveEnabled && entry.domain.contentEquals(domain)) {
                        toRestart = true;
                        for (String ip : ips) entry.addIp(ip);
                    }
                }
            }
            if (toRestart) {
                // A new run starts only when there is no thread, the thread is not RUNNABLE, or it
                // was cancelled; otherwise the running thread publishes the live map, including
                // these IPs, when it finishes.
                if (resolveThread == null || resolveThread.getState() != Thread.State.RUNNABLE || resolveThread.cancelled) {
                    restartResolve();
                }
                // True means a matching entry was found, whether or not any of the IPs were new.
                return true;
            } else {
                callback.log("onNdkDnsRequest 1 return false");
                return false;
            }
        }
    }

    public void restartResolve() {
        // Only a RUNNABLE thread is cancelled; a thread in any other state is simply replaced, and
        // if it is still alive it runs on and may publish its own result.
        if (resolveThread != null && resolveThread.getState() == Thread.State.RUNNABLE) {
            resolveThread.cancel();
            resolveThread = null;
        }
        resolveThread = new ResolveThread();
        resolveThread.start();
    }

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    class ResolveThread extends Thread {
        volatile boolean cancelled = false;

        @Override
        public void run() {
            callback.log("dns start " + getName());
            Map<String, List<DomainEntry>> tmpMap;
            synchronized (domainEntries) {
                tmpMap = new HashMap<>(domainEntries);
            }
            int total = 0;
            for (List<DomainEntry> value : tmpMap.values()) {
                total += value.size();
            }
            // With no entries at all, the empty map is still published, which clears any IPs
            // published earlier.
            if (total == 0) {
                callback.log("dns end");
                updateNdkDomains(domainEntries);
                return;
            }
            int count = 0;
            for (List<DomainEntry> item : tmpMap.values()) {
                for (int i = 0; i < item.size(); i++) {
                    // This break leaves only the inner loop, but every later group hits the same
                    // check at once, so a cancelled run stops resolving.
                    if (cancelled) {
                        break;
                    }
                    DomainEntry entry = item.get(i);
                    if (!entry.resolveEnabled) {
                        callback.log(getName() + " count " + (++count) + "/" + total + " " + entry.domain);
                        continue;
                    }
                    try {
                        // Expired IPs are dropped before the lookup, so an address that comes back
                        // again is re-added with a fresh timestamp; an unknown host keeps its
                        // remaining IPs.
                        entry.removeExpired();
                        // 可能找到几个 IP 地址
                        InetAddress[] addresses = InetAddress.getAllByName(entry.domain);
                        if (addresses == null) return;
                        for (InetAddress address : addresses) {
                            entry.addIp(address.getHostAddress());
                        }
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    } finally {
                        callback.log(getName() + " count " + (++count) + "/" + total + " " + entry.domain);
                    }
                }
            }
            callback.log("dns end " + getName());
            // A cancelled run publishes nothing; the run that replaced it writes the results. The
            // entries were resolved in place, so the live map, with any domains configured since
            // the snapshot, is published.
            if (!cancelled) {
                updateNdkDomains(domainEntries);
            }
        }

        void cancel() {
            try {
                // The 100 ms sleep runs on the caller's thread, before the flag is set.
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cancelled = true;
            // The field still refers to this thread here, because restartResolve calls cancel
            // before replacing it.
            resolveThread.interrupt();
        }
    }

}
