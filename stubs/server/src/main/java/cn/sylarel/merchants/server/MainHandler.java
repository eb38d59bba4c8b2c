/*
 * Replacement of the app's backend (stand-in, stubs/server): the app.main module and the shared
 * managers of lib.base. Start path: H5 URL map, ads, tracking and crash logs, device and push
 * registration, role switch, privacy consent, IM account, unread counts, area data, app versions,
 * shop id of the user, object-storage tokens, home-screen icons and shop-info confirmation.
 * Buyer pages: product detail and specs, add to purchase list, favourites and follows, shop
 * pages, chat partners, share texts and phone-call logs.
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

    /** The home screen's dialog ad position, and how near its end a membership is reminded of. */
    static final int HOME_DIALOG = 1005;
    static final int REMIND_DAYS = 7;

    /** Devices by did (or client id): push client ids, vendor tokens, role. */
    public final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    /** Published app versions ({version, versionCode, desc, force, type}); the newest is offered. */
    public final List<Map<String, Object>> versions = new ArrayList<>();
    /** Words the chat warns about (stop words). */
    public final List<String> stopWords = Json.list("加微信", "私下交易", "线下转账");
    /** Server-driven tab icons of the home screens ({code, name, choisePic, notChoisePic}); empty: app defaults. */
    public final List<Map<String, Object>> navigateIcons = new ArrayList<>();
    /** Subscriptions to service notices ({userId, name, type}). */
    public final List<Map<String, Object>> subscriptions = new ArrayList<>();
    /** Phone calls made from the app ({from, mobile, shopId, type, remark, time}). */
    public final List<Map<String, Object>> phoneLogs = new ArrayList<>();
    /** Settlement-account records by user id, newest first: incomes (type 1) and withdrawals (type 2). */
    public final Map<Long, List<Map<String, Object>>> settlement = new LinkedHashMap<>();
    /** Chat quick replies by user id, pinned first. */
    public final Map<Long, List<Map<String, Object>>> quickReplies = new LinkedHashMap<>();
    /** Product cards sent to contacts from the share dialog ({from, to, title, linkUrl, picUrl, text, time}). */
    public final List<Map<String, Object>> batchMessages = new ArrayList<>();
    /** IM passwords by user id. */
    private final Map<Long, String> imPasswords = new LinkedHashMap<>();
    private State state;
    private Dispatcher handlers;

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        handlers = d;
        registerChatAndData(d);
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
        d.on("mtop.index.navigateicons.bgpics.get", c -> Json.obj("bgPics", new ArrayList<>(),
                "navigateIcons", new ArrayList<>(navigateIcons)));
        d.on("mtop.im.getImStopwordsListApiService", c -> new ArrayList<>(stopWords));
        // the service account's QR code, offered to signed-in users who have not linked WeChat
        d.on("mtop.app.wechat.showWechat", c -> c.user() == null || c.user().wechatUnionId != null
                ? Json.obj("show", false, "picUrl", "")
                : Json.obj("show", true, "picUrl", qrCode(c.state(), "2/qr/wechat-service.png", "sylarel-service")));
        d.on("mtop.app.wechat.customer.get", this::wechatCustomer);
        d.on("mtop.shop.store.flushSubscribe", c -> {
            subscriptions.add(Json.obj("userId", c.requireUser().id, "name", c.need("name"), "type", c.str("type")));
            return null;
        });
        d.on("mtop.shop.store.checkFansAndVisitors", this::newActivity);
        d.on("mtop.shop.info.get", this::shopInfo);
        d.on("mtop.shop.info.confirm", this::confirmShopInfo);
        d.on("mtop.im.getChatUserIMInfo", this::chatUser);
        d.on("mtop.share.conf", this::shareInfo);
        d.on("mtop.shop.store.callPhone", this::phoneLog);
        d.on("mtop.shop.store.receivePhone", this::phoneLog);
        d.on("mtop.shop.store.getShopDetailV5Index", this::shopHome);
        d.on("mtop.shop.store.getShopDetailV5Info", this::shopCard);
        d.on("mtop.search.app.product.inshop.buyer.search", this::shopProducts);
        d.on("mtop.deal.common.prodDetailV51", this::productDetail);
        d.page("productEvaluations", this::evaluationsPage);
        d.on("mtop.shop.prod.info.view", this::productSpecs);
        d.on("mtop.deal.common.prodDesc", c -> Json.obj("description", product(c, "prodId").getOrDefault("description", "")));
        d.on("mtop.search.productDetail.rcmdlist", c -> related(c, true));
        d.on("mtop.search.product.same.rcmdlist", c -> related(c, false));
        d.on("mtop.monitor.user.event.collect", c -> log(c, c.state().tracks, "eventId", "eventType", "origin"));
        d.on("mtop.cart.addProduct", c -> {
            PurchaserHandler.addToCart(c.state(), c.requireUser(), c.need("productId"), c.need("skuInfo"));
            return null;
        });
        d.on("mtop.prod.category.list4Buyer", this::shopCategories);
        d.on("mtop.search.getSellerProducts4Buyer", this::shopCategoryProducts);
        d.on("mtop.deal.seller.getProdListInfoApiService", this::shopEvaluations);
        d.on("mtop.spread.shophome.dynamics", this::shopDynamics);
        d.on("mtop.shop.prod.share.qrCode", this::productQrCode);
        d.on("mtop.user.getLinkManList", this::linkMen);
        d.on("mtop.im.sendBatchMsg", this::sendBatch);
        d.on("mtop.shop.prod.follow", this::followProduct);
        d.on("mtop.shop.store.changeFollow", this::followShop);
        d.on("mtop.order.romQuery", c -> Json.obj("rom", !"1".equals(String.valueOf(c.requireUser().device.get("mobileSetting")))));
        // chat quick replies
        d.on("mtop.im.app.quickmessage.list", c -> Json.obj("list", quickReplies(c)));
        d.on("mtop.im.app.quickmessage.add", this::addQuickReply);
        d.on("mtop.im.app.quickmessage.modify", c -> {
            quickReply(c).put("content", c.need("content"));
            return null;
        });
        d.on("mtop.im.app.quickmessage.delete", c -> {
            quickReplies(c).remove(quickReply(c));
            return null;
        });
        d.on("mtop.im.app.quickmessage.top", this::topQuickReply);
        // the UnionPay settlement account's flow
        d.on("mtop.account.chinaums.my.flow", this::settlementFlow);
        d.on("mtop.account.chinaums.month.balance", this::monthBalance);
        d.on("mtop.account.chinaums.income.detail", c -> Json.pick(settlementRecord(c, "bizOrderId", 1),
                "bizOrderId", "orderAmount", "serviceFee", "feeRate", "income", "time"));
        d.on("mtop.account.chinaums.withdrawal.detail", c -> Json.pick(settlementRecord(c, "no", 2),
                "no", "amount", "serviceFee", "bankName", "bankNoLastFour", "applyTime", "status", "finishedTime",
                "cancelTime", "reason"));
        // a shop's business licence: the "subject" its owner registered for the shop
        d.on("mtop.shop.getSubjectInfo", c -> {
            Map<String, Object> shop = c.state().shop(c.need("shopId"));
            if (shop == null) {
                throw ApiError.notFound("店铺不存在");
            }
            return Json.obj("businessInfo", shop.get("subject"));
        });
    }

    // ---- chat and the shop's data centre and market ranking -------------------------------------

    /** The notice shown on top of every chat (mtop.im.getImNotice); empty: none. */
    public String chatNotice = "平台提醒：请在平台内沟通交易，勿向陌生人转账或添加私人联系方式，谨防诈骗。";
    /** Visits of shop pages (200) and product pages (100): {shopId, prodId, visitor, page, channel, time}. */
    public final List<Map<String, Object>> views = new ArrayList<>();
    /** Chat auto-reply questions a buyer picked: {shopId, from, problem, reply, time}. */
    public final List<Map<String, Object>> autoReplyLog = new ArrayList<>();
    /** Competitor shops each user follows in the market ranking, by user id. */
    public final Map<Long, List<String>> rankFollows = new LinkedHashMap<>();
    private Dispatcher dispatcher;

    private void registerChatAndData(Dispatcher d) {
        dispatcher = d;
        d.on("mtop.im.getImNotice", c -> Json.obj("notice", chatNotice));
        d.on("mtop.im.app.product.visit", this::partnerFootprint);
        d.on("mtop.im.app.autoreply.data", c -> Json.obj("listIM", shopAutoReply(c)));
        d.on("mtop.im.app.autoreply.send", this::sendAutoReply);
        d.on("mtop.im.app.sendProd.list", this::productsToSend);
        d.on("mtop.im.addImStopwordsApiService", c -> {
            String word = c.need("stopWords");
            if (!stopWords.contains(word)) {
                stopWords.add(word);
            }
            return null;
        });
        d.on("mtop.search.shopOverviewInfo.get", this::shopOverview);
        d.on("mtop.search.tradeOverviewInfo.get", this::tradeOverview);
        d.on("mtop.search.getShopTrendByType.get", this::shopTrend);
        d.on("mtop.data.shop.prod.rank", this::productRank);
        d.on("mtop.data.shop.review.week.rank", this::weekRank);
        d.on("mtop.data.shop.rank.follow", c -> Json.obj("dataList",
                Json.page(rankRows(c, followed(c)), c.pageNo(), c.pageSize()).get("list")));
        d.on("mtop.data.shop.rank.search", c -> Json.obj("dataList",
                Json.page(rankRows(c, matching(c.str("keyword", ""))), c.pageNo(), c.pageSize()).get("list")));
        d.on("mtop.data.shop.rank.follow.operat", this::followRank);
    }

    private void logView(Call c, String shopId, String prodId, int page) {
        String visitor = c.user() != null ? "u" + c.user().id : "d" + c.did();
        views.add(Json.obj("shopId", shopId, "prodId", prodId, "visitor", visitor, "page", page,
                "channel", 1, "time", System.currentTimeMillis()));
    }

    /** Products of my shop that the chat partner (accid) looked at, newest first. */
    private Object partnerFootprint(Call c) {
        String shopId = Json.str(ownShop(c), "id");
        List<Map<String, Object>> out = new ArrayList<>();
        User partner = userByAccid(c.state(), c.need("accid"));
        List<Map<String, Object>> records = partner == null ? new ArrayList<>() : c.state().listOf(c.state().footprints, partner);
        for (int i = records.size() - 1; i >= 0; i--) {
            Map<String, Object> p = "prod".equals(records.get(i).get("type")) ? c.state().product(Json.str(records.get(i), "targetId")) : null;
            if (p != null && shopId.equals(Json.str(p, "shopId"))) {
                out.add(Json.obj("picUrl", p.get("pic"), "price", p.get("price"), "link", Catalog.productLink(Json.str(p, "id")),
                        "name", p.get("name")));
            }
        }
        return c.page(out);
    }

    private static User userByAccid(State state, String accid) {
        for (User u : state.users.values()) {
            if (u.accid().equals(accid)) {
                return u;
            }
        }
        return null;
    }

    /** The auto reply the shop's owner set up: the chosen questions in their order. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> shopAutoReply(Call c) {
        User owner = ownerOfShop(c.state(), c.need("shopId"));
        if (owner == null) {
            throw ApiError.notFound("店铺不存在");
        }
        Map<String, Object> setup = dispatcher.handler(AccountHandler.class).autoReplies.get(owner.id);
        List<Map<String, Object>> chosen = new ArrayList<>();
        if (setup == null) {
            return Json.obj("content", "", "isEnableAutoReply", 0, "list", chosen);
        }
        for (String id : (List<String>) setup.get("ids")) {
            for (Map<String, Object> qa : (List<Map<String, Object>>) setup.get("list")) {
                if (id.equals(Json.str(qa, "id"))) {
                    chosen.add(Json.obj("id", Long.parseLong(id), "problem", qa.get("problem"), "reply", qa.get("reply")));
                }
            }
        }
        return Json.obj("content", setup.get("content"), "isEnableAutoReply", setup.get("isEnableAutoReply"), "list", chosen);
    }

    /** A buyer picked one of the shop's auto-reply questions (problemId): the shop's reply is sent. */
    @SuppressWarnings("unchecked")
    private Object sendAutoReply(Call c) {
        User me = c.requireUser();
        Map<String, Object> qa = null;
        for (Map<String, Object> item : (List<Map<String, Object>>) shopAutoReply(c).get("list")) {
            qa = Json.str(item, "id").equals(c.need("problemId")) ? item : qa;
        }
        if (qa == null) {
            throw ApiError.notFound("问题不存在");
        }
        autoReplyLog.add(Json.obj("shopId", c.need("shopId"), "from", me.id, "problem", qa.get("problem"),
                "reply", qa.get("reply"), "time", System.currentTimeMillis()));
        return Json.obj("reply", qa.get("reply"));
    }

    /**
     * Products to send in a chat (type 1 footprint, 2 purchase list, 3 favourites, 4 the shop's
     * products): a buyer picks from the partner's shop, a supplier from the partner's lists of its own shop.
     */
    private Object productsToSend(Call c) {
        User me = c.requireUser();
        State state = c.state();
        User partner = userByAccid(state, c.need("identityId"));
        boolean seller = User.ROLE_SUPPLIER.equals(c.str("roleType"));
        User buyer = seller ? partner : me;
        String shopId = seller ? state.shopOfUser.get(me.id) : partner == null ? null : state.shopOfUser.get(partner.id);
        List<String> ids = new ArrayList<>();
        String type = c.str("type", "4");
        if (buyer != null && "1".equals(type)) {
            List<Map<String, Object>> records = state.listOf(state.footprints, buyer);
            for (int i = records.size() - 1; i >= 0; i--) {
                if ("prod".equals(records.get(i).get("type"))) {
                    ids.add(Json.str(records.get(i), "targetId"));
                }
            }
        } else if (buyer != null && "2".equals(type)) {
            for (Map<String, Object> line : state.listOf(state.carts, buyer)) {
                ids.add(Json.str(line, "prodId"));
            }
        } else if (buyer != null && "3".equals(type)) {
            ids.addAll(state.listOf(state.favoriteProducts, buyer));
        } else if ("4".equals(type)) {
            for (Map<String, Object> p : Catalog.find(state, null, null, shopId)) {
                ids.add(Json.str(p, "id"));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> p = state.product(id);
            if (p != null && shopId != null && shopId.equals(Json.str(p, "shopId")) && !out.contains(sendable(p))) {
                out.add(sendable(p));
            }
        }
        return c.page(out);
    }

    private static Map<String, Object> sendable(Map<String, Object> p) {
        return Json.obj("id", p.get("id"), "name", p.get("name"), "pic", Json.obj("p", p.get("pic"), "url", p.get("pic")),
                "price", p.get("price"), "minQuantity", String.valueOf(p.get("minQuantity")),
                "url", Catalog.productLink(Json.str(p, "id")));
    }

    private static final long DAY = 24L * 3600 * 1000;

    private static long dayStart(java.time.LocalDate day) {
        return day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * The period of a data-centre request, [from, to) in millis: dateStr 0 today, 1 yesterday, 2
     * the last 7, 3 the last 30, 4 the last 60 days up to yesterday; empty: startDay to endDay (yyyyMMdd).
     */
    private static long[] period(Call c) {
        java.time.LocalDate today = java.time.LocalDate.now();
        String code = c.str("dateStr", "");
        if (code.isEmpty()) {
            java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd");
            try {
                java.time.LocalDate start = java.time.LocalDate.parse(c.need("startDay"), f);
                java.time.LocalDate end = java.time.LocalDate.parse(c.need("endDay"), f);
                if (end.isBefore(start)) {
                    throw ApiError.invalid("结束日期不能早于开始日期");
                }
                return new long[]{dayStart(start), dayStart(end.plusDays(1))};
            } catch (java.time.format.DateTimeParseException e) {
                throw ApiError.invalid("日期格式不正确");
            }
        }
        int[] days = {0, 1, 7, 30, 60};
        int n = Integer.parseInt(code);
        if (n < 0 || n >= days.length) {
            throw ApiError.invalid("时间类型不正确");
        }
        if (n == 0) {
            return new long[]{dayStart(today), dayStart(today.plusDays(1))};
        }
        return new long[]{dayStart(today.minusDays(days[n])), dayStart(today)};
    }

    private static boolean within(long time, long[] range) {
        return time >= range[0] && time < range[1];
    }

    /** The shop's product views (or all its page views) in the period. */
    private List<Map<String, Object>> viewsOf(String shopId, long[] range, boolean productsOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : views) {
            if (shopId.equals(v.get("shopId")) && within(Json.num(v, "time", 0), range) && (!productsOnly || v.get("prodId") != null)) {
                out.add(v);
            }
        }
        return out;
    }

    private static int visitors(List<Map<String, Object>> views) {
        java.util.Set<Object> set = new java.util.HashSet<>();
        for (Map<String, Object> v : views) {
            set.add(v.get("visitor"));
        }
        return set.size();
    }

    /** The shop's orders created (paid false) or paid (paid true) in the period. */
    private static List<Map<String, Object>> ordersOf(State state, String shopId, long[] range, boolean paid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : state.orders.values()) {
            long time = paid ? Json.num(o, "payTime", -1) : Json.num(o, "createTime", -1);
            if (shopId.equals(Json.str(o, "shopId")) && (!paid || Boolean.TRUE.equals(o.get("paid"))) && within(time, range)) {
                out.add(o);
            }
        }
        return out;
    }

    private static java.math.BigDecimal amount(List<Map<String, Object>> orders) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> o : orders) {
            sum = sum.add(new java.math.BigDecimal(Json.str(o, "amount")));
        }
        return sum;
    }

    private static int buyers(List<Map<String, Object>> orders) {
        java.util.Set<Object> set = new java.util.HashSet<>();
        for (Map<String, Object> o : orders) {
            set.add(o.get("buyerId"));
        }
        return set.size();
    }

    private static String rate(long part, long whole) {
        return whole == 0 ? "0.00%" : String.format("%.2f%%", part * 100.0 / whole);
    }

    private Object shopOverview(Call c) {
        Map<String, Object> shop = ownShop(c);
        String shopId = Json.str(shop, "id");
        java.time.LocalDate today = java.time.LocalDate.now();
        long[] day = {dayStart(today), dayStart(today.plusDays(1))};
        long[] yesterday = {dayStart(today.minusDays(1)), day[0]};
        List<Map<String, Object>> paidToday = ordersOf(c.state(), shopId, day, true);
        List<Map<String, Object>> paidYesterday = ordersOf(c.state(), shopId, yesterday, true);
        int waitPay = 0;
        int waitSend = 0;
        int refunding = 0;
        for (Map<String, Object> o : c.state().orders.values()) {
            if (shopId.equals(Json.str(o, "shopId"))) {
                waitPay += OrderHandler.WAIT_PAY.equals(o.get("status")) ? 1 : 0;
                waitSend += OrderHandler.WAIT_SEND.equals(o.get("status")) ? 1 : 0;
                refunding += OrderHandler.REFUNDING.equals(o.get("status")) ? 1 : 0;
            }
        }
        List<Map<String, Object>> footprints = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        List<Map<String, Object>> all = viewsOf(shopId, new long[]{0, Long.MAX_VALUE}, false);
        for (int i = all.size() - 1; i >= 0 && footprints.size() < 20; i--) {
            Map<String, Object> v = all.get(i);
            Map<String, Object> p = c.state().product(Json.str(v, "prodId"));
            footprints.add(Json.obj("visitTime", format.format(new Date(Json.num(v, "time", 0))), "visitPage", v.get("page"),
                    "channel", v.get("channel"), "prodId", p == null ? null : Long.parseLong(Json.str(p, "id")),
                    "prodName", p == null ? null : p.get("name"),
                    "productUrl", p == null ? Catalog.shopLink(shopId) : Catalog.productLink(Json.str(p, "id"))));
        }
        List<Map<String, Object>> viewsToday = viewsOf(shopId, day, false);
        List<Map<String, Object>> viewsYesterday = viewsOf(shopId, yesterday, false);
        return Json.obj("shopName", shop.get("name"), "shopIconUrl", shop.get("logo"), "memberType", 0,
                "flushTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "shopUvByToday", String.valueOf(visitors(viewsToday)), "shopUvByYesterday", String.valueOf(visitors(viewsYesterday)),
                "shopPvByToday", String.valueOf(viewsToday.size()), "shopPvByYesterday", String.valueOf(viewsYesterday.size()),
                "payOrderCountByToday", String.valueOf(paidToday.size()), "payOrderCountByYesterday", String.valueOf(paidYesterday.size()),
                "payAmountByToday", amount(paidToday).toPlainString(), "payAmountByYesterday", amount(paidYesterday).toPlainString(),
                "payUsersByToday", String.valueOf(buyers(paidToday)),
                "createOrderCountByToday", ordersOf(c.state(), shopId, day, false).size(),
                "waitPay", String.valueOf(waitPay), "waitSend", String.valueOf(waitSend), "refunding", String.valueOf(refunding),
                "shopVisitFootprintList", footprints);
    }

    /** The funnel of the period: product visitors, orders placed, orders paid. */
    private Object tradeOverview(Call c) {
        String shopId = Json.str(ownShop(c), "id");
        long[] range = period(c);
        List<Map<String, Object>> seen = viewsOf(shopId, range, true);
        List<Map<String, Object>> created = ordersOf(c.state(), shopId, range, false);
        List<Map<String, Object>> paid = ordersOf(c.state(), shopId, range, true);
        int uv = visitors(seen);
        int createUsers = buyers(created);
        int payUsers = buyers(paid);
        java.math.BigDecimal payAmount = amount(paid);
        return Json.obj("prodUv", uv, "prodPv", seen.size(), "createOrderCount", created.size(),
                "createOrderUsers", createUsers, "createOrderAmount", amount(created).toPlainString(),
                "payOrderCount", paid.size(), "payOrderUsers", payUsers, "payOrderAmount", payAmount.toPlainString(),
                "guestUnitPrice", payUsers == 0 ? "0.00" : payAmount.divide(java.math.BigDecimal.valueOf(payUsers), 2,
                        java.math.RoundingMode.HALF_UP).toPlainString(),
                "viewCreateConversionRate", rate(createUsers, uv), "viewPayConversionRate", rate(payUsers, uv),
                "createPayConversionRate", rate(payUsers, createUsers));
    }

    /** One figure of the shop in [from, to): 1 paid orders, 2 paid amount, 3 product views, 4 product visitors. */
    private double figure(State state, String shopId, int trendType, long from, long to) {
        long[] range = {from, to};
        switch (trendType) {
            case 1:
                return ordersOf(state, shopId, range, true).size();
            case 2:
                return amount(ordersOf(state, shopId, range, true)).doubleValue();
            case 3:
                return viewsOf(shopId, range, true).size();
            case 4:
                return visitors(viewsOf(shopId, range, true));
            default:
                throw ApiError.invalid("趋势类型不正确");
        }
    }

    private static String shown(double value, int trendType) {
        return trendType == 2 ? String.format("%.2f", value) : String.valueOf((long) value);
    }

    /** A figure day by day over the period, with this month and this week against the ones before. */
    private Object shopTrend(Call c) {
        String shopId = Json.str(ownShop(c), "id");
        int type = c.integer("trendType", 1);
        long[] range = period(c);
        List<String> xs = new ArrayList<>();
        List<Double> ys = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        for (long day = range[0]; day < range[1]; day = dayStart(java.time.Instant.ofEpochMilli(day)
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate().plusDays(1))) {
            xs.add(format.format(new Date(day)));
            ys.add(figure(c.state(), shopId, type, day, Math.min(range[1], day + DAY)));
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate month = today.withDayOfMonth(1);
        java.time.LocalDate week = today.with(java.time.DayOfWeek.MONDAY);
        long now = System.currentTimeMillis() + 1;
        double thisMonth = figure(c.state(), shopId, type, dayStart(month), now);
        double lastMonth = figure(c.state(), shopId, type, dayStart(month.minusMonths(1)), dayStart(month));
        double thisWeek = figure(c.state(), shopId, type, dayStart(week), now);
        double lastWeek = figure(c.state(), shopId, type, dayStart(week.minusWeeks(1)), dayStart(week));
        return Json.obj("xList", xs, "yList", ys, "duringMonth", shown(thisMonth, type), "duringWeek", shown(thisWeek, type),
                "monthRate", change(thisMonth, lastMonth), "monthTrend", thisMonth >= lastMonth ? 1 : 0,
                "weekRate", change(thisWeek, lastWeek), "weekTrend", thisWeek >= lastWeek ? 1 : 0);
    }

    private static String change(double now, double before) {
        return before == 0 ? (now == 0 ? "0%" : "100%") : String.format("%.0f%%", Math.abs(now - before) * 100 / before);
    }

    /** The shop's products in the period by 1 visitors, 2 views, 3 units sold, 4 amount paid. */
    @SuppressWarnings("unchecked")
    private Object productRank(Call c) {
        String shopId = Json.str(ownShop(c), "id");
        c.data().addProperty("dateStr", c.str("timeType", "0"));
        long[] range = period(c);
        int rankType = c.integer("rankType", 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Catalog.find(c.state(), null, null, shopId)) {
            String id = Json.str(p, "id");
            List<Map<String, Object>> seen = new ArrayList<>();
            for (Map<String, Object> v : viewsOf(shopId, range, true)) {
                if (id.equals(v.get("prodId"))) {
                    seen.add(v);
                }
            }
            long sold = 0;
            java.math.BigDecimal money = java.math.BigDecimal.ZERO.setScale(2);
            for (Map<String, Object> o : ordersOf(c.state(), shopId, range, true)) {
                for (Map<String, Object> item : (List<Map<String, Object>>) o.get("items")) {
                    if (id.equals(Json.str(item, "prodId"))) {
                        sold += Json.num(item, "quantity", 0);
                        money = money.add(new java.math.BigDecimal(Json.str(item, "finalPrice")));
                    }
                }
            }
            double[] metric = {visitors(seen), seen.size(), sold, money.doubleValue()};
            if (rankType < 1 || rankType > 4) {
                throw ApiError.invalid("排名类型不正确");
            }
            if (metric[rankType - 1] > 0) {
                rows.add(Json.obj("picUrl", p.get("pic"), "prodName", p.get("name"), "visitorNum", visitors(seen),
                        "viewNum", seen.size(), "sellsNum", sold, "payMoney", money.toPlainString(), "metric", metric[rankType - 1]));
            }
        }
        rows.sort((a, b) -> Double.compare(Json.dbl(b, "metric", 0), Json.dbl(a, "metric", 0)));
        return Json.obj("list", rows);
    }

    /** The market's shops (of one category, "0" all) by their views over the 7 days that end at the given time. */
    private List<String> ranking(State state, String cateId, long end) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Map<String, Object> shop : state.shops.values()) {
            String id = Json.str(shop, "id");
            if (cateId == null || "0".equals(cateId) || !Catalog.find(state, null, cateId, id).isEmpty()) {
                count.put(id, 0);
            }
        }
        for (Map<String, Object> v : views) {
            long time = Json.num(v, "time", 0);
            if (count.containsKey(Json.str(v, "shopId")) && time >= end - 7 * DAY && time < end) {
                count.merge(Json.str(v, "shopId"), 1, Integer::sum);
            }
        }
        List<String> ids = new ArrayList<>(count.keySet());
        ids.sort((a, b) -> count.get(b) - count.get(a));
        return ids;
    }

    /** A shop's row in the ranking of the category: rank, change against the week before, views, followed. */
    private Map<String, Object> rankRow(Call c, String shopId, String cateId) {
        long now = System.currentTimeMillis() + 1;
        List<String> thisWeek = ranking(c.state(), cateId, now);
        List<String> lastWeek = ranking(c.state(), cateId, now - 7 * DAY);
        Map<String, Object> shop = c.state().shop(shopId);
        int rank = thisWeek.indexOf(shopId) + 1;
        int seen = 0;
        for (Map<String, Object> v : views) {
            seen += shopId.equals(v.get("shopId")) && Json.num(v, "time", 0) >= now - 7 * DAY ? 1 : 0;
        }
        List<Map<String, Object>> cates = new ArrayList<>();
        for (Map<String, Object> cate : c.state().categories.values()) {
            int n = Catalog.find(c.state(), null, Json.str(cate, "id"), shopId).size();
            if (n > 0) {
                cates.add(Json.obj("n", cate.get("name"), "v", (double) n));
            }
        }
        User user = c.user();
        boolean followed = user != null && c.state().listOf(rankFollows, user).contains(shopId);
        return Json.obj("sid", shopId, "shopName", shop.get("name"), "heardPic", shop.get("logo"),
                "shopUil", Catalog.shopLink(shopId), "rank", rank, "rankChange", String.valueOf(lastWeek.indexOf(shopId) + 1 - rank),
                "viewCount", String.valueOf(seen), "vipLev", Json.num(shop, "vipLev", 0), "attention", followed ? 1 : 0,
                "sysCates", cates);
    }

    private List<Map<String, Object>> rankRows(Call c, List<String> shopIds) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ranking(c.state(), "0", System.currentTimeMillis() + 1)) {
            if (shopIds.contains(id)) {
                rows.add(rankRow(c, id, "0"));
            }
        }
        return rows;
    }

    private List<String> followed(Call c) {
        return new ArrayList<>(c.state().listOf(rankFollows, c.requireUser()));
    }

    private List<String> matching(String keyword) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> shop : state.shops.values()) {
            if (Json.str(shop, "name").contains(keyword.trim())) {
                ids.add(Json.str(shop, "id"));
            }
        }
        return ids;
    }

    /** The week's ranking of the category: the top ten, the shops around mine, and mine. */
    private Object weekRank(Call c) {
        String mine = Json.str(ownShop(c), "id");
        String cateId = c.str("cateId", "0");
        List<String> ids = ranking(c.state(), cateId, System.currentTimeMillis() + 1);
        List<Map<String, Object>> top = new ArrayList<>();
        for (String id : ids.subList(0, Math.min(10, ids.size()))) {
            top.add(rankRow(c, id, cateId));
        }
        List<Map<String, Object>> around = new ArrayList<>();
        int at = ids.indexOf(mine);
        if (at >= 0) {
            for (String id : ids.subList(Math.max(0, at - 2), Math.min(ids.size(), at + 3))) {
                around.add(rankRow(c, id, cateId));
            }
        }
        Map<String, Object> me = rankRow(c, mine, cateId);
        List<Map<String, Object>> cates = new ArrayList<>();
        for (Map<String, Object> cate : c.state().categories.values()) {
            cates.add(Json.obj("n", cate.get("name"), "v", Double.parseDouble(Json.str(cate, "id"))));
        }
        return Json.obj("compositeRank", at + 1, "rankChange", me.get("rankChange"), "shopRankBO", me,
                "topRankList", top, "rankList", around, "sysCates", cates);
    }

    /** Follows (opr 1) or stops following (opr 0) a competitor shop. */
    private Object followRank(Call c) {
        User user = c.requireUser();
        String sid = c.need("oprSid");
        if (c.state().shop(sid) == null) {
            throw ApiError.notFound("店铺不存在");
        }
        if (sid.equals(c.state().shopOfUser.get(user.id))) {
            throw ApiError.invalid("不能关注自己的店铺");
        }
        List<String> list = c.state().listOf(rankFollows, user);
        list.remove(sid);
        if (c.integer("opr", 1) == 1) {
            list.add(sid);
        }
        return null;
    }

    /** Adds an ad to a position; returns it. */
    public Map<String, Object> addAdvert(int position, String title, String pic, String url) {
        synchronized (state) {
            return addAdvertLocked(position, title, pic, url);
        }
    }

    private Map<String, Object> addAdvertLocked(int position, String title, String pic, String url) {
        Map<String, Object> adv = Json.obj("id", state.nextId(), "title", title, "name", title, "desc", title,
                "pic", pic, "picUrl", pic, "url", url, "link", url, "num", 0);
        state.adverts.computeIfAbsent(position, k -> new ArrayList<>()).add(adv);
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
        List<Map<String, Object>> items = c.state().adverts.get(id);
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> reminder = id == HOME_DIALOG ? membershipReminder(c) : null;
        if (reminder != null) {
            out.add(reminder);
        }
        if (items != null) {
            for (Map<String, Object> adv : items) {
                out.add(new LinkedHashMap<>(adv));
            }
        }
        return Json.obj("id", id, "num", out.size(), "items", out);
    }

    /**
     * The home dialog's membership reminder for the signed-in user's shop, when its membership
     * (shop "vipLev", ending at "vipEndTime" millis) ends or ended within REMIND_DAYS: desc is the
     * days left (negative once expired), num the level; no picture, as the app expects of it.
     */
    private Map<String, Object> membershipReminder(Call c) {
        User user = c.user();
        Map<String, Object> shop = user == null ? null : c.state().shop(c.state().shopOfUser.get(user.id));
        long end = shop == null ? 0 : Json.num(shop, "vipEndTime", 0);
        if (end <= 0) {
            return null;
        }
        long days = Math.floorDiv(end - System.currentTimeMillis(), 86400000L);
        if (Math.abs(days) > REMIND_DAYS) {
            return null;
        }
        String url = c.state().baseUrl() + "h5/openMember";
        return Json.obj("id", "vip-" + shop.get("id"), "title", "会员到期弹窗", "name", "会员到期弹窗",
                "desc", String.valueOf(days), "num", String.valueOf(Json.num(shop, "vipLev", 0)),
                "pic", "", "picUrl", "", "url", url, "link", url);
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
        // the IM account carries the user's name, as the backend registers it with the IM service
        com.netease.nimlib.local.LocalNim.get().updateUserInfo(user.accid(), user.nickname, user.headIcon);
        return Json.obj("accid", user.accid(), "pwd", pwd, "createTime", user.createTime);
    }

    private Object msgCount(Call c) {
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String key : new String[]{"antsteam", "market", "system", "buyernews", "trade", "ycbschool", "todo", "antsnews"}) {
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
        // none published: a version without a name, which the app takes as "no update"
        return newest == null ? new LinkedHashMap<>() : Json.pick(newest, "version", "versionCode", "desc", "force", "url");
    }

    /** Publishes an app version for the Android app (type 1): its package file is served at the url it offers. */
    public Map<String, Object> publishVersion(String version, int versionCode, String desc, boolean force, byte[] apk) {
        synchronized (state) {
            return publishVersionLocked(version, versionCode, desc, force, apk);
        }
    }

    private Map<String, Object> publishVersionLocked(String version, int versionCode, String desc, boolean force, byte[] apk) {
        String key = "app-" + version + ".apk";
        state.objects.put(key, apk);
        state.objectTypes.put(key, "application/vnd.android.package-archive");
        Map<String, Object> v = Json.obj("version", version, "versionCode", versionCode, "desc", desc,
                "force", force, "type", "1", "url", state.objectUrl(key));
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

    // ---- product and shop pages (app.main) ---------------------------------------------------

    private static Map<String, Object> product(Call c, String key) {
        Map<String, Object> p = c.state().product(c.need(key));
        if (p == null) {
            throw ApiError.notFound("商品不存在");
        }
        return p;
    }

    private Object productDetail(Call c) {
        Map<String, Object> p = product(c, "prodId");
        String id = Json.str(p, "id");
        Map<String, Object> shop = c.state().shop(Json.str(p, "shopId"));
        Map<String, Object> cate = c.state().categories.get(Json.str(p, "sysCateId"));
        User user = c.user();
        boolean favor = user != null && c.state().listOf(c.state().favoriteProducts, user).contains(id);
        PurchaserHandler.visit(c.state(), user, "prod", id);
        logView(c, Json.str(p, "shopId"), id, 100);
        List<String> pics = new ArrayList<>();
        pics.add(Json.str(p, "pic"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> evaluations = (List<Map<String, Object>>) p.getOrDefault("evaluations", new ArrayList<>());
        long fans = 0;
        for (List<String> followed : c.state().followedShops.values()) {
            fans += followed.contains(Json.str(shop, "id")) ? 1 : 0;
        }
        return Json.obj("productId", id, "name", p.get("name"), "status", Json.num(p, "status", 0) == 1 ? "1" : "0",
                "tradeStatus", 3, "pics", pics, "priceList", StoreHandler.priceList(p), "minQuantity", p.get("minQuantity"),
                "sysCate", p.get("sysCateId"), "cateName", cate == null ? "" : cate.get("name"),
                "favor", String.valueOf(favor), "shopId", shop.get("id"), "shopName", shop.get("name"),
                "shopIcon", shop.get("logo"), "shopStatus", 1, "shopAddress", shop.get("address"),
                "shopUrl", Catalog.shopLink(Json.str(shop, "id")), "prodUrl", Catalog.productLink(id),
                "sellerPhone", shop.get("phone"), "prodCount", Catalog.find(c.state(), null, null, Json.str(shop, "id")).size(),
                "fans", fans, "hotSellIndex", String.valueOf(p.get("sales")), "deliveryTime", 2, "freight", "包邮",
                "evaluationCount", evaluations.size(), "allEvaluatCount", evaluations.size(),
                "evaluation", new ArrayList<>(evaluations.subList(0, Math.min(2, evaluations.size()))), "coupons", new ArrayList<>(),
                "evaluationUrl", c.state().baseUrl() + "h5/productEvaluations?prodId=" + id,
                "restrict", false, "minOrderMoney", Json.num(shop, "minOrderMoney", 0), "groundlessRefund", 0, "sourceType", "0",
                "mgrPeriod", mgrPeriod(shop), "mgrType", mgrType(shop), "organizationType", organizationType(shop));
    }

    /** The H5 page of a product's reviews, newest first: each one's stars, words, date and pictures (a video as one). */
    @SuppressWarnings("unchecked")
    private String evaluationsPage(Map<String, String> query) {
        Map<String, Object> p = state.product(query.get("prodId"));
        if (p == null) {
            return Dispatcher.html("产品评价", "<p>商品不存在</p>");
        }
        List<Map<String, Object>> evaluations = (List<Map<String, Object>>) p.getOrDefault("evaluations", new ArrayList<>());
        StringBuilder body = new StringBuilder("<h3>" + Dispatcher.escape(Json.str(p, "name")) + "</h3><p>产品评价(" + evaluations.size() + ")</p>");
        for (Map<String, Object> e : evaluations) {
            int star = (int) Json.num(e, "star", 5);
            body.append("<hr><p>").append(Dispatcher.escape(Json.str(e, "nickname"))).append(" ").append("★★★★★☆☆☆☆☆".substring(5 - star, 10 - star))
                    .append(" ").append(Json.str(e, "time")).append("</p><p>").append(Dispatcher.escape(Json.str(e, "content"))).append("</p>");
            for (Map<String, Object> m : (List<Map<String, Object>>) e.getOrDefault("picVideoUrl", new ArrayList<>())) {
                String src = " src=\"" + Dispatcher.escape(Json.str(m, "url")) + "\" width=\"96\">";
                body.append(Json.num(m, "type", 2) == 1 ? "<video controls" + src + "</video>" : "<img" + src);
            }
        }
        return Dispatcher.html("产品评价", body.toString());
    }

    /** The shop's years in business as its owner entered them ("11": more than ten), as the product page shows it. */
    private static String mgrPeriod(Map<String, Object> shop) {
        String years = Json.str(shop, "mgrPeriod");
        return years == null || years.isEmpty() ? "" : "11".equals(years) ? "10+年" : years + "年";
    }

    /** The shop's business mode as its owner entered it (0: own factory, 2: wholesale). */
    private static String mgrType(Map<String, Object> shop) {
        String type = Json.str(shop, "mgrType");
        return type == null || type.isEmpty() ? "" : "0".equals(type) ? "自有工厂" : "经销批发";
    }

    /**
     * The kind of subject behind the shop: the owner's approved subject authentication, else "1"
     * (a business) when a registered subject with a licence is on record; "" for none.
     */
    private String organizationType(Map<String, Object> shop) {
        Map<String, Object> m = handlers.handler(StoreHandler.class).merchants.get(Json.num(shop, "ownerId", -1));
        if (m != null && "succeeded".equals(m.get("applicationStatus"))) {
            return Json.str(m, "organizationType");
        }
        return shop.get("subject") != null ? "1" : "";
    }

    /** Other products of the same shop (inShop) or of the same category in other shops. */
    private Object related(Call c, boolean inShop) {
        Map<String, Object> p = product(c, "prodId");
        List<Map<String, Object>> found = inShop ? Catalog.find(c.state(), null, null, Json.str(p, "shopId"))
                : Catalog.find(c.state(), null, Json.str(p, "sysCateId"), null);
        found.removeIf(other -> other.get("id").equals(p.get("id")));
        Catalog.sort(found, 3);
        return Json.obj("products", c.page(Catalog.cards(c.state(), found)).get("list"));
    }

    private Object productSpecs(Call c) {
        Map<String, Object> p = product(c, "prodId");
        List<Map<String, Object>> vos = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> skus = (List<Map<String, Object>>) p.get("skus");
        for (Map<String, Object> sku : skus) {
            vos.add(Json.obj("name", sku.get("spec"), "value", sku.get("spec"), "skuId", sku.get("skuId"),
                    "picUrl", p.get("pic"), "price", sku.get("price"), "skuQuantity", 0,
                    "isSell", Json.num(sku, "stock", 0) > 0 ? "0" : "1", "itemTotal", Json.num(sku, "stock", 0),
                    "subSkuList", new ArrayList<>()));
        }
        Map<String, Object> cate = c.state().categories.get(Json.str(p, "sysCateId"));
        return Json.obj("batchNum", 1, "categoryName", cate == null ? "" : cate.get("name"), "lowPrice", p.get("price"),
                "minQuantity", p.get("minQuantity"), "price", StoreHandler.priceList(p), "priceUnit", p.get("prodUnit"), "prodSkuVOS", vos);
    }

    private Object followProduct(Call c) {
        User user = c.requireUser();
        String id = product(c, "id").get("id").toString();
        List<String> favorites = c.state().listOf(c.state().favoriteProducts, user);
        favorites.remove(id);
        if (c.bool("favor", true)) {
            favorites.add(id);
        }
        return null;
    }

    private Object followShop(Call c) {
        User user = c.requireUser();
        String shopId = c.need("shopId");
        if (c.state().shop(shopId) == null) {
            throw ApiError.notFound("店铺不存在");
        }
        List<String> followed = c.state().listOf(c.state().followedShops, user);
        followed.remove(shopId);
        if ("1".equals(c.str("status", "1"))) {
            followed.add(shopId);
        }
        return Json.obj("shopId", shopId);
    }

    // ---- supplier shell ---------------------------------------------------------------------

    /** New orders for the caller's shop since they last asked. */
    private Object newActivity(Call c) {
        User user = c.user();
        String shopId = user == null ? null : c.state().shopOfUser.get(user.id);
        boolean newOrder = false;
        if (shopId != null) {
            long seen = Json.num(user.appSettings, "ordersSeenAt", 0);
            for (Map<String, Object> order : c.state().orders.values()) {
                newOrder |= shopId.equals(Json.str(order, "shopId")) && Json.num(order, "createTime", 0) > seen;
            }
            user.appSettings.put("ordersSeenAt", System.currentTimeMillis());
        }
        return Json.obj("showFansAdd", false, "showVisitorsAdd", false, "newOrderAdd", newOrder, "newBizAdd", false);
    }

    private static Map<String, Object> ownShop(Call c) {
        String shopId = c.state().shopOfUser.get(c.requireUser().id);
        Map<String, Object> shop = c.state().shop(shopId);
        if (shop == null) {
            throw new ApiError("shop_not_exist", "您还没有店铺");
        }
        return shop;
    }

    private Object shopInfo(Call c) {
        User user = c.requireUser();
        String shopId = c.state().shopOfUser.get(user.id);
        Map<String, Object> shop = c.state().shop(shopId);
        if (shop == null) {
            return Json.obj("isShow", 0, "isModify", false, "authType", 0);
        }
        boolean confirmed = Boolean.TRUE.equals(shop.get("infoConfirmed"));
        return Json.obj("vo", Json.obj("shopName", shop.get("name"), "tel", shop.get("phone"), "shopAddress", shop.get("address")),
                "isShow", confirmed ? 0 : 1, "isModify", true, "authType", 1);
    }

    private Object confirmShopInfo(Call c) {
        Map<String, Object> shop = ownShop(c);
        String name = c.need("shopName");
        String tel = c.need("tel");
        if (!tel.matches("[0-9\\-]{7,20}")) {
            throw ApiError.invalid("电话格式不正确");
        }
        shop.put("name", name);
        shop.put("phone", tel);
        shop.put("infoConfirmed", true);
        return null;
    }

    // ---- chat partners ----------------------------------------------------------------------

    private static User ownerOfShop(State state, String shopId) {
        Map<String, Object> shop = state.shop(shopId);
        return shop == null ? null : state.users.get(Json.num(shop, "ownerId", -1));
    }

    /** The IM account of a chat partner given by type: 1 product, 2 shop, 3 user (id or accid), 5 order. */
    private Object chatUser(Call c) {
        User me = c.requireUser();
        State state = c.state();
        String id = c.need("id");
        String type = c.str("type", "3");
        User other = null;
        if ("1".equals(type)) {
            Map<String, Object> p = state.product(id);
            other = p == null ? null : ownerOfShop(state, Json.str(p, "shopId"));
        } else if ("2".equals(type)) {
            other = ownerOfShop(state, id);
        } else if ("5".equals(type)) {
            Map<String, Object> order = state.orders.get(id);
            if (order != null) {
                User buyer = state.users.get(Json.num(order, "buyerId", -1));
                other = buyer == me ? ownerOfShop(state, Json.str(order, "shopId")) : buyer;
            }
        } else {
            for (User u : state.users.values()) {
                if (u.accid().equals(id) || String.valueOf(u.id).equals(id)) {
                    other = u;
                }
            }
        }
        if (other == null) {
            throw new ApiError("im_netease_get_iminfo_failed_disp4to", "对方暂时无法聊天");
        }
        com.netease.nimlib.local.LocalNim.get().updateUserInfo(other.accid(), other.nickname, other.headIcon);
        String shopId = state.shopOfUser.get(other.id);
        Map<String, Object> p = state.product(c.str("prodId"));
        Map<String, Object> product = p == null || !Json.str(p, "shopId").equals(shopId) ? null : Json.obj("name", p.get("name"),
                "pic", p.get("pic"), "price", p.get("price"), "url", Catalog.productLink(Json.str(p, "id")));
        return Json.obj("accid", other.accid(), "uid", String.valueOf(other.id), "authType", 0,
                "shopUrl", shopId == null ? "" : Catalog.shopLink(shopId), "product", product,
                "nimOrderSend", "5".equals(type) ? orderCard(state.orders.get(id)) : null);
    }

    /** What a chat's order card shows of an order. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> orderCard(Map<String, Object> order) {
        List<Map<String, Object>> items = (List<Map<String, Object>>) order.get("items");
        long count = 0;
        for (Map<String, Object> item : items) {
            count += Json.num(item, "quantity", 0);
        }
        return Json.obj("bizOrderId", order.get("id"), "pic", items.get(0).get("prodPic"), "prodName", order.get("title"),
                "postFee", order.get("transFee"), "priceDisp", "¥" + order.get("amount"), "prodCount", String.valueOf(count),
                "statusV", order.get("status"));
    }

    // ---- shop pages -------------------------------------------------------------------------

    private static Map<String, Object> shop(Call c) {
        Map<String, Object> shop = c.state().shop(c.need("shopId"));
        if (shop == null) {
            throw ApiError.notFound("店铺不存在");
        }
        return shop;
    }

    private static long fans(State state, String shopId) {
        long fans = 0;
        for (List<String> followed : state.followedShops.values()) {
            fans += followed.contains(shopId) ? 1 : 0;
        }
        return fans;
    }

    private static boolean follows(Call c, String shopId) {
        return c.user() != null && c.state().listOf(c.state().followedShops, c.user()).contains(shopId);
    }

    private Object shopHome(Call c) {
        Map<String, Object> shop = shop(c);
        String id = Json.str(shop, "id");
        PurchaserHandler.visit(c.state(), c.user(), "shop", id);
        logView(c, id, null, 200);
        return Json.obj("name", shop.get("name"), "status", "1", "authType", 0, "notice", "",
                "shopAddress", shop.get("address"), "iconUrl", shop.get("logo"), "backUrl", "",
                "fans", fans(c.state(), id), "hasFollow", follows(c, id) ? "okey" : "no",
                "mobile", shop.get("phone"), "evaluationNum", String.valueOf(evaluationsOf(c.state(), id).size()),
                "isBeltShop", inBelt(id) ? 1 : 0, "authMarket", 0,
                "shopInfoUrl", "", "cateUrl", "", "searchUrl", "", "tradeLevel", "");
    }

    /** Whether the shop is a member of an industrial belt (the belts' seeded factories are). */
    private boolean inBelt(String shopId) {
        handlers.handler(PurchaserHandler.class).seedChannels(handlers.state());
        return handlers.handler(StoreHandler.class).beltMembers.containsKey(shopId);
    }

    private Object shopCard(Call c) {
        Map<String, Object> shop = shop(c);
        String id = Json.str(shop, "id");
        User owner = c.state().users.get(Json.num(shop, "ownerId", -1));
        return Json.obj("name", shop.get("name"), "address", shop.get("address"), "iconUrl", shop.get("logo"),
                "authType", 0, "evaluationCount", 0, "follow", follows(c, id) ? 1 : 0, "outline", shop.get("mainSell"),
                "shopManager", Json.obj("mainSell", shop.get("mainSell"), "mainBrand", "", "mgrType", 1, "mgrPeriod", 0, "sellChannel", 0),
                "organizationType", organizationType(shop), "businessLicenseTip", shop.get("subject") != null ? "1" : null,
                "shopContact", Json.obj("sellerName", owner == null ? "" : owner.nickname, "sellerPhone", shop.get("phone"),
                        "tel", shop.get("phone"), "qq", "", "wechat", "", "email", ""));
    }

    /** The shop lists' sort: the app's sortType 0 is 新品 there, newest first (Catalog's 4). */
    private static int shopSortType(Call c) {
        int sortType = c.integer("sortType", 0);
        return sortType == 0 ? 4 : sortType;
    }

    /** One page of the shop's products (with onlyMainProd 1 only those its seller marked main), in the order of shopSortType. */
    private Object shopProducts(Call c) {
        Map<String, Object> shop = shop(c);
        List<Map<String, Object>> found = Catalog.find(c.state(), c.str("searchKeyword"), null, Json.str(shop, "id"));
        if (c.integer("onlyMainProd", 0) == 1) {
            found.removeIf(p -> !Boolean.TRUE.equals(p.get("main")));
        }
        Catalog.sort(found, shopSortType(c));
        Map<String, Object> page = c.page(shopCards(c.state(), found));
        return Json.obj("products", page.get("list"), "page", page.get("page"), "notice", "");
    }

    /** Product cards of a shop's pages, with the badge of where the goods come from (none known: an empty badge). */
    private static List<Map<String, Object>> shopCards(State state, List<Map<String, Object>> products) {
        List<Map<String, Object>> cards = Catalog.cards(state, products);
        for (Map<String, Object> card : cards) {
            card.put("sourceIcon", Json.obj("url", "", "width", 0, "height", 0));
        }
        return cards;
    }

    /** The shop's product groups (of its owner, StoreHandler) that hold products on sale, with the count of all. */
    private Object shopCategories(Call c) {
        Map<String, Object> shop = shop(c);
        List<Map<String, Object>> products = Catalog.find(c.state(), null, null, Json.str(shop, "id"));
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> groups = handlers.handler(StoreHandler.class).groups.get(Json.str(shop, "id"));
        for (Map<String, Object> g : groups == null ? new ArrayList<Map<String, Object>>() : groups) {
            int n = 0;
            for (Map<String, Object> p : products) {
                n += Json.str(g, "id").equals(Json.str(p, "groupId")) ? 1 : 0;
            }
            out.add(Json.obj("shopCategoryId", Long.parseLong(Json.str(g, "id")), "shopCategoryName", g.get("name"), "prods", n));
        }
        return Json.obj("allProds", products.size(), "list", out);
    }

    /** One page of the shop's products on sale, of one group (shopCateId) or matching a keyword, in the order of shopSortType. */
    private Object shopCategoryProducts(Call c) {
        Map<String, Object> shop = shop(c);
        String keyword = c.str("keyword", "").trim();
        List<Map<String, Object>> found = Catalog.find(c.state(), keyword, null, Json.str(shop, "id"));
        int all = found.size();
        if (c.has("shopCateId")) {
            String group = c.str("shopCateId");
            found.removeIf(p -> !group.equals(Json.str(p, "groupId")));
        }
        Catalog.sort(found, shopSortType(c));
        if (!keyword.isEmpty() && c.pageNo() <= 1 && c.user() != null) {
            List<String> history = c.state().listOf(c.state().searchHistory, c.user());
            history.remove(keyword);
            history.add(0, keyword);
        }
        return Json.obj("allProds", all, "list", c.page(shopCards(c.state(), found)).get("list"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> evaluationsOf(State state, String shopId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : state.products.values()) {
            if (shopId.equals(Json.str(p, "shopId")) && p.get("evaluations") != null) {
                out.addAll((List<Map<String, Object>>) p.get("evaluations"));
            }
        }
        return out;
    }

    /** Buyers' evaluations of the shop's products, newest first: level 1 good (4-5), 2 middle (3), 3 bad (1-2); hasPic. */
    private Object shopEvaluations(Call c) {
        int level = c.integer("level", 0);
        boolean hasPic = "1".equals(c.str("hasPic"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : evaluationsOf(c.state(), Json.str(shop(c), "id"))) {
            long star = Json.num(e, "star", 5);
            boolean levelOk = level == 0 || level == 1 && star >= 4 || level == 2 && star == 3 || level == 3 && star <= 2;
            Object pics = e.get("picVideoUrl");
            if (levelOk && (!hasPic || pics instanceof List && !((List<?>) pics).isEmpty())) {
                out.add(e);
            }
        }
        out.sort((a, b) -> Long.compare(Json.num(b, "sortTime", 0), Json.num(a, "sortTime", 0)));
        return Json.obj("list", c.page(out).get("list"));
    }

    /**
     * The shop's dynamics, newest first: its open promotions (type 1) and clearances (type 2)
     * from the promotion square, and each product it put on sale (type 4, new).
     */
    private Object shopDynamics(Call c) {
        Map<String, Object> shop = shop(c);
        String shopId = Json.str(shop, "id");
        String type = c.str("type", "");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> post : handlers.handler(PromotionHandler.class).posts.values()) {
            String postType = Json.str(post, "type");
            if (shopId.equals(Json.str(post, "shopId")) && "0".equals(Json.str(post, "status"))
                    && (type.isEmpty() || type.equals(postType))) {
                out.add(Json.obj("id", post.get("id"), "type", postType, "intro", post.get("intro"),
                        "shopIcon", shop.get("logo"), "shopName", shop.get("name"), "publishTime", post.get("publishTime"),
                        "pics", post.get("pics"), "products", post.get("products")));
            }
        }
        if (type.isEmpty() || "4".equals(type)) {
            for (Map<String, Object> p : Catalog.find(c.state(), null, null, shopId)) {
                String id = Json.str(p, "id");
                out.add(Json.obj("id", "p" + id, "type", "4", "intro", "上新：" + p.get("name"), "shopIcon", shop.get("logo"),
                        "shopName", shop.get("name"), "publishTime", time.format(new Date(Json.num(p, "createTime", 0))),
                        "pics", Json.list(Json.obj("p", p.get("pic"), "v", "0", "w", 64, "h", 64, "productId", id)),
                        "products", Json.list(Json.obj("id", id, "name", p.get("name"), "prodPic", p.get("pic"),
                                "priceDisp", Catalog.sign(p, "¥") + p.get("price"), "minQuantity", Json.str(p, "minQuantity"),
                                "prodUnit", p.get("prodUnit")))));
            }
        }
        out.sort((a, b) -> Json.str(b, "publishTime").compareTo(Json.str(a, "publishTime")));
        return c.page(out);
    }

    /** Stores a QR code picture of the text under the key (once) and returns its URL. */
    private static String qrCode(State state, String key, String text) {
        if (!state.objects.containsKey(key)) {
            try {
                com.google.zxing.common.BitMatrix bits = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 160, 160);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 160; y++) {
                    for (int x = 0; x < 160; x++) {
                        image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", out);
                state.objects.put(key, out.toByteArray());
                state.objectTypes.put(key, "image/png");
            } catch (com.google.zxing.WriterException | java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return state.objectUrl(key);
    }

    /**
     * The customer-service WeChat of the asking side (userRole): a JSON text with the QR code picture
     * the dialog shows ({@code popup}) and the one the user saves or shares ({@code save}).
     */
    private Object wechatCustomer(Call c) {
        String account = "sylarel-service-" + c.str("userRole", "0");
        return new com.google.gson.Gson().toJson(Json.obj(
                "popup", qrCode(c.state(), "2/qr/" + account + ".png", account),
                "save", qrCode(c.state(), "2/qr/" + account + "-save.png", account)));
    }

    /** The product's share link and a QR code picture of it (stored as an object). */
    private Object productQrCode(Call c) {
        Map<String, Object> p = product(c, "prodId");
        String link = c.state().baseUrl() + "h5/product?id=" + p.get("id");
        String url = qrCode(c.state(), "2/qr/p" + p.get("id") + ".png", link);
        return Json.obj("link", link, "qrCodeUrl", url);
    }

    private static Map<String, Object> contact(User u, String itemType, String day) {
        return Json.obj("bizUid", String.valueOf(u.id), "nick", u.nickname, "icon", u.headIcon, "itemType", itemType,
                "subType", itemType, "day", day);
    }

    /**
     * Whom the caller can send a product card to: the fans of their shop, the people they wrote
     * to from the app (batch sends) and the visitors of their shop.
     */
    private Object linkMen(Call c) {
        User me = c.requireUser();
        State st = c.state();
        String shopId = st.shopOfUser.get(me.id);
        List<Map<String, Object>> fans = new ArrayList<>();
        List<Map<String, Object>> im = new ArrayList<>();
        List<Map<String, Object>> visitors = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u == me) {
                continue;
            }
            if (shopId != null && st.listOf(st.followedShops, u).contains(shopId)) {
                fans.add(contact(u, "1", "30"));
            }
            for (Map<String, Object> m : batchMessages) {
                if (Json.num(m, "from", -1) == me.id && Json.num(m, "to", -1) == u.id) {
                    im.add(contact(u, "2", "30"));
                    break;
                }
            }
            for (Map<String, Object> r : st.listOf(st.footprints, u)) {
                if (shopId != null && "shop".equals(r.get("type")) && shopId.equals(r.get("targetId"))) {
                    visitors.add(contact(u, "3", "30"));
                    break;
                }
            }
        }
        return Json.obj("fansDay", "30", "fansList", fans, "imDay", "30", "imList", im,
                "visitorsDay", "30", "visitorsList", visitors);
    }

    /** The users of the caller's online customer (id:1), customer group (id:2) or a contact's user id. */
    private List<User> recipients(Call c, User me, String toId) {
        String[] parts = toId.trim().split(":");
        StoreHandler store = handlers.handler(StoreHandler.class);
        List<String> customerIds = new ArrayList<>();
        if (parts.length > 1 && "1".equals(parts[1])) {
            customerIds.add(parts[0]);
        } else if (parts.length > 1 && "2".equals(parts[1])) {
            for (Map<String, Object> g : c.state().listOf(store.customerGroups, me)) {
                if (parts[0].equals(Json.str(g, "id")) && g.get("customerIds") instanceof List) {
                    for (Object id : (List<?>) g.get("customerIds")) {
                        customerIds.add(String.valueOf(id));
                    }
                }
            }
        }
        List<User> out = new ArrayList<>();
        if (parts.length > 1 && ("1".equals(parts[1]) || "2".equals(parts[1]))) {
            for (Map<String, Object> customer : c.state().listOf(store.customers, me)) {
                if (customerIds.contains(Json.str(customer, "id"))) {
                    User u = c.state().users.get(Json.num(customer, "bizUid", -1));
                    if (u != null) {
                        out.add(u);
                    }
                }
            }
        } else if (parts[0].matches("[0-9]+") && c.state().users.containsKey(Long.parseLong(parts[0]))) {
            out.add(c.state().users.get(Long.parseLong(parts[0])));
        }
        if (out.isEmpty() && !(parts.length > 1 && "2".equals(parts[1]))) {
            throw ApiError.notFound("联系人不存在");
        }
        return out;
    }

    /** Sends the product card to each recipient once. */
    private Object sendBatch(Call c) {
        User me = c.requireUser();
        List<User> to = new ArrayList<>();
        for (String id : c.need("toIds").split(",")) {
            if (!id.trim().isEmpty()) {
                for (User u : recipients(c, me, id)) {
                    if (!to.contains(u)) {
                        to.add(u);
                    }
                }
            }
        }
        if (to.isEmpty()) {
            throw ApiError.invalid("请选择联系人");
        }
        for (User u : to) {
            batchMessages.add(Json.obj("from", me.id, "to", u.id, "title", c.str("title"), "linkUrl", c.str("linkUrl"),
                    "picUrl", c.str("picUrl"), "text", c.str("addedText", c.str("recommendation")), "time", System.currentTimeMillis()));
        }
        return "发送成功";
    }

    private Object phoneLog(Call c) {
        phoneLogs.add(Json.obj("api", c.api(), "from", c.user() == null ? null : c.user().id, "mobile", c.need("mobile"),
                "shopId", c.str("shopId"), "type", c.str("type"), "remark", c.str("remark"), "time", System.currentTimeMillis()));
        return null;
    }

    /** What a share shows: a shop when shopId is given, a product when id/prodId is, else the app. */
    private Object shareInfo(Call c) {
        State state = c.state();
        if (c.has("shopId") && state.shop(c.str("shopId")) != null) {
            Map<String, Object> shop = state.shop(c.str("shopId"));
            return Json.obj("title", shop.get("name"), "content", shop.get("mainSell"), "pic", shop.get("logo"),
                    "link", state.baseUrl() + "h5/shop?id=" + shop.get("id"), "url", Catalog.shopLink(Json.str(shop, "id")));
        }
        String prodId = c.str("prodId", c.str("id"));
        if (prodId != null && state.product(prodId) != null) {
            Map<String, Object> p = state.product(prodId);
            return Json.obj("title", p.get("name"), "content", p.get("price") + Catalog.perUnit(p), "pic", p.get("pic"),
                    "link", state.baseUrl() + "h5/product?id=" + prodId, "url", Catalog.productLink(prodId));
        }
        // without an id: the share template of the page, filled in by the app (13 product, 11 shop)
        if ("13".equals(c.str("type"))) {
            return Json.obj("title", "{productName}", "content", "源头好货，批发价直供", "pic", "",
                    "link", state.baseUrl() + "h5/product?id={id}&os={os}&channel={channel}", "url", "");
        }
        if ("11".equals(c.str("type"))) {
            return Json.obj("title", "{shopName}", "content", "源头好店，批发价直供", "pic", "",
                    "link", state.baseUrl() + "h5/shop?id={id}", "url", "");
        }
        return Json.obj("title", "批发采购，就上这里", "content", "海量源头好货，一手货源", "pic", "",
                "link", state.baseUrl() + "h5/download?type=" + c.str("type", ""), "url", "");
    }

    private List<Map<String, Object>> quickReplies(Call c) {
        return quickReplies.computeIfAbsent(c.requireUser().id, k -> new ArrayList<>());
    }

    private Map<String, Object> quickReply(Call c) {
        long id = c.num("id", -1);
        for (Map<String, Object> reply : quickReplies(c)) {
            if (Json.num(reply, "id", -2) == id) {
                return reply;
            }
        }
        throw ApiError.notFound("快捷回复不存在");
    }

    private Object addQuickReply(Call c) {
        String content = c.need("content").trim();
        if (content.isEmpty()) {
            throw ApiError.invalid("请输入快捷回复内容");
        }
        List<Map<String, Object>> replies = quickReplies(c);
        int pinned = 0;
        while (pinned < replies.size() && Json.num(replies.get(pinned), "top", 0) == 1) {
            pinned++;
        }
        Map<String, Object> reply = Json.obj("id", state.nextId(), "content", content, "top", 0);
        replies.add(pinned, reply);
        return Json.obj("id", reply.get("id"));
    }

    /** Pins the reply (the pinned one leads the list); pinning the pinned one unpins it. */
    private Object topQuickReply(Call c) {
        Map<String, Object> reply = quickReply(c);
        List<Map<String, Object>> replies = quickReplies(c);
        boolean pin = Json.num(reply, "top", 0) != 1;
        for (Map<String, Object> other : replies) {
            other.put("top", 0);
        }
        replies.remove(reply);
        if (pin) {
            reply.put("top", 1);
            replies.add(0, reply);
        } else {
            replies.add(reply);
        }
        return null;
    }

    /** Books the income of a paid order (amounts in cents) on the seller's settlement account. */
    public Map<String, Object> addIncome(User seller, String orderId, long orderCents, long feeCents, String time) {
        long income = orderCents - feeCents;
        Map<String, Object> record = Json.obj("type", 1, "bizId", orderId, "bizOrderId", orderId, "time", time,
                "cents", income, "amount", "+" + yuan(income), "remark", "订单收入",
                "orderAmount", yuan(orderCents), "serviceFee", yuan(feeCents),
                "feeRate", orderCents == 0 ? "0" : String.valueOf((double) feeCents / orderCents), "income", yuan(income));
        settlementOf(seller.id).add(0, record);
        return record;
    }

    /** Books a withdrawal to a bank card; status "succeeded", "failed" (refunded) or "processing". */
    public Map<String, Object> addWithdrawal(User seller, long cents, long feeCents, String bankName, String cardNo,
                                             String status, String time) {
        String no = "W" + state.nextId();
        Map<String, Object> record = Json.obj("type", 2, "bizId", no, "no", no, "time", time, "applyTime", time,
                "cents", "failed".equals(status) ? 0 : -cents, "amount", "-" + yuan(cents), "remark", "提现到" + bankName,
                "serviceFee", yuan(feeCents), "bankName", bankName,
                "bankNoLastFour", cardNo.substring(Math.max(0, cardNo.length() - 4)), "status", status,
                "finishedTime", "succeeded".equals(status) ? time : null, "cancelTime", "failed".equals(status) ? time : null,
                "reason", "failed".equals(status) ? "银行卡信息有误" : null);
        settlementOf(seller.id).add(0, record);
        return record;
    }

    private List<Map<String, Object>> settlementOf(long userId) {
        return settlement.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    private static String month(Map<String, Object> record) {
        return Json.str(record, "time").substring(0, 7);
    }

    /** One page of the account's records, of one month ("yyyy-MM") when asked. */
    private Object settlementFlow(Call c) {
        String month = c.str("month", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : settlementOf(c.requireUser().id)) {
            if (month.isEmpty() || month.equals(month(record))) {
                Map<String, Object> row = Json.pick(record, "bizId", "time", "amount", "remark", "type");
                row.put("month", month(record));
                out.add(row);
            }
        }
        int from = Math.min(out.size(), (c.pageNo() - 1) * c.pageSize());
        return out.subList(from, Math.min(out.size(), from + c.pageSize()));
    }

    /** Per month, newest first: counts and sums (cents) of incomes and withdrawals, and the month's balance. */
    private Object monthBalance(Call c) {
        Map<String, Map<String, Object>> months = new LinkedHashMap<>();
        for (Map<String, Object> record : settlementOf(c.requireUser().id)) {
            Map<String, Object> m = months.computeIfAbsent(month(record), k -> Json.obj("month", k, "incomeCount", 0,
                    "incomeFee", 0L, "outcomeCount", 0, "outcomeFee", 0L, "balance", 0L));
            long cents = Json.num(record, "cents", 0);
            boolean income = Json.num(record, "type", 0) == 1;
            String count = income ? "incomeCount" : "outcomeCount";
            String fee = income ? "incomeFee" : "outcomeFee";
            m.put(count, ((Integer) m.get(count)) + 1);
            m.put(fee, ((Long) m.get(fee)) + Math.abs(cents));
            m.put("balance", ((Long) m.get("balance")) + cents);
        }
        List<Map<String, Object>> all = new ArrayList<>(months.values());
        int from = Math.min(all.size(), (c.pageNo() - 1) * c.pageSize());
        return all.subList(from, Math.min(all.size(), from + c.pageSize()));
    }

    private Map<String, Object> settlementRecord(Call c, String key, int type) {
        String id = c.need(key);
        for (Map<String, Object> record : settlementOf(c.requireUser().id)) {
            if (Json.num(record, "type", 0) == type && id.equals(Json.str(record, "bizId"))) {
                return record;
            }
        }
        throw ApiError.notFound("记录不存在");
    }
}
