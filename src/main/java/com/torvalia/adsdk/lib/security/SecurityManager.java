/*
 * Keeps a per-vendor anti-spam on/off decision at two levels, global and per ad slot, each treated
 * as valid for one hour from its sync time. Cached decisions are loaded from SharedPreferences
 * when the singleton is built and refreshed from a remote endpoint whose URL carries device and
 * app identifiers. validate() and validate(slotId) start a background refresh when an entry is
 * missing or stale, then answer from whatever fresh entry is cached at that moment, passing by
 * default. Server results are applied on the main thread by setAntiSpamInfo, which updates memory
 * under the instance lock and then persists both levels as JSON strings. A new global request is
 * not started while the flag set by a previous one is still set.
 */
package com.torvalia.adsdk.lib.security;

import android.net.Uri;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.core.model.GpsObject;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.NetWorkUtils;
import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("ptgcore")
public class SecurityManager {

    /**
     * Built eagerly, so the first access to the class reads SharedPreferences and needs
     * PtgAdSdk.getContext() to be usable.
     */
    private static final SecurityManager INSTANCE = new SecurityManager();

    // SM缓存有效时长（毫秒）：1小时
    private static final long SYNC_EXPIRED_TIME = 1 * 60 * 60 * 1000;
    // SM策略全局级别
    private AntiSpamInfo globalAntiSpamInfo;
    // SM策略广告位级别
    private final Map<String, AntiSpamInfo> slotAntiSpamMap = new ConcurrentHashMap<>();
    // 是否已从本地缓存加载SM配置
    private AtomicBoolean hasInit = new AtomicBoolean();

    /**
     * Set when a global request is dispatched and cleared in onResult; while it stays true,
     * further global requests are dropped.
     */
    private AtomicBoolean requestingGbSpamInfoLocker = new AtomicBoolean();

