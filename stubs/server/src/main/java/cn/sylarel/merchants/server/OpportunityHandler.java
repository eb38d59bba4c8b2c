/*
 * Replacement of the app's backend (stand-in, stubs/server): the opportunity module. Buyers'
 * requests for quotation (enquiries) are listed for suppliers, matched to the shop's categories,
 * ignored, shown and quoted on; a shop has a number of quotes a day. Also the quote units of a
 * user, the shop's opportunity settings (categories, main products, push of new requests) and the
 * supplier's own quotes. Paid membership can't be had: every list says hasAuth=false.
 */
package cn.sylarel.merchants.server;

import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OpportunityHandler implements Handler {
    /** Quotes a shop may send a day. */
    public static final int QUOTES_A_DAY = 5;
    /** Categories a shop may match requests on. */
    public static final int MAX_CATEGORIES = 3;
    /** Units every user has ({id, name, nameEn}). */
    static final String[][] UNITS = {{"1", "个", "piece"}, {"2", "件", "piece"}, {"3", "箱", "box"},
            {"4", "包", "bag"}, {"5", "盒", "case"}, {"6", "米", "meter"}, {"7", "千克", "kg"}, {"8", "对", "pair"},
            {"9", "支", "stick"}};

    /** Enquiries by id: {id, buyerId, catId, pn, ds, et, pubdate, ps, mobile, email, closed}. */
    public final Map<String, Map<String, Object>> enquiries = new LinkedHashMap<>();
    /** Quotes: {id, sid, shopId, userId, st, p, mq, unitId, unit (its name), desc, pics, time}. */
    public final List<Map<String, Object>> bids = new ArrayList<>();
    /** Enquiry ids each user ignored, with the reason. */
    public final Map<Long, Map<String, String>> ignored = new HashMap<>();
    /** Custom units of each user ({id, name, nameEn}). */
    public final Map<Long, List<Map<String, Object>>> customUnits = new HashMap<>();
    /** The shop's opportunity settings: sysCates (category ids), mainSell. */
    public final Map<String, Map<String, Object>> shopSettings = new HashMap<>();
    /** Evaluations of buyers by the supplier's user: {sid, s, ratings, ls, d}. */
    public final List<Map<String, Object>> evaluations = new ArrayList<>();
    /** Enquiries the user looked at the pictures of. */
    public final Map<Long, Set<String>> viewed = new HashMap<>();
    private State state;
    private boolean seeded;

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        d.on("mtop.order.enquiry.list", this::list);
        d.on("mtop.order.enquiry.broadcast.list", this::broadcast);
        d.on("mtop.order.ignoreSubject", this::ignore);
        d.on("mtop.view.subject.by.pic", this::viewPictures);
        d.on("mtop.order.enquiry.detail", this::detail);
        d.on("mtop.order.enquiry.bbs", this::validate);
        d.on("mtop.translator.simple", this::translate);
        d.on("mtop.order.enquiry.bid", this::bid);
        d.on("mtop.order.bid.times.left", this::timesLeft);
        d.on("mtop.user.getUserUnitList", this::units);
        d.on("mtop.user.addUserUnit", this::addUnit);
        d.on("mtop.user.deleteUserUnit", this::deleteUnit);
        // Kept where MainHandler's mtop.order.romQuery reads it.
        d.on("mtop.order.romSet", c -> {
            c.requireUser().device.put("mobileSetting", c.bool("rom", false) ? "0" : "1");
            return null;
        });
        if (!d.methods().contains("mtop.shop.store.getShopManagerInfo")) {
            d.on("mtop.shop.store.getShopManagerInfo", this::shopSetting);
        }
        d.on("mtop.shop.store.mfyShopMgr4order", this::saveShopSetting);
        d.on("mtop.shop.store.subject.config.info", this::subjectConfig);
        d.on("mtop.order.enquiry.myBid", this::myBids);
        d.on("mtop.order.business.fbinit", this::evaluateInit);
        d.on("mtop.order.business.sfb", this::evaluate);
    }

    /** A session for the user, as a login would give (tests sign in with it). */
    public String session(User user) {
        return state.newSession(user);
    }

    /** Seeds the buying requests of the seeded buyer once the users exist (on the first call). */
    public void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        User buyer = state.userByMobile(Seed.BUYER_MOBILE);
        if (buyer == null) {
            return;
        }
        long day = 24L * 3600 * 1000;
        enquiries.get(addEnquiry(buyer, "1", "不锈钢保温杯", "求购不锈钢保温杯 500ml，3000 个，需印 logo", 7 * day))
                .putAll(Json.obj("q", "3000 个", "prePrice", "12.5"));
        enquiries.get(addEnquiry(buyer, "2", "合金发夹", "求购合金发夹，10000 只，款式多样", 5 * day)).put("q", "10000 只");
        enquiries.get(addEnquiry(buyer, "3", "儿童积木", "采购儿童积木 500 盒，要求 3C 认证", 3 * day)).put("q", "500 盒");
        enquiries.get(addEnquiry(buyer, "1", "塑料收纳箱", "收纳箱 200 个，已截止", -day)).put("q", "200 个");
    }

    /** Adds a buying request of the buyer that runs for the given time (negative: ended). */
    public String addEnquiry(User buyer, String catId, String product, String desc, long runsFor) {
        String id = String.valueOf(state.nextId());
        long now = System.currentTimeMillis();
        enquiries.put(id, Json.obj("id", id, "buyerId", buyer.id, "catId", catId, "pn", product, "ds", desc,
                "et", now + runsFor, "pubdate", now, "mobile", buyer.mobile, "email", buyer.email,
                "ps", new ArrayList<>(), "closed", false));
        return id;
    }

    private Map<String, Object> enquiry(String id) {
        seed();
        Map<String, Object> e = id == null ? null : enquiries.get(id);
        if (e == null) {
            throw ApiError.notFound("商机不存在");
        }
        return e;
    }

    private boolean open(Map<String, Object> e) {
        return !Boolean.TRUE.equals(e.get("closed")) && Json.num(e, "et", 0) > System.currentTimeMillis();
    }

    private String shopOf(User u) {
        String shopId = state.shopOfUser.get(u.id);
        if (shopId == null) {
            throw new ApiError("shop_not_exist", "请先开店");
        }
        return shopId;
    }

    private Map<String, Object> bidOf(String sid, String shopId) {
        for (Map<String, Object> b : bids) {
            if (sid.equals(b.get("sid")) && shopId.equals(b.get("shopId"))) {
                return b;
            }
        }
        return null;
    }

    /** Category ids the shop receives requests of: its settings, else the categories of its products. */
    public Set<String> categoriesOf(String shopId) {
        Set<String> cats = new LinkedHashSet<>();
        Map<String, Object> setting = shopSettings.get(shopId);
        if (setting != null && !s(setting, "sysCates").isEmpty()) {
            cats.addAll(Arrays.asList(Json.str(setting, "sysCates").split(",")));
            return cats;
        }
        for (Map<String, Object> p : state.products.values()) {
            if (shopId.equals(p.get("shopId"))) {
                cats.add(s(p, "sysCateId"));
            }
        }
        return cats;
    }

    private static String s(Map<String, Object> map, String key) {
        String value = Json.str(map, key);
        return value == null ? "" : value;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** The list item of an enquiry as the app reads it. */
    private Map<String, Object> item(Map<String, Object> e, String shopId) {
        User buyer = state.users.get(Json.num(e, "buyerId", -1));
        boolean quoted = shopId != null && bidOf(Json.str(e, "id"), shopId) != null;
        boolean open = open(e);
        long et = Json.num(e, "et", 0);
        Map<String, Object> m = Json.obj("id", e.get("id"), "uid", String.valueOf(buyer.id), "tx", buyer.headIcon,
                "nn", buyer.nickname, "cn", buyer.nickname, "at", 2, "pn", e.get("pn"), "ds", e.get("ds"),
                "et", open ? et - System.currentTimeMillis() : 0, "ed", date(et), "pubdate", date(Json.num(e, "pubdate", 0)),
                "ps", e.get("ps"), "ste", open ? 1 : 2, "sten", open ? "进行中" : "已截止",
                "bt", Json.obj("n", quoted ? "已报价" : "马上接单", "v", quoted ? 0 : 1));
        if (quoted) {
            m.put("mobile", e.get("mobile"));
            m.put("mb", e.get("mobile"));
            m.put("email", e.get("email"));
        }
        return m;
    }

    private Object list(Call c) {
        seed();
        User me = c.requireUser();
        String shopId = shopOf(me);
        int type = c.integer("type", 2);
        Set<String> cats = categoriesOf(shopId);
        Map<String, String> mine = ignored.getOrDefault(me.id, new HashMap<>());
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> newest = new ArrayList<>(enquiries.values());
        java.util.Collections.reverse(newest);
        for (Map<String, Object> e : newest) {
            if (!open(e) || mine.containsKey(Json.str(e, "id"))) {
                continue;
            }
            if (type == 1 && !cats.contains(Json.str(e, "catId"))) {
                continue;
            }
            all.add(item(e, shopId));
        }
        Map<String, Object> page = Json.page(all, c.integer("pn", 1), c.integer("ps", 10));
        page.put("hasAuth", false);
        page.put("responseId", String.valueOf(state.nextId()));
        List<String> words = new ArrayList<>();
        for (String cat : cats) {
            Map<String, Object> category = state.categories.get(cat);
            if (category != null) {
                words.add(Json.str(category, "name"));
            }
        }
        page.put("matchedWord", String.join(",", words));
        return page;
    }

    /** The latest quotes of all shops, newest first, as a ticker. */
    private Object broadcast(Call c) {
        seed();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = bids.size() - 1; i >= 0 && list.size() < 10; i--) {
            Map<String, Object> b = bids.get(i);
            Map<String, Object> shop = state.shops.get(Json.str(b, "shopId"));
            Map<String, Object> e = enquiries.get(Json.str(b, "sid"));
            list.add(Json.obj("title", Json.str(shop, "name"), "info", "报价了 " + Json.str(e, "pn"),
                    "headUrl", Json.str(shop, "logo"), "url", "sylarel://businessDetail?id=" + Json.str(e, "id")));
        }
        return Json.obj("list", list);
    }

    private Object ignore(Call c) {
        User me = c.requireUser();
        String id = c.need("subjectId");
        enquiry(id);
        ignored.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(id, c.str("reason", ""));
        return null;
    }

    private Object viewPictures(Call c) {
        User me = c.requireUser();
        String id = c.need("id");
        enquiry(id);
        viewed.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(id);
        return null;
    }

    private Object detail(Call c) {
        User me = c.requireUser();
        Map<String, Object> e = enquiry(c.need("id"));
        String shopId = state.shopOfUser.get(me.id);
        Map<String, Object> m = item(e, shopId);
        List<Map<String, Object>> bidList = new ArrayList<>();
        for (Map<String, Object> b : bids) {
            if (e.get("id").equals(b.get("sid"))) {
                Map<String, Object> shop = state.shops.get(Json.str(b, "shopId"));
                bidList.add(Json.obj("shopName", Json.str(shop, "name"), "shopIcon", Json.str(shop, "logo"),
                        "authFlag", 0, "bidTimes", 1, "keyFlag", 0));
            }
        }
        User buyer = state.users.get(Json.num(e, "buyerId", -1));
        int asked = 0;
        for (Map<String, Object> other : enquiries.values()) {
            if (Json.num(other, "buyerId", -1) == buyer.id) {
                asked++;
            }
        }
        m.put("bidList", bidList);
        m.put("qouterAmout", bidList.size());
        m.put("totalNiches", asked);
        m.put("hasAuth", false);
        // the detail shows "no" as the quantity asked for; a request without a price guess is negotiable
        m.put("no", s(e, "q"));
        m.put("prePrice", e.get("prePrice") == null ? "面议" : e.get("prePrice"));
        m.put("ct", date(Json.num(e, "pubdate", 0)));
        Map<String, Object> mine = shopId == null ? null : bidOf(Json.str(e, "id"), shopId);
        if (mine != null) {
            // the shop's own quote as the detail's reply block shows it: the price per unit, the least quantity in it
            String unit = s(mine, "unit");
            double p = Json.dbl(mine, "p", -1);
            m.put("bv", Json.obj("ts", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Json.num(mine, "time", 0))),
                    "st", Json.num(mine, "st", 0) == 1 ? "现货" : "定制",
                    "pr", p == -1 ? "面议" : BigDecimal.valueOf(p).stripTrailingZeros().toPlainString() + (unit.isEmpty() ? "元" : "元/" + unit),
                    "mq", s(mine, "mq").isEmpty() ? "" : s(mine, "mq") + unit, "sr", mine.get("desc"),
                    "ps", JsonParser.parseString(s(mine, "pics"))));
        }
        return m;
    }

    private int quotesToday(String shopId) {
        String today = date(System.currentTimeMillis());
        int n = 0;
        for (Map<String, Object> b : bids) {
            if (shopId.equals(b.get("shopId")) && today.equals(date(Json.num(b, "time", 0)))) {
                n++;
            }
        }
        return n;
    }

    /** Whether the shop may quote on the request: open, not yet quoted, quotes left today. */
    private Object validate(Call c) {
        User me = c.requireUser();
        Map<String, Object> e = enquiry(c.need("sid"));
        String shopId = shopOf(me);
        if (!open(e)) {
            throw new ApiError("subject_completed", "该商机已截止");
        }
        if (bidOf(Json.str(e, "id"), shopId) != null) {
            throw new ApiError("bid_exists", "您已报过价");
        }
        int left = QUOTES_A_DAY - quotesToday(shopId);
        if (left <= 0) {
            throw new ApiError("bid_limited", "今日报价次数已用完");
        }
        return Json.obj("ds", "", "pl", left);
    }

    /** No translation service can be had here: the texts come back as they were sent. */
    private Object translate(Call c) {
        return Json.obj("detail", c.strings("sources"));
    }

    private Object bid(Call c) {
        User me = c.requireUser();
        Map<String, Object> e = enquiry(c.need("sid"));
        String shopId = shopOf(me);
        if (!open(e)) {
            throw new ApiError("subject_completed", "该商机已截止");
        }
        if (bidOf(Json.str(e, "id"), shopId) != null) {
            throw new ApiError("bid_exists", "您已报过价");
        }
        if (quotesToday(shopId) >= QUOTES_A_DAY) {
            throw new ApiError("bid_limited", "今日报价次数已用完");
        }
        int st = c.integer("st", 0);
        if (st != 1 && st != 2) {
            throw ApiError.invalid("请选择是否现货");
        }
        String desc = c.str("desc", "").trim();
        if (desc.length() < 5) {
            throw ApiError.invalid("生意回复不能少于5个字");
        }
        double p = c.dbl("p", -1);
        if (p != -1 && p <= 0) {
            throw ApiError.invalid("请输入产品单价");
        }
        Map<String, Object> b = Json.obj("id", String.valueOf(state.nextId()), "sid", e.get("id"), "shopId", shopId,
                "userId", me.id, "st", st, "p", p, "mq", c.str("mq", ""), "unitId", c.str("unitId", ""),
                "unit", unitName(me, c.str("unitId", "")), "desc", desc, "pics", c.has("pics") ? c.data().get("pics").toString() : "[]",
                "time", System.currentTimeMillis());
        bids.add(b);
        return null;
    }

    private Object timesLeft(Call c) {
        int left = QUOTES_A_DAY - quotesToday(shopOf(c.requireUser()));
        return Json.obj("redirect", Json.obj("msg", "今日还可报价" + Math.max(0, left) + "次", "btn1", "知道了",
                "btn2", "", "url", ""));
    }

    private Object units(Call c) {
        User me = c.requireUser();
        String search = c.str("searchUnit", "");
        List<Map<String, Object>> config = new ArrayList<>();
        for (String[] u : UNITS) {
            if (search.isEmpty() || u[1].contains(search) || u[2].contains(search)) {
                config.add(Json.obj("id", u[0], "name", u[1], "nameEn", u[2]));
            }
        }
        List<Map<String, Object>> custom = new ArrayList<>();
        for (Map<String, Object> u : customUnits.getOrDefault(me.id, new ArrayList<>())) {
            if (search.isEmpty() || Json.str(u, "name").contains(search)) {
                custom.add(u);
            }
        }
        return Json.obj("configList", config, "customizeList", custom);
    }

    /** The id of the unit of that name among the units every user has, or null. */
    static String unitId(String name) {
        for (String[] u : UNITS) {
            if (u[1].equals(name)) {
                return u[0];
            }
        }
        return null;
    }

    /** The name of the unit of that id among the user's units, or "" (none picked). */
    private String unitName(User u, String id) {
        for (String[] unit : UNITS) {
            if (unit[0].equals(id)) {
                return unit[1];
            }
        }
        for (Map<String, Object> unit : customUnits.getOrDefault(u.id, new ArrayList<>())) {
            if (id.equals(unit.get("id"))) {
                return s(unit, "name");
            }
        }
        return "";
    }

    private Object addUnit(Call c) {
        User me = c.requireUser();
        String name = c.need("name").trim();
        List<Map<String, Object>> mine = customUnits.computeIfAbsent(me.id, k -> new ArrayList<>());
        if (unitId(name) != null) {
            throw new ApiError("unit_exists", "单位已存在");
        }
        for (Map<String, Object> u : mine) {
            if (name.equals(u.get("name"))) {
                throw new ApiError("unit_exists", "单位已存在");
            }
        }
        mine.add(Json.obj("id", "c" + state.nextId(), "name", name, "nameEn", c.str("nameEn", "")));
        return null;
    }

    private Object deleteUnit(Call c) {
        User me = c.requireUser();
        String id = c.need("id");
        List<Map<String, Object>> mine = customUnits.getOrDefault(me.id, new ArrayList<>());
        if (!mine.removeIf(u -> id.equals(u.get("id")))) {
            throw ApiError.notFound("单位不存在");
        }
        return null;
    }

    private Object shopSetting(Call c) {
        String shopId = c.has("id") ? c.str("id") : shopOf(c.requireUser());
        Map<String, Object> shop = state.shops.get(shopId);
        if (shop == null) {
            throw ApiError.notFound("店铺不存在");
        }
        List<Map<String, Object>> cates = new ArrayList<>();
        for (String cat : categoriesOf(shopId)) {
            Map<String, Object> category = state.categories.get(cat);
            if (category != null) {
                cates.add(Json.obj("v", cat, "n", Json.str(category, "name")));
            }
        }
        Map<String, Object> setting = shopSettings.getOrDefault(shopId, new HashMap<>());
        return Json.obj("mainSell", setting.containsKey("mainSell") ? setting.get("mainSell") : shop.get("mainSell"),
                "sysCates", cates, "mainBrand", "", "link", "", "mgrPeriod", "", "mgrType", "", "factoryPics", "",
                "sellChannel", "");
    }

    /** Saves the categories (comma-separated ids, at most the subject config's count) and main products. */
    private Object saveShopSetting(Call c) {
        String shopId = shopOf(c.requireUser());
        String cates = c.str("sysCates", "");
        List<String> ids = new ArrayList<>();
        for (String id : cates.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            if (!state.categories.containsKey(id.trim())) {
                throw ApiError.invalid("类目不存在: " + id);
            }
            ids.add(id.trim());
        }
        if (ids.size() > MAX_CATEGORIES) {
            throw ApiError.invalid("最多选择" + MAX_CATEGORIES + "个类目");
        }
        shopSettings.put(shopId, Json.obj("sysCates", String.join(",", ids), "mainSell", c.str("mainSell", "")));
        Map<String, Object> shop = state.shops.get(shopId);
        if (shop != null) {
            // the shop's main business page (StoreHandler) reads the same categories
            shop.put("sysCates", String.join(",", ids));
            shop.put("mainSell", c.str("mainSell", ""));
        }
        return null;
    }

    /** The categories the shop's requests are matched on, and how many it may choose. */
    private Object subjectConfig(Call c) {
        String shopId = shopOf(c.requireUser());
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (String cat : categoriesOf(shopId)) {
            Map<String, Object> category = state.categories.get(cat);
            if (category != null) {
                subjects.add(Json.obj("id", cat, "name", category.get("name")));
            }
        }
        Map<String, Object> setting = shopSettings.getOrDefault(shopId, new HashMap<>());
        return Json.obj("sysCatesSubjectMaxCount", MAX_CATEGORIES, "sysCatesSubject", subjects,
                "mainSell", setting.containsKey("mainSell") ? setting.get("mainSell") : s(state.shops.get(shopId), "mainSell"));
    }

    private Object myBids(Call c) {
        User me = c.requireUser();
        String shopId = shopOf(me);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = bids.size() - 1; i >= 0; i--) {
            Map<String, Object> b = bids.get(i);
            if (!shopId.equals(b.get("shopId"))) {
                continue;
            }
            Map<String, Object> e = enquiries.get(Json.str(b, "sid"));
            User buyer = state.users.get(Json.num(e, "buyerId", -1));
            long rated = 0;
            for (Map<String, Object> ev : evaluations) {
                if (e.get("id").equals(ev.get("sid")) && Json.num(ev, "userId", -1) == me.id) {
                    rated = Json.num(ev, "s", 1);
                }
            }
            mine.add(Json.obj("id", e.get("id"), "pn", e.get("pn"), "ds", b.get("desc"),
                    "ts", date(Json.num(b, "time", 0)), "sten", open(e) ? "进行中" : "已截止",
                    "buyerInfo", Json.obj("uid", String.valueOf(buyer.id), "avatar", buyer.headIcon,
                            "nickName", buyer.nickname, "companyName", buyer.nickname),
                    "iv", Json.obj("v", viewed.getOrDefault(buyer.id, new LinkedHashSet<>()).contains(e.get("id")) ? 1 : 0,
                            "n", "采购商已查看", "p", ""),
                    "bt", Json.obj("v", rated, "n", rated > 0 ? "已评价" : "", "p", "")));
        }
        return Json.page(mine, c.integer("pn", 1), c.integer("ps", 10));
    }

    private Object evaluateInit(Call c) {
        User me = c.requireUser();
        Map<String, Object> e = enquiry(c.need("sid"));
        User buyer = state.users.get(Json.num(e, "buyerId", -1));
        return Json.obj("ds", 10, "sm", Json.list("很差", "一般", "满意", "很满意", "非常满意"),
                "ls", Json.list(Json.obj("v", "1", "n", "回复及时"), Json.obj("v", "2", "n", "需求明确"),
                        Json.obj("v", "3", "n", "诚意采购")),
                "buyer", Json.obj("userIcon", buyer.headIcon, "nickname", buyer.nickname, "defaultScore", 10,
                        "buyerId", buyer.id));
    }

    private Object evaluate(Call c) {
        User me = c.requireUser();
        Map<String, Object> e = enquiry(c.need("sid"));
        if (bidOf(Json.str(e, "id"), shopOf(me)) == null) {
            throw ApiError.invalid("报价后才能评价");
        }
        int s = c.integer("s", 0);
        if (s < 1 || s > 10) {
            throw ApiError.invalid("请评分");
        }
        evaluations.add(Json.obj("sid", e.get("id"), "userId", me.id, "s", s, "ratings", c.str("ratings", ""),
                "ls", c.str("ls", ""), "d", c.str("d", "")));
        return null;
    }
}
