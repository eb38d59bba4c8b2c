/*
 * Replacement of the app's backend (stand-in, stubs/server): the purchaser module. Home page
 * config and feeds, hot and suggested words, search (products, shops, history), purchase list
 * (cart), delivery addresses, confirming and placing orders, favourite products and footprint.
 */
package cn.sylarel.merchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the buyer-side API calls of the backend, such as points, home and search, cart,
 * addresses, orders, favourites, footprints, buying requests, PC sign-in and channel pages, by
 * registering handlers on a Dispatcher; register must run before any handler, since it stores the
 * State and Dispatcher that later methods read. Per-user lists live in State maps (carts,
 * addresses, favourites, footprints, search history) or in this class's own maps (pointsFlow,
 * pcLogins, buyingRequests, sellerAddressBook), reached through state.listOf. Cart lines go
 * through addToCart, are validated by invalidReason and linesToBuy, and are priced by price at the
 * last step that the product's summed quantity reaches; createOrder checks every submitted line
 * before calling OrderHandler.create for each order block, then drops the bought cart lines. The
 * channel maps (shop channels, belts, campaigns, meetings) stay empty until seedChannels fills
 * them on first use, and only once shops exist.
 */
public final class PurchaserHandler implements Handler {
    /** Feed tabs of the home page (scenes keys). */
    static final String[][] FEEDS = {{"rcmd", "为你推荐", "热销好货"}, {"new", "新品", "最新上架"}};

    /** Points: {type, name, points per time, times a day (0 = once ever), newcomer task}. */
    static final Object[][] TASKS = {{1, "每日签到", 0, 1, false}, {3, "搜索关键词", 2, 3, false},
            {4, "分享商铺", 5, 1, false}, {5, "分享产品", 5, 1, false}, {6, "评价订单", 10, 3, false},
            {7, "浏览推荐商铺", 2, 5, false}, {8, "浏览推荐产品", 2, 5, false}, {13, "个人完善资料", 20, 0, true}};
    /** Sign-in points by day of a 7-day streak. */
    static final int[] SIGN_POINTS = {5, 5, 10, 10, 15, 15, 20};
    /** Points history per user: {name, points, time, type}. */
    public final Map<Long, List<Map<String, Object>>> pointsFlow = new LinkedHashMap<>();

    /** Sales channels a buyer can say they sell through (first-run personal choice). */
    /**
     * Sign-ins the PC website is waiting for, by the identify its QR code carries: {identify,
     * created, status (wait, confirmed, cancelled), userId}. A code is good for five minutes.
     */
    public final Map<String, Map<String, Object>> pcLogins = new LinkedHashMap<>();
    static final long PC_LOGIN_TTL_MS = 5 * 60 * 1000L;
    private State state;
    private Dispatcher dispatcher;

    /** What the PC website does when it shows its login QR code: a new identify waiting for the app. */
    public String newPcLogin() {
        String identify = "pc" + state.token();
        pcLogins.put(identify, Json.obj("identify", identify, "created", System.currentTimeMillis(), "status", "wait"));
        return identify;
    }

    /** Buying requests (RFQ) by id: {id, no, buyerId, pn, desc, ste, wd, q, prePrice, pics, videoUrl, time}. */
    public final Map<String, Map<String, Object>> buyingRequests = new LinkedHashMap<>();
    /** How many buying requests a buyer may post a day. */
    public static final int RFQ_PER_DAY = 3;
    /** The request types a buyer chooses from: value and name. */
    static final String[][] RFQ_TYPES = {{"1", "现货采购"}, {"2", "定制加工"}, {"3", "样品采购"}};