    /**
     * Any load failure is only logged, so the singleton still exists with no global entry and an
     * empty slot map, and validation passes until a refresh succeeds.
     */
    private SecurityManager() {
        try {
            initAntiSpamInfo();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public static SecurityManager getInstance() {
        return INSTANCE;
    }

    private void initAntiSpamInfo() {
        synchronized (this) {
            // hasInit flips before anything is read, so the load runs at most once even if it
            // throws partway.
            if (hasInit.compareAndSet(false, true)) {
                String globalAntiSpamConfig = SharedPreferencedUtil.getString(PtgAdSdk.getContext(), "ptg_sdk_config", "global_anti_spam_config");
                String slotAntiSpamListConfig = SharedPreferencedUtil.getString(PtgAdSdk.getContext(), "ptg_sdk_config", "slot_anti_spam_config");

                // Entries whose syncTime is an hour or more old come back with isLegal false and
                // are dropped, so a stale decision is never restored from disk.
                if (!TextUtils.isEmpty(globalAntiSpamConfig)) {
                    AntiSpamInfo antiSpamInfo = new AntiSpamInfo(globalAntiSpamConfig);
                    if (antiSpamInfo.isLegal) {
                        globalAntiSpamInfo = antiSpamInfo;
                    }
                }
                if (!TextUtils.isEmpty(slotAntiSpamListConfig)) {
                    // The in-memory map is replaced only if the whole array is walked without an
                    // exception; a bad element's JSON fails inside AntiSpamInfo and is just
                    // skipped, while an unparsable array keeps the current map.
                    boolean initFail = true;
                    Map<String, AntiSpamInfo> cacheMap = new HashMap<>();
                    
                    try {
                        JSONArray jsonArray = new JSONArray(slotAntiSpamListConfig);
                        if (jsonArray.length() > 0) {
                            for (int i = 0 ; i < jsonArray.length() ; i++) {
                                AntiSpamInfo antiSpamInfo = new AntiSpamInfo(jsonArray.getString(i));
                                if (antiSpamInfo.isLegal) {
                                    // Key is vendor and slot joined by an underscore, e.g. vendor
                                    // "v1", slot "s9" gives "v1_s9".
                                    cacheMap.put(generateSlotKey(antiSpamInfo.vendor, antiSpamInfo.slotId), antiSpamInfo);
                                }
                            }
                        }
                        
                        initFail = false;
                    } catch (Exception e) {
                        Logger.e("SM init fail ");
                    }
                    
                    if (!initFail) {
                        slotAntiSpamMap.clear();
                        slotAntiSpamMap.putAll(cacheMap);
                    }
                }
            }
        }
    }

    /**
     * 同步SM数据
     *
     * @param vendor 厂商ID
     */
    public void requestSecurityStrategyIfNeed(String vendor) {
        try {
            requestSecurityStrategyIfNeed(vendor, null, false);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 同步SM数据
     *
     * @param vendor 厂商ID
     * @param force  强制同步不论缓存是否过期
     */
    private void requestSecurityStrategyIfNeed(String vendor, String slotId, boolean force) {
        // Both checks return before any expiry test, so without a vendor or a connection nothing
        // is refreshed and validation relies on the cache alone.
        if (TextUtils.isEmpty(vendor)) {
            Logger.e("请求SM信息vendor是必要的");
            return;
        }

        // 网络不可用，跳过时效判断查询
        if (!NetWorkUtils.isConnected(PtgAdSdk.getContext())) {
            Logger.e("网络不可用");
            return;
        }

        // Global level is refreshed when forced, absent or older than one hour; the slot level
        // below is checked only when a slot id is given.
        if (force || checkGlobalAntiSpamExpired()) {
            // 同步全局数据
            syncSecurityStrategy(vendor, null);
        }

        // 判断是否请求广告位级别SM策略
        if (!TextUtils.isEmpty(slotId)
                && (force || checkSlotAntiSpamExpired(PtgAdSdk.getConfig().getVendorId(), slotId))) {
            // 请求对应广告位SM策略
            syncSecurityStrategy(vendor, slotId);
        }
    }

    // 生成sm接口请求拼装url
    private static String buildUrl(String vendor, String slotId) {
        // An empty string is returned when the endpoint, device info or vendor is missing, and
        // syncSecurityStrategy then sends nothing.
        final String antiSpamApiUrl = PtgAdSdk.getConfig().getAntiSpamUrl();
        final DeviceInfo deviceInfo = SdkConfig.getDeviceInfo(PtgAdSdk.getContext());

        if((TextUtils.isEmpty(antiSpamApiUrl) || (null == deviceInfo) || TextUtils.isEmpty(vendor))) {
            return "";
        }

        Uri.Builder buidld = Uri.parse(antiSpamApiUrl).buildUpon();
        // 客户端请求
        buidld.appendQueryParameter("ip", "client");

        // imei
        String p = deviceInfo.getImei();
        if(!TextUtils.isEmpty(p)) {
            // IMEI and MAC are sent as upper-case MD5 digests; the OAID below is sent as is, only
            // upper-cased.
            buidld.appendQueryParameter("imei", CommonUtil.md5(p).toUpperCase());
        }

        // oaid
        p = deviceInfo.getOaid();
        if(!TextUtils.isEmpty(p)) {
            buidld.appendQueryParameter("oaid", p.toUpperCase());
        }

        // mac
        p = deviceInfo.getMac();
        if(!TextUtils.isEmpty(p)) {
            buidld.appendQueryParameter("mac", CommonUtil.md5(p).toUpperCase());
        }

        // 包名
        p = PtgAdSdk.getContext().getPackageName();
        if(!TextUtils.isEmpty(p)) {
            buidld.appendQueryParameter("pkgName", p);
        }

        // gps
        GpsObject gps = deviceInfo.getGps();
        // Coordinates are added only when device info has a GPS object, as String.valueOf of the
        // lat and lng values.
        if(null != gps) {
            // latitude
            buidld.appendQueryParameter("lat", String.valueOf(gps.getLat()));
            // longitude
            buidld.appendQueryParameter("lon", String.valueOf(gps.getLng()));
        }

        // ua
        p = SdkConfig.ua;
        if(!TextUtils.isEmpty(p)) {
            // The user agent is passed through CommonUtil.encodingUTF8 before being added.
            buidld.appendQueryParameter("ua", CommonUtil.encodingUTF8(p));
        }

        // vendor
        if(!TextUtils.isEmpty(vendor)) {
            buidld.appendQueryParameter("vendor", vendor);
        }

        // slot
        if(!TextUtils.isEmpty(slotId)) {
            // Only slot-level requests carry the slot parameter; global ones omit it.
            buidld.appendQueryParameter("slot", slotId);
        }

        return buidld.toString();
    }

    // 判断缓存是否过期
    private boolean checkGlobalAntiSpamExpired() {
        synchronized (this) {
            // Math.abs makes a syncTime more than an hour in the future count as expired too, e.g.
            // after the device clock is moved back.
            return globalAntiSpamInfo == null
                    || Math.abs(System.currentTimeMillis() - globalAntiSpamInfo.syncTime) > SYNC_EXPIRED_TIME;
        }
    }

    // 判断当前广告位级别缓存是否过期
    private boolean checkSlotAntiSpamExpired(String vendor, String slotId) {
        boolean result;

        // Read without the instance lock; it relies on ConcurrentHashMap for a consistent single
        // lookup.
        AntiSpamInfo antiSpamInfo = slotAntiSpamMap.get(generateSlotKey(vendor, slotId));

        result = slotAntiSpamMap.isEmpty()
                || antiSpamInfo == null
                || Math.abs(System.currentTimeMillis() - antiSpamInfo.syncTime) > SYNC_EXPIRED_TIME;

        return result;
    }

    /**
     * 同步网路配置
     *
     * @param vendor
     * @param slotId 广告位ID
     */
    private void syncSecurityStrategy(final String vendor, final String slotId) {
        // An empty or null slot id means a global request, which is what decides whether the
        // throttle flag applies.
        final boolean isSlotLevel = !TextUtils.isEmpty(slotId);
        String url = buildUrl(vendor, slotId);

        if(!TextUtils.isEmpty(url)) {
            HttpJobMsg msg = new HttpJobMsg(url);

            msg.callbackListener = new HttpCallbackListener() {
                @Override
                public boolean onPreRequest(HttpJobMsg msg) {
                    return false;
                }

                @Override
                public void onResult(HttpJobMsg httpJobMsg, int i, String s) {
                    // Cleared on every result, slot-level ones included, and before the body is
                    // parsed, so a parse error still releases the flag.
                    requestingGbSpamInfoLocker.set(false);
                    // Only a status of 1 is treated as a usable response; anything else is logged
                    // and leaves the cache as it is.
                    if(i == 1) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // 分数，大于0代表开启广告，<=0 不开启广告
                            int score = jsonObject.optInt("score", 100);
                            // 接口返回结果码
                            int code = jsonObject.optInt("code", 1);

                            Logger.d(" [SM] request ( vendor : " + vendor + " slotId : " + slotId + ") score: " + score + " code: " + code);

                            if(code == 0) {
                                // The update is posted to the main thread; enable is score > 0,
                                // e.g. score 0 stores disabled, score 5 stores enabled.
                                ThreadUtils.runMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        //更新配置
                                        setAntiSpamInfo(vendor, slotId, score > 0);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    } else {
                        Logger.d(" [SM] request ( vendor : " + vendor + " slotId : " + slotId + ") fail");
                    }
                }
            };

            //若为全局，全局配置请求并发请求不宜过多，取消启动并发请求
            if (isSlotLevel || (!isSlotLevel && requestingGbSpamInfoLocker.compareAndSet(false, true))) {
                NetUtils.asyncRequest(msg);
            }
        }
    }

    private String generateSlotKey(String vendor, String slotId) {
        // Null parts become the text "null", e.g. vendor null and slot "s1" give "null_s1".
        return vendor + "_" + slotId;
    }

    private void setAntiSpamInfo(String vendor, String slotId, boolean enable) {
        if(TextUtils.isEmpty(vendor)) {
            Logger.e("所请求SM信息vendor是必须的");
            return;
        }

        // syncTime is now, so the new entry is legal and counts as fresh for the next hour.
        AntiSpamInfo info = new AntiSpamInfo(vendor, slotId, enable, System.currentTimeMillis());
        String globalNetStrategyConfig = null;
        String slotNetStrategyconfig   = null;

        // Both JSON snapshots are built inside the lock so each matches memory after this update;
        // the slow preference writes happen after the lock is released.
        synchronized (this) {
            try {
                boolean isSlotLevel  = !TextUtils.isEmpty(slotId);
    
                if(isSlotLevel) {
                    slotAntiSpamMap.put(generateSlotKey(vendor, slotId), info);
                } else {
                    globalAntiSpamInfo = info;
                }
    
                globalNetStrategyConfig = (null == globalAntiSpamInfo) ? null : globalAntiSpamInfo.toConfig();
    
                // The map is copied before it is serialized.
                Map<String, AntiSpamInfo> cacheMap = new HashMap<>();
                cacheMap.putAll(slotAntiSpamMap);
                slotNetStrategyconfig = transformAntiSpamMapConfig(cacheMap);
            } catch (Exception e) {
                // On failure only the global string is discarded, so the global level is not
                // written; the slot string is written only if it was built before the failure.
                globalNetStrategyConfig = null;
            }
        }

        if (null != globalNetStrategyConfig) {
            SharedPreferencedUtil.putString(PtgAdSdk.getContext(), "ptg_sdk_config", "global_anti_spam_config", globalNetStrategyConfig);
        }

        if (null != slotNetStrategyconfig) {
            SharedPreferencedUtil.putString(PtgAdSdk.getContext(), "ptg_sdk_config", "slot_anti_spam_config", slotNetStrategyconfig);
        }
    }

    /**
     * A null or empty map yields "[]"; once persisted, the next load clears the slot map instead
     * of keeping stale entries.
     */
    private String transformAntiSpamMapConfig(Map<String, AntiSpamInfo> antiSpamMap) {
        JSONArray jsonArray = new JSONArray();
        if (null != antiSpamMap && !antiSpamMap.isEmpty()) {
            for(AntiSpamInfo antiSpamInfo: antiSpamMap.values()) {
                jsonArray.put(antiSpamInfo.toConfig());
            }

            return jsonArray.toString();
        }
        return jsonArray.toString();
    }

    /**
     * app级：验证SM策略
     * true: pass
     * false: not pass
     *
     * @return
     */
    public boolean validate() {
        // The refresh runs asynchronously and is not awaited; the answer comes from the current
        // cache and is true when there is no entry, when the entry is an hour or more old, or when
        // an exception occurs.
        try {
            //检查全局级sm
            requestSecurityStrategyIfNeed(PtgAdSdk.getConfig().getVendorId(), null, false);

            if(this.globalAntiSpamInfo != null) {
                // Read into a local once, since the field can be replaced on the main thread
                // between the check and the use.
                AntiSpamInfo globalAntiSpamInfo = this.globalAntiSpamInfo;
                if (Math.abs(System.currentTimeMillis() - globalAntiSpamInfo.syncTime) < SYNC_EXPIRED_TIME) {
                    return globalAntiSpamInfo.enable;
                }
            }

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        return true;
    }

    /**
     * 广告位级：验证SM策略
     * true: pass
     * false: not pass
     *
     * @param slotId
     * @return
     */
    public boolean validate(String slotId) {
        // A disabled global decision wins; otherwise a fresh slot entry decides, and a missing or
        // stale slot entry passes. Calling validate() runs the global refresh check a second time.
        try {
            //检查广告位级sm
            requestSecurityStrategyIfNeed(PtgAdSdk.getConfig().getVendorId(), slotId, false);

            if (validate()) {
                if (!TextUtils.isEmpty(slotId)) {
                    synchronized (this) {
                        // The lookup uses the configured vendor id, the same one passed to the
                        // refresh above.
                        AntiSpamInfo info = slotAntiSpamMap.get(generateSlotKey(PtgAdSdk.getConfig().getVendorId(), slotId));
                        if (info != null) {
                            if (Math.abs(System.currentTimeMillis() - info.syncTime) < SYNC_EXPIRED_TIME) {
                                return info.enable;
                            }
                        }
                    }

                }
            } else {
                return false;
            }

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        return true;
    }

    /**
     * Immutable record of one decision; isLegal says whether it parsed and is still under one hour
     * old.
     */
    @ModuleAnnotation("ptgcore")
    private final class AntiSpamInfo {

        public final String vendor;

        public final String slotId;

        public final boolean enable;

        public final long syncTime;

        public final boolean isLegal;

        public AntiSpamInfo(String vendor, String slotId, boolean enable, long syncTime) {
            this.vendor = vendor;
            this.slotId = slotId;
            this.enable = enable;
            this.syncTime = syncTime;
            // Legal only when the given syncTime is within one hour of now.
            isLegal = Math.abs(System.currentTimeMillis() - syncTime) < SYNC_EXPIRED_TIME;
        }

        /**
         * vendor, enable and syncTime are required and slotId is optional, read as "" when absent;
         * any parse failure keeps the defaults and makes isLegal false.
         */
        public AntiSpamInfo(String config) {
            String tmpVendor = "";
            String tmpSlotId = "";
            boolean tmpEnable = true;
            long tmpSyncTime = 0l;
            boolean isAntiSpamInfoConfigError = false;
            try {
                JSONObject jsonObject = new JSONObject(config);
                tmpVendor = jsonObject.getString("vendor");
                tmpSlotId = jsonObject.optString("slotId");
                tmpEnable = jsonObject.getBoolean("enable");
                tmpSyncTime = jsonObject.getLong("syncTime");
            } catch (Exception e) {
                isAntiSpamInfoConfigError = true;
                Logger.e(e.getMessage() + " config : " + config);
            }
    
            vendor = tmpVendor;
            slotId = tmpSlotId;
            enable = tmpEnable;
            syncTime = tmpSyncTime;
            isLegal = !isAntiSpamInfoConfigError && Math.abs(System.currentTimeMillis() - syncTime) < SYNC_EXPIRED_TIME;
        }

        /**
         * JSONObject.put with a null value leaves the key out, so a global entry's null slotId is
         * not written and reads back as "".
         */
        public String toConfig() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("vendor", vendor);
                jsonObject.put("slotId", slotId);
                jsonObject.put("enable", enable);
                jsonObject.put("syncTime", syncTime);
                return jsonObject.toString();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }

            // Returned only when building the JSON throws; such a string does not parse on the
            // next load, so that entry is skipped there.
            return "";
        }
    }
}
