/*
 * Replacement of the app's backend (stand-in, stubs/server): the order module. Orders are made
 * by mtop.buy.createOrder (PurchaserHandler) and kept in State; here they are listed, counted,
 * shown, closed, paid (sign and completion), shipped and received. Payment providers can't be
 * had: an order counts as paid only after a test's own call to markPaid.
 */
package cn.sylarel.merchants.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serves the order endpoints over the shared State: register keeps the dispatcher's State and
 * Dispatcher and binds each endpoint name to a method, so it must run before any handler, session,
 * seedOrder or markPaid is used. Orders are plain maps whose status string moves from waiting for
 * payment through waiting for delivery and receipt to finished or closed; create takes stock and
 * closeAndRestock gives it back. Refunds live in the refunds map, and setRefundStatus copies each
 * refund's state onto the order lines it names. addRefund parks the order in the refunding status
 * and keeps the earlier status in statusBeforeRefund, which a cancel or a partial refund restores.
 * Foreign-trade deals reuse the bills held by StoreHandler that carry a customer mobile, and step
 * their status from drawn up to sent, confirmed and finished.
 */
public final class OrderHandler implements Handler {
    /** Order status codes as the app's order tabs use them. */
    public static final String WAIT_CONFIRM = "1";
    public static final String WAIT_PAY = "2";
    public static final String WAIT_SEND = "3";
    public static final String REFUNDING = "4";
    public static final String WAIT_RECEIVE = "5";
    /** Filter only: finished and not yet evaluated. */
    public static final String WAIT_EVALUATE = "6";
    public static final String FINISHED = "7";
    public static final String CLOSED = "8";

    static final String[] STATUS_NAMES = {"", "待确认", "待支付", "待发货", "退款/售后", "待收货", "待评价", "交易成功", "交易关闭"};
    /** Logistics companies a seller can pick when shipping. */
    static final String[] COMPANIES = {"顺丰速运", "中通快递", "圆通速递", "韵达快递", "申通快递", "邮政EMS", "京东物流"};
    /** Tracking-number prefixes of the companies above (same order). */
    static final String[] NUMBER_PREFIXES = {"SF", "ZT", "YT", "YD", "ST", "E", "JD"};
    /** Logistics companies a seller added by hand: user id to {rid, comId, uid, logisticsCompany}. */
    public final Map<Long, List<Map<String, Object>>> ownCompanies = new java.util.LinkedHashMap<>();
    /** Pay types offered (YCBPay codes: 1 Alipay, 2 WeChat mini-program). */
    static final String[][] PAY_WAYS = {{"1", "支付宝"}, {"2", "微信支付"}};

    /**
     * Refund states of a refund and of its sub-orders' refundStatus, as the app's screens read
     * them: none, refund asked, cancelled by the buyer, return asked, return agreed (buyer sends
     * the goods back), goods sent back, refused, closed, refunded.
     */
    public static final int R_NONE = 0;
    public static final int R_ASKED = 1;
    public static final int R_CANCELLED = 4;
    public static final int R_RETURN_ASKED = 10;
    public static final int R_RETURN_AGREED = 13;
    public static final int R_RETURN_SENT = 15;
    public static final int R_REFUSED = 16;
    public static final int R_REFUNDED = 17;

