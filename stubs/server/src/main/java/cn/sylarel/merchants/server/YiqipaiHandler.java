/*
 * Replacement of the app's backend (stand-in, stubs/server): the auction module (yiqipai). It
 * keeps lots with their bids, bidders' deposits, favourites and reminders, final payments of won
 * lots, and shop sublease / transfer offers with their pinning. Rules: a bid needs a paid deposit
 * for the lot, the lot must be in auction (between start and end), and the price must be the
 * current price (or the starting price for the first bid) plus a whole number of increments; a bid
 * in the last delayRange seconds moves the end by delayRange. After a bid the followers of the lot
 * are told on the auction socket. The search's market filter is drawn from the lots' own kinds of
 * asset, markets and trades, and a search narrows to what was picked there. Payment providers
 * can't be had: a deposit or a pin counts as paid only after a test's own call (markDepositPaid,
 * markPinPaid).
 */
package cn.sylarel.merchants.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class YiqipaiHandler implements Handler {
    /** Lot status as the app reads it: 4 about to start, 3 in auction, 6 ended unsold, 7 sold, -2 withdrawn. */
    public static final String UPCOMING = "4";
    public static final String BIDDING = "3";
    public static final String UNSOLD = "6";
    public static final String SOLD = "7";

    /** Lots by item id; a lot may name its kind of asset, its market and that market's trade (assetsType, market, trade). */
    public final Map<String, Map<String, Object>> lots = new LinkedHashMap<>();
    /** A lot's market levels, from the top, and the search's filter of each. */
    private static final String[] MARKET_LEVELS = {"assetsType", "market", "trade"};
    private static final String[] MARKET_FILTERS = {"assetsType", "belongMarket", "belongTrades"};
    /** Ids of the market levels by their path of names, given as first seen. */
    private final Map<String, Integer> marketIds = new LinkedHashMap<>();
    /** Bids per item id, newest first: {bidNo, bidPrice, bidTime, userId}. */
    public final Map<String, List<Map<String, Object>>> bids = new LinkedHashMap<>();
    /** Deposit orders by order number: {orderNo, itemId, userId, bidNo, payType, status 0 unpaid / 1 paid}. */
    public final Map<String, Map<String, Object>> deposits = new LinkedHashMap<>();
    /** Favourites (type 1) and reminders (type 0): "userId/type" to item ids. */
    public final Map<String, Set<String>> marks = new LinkedHashMap<>();
    /** Sublease / transfer offers by id. */
    public final Map<String, Map<String, Object>> offers = new LinkedHashMap<>();
    /** Pin orders by order id: {orderIds, offerId, days, userId, paid}. */
    public final Map<String, Map<String, Object>> pinOrders = new LinkedHashMap<>();
    /** Pin services: {id, price, topDay}. */
    static final String[][] PIN_SERVICES = {{"31", "10.00", "3"}, {"32", "20.00", "7"}};
    final Map<Long, List<String>> history = new LinkedHashMap<>();
    public final Map<Long, Map<String, Object>> notices = new LinkedHashMap<>();
    private State state;

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        d.on("mtop.auction.app.getAuctionIndexConfig", c -> Json.obj("bannerAdvs", new ArrayList<>(),
                "middleAdvs", new ArrayList<>(), "serviceIcons", new ArrayList<>()));
        d.on("mtop.auction.app.crmd.auctionItems.get", c -> summaries(false));
        d.on("mtop.auction.app.crmd.urgentAuctionItems.get", c -> Json.obj("items", summaries(true), "notices", new ArrayList<>()));
        d.on("mtop.auction.app.auctionItems.search", this::search);
        d.on("mtop.auction.app.search.history", c -> new ArrayList<>(state.listOf(history, c.requireUser())));
        d.on("mtop.auction.app.search.history.clear", c -> {
            history.remove(c.requireUser().id);
            return null;
        });
        d.on("mtop.auction.app.auctionBelongMarket.get", c -> markets());
        d.on("mtop.auction.app.auctionItem.details", c -> detail(c, lot(c.need("itemId"))));
        d.on("mtop.auction.app.auctionItem.bidAfter", c -> Json.obj("item", detail(c, lot(c.need("itemId")))));
        d.on("mtop.auction.app.bid", this::bid);
        d.on("mtop.auction.app.auction.bid.record", c -> Json.obj("bidRecodVo", Json.obj("bidNum",
                String.valueOf(bidsOf(c.need("itemId")).size()), "bidRecord", records(c.need("itemId")))));
        d.on("mtop.auction.app.auctionRemindOrFavorite.option", this::mark);
        d.on("mtop.auction.app.auctionRemindOrFavorite.get", c -> {
            List<Object> items = new ArrayList<>();
            for (String id : marked(c.requireUser(), c.integer("type", 0))) {
                items.add(summary(lot(id)));
            }
            return Json.obj("items", items);
        });
        d.on("mtop.auction.deposit.order.prebuild", c -> {
            Map<String, Object> lot = lot(c.need("itemId"));
            Map<String, Object> deposit = depositOf(c.requireUser(), Json.str(lot, "itemId"));
            return Json.obj("status", status(lot), "orderNo", deposit == null ? "" : deposit.get("orderNo"));
        });
        d.on("mtop.auction.deposit.order.build", c -> {
            Map<String, Object> lot = lot(c.has("itemId") ? c.str("itemId") : Json.str(deposit(c.need("orderNo")), "itemId"));
            User user = c.requireUser();
            return Json.obj("itemId", lot.get("itemId"), "itemTitle", lot.get("itemName"), "itemPic", lot.get("itemPic"),
                    "deposit", lot.get("deposit"), "createOrderToken", "T" + lot.get("itemId") + "-" + user.id,
                    "authCompany", 0, "authPerson", 1, "personName", user.nickname, "idCardNo", "", "phone", user.mobile,
                    "onlinePay", 1, "gray", 0, "status", 0, "link", state.baseUrl() + "h5/auctionAgreement");
        });
        d.on("mtop.auction.deposit.order.create", this::createDeposit);
        d.on("mtop.auction.deposit.order.detail", c -> {
            Map<String, Object> deposit = deposit(c.need("orderNo"));
            Map<String, Object> lot = lot(Json.str(deposit, "itemId"));
            User user = c.requireUser();
            return Json.obj("orderNo", deposit.get("orderNo"), "itemId", lot.get("itemId"), "itemTitle", lot.get("itemName"),
                    "itemPic", lot.get("itemPic"), "depositAmount", lot.get("deposit"), "payType", deposit.get("payType"),
                    "depositStatus", deposit.get("status"), "itemStatus", Integer.parseInt(status(lot)), "gray", 0,
                    "payLimitTime", String.valueOf(Json.num(lot, "endMillis", 0)), "remark", "", "payTime", "",
                    "receiverName", lot.get("orgName"), "receiverAcc", "6222 0000 0000 0001", "receiverBankName", "义乌农商银行",
                    "receiverBankBranchNo", "402338", "payerName", user.nickname, "payerBankCardNo", "", "payerBankName", "",
                    "payerBankProvStr", "", "payerBankCityStr", "");
        });
        d.on("mtop.auction.order.payType.update", c -> {
            User user = c.requireUser();
            Map<String, Object> deposit = depositOf(user, c.need("itemId"));
            if (deposit == null) {
                throw ApiError.notFound("订单不存在");
            }
            deposit.put("payType", Integer.parseInt(c.need("payType")));
            return null;
        });
        d.on("mtop.auction.deposit.order.list", c -> {
            User user = c.requireUser();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> deposit : deposits.values()) {
                if (Json.num(deposit, "userId", -1) == user.id
                        && (c.str("status", "").isEmpty() || c.str("status").equals(Json.str(deposit, "status")))) {
                    Map<String, Object> lot = lot(Json.str(deposit, "itemId"));
                    Map<String, Object> row = summary(lot);
                    out.add(Json.obj("orderNo", deposit.get("orderNo"), "itemId", lot.get("itemId"), "itemTitle",
                            lot.get("itemName"), "itemPic", lot.get("itemPic"), "depositAmount", lot.get("deposit"),
                            "depositStatus", deposit.get("status"), "itemStatus", Integer.parseInt(status(lot)),
                            "startTime", row.get("startTime"), "endTime", row.get("endTime"), "skipLink", row.get("link")));
                }
            }
            return out;
        });
        d.on("mtop.auction.myItem.list", c -> {
            User user = c.requireUser();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> lot : lots.values()) {
                Map<String, Object> deposit = depositOf(user, Json.str(lot, "itemId"));
                if (deposit != null) {
                    Map<String, Object> row = mine(user, lot, deposit);
                    if (c.str("status", "").isEmpty() || c.str("status").equals(Json.str(row, "status"))) {
                        out.add(row);
                    }
                }
            }
            return out;
        });
        d.on("mtop.auction.app.myAuction.home", c -> {
            User user = c.requireUser();
            int waitDeposit = 0;
            int waitOpen = 0;
            int bidding = 0;
            for (Map<String, Object> deposit : deposits.values()) {
                if (Json.num(deposit, "userId", -1) == user.id) {
                    String status = status(lot(Json.str(deposit, "itemId")));
                    if (Json.num(deposit, "status", 0) != 1) {
                        waitDeposit++;
                    } else if (UPCOMING.equals(status)) {
                        waitOpen++;
                    } else if (BIDDING.equals(status)) {
                        bidding++;
                    }
                }
            }
            return Json.obj("auctionCentre", Json.obj("nickname", user.nickname, "headPic", "", "authentication", 1,
                    "waitDepositNum", waitDeposit, "waitOpenAuctionNum", waitOpen, "bidingNum", bidding,
                    "unpaidNum", finals(user).size(), "noticeNum", String.valueOf(marked(user, 0).size()),
                    "favoriteNum", String.valueOf(marked(user, 1).size()), "helpInfo", state.baseUrl() + "h5/auctionHelp",
                    "aboutMe", state.baseUrl() + "h5/auctionAbout", "auctonLink", "", "authenticationLink", ""));
        });
        d.on("mtop.auction.finalOrder.list", c -> finals(c.requireUser()));
        d.on("mtop.auction.final.order.detail", c -> {
            for (Map<String, Object> order : finals(c.requireUser())) {
                if (c.need("itemId").equals(order.get("itemId"))) {
                    return order;
                }
            }
            throw ApiError.notFound("尾款订单不存在");
        });
        d.on("mtop.auction.final.order.address", c -> {
            Map<String, Object> lot = lot(c.need("itemId"));
            if (!String.valueOf(c.requireUser().id).equals(winner(lot))) {
                throw ApiError.invalid("只有买受人可以填写收货地址");
            }
            // the region's names beside its codes, as the payment page shows them
            lot.put("address", Json.obj("userName", c.str("userName"), "mobile", c.str("mobile"),
                    "prov", c.str("prov"), "city", c.str("city"), "area", c.str("area"), "address", c.str("address"),
                    "provStr", PurchaserHandler.areaName(c.str("prov")), "cityStr", PurchaserHandler.areaName(c.str("city")),
                    "areaStr", PurchaserHandler.areaName(c.str("area"))));
            return null;
        });
        d.on("mtop.auction.poundage.order.list", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> fee : fees(c.requireUser())) {
                out.add(Json.pick(fee, "itemId", "itemTitle", "itemPic", "commissionType", "limitTime", "amount"));
            }
            return out;
        });
        d.on("mtop.auction.poundage.order.detail", c -> {
            for (Map<String, Object> fee : fees(c.requireUser())) {
                if (c.need("itemId").equals(fee.get("itemId"))) {
                    return fee;
                }
            }
            throw ApiError.notFound("佣金订单不存在");
        });
        d.on("mtop.auction.noticeinfo.get", c -> notice(c.requireUser()));
        d.on("mtop.auction.notice.set", c -> {
            Map<String, Object> notice = notice(c.requireUser());
            for (String key : new String[]{"beforeAuction", "thirtyAuction", "appNotice", "smsNotice"}) {
                notice.put(key, c.integer(key, ((Number) notice.get(key)).intValue()));
            }
            return null;
        });
        d.on("mtop.auction.noticeMobile.update", c -> {
            User user = c.requireUser();
            if (!state.checkSms(c.need("mobile"), c.need("vertifyCode"), true)) {
                throw ApiError.invalid("验证码错误");
            }
            notice(user).put("mobile", c.str("mobile"));
            return null;
        });
        d.on("mtop.auction.sublet.getSubletOrTransferList", c -> c.page(onlineOffers(false)).get("list"));
        d.on("mtop.auction.sublet.getSubletOrTransfeRecommend", c -> onlineOffers(true));
        d.on("mtop.auction.sublease.detail", c -> offer(c.need("id")));
        d.on("mtop.auction.sublease.upsert", this::upsert);
        d.on("mtop.auction.sublease.myList", c -> {
            User user = c.requireUser();
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> offer : offers.values()) {
                if (Json.num(offer, "userId", -1) == user.id) {
                    mine.add(view(offer));
                }
            }
            return c.page(mine);
        });
        d.on("mtop.auction.sublease.operation", c -> {
            Map<String, Object> offer = own(c, c.need("id"));
            if ("1".equals(offer.get("status"))) {
                // taken down: a pin bought for it ends too
                offer.put("status", "0");
                offer.put("top", "0");
                offer.remove("topUntil");
            } else {
                offer.put("status", "1");
            }
            return null;
        });
        d.on("mtop.auction.sublease.serverList", c -> {
            List<Object> out = new ArrayList<>();
            for (String[] s : PIN_SERVICES) {
                out.add(Json.obj("id", s[0], "price", s[1], "topDay", s[2]));
            }
            return out;
        });
        d.on("mtop.auction.buyer.payInit", c -> {
            String orderId = c.need("bizOrderId");
            String amount = amountOf(c.requireUser(), orderId);
            return Json.obj("bizOrderId", orderId, "finalPrice", amount, "finalPriceL", amount);
        });
        d.on("mtop.payment.auction.preOrderSign", c -> {
            String orderId = c.need("orderId");
            amountOf(c.requireUser(), orderId);
            // the payment provider can't be had: its token names the order, it signs nothing
            return Json.obj("payToken", "PT" + orderId, "sign", "", "appPayRequest", "");
        });
        d.on("mtop.auction.order.payCompletion", c -> {
            String orderId = c.need("orderId");
            amountOf(c.requireUser(), orderId);
            Map<String, Object> deposit = deposits.get(orderId);
            return deposit != null && Json.num(deposit, "status", 0) == 1 ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY";
        });
        d.on("mtop.auction.paySuccess.link", c -> {
            Map<String, Object> deposit = deposit(c.need("bizOrderId"));
            return Json.obj("itemId", deposit.get("itemId"), "type", 1,
                    "itemDetailLink", "sylarel://auctionDetail?itemId=" + deposit.get("itemId"),
                    "orderDetailLink", "sylarel://auctionDesposit?orderId=" + deposit.get("orderNo"));
        });
        d.share("mtop.buy.ssCreateOrder", this::pinOrder);
        d.share("mtop.buy.querySsInfo", c -> {
            c.requireUser();
            Map<String, Object> view = pinView(pinService(c.need("comboId")));
            return Json.obj("authOrder", view, "ssView", view, "payJumpUrl", "");
        });
        d.on("mtop.auction.sublet.getAssetsForLease", c -> c.page(Json.list(
                Json.obj("id", "1", "belong", "国际商务中心", "title", "写字楼 A-1203", "area", "120", "rent", "面议",
                        "contact", "王先生 13800000001", "address", "福田路 88 号", "note", "整层可分割"),
                Json.obj("id", "2", "belong", "博览中心", "title", "展厅 2 号", "area", "860", "rent", "36000",
                        "contact", "李女士 13800000002", "address", "宾王路 1 号", "note", "可短租"))).get("list"));
        seed();
    }

    private void seed() {
        long now = System.currentTimeMillis();
        Map<String, Object> lot = addLot("1001", "商铺使用权 一区 F2-3456", now - 3600_000L, now + 86_400_000L, "50000", "1000", "5000");
        lot.putAll(Json.obj("assetsType", "商铺使用权", "market", "国际商贸城一区", "trade", "饰品"));
        // the lot's bidding notice: a text file in the object store, listed on the lot's page as its attachment
        String notice = "auction/1001/notice.txt";
        state.objects.put(notice, ("竞买须知\n" + lot.get("itemName") + "\n起拍价 " + lot.get("startingPrice") + " 元，加价幅度 "
                + lot.get("bidIncrement") + " 元，保证金 " + lot.get("deposit") + " 元\n").getBytes(StandardCharsets.UTF_8));
        state.objectTypes.put(notice, "text/plain; charset=utf-8");
        lot.put("notice", notice);
        addLot("1002", "仓库租赁权 五区 B1-12", now + 86_400_000L, now + 2 * 86_400_000L, "20000", "500", "2000")
                .putAll(Json.obj("assetsType", "仓库租赁权", "market", "国际商贸城五区"));
    }

    /** Adds a lot; times in ms. */
    public Map<String, Object> addLot(String id, String name, long start, long end, String startingPrice,
                                      String increment, String deposit) {
        Map<String, Object> lot = Json.obj("itemId", id, "itemName", name, "itemPic", state.baseUrl() + "lot" + id + ".png",
                "startMillis", start, "endMillis", end, "startingPrice", startingPrice, "currentCost", startingPrice,
                "bidIncrement", increment, "deposit", deposit, "delayRange", "300", "bidTimeRange", String.valueOf((end - start) / 1000),
                "orgName", "市场资产管理公司", "orgMobile", "0579-85000000", "viewNum", 0);
        lots.put(id, lot);
        bids.put(id, new ArrayList<>());
        return lot;
    }

    /** The payment provider reports the deposit paid (a test's own call). */
    public void markDepositPaid(String orderNo) {
        synchronized (state) {
            deposit(orderNo).put("status", 1);
        }
    }

    /** The payment provider reports the pin order paid (a test's own call): the offer is pinned for its days. */
    public void markPinPaid(String orderIds) {
        synchronized (state) {
            Map<String, Object> order = pinOrders.get(orderIds);
            Map<String, Object> offer = offers.get(Json.str(order, "offerId"));
            order.put("paid", true);
            long until = System.currentTimeMillis() + Json.num(order, "days", 0) * 86_400_000L;
            offer.put("top", "1");
            offer.put("topDay", String.valueOf(order.get("days")));
            offer.put("topUntil", until);
            offer.put("expireTime", time(until));
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(millis));
    }

    Map<String, Object> lot(String id) {
        Map<String, Object> lot = lots.get(id);
        if (lot == null) {
            throw ApiError.notFound("拍品不存在");
        }
        return lot;
    }

    List<Map<String, Object>> bidsOf(String id) {
        lot(id);
        return bids.get(id);
    }

    /** The lot's status now: about to start, in auction, or ended (sold with bids, else unsold). */
    String status(Map<String, Object> lot) {
        long now = System.currentTimeMillis();
        if (lot.containsKey("withdrawn")) {
            return "-2";
        }
        if (now < Json.num(lot, "startMillis", 0)) {
            return UPCOMING;
        }
        if (now < Json.num(lot, "endMillis", 0)) {
            return BIDDING;
        }
        return bids.get(Json.str(lot, "itemId")).isEmpty() ? UNSOLD : SOLD;
    }

    /** User id of the highest bid of a sold lot, or null. */
    String winner(Map<String, Object> lot) {
        List<Map<String, Object>> list = bids.get(Json.str(lot, "itemId"));
        return SOLD.equals(status(lot)) ? String.valueOf(list.get(0).get("userId")) : null;
    }

    Map<String, Object> summary(Map<String, Object> lot) {
        Map<String, Object> out = Json.pick(lot, "itemId", "itemName", "itemPic", "startingPrice", "currentCost", "orgName", "viewNum");
        out.put("status", status(lot));
        out.put("startTime", time(Json.num(lot, "startMillis", 0)));
        out.put("endTime", time(Json.num(lot, "endMillis", 0)));
        out.put("applyNum", applicants(Json.str(lot, "itemId")));
        out.put("bidType", 0);
        out.put("type", 0);
        out.put("dealType", 0);
        out.put("featureTags", "");
        out.put("recommend", "0");
        out.put("link", "sylarel://auctionDetail?itemId=" + lot.get("itemId"));
        return out;
    }

    /**
     * A lot as the user's own auction: 0 deposit unpaid, 1 waiting for the start, 2 in auction,
     * 3 won, 4 not won; with the lot's status, the deposit and the user's highest bid.
     */
    Map<String, Object> mine(User user, Map<String, Object> lot, Map<String, Object> deposit) {
        String itemId = Json.str(lot, "itemId");
        String lotStatus = status(lot);
        int status = Json.num(deposit, "status", 0) == 0 ? 0 : UPCOMING.equals(lotStatus) ? 1 : BIDDING.equals(lotStatus) ? 2
                : String.valueOf(user.id).equals(winner(lot)) ? 3 : 4;
        String myPrice = "";
        for (Map<String, Object> bid : bids.get(itemId)) {
            if (myPrice.isEmpty() && Json.num(bid, "userId", -1) == user.id) {
                myPrice = Json.str(bid, "bidPrice");
            }
        }
        Map<String, Object> out = summary(lot);
        out.putAll(Json.obj("itemTitle", lot.get("itemName"), "itemStatus", Integer.parseInt(lotStatus), "status", status,
                "depositAmount", lot.get("deposit"), "depositStatus", deposit.get("status"), "depositOrderNo", deposit.get("orderNo"),
                "startPrice", lot.get("startingPrice"), "currentAmount", lot.get("currentCost"), "myPrice", myPrice,
                "orgMobile", lot.get("orgMobile"), "tailStatus", 0, "poundageStatus", 0, "commissionPayType", 1));
        for (Map<String, Object> order : finals(user)) {
            if (itemId.equals(order.get("itemId"))) {
                out.put("tailAmount", order.get("payAmount"));
            }
        }
        for (Map<String, Object> fee : fees(user)) {
            if (itemId.equals(fee.get("itemId"))) {
                out.put("softServiceAmount", fee.get("softServiceFee"));
                out.put("commissionAmount", fee.get("commissionAmount"));
            }
        }
        return out;
    }

    int applicants(String itemId) {
        int n = 0;
        for (Map<String, Object> deposit : deposits.values()) {
            n += itemId.equals(deposit.get("itemId")) && Json.num(deposit, "status", 0) == 1 ? 1 : 0;
        }
        return n;
    }

    List<Object> summaries(boolean endingSoon) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> lot : lots.values()) {
            if (!endingSoon || BIDDING.equals(status(lot))) {
                out.add(summary(lot));
            }
        }
        return out;
    }

    private Object search(Call c) {
        String key = c.str("searchKey", "");
        if (!key.isEmpty() && c.user() != null) {
            List<String> words = state.listOf(history, c.user());
            words.remove(key);
            words.add(0, key);
        }
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> lot : lots.values()) {
            String status = c.str("status", "");
            if (Json.str(lot, "itemName").contains(key) && (status.isEmpty() || status.equals(status(lot))) && inMarket(c, lot)) {
                found.add(summary(lot));
            }
        }
        return Json.obj("items", c.page(found).get("list"), "showH5Link", state.baseUrl() + "h5/auctionSearch?key=" + key);
    }

    /** The ids of the lot's market levels, from the top. */
    private List<Integer> marketPath(Map<String, Object> lot) {
        List<Integer> ids = new ArrayList<>();
        String path = "";
        for (String level : MARKET_LEVELS) {
            if (lot.get(level) == null) {
                break;
            }
            path += "/" + lot.get(level);
            ids.add(marketIds.computeIfAbsent(path, k -> marketIds.size() + 1));
        }
        return ids;
    }

    /** Whether the lot lies in each market level the search names. */
    private boolean inMarket(Call c, Map<String, Object> lot) {
        List<Integer> ids = marketPath(lot);
        for (int i = 0; i < MARKET_FILTERS.length; i++) {
            String asked = c.str(MARKET_FILTERS[i], "");
            if (!asked.isEmpty() && (i >= ids.size() || !asked.equals(String.valueOf(ids.get(i))))) {
                return false;
            }
        }
        return true;
    }

    /** The lots' markets as a tree of {id, text, children}: kinds of asset, their markets, the markets' trades; a last level has no children. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> markets() {
        List<Map<String, Object>> roots = new ArrayList<>();
        for (Map<String, Object> lot : lots.values()) {
            List<Integer> ids = marketPath(lot);
            List<Map<String, Object>> level = roots;
            for (int i = 0; i < ids.size(); i++) {
                Map<String, Object> node = null;
                for (Map<String, Object> known : level) {
                    node = ids.get(i).equals(known.get("id")) ? known : node;
                }
                if (node == null) {
                    node = Json.obj("id", ids.get(i), "text", lot.get(MARKET_LEVELS[i]));
                    level.add(node);
                }
                if (i + 1 < ids.size()) {
                    level = (List<Map<String, Object>>) node.computeIfAbsent("children", k -> new ArrayList<>());
                }
            }
        }
        return roots;
    }

    List<Object> records(String itemId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> bid : bidsOf(itemId)) {
            out.add(Json.pick(bid, "bidNo", "bidPrice", "bidTime"));
        }
        return out;
    }

    private Map<String, Object> detail(Call c, Map<String, Object> lot) {
        String itemId = Json.str(lot, "itemId");
        Map<String, Object> out = summary(lot);
        out.putAll(Json.pick(lot, "bidIncrement", "deposit", "delayRange", "bidTimeRange", "orgMobile"));
        if (lot.containsKey("notice")) {
            out.put("itemAttachs", Json.list(Json.obj("fileName", "竞买须知.txt", "attachUrl", state.baseUrl() + lot.get("notice"))));
        }
        long remaining = Math.max(0, Json.num(lot, "endMillis", 0) - System.currentTimeMillis()) / 1000;
        out.put("remainingTime", String.valueOf(remaining));
        out.put("delayTime", "0");
        out.put("bidNum", String.valueOf(bids.get(itemId).size()));
        out.put("bidRecord", records(itemId));
        User user = c.user();
        Map<String, Object> deposit = user == null ? null : depositOf(user, itemId);
        out.put("isApply", deposit != null && Json.num(deposit, "status", 0) == 1 ? "1" : "0");
        out.put("myBidNo", deposit == null ? "" : deposit.get("bidNo"));
        int reminded = 0;
        for (Map.Entry<String, Set<String>> mark : marks.entrySet()) {
            reminded += mark.getKey().endsWith("/0") && mark.getValue().contains(itemId) ? 1 : 0;
        }
        out.put("noticeNum", String.valueOf(reminded));
        out.put("favorite", user != null && marked(user, 1).contains(itemId) ? "1" : "0");
        out.put("isNotice", user != null && marked(user, 0).contains(itemId) ? "1" : "0");
        out.put("finalPayType", 2);
        out.put("itemPics", Json.list(lot.get("itemPic")));
        out.put("videos", new ArrayList<>());
        out.put("prioritys", new ArrayList<>());
        out.put("priorityNum", "0");
        out.put("contacts", lot.get("orgName"));
        out.put("contacts_phone", lot.get("orgMobile"));
        return out;
    }

    private Object bid(Call c) {
        User user = c.requireUser();
        Map<String, Object> lot = lot(c.need("itemId"));
        String itemId = Json.str(lot, "itemId");
        if (!BIDDING.equals(status(lot))) {
            throw new ApiError("auction_not_bidding", "拍品不在竞价中");
        }
        Map<String, Object> deposit = depositOf(user, itemId);
        if (deposit == null || Json.num(deposit, "status", 0) != 1) {
            throw new ApiError("deposit_not_paid", "请先缴纳保证金");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(c.need("bidPrice"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("出价格式不正确");
        }
        List<Map<String, Object>> list = bids.get(itemId);
        BigDecimal increment = new BigDecimal(Json.str(lot, "bidIncrement"));
        BigDecimal base = new BigDecimal(Json.str(lot, "currentCost"));
        BigDecimal lowest = list.isEmpty() ? base : base.add(increment);
        if (price.compareTo(lowest) < 0 || price.subtract(base).remainder(increment).signum() != 0) {
            throw new ApiError("bid_price_error", "出价须为" + lowest.toPlainString() + "起，按" + increment.toPlainString() + "加价");
        }
        long now = System.currentTimeMillis();
        String bidPrice = price.stripTrailingZeros().toPlainString();
        list.add(0, Json.obj("bidNo", deposit.get("bidNo"), "bidPrice", bidPrice, "bidTime", time(now), "userId", user.id));
        lot.put("currentCost", bidPrice);
        long delay = Json.num(lot, "delayRange", 0) * 1000;
        if (Json.num(lot, "endMillis", 0) - now < delay) {
            lot.put("endMillis", now + delay);
        }
        state.auctionSocket().refresh(itemId);
        return null;
    }

    Set<String> marked(User user, int type) {
        return marks.computeIfAbsent(user.id + "/" + type, k -> new LinkedHashSet<>());
    }

    private Object mark(Call c) {
        Map<String, Object> lot = lot(c.need("itemId"));
        if (lot.containsKey("withdrawn")) {
            throw new ApiError("withdraw_auction", "拍品已撤拍");
        }
        Set<String> set = marked(c.requireUser(), c.integer("type", 0));
        if (c.integer("optType", 0) == 0) {
            set.add(Json.str(lot, "itemId"));
        } else {
            set.remove(Json.str(lot, "itemId"));
        }
        return null;
    }

    public Map<String, Object> depositOf(User user, String itemId) {
        for (Map<String, Object> deposit : deposits.values()) {
            if (Json.num(deposit, "userId", -1) == user.id && itemId.equals(deposit.get("itemId"))) {
                return deposit;
            }
        }
        return null;
    }

    Map<String, Object> deposit(String orderNo) {
        Map<String, Object> deposit = deposits.get(orderNo);
        if (deposit == null) {
            throw ApiError.notFound("保证金订单不存在");
        }
        return deposit;
    }

    private Object createDeposit(Call c) {
        User user = c.requireUser();
        String itemId = c.has("itemId") ? c.str("itemId") : Json.str(deposit(c.need("orderNo")), "itemId");
        Map<String, Object> lot = lot(itemId);
        if (!c.need("createOrderToken").equals("T" + itemId + "-" + user.id)) {
            throw ApiError.invalid("订单已失效，请重新报名");
        }
        String status = status(lot);
        if (!BIDDING.equals(status) && !UPCOMING.equals(status)) {
            throw new ApiError("auction_closed", "拍品已结束报名");
        }
        Map<String, Object> deposit = depositOf(user, itemId);
        if (deposit == null) {
            String orderNo = "D" + state.nextId();
            deposit = Json.obj("orderNo", orderNo, "itemId", itemId, "userId", user.id, "status", 0,
                    "bidNo", String.valueOf(100 + deposits.size() + 1));
            deposits.put(orderNo, deposit);
        }
        deposit.put("payType", Integer.parseInt(c.str("payType", "2")));
        return Json.obj("orderNo", deposit.get("orderNo"), "payerName", user.nickname);
    }

    /** Final payments of the lots the user won. */
    List<Map<String, Object>> finals(User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lot : lots.values()) {
            if (String.valueOf(user.id).equals(winner(lot))) {
                BigDecimal price = new BigDecimal(Json.str(lot, "currentCost"));
                BigDecimal deposit = new BigDecimal(Json.str(lot, "deposit"));
                Map<String, Object> address = (Map<String, Object>) lot.get("address");
                out.add(Json.obj("itemId", lot.get("itemId"), "itemTitle", lot.get("itemName"), "title", lot.get("itemName"),
                        "itemPic", lot.get("itemPic"), "orgName", lot.get("orgName"), "orgMobile", lot.get("orgMobile"),
                        "mobile", lot.get("orgMobile"), "finalOrderNo", "F" + lot.get("itemId"), "orderStatus", "0",
                        "finishAmount", price.toPlainString(), "finalAmount", price.subtract(deposit).toPlainString(),
                        "amount", price.subtract(deposit).toPlainString(), "payAmount", price.subtract(deposit).toPlainString(),
                        "commissionAmount", "0", "commissionRatio", "0%", "commissionType", 0, "softStatus", 1,
                        "payType", 2, "gray", 0, "remark", "", "payLimitTime",
                        String.valueOf(Json.num(lot, "endMillis", 0) + 7 * 86_400_000L),
                        "finalPayLimitTime", String.valueOf(Json.num(lot, "endMillis", 0) + 7 * 86_400_000L),
                        "addressVO", address == null ? Json.obj("address", "") : address,
                        "payerBankProvStr", "", "payerBankCityStr", ""));
            }
        }
        return out;
    }

    /**
     * Fees of the lots the user won: the platform's software service fee (1% of the price) and the
     * auctioneer's commission (3%), paid online.
     */
    List<Map<String, Object>> fees(User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lot : lots.values()) {
            if (String.valueOf(user.id).equals(winner(lot))) {
                BigDecimal price = new BigDecimal(Json.str(lot, "currentCost"));
                BigDecimal soft = price.multiply(new BigDecimal("0.01")).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal commission = price.multiply(new BigDecimal("0.03")).setScale(2, BigDecimal.ROUND_HALF_UP);
                String limit = String.valueOf(Json.num(lot, "endMillis", 0) + 3 * 86_400_000L);
                out.add(Json.obj("itemId", lot.get("itemId"), "itemTitle", lot.get("itemName"), "itemPic", lot.get("itemPic"),
                        "commissionType", "0", "limitTime", limit, "poundageLimitTime", limit,
                        "amount", soft.add(commission).toPlainString(), "finishAmount", price.toPlainString(),
                        "softServiceFee", soft.toPlainString(), "softRatio", "1%", "commissionAmount", commission.toPlainString(),
                        "commissionRatio", "3%", "commissionNo", "C" + lot.get("itemId"), "serviceNo", "S" + lot.get("itemId"),
                        "commissionPayType", 1, "payType", "2", "remark", "", "gray", 0, "orderNo", "C" + lot.get("itemId"),
                        "payerBankProvStr", "", "payerBankCityStr", ""));
            }
        }
        return out;
    }

    /** What the user owes on one of its auction orders: a deposit, a final payment ("F") or fees ("C"). */
    String amountOf(User user, String orderId) {
        Map<String, Object> deposit = deposits.get(orderId);
        if (deposit != null && Json.num(deposit, "userId", -1) == user.id) {
            return Json.str(lot(Json.str(deposit, "itemId")), "deposit");
        }
        for (Map<String, Object> order : finals(user)) {
            if (orderId.equals(order.get("finalOrderNo"))) {
                return Json.str(order, "payAmount");
            }
        }
        for (Map<String, Object> fee : fees(user)) {
            if (orderId.equals(fee.get("serviceNo"))) {
                return Json.str(fee, "amount");
            }
        }
        throw ApiError.notFound("订单不存在");
    }

    Map<String, Object> notice(User user) {
        return notices.computeIfAbsent(user.id, k -> Json.obj("beforeAuction", 1, "thirtyAuction", 1, "appNotice", 1,
                "smsNotice", 0, "mobile", user.mobile));
    }

    // ---- sublease / transfer offers ---------------------------------------------------------

    Map<String, Object> offer(String id) {
        Map<String, Object> offer = offers.get(id);
        if (offer == null) {
            throw ApiError.notFound("信息不存在");
        }
        return view(offer);
    }

    private Map<String, Object> own(Call c, String id) {
        Map<String, Object> offer = offers.get(id);
        if (offer == null || Json.num(offer, "userId", -1) != c.requireUser().id) {
            throw ApiError.notFound("信息不存在");
        }
        return offer;
    }

    /** An offer as the app reads it: pinned ("top" 1) only while its pin lasts. */
    Map<String, Object> view(Map<String, Object> offer) {
        Map<String, Object> out = new LinkedHashMap<>(offer);
        boolean pinned = "1".equals(offer.get("top")) && Json.num(offer, "topUntil", 0) > System.currentTimeMillis();
        out.put("top", pinned ? "1" : "0");
        out.put("isTopExpire", pinned ? "0" : "1");
        out.remove("userId");
        out.remove("topUntil");
        return out;
    }

    /**
     * Online offers, pinned first; only pinned ones for the recommendation. The public lists name
     * the kind and the stall structure in words.
     */
    List<Object> onlineOffers(boolean pinnedOnly) {
        List<Object> pinned = new ArrayList<>();
        List<Object> rest = new ArrayList<>();
        for (Map<String, Object> offer : offers.values()) {
            if ("1".equals(offer.get("status"))) {
                Map<String, Object> view = view(offer);
                view.put("type", "0".equals(offer.get("type")) ? "转让" : "转租");
                view.put("construction", offer.get("constructionStr"));
                ("1".equals(view.get("top")) ? pinned : rest).add(view);
            }
        }
        if (!pinnedOnly) {
            pinned.addAll(rest);
        }
        return pinned;
    }

    private Object upsert(Call c) {
        User user = c.requireUser();
        String id = c.str("id", "");
        Map<String, Object> offer;
        if (id.isEmpty()) {
            id = String.valueOf(state.nextId());
            offer = Json.obj("id", id, "userId", user.id, "status", "1", "top", "0", "topDay", "0",
                    "createTime", time(System.currentTimeMillis()), "pic", new ArrayList<>());
            offers.put(id, offer);
        } else {
            offer = own(c, id);
        }
        for (String key : new String[]{"type", "submarket", "floor", "subindustry", "boothmodel", "construction", "note",
                "name", "mobile", "price"}) {
            if (c.has(key)) {
                offer.put(key, c.str(key));
            }
        }
        String[] structures = {"", "A摊", "B摊", "全摊"};
        String construction = Json.str(offer, "construction");
        offer.put("constructionStr", construction != null && construction.matches("[1-3]") ? structures[Integer.parseInt(construction)] : "");
        if (c.has("pic")) {
            offer.put("pic", JsonParser.parseString(c.data().get("pic").toString()));
        }
        if (Json.str(offer, "mobile") == null || !Json.str(offer, "mobile").matches("1\\d{10}")) {
            offers.remove(id);
            throw ApiError.invalid("请填写正确的手机号");
        }
        return view(offer);
    }

    /** The pin service of the combo. */
    private static String[] pinService(String comboId) {
        for (String[] s : PIN_SERVICES) {
            if (s[0].equals(comboId)) {
                return s;
            }
        }
        throw ApiError.notFound("服务不存在");
    }

    /** A pin service as the pay screens show it: its combo, title, description and price. */
    private static Map<String, Object> pinView(String[] service) {
        return Json.obj("comboId", service[0], "promFee", service[1], "title", "置顶 " + service[2] + " 天",
                "desc", "转租转让信息置顶展示 " + service[2] + " 天");
    }

    private Object pinOrder(Call c) {
        User user = c.requireUser();
        String[] service = pinService(c.need("comboId"));
        JsonObject ext = JsonParser.parseString(c.need("extMap")).getAsJsonObject();
        Map<String, Object> offer = own(c, ext.get("rid").getAsString());
        if (!"1".equals(offer.get("status"))) {
            throw ApiError.invalid("已下架的信息不能置顶");
        }
        String orderIds = "S" + state.nextId();
        pinOrders.put(orderIds, Json.obj("orderIds", orderIds, "offerId", offer.get("id"), "userId", user.id,
                "days", Long.parseLong(service[2]), "paid", false));
        return Json.obj("orderIds", orderIds, "ssView", pinView(service));
    }
}
