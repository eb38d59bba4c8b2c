/*
 * Replacement of the app's backend (stand-in, stubs/server): the start path and shared managers
 * of the app (app.main shell and lib.base): H5 URL map, ads, tracking and crash logs, device and
 * push registration, role switch, privacy consent, IM account, unread counts, area data, app
 * versions, shop id of the user and object-storage tokens.
 */
package cn.sylarel.merchants.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class MainHandler implements Handler {
    /** Keys of the H5 URL map the app caches (LocalUrlType). */
    static final String[] URL_KEYS = {"aboutUs", "bottomTabUrl", "closeAccountAgreement", "depositIntro",
            "disputeHandleRules", "helpCenter", "liveAgreement", "marketRankIndexUrl", "myOrderedService",
            "openMember", "openShopAgreement", "partner", "pcUploadIntro", "privacyAgreement", "prodViewId",
            "purchaseLevel", "registerProtocol", "sellerBottomTabUrl", "suggestFeedBack", "unverify", "wallet",
            "ycbCompanyAuthenticationSuccess", "ycbFreightTempEdit", "ycbHelpCenter", "ycbIdentityVerify",
            "ycbPersonalConcernedGoods", "ycbPersonalConcernedShop", "ycbPersonalRealAuthenticationSuccess",
            "ycbPurchaseForm", "ycbPurchaseOrder", "ycbSuggestFeedBack"};

    /** Ads by position id (AdvManager ids, e.g. 20051 purchaser splash, 10021 supplier splash). */
    public final Map<Integer, List<Map<String, Object>>> adverts = new LinkedHashMap<>();
    /** Devices by did (or client id): push client ids, vendor tokens, role. */
    public final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    /** Published app versions ({version, versionCode, desc, force, type}); the newest is offered. */
    public final List<Map<String, Object>> versions = new ArrayList<>();
    /** IM passwords by user id. */
    private final Map<Long, String> imPasswords = new LinkedHashMap<>();
    private State state;

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        d.on("mtop.app.getSeoUrls", this::seoUrls);
        d.on("mtop.cc.getAdv", this::getAdv);
        d.on("mtop.monitor.addTrackInfo", c -> log(c, c.state().tracks, "action", "advId", "areaId", "mobileInfo"));
        d.on("mtop.monitor.addWarn", c -> log(c, c.state().warnings, "eventType", "excepMsg", "mobileBrand", "systemVerson"));
        d.on("mtop.app.addOrUpdateDeviceInfo", this::deviceInfo);
        d.on("mtop.app.addOrUpdateHuaweiToken", c -> pushToken(c, "huaweiToken", c.str("token")));
        d.on("mtop.app.addOrUpdateVivoRegId", c -> pushToken(c, "vivoRegId", c.str("regId")));
        d.on("mtop.app.addOrUpdateOppoTargetValue", c -> pushToken(c, "oppoTargetValue", c.str("targetValue")));
        d.on("mtop.user.changeUserRole", this::changeRole);
        d.on("mtop.uc.privacyAgreement.check", this::privacyCheck);
        d.on("mtop.uc.privacyAgreement.agree", this::privacyAgree);
        d.on("mtop.im.getUserIMInfo", this::imInfo);
        d.on("mtop.mc.showMsgCount", this::msgCount);
        d.on("mtop.shop.txAddress.get", c -> Json.obj("result", Seed.areaJson()));
        d.on("mtop.app.getLastVersion", this::lastVersion);
        d.on("mtop.shop.store.quryShopInfo", this::shopIds);
        d.on("mtop.oss.getSts", this::sts);
        d.on("mtop.app.querySoundSetting", c -> new LinkedHashMap<>(c.requireUser().soundSettings));
        d.on("mtop.order.romQuery", c -> Json.obj("rom", !"1".equals(String.valueOf(c.requireUser().device.get("mobileSetting")))));
    }

    /** Adds an ad to a position; returns it. */
    public Map<String, Object> addAdvert(int position, String title, String pic, String url) {
        Map<String, Object> adv = Json.obj("id", state.nextId(), "title", title, "desc", title, "pic", pic,
                "url", url, "num", 0);
        adverts.computeIfAbsent(position, k -> new ArrayList<>()).add(adv);
        return adv;
    }

    private Object seoUrls(Call c) {
        Map<String, Object> urls = new LinkedHashMap<>();
        for (String key : URL_KEYS) {
            urls.put(key, c.state().baseUrl() + "h5/" + key);
        }
        return urls;
    }

    private Object getAdv(Call c) {
        int id = c.integer("id", -1);
        if (id < 0) {
            throw ApiError.invalid("缺少广告位 id");
        }
        List<Map<String, Object>> items = adverts.get(id);
        List<Map<String, Object>> out = new ArrayList<>();
        if (items != null) {
            for (Map<String, Object> adv : items) {
                out.add(new LinkedHashMap<>(adv));
            }
        }
        return Json.obj("id", id, "num", out.size(), "items", out);
    }

    private Object log(Call c, List<Map<String, Object>> into, String... keys) {
        Map<String, Object> entry = new LinkedHashMap<>();
        for (String key : keys) {
            entry.put(key, c.str(key));
        }
        entry.put("userId", c.user() == null ? null : c.user().id);
        entry.put("time", System.currentTimeMillis());
        into.add(entry);
        return null;
    }

    private Map<String, Object> device(Call c) {
        String key = c.has("did") ? c.str("did") : c.did();
        if (key.isEmpty() || "000000".equals(key)) {
            key = c.str("clientId", key);
        }
        return devices.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    private Object deviceInfo(Call c) {
        Map<String, Object> device = device(c);
        for (String key : new String[]{"appVersion", "clientId", "did", "mobileBrand", "mobileSetting",
                "roleType", "systemVersion", "token"}) {
            if (c.has(key)) {
                device.put(key, c.str(key));
            }
        }
        if (c.user() != null) {
            c.user().device.putAll(device);
            device.put("userId", c.user().id);
        }
        return null;
    }

    private Object pushToken(Call c, String key, String value) {
        if (value == null || value.isEmpty()) {
            throw ApiError.invalid("缺少推送 token");
        }
        Map<String, Object> device = device(c);
        device.put(key, value);
        device.put("roleType", c.str("roleType"));
        if (c.user() != null) {
            c.user().device.put(key, value);
        }
        return null;
    }

    private Object changeRole(Call c) {
        String role = c.need("targetRole");
        if (!User.ROLE_BUYER.equals(role) && !User.ROLE_SUPPLIER.equals(role)) {
            throw ApiError.invalid("未知身份 " + role);
        }
        if (c.user() != null) {
            c.user().roleType = role;
        } else {
            c.state().guestRoles.put(c.did(), role);
        }
        device(c).put("roleType", role);
        return null;
    }

    private Object privacyCheck(Call c) {
        boolean agreed = c.user() != null ? c.user().privacyAgreed
                : Boolean.TRUE.equals(c.state().guestPrivacy.get(c.did()));
        return Json.obj("hasAgree", agreed);
    }

    private Object privacyAgree(Call c) {
        if (c.user() != null) {
            c.user().privacyAgreed = true;
        } else {
            c.state().guestPrivacy.put(c.did(), true);
        }
        return null;
    }

    private Object imInfo(Call c) {
        User user = c.requireUser();
        String pwd = imPasswords.computeIfAbsent(user.id, k -> c.state().token());
        return Json.obj("accid", user.accid(), "pwd", pwd, "createTime", user.createTime);
    }

    private Object msgCount(Call c) {
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String key : new String[]{"antsteam", "market", "system", "buyerNews", "trade", "ycbSchool", "todo", "antsnews"}) {
            counts.put(key, 0);
        }
        User user = c.user();
        if (user == null) {
            return counts;
        }
        String receiverType = c.str("receiverType", "0");
        for (Map<String, Object> msg : c.state().messages) {
            if (Json.num(msg, "userId", -1) == user.id && !Boolean.TRUE.equals(msg.get("read"))
                    && ("0".equals(receiverType) || receiverType.equals(Json.str(msg, "receiverType")))) {
                String category = Json.str(msg, "category");
                if (counts.containsKey(category)) {
                    counts.put(category, ((Integer) counts.get(category)) + 1);
                }
            }
        }
        return counts;
    }

    private Object lastVersion(Call c) {
        String type = c.str("type", "1");
        Map<String, Object> newest = null;
        for (Map<String, Object> v : versions) {
            if (type.equals(Json.str(v, "type"))
                    && (newest == null || Json.num(v, "versionCode", 0) > Json.num(newest, "versionCode", 0))) {
                newest = v;
            }
        }
        return newest == null ? null : Json.pick(newest, "version", "versionCode", "desc", "force", "url");
    }

    /** Publishes an app version for the Android app (type 1). */
    public Map<String, Object> publishVersion(String version, int versionCode, String desc, boolean force) {
        Map<String, Object> v = Json.obj("version", version, "versionCode", versionCode, "desc", desc,
                "force", force, "type", "1", "url", state.baseUrl() + "app-" + version + ".apk");
        versions.add(v);
        return v;
    }

    private Object shopIds(Call c) {
        User user = c.user();
        String shopId = user == null ? null : c.state().shopOfUser.get(user.id);
        return Json.obj("ids", shopId == null ? "" : shopId);
    }

    private Object sts(Call c) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiration = format.format(new Date(System.currentTimeMillis() + 3600_000L));
        String key = "STS." + c.state().token().substring(0, 16);
        return Json.obj("accessKeyId", key, "accessKeySecret", c.state().token(),
                "securityToken", c.state().token(), "expiration", expiration);
    }
}