    /** Refunds by id. */
    public final Map<String, Map<String, Object>> refunds = new java.util.LinkedHashMap<>();
    /** What the app shows for 1 to 5 stars (a rating of n shows entry n-1). */
    static final List<String> STAR_WORDS = Json.list("非常差", "差", "一般", "好", "非常好");
    private State state;
    private Dispatcher dispatcher;

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        dispatcher = d;
        d.on("mtop.deal.buyer.refundInit", this::refundInit);
        d.on("mtop.deal.buyer.addRefund", this::addRefund);
        d.on("mtop.deal.buyer.changeRefund", this::changeRefund);
        d.on("mtop.deal.common.refundInfo", this::refundInfo);
        d.on("mtop.deal.common.refundOperation", this::refundOperation);
        d.on("mtop.deal.buyer.fillLogisticsInfo", this::returnSent);
        d.on("mtop.deal.refund.operationRecord.get", this::refundHistory);
        d.on("mtop.deal.common.orderList", this::orderList);
        d.on("mtop.deal.common.orderStatusCount", this::statusCount);
        d.on("mtop.deal.common.getMyOrderInfo", this::detail);
        d.on("mtop.deal.common.closeOrder", this::close);
        d.on("mtop.deal.buyer.noticeSeller", this::urge);
        d.on("mtop.deal.buyer.confirmReceipt", this::confirmReceipt);
        d.on("mtop.deal.confirmReceipt", this::confirmReceipt);
        d.on("mtop.deal.seller.orderDelivery", this::deliver);
        d.on("mtop.deal.seller.updateOrderRemark", this::remark);
        d.on("mtop.deal.common.getLogisticsInfo", this::logistics);
        d.on("mtop.deal.seller.refundAndClose", this::refundAndClose);
        d.on("mtop.deal.seller.getOrderDelivery", this::deliveryInit);
        d.on("mtop.deal.seller.logisticsCompanyList", this::logisticsCompanies);
        d.on("mtop.deal.seller.modifyOrderLogistics", this::changeLogistics);
        d.on("mtop.deal.seller.autoDiscern", this::companyOfNumber);
        d.on("mtop.deal.seller.saveUserLogistics", this::addOwnCompany);
        d.on("mtop.deal.seller.deleteCustomLogistics", this::deleteOwnCompany);
        d.on("mtop.deal.buyer.buyerInitOrderComment", this::evaluateInit);
        d.on("mtop.deal.buyer.buyerAddOrderComment", this::evaluate);
        d.on("mtop.deal.seller.getConfirmOrder", this::confirmInit);
        d.on("mtop.deal.seller.mdfConfirmOrder", this::changePrice);
        d.on("mtop.deal.seller.sellerInitOrderComment", this::sellerEvaluateInit);
        d.on("mtop.deal.seller.sellerAddOrderComment", this::sellerEvaluate);
        d.on("mtop.deal.seller.replyList", this::replyList);
        d.on("mtop.deal.seller.replyEval", this::reply);
        d.on("mtop.account.waitsettle.sum", this::settleSum);
        d.on("mtop.account.waitsettle.list", this::settleList);
        d.on("mtop.im.om.order.list", this::ordersWith);
        d.on("mtop.bill.foreign.seller.signUp", this::tradeSignUp);
        d.on("mtop.bill.foreign.seller.getBillSaleListForSeller", c -> tradeList(c, true));
        d.on("mtop.bill.foreign.buyer.getBillSaleListForBuyer", c -> tradeList(c, false));
        d.on("mtop.bill.foreign.seller.saleOrder.delete", this::tradeDelete);
        d.on("mtop.bill.foreign.seller.saleOrder.send", this::tradeSend);
        d.on("mtop.bill.foreign.order.detail", this::tradeDetail);
        d.on("mtop.bill.foreign.buyer.confirm", this::tradeConfirm);
        d.on("mtop.bill.foreign.seller.finish", this::tradeFinish);
        d.on("mtop.bill.foreign.upload.document", this::tradeDocument);
        d.on("mtop.account.payWays", this::payWays);
        d.on("mtop.payment.orderSign", this::paySign);
        d.on("mtop.payment.pc.payCompletion", this::payCompletion);
    }

    /** Makes an order of one shop from lines {prodId, skuId, quantity}; stock is taken. */
    static Map<String, Object> create(State state, User buyer, List<Map<String, Object>> lines,
                                      Map<String, Object> address, String memo) {
        String id = String.valueOf(state.nextId());
        String shopId = null;
        List<Map<String, Object>> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        String title = null;
        for (Map<String, Object> line : lines) {
            Map<String, Object> product = state.product(Json.str(line, "prodId"));
            Map<String, Object> sku = PurchaserHandler.sku(product, Json.str(line, "skuId"));
            long quantity = Json.num(line, "quantity", 0);
            sku.put("stock", Json.num(sku, "stock", 0) - quantity);
            product.put("sales", Json.num(product, "sales", 0) + quantity);
            shopId = Json.str(product, "shopId");
            BigDecimal price = PurchaserHandler.price(product, line, lines);
            BigDecimal sum = price.multiply(BigDecimal.valueOf(quantity)).setScale(2);
            total = total.add(sum);
            title = title == null ? Json.str(product, "name") : title;
            items.add(Json.obj("subBizOrderId", String.valueOf(state.nextId()), "prodId", product.get("id"),
                    "prodName", product.get("name"), "prodPic", product.get("pic"), "skuId", sku.get("skuId"),
                    "skuInfo", sku.get("spec"), "price", price.toPlainString(), "quantity", quantity,
                    "originQuantity", quantity, "finalPrice", sum.toPlainString(), "unit", product.get("prodUnit"),
                    "prodUrl", Catalog.productLink(Json.str(product, "id")), "refundStatus", R_NONE, "refundable", 1));
        }
        Map<String, Object> order = Json.obj("id", id, "orderNo", id, "buyerId", buyer.id, "shopId", shopId,
                "status", WAIT_PAY, "items", items, "title", title, "amount", total.setScale(2).toPlainString(),
                "transFee", "0.00", "memo", memo, "consignee", address.get("deliveryName"),
                "consigneePhone", address.get("deliveryPhone"), "address", PurchaserHandler.fullAddress(address),
                "createTime", System.currentTimeMillis(), "paid", false);
        state.orders.put(id, order);
        Map<String, Object> shop = state.shop(shopId);
        if (shop != null) {
            state.addMessage(Json.num(shop, "ownerId", -1), "1", "trade", "order", "您有新的订单",
                    buyer.nickname + " 下单了 " + title + "，订单号 " + id);
        }
        return order;
    }

    /** A session for the user, as a sign-in gives one (tests that seed orders sign their users in with it). */
    public String session(User user) {
        synchronized (state) {
            return state.newSession(user);
        }
    }

    /** Seeds an order as the buyer's place-order flow makes it: one line, the buyer's first address or a plain one. */
    @SuppressWarnings("unchecked")
    public String seedOrder(User buyer, String prodId, long quantity) {
        synchronized (state) {
            Map<String, Object> product = state.product(prodId);
            List<Map<String, Object>> skus = (List<Map<String, Object>>) product.get("skus");
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(Json.obj("prodId", prodId, "skuId", skus.get(0).get("skuId"), "quantity", quantity));
            List<Map<String, Object>> addresses = state.listOf(state.addresses, buyer);
            Map<String, Object> address = addresses.isEmpty() ? Json.obj("deliveryName", buyer.nickname,
                    "deliveryPhone", buyer.mobile, "prov", "浙江省", "city", "金华市", "town", "义乌市", "address", "福田路 1 号")
                    : addresses.get(0);
            return Json.str(create(state, buyer, lines, address, ""), "id");
        }
    }

    /** The payment provider reports the order paid (a test's own call): it moves to waiting for delivery. */
    public void markPaid(String orderId) {
        synchronized (state) {
            Map<String, Object> order = state.orders.get(orderId);
            if (order == null || !WAIT_PAY.equals(order.get("status"))) {
                throw new IllegalStateException("order " + orderId + " is not waiting for payment");
            }
            order.put("paid", true);
            order.put("status", WAIT_SEND);
            order.put("payTime", System.currentTimeMillis());
        }
    }

    // ---- reading ----------------------------------------------------------------------------

    private static boolean isSeller(Call c) {
        return User.ROLE_SUPPLIER.equals(c.str("roleType", User.ROLE_BUYER));
    }

    /** Orders the caller sees: bought (buyer) or sold by their shop (supplier). */
    private static List<Map<String, Object>> mine(Call c, User user) {
        String shopId = c.state().shopOfUser.get(user.id);
        boolean seller = isSeller(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : c.state().orders.values()) {
            if ("service".equals(order.get("kind"))) {
                // platform service orders (kind "service") are paid here but not listed with goods orders
                continue;
            }
            boolean mine = seller ? shopId != null && shopId.equals(Json.str(order, "shopId"))
                    : Json.num(order, "buyerId", -1) == user.id;
            if (mine) {
                out.add(0, order);
            }
        }
        return out;
    }

    private static boolean inStatus(Map<String, Object> order, String status) {
        if (status == null || status.isEmpty() || "-1".equals(status) || "0".equals(status)) {
            return true;
        }
        if (WAIT_EVALUATE.equals(status)) {
            return FINISHED.equals(order.get("status")) && !Boolean.TRUE.equals(order.get("buyerEvaluated"));
        }
        return status.equals(order.get("status"));
    }

    private static Map<String, Object> order(Call c, User user, String id) {
        Map<String, Object> order = id == null ? null : c.state().orders.get(id);
        String shopId = c.state().shopOfUser.get(user.id);
        if (order == null || Json.num(order, "buyerId", -1) != user.id
                && (shopId == null || !shopId.equals(Json.str(order, "shopId")))) {
            throw ApiError.notFound("订单不存在");
        }
        return order;
    }

    private static String time(Map<String, Object> order, String key) {
        long t = Json.num(order, key, 0);
        return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static Map<String, Object> button(String name, String code, int style) {
        return Json.obj("name", name, "code", code, "style", style, "url", "");
    }

    private static List<Map<String, Object>> buttons(Map<String, Object> order, boolean seller) {
        String status = Json.str(order, "status");
        List<Map<String, Object>> out = new ArrayList<>();
        if (seller) {
            if (WAIT_PAY.equals(status)) {
                out.add(button("关闭订单", "closeOrder1", 1));
                out.add(button("修改价格", "modifyPrice1", 2));
            } else if (WAIT_SEND.equals(status)) {
                out.add(button("退款并关闭", "refundAndClose1", 1));
                out.add(button("发货", "delivery1", 2));
            } else if (WAIT_RECEIVE.equals(status)) {
                out.add(button("查看物流", "showLogistics1", 1));
            } else if (FINISHED.equals(status)) {
                out.add(Boolean.TRUE.equals(order.get("sellerEvaluated")) ? button("已评价", "evaluated1", 1) : button("评价", "evaluate1", 2));
            }
            return out;
        }
        if (WAIT_PAY.equals(status)) {
            out.add(button("取消订单", "closeOrder2", 1));
            out.add(button("去付款", "payOrder2", 2));
        } else if (WAIT_SEND.equals(status)) {
            out.add(button("申请退款", "refund2", 1));
            out.add(button("提醒发货", "urgeSller2", 1));
        } else if (WAIT_RECEIVE.equals(status)) {
            out.add(button("申请退款", "refund2", 1));
            out.add(button("查看物流", "showLogistics2", 1));
            out.add(button("确认收货", "confirmReceipt2", 2));
        } else if (FINISHED.equals(status)) {
            out.add(Boolean.TRUE.equals(order.get("buyerEvaluated")) ? button("已评价", "evaluated2", 1) : button("评价", "evaluate2", 2));
        }
        return out;
    }

    /** A line as the app's ProductBean reads it: the order's status, and a label while its refund is open. */
    private static Map<String, Object> line(Map<String, Object> order, Map<String, Object> item) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(item);
        long refundStatus = Json.num(item, "refundStatus", R_NONE);
        boolean open = refundStatus != R_NONE && refundStatus != R_CANCELLED && refundStatus != R_REFUNDED;
        out.put("status", Integer.parseInt(Json.str(order, "status")));
        // 1 unpaid, 2 paid, 3 shipped: a return (退货退款) needs every line shipped
        out.put("mainPayStatus", order.containsKey("deliveryTime") ? 3 : Boolean.TRUE.equals(order.get("paid")) ? 2 : 1);
        out.put("statusDesc", STATUS_NAMES[Integer.parseInt(Json.str(order, "status"))]);
        out.put("storage", Json.obj("showMore", 0, "status", open ? "退款中" : ""));
        return out;
    }

    private Map<String, Object> listItem(Call c, Map<String, Object> order) {
        boolean seller = isSeller(c);
        Map<String, Object> shop = c.state().shop(Json.str(order, "shopId"));
        User buyer = c.state().users.get(Json.num(order, "buyerId", -1));
        String status = Json.str(order, "status");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) order.get("items");
        long count = 0;
        for (Map<String, Object> item : items) {
            count += Json.num(item, "quantity", 0);
        }
        return Json.obj("bizOrderId", order.get("id"), "status", Integer.parseInt(status),
                "statusV", STATUS_NAMES[Integer.parseInt(status)],
                "entityId", seller ? (buyer == null ? "" : String.valueOf(buyer.id)) : order.get("shopId"),
                "entityName", seller ? (buyer == null ? "" : buyer.nickname) : (shop == null ? "" : shop.get("name")),
                "entityUrl", seller ? "" : Catalog.shopLink(Json.str(order, "shopId")),
                "finalPrice", order.get("amount"), "orderFee", order.get("amount"), "transFee", order.get("transFee"),
                "prodCount", count, "createTime", time(order, "createTime"), "isConfirm", 0,
                "lateStatus", -1, "buttons", buttons(order, seller), "subBizOrders", lines(order),
                "storage", Json.obj("showMore", items.size() > 3 ? 1 : 0, "status", ""));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> order) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) order.get("items")) {
            out.add(line(order, item));
        }
        return out;
    }

    private Object orderList(Call c) {
        User user = c.requireUser();
        String status = c.str("status");
        String search = c.str("search", "").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : mine(c, user)) {
            if (inStatus(order, status) && (search.isEmpty() || Json.str(order, "id").contains(search)
                    || Json.str(order, "title").contains(search))) {
                out.add(listItem(c, order));
            }
        }
        Map<String, Object> page = c.page(out);
        page.put("showTips", false);
        return page;
    }

    /** Orders between the caller and a chat partner (by IM account). */
    private Object ordersWith(Call c) {
        User user = c.requireUser();
        String accid = c.need("accid");
        User other = null;
        for (User u : c.state().users.values()) {
            other = u.accid().equals(accid) ? u : other;
        }
        String myShop = c.state().shopOfUser.get(user.id);
        String otherShop = other == null ? null : c.state().shopOfUser.get(other.id);
        boolean seller = isSeller(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : c.state().orders.values()) {
            long buyerId = Json.num(order, "buyerId", -1);
            String shopId = Json.str(order, "shopId");
            boolean match = other != null && (seller ? myShop != null && myShop.equals(shopId) && buyerId == other.id
                    : buyerId == user.id && otherShop != null && otherShop.equals(shopId));
            if (match) {
                out.add(0, listItem(c, order));
            }
        }
        return c.page(out);
    }

    private Object statusCount(Call c) {
        User user = c.requireUser();
        List<Map<String, Object>> mine = mine(c, user);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String status : new String[]{WAIT_CONFIRM, WAIT_PAY, WAIT_SEND, REFUNDING, WAIT_RECEIVE, WAIT_EVALUATE, FINISHED, CLOSED}) {
            int count = 0;
            for (Map<String, Object> order : mine) {
                count += inStatus(order, status) ? 1 : 0;
            }
            out.add(Json.obj("status", Integer.parseInt(status), "count", count));
        }
        return out;
    }

    private Object detail(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        Map<String, Object> item = listItem(c, order);
        item.remove("buttons");
        boolean seller = isSeller(c);
        List<Map<String, Object>> buttons = buttons(order, seller);
        item.put("id", order.get("id"));
        item.put("downButtons", buttons);
        item.put("upButtons", new ArrayList<>());
        item.put("status", Json.str(order, "status"));
        item.put("statusDesc", Json.obj("pic", "", "desc1", item.get("statusV"), "desc2", ""));
        String[] steps = {"提交订单", "付款成功", "卖家发货", "确认收货"};
        List<Map<String, Object>> hubs = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            hubs.add(Json.obj("seq", i + 1, "value", steps[i]));
        }
        String st = Json.str(order, "status");
        item.put("statusHubs", hubs);
        item.put("statusSta", FINISHED.equals(st) ? 4 : WAIT_RECEIVE.equals(st) ? 3 : Boolean.TRUE.equals(order.get("paid")) ? 2 : 1);
        item.put("consignee", order.get("consignee"));
        item.put("consigneePhone", order.get("consigneePhone"));
        item.put("address", order.get("address"));
        item.put("remark", order.get("memo"));
        item.put("buyerWords", order.get("memo"));
        // the detail's amounts are written "￥…" as its price views read them (商家实收 adds 实付 and
        // 优惠 from them): the goods, the freight, what is paid; no coupon, so no promotion fee
        BigDecimal goods = BigDecimal.ZERO;
        for (Map<String, Object> line : items(order)) {
            goods = goods.add(new BigDecimal(Json.str(line, "finalPrice")));
        }
        item.put("price", "￥" + goods.setScale(2).toPlainString());
        item.put("transFee", "￥" + Json.str(order, "transFee"));
        item.put("finalPrice", "￥" + Json.str(order, "amount"));
        item.put("discount", "￥0.00");
        item.put("promotionFee", "");
        item.put("payTime", time(order, "payTime"));
        item.put("deliveryTime", time(order, "deliveryTime"));
        item.put("finishTime", time(order, "finishTime"));
        item.put("confirmTime", time(order, "finishTime"));
        Map<String, Object> shop = c.state().shop(Json.str(order, "shopId"));
        User buyer = c.state().users.get(Json.num(order, "buyerId", -1));
        item.put("buttonCall", seller ? (buyer == null ? "" : buyer.mobile) : Json.str(shop, "phone"));
        item.put("buttonComplaint", "4000000000");
        item.put("logistics", order.get("logistics"));
        return item;
    }

    // ---- changing ---------------------------------------------------------------------------

    private Object close(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        String status = Json.str(order, "status");
        if (!WAIT_PAY.equals(status) && !WAIT_CONFIRM.equals(status)) {
            throw new ApiError("order_status_had_changed", "订单状态已变更，不能关闭");
        }
        return closeAndRestock(c, order);
    }

    /** The seller gives the money back and closes a paid order that was not shipped. */
    private Object refundAndClose(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        if (!String.valueOf(c.state().shopOfUser.get(user.id)).equals(Json.str(order, "shopId"))) {
            throw ApiError.notFound("订单不存在");
        }
        if (!WAIT_SEND.equals(order.get("status"))) {
            throw new ApiError("order_status_had_changed", "订单状态已变更");
        }
        order.put("refunded", true);
        c.state().addMessage(Json.num(order, "buyerId", -1), "2", "trade", "refund", "订单已退款关闭",
                "订单 " + order.get("id") + " 已由卖家退款并关闭");
        return closeAndRestock(c, order);
    }

    private Object closeAndRestock(Call c, Map<String, Object> order) {
        order.put("status", CLOSED);
        order.put("closeReason", c.str("reason", ""));
        // the stock comes back
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) order.get("items");
        for (Map<String, Object> item : items) {
            Map<String, Object> product = c.state().product(Json.str(item, "prodId"));
            Map<String, Object> sku = product == null ? null : PurchaserHandler.sku(product, Json.str(item, "skuId"));
            if (sku != null) {
                sku.put("stock", Json.num(sku, "stock", 0) + Json.num(item, "quantity", 0));
                product.put("sales", Json.num(product, "sales", 0) - Json.num(item, "quantity", 0));
            }
        }
        return null;
    }

    private Object urge(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        if (!WAIT_SEND.equals(order.get("status"))) {
            throw new ApiError("order_status_had_changed", "订单状态已变更");
        }
        Map<String, Object> shop = c.state().shop(Json.str(order, "shopId"));
        c.state().addMessage(Json.num(shop, "ownerId", -1), "1", "trade", "urge", "买家提醒发货",
                user.nickname + " 提醒您尽快发货，订单号 " + order.get("id"));
        return null;
    }

    private Object confirmReceipt(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        if (Json.num(order, "buyerId", -1) != user.id) {
            throw ApiError.notFound("订单不存在");
        }
        if (!WAIT_RECEIVE.equals(order.get("status"))) {
            throw new ApiError("order_status_had_changed", "订单状态已变更");
        }
        if (c.has("verifyCode") && !c.state().checkSms(user.mobile, c.str("verifyCode"), true)) {
            throw new ApiError("verification_code_error", "验证码错误或已失效");
        }
        order.put("status", FINISHED);
        order.put("finishTime", System.currentTimeMillis());
        return null;
    }

    private Object deliver(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        if (!String.valueOf(c.state().shopOfUser.get(user.id)).equals(Json.str(order, "shopId"))) {
            throw ApiError.notFound("订单不存在");
        }
        if (!WAIT_SEND.equals(order.get("status"))) {
            throw new ApiError("order_status_had_changed", "订单状态已变更");
        }
        // the app's delivery types: 2 ships through a logistics company, 1 needs no logistics
        String type = c.str("deliveryType", "2");
        if (!"1".equals(type) && (!c.has("companyName") || !c.has("logisticsNum"))) {
            throw ApiError.invalid("请填写物流公司和运单号");
        }
        // the shipping documents' pictures, as the app joins them: "a,b,"
        List<String> documents = new ArrayList<>(java.util.Arrays.asList(c.str("shippingdocuments", "").split(",")));
        documents.remove("");
        order.put("status", WAIT_RECEIVE);
        order.put("deliveryTime", System.currentTimeMillis());
        order.put("logistics", Json.obj("companyId", c.str("companyId", ""), "company", c.str("companyName", ""),
                "no", c.str("logisticsNum", ""), "type", type, "documents", documents));
        c.state().addMessage(Json.num(order, "buyerId", -1), "2", "trade", "delivery", "您的订单已发货",
                "订单 " + order.get("id") + " 已发货");
        return null;
    }

    private Object remark(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        order.put("sellerRemark", c.str("remark", ""));
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object deliveryInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        List<Map<String, Object>> items = (List<Map<String, Object>>) order.get("items");
        return Json.obj("bizOrderId", order.get("id"), "orderPic", items.get(0).get("prodPic"), "productCount", items.size(),
                "consignee", order.get("consignee"), "consigneePhone", order.get("consigneePhone"),
                "address", order.get("address"), "upload", 0, "hasRefund", "0");
    }

    private Object logisticsCompanies(Call c) {
        c.requireUser();
        String name = c.str("comName", "").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < COMPANIES.length; i++) {
            if (name.isEmpty() || COMPANIES[i].contains(name)) {
                list.add(Json.obj("rid", i + 1, "comId", i + 1, "uid", 0, "logisticsCompany", COMPANIES[i]));
            }
        }
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> company : c.state().listOf(ownCompanies, c.requireUser())) {
            if (name.isEmpty() || Json.str(company, "logisticsCompany").contains(name)) {
                own.add(company);
            }
        }
        return Json.obj("commonUseList", new ArrayList<>(), "customComList", own, "comList", list);
    }

    /** The seller corrects the logistics of a shipped order. */
    private Object changeLogistics(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user, c.need("bizOrderId"));
        if (!WAIT_RECEIVE.equals(order.get("status"))) {
            throw new ApiError("order_status_had_changed", "订单状态已变更");
        }
        // the app's delivery types: 2 ships through a logistics company, 1 needs no logistics
        String type = c.str("deliveryType", "2");
        if (!"1".equals(type) && (!c.has("companyName") || !c.has("logisticsNum"))) {
            throw ApiError.invalid("请填写物流公司和运单号");
        }
        order.put("logistics", Json.obj("companyId", c.str("companyId", ""), "company", c.str("companyName", ""),
                "no", c.str("logisticsNum", ""), "type", type));
        return null;
    }

    /** The company a tracking number belongs to, by its prefix. */
    private Object companyOfNumber(Call c) {
        c.requireUser();
        String no = c.need("logisticsNo").toUpperCase(java.util.Locale.ROOT);
        for (int i = 0; i < NUMBER_PREFIXES.length; i++) {
            if (no.startsWith(NUMBER_PREFIXES[i])) {
                return Json.obj("comId", i + 1, "rid", i + 1, "logisticsCompany", COMPANIES[i], "comName", COMPANIES[i]);
            }
        }
        return null;
    }

    private Object addOwnCompany(Call c) {
        String name = c.need("comName");
        List<Map<String, Object>> own = c.state().listOf(ownCompanies, c.requireUser());
        for (Map<String, Object> company : own) {
            if (name.equals(company.get("logisticsCompany"))) {
                throw new ApiError("logistics_exist", "该物流公司已存在");
            }
        }
        long rid = c.state().nextId();
        own.add(Json.obj("rid", rid, "comId", 0, "uid", c.user().id, "logisticsCompany", name));
        return null;
    }

    private Object deleteOwnCompany(Call c) {
        String rid = c.need("rid");
        if (!c.state().listOf(ownCompanies, c.requireUser()).removeIf(co -> Json.str(co, "rid").equals(rid))) {
            throw ApiError.notFound("物流公司不存在");
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object logistics(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        Map<String, Object> logistics = (Map<String, Object>) order.get("logistics");
        if (logistics == null) {
            throw new ApiError("order_not_delivered", "订单尚未发货");
        }
        List<Map<String, Object>> items = (List<Map<String, Object>>) order.get("items");
        List<Map<String, Object>> trace = new ArrayList<>();
        trace.add(Json.obj("ftime", time(order, "deliveryTime"), "time", time(order, "deliveryTime"), "context", "卖家已发货"));
        if (Json.num(order, "finishTime", 0) > 0) {
            trace.add(0, Json.obj("ftime", time(order, "finishTime"), "time", time(order, "finishTime"), "context", "买家已签收"));
        }
        return Json.obj("bizOrderId", order.get("id"), "orderPic", items.get(0).get("prodPic"), "productCount", items.size(),
                "deliveryType", Integer.parseInt(Json.str(logistics, "type")), "logisticsCompany", logistics.get("company"), "logisticsNum", logistics.get("no"),
                "deliveryTime", time(order, "deliveryTime"), "shippingdocuments", logistics.getOrDefault("documents", new ArrayList<>()),
                "logisticsInfo", trace);
    }

    @SuppressWarnings("unchecked")
    private Object evaluateInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("orderId"));
        List<Map<String, Object>> prods = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) order.get("items")) {
            prods.add(Json.pick(item, "subBizOrderId", "prodName", "skuInfo", "prodId", "prodPic"));
        }
        return Json.obj("prods", prods, "list", STAR_WORDS);
    }

    /** A score as the app sends it ("4.0"): a whole number of stars from 1 to 5. */
    static int star(String text) {
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (RuntimeException e) {
            throw ApiError.invalid("请评分");
        }
        if (value < 1 || value > 5 || value != Math.rint(value)) {
            throw ApiError.invalid("评分应为1到5星");
        }
        return (int) value;
    }

    private Object evaluate(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("orderId"));
        if (Json.num(order, "buyerId", -1) != user.id || !FINISHED.equals(order.get("status"))) {
            throw new ApiError("ORDER_EVAL_ERROR", "订单当前不能评价");
        }
        if (Boolean.TRUE.equals(order.get("buyerEvaluated"))) {
            throw new ApiError("ORDER_EVAL_ERROR", "订单已评价");
        }
        com.google.gson.JsonArray prods = c.data().has("prods") && c.data().get("prods").isJsonArray()
                ? c.data().getAsJsonArray("prods") : new com.google.gson.JsonArray();
        if (c.data().has("prods") && c.data().get("prods").isJsonPrimitive()) {
            prods = com.google.gson.JsonParser.parseString(c.str("prods")).getAsJsonArray();
        }
        star(c.str("sellerService"));
        star(c.str("deliveryService"));
        if (prods.size() == 0) {
            throw ApiError.invalid("请评价产品");
        }
        for (com.google.gson.JsonElement e : prods) {
            com.google.gson.JsonObject p = e.getAsJsonObject();
            star(p.has("prodStar") ? p.get("prodStar").getAsString() : null);
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        for (com.google.gson.JsonElement e : prods) {
            com.google.gson.JsonObject p = e.getAsJsonObject();
            Map<String, Object> product = c.state().product(p.has("prodId") ? p.get("prodId").getAsString() : null);
            if (product == null) {
                continue;
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> evaluations = (List<Map<String, Object>>) product.computeIfAbsent("evaluations", k -> new ArrayList<Map<String, Object>>());
            String subId = p.has("subBizOrderId") ? p.get("subBizOrderId").getAsString() : "";
            String skuInfo = "";
            for (Map<String, Object> item : items(order)) {
                if (subId.equals(Json.str(item, "subBizOrderId"))) {
                    skuInfo = Json.str(item, "skuInfo");
                }
            }
            evaluations.add(0, Json.obj("nickname", user.nickname, "nick", user.nickname, "icon", user.headIcon,
                    "buyerPic", user.headIcon, "uidL", user.id,
                    "star", p.has("prodStar") ? (int) Double.parseDouble(p.get("prodStar").getAsString()) : 5,
                    "content", p.has("description") ? p.get("description").getAsString() : "",
                    "time", day.format(new Date()), "commentTime", day.format(new Date()), "sortTime", System.currentTimeMillis(),
                    "skuInfo", skuInfo, "subOrderId", subId, "bizOrderId", order.get("id"), "prodId", product.get("id"),
                    "prodName", product.get("name"), "prodIcon", product.get("pic"), "prodUrl", Catalog.productLink(Json.str(product, "id")),
                    "replyStatus", 0, "replyContent", "", "picVideoUrl", media(p)));
        }
        order.put("buyerEvaluated", true);
        order.put("sellerService", c.str("sellerService"));
        order.put("deliveryService", c.str("deliveryService"));
        return Json.obj();
    }

    /** A product's review pictures and video as sent ({url, type}: 1 a video, 2 a picture), kept as the readers' EvalutePicture reads them. */
    private static List<Map<String, Object>> media(com.google.gson.JsonObject prod) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (prod.has("picVideoUrl") && prod.get("picVideoUrl").isJsonArray()) {
            for (com.google.gson.JsonElement e : prod.getAsJsonArray("picVideoUrl")) {
                com.google.gson.JsonObject m = e.getAsJsonObject();
                String url = m.has("url") ? m.get("url").getAsString() : "";
                out.add(Json.obj("p", url, "url", url, "type", m.has("type") ? m.get("type").getAsInt() : 2));
            }
        }
        return out;
    }

    // ---- payment ----------------------------------------------------------------------------

    private Object payWays(Call c) {
        c.requireUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < PAY_WAYS.length; i++) {
            list.add(Json.obj("id", PAY_WAYS[i][0], "way", PAY_WAYS[i][1], "intro", "",
                    "checked", i == 0, "icon", ""));
        }
        return Json.obj("payList", list);
    }

    private Object paySign(Call c) {
        User user = c.requireUser();
        String payType = c.need("payType");
        boolean known = false;
        for (String[] way : PAY_WAYS) {
            known |= way[0].equals(payType);
        }
        if (!known) {
            throw ApiError.invalid("不支持的支付方式");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (String id : c.need("orderId").split(",")) {
            Map<String, Object> order = order(c, user, id.trim());
            if (!WAIT_PAY.equals(order.get("status"))) {
                throw new ApiError("order_status_had_changed", "订单状态已变更");
            }
            total = total.add(new BigDecimal(Json.str(order, "amount")));
            order.put("payType", payType);
        }
        String sign = "orderId=" + c.str("orderId") + "&amount=" + total.toPlainString() + "&payType=" + payType
                + "&nonce=" + c.state().token();
        return Json.obj("sign", sign, "payToken", c.state().token());
    }

    private Object payCompletion(Call c) {
        User user = c.requireUser();
        boolean paid = true;
        for (String id : c.need("orderId").split(",")) {
            paid &= Boolean.TRUE.equals(order(c, user, id.trim()).get("paid"));
        }
        return paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY";
    }

    // ---- refunds and returns ----------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("items");
    }

    private Object refundInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> item : items(order)) {
            if (!c.has("subOrderId") || c.str("subOrderId").equals(Json.str(item, "subBizOrderId"))) {
                chosen.add(line(order, item));
            }
        }
        return Json.obj("bizOrderId", order.get("id"), "finalPrice", order.get("amount"), "transFee", order.get("transFee"),
                "subBizOrders", chosen);
    }

    private static BigDecimal money(Call c, String key) {
        try {
            BigDecimal v = new BigDecimal(c.str(key, "0").trim().isEmpty() ? "0" : c.str(key, "0").trim());
            if (v.signum() < 0) {
                throw ApiError.invalid("金额不能为负");
            }
            return v;
        } catch (NumberFormatException e) {
            throw ApiError.invalid("金额格式不正确");
        }
    }

    /** Checks the amounts and reason of a refund request against the order's items. */
    private static void checkRefund(Call c, Map<String, Object> order, List<String> subIds) {
        BigDecimal max = BigDecimal.ZERO;
        for (Map<String, Object> item : items(order)) {
            if (subIds.contains(Json.str(item, "subBizOrderId"))) {
                max = max.add(new BigDecimal(Json.str(item, "finalPrice")));
            }
        }
        BigDecimal prodFee = money(c, "prodFee");
        BigDecimal postFee = money(c, "postFee");
        if (prodFee.compareTo(max) > 0 || postFee.compareTo(new BigDecimal(Json.str(order, "transFee"))) > 0) {
            throw ApiError.invalid("退款金额不能超过实付金额");
        }
        if (prodFee.add(postFee).signum() <= 0) {
            throw ApiError.invalid("退款金额和运费相加必须大于0");
        }
        int applyType = c.integer("applyType", 1);
        if (applyType == 2 && WAIT_SEND.equals(order.get("status"))) {
            throw new ApiError("refund_type_error", "卖家未发货，只能申请仅退款");
        }
        if (applyType != 1 && applyType != 2) {
            throw ApiError.invalid("退款类型不正确");
        }
        c.need("reason");
    }

    /** A step of the negotiation history; its content (or null) is the record's OptContent object. */
    private void history(Map<String, Object> refund, String role, String name, Map<String, Object> content) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> history = (List<Map<String, Object>>) refund.get("history");
        history.add(0, Json.obj("role", role, "optEventDesc", name, "optContent", content,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /** The request's terms, as a history record shows them. */
    private static Map<String, Object> terms(Map<String, Object> refund) {
        return Json.obj("refundType", Json.num(refund, "applyType", 1) == 1 ? "仅退款" : "退货退款",
                "prodFee", refund.get("prodFee"), "postFee", refund.get("postFee"), "refundReason", refund.get("reason"),
                "content", refund.get("append"), "refundVoucher", refund.get("voucher"));
    }

    /** Where the goods go back to, as a history record shows it. */
    private static Map<String, Object> returnTo(Map<String, Object> address) {
        return Json.obj("consignee", address.get("deliveryName"), "phone", address.get("deliveryPhone"),
                "address", PurchaserHandler.fullAddress(address));
    }

    private void setRefundStatus(Map<String, Object> order, Map<String, Object> refund, int status) {
        refund.put("status", status);
        @SuppressWarnings("unchecked")
        List<String> subIds = (List<String>) refund.get("subBizOrderIds");
        for (Map<String, Object> item : items(order)) {
            if (subIds.contains(Json.str(item, "subBizOrderId"))) {
                item.put("refundStatus", status);
                item.put("refundId", refund.get("id"));
                item.put("refundable", status == R_CANCELLED || status == R_NONE ? 1 : 0);
            }
        }
    }

    private Object addRefund(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        String status = Json.str(order, "status");
        if (Json.num(order, "buyerId", -1) != user.id
                || !WAIT_SEND.equals(status) && !WAIT_RECEIVE.equals(status) && !FINISHED.equals(status)) {
            throw new ApiError("order_status_had_changed", "订单当前不能退款");
        }
        List<String> subIds = c.strings("subBizOrderIds");
        if (subIds.isEmpty()) {
            for (Map<String, Object> item : items(order)) {
                subIds.add(Json.str(item, "subBizOrderId"));
            }
        }
        for (Map<String, Object> item : items(order)) {
            if (subIds.contains(Json.str(item, "subBizOrderId")) && Json.num(item, "refundStatus", R_NONE) != R_NONE
                    && Json.num(item, "refundStatus", R_NONE) != R_CANCELLED) {
                throw new ApiError("order_status_had_changed", "该商品已在退款中");
            }
        }
        checkRefund(c, order, subIds);
        int applyType = c.integer("applyType", 1);
        String id = String.valueOf(c.state().nextId());
        Map<String, Object> refund = Json.obj("id", id, "bizOrderId", order.get("id"), "subBizOrderIds", subIds,
                "applyType", applyType, "reason", c.str("reason"), "prodFee", money(c, "prodFee").toPlainString(),
                "postFee", money(c, "postFee").toPlainString(), "voucher", c.str("voucher", ""), "append", c.str("append", ""),
                "applyTime", System.currentTimeMillis(), "history", new ArrayList<Map<String, Object>>());
        refunds.put(id, refund);
        order.put("statusBeforeRefund", status);
        order.put("status", REFUNDING);
        setRefundStatus(order, refund, applyType == 1 ? R_ASKED : R_RETURN_ASKED);
        history(refund, "buyer", "买家发起了" + (applyType == 1 ? "仅退款" : "退货退款") + "申请", terms(refund));
        Map<String, Object> shop = c.state().shop(Json.str(order, "shopId"));
        c.state().addMessage(Json.num(shop, "ownerId", -1), "1", "trade", "refund", "买家申请退款",
                "订单 " + order.get("id") + " 申请退款 ¥" + refund.get("prodFee"));
        return id;
    }

    private Map<String, Object> refund(Call c, User user) {
        Map<String, Object> refund = c.has("refundId") ? refunds.get(c.str("refundId")) : null;
        if (refund == null && !c.has("refundId")) {
            // the seller's refund screen names the order only: its latest refund
            Map<String, Object> order = order(c, user, c.need("bizOrderId"));
            for (Map<String, Object> r : refunds.values()) {
                refund = Json.str(r, "bizOrderId").equals(Json.str(order, "id")) ? r : refund;
            }
        }
        if (refund == null) {
            throw ApiError.notFound("退款不存在");
        }
        order(c, user, Json.str(refund, "bizOrderId"));
        return refund;
    }

    private Object changeRefund(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = refund(c, user);
        Map<String, Object> order = state.orders.get(Json.str(refund, "bizOrderId"));
        int status = (int) Json.num(refund, "status", 0);
        if (Json.num(order, "buyerId", -1) != user.id || status != R_ASKED && status != R_RETURN_ASKED && status != R_REFUSED) {
            throw new ApiError("order_status_had_changed", "退款状态已变更，不能修改");
        }
        @SuppressWarnings("unchecked")
        List<String> subIds = (List<String>) refund.get("subBizOrderIds");
        checkRefund(c, order, subIds);
        int applyType = c.integer("applyType", 1);
        refund.put("applyType", applyType);
        refund.put("reason", c.str("reason"));
        refund.put("prodFee", money(c, "prodFee").toPlainString());
        refund.put("postFee", money(c, "postFee").toPlainString());
        refund.put("voucher", c.str("voucher", ""));
        refund.put("append", c.str("append", ""));
        setRefundStatus(order, refund, applyType == 1 ? R_ASKED : R_RETURN_ASKED);
        history(refund, "buyer", "买家修改了退款申请", terms(refund));
        return Json.str(refund, "id");
    }

    private Object refundInfo(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = c.has("refundId") ? refund(c, user) : null;
        if (refund == null) {
            Map<String, Object> order = order(c, user, c.need("bizOrderId"));
            for (Map<String, Object> r : refunds.values()) {
                refund = Json.str(r, "bizOrderId").equals(Json.str(order, "id")) ? r : refund;
            }
            if (refund == null) {
                throw ApiError.notFound("退款不存在");
            }
        }
        Map<String, Object> order = state.orders.get(Json.str(refund, "bizOrderId"));
        @SuppressWarnings("unchecked")
        List<String> subIds = (List<String>) refund.get("subBizOrderIds");
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> item : items(order)) {
            if (subIds.contains(Json.str(item, "subBizOrderId"))) {
                chosen.add(item);
            }
        }
        int status = (int) Json.num(refund, "status", 0);
        Map<String, Object> shop = state.shop(Json.str(order, "shopId"));
        // finalPrice: version 2.0 (the buyer's refund form) reads it as the most that may be refunded,
        // as refundInit sends it; the seller's refund screen shows it as the refund's amount
        String refunded = "2.0".equals(c.v()) ? Json.str(order, "amount")
                : new BigDecimal(Json.str(refund, "prodFee")).add(new BigDecimal(Json.str(refund, "postFee"))).toPlainString();
        String[] about = refundStatusAbout(refund, status);
        return Json.obj("id", refund.get("id"), "refundIdDesc", refund.get("id"), "bizOrderId", order.get("id"),
                "status", status, "refundStatus", status, "applyType", refund.get("applyType"),
                "statusDesp", about[0], "statusTimeAbout", about[1], "buttonComplaint", "4000000000",
                "finalPrice", refunded, "transFee", order.get("transFee"), "subBizOrders", chosen,
                "applyTime", time(refund, "applyTime"), "refuseTime", time(refund, "refuseTime"),
                "agreeTime", time(refund, "agreeTime"), "finishTime", time(refund, "finishTime"),
                "cancelTime", time(refund, "cancelTime"), "applyReason", refund.get("reason"),
                "refuseReason", refund.get("refuseReason"), "prodFee", refund.get("prodFee"), "postFee", refund.get("postFee"),
                "applyVoucher", refund.get("voucher"), "applyAppend", refund.get("append"), "explain", refund.get("append"),
                "logisticsNo", refund.get("logisticsNo"), "logisticsCompany", refund.get("logisticsCompany"),
                "refundAddress", refund.get("returnAddress"), "shopId", order.get("shopId"),
                "buttonCall", shop == null ? "" : shop.get("phone"), "buttons", refundButtons(c, status),
                "isShowModifyRefund", status == R_ASKED || status == R_REFUSED ? 1 : 0, "remainTime", 0);
    }

    /** What the refund's state is and when it got there, as the refund detail's header shows them. */
    private static String[] refundStatusAbout(Map<String, Object> refund, int status) {
        String[] about = status == R_CANCELLED ? new String[]{"退款已撤销", "cancelTime"}
                : status == R_RETURN_AGREED ? new String[]{"卖家已同意退货，请寄回商品", "agreeTime"}
                : status == R_RETURN_SENT ? new String[]{"商品已寄回，等待卖家确认收货", "sendTime"}
                : status == R_REFUSED ? new String[]{"卖家已拒绝退款", "refuseTime"}
                : status == R_REFUNDED ? new String[]{"退款成功", "finishTime"}
                : new String[]{"退款申请已提交，等待卖家处理", "applyTime"};
        String when = time(refund, about[1]);
        about[1] = when.isEmpty() ? time(refund, "applyTime") : when;
        return about;
    }

    /** The seller's choices on an open request: refuse or agree. */
    private static List<Map<String, Object>> refundButtons(Call c, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (isSeller(c) && (status == R_ASKED || status == R_RETURN_ASKED || status == R_RETURN_SENT)) {
            out.add(button("拒绝退款", "refuseRefund1", 1));
            out.add(button("同意退款", "agreeRefund1", 2));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object refundOperation(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = refund(c, user);
        Map<String, Object> order = state.orders.get(Json.str(refund, "bizOrderId"));
        boolean buyer = Json.num(order, "buyerId", -1) == user.id;
        boolean seller = String.valueOf(state.shopOfUser.get(user.id)).equals(Json.str(order, "shopId"));
        int status = (int) Json.num(refund, "status", 0);
        int applyType = (int) Json.num(refund, "applyType", 1);
        String op = c.need("operationType");
        // the seller's refund screen: A agrees (a refund pays back, a return waits for the goods at
        // the shop's address), R refuses with a reason
        if ("A".equals(op) && seller && applyType == 2 && status == R_RETURN_ASKED) {
            Map<String, Object> shop = state.shop(Json.str(order, "shopId"));
            refund.put("returnAddress", Json.obj("deliveryName", shop.get("name"), "deliveryPhone", shop.get("phone"),
                    "prov", "", "city", "", "town", "", "address", shop.get("address")));
            refund.put("agreeTime", System.currentTimeMillis());
            setRefundStatus(order, refund, R_RETURN_AGREED);
            history(refund, "seller", "卖家同意退货", returnTo((Map<String, Object>) refund.get("returnAddress")));
            return null;
        }
        op = "A".equals(op) ? "7" : "R".equals(op) ? (status == R_RETURN_SENT ? "6" : "1") : op;
        ApiError changed = new ApiError("order_status_had_changed", "退款状态已变更");
        long now = System.currentTimeMillis();
        if ("4".equals(op) && buyer) {
            if (status == R_CANCELLED || status == R_REFUNDED) {
                throw changed;
            }
            refund.put("cancelTime", now);
            setRefundStatus(order, refund, R_CANCELLED);
            order.put("status", order.get("statusBeforeRefund"));
            history(refund, "buyer", "买家取消了退款申请", null);
        } else if ("3".equals(op) && seller) {
            if (applyType != 2 || status != R_RETURN_ASKED) {
                throw changed;
            }
            Map<String, Object> address = null;
            for (Map<String, Object> a : state.listOf(dispatcher.handler(PurchaserHandler.class).sellerAddressBook, user)) {
                address = Json.str(a, "addressId").equals(c.str("addressId")) ? a : address;
            }
            if (address == null) {
                throw ApiError.invalid("请选择退货地址");
            }
            refund.put("returnAddress", new java.util.LinkedHashMap<>(address));
            refund.put("agreeTime", now);
            setRefundStatus(order, refund, R_RETURN_AGREED);
            history(refund, "seller", "卖家同意退货", returnTo(address));
        } else if ("7".equals(op) && seller) {
            boolean ready = applyType == 1 ? status == R_ASKED || status == R_REFUSED : status == R_RETURN_SENT;
            if (!ready) {
                throw changed;
            }
            refund.put("finishTime", now);
            setRefundStatus(order, refund, R_REFUNDED);
            boolean all = true;
            for (Map<String, Object> item : items(order)) {
                all &= Json.num(item, "refundStatus", R_NONE) == R_REFUNDED;
            }
            order.put("status", all ? CLOSED : order.get("statusBeforeRefund"));
            if (all) {
                order.put("refunded", true);
            }
            history(refund, "seller", "卖家同意退款", Json.obj("info", "退款 ¥" + refund.get("prodFee") + " 已原路退回"));
            state.addMessage(Json.num(order, "buyerId", -1), "2", "trade", "refund", "退款成功",
                    "订单 " + order.get("id") + " 退款 ¥" + refund.get("prodFee") + " 已退回");
        } else if (("1".equals(op) || "6".equals(op)) && seller) {
            // 1 refuses a request to refund or to return; 6 refuses the money: of a refund-only
            // request, or of a return once the goods are back (SellerRefuseOperationActivity)
            boolean ready = "1".equals(op) ? status == R_ASKED || status == R_RETURN_ASKED
                    : status == R_RETURN_SENT || applyType == 1 && status == R_ASKED;
            if (!ready) {
                throw changed;
            }
            String reason = c.need("reason");
            refund.put("refuseReason", reason);
            refund.put("refuseTime", now);
            setRefundStatus(order, refund, R_REFUSED);
            history(refund, "seller", "卖家拒绝了退款", Json.obj("refuseReason", reason, "refuseVoucher", c.str("voucher")));
        } else {
            throw ApiError.invalid("不能进行该操作");
        }
        return null;
    }

    private Object returnSent(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = refund(c, user);
        Map<String, Object> order = state.orders.get(Json.str(refund, "bizOrderId"));
        int status = (int) Json.num(refund, "status", 0);
        if (Json.num(order, "buyerId", -1) != user.id || status != R_RETURN_AGREED && status != R_RETURN_SENT) {
            throw new ApiError("order_status_had_changed", "退款状态已变更");
        }
        String no = c.need("logisticsNo");
        int company = c.integer("logisticsCompanyId", 0);
        refund.put("logisticsNo", no);
        refund.put("logisticsCompany", company >= 1 && company <= COMPANIES.length ? COMPANIES[company - 1] : "其他");
        refund.put("sendTime", System.currentTimeMillis());
        setRefundStatus(order, refund, R_RETURN_SENT);
        history(refund, "buyer", "买家已退货", Json.obj("logisticsCompanyName", refund.get("logisticsCompany"), "logisticsNo", no));
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object refundHistory(Call c) {
        Map<String, Object> refund = refund(c, c.requireUser());
        return new ArrayList<>((List<Map<String, Object>>) refund.get("history"));
    }

    // ---- seller: price change before payment, evaluations, money to be settled --------------

    private Map<String, Object> sellerOrder(Call c, User user, String id) {
        Map<String, Object> order = order(c, user, id);
        if (!String.valueOf(state.shopOfUser.get(user.id)).equals(Json.str(order, "shopId"))) {
            throw ApiError.notFound("订单不存在");
        }
        return order;
    }

    private Object confirmInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user, c.need("bizOrderId"));
        Map<String, Map<String, Object>> prods = new java.util.LinkedHashMap<>();
        BigDecimal origin = BigDecimal.ZERO;
        for (Map<String, Object> item : items(order)) {
            Map<String, Object> prod = prods.computeIfAbsent(Json.str(item, "prodId"), k -> Json.obj("prodName", item.get("prodName"),
                    "prodPic", item.get("prodPic"), "skus", new ArrayList<Map<String, Object>>()));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> skus = (List<Map<String, Object>>) prod.get("skus");
            String listPrice = Json.str(item, "listPrice") == null ? Json.str(item, "price") : Json.str(item, "listPrice");
            skus.add(Json.obj("subBizOrderId", item.get("subBizOrderId"), "skuInfo", item.get("skuInfo"), "price", listPrice,
                    "finalPrice", item.get("price"), "quantity", item.get("quantity"), "originQuantity", item.get("originQuantity"),
                    "promotionFee", "0.00"));
            origin = origin.add(new BigDecimal(listPrice).multiply(BigDecimal.valueOf(Json.num(item, "originQuantity", 0))));
        }
        return Json.obj("bizOrderId", order.get("id"), "price", origin.setScale(2).toPlainString(), "promotionFee", "0.00",
                "transFee", order.get("transFee"), "transFeeBuyerPay", Json.num(order, "transFeeBuyerPay", 0), "finalPrice", order.get("amount"),
                "subBizOrders", new ArrayList<>(prods.values()));
    }

    /** New unit prices and quantities (prices in fen) and freight, while the order waits for payment. */
    private Object changePrice(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user, c.need("bizOrderId"));
        if (!WAIT_PAY.equals(order.get("status")) && !WAIT_CONFIRM.equals(order.get("status"))) {
            throw new ApiError("order_status_had_changed", "订单已付款，不能改价");
        }
        com.google.gson.JsonArray prods = c.data().has("orderProd") && c.data().get("orderProd").isJsonArray()
                ? c.data().getAsJsonArray("orderProd") : new com.google.gson.JsonArray();
        Map<String, long[]> changes = new java.util.HashMap<>();
        for (com.google.gson.JsonElement e : prods) {
            com.google.gson.JsonObject p = e.getAsJsonObject();
            long price = p.get("newPrice").getAsLong();
            int quantity = p.get("quantity").getAsInt();
            if (price < 0 || quantity <= 0) {
                throw ApiError.invalid("价格或数量不正确");
            }
            changes.put(p.get("subBizOrderId").getAsString(), new long[]{price, quantity});
        }
        long transFee = c.num("transFee", -1);
        // 1: the buyer pays the freight to the carrier on delivery (none in the order); 0: the freight given
        boolean buyerPays = c.integer("transFeeBuyerPay", 0) == 1;
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> item : items(order)) {
            long[] change = changes.get(Json.str(item, "subBizOrderId"));
            if (change != null) {
                item.putIfAbsent("listPrice", item.get("price"));
                BigDecimal price = BigDecimal.valueOf(change[0]).movePointLeft(2).setScale(2);
                item.put("price", price.toPlainString());
                item.put("quantity", change[1]);
                item.put("finalPrice", price.multiply(BigDecimal.valueOf(change[1])).setScale(2).toPlainString());
            }
            total = total.add(new BigDecimal(Json.str(item, "finalPrice")));
        }
        BigDecimal fee = buyerPays || transFee < 0 ? BigDecimal.ZERO.setScale(2) : BigDecimal.valueOf(transFee).movePointLeft(2).setScale(2);
        order.put("transFeeBuyerPay", buyerPays ? 1 : 0);
        order.put("transFee", fee.toPlainString());
        order.put("amount", total.add(fee).setScale(2).toPlainString());
        state.addMessage(Json.num(order, "buyerId", -1), "2", "trade", "price", "卖家修改了订单价格",
                "订单 " + order.get("id") + " 新价格 ¥" + order.get("amount"));
        return null;
    }

    private Object sellerEvaluateInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user, c.need("orderId"));
        User buyer = state.users.get(Json.num(order, "buyerId", -1));
        return Json.obj("buyerName", buyer == null ? "" : buyer.nickname, "buyerPic", buyer == null ? "" : buyer.headIcon,
                "list", STAR_WORDS);
    }

    private Object sellerEvaluate(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user, c.need("orderId"));
        if (!FINISHED.equals(order.get("status")) || Boolean.TRUE.equals(order.get("sellerEvaluated"))) {
            throw new ApiError("ORDER_EVAL_ERROR", "订单当前不能评价");
        }
        int star = c.integer("buyerStar", 0);
        if (star < 1 || star > 5) {
            throw ApiError.invalid("请给买家打分");
        }
        order.put("sellerEvaluated", true);
        order.put("buyerStar", star);
        order.put("sellerComment", c.str("description", ""));
        return null;
    }

    /** Evaluations of the caller's shop's products, newest first. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> shopEvaluations(User user) {
        String shopId = state.shopOfUser.get(user.id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : state.products.values()) {
            if (shopId != null && shopId.equals(Json.str(p, "shopId")) && p.get("evaluations") != null) {
                out.addAll((List<Map<String, Object>>) p.get("evaluations"));
            }
        }
        out.sort((a, b) -> Long.compare(Json.num(b, "sortTime", 0), Json.num(a, "sortTime", 0)));
        return out;
    }

    private Object replyList(Call c) {
        User user = c.requireUser();
        String replyStatus = c.str("replyStatus", "");
        int level = c.integer("level", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : shopEvaluations(user)) {
            long star = Json.num(e, "star", 5);
            boolean levelOk = level == 0 || level == 1 && star >= 4 || level == 2 && star == 3 || level == 3 && star <= 2;
            if (levelOk && (replyStatus.isEmpty() || "-1".equals(replyStatus) || replyStatus.equals(Json.str(e, "replyStatus")))) {
                out.add(e);
            }
        }
        Map<String, Object> page = c.page(out);
        page.put("timeDayRemark", "");
        page.put("unusualOrderCount", "0");
        return page;
    }

    private Object reply(Call c) {
        User user = c.requireUser();
        String subId = c.need("subOrderId");
        String content = c.need("content");
        for (Map<String, Object> e : shopEvaluations(user)) {
            if (subId.equals(Json.str(e, "subOrderId"))) {
                if (Json.num(e, "replyStatus", 0) == 1) {
                    throw new ApiError("reply_exist", "已回复过该评价");
                }
                e.put("replyStatus", 1);
                e.put("replyContent", content);
                return null;
            }
        }
        throw ApiError.notFound("评价不存在");
    }

    /** The seller's money: trading (paid, not yet received) and waiting (received, not yet settled). */
    private List<Map<String, Object>> settleRows(User user, String type) {
        String shopId = state.shopOfUser.get(user.id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : state.orders.values()) {
            if (shopId == null || !shopId.equals(Json.str(order, "shopId")) || !Boolean.TRUE.equals(order.get("paid"))
                    || Boolean.TRUE.equals(order.get("refunded"))) {
                continue;
            }
            String rowType = FINISHED.equals(order.get("status")) ? "2" : "1";
            if (type == null || type.isEmpty() || "0".equals(type) || type.equals(rowType)) {
                out.add(Json.obj("prodName", order.get("title"), "bizOrderId", order.get("id"), "finalPrice", order.get("amount"),
                        "finishTime", time(order, "finishTime"), "type", rowType));
            }
        }
        return out;
    }

    private Object settleSum(Call c) {
        User user = c.requireUser();
        BigDecimal trading = BigDecimal.ZERO;
        BigDecimal waiting = BigDecimal.ZERO;
        for (Map<String, Object> row : settleRows(user, null)) {
            BigDecimal amount = new BigDecimal(Json.str(row, "finalPrice"));
            if ("1".equals(row.get("type"))) {
                trading = trading.add(amount);
            } else {
                waiting = waiting.add(amount);
            }
        }
        return Json.obj("tradeing", trading.setScale(2).toPlainString(), "waitFrozen", waiting.setScale(2).toPlainString(),
                "waitAccount", "0.00", "waitFrozenTime", "7", "authStatus", "0");
    }

    private Object settleList(Call c) {
        return c.page(settleRows(c.requireUser(), c.str("type"))).get("list");
    }

    // ---- foreign-trade deals ------------------------------------------------------------------

    /** Trade statuses: 1 drawn up (seller to send), -1 sent (buyer to confirm), 4 confirmed (money to settle), 5 finished. */
    public static final int T_DRAWN = 1;
    public static final int T_SENT = -1;
    public static final int T_CONFIRMED = 4;
    public static final int T_FINISHED = 5;
    /** Sellers signed up for foreign-trade deals. */
    public final java.util.Set<Long> tradeSellers = new java.util.HashSet<>();

    /** The trade bills: the sellers' bills (StoreHandler.bills, one store with 开单) that name the customer's mobile. */
    private List<Map<String, Object>> tradeBills() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Map<String, Object>> bills : dispatcher.handler(StoreHandler.class).bills.values()) {
            for (Map<String, Object> bill : bills) {
                if (bill.get("mobile") != null && !Json.str(bill, "mobile").isEmpty()) {
                    out.add(bill);
                }
            }
        }
        return out;
    }

    /** The trade bill of that number, or null. */
    public Map<String, Object> tradeBill(String billNo) {
        for (Map<String, Object> bill : tradeBills()) {
            if (Json.str(bill, "billNo").equals(billNo)) {
                return bill;
            }
        }
        return null;
    }

    /** How many pieces the bill's goods lines hold. */
    @SuppressWarnings("unchecked")
    private static String pieces(Map<String, Object> bill) {
        BigDecimal n = BigDecimal.ZERO;
        for (Map<String, Object> line : (List<Map<String, Object>>) bill.getOrDefault("goods", new ArrayList<>())) {
            n = n.add(new BigDecimal(Json.str(line, "num")));
        }
        return n.toPlainString();
    }

    @SuppressWarnings("unchecked")
    private static List<String> pics(Map<String, Object> bill, String key) {
        return (List<String>) bill.computeIfAbsent(key, k -> new ArrayList<String>());
    }

    private Object tradeSignUp(Call c) {
        tradeSellers.add(c.requireUser().id);
        return true;
    }

    /** The caller's trade bill of the number in the key: one the caller drew up, or one sent to the caller's mobile. */
    private Map<String, Object> tradeBill(Call c, User user, String key) {
        String no = c.need(key);
        for (Map<String, Object> bill : tradeBills()) {
            boolean seller = sellerOf(bill) == user.id;
            boolean buyer = user.mobile.equals(Json.str(bill, "mobile")) && tradeStatus(bill) != T_DRAWN;
            if (no.equals(Json.str(bill, "billNo")) && (seller || buyer)) {
                return bill;
            }
        }
        throw ApiError.notFound("单据不存在");
    }

    private static int tradeStatus(Map<String, Object> bill) {
        return (int) Json.num(bill, "status", T_DRAWN);
    }

    private static long sellerOf(Map<String, Object> bill) {
        return Json.num(bill, "sellerId", -1);
    }

    /** The seller's trade bills (vos), or the customer's: those sent to his mobile (billList), each with its seller's shop. */
    private Object tradeList(Call c, boolean seller) {
        User user = c.requireUser();
        int status = c.integer("status", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> bill : tradeBills()) {
            boolean mine = seller ? sellerOf(bill) == user.id
                    : user.mobile.equals(Json.str(bill, "mobile")) && tradeStatus(bill) != T_DRAWN;
            int st = tradeStatus(bill);
            boolean inStatus = status == 0 || st == status || status == 1 && st == T_SENT;
            if (!mine || !inStatus) {
                continue;
            }
            if (seller) {
                rows.add(Json.obj("customerName", bill.get("customerName"), "num", pieces(bill),
                        "totalOrder", Double.parseDouble(Json.str(bill, "amount")), "saleOrderStatus", st,
                        "id", bill.get("billId"), "externalBillNo", bill.get("externalBillNo"), "billTime", bill.get("createTime"),
                        "saleOrderNo", bill.get("billNo")));
            } else {
                Map<String, Object> shop = state.shop(state.shopOfUser.get(sellerOf(bill)));
                rows.add(Json.obj("billId", bill.get("billId"), "billNo", bill.get("billNo"), "customerName", bill.get("customerName"),
                        "goodsTotalNum", pieces(bill), "totalOrder", Json.str(bill, "amount"), "payStatus", bill.get("payStatus"),
                        "saleOrderStatus", st, "externalBillNo", bill.get("externalBillNo"), "createTime", bill.get("createTime"),
                        "shopName", shop == null ? "" : shop.get("name")));
            }
        }
        int from = Math.min(rows.size(), (c.pageNo() - 1) * c.pageSize());
        List<Map<String, Object>> page = rows.subList(from, Math.min(rows.size(), from + c.pageSize()));
        return Json.obj("vos", seller ? page : new ArrayList<>(), "billList", seller ? new ArrayList<>() : page);
    }

    private Object tradeDelete(Call c) {
        User user = c.requireUser();
        Map<String, Object> bill = tradeBill(c, user, "saleOrderNo");
        if (sellerOf(bill) != user.id || tradeStatus(bill) != T_DRAWN) {
            throw new ApiError("order_status_had_changed", "已发送的单据不能删除");
        }
        dispatcher.handler(StoreHandler.class).bills.get(user.id).remove(bill);
        return null;
    }

    private Object tradeSend(Call c) {
        User user = c.requireUser();
        Map<String, Object> bill = tradeBill(c, user, "saleOrderNo");
        String mobile = c.str("mobile", "").trim();
        if (sellerOf(bill) != user.id || tradeStatus(bill) != T_DRAWN) {
            throw new ApiError("order_status_had_changed", "单据状态已变更");
        }
        if (mobile.isEmpty()) {
            throw ApiError.invalid("请填写客户手机号");
        }
        bill.put("mobile", mobile);
        bill.put("status", T_SENT);
        User buyer = state.userByMobile(mobile);
        if (buyer != null) {
            state.addMessage(buyer.id, "2", "trade", "foreign", "您有新的外贸单据", "单据 " + bill.get("billNo") + " 待确认");
        }
        // 1: sent to the account of that mobile; 0: no account has that mobile
        return Json.obj("result", buyer != null ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    private Object tradeDetail(Call c) {
        User user = c.requireUser();
        Map<String, Object> bill = tradeBill(c, user, "billNo");
        User seller = state.users.get(sellerOf(bill));
        User buyer = state.userByMobile(Json.str(bill, "mobile"));
        // the bill itself, drawn as its preview draws it
        String pic = dispatcher.handler(StoreHandler.class).drawBill(seller, state.shop(state.shopOfUser.get(seller.id)), bill);
        return Json.obj("billNo", bill.get("billNo"), "externalBillNo", bill.get("externalBillNo"), "createTime", bill.get("createTime"),
                "mobile", bill.get("mobile"), "saleOrderStatus", tradeStatus(bill), "sellerAccId", seller == null ? "" : seller.accid(),
                "buyerAccId", buyer == null ? "" : buyer.accid(), "sellerRemark", Json.str(bill, "sellerRemark"),
                "buyerRemark", Json.str(bill, "buyerRemark"), "pdfPicUrl", Json.list(state.objectUrl(pic + ".png")),
                "sellerPic", pics(bill, "sellerPic"), "buyerPic", pics(bill, "buyerPic"));
    }

    private Object tradeConfirm(Call c) {
        User user = c.requireUser();
        Map<String, Object> bill = tradeBill(c, user, "billNo");
        if (!user.mobile.equals(Json.str(bill, "mobile")) || tradeStatus(bill) != T_SENT) {
            throw new ApiError("order_status_had_changed", "单据状态已变更");
        }
        bill.put("status", T_CONFIRMED);
        return null;
    }

    private Object tradeFinish(Call c) {
        User user = c.requireUser();
        Map<String, Object> bill = tradeBill(c, user, "billNo");
        if (sellerOf(bill) != user.id || tradeStatus(bill) != T_CONFIRMED) {
            throw new ApiError("order_status_had_changed", "买家确认后才能完成单据");
        }
        bill.put("status", T_FINISHED);
        return null;
    }

    /** Pictures of documents (payment or shipment vouchers) and a remark: info is {pics, remarks}. */
    @SuppressWarnings("unchecked")
    private Object tradeDocument(Call c) {
        User user = c.requireUser();
        Map<String, Object> bill = tradeBill(c, user, "billNo");
        boolean seller = sellerOf(bill) == user.id;
        com.google.gson.JsonObject info = c.obj("info");
        List<String> pics = pics(bill, seller ? "sellerPic" : "buyerPic");
        if (info != null) {
            for (String key : info.keySet()) {
                com.google.gson.JsonElement e = info.get(key);
                if (e.isJsonArray()) {
                    // the app sends the side's whole list (those it holds, then the new ones)
                    pics.clear();
                    for (com.google.gson.JsonElement pic : e.getAsJsonArray()) {
                        pics.add(pic.getAsString());
                    }
                } else if (e.isJsonPrimitive()) {
                    bill.put(seller ? "sellerRemark" : "buyerRemark", e.getAsString());
                }
            }
        }
        return null;
    }
}
