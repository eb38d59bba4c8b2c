/*
 * Pulls the details of a loaded ad out of the ad SDK's objects by reading their non-public fields
 * through reflection, then turns the JSON found there into an AdInfo. Each public parse method
 * walks a fixed chain of field names from an SDK ad object to either a JSON string or a
 * JSONObject. The reflection helpers resolve each step and cache the Field objects in one shared
 * map keyed by class name and field name. Every parse path ends in parseConfig, which reads known
 * keys and combines them with the AdSlot's ids. Failures are printed and give null rather than
 * being thrown.
 */
package com.torvalia.gdt.utils;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.constants.AdProviderType;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("ad-gdt")
public class GdtAdInfoUtils {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private GdtAdInfoUtils() {
    }

    /**
     * Shared by all helpers and threads, and every read or write synchronizes on the map itself.
     * Keys take the form "className_fieldName", so a field x on class com.Foo is stored under
     * "com.Foo_x". A lookup that fails is not stored, so it is retried on every call.
     */
    private static final Map<String, Field> sFieldPool = new HashMap<>();

    /**
     * Loads className through the given loader instead of taking it from an instance, for fields
     * declared on a class that is reached only by name. Returns null when the loader is null, when
     * either name is empty, or when the class or field cannot be found.
     */
    private static Field getAccessibleField(ClassLoader classLoader, String className, String
            fieldName) {
        Field field = null;
        if (classLoader == null
                || TextUtils.isEmpty(className)
                || TextUtils.isEmpty(fieldName)) {
            return field;
        }
        try {
            // Uses the same key format as the instance-based helpers, so a field resolved by
            // either route shares one cache entry when the class names match.
            String key = className + "_" + fieldName;
            synchronized (sFieldPool) {
                field = sFieldPool.get(key);
            }

            if (field == null) {
                try {
                    Class<?> clazz = classLoader.loadClass(className);
                    // getDeclaredField searches only this class and not its superclasses, so an
                    // inherited field is not found and null is returned.
                    field = clazz.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    if (field != null) {
                        synchronized (sFieldPool) {
                            sFieldPool.put(key, field);
                        }
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return field;
    }

    /**
     * Follows a chain of field names, each step reading the named field of the previous result.
     * Once a step yields null, the remaining names are skipped and null is returned. For example,
     * ("c", "a", "h") reads field c of srcObj, then field a of that value, then field h. With no
     * names, srcObj itself is returned.
     */
    private static Object getAccessibleObject(Object srcObj, String... dstObjNames) {
        Object object = srcObj;
        for (String name : dstObjNames) {
            if (object != null) {
                object = getAccessibleObject(object, name);
            }
        }
        return object;
    }

    /**
     * Reads one field by name, looking it up on the runtime class of srcObj. Returns null when
     * srcObj is null, the name is empty, the field is not declared on that exact class, or the
     * read fails.
     */
    private static Object getAccessibleObject(Object srcObj, String name) {
        Field field = null;
        try {
            if (srcObj == null || TextUtils.isEmpty(name)) {
                return null;
            }

            String key = srcObj.getClass().getName() + "_" + name;
            synchronized (sFieldPool) {
                field = sFieldPool.get(key);
            }

            if (field == null) {
                try {
                    Class<?> clazz = srcObj.getClass();
                    field = clazz.getDeclaredField(name);
                    field.setAccessible(true);
                    if (field != null) {
                        synchronized (sFieldPool) {
                            sFieldPool.put(key, field);
                        }
                    }
                } catch (Exception e) {
                }
            }
            if (field != null) {
                return field.get(srcObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does the same lookup and caching as the single-name getAccessibleObject, but returns the
     * Field and leaves the read to the caller. Returns null for bad input or a missing field.
     */
    private static Field getAccessibleField(Object srcObj, String name) {
        Field field = null;

        if (srcObj == null
                || TextUtils.isEmpty(name)) {
            return field;
        }

        String key = srcObj.getClass().getName() + "_" + name;

        synchronized (sFieldPool) {
            field = sFieldPool.get(key);
        }

        if (field == null) {
            try {
                Class<?> clazz = srcObj.getClass();
                field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                if (field != null) {
                    synchronized (sFieldPool) {
                        sFieldPool.put(key, field);
                    }
                }
            } catch (Exception e) {
            }
        }
        return field;
    }

    /**
     * Follows three fields from the reward video object to an array and tries each String element
     * as ad JSON, in order. The first element that parseConfig maps is returned, and non-String
     * elements are skipped. An element that is not valid JSON throws, which ends the whole search
     * with null.
     */
    public static AdInfo parseRewardVideoAd(AdSlot adSlot, RewardVideoAD rewardVideoAD) {
        if (adSlot != null && rewardVideoAD != null) {
            try {
                Object obj = getAccessibleObject(rewardVideoAD, "c", "a", "h");
                if (obj != null && obj.getClass().isArray()) {
                    Object[] objects = (Object[]) obj;
                    for (Object object : objects) {
                        if (object instanceof String) {
                            String jstr = (String) object;
                            JSONObject itemJson = new JSONObject(jstr);
                            AdInfo adInfo = parseConfig(adSlot, itemJson);
                            if (adInfo != null) {
                                return adInfo;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Walks five fields from the banner view, then reads a field declared on a class loaded by
     * name, expecting a Map whose "ad_info" entry is a JSON string. If a field cannot be found,
     * the next get throws, and the catch turns that into null.
     */
    public static AdInfo parseUnifiedBannerAd(AdSlot adSlot, UnifiedBannerView unifiedBannerView) {
        if (adSlot == null || unifiedBannerView == null) {
            return null;
        }
        try {
            Field core = getAccessibleField(unifiedBannerView, "a");
            Object coreImpl = core.get(unifiedBannerView);

            Field displayManage = getAccessibleField(coreImpl, "b");
            Object displayManageImpl = displayManage.get(coreImpl);

            Field bannerObject = getAccessibleField(displayManageImpl, "d");
            Object bannerView = bannerObject.get(displayManageImpl);

            Field existValue = getAccessibleField(bannerView, "f");
            Object bannerStruct = existValue.get(bannerView);

            Field returnJson = getAccessibleField(bannerStruct, "a");
            Object bannerInfo = returnJson.get(bannerStruct);

            // The named class is loaded through the loader that defined bannerInfo, so the class
            // and the object it is read from resolve in the same loader.
            ClassLoader classLoader = bannerInfo.getClass().getClassLoader();
            returnJson = getAccessibleField(classLoader, "com.qq.e.comm.plugin.ad.p", "a");
            bannerInfo = returnJson.get(bannerInfo);

            if (bannerInfo instanceof Map) {
                Map bannerInfoMap = (Map) bannerInfo;
                Object info = bannerInfoMap.get("ad_info");
                if (info instanceof String) {
                    String infoStr = (String) info;
                    return parseConfig(adSlot, new JSONObject(infoStr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows six fields with the chained lookup, then does the same Map and "ad_info" lookup as
     * the banner path. This path checks the named-class field for null before reading it.
     */
    public static AdInfo parseInteractionAD(AdSlot adSlot, UnifiedInterstitialAD interstitialAD) {
        if (adSlot == null || interstitialAD == null) {
            return null;
        }
        try {
            Object obj = getAccessibleObject(interstitialAD, "a", "a", "a", "d", "f", "a");

            ClassLoader classLoader = obj.getClass().getClassLoader();
            Field field = getAccessibleField(classLoader, "com.qq.e.comm.plugin.ad.p", "a");
            if (field == null) {
                return null;
            }
            Object adInfo = field.get(obj);

            if (adInfo instanceof Map) {
                Map bannerInfoMap = (Map) adInfo;
                Object info = bannerInfoMap.get("ad_info");
                if (info instanceof String) {
                    String infoStr = (String) info;
                    return parseConfig(adSlot, new JSONObject(infoStr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads two fields from the native express view, then does the same Map and "ad_info" lookup
     * as the banner path.
     */
    public static AdInfo parseNativeExpressAD(AdSlot adSlot,
                                              NativeExpressADView nativeExpressADView) {
        if (adSlot == null || nativeExpressADView == null) {
            return null;
        }
        try {
            Field field = getAccessibleField(nativeExpressADView, "f");
            Object nativeAdDataWarp = field.get(nativeExpressADView);

            field = getAccessibleField(nativeAdDataWarp, "a");
            Object nativeInfo = field.get(nativeAdDataWarp);

            ClassLoader classLoader = nativeInfo.getClass().getClassLoader();
            field = getAccessibleField(classLoader, "com.qq.e.comm.plugin.ad.p", "a");
            Object adInfo = field.get(nativeInfo);

            if (adInfo instanceof Map) {
                Map bannerInfoMap = (Map) adInfo;
                Object info = bannerInfoMap.get("ad_info");
                if (info instanceof String) {
                    String infoStr = (String) info;
                    return parseConfig(adSlot, new JSONObject(infoStr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks every step for null and returns early instead of relying on a caught exception. The
     * last field holds a JSONObject directly, so no string parsing is needed.
     */
    public static AdInfo parseSplashAd(AdSlot adSlot, SplashAD splashAD) {
        if (adSlot == null || splashAD == null) {
            return null;
        }
        try {
            Field field = getAccessibleField(splashAD, "a");
            if (field == null) return null;
            Object adImpl = field.get(splashAD);
            if (adImpl == null) return null;

            field = getAccessibleField(adImpl, "a");
            if (field == null) return null;
            Object adManagerProxy = field.get(adImpl);
            if (adManagerProxy == null) return null;

            field = getAccessibleField(adManagerProxy, "g");
            if (field == null) return null;
            Object baseAdImpl = field.get(adManagerProxy);
            if (baseAdImpl == null) return null;

            field = getAccessibleField(baseAdImpl.getClass().getClassLoader(), "com.qq.e.comm.plugin.s.a", "H");
            if (field == null) return null;
            Object adInfo = field.get(baseAdImpl);

            if (adInfo instanceof JSONObject) {
                return parseConfig(adSlot, (JSONObject) adInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps known keys of the ad JSON onto AdInfo. String keys that are absent become "" through
     * optString, so most text fields are empty rather than null.
     */
    private static AdInfo parseConfig(AdSlot adSlot, JSONObject jsonObject) {
        try {
            if (jsonObject instanceof JSONObject) {
                String buttonTxt = jsonObject.optString("button_txt");
                String adImage = jsonObject.optString("img2");
                // The list order is "img", then "video", then each non-empty "img_list" entry. For
                // example, img="a.jpg", no video, and img_list=["b.jpg",""] gives
                // ["a.jpg","b.jpg"].
                List<String> imageList = new ArrayList<>();
                String image = jsonObject.optString("img");
                String video = jsonObject.optString("video");
                if (!TextUtils.isEmpty(image)) {
                    imageList.add(image);
                }
                if (!TextUtils.isEmpty(video)) {
                    imageList.add(video);
                }
                JSONArray jsonArray = jsonObject.optJSONArray("img_list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String imageSrc = jsonArray.getString(i);
                        if (!TextUtils.isEmpty(imageSrc)) {
                            imageList.add(imageSrc);
                        }
                    }
                }
                String description = jsonObject.optString("txt");
                String hintMessage = jsonObject.optString("desc");
                String companyName = jsonObject.optString("corporation_name");
                String storeUrl = jsonObject.optString("rl");
                String buttonLink = jsonObject.optString("customized_invoke_url");
                String appName = jsonObject.optString("appname");
                // A missing industry id gives the string "-1".
                String categoryId = String.valueOf(jsonObject.optLong("ad_industry_id", -1L));
                // These two stay null when "ext" is absent, unlike the other strings, which
                // default to "".
                String pkgUrl = null;
                String packageName = null;
                JSONObject extObj = jsonObject.optJSONObject("ext");
                if (extObj != null) {
                    JSONObject aListObj = extObj.optJSONObject("alist");
                    if (aListObj != null) {
                        @SuppressWarnings("unchecked")
                        Iterator<String> iterator = aListObj.keys();
                        if (iterator != null) {
                            // JSONObject does not specify an order for its keys, so when several
                            // entries carry an icon URL, which one is taken depends on that order.
                            // The first one found replaces the "img2" value.
                            while (iterator.hasNext()) {
                                String name = iterator.next();
                                Object itemObj = aListObj.opt(name);
                                if (itemObj instanceof JSONObject) {
                                    itemObj = ((JSONObject) itemObj).opt("aid");
                                    if (itemObj instanceof JSONObject) {
                                        itemObj = ((JSONObject) itemObj).opt("iconurl");
                                        if (itemObj instanceof String) {
                                            adImage = (String) itemObj;
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }

                    pkgUrl = extObj.optString("pkgurl");
                    packageName = extObj.optString("packagename");
                    // Each ext key is only a fallback: "appname" is used only when the top-level
                    // app name is empty, and "pkg_name" only when "packagename" is empty.
                    if (TextUtils.isEmpty(appName)) {
                        appName = extObj.optString("appname");
                    }
                    if (TextUtils.isEmpty(packageName)) {
                        packageName = extObj.optString("pkg_name");
                    }
                }
                // A missing score or advertiser id reads as 0.
                long starLevel = jsonObject.optLong("appscore");
                long advertiserId = jsonObject.optLong("advertiser_id");
                // Stays "" when the slot has no tracking data or no request id.
                String requestId = "";
                if (adSlot.getTrackingData() != null && adSlot.getTrackingData().getRequestId() != null) {
                    requestId = adSlot.getTrackingData().getRequestId();
                }
                return new AdInfo(
                        requestId,
                        String.valueOf(advertiserId == 0 ? "" : advertiserId),
                        adSlot.getPtgSlotID(),
                        adSlot.getStype(),
                        adSlot.getCodeId(),
                        AdProviderType.GDT,
                        buttonTxt,
                        adImage,
                        imageList,
                        description,
                        hintMessage,
                        companyName,
                        storeUrl,
                        buttonLink,
                        appName,
                        pkgUrl,
                        packageName,
                        categoryId,
                        starLevel
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
