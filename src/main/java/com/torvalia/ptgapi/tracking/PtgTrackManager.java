/*
 * Reports an ad's impression and click tracking URLs. Impression maps are keyed by delay in
 * milliseconds: the "0" list is sent at once with a User-Agent header built from the ad, while the
 * other keys become AdTrackTimer steps. Click and deep-link click lists are sent at once with the
 * same header. Only the first Ad in an AdObject is used.
 */
package com.torvalia.ptgapi.tracking;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.utils.CollectionsUtils;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监播管理器
 */
@ModuleAnnotation("ptgapi")
public class PtgTrackManager {
    private static final String TAG = "AdTrackManager";

    /**
     * Turns digit-only keys into delays and skips others; for {"3000":[a], "x":[b]} it gives one
     * step with delay 3000 and URLs [a].
     */
    private static List<AdTrackTimer.TrackInfo> coverTrackInfo(Map<String, List<String>> map) {
        final List<AdTrackTimer.TrackInfo> list = new ArrayList<>();
        if (CollectionsUtils.isEmpty(map)) {
            return list;
        }
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            if (entry != null && TextUtils.isDigitsOnly(entry.getKey())) {
                AdTrackTimer.TrackInfo info = new AdTrackTimer.TrackInfo();
                info.delayTime = Long.valueOf(entry.getKey());
                info.urls = entry.getValue();
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 刷出广告时，上报第一条广告的曝光监测链接，"0"立即上报，其余按延时上报
     */
    public static void doImp(AdObject adObject) {
        if (adObject == null || adObject.getAd() == null || adObject.getAd().isEmpty()) {
            return;
        }
        // Only index 0 is reported; later ads in the list get no impression.
        final Ad ad = adObject.getAd().get(0);
        if (ad == null || ad.getAllImp() == null || ad.getAllImp().isEmpty()) {
            return;
        }
        doImp(generateHeader(ad), ad.getAllImp());
    }

    /**
     * Returns an empty map when the ad has no UA, so reports then carry no User-Agent header.
     */
    private static HashMap<String, String> generateHeader(Ad ad) {
        final HashMap<String, String> header = new HashMap<>();
        if (ad != null && !TextUtils.isEmpty(ad.getUa())) {
            header.put("User-Agent",
                    CommonUtil.encodingUTF8(ad.getUa()));
        }
        return header;
    }

    private static void doImp(Map<String, String> header, Map<String, List<String>> map) {
        if (CollectionsUtils.isEmpty(map)) {
            return;
        }
        // Works on a copy so removing "0" leaves the ad's own map unchanged.
        final Map<String, List<String>> aMap = new HashMap<>(map);
        final List<String> coreList = aMap.remove("0");
        if (!aMap.isEmpty()) {
            // A fresh timer per call that nobody keeps; its steps are sent through
            // AdTrackTimer.executeReport, which passes no header, so delayed URLs go without the
            // User-Agent.
            final AdTrackTimer timer = new AdTrackTimer();
            timer.start(coverTrackInfo(aMap));
        }
        // For {"0":[a], "2000":[b]}, a is sent here at once and b about 2000 ms later by the
        // timer.
        if (!CollectionsUtils.isEmpty(coreList)) {
            NetUtils.asyncSimpleReport(header, coreList);
            Logger.d(TAG, "AdTrackManager do imp ", coreList);
        }
    }

    /**
     * 视频广告专用：上报第一条广告的视频曝光监测链接
     */
    public static void doVideoImp(AdObject adObject) {
        if (adObject == null || adObject.getAd() == null || adObject.getAd().isEmpty()) {
            return;
        }
        final Ad ad = adObject.getAd().get(0);
        if (ad == null || ad.getAllVideoImp() == null || ad.getAllVideoImp().isEmpty()) {
            return;
        }
        // Same "0"-now, rest-delayed handling as doImp, applied to the video impression map.
        doImp(generateHeader(ad), ad.getAllVideoImp());
    }

    /**
     * 发生点击时，上报该条广告的clk
     *
     * @param adObject 点击时广告
     */
    public static void doClk(AdObject adObject) {
        if (adObject == null || adObject.getAd() == null
                || adObject.getAd().isEmpty()) {
            return;
        }
        final Ad ad = adObject.getAd().get(0);
        if (ad == null || ad.getClk() == null || ad.getClk().isEmpty()) {
            return;
        }
        // Copies the click list before handing it to the async report.
        NetUtils.asyncSimpleReport(generateHeader(ad), new ArrayList<>(ad.getClk()));
        Logger.d(TAG, "AdTrackManager do clk ", ad.getClk());
    }

    /**
     * 发生点击时，上报该条广告的dp_clk
     *
     * @param adObject 点击时广告
     */
    public static void doDpClk(AdObject adObject) {
        if (adObject == null || adObject.getAd() == null
                || adObject.getAd().isEmpty()) {
            return;
        }
        final Ad ad = adObject.getAd().get(0);
        if (ad == null || ad.getDp_clk() == null || ad.getDp_clk().isEmpty()) {
            return;
        }
        // Same header and copy as doClk, applied to the deep-link click list.
        NetUtils.asyncSimpleReport(generateHeader(ad), new ArrayList<>(ad.getDp_clk()));
        Logger.d(TAG, "AdTrackManager do clk ", ad.getDp_clk());
    }

    /**
     * Variant for callers holding an Ad directly, skipping the AdObject unwrap.
     */
    public static void doDpClk(Ad ad) {
        if (ad == null || ad.getDp_clk() == null || ad.getDp_clk().isEmpty()) {
            return;
        }
        NetUtils.asyncSimpleReport(generateHeader(ad), new ArrayList<>(ad.getDp_clk()));
        Logger.d(TAG, "AdTrackManager do clk ", ad.getDp_clk());
    }

}