    public final List<String> sellChannels = Json.list("实体批发", "零售门店", "电商平台", "外贸出口");

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        dispatcher = d;
        registerDiscovery(d);
        d.on("mtop.user.getSysSellChannel", c -> new ArrayList<>(sellChannels));
        d.on("mtop.user.addOneTimeBuyerSellChannel", this::chooseChannel);
        d.on("mtop.cat.sysCates", this::sysCates);
        d.on("mtop.buyer.points.home", this::pointsHome);
        d.on("mtop.buyer.points.tasks", this::pointsTasks);
        d.on("mtop.buyer.points.complete", this::completeTask);
        d.on("mtop.buyer.points.notice", c -> {
            c.requireUser().appSettings.put("signNotice", "1".equals(c.need("notice")) ? "1" : "0");
            return null;
        });
        d.on("mtop.buyer.points.exchange", c -> Json.obj("url", c.state().baseUrl() + "h5/pointsMall?uid=" + c.requireUser().id));
        d.on("mtop.buyer.points.videoTask", c -> Json.obj("videoPoints", "10", "interviewPoints", "5"));
        d.on("mtop.buyer.points.crmProd", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : Catalog.find(c.state(), null, null, null)) {
                out.add(Json.obj("id", p.get("id"), "name", p.get("name"), "pic", p.get("pic"), "price", p.get("price")));
            }
            return c.page(out).get("list");
        });
        d.on("mtop.buyer.points.crmShop", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> shop : c.state().shops.values()) {
                out.add(Json.obj("id", shop.get("id"), "name", shop.get("name"), "pic", shop.get("logo")));
            }
            return c.page(out).get("list");
        });
        d.on("mtop.buyer.points.flow", c -> {
            List<Map<String, Object>> flow = new ArrayList<>(c.state().listOf(pointsFlow, c.requireUser()));
            java.util.Collections.reverse(flow);
            return c.page(flow);
        });
        d.on("mtop.shop.cateRankTop10", this::rankTop10);
        d.on("mtop.shop.cateMoreRankTop", this::rankMore);
        d.on("mtop.buy.postFeeDetail", this::freight);
        d.on("mtop.user.getPriseSuppliers", this::recommendedSuppliers);
        d.on("mtop.system.address.auto.parse", this::parseAddress);
        d.on("mtop.search.product.crm.video", this::videoFeed);
        d.on("mtop.cat.back.list", this::categoryTree);
        d.on("mtop.cat.hotSysCate", this::hotCategories);
        d.on("mtop.index.buyer.config.get", this::homeConfig);
        d.on("mtop.index.buyer.searchkeywords.get", this::homeKeywords);
        d.on("mtop.index.buyer.rcmdprods.get", this::feed);
        d.on("mtop.search.app.product.yiciab.business.get", this::feed);
        d.on("mtop.activity.newer.showNewerCoupon", c -> Json.obj("show", false, "picUrl", "", "jumpUrl", ""));
        d.on("mtop.user.buyer.behavior.get", this::behaviors);
        d.on("mtop.qr.appScanQr", this::scanQr);
        d.on("mtop.search.getHistorySearchKeywords", this::history);
        d.on("mtop.search.delHistorySearchKeywords", c -> {
            if (c.user() != null) {
                c.state().listOf(c.state().searchHistory, c.user()).clear();
            }
            return null;
        });
        d.on("mtop.search.suggest.keyword", this::suggest);
        d.on("mtop.search.getGuessYouWantToFind", c -> Json.obj("title", "猜你想找", "wantToFindKeywords", hotWords(c.state(), 6)));
        d.on("mtop.search.app.shop.banner.search", this::shopBanner);
        d.on("mtop.user.sys.rcmd.get", c -> Json.obj("rcmd", (int) Json.num(c.requireUser().appSettings, "rcmd", 1)));
        d.on("mtop.user.sys.rcmd.set", c -> {
            int rcmd = c.integer("rcmd", -1);
            if (rcmd != 0 && rcmd != 1) {
                throw ApiError.invalid("rcmd 只能是 0 或 1");
            }
            c.requireUser().appSettings.put("rcmd", rcmd);
            return null;
        });
        d.on("mtop.user.getFollowShopSearch", this::followedShops);
        d.on("mtop.user.saveFollowShopRemark", this::shopRemark);
        d.on("mtop.search.app.product.general.search", this::searchProducts);
        d.on("mtop.search.app.shop.general.search", this::searchShops);
        d.on("mtop.cart.getCartInfo", c -> cart(c, c.requireUser()));
        d.on("mtop.cart.modifyCartInfo", this::modifyCart);
        d.on("mtop.cart.deleteProduct", this::deleteFromCart);
        d.on("mtop.cart.clearInvalidProduct", this::clearInvalid);
        d.on("mtop.cart.settleCart", this::settleCart);
        d.on("mtop.deal.buyer.getDeliveryAddress", c -> Json.obj("addrs", addresses(c)));
        d.on("mtop.deal.buyer.addDeliveryAddress", c -> saveAddress(c, addresses(c), false));
        d.on("mtop.deal.buyer.updateDeliveryAddress", c -> saveAddress(c, addresses(c), true));
        d.on("mtop.deal.buyer.deleteDeliveryAddress", c -> deleteAddress(c, addresses(c)));
        d.on("mtop.deal.buyer.setDefaultDeliveryAddress", c -> defaultAddress(c, addresses(c)));
        // the supplier's own (return) addresses: same shapes, another list
        d.on("mtop.deal.seller.deliveryAddressList", c -> new ArrayList<>(sellerAddresses(c)));
        d.on("mtop.deal.seller.deliveryAddress", c -> saveAddress(c, sellerAddresses(c), c.has("addressId")));
        d.on("mtop.deal.seller.delDeliveryAddress", c -> deleteAddress(c, sellerAddresses(c)));
        d.on("mtop.deal.seller.deliveryDefault", c -> defaultAddress(c, sellerAddresses(c)));
        d.on("mtop.buy.confirmOrder", this::confirmOrder);
        d.on("mtop.buy.createOrder", this::createOrder);
        d.on("mtop.shop.prod.favorites", this::favorites);
        d.on("mtop.shop.prod.unfollow", this::unfollow);
        d.on("mtop.app.buyer.view.record", this::footprint);
        d.on("mtop.app.buyer.record.operator", this::clearFootprint);
        d.on("mtop.order.business.bnew", this::rfqConfig);
        d.on("mtop.user.pc.confirmLogin", this::confirmPcLogin);
        d.on("mtop.order.business.newSubject", this::postRfq);
        d.on("mtop.order.business.sdb", this::rfqDetail);
        registerChannels(d);
    }

    // ---- points centre ----------------------------------------------------------------------

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** How often the user did the task today (or ever, for once-only tasks). */
    private int timesDone(User user, int type, boolean ever) {
        int n = 0;
        for (Map<String, Object> r : pointsFlow.getOrDefault(user.id, new ArrayList<>())) {
            if (Json.num(r, "type", -1) == type && (ever || today().equals(Json.str(r, "day")))) {
                n++;
            }
        }
        return n;
    }

    /** Days signed in a row, up to today. */
    private int streak(User user) {
        java.util.Set<String> days = new java.util.HashSet<>();
        for (Map<String, Object> r : pointsFlow.getOrDefault(user.id, new ArrayList<>())) {
            if (Json.num(r, "type", -1) == 1) {
                days.add(Json.str(r, "day"));
            }
        }
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar cal = java.util.Calendar.getInstance();
        if (!days.contains(f.format(cal.getTime()))) {
            cal.add(java.util.Calendar.DATE, -1);
        }
        int n = 0;
        while (days.contains(f.format(cal.getTime()))) {
            n++;
            cal.add(java.util.Calendar.DATE, -1);
        }
        return n;
    }

    private Object pointsHome(Call c) {
        User user = c.requireUser();
        List<Map<String, Object>> config = new ArrayList<>();
        for (int i = 0; i < SIGN_POINTS.length; i++) {
            config.add(Json.obj("data", String.valueOf(i + 1), "points", String.valueOf(SIGN_POINTS[i])));
        }
        return Json.obj("points", String.valueOf(user.score), "clockDays", String.valueOf(streak(user)),
                "clockConfig", new com.google.gson.Gson().toJson(config), "expireTime", "0",
                "todayClock", timesDone(user, 1, false) > 0 ? "1" : "0", "ruleUrl", c.state().baseUrl() + "h5/pointsRule",
                "notice", user.appSettings.getOrDefault("signNotice", "0"), "noticeUrl", "");
    }

    private Object pointsTasks(Call c) {
        User user = c.requireUser();
        List<Map<String, Object>> daily = new ArrayList<>();
        List<Map<String, Object>> newcomer = new ArrayList<>();
        for (Object[] t : TASKS) {
            int type = (Integer) t[0];
            int limit = (Integer) t[3];
            boolean once = (Boolean) t[4];
            int done = timesDone(user, type, once);
            int points = type == 1 ? SIGN_POINTS[streak(user) % SIGN_POINTS.length] : (Integer) t[2];
            Map<String, Object> task = Json.obj("type", type, "name", t[1], "title", t[1], "desc", "+" + points + "积分",
                    "points", String.valueOf(points), "limit", once ? 1 : limit, "num", done,
                    "status", done >= (once ? 1 : limit) ? 1 : 0, "link", "", "keyWord", "");
            (once ? newcomer : daily).add(task);
        }
        return Json.obj("dailyTasks", daily, "newUserTasks", newcomer);
    }

    private Object completeTask(Call c) {
        User user = c.requireUser();
        int type = c.integer("type", -1);
        Object[] task = null;
        for (Object[] t : TASKS) {
            task = ((Integer) t[0]) == type ? t : task;
        }
        if (task == null) {
            throw ApiError.invalid("未知任务");
        }
        boolean once = (Boolean) task[4];
        int limit = once ? 1 : (Integer) task[3];
        if (timesDone(user, type, once) >= limit) {
            throw new ApiError("times_run_out", "今日任务次数已用完");
        }
        String content = c.str("content", "");
        if (type == 8 && c.state().product(content) == null || type == 7 && c.state().shop(content) == null) {
            throw ApiError.notFound("浏览的对象不存在");
        }
        int points = type == 1 ? SIGN_POINTS[streak(user) % SIGN_POINTS.length] : (Integer) task[2];
        user.score += points;
        java.util.Date now = new java.util.Date();
        c.state().listOf(pointsFlow, user).add(Json.obj("type", type, "name", task[1], "points", "+" + points,
                "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(now),
                "timeStr", new java.text.SimpleDateFormat("yyyy年MM月").format(now), "day", today()));
        return null;
    }

    // ---- home shell ---------------------------------------------------------------------------

    private Object chooseChannel(Call c) {
        User user = c.requireUser();
        String channel = c.need("sellChannel");
        user.appSettings.put("sellChannel", channel);
        user.appSettings.put("buyProducts", c.str("buyProducts", ""));
        return null;
    }

    /**
     * The categories of a level: the top ones (level 1 or 2, as the pickers start), else those under
     * the parent id. The catalog has one level, so a category's lower levels are the category itself.
     */
    private Object sysCates(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> parent = c.state().categories.get(c.str("id", ""));
        Collection<Map<String, Object>> level = c.integer("level", 1) <= 2 ? c.state().categories.values()
                : parent == null ? new ArrayList<>() : Json.list(parent);
        for (Map<String, Object> cate : level) {
            out.add(Json.obj("n", cate.get("name"), "v", cate.get("id"), "id", cate.get("id"), "name", cate.get("name")));
        }
        return out;
    }

    private Object categoryTree(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cate : c.state().categories.values()) {
            List<Map<String, Object>> leaves = new ArrayList<>();
            leaves.add(Json.obj("id", cate.get("id"), "name", "全部" + cate.get("name"), "icon", "", "cats", new ArrayList<>()));
            out.add(Json.obj("id", cate.get("id"), "name", cate.get("name"), "icon", "",
                    "cats", Json.list(Json.obj("id", cate.get("id"), "name", cate.get("name"), "icon", "", "cats", leaves))));
        }
        return Json.obj("cats", out);
    }

    /** Categories ordered by units sold. */
    private Object hotCategories(Call c) {
        Map<String, Long> sold = new LinkedHashMap<>();
        for (Map<String, Object> p : c.state().products.values()) {
            sold.merge(Json.str(p, "sysCateId"), Json.num(p, "sales", 0), Long::sum);
        }
        List<Map<String, Object>> hot = new ArrayList<>();
        List<Map.Entry<String, Long>> entries = new ArrayList<>(sold.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        for (Map.Entry<String, Long> e : entries) {
            Map<String, Object> cate = c.state().categories.get(e.getKey());
            if (cate != null) {
                hot.add(Json.obj("sysCateId", cate.get("id"), "sysCateName", cate.get("name"), "picUrl", "", "hotRef", e.getValue()));
            }
        }
        // each block is {name, list}, as the category page reads them
        return Json.obj("hot", Json.obj("name", "热门类目", "list", hot),
                "rec", Json.obj("name", "为你推荐", "list", new ArrayList<>()),
                "ban", Json.obj("name", "", "list", c.state().adverts.getOrDefault(2007, new ArrayList<>())),
                "marketNav", Json.obj("name", "市场导航", "url", "", "list", new ArrayList<>()));
    }

    // ---- rankings, freight, suppliers, address parsing --------------------------------------

    /** Products of a category by units sold, with their place. */
    private List<Map<String, Object>> ranked(Call c) {
        List<Map<String, Object>> found = Catalog.find(c.state(), null, c.str("cateId"), null);
        Catalog.sort(found, 3);
        Map<String, Object> cate = c.state().categories.get(c.str("cateId", ""));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            Map<String, Object> card = Catalog.card(c.state(), found.get(i));
            card.put("ranking", i + 1);
            card.put("cateId", found.get(i).get("sysCateId"));
            card.put("rankName", (cate == null ? "" : cate.get("name")) + "热销榜");
            out.add(card);
        }
        return out;
    }

    private Object rankTop10(Call c) {
        List<Map<String, Object>> all = ranked(c);
        Map<String, Object> cate = c.state().categories.get(c.str("cateId", ""));
        // the other lists to go on to: each category with sales
        List<Map<String, Object>> lists = new ArrayList<>();
        for (Map<String, Object> other : c.state().categories.values()) {
            if (hasSales(c.state(), Json.str(other, "id"))) {
                lists.add(Json.obj("id", other.get("id"), "name", other.get("name"), "icon", ""));
            }
        }
        return Json.obj("title", (cate == null ? "全部" : cate.get("name")) + "热销榜", "prodCate", lists,
                "rankTop10", new ArrayList<>(all.subList(0, Math.min(10, all.size()))), "requestId", c.state().token());
    }

    private Object rankMore(Call c) {
        List<Map<String, Object>> all = ranked(c);
        List<Map<String, Object>> rest = new ArrayList<>(all.subList(Math.min(10, all.size()), all.size()));
        return Json.obj("moreRankTop", c.page(rest).get("list"), "requestId", c.str("requestId", c.state().token()));
    }

    /** Freight of the items ("skuId:quantity;..." or a cart-id list): every shop here ships free. */
    private Object freight(Call c) {
        User user = c.requireUser();
        Map<String, Object> address = null;
        for (Map<String, Object> a : c.state().listOf(c.state().addresses, user)) {
            address = Json.str(a, "addressId").equals(c.str("addressId")) ? a : address;
        }
        return Json.obj("isBuyerPay", "0", "provStr", address == null ? "" : address.get("prov"), "totalPostFee", "0.00",
                "prods", new ArrayList<>());
    }

    private Object recommendedSuppliers(Call c) {
        List<String> followed = c.user() == null ? new ArrayList<>() : c.state().listOf(c.state().followedShops, c.user());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> shop : c.state().shops.values()) {
            String id = Json.str(shop, "id");
            out.add(Json.obj("shopId", id, "shopIcon", shop.get("logo"), "shopName", shop.get("name"),
                    "mainSell", shop.get("mainSell"), "authStatus", false, "link", Catalog.shopLink(id),
                    "isFocused", followed.contains(id)));
        }
        return Json.obj("priseSupplierVOs", out);
    }

    /** Splits a pasted address ("张三 13800000000 浙江省金华市义乌市福田路1号") into its parts. */
    private Object parseAddress(Call c) {
        String text = c.need("address").trim();
        String phone = "";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("1\\d{10}").matcher(text);
        if (m.find()) {
            phone = m.group();
            text = (text.substring(0, m.start()) + " " + text.substring(m.end())).trim();
        }
        String[] names = new String[3];
        String[] codes = new String[3];
        JsonArray provinces = JsonParser.parseString(Seed.areaJson()).getAsJsonObject().getAsJsonArray("provice");
        JsonArray level = provinces;
        for (int depth = 0; depth < 3 && level != null; depth++) {
            JsonObject hit = null;
            for (JsonElement e : level) {
                String name = e.getAsJsonObject().get("name").getAsString();
                if (text.contains(name) || text.contains(name.replaceAll("[省市区县]$", ""))) {
                    hit = e.getAsJsonObject();
                }
            }
            if (hit == null) {
                break;
            }
            names[depth] = hit.get("name").getAsString();
            codes[depth] = hit.get("code").getAsString();
            text = text.replace(names[depth], " ").replace(names[depth].replaceAll("[省市区县]$", ""), " ");
            String child = depth == 0 ? "city" : "town";
            level = hit.has(child) ? hit.getAsJsonArray(child) : null;
        }
        // a short word without digits before or after the street part is the person's name
        List<String> words = new ArrayList<>(java.util.Arrays.asList(text.trim().split("\\s+")));
        String person = "";
        if (words.size() > 1) {
            int at = words.get(0).length() <= 4 && !words.get(0).matches(".*\\d.*") ? 0
                    : words.get(words.size() - 1).length() <= 4 && !words.get(words.size() - 1).matches(".*\\d.*") ? words.size() - 1 : -1;
            if (at >= 0) {
                person = words.remove(at);
            }
        }
        String detail = String.join(" ", words);
        return Json.obj("person", person, "phonenum", phone, "province", names[0], "provinceCode", codes[0],
                "city", names[1], "cityCode", codes[1], "county", names[2], "countyCode", codes[2], "town", "",
                "detail", detail);
    }

    /** Products that have a video (product key "video"), as the short-video feed shows them. */
    private Object videoFeed(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        User user = c.user();
        for (Map<String, Object> p : Catalog.find(c.state(), null, null, null)) {
            if (Json.str(p, "video") == null || Json.str(p, "video").isEmpty()) {
                continue;
            }
            Map<String, Object> shop = c.state().shop(Json.str(p, "shopId"));
            boolean collected = user != null && c.state().listOf(c.state().favoriteProducts, user).contains(Json.str(p, "id"));
            boolean follows = user != null && c.state().listOf(c.state().followedShops, user).contains(Json.str(p, "shopId"));
            out.add(Json.obj("id", p.get("id"), "type", 0, "name", p.get("name"), "picUrl", p.get("pic"), "price", p.get("price"),
                    "videoUrl", p.get("video"), "link", Catalog.productLink(Json.str(p, "id")), "shareTitle", p.get("name"),
                    "shopId", p.get("shopId"), "shopIcon", shop == null ? "" : shop.get("logo"),
                    "isCollection", collected ? "1" : "0", "isAttention", follows ? "1" : "0"));
        }
        return c.page(out).get("list");
    }

    // ---- home -----------------------------------------------------------------------------

    private Object homeConfig(Call c) {
        State state = c.state();
        List<Map<String, Object>> cates = new ArrayList<>();
        for (Map<String, Object> cate : state.categories.values()) {
            cates.add(Json.obj("n", cate.get("name"), "v", cate.get("id"), "l", ""));
        }
        List<Map<String, Object>> feeds = new ArrayList<>();
        for (String[] feed : FEEDS) {
            feeds.add(Json.obj("title", feed[1], "desc", feed[2], "uniqueCode", feed[0]));
        }
        List<Map<String, Object>> banners = state.adverts.getOrDefault(2001, new ArrayList<>());
        return Json.obj("bannerAdvs", banners, "serviceIcons", new ArrayList<>(), "rcmdInfos", feeds,
                "sysCate", cates, "middleAdvs", new ArrayList<>(), "bubbleAdvs", new ArrayList<>());
    }

    private Object homeKeywords(Call c) {
        List<Map<String, Object>> hot = new ArrayList<>();
        for (String word : hotWords(c.state(), 8)) {
            hot.add(Json.obj("keyword", word, "url", ""));
        }
        List<String> suggest = new ArrayList<>();
        for (Map<String, Object> p : c.state().products.values()) {
            if (suggest.size() < 5) {
                suggest.add(Json.str(p, "name"));
            }
        }
        return Json.obj("hotList", hot, "suggestList", suggest);
    }

    /** Most searched words first. */
    static List<String> hotWords(State state, int max) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(state.searchCounts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            if (out.size() < max) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    private Object feed(Call c) {
        List<Map<String, Object>> products;
        if (c.has("catId")) {
            products = Catalog.find(c.state(), null, c.str("catId"), null);
        } else {
            products = Catalog.find(c.state(), null, null, null);
            Catalog.sort(products, "new".equals(c.str("scenes")) ? 4 : 3);
        }
        Map<String, Object> page = c.page(Catalog.cards(c.state(), products));
        return Json.obj("responseId", c.has("requestId") ? c.str("requestId") : c.state().token(),
                "products", page.get("list"));
    }

    private Object behaviors(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> orders = new ArrayList<>(c.state().orders.values());
        for (int i = orders.size() - 1; i >= 0 && list.size() < 10; i--) {
            Map<String, Object> order = orders.get(i);
            User buyer = c.state().users.get(Json.num(order, "buyerId", -1));
            if (buyer != null) {
                list.add(Json.obj("content", buyer.nickname + " 刚刚采购了 " + Json.str(order, "title"),
                        "headPortraitUrl", buyer.headIcon));
            }
        }
        return Json.obj("list", list);
    }

    private Object scanQr(Call c) {
        String text = c.need("qrOriginStr");
        String id = text.replaceAll(".*[?&]id=([^&]+).*", "$1");
        if (text.contains("productDetail") && c.state().product(id) != null) {
            return Json.obj("jumpUrl", Catalog.productLink(id));
        }
        if (text.contains("shopDetail") && c.state().shop(id) != null) {
            return Json.obj("jumpUrl", Catalog.shopLink(id));
        }
        if (text.contains("pcLogin") && pcLogins.containsKey(text.replaceAll(".*[?&]identify=([^&]+).*", "$1"))) {
            return Json.obj("jumpUrl", "sylarel://pcLoginConfirm?identify=" + text.replaceAll(".*[?&]identify=([^&]+).*", "$1"));
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            return Json.obj("jumpUrl", text);
        }
        return Json.obj("tip", "无法识别的二维码");
    }

    // ---- search ---------------------------------------------------------------------------

    private Object history(Call c) {
        List<String> words = c.user() == null ? new ArrayList<>() : c.state().listOf(c.state().searchHistory, c.user());
        return Json.obj("searchKeywords", new ArrayList<>(words), "wantToFindKeywords", hotWords(c.state(), 6));
    }

    private Object suggest(Call c) {
        String keyword = c.str("keyword", "").trim();
        Map<String, Integer> counts = new LinkedHashMap<>();
        if (!keyword.isEmpty()) {
            for (Map<String, Object> p : Catalog.find(c.state(), keyword, null, null)) {
                String name = Json.str(p, "name");
                counts.put(name, counts.getOrDefault(name, 0) + 1);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            data.add(Json.obj("sgkeyword", e.getKey(), "count", e.getValue()));
        }
        return Json.obj("data", data);
    }

    private void remember(Call c, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        String word = keyword.trim();
        c.state().searchCounts.merge(word, 1, Integer::sum);
        if (c.user() != null) {
            List<String> history = c.state().listOf(c.state().searchHistory, c.user());
            history.remove(word);
            history.add(0, word);
            while (history.size() > 20) {
                history.remove(history.size() - 1);
            }
        }
    }

    private Object searchProducts(Call c) {
        String keyword = c.str("searchKeyword", c.str("keyword"));
        if (c.pageNo() <= 1) {
            remember(c, keyword);
        }
        List<Map<String, Object>> found = Catalog.find(c.state(), keyword, c.str("catId"), c.str("shopId"));
        double from = c.dbl("priceFrom", -1);
        double to = c.dbl("priceTo", -1);
        found.removeIf(p -> (from >= 0 && Json.dbl(p, "price", 0) < from) || (to > 0 && Json.dbl(p, "price", 0) > to));
        // the result's 价格 word sends 4: rising price; the 上新 tab (businessMode 3) lists the newest first by default
        int sortType = c.integer("sortType", 0);
        Catalog.sort(found, sortType == 4 ? 2 : sortType == 0 && c.integer("businessMode", 0) == 3 ? 4 : sortType);
        Map<String, Object> page = c.page(Catalog.cards(c.state(), found));
        return Json.obj("responseId", c.has("requestId") ? c.str("requestId") : c.state().token(),
                "products", page.get("list"), "page", page.get("page"));
    }

    private Object searchShops(Call c) {
        String keyword = c.str("searchKeyword", "").trim();
        if (c.pageNo() <= 1) {
            remember(c, keyword);
        }
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> shop : c.state().shops.values()) {
            boolean sells = !Catalog.find(c.state(), keyword, null, Json.str(shop, "id")).isEmpty();
            if (keyword.isEmpty() || Json.str(shop, "name").contains(keyword) || sells) {
                shops.add(Catalog.shopCard(c.state(), shop));
            }
        }
        Map<String, Object> page = c.page(shops);
        return Json.obj("shops", page.get("list"), "page", page.get("page"));
    }

    /** Shops whose name holds the keyword, shown above the product results. */
    private Object shopBanner(Call c) {
        String keyword = c.str("searchKeyword", "").trim();
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> shop : c.state().shops.values()) {
            if (!keyword.isEmpty() && Json.str(shop, "name").contains(keyword)) {
                Map<String, Object> card = Catalog.shopCard(c.state(), shop);
                card.remove("products");
                shops.add(card);
            }
        }
        return Json.obj("flag", shops.isEmpty() ? 0 : 1, "shops", shops, "shopCnt", shops.isEmpty() ? "" : String.valueOf(shops.size()));
    }

    private Object followedShops(Call c) {
        User user = c.requireUser();
        List<String> ids = c.state().listOf(c.state().followedShops, user);
        Map<String, Object> remarks = remarks(user);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            Map<String, Object> shop = c.state().shop(ids.get(i));
            if (shop != null) {
                Map<String, Object> card = Catalog.shopCard(c.state(), shop);
                card.put("remark", remarks.getOrDefault(ids.get(i), ""));
                card.put("shopState", 1);
                card.put("followShopTimeDesc", "");
                out.add(card);
            }
        }
        return c.page(out);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> remarks(User user) {
        return (Map<String, Object>) user.appSettings.computeIfAbsent("shopRemarks", k -> new LinkedHashMap<String, Object>());
    }

    private Object shopRemark(Call c) {
        User user = c.requireUser();
        String shopId = c.need("shopId");
        if (!c.state().listOf(c.state().followedShops, user).contains(shopId)) {
            throw ApiError.notFound("未关注该店铺");
        }
        String remark = c.str("remark", "").trim();
        // the remark dialog takes up to 200 characters
        if (remark.length() > 200) {
            throw ApiError.invalid("备注最多200个字");
        }
        remarks(user).put(shopId, remark);
        return null;
    }

    // ---- purchase list --------------------------------------------------------------------

    /** The SKU of a product with the id, or null. */
    static Map<String, Object> sku(Map<String, Object> product, String skuId) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> skus = (List<Map<String, Object>>) product.get("skus");
        for (Map<String, Object> sku : skus) {
            if (Json.str(sku, "skuId").equals(skuId)) {
                return sku;
            }
        }
        return null;
    }

    /** Why a cart line can't be bought now, or null. */
    static String invalidReason(State state, Map<String, Object> line) {
        Map<String, Object> product = state.product(Json.str(line, "prodId"));
        if (product == null || Json.num(product, "status", 0) != 1) {
            return "商品已下架";
        }
        if (Catalog.negotiable(product)) {
            return "价格面议";
        }
        Map<String, Object> sku = sku(product, Json.str(line, "skuId"));
        if (sku == null) {
            return "规格已失效";
        }
        if (Json.num(sku, "stock", 0) < Json.num(line, "quantity", 0)) {
            return "库存不足";
        }
        return null;
    }

    /** Whether the purchase list shows the line among its 失效 lines: for any reason but 库存不足. */
    private static boolean listedInvalid(State state, Map<String, Object> line) {
        String reason = invalidReason(state, line);
        return reason != null && !"库存不足".equals(reason);
    }

    /** Adds SKUs ("skuId:quantity;...") of a product to the user's purchase list. */
    static void addToCart(State state, User user, String productId, String skuInfo) {
        Map<String, Object> product = state.product(productId);
        if (product == null || Json.num(product, "status", 0) != 1) {
            throw new ApiError("product_invalid", "商品已下架");
        }
        List<Map<String, Object>> cart = state.listOf(state.carts, user);
        Map<String, Long> wanted = new LinkedHashMap<>();
        for (String part : skuInfo.split(";")) {
            String[] kv = part.trim().split(":");
            if (kv.length != 2) {
                continue;
            }
            if (sku(product, kv[0].trim()) == null) {
                throw new ApiError("sku_invalid", "规格不存在");
            }
            long quantity;
            try {
                quantity = Long.parseLong(kv[1].trim());
            } catch (NumberFormatException e) {
                throw ApiError.invalid("数量不正确");
            }
            if (quantity > 0) {
                wanted.merge(kv[0].trim(), quantity, Long::sum);
            }
        }
        if (wanted.isEmpty()) {
            throw ApiError.invalid("请先选择产品规格");
        }
        for (Map.Entry<String, Long> want : wanted.entrySet()) {
            Map<String, Object> line = null;
            for (Map<String, Object> l : cart) {
                if (Json.str(l, "skuId").equals(want.getKey())) {
                    line = l;
                }
            }
            if (line == null) {
                line = Json.obj("cartId", String.valueOf(state.nextId()), "prodId", productId, "skuId", want.getKey(),
                        "quantity", 0L, "time", System.currentTimeMillis());
                cart.add(line);
            }
            line.put("quantity", Json.num(line, "quantity", 0) + want.getValue());
        }
    }

    private Map<String, Object> cart(Call c, User user) {
        State state = c.state();
        Map<String, List<Map<String, Object>>> byShop = new LinkedHashMap<>();
        Map<String, Map<String, Object>> byProduct = new LinkedHashMap<>();
        List<Map<String, Object>> invalid = new ArrayList<>();
        // a line is priced at the step its product's shown lines reach together, as the app reprices it
        List<Map<String, Object>> shown = new ArrayList<>(state.listOf(state.carts, user));
        shown.removeIf(l -> listedInvalid(state, l));
        for (Map<String, Object> line : state.listOf(state.carts, user)) {
            Map<String, Object> product = state.product(Json.str(line, "prodId"));
            String reason = invalidReason(state, line);
            if (product == null || reason != null && !"库存不足".equals(reason)) {
                invalid.add(Json.obj("id", line.get("prodId"), "cartId", line.get("cartId"),
                        "name", product == null ? "" : product.get("name"), "picUrl", product == null ? "" : product.get("pic"),
                        "desc", reason, "invalidInfo", reason));
                continue;
            }
            Map<String, Object> sku = sku(product, Json.str(line, "skuId"));
            Map<String, Object> item = byProduct.get(Json.str(product, "id"));
            if (item == null) {
                List<Map<String, Object>> steps = new ArrayList<>();
                for (BigDecimal[] step : StoreHandler.priceSteps(Json.str(product, "priceGrads"))) {
                    steps.add(Json.obj("n", step[0].longValue(), "p", cents(step[1])));
                }
                item = Json.obj("id", product.get("id"), "productId", product.get("id"), "name", product.get("name"),
                        "picUrl", product.get("pic"), "unit", product.get("prodUnit"), "moq", product.get("minQuantity"),
                        "batchNum", 1, "priceType", 0, "skus", new ArrayList<Map<String, Object>>(),
                        "gradientPrice", steps);
                byProduct.put(Json.str(product, "id"), item);
                byShop.computeIfAbsent(Json.str(product, "shopId"), k -> new ArrayList<>()).add(item);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> skus = (List<Map<String, Object>>) item.get("skus");
            long fen = cents(price(product, line, shown));
            skus.add(Json.obj("cartId", line.get("cartId"), "skuId", line.get("skuId"), "info", sku.get("spec"),
                    "price4Disp", "￥" + BigDecimal.valueOf(fen, 2), "price", fen, "quantity", line.get("quantity"),
                    "checked", false, "invalidInfo", reason == null ? "" : reason));
        }
        List<Map<String, Object>> shops = new ArrayList<>();
        int count = 0;
        for (Map.Entry<String, List<Map<String, Object>>> e : byShop.entrySet()) {
            Map<String, Object> shop = state.shop(e.getKey());
            shops.add(Json.obj("shopId", e.getKey(), "shopName", shop == null ? "" : shop.get("name"),
                    "canCollectCoupon", 0, "minOrderMoney", 0, "products", e.getValue()));
            count += e.getValue().size();
        }
        // no quantity cap of the replacement's own: the app's default (left out, the field would read 0 and cap all)
        return Json.obj("productCount", count, "quantityLimit", 999999, "tipInfo", "",
                "shopUrl", "sylarel://shopDetail?id={shopId}", "productUrl", "sylarel://productDetail?id={productId}",
                "products", shops, "invalidProducts", invalid);
    }

    /** A price in yuan ("12.50") as the whole cents the purchase list computes with. */
    private static long cents(Object yuan) {
        return new BigDecimal(String.valueOf(yuan)).movePointRight(2).longValue();
    }

    private static Map<String, Object> cartLine(Call c, User user, String cartId) {
        for (Map<String, Object> line : c.state().listOf(c.state().carts, user)) {
            if (Json.str(line, "cartId").equals(cartId)) {
                return line;
            }
        }
        throw ApiError.notFound("进货单中没有该商品");
    }

    private Object modifyCart(Call c) {
        User user = c.requireUser();
        Map<String, Object> line = cartLine(c, user, c.need("cartId"));
        long quantity = c.num("quantity", -1);
        Map<String, Object> product = c.state().product(Json.str(line, "prodId"));
        if (quantity <= 0) {
            throw ApiError.invalid("数量不正确");
        }
        Map<String, Object> sku = product == null ? null : sku(product, Json.str(line, "skuId"));
        if (sku == null) {
            throw new ApiError("product_invalid", "商品已失效");
        }
        if (quantity > Json.num(sku, "stock", 0)) {
            throw new ApiError("stock_not_enough", "库存不足");
        }
        line.put("quantity", quantity);
        // price in fen (a whole number), as the app's model holds it
        long fen = new BigDecimal(Json.str(sku, "price")).movePointRight(2).longValue();
        return Json.obj("moq", product.get("minQuantity"), "price", fen, "price4Disp", "¥" + sku.get("price"));
    }

    private Object deleteFromCart(Call c) {
        User user = c.requireUser();
        List<String> ids = c.strings("cartIds");
        if (ids.isEmpty()) {
            throw ApiError.invalid("请选择商品");
        }
        c.state().listOf(c.state().carts, user).removeIf(l -> ids.contains(Json.str(l, "cartId")));
        return null;
    }

    private Object clearInvalid(Call c) {
        User user = c.requireUser();
        c.state().listOf(c.state().carts, user).removeIf(l -> listedInvalid(c.state(), l));
        return cart(c, user);
    }

    /** Cart lines with the given ids; checks they can be bought. */
    private static List<Map<String, Object>> linesToBuy(Call c, User user, List<String> ids) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : c.state().listOf(c.state().carts, user)) {
            if (ids.contains(Json.str(line, "cartId"))) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            throw ApiError.invalid("请选择商品");
        }
        for (Map<String, Object> line : lines) {
            if (invalidReason(c.state(), line) != null) {
                throw new ApiError("contain_invalid_product", "包含失效商品，请重新选择");
            }
        }
        Map<String, Long> perProduct = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            perProduct.merge(Json.str(line, "prodId"), Json.num(line, "quantity", 0), Long::sum);
        }
        for (Map.Entry<String, Long> e : perProduct.entrySet()) {
            if (e.getValue() < Json.num(c.state().product(e.getKey()), "minQuantity", 1)) {
                throw new ApiError("contain_quantity_lessthan_minquantity", "商品数量低于起批量");
            }
        }
        return lines;
    }

    private Object settleCart(Call c) {
        linesToBuy(c, c.requireUser(), c.strings("cartIds"));
        return null;
    }

    // ---- addresses ------------------------------------------------------------------------

    private static List<Map<String, Object>> addresses(Call c) {
        return c.state().listOf(c.state().addresses, c.requireUser());
    }

    /** Name of an area code from the area data, or the code itself. */
    static String areaName(String code) {
        if (code == null) {
            return "";
        }
        JsonArray provinces = JsonParser.parseString(Seed.areaJson()).getAsJsonObject().getAsJsonArray("provice");
        for (JsonElement p : provinces) {
            String found = areaName(p.getAsJsonObject(), code);
            if (found != null) {
                return found;
            }
        }
        return code;
    }

    private static String areaName(JsonObject node, String code) {
        if (code.equals(node.get("code").getAsString())) {
            return node.get("name").getAsString();
        }
        for (String child : new String[]{"city", "town"}) {
            if (node.has(child)) {
                for (JsonElement e : node.getAsJsonArray(child)) {
                    String found = areaName(e.getAsJsonObject(), code);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** Return addresses of a supplier. */
    public final Map<Long, List<Map<String, Object>>> sellerAddressBook = new LinkedHashMap<>();

    private List<Map<String, Object>> sellerAddresses(Call c) {
        return c.state().listOf(sellerAddressBook, c.requireUser());
    }

    private Object saveAddress(Call c, List<Map<String, Object>> list, boolean update) {
        Map<String, Object> address = update ? findAddress(list, c.need("addressId")) : null;
        String phone = c.need("deliveryPhone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("phone_format_error", "手机号格式不正确");
        }
        c.need("deliveryName");
        c.need("provCode");
        c.need("cityCode");
        c.need("address");
        if (address == null) {
            address = Json.obj("addressId", String.valueOf(c.state().nextId()), "isDefault", list.isEmpty() ? "1" : "0");
            list.add(address);
        }
        address.put("deliveryName", c.need("deliveryName"));
        address.put("deliveryPhone", phone);
        address.put("provCode", c.need("provCode"));
        address.put("cityCode", c.need("cityCode"));
        address.put("townCode", c.str("townCode", ""));
        address.put("prov", areaName(c.str("provCode")));
        address.put("city", areaName(c.str("cityCode")));
        address.put("town", c.has("townCode") ? areaName(c.str("townCode")) : "");
        address.put("address", c.need("address"));
        return null;
    }

    private static Map<String, Object> findAddress(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> a : list) {
            if (Json.str(a, "addressId").equals(id)) {
                return a;
            }
        }
        throw ApiError.notFound("地址不存在");
    }

    private Object deleteAddress(Call c, List<Map<String, Object>> list) {
        Map<String, Object> address = findAddress(list, c.need("id"));
        list.remove(address);
        if ("1".equals(address.get("isDefault")) && !list.isEmpty()) {
            list.get(0).put("isDefault", "1");
        }
        return null;
    }

    private Object defaultAddress(Call c, List<Map<String, Object>> list) {
        Map<String, Object> address = findAddress(list, c.need("id"));
        for (Map<String, Object> a : list) {
            a.put("isDefault", a == address ? "1" : "0");
        }
        return null;
    }

    static String fullAddress(Map<String, Object> a) {
        return Json.str(a, "prov") + Json.str(a, "city") + Json.str(a, "town") + Json.str(a, "address");
    }

    // ---- placing orders -------------------------------------------------------------------

    /** What the buyer is about to order: lines {prodId, skuId, quantity, cartId} from the cart or a product. */
    private static List<Map<String, Object>> orderLines(Call c, User user) {
        List<String> cartIds = c.strings("cartIds");
        if (!cartIds.isEmpty()) {
            return linesToBuy(c, user, cartIds);
        }
        String productId = c.need("productId");
        List<Map<String, Object>> lines = new ArrayList<>();
        String skuInfo = c.str("skuInfo", "");
        for (String part : skuInfo.split(";")) {
            String[] kv = part.trim().split(":");
            if (kv.length == 2) {
                lines.add(Json.obj("prodId", productId, "skuId", kv[0].trim(), "quantity", Long.parseLong(kv[1].trim()), "cartId", ""));
            }
        }
        if (lines.isEmpty() && c.has("quantity")) {
            Map<String, Object> product = c.state().product(productId);
            if (product != null) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> skus = (List<Map<String, Object>>) product.get("skus");
                lines.add(Json.obj("prodId", productId, "skuId", skus.get(0).get("skuId"), "quantity", c.num("quantity", 1), "cartId", ""));
            }
        }
        if (lines.isEmpty()) {
            throw ApiError.invalid("请先选择产品规格");
        }
        return lines;
    }

    private static Map<String, Object> chosenAddress(Call c, User user) {
        List<Map<String, Object>> list = c.state().listOf(c.state().addresses, user);
        String id = c.str("addressId", "");
        for (Map<String, Object> a : list) {
            if (id.isEmpty() ? "1".equals(a.get("isDefault")) : id.equals(Json.str(a, "addressId"))) {
                return a;
            }
        }
        return list.isEmpty() || !id.isEmpty() ? null : list.get(0);
    }

    /** A line's price: the last step that its product's quantity in all the lines reaches, as the 进货单 picks it. */
    static BigDecimal price(Map<String, Object> product, Map<String, Object> line, List<Map<String, Object>> lines) {
        Map<String, Object> sku = sku(product, Json.str(line, "skuId"));
        BigDecimal price = new BigDecimal(Json.str(sku == null ? product : sku, "price"));
        long quantity = 0;
        for (Map<String, Object> other : lines) {
            quantity += Json.str(other, "prodId").equals(Json.str(line, "prodId")) ? Json.num(other, "quantity", 0) : 0;
        }
        for (BigDecimal[] step : StoreHandler.priceSteps(Json.str(product, "priceGrads"))) {
            price = step[0].longValue() <= quantity ? step[1] : price;
        }
        return price;
    }

    private Object confirmOrder(Call c) {
        User user = c.requireUser();
        State state = c.state();
        List<Map<String, Object>> lines = orderLines(c, user);
        Map<String, List<Map<String, Object>>> byShop = new LinkedHashMap<>();
        List<Map<String, Object>> invalid = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> line : lines) {
            Map<String, Object> product = state.product(Json.str(line, "prodId"));
            String reason = invalidReason(state, line);
            if (reason != null) {
                invalid.add(Json.obj("itemList", Json.list(Json.obj("itemPic", product == null ? "" : product.get("pic"),
                        "itemTitle", product == null ? "" : product.get("name"), "minQuantity", 0, "maxQuantity", 0, "reason", reason))));
                continue;
            }
            byShop.computeIfAbsent(Json.str(product, "shopId"), k -> new ArrayList<>()).add(line);
        }
        List<Map<String, Object>> orderList = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byShop.entrySet()) {
            Map<String, Map<String, Object>> items = new LinkedHashMap<>();
            BigDecimal shopTotal = BigDecimal.ZERO;
            long shopQuantity = 0;
            for (Map<String, Object> line : e.getValue()) {
                Map<String, Object> product = state.product(Json.str(line, "prodId"));
                Map<String, Object> sku = sku(product, Json.str(line, "skuId"));
                Map<String, Object> item = items.computeIfAbsent(Json.str(product, "id"), k -> Json.obj(
                        "itemPic", product.get("pic"), "itemTitle", product.get("name"),
                        "minQuantity", product.get("minQuantity"), "maxQuantity", sku.get("stock"),
                        "skus", new ArrayList<Map<String, Object>>()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> skus = (List<Map<String, Object>>) item.get("skus");
                BigDecimal price = price(product, line, e.getValue());
                skus.add(Json.obj("cartId", line.get("cartId"), "itemId", product.get("id"), "skuId", line.get("skuId"),
                        "quantity", line.get("quantity"), "info", sku.get("spec"), "price", price.toPlainString()));
                shopTotal = shopTotal.add(price.multiply(BigDecimal.valueOf(Json.num(line, "quantity", 0))));
                shopQuantity += Json.num(line, "quantity", 0);
            }
            total = total.add(shopTotal);
            Map<String, Object> shop = state.shop(e.getKey());
            orderList.add(Json.obj("fields", Json.obj("shopName", shop.get("name"), "totalPrice", shopTotal.toPlainString(),
                    "totalQuantity", String.valueOf(shopQuantity), "totalQuantityLabel", "共{totalQuantity}件",
                    "totalPriceLabel", "小计：", "postageFee", "0.00", "postageLabel", "运费"), "storage", Json.obj("shopId", e.getKey(), "outOrderId", state.token()),
                    "itemList", new ArrayList<>(items.values())));
        }
        Map<String, Object> address = chosenAddress(c, user);
        Map<String, Object> addressBlock = address == null ? Json.obj() : Json.obj(
                "fields", Json.obj("fullName", address.get("deliveryName"), "mobile", address.get("deliveryPhone"),
                        "addressDetail", fullAddress(address)),
                "storage", Json.obj("addressId", address.get("addressId")));
        return Json.obj("address", addressBlock, "orderList", orderList, "invalidOrderList", invalid,
                "couponUser", Json.obj("storage", Json.obj("couponUserId", 0), "fields", Json.obj()),
                "orderSumInfo", Json.obj("fields", Json.obj("sumTotalPriceLabel", "合计：",
                        "sumTotalPrice", total.setScale(2).toPlainString(), "tipInfo", "")));
    }

    private Object createOrder(Call c) {
        User user = c.requireUser();
        State state = c.state();
        JsonObject req = c.obj("req");
        if (req == null) {
            throw ApiError.invalid("缺少订单信息");
        }
        String addressId = req.getAsJsonObject("address").getAsJsonObject("storage").get("addressId").getAsString();
        Map<String, Object> address = findAddress(state.listOf(state.addresses, user), addressId);
        JsonArray orderList = req.getAsJsonArray("orderList");
        if (orderList == null || orderList.size() == 0) {
            throw new ApiError("order_all_invalid", "订单中的商品都已失效");
        }
        // Check everything first, so that a failure leaves no order behind.
        List<List<Map<String, Object>>> perOrder = new ArrayList<>();
        for (JsonElement o : orderList) {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (JsonElement it : o.getAsJsonObject().getAsJsonArray("itemList")) {
                JsonObject s = it.getAsJsonObject().getAsJsonObject("storage");
                Map<String, Object> line = Json.obj("prodId", s.get("itemId").getAsString(), "skuId", s.get("skuId").getAsString(),
                        "quantity", s.get("quantity").getAsLong(), "cartId", s.has("cartId") && !s.get("cartId").isJsonNull() ? s.get("cartId").getAsString() : "");
                if (invalidReason(state, line) != null) {
                    throw new ApiError("order_all_invalid", "商品已失效：" + invalidReason(state, line));
                }
                lines.add(line);
            }
            perOrder.add(lines);
        }
        List<String> ids = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < perOrder.size(); i++) {
            JsonObject storage = orderList.get(i).getAsJsonObject().getAsJsonObject("storage");
            String memo = storage.has("memo") && !storage.get("memo").isJsonNull() ? storage.get("memo").getAsString() : "";
            Map<String, Object> order = OrderHandler.create(state, user, perOrder.get(i), address, memo);
            ids.add(Json.str(order, "id"));
            total = total.add(new BigDecimal(Json.str(order, "amount")));
        }
        // bought lines leave the purchase list
        for (List<Map<String, Object>> lines : perOrder) {
            for (Map<String, Object> line : lines) {
                String cartId = Json.str(line, "cartId");
                state.listOf(state.carts, user).removeIf(l -> !cartId.isEmpty() && cartId.equals(Json.str(l, "cartId")));
            }
        }
        return Json.obj("orderIds", String.join(",", ids), "extraInfo", Json.obj("jumpPage", "payPage"),
                "tipMsg", Json.obj("title", "订单提交成功", "subTitle", "请尽快完成支付"),
                "address", Json.obj("fullName", address.get("deliveryName"), "mobile", address.get("deliveryPhone"),
                        "addressDetail", fullAddress(address)),
                "orderSumInfo", Json.obj("sumTotalPrice", total.setScale(2).toPlainString(), "sumTotalPriceLabel", "合计：", "tipInfo", ""));
    }

    // ---- favourites and footprint ---------------------------------------------------------

    private Object favorites(Call c) {
        User user = c.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> ids = c.state().listOf(c.state().favoriteProducts, user);
        for (int i = ids.size() - 1; i >= 0; i--) {
            Map<String, Object> p = c.state().product(ids.get(i));
            if (p != null) {
                Map<String, Object> card = Catalog.card(c.state(), p);
                card.put("status", Json.num(p, "status", 0) == 1 ? 1 : 0);
                // the favourites list reads its picture as {p: url}
                card.put("pic", Json.obj("p", p.get("pic")));
                Map<String, Object> shop = c.state().shop(Json.str(p, "shopId"));
                card.put("sourceIcon", Json.obj("url", shop == null ? "" : shop.get("logo"), "width", 16, "height", 16));
                out.add(card);
            }
        }
        Map<String, Object> page = c.page(out);
        return Json.obj("products", page.get("list"), "page", page.get("page"));
    }

    private Object unfollow(Call c) {
        User user = c.requireUser();
        List<String> ids = c.strings("ids");
        List<String> favorites = c.state().listOf(c.state().favoriteProducts, user);
        if ("2".equals(c.str("type"))) {
            // type 2 clears the ones no longer on sale; type 1 removes the chosen ids
            favorites.removeIf(id -> c.state().product(id) == null || Json.num(c.state().product(id), "status", 0) != 1);
        } else {
            if (ids.isEmpty()) {
                throw ApiError.invalid("请选择商品");
            }
            favorites.removeAll(ids);
        }
        return null;
    }

    /** Records that the user looked at a product or shop (type "prod" / "shop"). */
    static void visit(State state, User user, String type, String id) {
        if (user == null) {
            return;
        }
        List<Map<String, Object>> records = state.listOf(state.footprints, user);
        for (Iterator<Map<String, Object>> it = records.iterator(); it.hasNext(); ) {
            Map<String, Object> r = it.next();
            if (type.equals(r.get("type")) && id.equals(r.get("targetId"))) {
                it.remove();
            }
        }
        records.add(Json.obj("id", String.valueOf(state.nextId()), "type", type, "targetId", id, "time", System.currentTimeMillis()));
    }

    private Object footprint(Call c) {
        User user = c.requireUser();
        // viewType 0 products, 1 shops
        String type = "1".equals(c.str("viewType")) ? "shop" : "prod";
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> records = c.state().listOf(c.state().footprints, user);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        for (int i = records.size() - 1; i >= 0; i--) {
            Map<String, Object> r = records.get(i);
            if (!type.equals(r.get("type"))) {
                continue;
            }
            String visitTime = format.format(new java.util.Date(Json.num(r, "time", 0)));
            if ("prod".equals(type)) {
                Map<String, Object> p = c.state().product(Json.str(r, "targetId"));
                if (p != null) {
                    Map<String, Object> card = Catalog.card(c.state(), p);
                    card.put("id", r.get("id"));
                    // 1: taken off the shelf (the footprint marks it 已下架)
                    card.put("shelve", Json.num(p, "status", 0) == StoreHandler.SOLD_OUT ? 1 : 0);
                    card.put("visitTime", visitTime);
                    out.add(card);
                }
            } else {
                Map<String, Object> s = c.state().shop(Json.str(r, "targetId"));
                if (s != null) {
                    Map<String, Object> card = Catalog.shopCard(c.state(), s);
                    card.put("id", r.get("id"));
                    card.put("visitTime", visitTime);
                    out.add(card);
                }
            }
        }
        Map<String, Object> page = c.page(out);
        return Json.obj("list", page.get("list"), "page", page.get("page"), "extInfo", Json.obj());
    }

    private Object clearFootprint(Call c) {
        User user = c.requireUser();
        List<Map<String, Object>> records = c.state().listOf(c.state().footprints, user);
        if (c.has("clear")) {
            // clear-all of one tab: 0 products, 1 shops
            String type = "1".equals(c.str("clear")) ? "shop" : "prod";
            records.removeIf(r -> type.equals(r.get("type")));
        } else {
            List<String> ids = c.strings("idList");
            records.removeIf(r -> ids.contains(Json.str(r, "id")));
        }
        return null;
    }

    // ---- buying requests (RFQ) --------------------------------------------------------------

    private List<Map<String, Object>> rfqsOfToday(State state, User user) {
        long dayStart = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : buyingRequests.values()) {
            if (Json.num(r, "buyerId", -1) == user.id && Json.num(r, "time", 0) >= dayStart) {
                out.add(r);
            }
        }
        return out;
    }

    private Object rfqConfig(Call c) {
        User user = c.requireUser();
        List<Map<String, Object>> types = new ArrayList<>();
        for (String[] t : RFQ_TYPES) {
            types.add(Json.obj("value", t[0], "name", t[1]));
        }
        boolean maiden = true;
        for (Map<String, Object> r : buyingRequests.values()) {
            if (Json.num(r, "buyerId", -1) == user.id) {
                maiden = false;
            }
        }
        return Json.obj("maiden", maiden, "nu", c.state().shops.size(), "pl", 6, "ste", types);
    }

    private Object postRfq(Call c) {
        User user = c.requireUser();
        String name = c.need("pn");
        String desc = c.need("desc");
        String type = c.need("ste");
        String typeName = null;
        for (String[] t : RFQ_TYPES) {
            if (t[0].equals(type)) {
                typeName = t[1];
            }
        }
        if (typeName == null) {
            throw ApiError.invalid("求购类型不正确");
        }
        int left = RFQ_PER_DAY - rfqsOfToday(c.state(), user).size();
        if (left <= 0) {
            throw new ApiError("rfq_times_used", "今日发布次数已用完");
        }
        String id = String.valueOf(c.state().nextId());
        Map<String, Object> rfq = Json.obj("id", id, "no", "RFQ" + id, "buyerId", user.id, "pn", name, "desc", desc,
                "ste", type, "sten", typeName, "wd", c.need("wd"), "q", c.need("q"), "prePrice", c.need("prePrice"),
                "pics", c.str("pics", ""), "videoUrl", c.str("videoUrl", ""), "from", c.str("from", ""),
                "time", System.currentTimeMillis());
        buyingRequests.put(id, rfq);
        // pushed to every shop that sells in a category the name matches, at least to all shops
        int pushed = 0;
        for (Map<String, Object> shop : c.state().shops.values()) {
            if (!String.valueOf(shop.get("ownerId")).equals(String.valueOf(user.id))) {
                pushed++;
            }
        }
        return Json.obj("id", id, "num", String.valueOf(pushed), "times", left - 1);
    }

    private Object rfqDetail(Call c) {
        c.requireUser();
        Map<String, Object> rfq = buyingRequests.get(c.need("id"));
        if (rfq == null) {
            throw ApiError.notFound("求购不存在");
        }
        return Json.obj("pn", rfq.get("pn"), "ds", rfq.get("desc"), "ste", rfq.get("ste"), "sten", rfq.get("sten"),
                "wd", rfq.get("wd"), "no", rfq.get("no"), "prePrice", rfq.get("prePrice"), "ps", new ArrayList<>());
    }

    // ---- PC website sign-in by scanning ----------------------------------------------------

    private Object confirmPcLogin(Call c) {
        User user = c.requireUser();
        Map<String, Object> login = pcLogins.get(c.need("identify"));
        if (login == null || System.currentTimeMillis() - Json.num(login, "created", 0) > PC_LOGIN_TTL_MS
                || !"wait".equals(login.get("status"))) {
            return Json.obj("result", "confirm_timeout");
        }
        String operator = c.need("operator");
        if ("confirm".equals(operator)) {
            login.put("status", "confirmed");
            login.put("userId", user.id);
            return Json.obj("result", "confirm_success");
        }
        if ("cancel".equals(operator)) {
            login.put("status", "cancelled");
            return Json.obj("result", "cancel_success");
        }
        throw ApiError.invalid("operator 只能是 confirm 或 cancel");
    }

    // ---- followed shops' news, search by picture, category rankings -----------------------------

    private void registerDiscovery(Dispatcher d) {
        d.on("mtop.user.getFollowShopsDynamics", this::shopDynamics);
        d.on("mtop.search.app.prod.picDetectionDiscern", c -> {
            String url = c.need("imageUrl");
            averageColour(c.state(), url);
            // the whole picture is the one object found in it
            return Json.obj("result", Json.list(url));
        });
        d.on("mtop.search.app.prod.picDetectionResult", c -> {
            Map<String, Object> page = c.page(Catalog.cards(c.state(), lookAlikes(c)));
            return Json.obj("list", Json.obj("products", page.get("list")), "page", page.get("page"));
        });
        d.on("mtop.search.app.prod.picKeywordDiscern", c -> {
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> p : lookAlikes(c)) {
                Object name = c.state().categories.get(Json.str(p, "sysCateId")).get("name");
                if (!words.contains(name)) {
                    words.add(name);
                }
            }
            return Json.obj("keywordList", words);
        });
        // which categories have a sales ranking: {cateId: 1 or 0}
        d.on("mtop.shop.rank.showRank", c -> {
            String cateId = c.need("cateId");
            return Json.obj(cateId, hasSales(c.state(), cateId) ? 1 : 0);
        });
    }

    /**
     * News of shops, newest first: each shop's products on sale as one "new arrivals" post (follow
     * type 1), and those that have sold as one "hot" post (2), each with the shop's badges. With
     * favorite the shops the user follows, else the others (suggested to follow). The feed's tabs
     * ask by type: 1 new, 2 hot, 3 stock clearance (none here), else all.
     */
    private Object shopDynamics(Call c) {
        User user = c.requireUser();
        List<String> followed = c.state().listOf(c.state().followedShops, user);
        // the followed-shops feed (no "favorite") also places the suggested suppliers' block
        boolean feed = !c.has("favorite");
        boolean favorite = c.bool("favorite", true);
        int type = c.integer("type", 0);
        boolean othersToFollow = followed.size() < c.state().shops.size();
        // the feed writes the type's name before desc and lays its separator picture over desc's
        // first character; the 店铺动态 page (with "favorite") draws its own tag before desc as sent
        String lead = feed ? " " : "";
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> shop : c.state().shops.values()) {
            String shopId = Json.str(shop, "id");
            if (followed.contains(shopId) != favorite) {
                continue;
            }
            List<Map<String, Object>> onSale = Catalog.find(c.state(), null, null, shopId);
            Catalog.sort(onSale, 4);
            List<Map<String, Object>> sold = new ArrayList<>(onSale);
            sold.removeIf(p -> Json.num(p, "sales", 0) <= 0);
            Catalog.sort(sold, 3);
            List<Map<String, Object>> icons = dispatcher.handler(StoreHandler.class).badges(shop);
            if (type != 2 && type != 3) {
                addPost(posts, shop, icons, onSale, 1, "上新", lead + "上新了" + onSale.size() + "款商品", favorite);
            }
            if (type == 0 || type == 2) {
                addPost(posts, shop, icons, sold, 2, "热销", lead + sold.size() + "款商品热销中", favorite);
            }
        }
        posts.sort((a, b) -> Long.compare(Json.num(baseVO(b), "_t", 0), Json.num(baseVO(a), "_t", 0)));
        posts.forEach(post -> baseVO(post).remove("_t"));
        Map<String, Object> page = c.page(posts);
        @SuppressWarnings("unchecked")
        Map<String, Object> paging = (Map<String, Object>) page.get("page");
        // pageSize tells how many came, which the app compares with what it asked for
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> list = (List<Map<String, Object>>) page.get("list");
        paging.put("pageSize", list.size());
        if (feed && c.pageNo() == 1 && othersToFollow) {
            list.add(Math.min(3, list.size()), Json.obj("contentType", 2));
        }
        return Json.obj("list", list, "page", paging, "responseId", c.state().token());
    }

    private static void addPost(List<Map<String, Object>> posts, Map<String, Object> shop, List<Map<String, Object>> icons,
                                List<Map<String, Object>> products, int followType, String typeName, String desc, boolean focused) {
        if (products.isEmpty()) {
            return;
        }
        String shopId = Json.str(shop, "id");
        List<Map<String, Object>> pics = new ArrayList<>();
        List<Map<String, Object>> shown = new ArrayList<>();
        long time = 0;
        for (Map<String, Object> p : products.subList(0, Math.min(3, products.size()))) {
            String id = Json.str(p, "id");
            time = Math.max(time, Json.num(p, "createTime", 0));
            pics.add(Json.obj("id", id, "linkUrl", Catalog.productLink(id), "picUrl", p.get("pic")));
            shown.add(Json.obj("id", id, "name", p.get("name"), "prodPic", p.get("pic"),
                    "priceDisp", Catalog.sign(p, "¥") + p.get("price"), "minQuantity", p.get("minQuantity"), "prodUnit", p.get("prodUnit")));
        }
        posts.add(Json.obj("contentType", 1, "baseVO", Json.obj("id", shopId + "-" + followType, "shopId", shopId,
                "shopName", shop.get("name"), "shopHeadPicUrl", shop.get("logo"), "shopUrl", Catalog.shopLink(shopId),
                "sellerPhone", shop.get("phone"), "icons", icons, "desc", desc, "followType", followType, "followTypeName", typeName,
                "focused", focused, "showFollow", !focused, "products", pics, "dynamicsProducts", shown,
                "dynamicsPictures", new ArrayList<>(),
                "time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time)), "_t", time)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> baseVO(Map<String, Object> post) {
        return (Map<String, Object>) post.get("baseVO");
    }

    /** Products on sale whose picture is near in colour to the one at imageUrl, nearest first. */
    private List<Map<String, Object>> lookAlikes(Call c) {
        int[] wanted = averageColour(c.state(), c.need("imageUrl"));
        List<Map<String, Object>> found = new ArrayList<>();
        Map<Map<String, Object>, Double> distance = new java.util.HashMap<>();
        for (Map<String, Object> p : Catalog.find(c.state(), null, null, null)) {
            int[] colour;
            try {
                colour = averageColour(c.state(), Json.str(p, "pic"));
            } catch (ApiError e) {
                continue;
            }
            double dr = colour[0] - wanted[0], dg = colour[1] - wanted[1], db = colour[2] - wanted[2];
            double dist = Math.sqrt(dr * dr + dg * dg + db * db);
            if (dist <= LOOK_ALIKE_DISTANCE) {
                distance.put(p, dist);
                found.add(p);
            }
        }
        found.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
        Catalog.sort(found, c.integer("sortType", 0));
        return found;
    }

    /** Whether any product of the category has sold, so that it has a ranking. */
    static boolean hasSales(State state, String cateId) {
        for (Map<String, Object> p : Catalog.find(state, null, cateId, null)) {
            if (Json.num(p, "sales", 0) > 0) {
                return true;
            }
        }
        return false;
    }

    /** How far apart (in RGB) two pictures' mean colours may be and still look alike. */
    static final double LOOK_ALIKE_DISTANCE = 48;

    /** The mean colour {r, g, b} of a stored picture, given by its URL. */
    private static int[] averageColour(State state, String url) {
        String key = url.startsWith(state.baseUrl()) ? url.substring(state.baseUrl().length()) : url;
        key = key.replaceFirst("^/+", "").replaceFirst("[?#].*$", "");
        byte[] bytes = state.objects.get(key);
        for (Map.Entry<String, byte[]> e : state.objects.entrySet()) {
            if (bytes == null && (e.getKey().endsWith("/" + key) || key.endsWith("/" + e.getKey()))) {
                bytes = e.getValue();
            }
        }
        if (bytes == null) {
            throw ApiError.notFound("图片不存在");
        }
        java.awt.image.BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (java.io.IOException e) {
            image = null;
        }
        if (image == null) {
            throw ApiError.invalid("无法识别的图片");
        }
        long r = 0, g = 0, b = 0;
        int n = image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
            }
        }
        return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    // ---- channel pages: brand pavilion, factory-direct supply, self-operated
    // source, campaign pages, small-quantity channel, industrial belts, short videos, matchmaking
    // meetings. The channels' own data starts from a small seed, made on first use. ------------

    /** Source channels of shops (brand, factory, self): shop id to channel names. */
    public final Map<String, java.util.Set<String>> shopChannels = new LinkedHashMap<>();
    /** Industrial belts by id: {id, name, icon, prov, city, introduction, video, shopIds}. */
    public final Map<String, Map<String, Object>> belts = new LinkedHashMap<>();
    /** Campaign pages by scenes: {title, desc}. */
    public final Map<String, Map<String, Object>> campaigns = new LinkedHashMap<>();
    /** Matchmaking meetings by id: {id, title, organizer, address, concat, detail, startTime, endTime, pic, video}. */
    public final Map<String, Map<String, Object>> meetings = new LinkedHashMap<>();
    /** A product belongs to the small-quantity channel when its minimum order costs at most this (yuan). */
    public static final BigDecimal SMALL_SALE_MAX_AMOUNT = new BigDecimal("100");
    /** The brand pavilion's and small-quantity channel's grid scenes of mtop.cc.adv.list. */
    static final String ADV_SCENES_BRANDS = "3";
    static final String ADV_SCENES_SMALL_SALE = "1";
    /** The small-quantity channel's service entries: name, description, link. */
    static final String[][] SMALL_SALE_SERVICES = {{"全部分类", "小额起批好货", "sylarel://smallSaleCategory"},
            {"进货单", "小额也能批", "sylarel://purchaserShopCart"}, {"发布求购", "找不到就求购", "sylarel://buyerRFQ"}};

    private void registerChannels(Dispatcher d) {
        d.on("mtop.cc.adv.list", this::sceneAdverts);
        d.on("mtop.search.app.product.brand.get", c -> sourceProducts(c, "brand"));
        d.on("mtop.search.app.product.factory.get", c -> sourceProducts(c, "factory"));
        d.on("mtop.index.buyer.ycbbusiness.config.get", this::selfSupportConfig);
        d.on("mtop.shop.store.prodRecmd", this::selfSupportProducts);
        d.on("mtop.activity.rcmd.config.info", this::campaignConfig);
        d.on("mtop.activity.shop.rcmd.list", this::campaignShops);
        d.on("mtop.activity.product.rcmd.list", this::campaignProducts);
        d.on("mtop.search.msgform.product.rcmdlist", this::pushedProducts);
        d.on("mtop.uc.getBuyChannelSquare", this::channelSquare);
        d.on("mtop.shop.cp.indexV2", this::smallSaleHome);
        d.on("mtop.shop.cp.getAllFrontCpCates", this::smallSaleCategories);
        d.on("mtop.shop.cp.getCpCateFrontInfos", c -> Json.obj("thirdCateItemVOs", smallSaleItems(c.state(), c.need("secondCateId"))));
        d.on("mtop.shop.cp.getCpSingleProdRecommand", this::smallSaleHot);
        d.on("mtop.search.cp.product.rcmdlist", this::smallSaleProducts);
        d.on("mtop.shop.pc.cyd.base.info", this::beltTabs);
        d.on("mtop.shop.cyd.detail.info", this::beltDetail);
        d.on("mtop.search.shop.industry.search", this::beltFactories);
        d.on("mtop.search.app.product.industry.search", this::beltProducts);
        d.on("mtop.shop.industrialBelt.factory.info", this::factoryDetail);
        d.on("mtop.order.yibuy.tradeMeeting", c -> c.page(meetingList(c.state(), false)));
        d.on("mtop.order.yibuy.lookBackMeeting", this::meetingReplays);
        d.on("mtop.order.yibuy.tradeMeetingDetail", c -> {
            Map<String, Object> meeting = meetingsOf(c.state()).get(c.need("id"));
            if (meeting == null) {
                throw ApiError.notFound("对接会不存在");
            }
            return meetingCard(meeting);
        });
    }

    /**
     * The channels' starting data: the first shop is a factory that also sells self-operated, the
     * second a brand; each belt's factories are its members.
     */
    @SuppressWarnings("unchecked")
    void seedChannels(State state) {
        if (!shopChannels.isEmpty() || state.shops.isEmpty()) {
            return;
        }
        List<String> shops = new ArrayList<>(state.shops.keySet());
        shopChannels.put(shops.get(0), new java.util.HashSet<>(Json.list("factory", "self")));
        if (shops.size() > 1) {
            shopChannels.put(shops.get(1), new java.util.HashSet<>(Json.list("brand")));
        }
        belts.put("1", Json.obj("id", "1", "name", "义乌小商品产业带", "icon", Seed.picture(state, "2/belt/1.png", new java.awt.Color(0x00897B)),
                "prov", "浙江省", "city", "金华市", "introduction", "义乌是全球小商品集散中心，工厂集中在日用百货、饰品和文具。",
                "video", state.baseUrl() + "2/belt/1.mp4", "shopIds", shopsIn(state, "factory")));
        belts.put("2", Json.obj("id", "2", "name", "义乌饰品产业带", "icon", Seed.picture(state, "2/belt/2.png", new java.awt.Color(0xAD1457)),
                "prov", "浙江省", "city", "金华市", "introduction", "发夹、耳饰等饰品配件的源头工厂。",
                "video", state.baseUrl() + "2/belt/2.mp4", "shopIds", Json.list(shops.get(shops.size() - 1))));
        String until = new java.text.SimpleDateFormat("yyyy-MM-dd")
                .format(new java.util.Date(System.currentTimeMillis() + 365L * 86_400_000L));
        for (Map<String, Object> belt : belts.values()) {
            for (String shopId : (List<String>) belt.get("shopIds")) {
                dispatcher.handler(StoreHandler.class).beltMembers.putIfAbsent(shopId,
                        Json.obj("industrialName", Json.str(belt, "name").replace("产业带", ""), "validityTime", until));
            }
        }
        campaigns.put("2", Json.obj("title", "源头好店", "desc", "按类目挑选的源头好店"));
        campaigns.put("77", Json.obj("title", "爆款专场", "desc", "近期卖得最好的商品"));
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        addMeeting(state, "义乌日用百货外贸对接会", now + 3 * day, now + 3 * day + 4 * 3600 * 1000L, null);
        addMeeting(state, "饰品配件中东采购商对接会", now - 10 * day, now - 10 * day + 4 * 3600 * 1000L,
                state.baseUrl() + "2/meeting/replay.mp4");
    }

    private void addMeeting(State state, String title, long start, long end, String video) {
        String id = String.valueOf(state.nextId());
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        meetings.put(id, Json.obj("id", id, "title", title, "organizer", "市场外贸服务中心", "address", "国际商贸城五区外贸服务中心",
                "concat", "0579-85180000", "detail", title + "：现场对接海外采购商，免费报名。", "startTime", f.format(new java.util.Date(start)),
                "endTime", f.format(new java.util.Date(end)), "end", end,
                "pic", Seed.picture(state, "2/meeting/" + id + ".png", new java.awt.Color(0x6D4C41)), "video", video));
    }

    private List<String> shopsIn(State state, String channel) {
        seedChannels(state);
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, java.util.Set<String>> e : shopChannels.entrySet()) {
            if (e.getValue().contains(channel) && state.shop(e.getKey()) != null) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** Products on sale of the channel's shops, optionally of one category, best sellers first. */
    private List<Map<String, Object>> channelProducts(State state, String channel, String cateId) {
        List<String> shops = shopsIn(state, channel);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Catalog.find(state, null, cateId, null)) {
            if (shops.contains(Json.str(p, "shopId"))) {
                out.add(p);
            }
        }
        Catalog.sort(out, 3);
        return out;
    }

    private Object sourceProducts(Call c, String channel) {
        String icon = Seed.picture(c.state(), "2/icon/" + channel + ".png",
                new java.awt.Color("brand".equals(channel) ? 0xC62828 : 0x2E7D32));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : channelProducts(c.state(), channel, c.str("catId"))) {
            Map<String, Object> card = Catalog.card(c.state(), p);
            card.put("sourceIcon", Json.obj("url", icon));
            out.add(card);
        }
        return Json.obj("responseId", c.has("requestId") ? c.str("requestId") : c.state().token(),
                "products", c.page(out).get("list"));
    }

    private Object sceneAdverts(Call c) {
        String scenes = c.need("scenes");
        List<Map<String, Object>> items = new ArrayList<>();
        if (ADV_SCENES_BRANDS.equals(scenes)) {
            for (String id : shopsIn(c.state(), "brand")) {
                Map<String, Object> shop = c.state().shop(id);
                items.add(Json.obj("pic", shop.get("logo"), "title", shop.get("name"), "url", Catalog.shopLink(id)));
            }
        } else if (ADV_SCENES_SMALL_SALE.equals(scenes)) {
            for (Map<String, Object> p : smallSale(c.state(), null)) {
                items.add(Json.obj("pic", p.get("pic"), "title", p.get("name"), "url", Catalog.productLink(Json.str(p, "id"))));
            }
        }
        return Json.obj("advs", items.isEmpty() ? new ArrayList<>() : Json.list(Json.obj("items", items)));
    }

    private Object selfSupportConfig(Call c) {
        State state = c.state();
        List<Map<String, Object>> cates = new ArrayList<>();
        List<Map<String, Object>> icons = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Map<String, Object> p : channelProducts(state, "self", null)) {
            Map<String, Object> cate = state.categories.get(Json.str(p, "sysCateId"));
            if (cate != null && seen.add(Json.str(cate, "id"))) {
                cates.add(Json.obj("n", cate.get("name"), "v", cate.get("id"), "l", ""));
                icons.add(Json.obj("type", 1, "name", cate.get("name"), "desc", "自营" + cate.get("name"), "icon", p.get("pic"),
                        "url", "sylarel://classifyFind?categoryId=" + cate.get("id"), "needLogin", false));
            }
        }
        List<Map<String, Object>> feeds = new ArrayList<>();
        for (String[] feed : FEEDS) {
            feeds.add(Json.obj("title", feed[1], "desc", feed[2], "uniqueCode", feed[0]));
        }
        return Json.obj("sysCate", cates, "serviceIcons", icons, "rcmdInfos", feeds,
                "bannerAdvs", state.adverts.getOrDefault(2001, new ArrayList<>()));
    }

    /** Recommended products of the self-operated shops ({list:[{prodName, unit, price, pic, jumpUrl}]}). */
    private Object selfSupportProducts(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : channelProducts(c.state(), "self", null)) {
            out.add(Json.obj("prodName", p.get("name"), "unit", Catalog.sign(p, "¥"), "price", p.get("price"), "pic", p.get("pic"),
                    "jumpUrl", Catalog.productLink(Json.str(p, "id"))));
        }
        return Json.obj("list", out);
    }

    private Map<String, Object> campaign(Call c) {
        seedChannels(c.state());
        Map<String, Object> campaign = campaigns.get(c.need("scenes"));
        if (campaign == null) {
            throw ApiError.notFound("活动已结束");
        }
        return campaign;
    }

    /** A campaign page: its labels (categories) for shop model 2, its content for shop model 5. */
    private Object campaignConfig(Call c) {
        Map<String, Object> campaign = campaign(c);
        State state = c.state();
        List<Map<String, Object>> labels = new ArrayList<>();
        List<Map<String, Object>> functions = new ArrayList<>();
        for (Map<String, Object> cate : state.categories.values()) {
            labels.add(Json.obj("id", cate.get("id"), "name", cate.get("name")));
            List<Map<String, Object>> products = Catalog.find(state, null, Json.str(cate, "id"), null);
            functions.add(Json.obj("name", cate.get("name"), "pic", products.isEmpty() ? "" : products.get(0).get("pic"),
                    "url", "sylarel://classifyFind?categoryId=" + cate.get("id")));
        }
        List<Map<String, Object>> carousel = new ArrayList<>();
        List<Map<String, Object>> top = Catalog.find(state, null, null, null);
        Catalog.sort(top, 3);
        for (Map<String, Object> p : top.subList(0, Math.min(3, top.size()))) {
            carousel.add(Json.obj("pic", p.get("pic"), "url", Catalog.productLink(Json.str(p, "id"))));
        }
        String link = state.baseUrl() + "h5/campaign?scenes=" + c.str("scenes");
        return Json.obj("title", campaign.get("title"), "labels", labels, "picUrl", "", "tabFontColor", "#333333",
                "shareTitle", campaign.get("title"), "shareDesc", campaign.get("desc"), "shareLink", link, "shareIcon", "",
                "searchLink", "sylarel://search", "content", Json.obj("bgPic", "", "carousel", carousel, "advertise", new ArrayList<>(), "function", functions));
    }

    /** Shops selling in the label's category, with their first products. */
    private Object campaignShops(Call c) {
        campaign(c);
        State state = c.state();
        String cateId = c.str("labelId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> shop : state.shops.values()) {
            List<Map<String, Object>> products = Catalog.find(state, null, cateId, Json.str(shop, "id"));
            if (products.isEmpty()) {
                continue;
            }
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> p : products.subList(0, Math.min(3, products.size()))) {
                cards.add(Json.obj("link", Catalog.productLink(Json.str(p, "id")), "picUrl", p.get("pic")));
            }
            out.add(Json.obj("name", shop.get("name"), "headPicUrl", shop.get("logo"), "link", Catalog.shopLink(Json.str(shop, "id")),
                    "products", cards, "icons", new ArrayList<>()));
        }
        return Json.obj("shops", c.page(out).get("list"));
    }

    private Object campaignProducts(Call c) {
        campaign(c);
        List<Map<String, Object>> products = Catalog.find(c.state(), null, c.str("labelId"), null);
        Catalog.sort(products, 3);
        return Json.obj("products", c.page(Catalog.cards(c.state(), products)).get("list"));
    }

    /** The pushed lists: type 1 hot products (most sold), else new ones (newest first). */
    private Object pushedProducts(Call c) {
        List<Map<String, Object>> products = Catalog.find(c.state(), null, null, null);
        Catalog.sort(products, "1".equals(c.str("type", "1")) ? 3 : 4);
        List<String> belt = shopsIn(c.state(), "factory");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : products) {
            Map<String, Object> card = Catalog.card(c.state(), p);
            card.put("industryJoin", belt.contains(Json.str(p, "shopId")) ? "1" : "0");
            out.add(card);
        }
        return Json.obj("keywords", String.join(" ", hotWords(c.state(), 3)), "products", c.page(out).get("list"));
    }

    /** The channel square: one entry a channel, with the channel's best seller as its picture. */
    private Object channelSquare(Call c) {
        State state = c.state();
        Object[][] channels = {{"品牌馆", "brand", "sylarel://brandPavilion"}, {"工厂直供", "factory", "sylarel://factoryDirectSupply"},
                {"自营货源", "self", "sylarel://selfSupport"}, {"小额批发", null, "sylarel://smallSale"}};
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] ch : channels) {
            List<Map<String, Object>> products = ch[1] == null ? smallSale(state, null) : channelProducts(state, (String) ch[1], null);
            Object pic = products.isEmpty() ? "" : products.get(0).get("pic");
            out.add(Json.obj("icon", pic, "link", ch[2], "secondTitle", ch[0], "secondDesc", products.size() + "件好货", "secondPic", pic));
        }
        return Json.obj("list", out);
    }

    // small-quantity channel

    /** Products whose minimum order costs at most SMALL_SALE_MAX_AMOUNT (面议 or a foreign interval has no one such cost), best sellers first. */
    static List<Map<String, Object>> smallSale(State state, String cateId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Catalog.find(state, null, cateId, null)) {
            if (!Json.str(p, "price").matches("\\d+(\\.\\d+)?")) {
                continue;
            }
            BigDecimal least = new BigDecimal(Json.str(p, "price")).multiply(BigDecimal.valueOf(Json.num(p, "minQuantity", 1)));
            if (least.compareTo(SMALL_SALE_MAX_AMOUNT) <= 0) {
                out.add(p);
            }
        }
        Catalog.sort(out, 3);
        return out;
    }

    private static List<Map<String, Object>> smallSaleCates(State state) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cate : state.categories.values()) {
            if (!smallSale(state, Json.str(cate, "id")).isEmpty()) {
                out.add(cate);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> smallSaleItems(State state, String cateId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : smallSale(state, cateId)) {
            out.add(Json.obj("thirdCateId", p.get("id"), "thirdCateName", p.get("name"), "pic", p.get("pic"),
                    "thirdJumpUrl", Catalog.productLink(Json.str(p, "id"))));
        }
        return out;
    }

    private Object smallSaleHome(Call c) {
        List<Map<String, Object>> cates = new ArrayList<>();
        for (Map<String, Object> cate : smallSaleCates(c.state())) {
            cates.add(Json.obj("secondCateId", cate.get("id"), "cpCateFrontName", cate.get("name")));
        }
        List<Map<String, Object>> services = new ArrayList<>();
        for (String[] service : SMALL_SALE_SERVICES) {
            services.add(Json.obj("type", 1, "name", service[0], "desc", service[1], "url", service[2], "icon", "",
                    "needLogin", !"sylarel://smallSaleCategory".equals(service[2]), "needOpenShop", false, "needAuth", false));
        }
        return Json.obj("cpCateFrontVOs", cates, "cpServices", services, "showCart", c.user() != null,
                "searchUrl", "sylarel://search");
    }

    private Object smallSaleCategories(Call c) {
        List<Map<String, Object>> cates = new ArrayList<>();
        for (Map<String, Object> cate : smallSaleCates(c.state())) {
            String id = Json.str(cate, "id");
            cates.add(Json.obj("cateId", id, "cateName", cate.get("name"), "secondCateItemVOs",
                    Json.list(Json.obj("secondCateName", cate.get("name"), "thirdCateItemVOs", smallSaleItems(c.state(), id)))));
        }
        String chosen = c.str("secondCateId", "");
        return Json.obj("cateId", chosen.isEmpty() && !cates.isEmpty() ? cates.get(0).get("cateId") : chosen, "cates", cates);
    }

    private Object smallSaleHot(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> products = smallSale(c.state(), null);
        for (Map<String, Object> p : products.subList(0, Math.min(3, products.size()))) {
            out.add(Json.obj("jumpUrl", Catalog.productLink(Json.str(p, "id")), "pic", p.get("pic"), "price", p.get("price"),
                    "prodName", p.get("name"), "unit", Catalog.perUnit(p)));
        }
        return Json.obj("products", out);
    }

    private Object smallSaleProducts(Call c) {
        return Json.obj("products", c.page(Catalog.cards(c.state(), smallSale(c.state(), c.str("catId")))).get("list"));
    }

    // industrial belts

    private Map<String, Object> belt(Call c, String key) {
        seedChannels(c.state());
        Map<String, Object> belt = belts.get(c.need(key));
        if (belt == null) {
            throw ApiError.notFound("产业带不存在");
        }
        return belt;
    }

    @SuppressWarnings("unchecked")
    private List<String> beltShops(Call c, Map<String, Object> belt) {
        List<String> out = new ArrayList<>();
        for (String id : (List<String>) belt.get("shopIds")) {
            if (c.state().shop(id) != null) {
                out.add(id);
            }
        }
        return out;
    }

    private Object beltTabs(Call c) {
        seedChannels(c.state());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> belt : belts.values()) {
            out.add(Json.obj("industrialBeltId", belt.get("id"), "industrialBeltName", belt.get("name"),
                    "industrialBeltIcon", belt.get("icon"), "redirectionType", 0, "redirectionUrl", ""));
        }
        return out;
    }

    private Object beltDetail(Call c) {
        Map<String, Object> belt = belt(c, "industrialBeltId");
        List<Map<String, Object>> shops = new ArrayList<>();
        List<Object> pics = new ArrayList<>();
        for (String id : beltShops(c, belt)) {
            Map<String, Object> shop = c.state().shop(id);
            shops.add(Json.obj("shopId", id, "companyName", shop.get("name"), "factoryHead", shop.get("logo")));
            pics.add(shop.get("logo"));
        }
        String share = c.state().baseUrl() + "h5/belt?id={id}";
        return Json.obj("industrialBeltId", belt.get("id"), "industrialBeltName", belt.get("name"), "prov", belt.get("prov"),
                "city", belt.get("city"), "introduction", belt.get("introduction"), "promotionalVideo", belt.get("video"),
                "promotionalPics", pics, "industrialBeltShops", shops, "bannerAdv", new ArrayList<>(), "zoneColor", "#00897B",
                "bgPicture", Json.obj("pc", belt.get("icon"), "mobile", belt.get("icon")),
                "shareTitle", belt.get("name"), "shareDesc", belt.get("introduction"), "shareUrl", share);
    }

    private Object beltFactories(Call c) {
        Map<String, Object> belt = belt(c, "industryUnique");
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : beltShops(c, belt)) {
            Map<String, Object> shop = c.state().shop(id);
            List<Map<String, Object>> products = Catalog.find(c.state(), null, null, id);
            List<Map<String, Object>> pics = new ArrayList<>();
            for (Map<String, Object> p : products.subList(0, Math.min(3, products.size()))) {
                pics.add(Json.obj("picUrl", p.get("pic")));
            }
            out.add(Json.obj("id", id, "name", shop.get("name"), "headPicUrl", shop.get("logo"), "mainSell", shop.get("mainSell"),
                    "businessAgeAndMode", yearsOf(shop) + "年 | 生产厂家", "favorableRate", praiseRate(c.state(), id), "products", pics));
        }
        return Json.obj("responseId", c.has("requestId") ? c.str("requestId") : c.state().token(), "shops", c.page(out).get("list"));
    }

    private Object beltProducts(Call c) {
        Map<String, Object> belt = belt(c, "industryUnique");
        List<String> shops = beltShops(c, belt);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Catalog.find(c.state(), null, null, null)) {
            if (shops.contains(Json.str(p, "shopId"))) {
                String id = Json.str(p, "id");
                out.add(Json.obj("id", id, "name", p.get("name"), "picUrl", p.get("pic"), "price", p.get("price"),
                        "minOrderQuantity", String.valueOf(p.get("minQuantity")), "link", Catalog.productLink(id),
                        "type", 0, "videoTag", Json.str(p, "video") == null ? "0" : "1"));
            }
        }
        return Json.obj("responseId", c.has("requestId") ? c.str("requestId") : c.state().token(), "products", c.page(out).get("list"));
    }

    private static long yearsOf(Map<String, Object> shop) {
        long age = System.currentTimeMillis() - Json.num(shop, "createTime", System.currentTimeMillis());
        return Math.max(1, age / (365L * 24 * 3600 * 1000) + 1);
    }

    /** Share of the shop's ended orders that were completed, as a percentage; 100% before the first one. */
    private static String praiseRate(State state, String shopId) {
        int all = 0;
        int done = 0;
        for (Map<String, Object> order : state.orders.values()) {
            Object status = order.get("status");
            if (shopId.equals(Json.str(order, "shopId")) && (OrderHandler.FINISHED.equals(status) || OrderHandler.CLOSED.equals(status))) {
                all++;
                if (OrderHandler.FINISHED.equals(status)) {
                    done++;
                }
            }
        }
        return (all == 0 ? 100 : done * 100 / all) + "%";
    }

    private Object factoryDetail(Call c) {
        String id = c.need("id");
        Map<String, Object> shop = c.state().shop(id);
        if (shop == null) {
            throw ApiError.notFound("工厂不存在");
        }
        java.util.Set<String> cates = new java.util.LinkedHashSet<>();
        List<Object> pics = new ArrayList<>();
        for (Map<String, Object> p : Catalog.find(c.state(), null, null, id)) {
            Map<String, Object> cate = c.state().categories.get(Json.str(p, "sysCateId"));
            if (cate != null) {
                cates.add(Json.str(cate, "name"));
            }
            pics.add(p.get("pic"));
        }
        return Json.obj("factoryId", id, "shopId", id, "factoryName", shop.get("name"), "factoryHead", shop.get("logo"),
                "factoryAddress", shop.get("address"), "factoryIntroduction", shop.get("mainSell"), "sysCates", String.join("、", cates),
                "mgrPeriod", String.valueOf(yearsOf(shop)), "praiseRate", praiseRate(c.state(), id), "promotionalPics", pics,
                "promotionalVideo", "", "vipIcon", "", "shareDesc", shop.get("mainSell"), "shareUrl", Catalog.shopLink(id),
                "completeOverviewInfo", "1", "completeCooperationInfo", "0", "completeQualificationInfo", "0");
    }

    /** A shop's products grouped by category ({allProds, list:[{prods, shopCategoryId, shopCategoryName}]}). */
    // matchmaking meetings

    private Map<String, Map<String, Object>> meetingsOf(State state) {
        seedChannels(state);
        return meetings;
    }

    /** Meetings still to come (or under way), soonest first; or those over, latest first. */
    private List<Map<String, Object>> meetingList(State state, boolean over) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> m : meetingsOf(state).values()) {
            if ((Json.num(m, "end", 0) < now) == over) {
                out.add(m);
            }
        }
        out.sort((a, b) -> (over ? -1 : 1) * Long.compare(Json.num(a, "end", 0), Json.num(b, "end", 0)));
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> m : out) {
            cards.add(meetingCard(m));
        }
        return cards;
    }

    private static Map<String, Object> meetingCard(Map<String, Object> m) {
        return Json.pick(m, "id", "title", "organizer", "address", "concat", "detail", "startTime", "endTime", "pic", "video");
    }

    /** Meetings that are over and have a replay. */
    private Object meetingReplays(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : meetingList(c.state(), true)) {
            if (m.get("video") != null) {
                out.add(Json.obj("title", m.get("title"), "showPhoto", m.get("pic"), "linkUrl", m.get("video")));
            }
        }
        return c.page(out);
    }
}
