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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    /** Pay types offered (YCBPay codes: 1 Alipay, 2 WeChat mini-program). */
    static final String[][] PAY_WAYS = {{"1", "支付宝"}, {"2", "微信支付"}};

    private State state;

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        d.on("mtop.deal.common.orderList", this::orderList);
        d.on("mtop.deal.common.orderStatusCount", this::statusCount);
        d.on("mtop.deal.common.getMyOrderInfo", this::detail);
        d.on("mtop.deal.common.closeOrder", this::close);
        d.on("mtop.deal.buyer.noticeSeller", this::urge);
        d.on("mtop.deal.buyer.confirmReceipt", this::confirmReceipt);
        d.on("mtop.deal.confirmReceipt", this::confirmReceipt);
        d.on("mtop.deal.seller.orderDelivery", this::deliver);
        d.on("mtop.deal.seller.updateOrderRemark", this::remark);
        d.on("mtop.account.payWays", this::payWays);
        d.on("mtop.payment.orderSign", this::paySign);
        d.on("mtop.payment.pc.payCompletion", this::payCompletion);
        d.on("mtop.buyer.points.tradePoints", this::tradePoints);
        d.on("mtop.deal.seller.refundAndClose", this::refundAndClose);
        d.on("mtop.deal.seller.refundManul", this::refundManual);
        d.on("mtop.deal.seller.getConfirmOrder", this::confirmOrderInit);
        d.on("mtop.deal.seller.mdfConfirmOrder", this::changePrice);
        d.on("mtop.deal.seller.getOrderDelivery", this::deliveryInit);
        d.on("mtop.deal.seller.modifyOrderLogistics", this::modifyLogistics);
        d.on("mtop.deal.seller.autoDiscern", this::autoDiscern);
        d.on("mtop.deal.seller.logisticsCompanyList", this::companyList);
        d.on("mtop.deal.seller.saveUserLogistics", this::saveCompany);
        d.on("mtop.deal.seller.deleteCustomLogistics", this::deleteCompany);
        d.on("mtop.deal.common.getLogisticsInfo", this::logisticsInfo);
        d.on("mtop.im.om.order.list", this::chatOrders);
        d.on("mtop.account.waitsettle.sum", this::waitSettleSum);
        d.on("mtop.account.waitsettle.list", this::waitSettleList);
        d.on("mtop.deal.buyer.refundInit", this::refundInit);
        d.on("mtop.deal.buyer.addRefund", this::addRefund);
        d.on("mtop.deal.buyer.changeRefund", this::changeRefund);
        d.on("mtop.deal.common.refundInfo", this::refundInfo);
        d.on("mtop.deal.common.refundOperation", this::refundOperation);
        d.on("mtop.deal.buyer.fillLogisticsInfo", this::fillRefundLogistics);
        d.on("mtop.deal.common.getRefundLogisticsInfo", this::refundLogistics);
        d.on("mtop.deal.refund.operationRecord.get", this::refundRecords);
        d.on("mtop.deal.buyer.buyerInitOrderComment", this::buyerReviewInit);
        d.on("mtop.deal.buyer.buyerAddOrderComment", this::buyerReview);
        d.on("mtop.deal.seller.sellerInitOrderComment", this::sellerReviewInit);
        d.on("mtop.deal.seller.sellerAddOrderComment", this::sellerReview);
        d.on("mtop.deal.seller.replyList", this::replyList);
        d.on("mtop.deal.seller.replyEval", this::reply);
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
            BigDecimal price = new BigDecimal(Json.str(sku, "price"));
            BigDecimal sum = price.multiply(BigDecimal.valueOf(quantity)).setScale(2);
            total = total.add(sum);
            title = title == null ? Json.str(product, "name") : title;
            items.add(Json.obj("subBizOrderId", String.valueOf(state.nextId()), "prodId", product.get("id"),
                    "prodName", product.get("name"), "prodPic", product.get("pic"), "skuId", sku.get("skuId"),
                    "skuInfo", sku.get("spec"), "price", price.toPlainString(), "quantity", quantity,
                    "originQuantity", quantity, "finalPrice", sum.toPlainString(), "unit", product.get("prodUnit")));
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

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("items");
    }

    private static boolean evaluated(Map<String, Object> order, boolean seller) {
        return Boolean.TRUE.equals(order.get(seller ? "sellerEvaluated" : "buyerEvaluated"));
    }

    private List<Map<String, Object>> buttons(Map<String, Object> order, boolean seller) {
        String status = Json.str(order, "status");
        List<Map<String, Object>> out = new ArrayList<>();
        if (seller) {
            if (WAIT_CONFIRM.equals(status)) {
                out.add(button("关闭订单", "closeOrder1", 1));
                out.add(button("确认订单", "confirmOrder1", 2));
            } else if (WAIT_PAY.equals(status)) {
                out.add(button("关闭订单", "closeOrder1", 1));
                out.add(button("修改价格", "modifyPrice1", 2));
            } else if (WAIT_SEND.equals(status)) {
                out.add(button("退款并关闭", "refundAndClose1", 1));
                out.add(button("发货", "delivery1", 2));
            } else if (REFUNDING.equals(status)) {
                out.add(button("处理退款", "handleRefund1", 2));
            } else if (WAIT_RECEIVE.equals(status)) {
                out.add(button("查看物流", "showLogistics1", 1));
            } else if (FINISHED.equals(status)) {
                out.add(evaluated(order, true) ? button("已评价", "evaluated1", 1) : button("评价", "evaluate1", 2));
            }
            return out;
        }
        if (WAIT_PAY.equals(status)) {
            out.add(button("取消订单", "closeOrder2", 1));
            out.add(button("去付款", "payOrder2", 2));
        } else if (WAIT_CONFIRM.equals(status)) {
            out.add(button("取消订单", "closeOrder2", 1));
        } else if (WAIT_SEND.equals(status)) {
            out.add(button("申请退款", "refund2", 1));
            out.add(button("提醒发货", "urgeSller2", 1));
        } else if (REFUNDING.equals(status)) {
            out.add(button("退款详情", "refunding2", 2));
        } else if (WAIT_RECEIVE.equals(status)) {
            out.add(button("申请退款", "refund2", 1));
            out.add(button("查看物流", "showLogistics2", 1));
            out.add(button("确认收货", "confirmReceipt2", 2));
        } else if (FINISHED.equals(status)) {
            out.add(evaluated(order, false) ? button("已评价", "evaluated2", 1) : button("评价", "evaluate2", 2));
        }
        return out;
    }

    /** A line as the app's ProductBean: order status and its refund, if one is open on it. */
    private Map<String, Object> line(Map<String, Object> order, Map<String, Object> item) {
        Map<String, Object> out = new LinkedHashMap<>(item);
        out.put("status", Integer.parseInt(Json.str(order, "status")));
        out.put("mainPayStatus", Boolean.TRUE.equals(order.get("paid")) ? 3 : 1);
        Map<String, Object> refund = openRefundOf(order);
        boolean inRefund = refund != null && strings(refund, "subBizOrderIds").contains(Json.str(item, "subBizOrderId"));
        out.put("refundable", inRefund || !paidAndOpen(order) ? 0 : 1);
        out.put("refundStatus", 0);
        if (inRefund) {
            out.put("refundId", refund.get("id"));
            out.put("refundStatus", refund.get("status"));
        }
        out.put("storage", Json.obj("showMore", 0, "status", inRefund ? "退款中" : ""));
        out.put("statusDesc", STATUS_NAMES[Integer.parseInt(Json.str(order, "status"))]);
        return out;
    }

    private Map<String, Object> listItem(Call c, Map<String, Object> order) {
        boolean seller = isSeller(c);
        Map<String, Object> shop = c.state().shop(Json.str(order, "shopId"));
        User buyer = c.state().users.get(Json.num(order, "buyerId", -1));
        String status = Json.str(order, "status");
        long count = 0;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> item : items(order)) {
            count += Json.num(item, "quantity", 0);
            lines.add(line(order, item));
        }
        Map<String, Object> refund = openRefundOf(order);
        Map<String, Object> out = Json.obj("bizOrderId", order.get("id"), "status", Integer.parseInt(status),
                "statusV", STATUS_NAMES[Integer.parseInt(status)],
                "entityId", seller ? (buyer == null ? "" : String.valueOf(buyer.id)) : order.get("shopId"),
                "entityName", seller ? (buyer == null ? "" : buyer.nickname) : (shop == null ? "" : shop.get("name")),
                "entityUrl", seller ? "" : Catalog.shopLink(Json.str(order, "shopId")),
                "finalPrice", order.get("amount"), "orderFee", order.get("amount"), "transFee", order.get("transFee"),
                "prodCount", count, "createTime", time(order, "createTime"), "isConfirm", 0, "lateStatus", -1,
                "buttons", buttons(order, seller), "subBizOrders", lines,
                "storage", Json.obj("showMore", lines.size() > 3 ? 1 : 0, "status", ""));
        if (refund != null) {
            out.put("refundId", refund.get("id"));
            out.put("refundStatusDesc", REFUND_NAMES.getOrDefault(Json.num(refund, "status", 0), ""));
            out.put("refundApplyType", refund.get("applyType"));
            out.put("refundProdFee", refund.get("prodFee"));
            out.put("refundPostFee", refund.get("postFee"));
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
        String status = Json.str(order, "status");
        String name = STATUS_NAMES[Integer.parseInt(status)];
        item.put("status", status);
        item.put("downButtons", buttons(order, seller));
        item.put("upButtons", new ArrayList<>());
        item.put("statusDesc", Json.obj("pic", "", "desc1", name, "desc2", statusHint(order)));
        // steps: placed, paid, shipped, received
        String[] steps = {"提交订单", "付款成功", "卖家发货", "确认收货"};
        List<Map<String, Object>> hubs = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            hubs.add(Json.obj("seq", i + 1, "value", steps[i]));
        }
        int reached = FINISHED.equals(status) ? 4 : WAIT_RECEIVE.equals(status) ? 3
                : Boolean.TRUE.equals(order.get("paid")) ? 2 : 1;
        item.put("statusHubs", hubs);
        item.put("statusSta", reached);
        item.put("consignee", order.get("consignee"));
        item.put("consigneePhone", order.get("consigneePhone"));
        item.put("address", order.get("address"));
        item.put("buyerWords", order.get("memo"));
        item.put("remark", seller ? Json.str(order, "sellerRemark") : order.get("memo"));
        item.put("price", order.get("goodsAmount") == null ? order.get("amount") : order.get("goodsAmount"));
        item.put("discount", text(order, "discount").isEmpty() ? "0.00" : order.get("discount"));
        item.put("promotionFee", "0.00");
        item.put("payTime", time(order, "payTime"));
        item.put("deliveryTime", time(order, "deliveryTime"));
        item.put("finishTime", time(order, "finishTime"));
        item.put("confirmTime", time(order, "finishTime"));
        Map<String, Object> other = seller ? Json.obj() : c.state().shop(Json.str(order, "shopId"));
        User buyer = c.state().users.get(Json.num(order, "buyerId", -1));
        item.put("buttonCall", seller ? (buyer == null ? "" : buyer.mobile) : Json.str(other, "phone"));
        item.put("buttonComplaint", "4000000000");
        return item;
    }

    private static String statusHint(Map<String, Object> order) {
        switch (Json.str(order, "status")) {
            case WAIT_PAY:
                return "请尽快付款";
            case WAIT_SEND:
                return "等待卖家发货";
            case WAIT_RECEIVE:
                return "卖家已发货，请注意查收";
            case REFUNDING:
                return "退款处理中";
            case FINISHED:
                return "交易已完成";
            case CLOSED:
                return Json.str(order, "closeReason");
            default:
                return "";
        }
    }

    // ---- changing ---------------------------------------------------------------------------

    private Object close(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        String status = Json.str(order, "status");
        if (!WAIT_PAY.equals(status) && !WAIT_CONFIRM.equals(status)) {
            throw new ApiError("order_status_had_changed", "订单状态已变更，不能关闭");
        }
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
        Map<String, Object> refund = openRefundOf(order);
        String status = refund == null ? Json.str(order, "status") : Json.str(order, "statusBeforeRefund");
        if (!WAIT_SEND.equals(status) || Boolean.TRUE.equals(order.get("paid")) == false) {
            throw new ApiError("order_status_had_changed", "订单状态已变更");
        }
        if (refund != null) {
            // shipping closes a pending refund request
            closeRefund(order, refund, "卖家已发货，退款申请关闭");
        }
        order.put("status", WAIT_RECEIVE);
        order.put("deliveryTime", System.currentTimeMillis());
        order.put("logistics", shipment(c));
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

    private static String text(Map<String, Object> map, String key) {
        String s = Json.str(map, key);
        return s == null ? "" : s;
    }

    private static Map<String, Object> shipment(Call c) {
        String documents = c.str("shippingdocuments", "");
        List<String> docs = new ArrayList<>();
        for (String d : documents.split(",")) {
            if (!d.trim().isEmpty()) {
                docs.add(d.trim());
            }
        }
        return Json.obj("type", c.str("deliveryType", "2"), "companyId", c.str("companyId", "-1"),
                "company", c.str("companyName", ""), "no", c.str("logisticsNum", ""), "documents", docs);
    }

    private Map<String, Object> sellerOrder(Call c, User user) {
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        if (!Json.str(order, "shopId").equals(c.state().shopOfUser.get(user.id))) {
            throw ApiError.notFound("订单不存在");
        }
        return order;
    }

    private Object tradePoints(Call c) {
        User user = c.requireUser();
        long points = 0;
        for (String id : c.need("orderId").split(",")) {
            Map<String, Object> order = order(c, user, id.trim());
            if (Boolean.TRUE.equals(order.get("paid"))) {
                points += new BigDecimal(Json.str(order, "amount")).longValue();
            }
        }
        return Json.obj("points", points > 0 ? "本次交易获得 " + points + " 积分" : "");
    }

    /** The seller refunds a paid, unshipped order in full and closes it. */
    private Object refundAndClose(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user);
        Map<String, Object> refund = openRefundOf(order);
        String status = refund == null ? Json.str(order, "status") : Json.str(order, "statusBeforeRefund");
        if (!WAIT_SEND.equals(status)) {
            throw new ApiError("order_status_had_changed", "只有待发货的订单可以退款并关闭");
        }
        if (refund != null) {
            closeRefund(order, refund, "卖家已退款并关闭订单");
        }
        order.put("refundedAmount", order.get("amount"));
        order.put("status", CLOSED);
        order.put("closeReason", c.str("reason", "卖家退款并关闭订单"));
        return null;
    }

    /** The seller agrees the open refund request by hand: the requested money goes back at once. */
    private Object refundManual(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user);
        Map<String, Object> refund = openRefundOf(order);
        if (refund == null) {
            throw new ApiError("refund_not_exist", "没有待处理的退款");
        }
        finishRefund(order, refund, "卖家手动退款");
        return null;
    }

    // ---- price changes (before the buyer pays) ------------------------------------------------

    private Object confirmOrderInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user);
        Map<String, List<Map<String, Object>>> byProduct = new LinkedHashMap<>();
        Map<String, Map<String, Object>> products = new LinkedHashMap<>();
        for (Map<String, Object> item : items(order)) {
            String prodId = Json.str(item, "prodId");
            products.putIfAbsent(prodId, Json.obj("prodName", item.get("prodName"), "prodPic", item.get("prodPic")));
            byProduct.computeIfAbsent(prodId, k -> new ArrayList<>()).add(Json.obj(
                    "subBizOrderId", item.get("subBizOrderId"), "skuInfo", item.get("skuInfo"),
                    "price", item.get("price"), "finalPrice", unitPrice(item), "promotionFee", "0.00",
                    "promotionFee4Calc", "0.00", "quantity", item.get("quantity"), "originQuantity", item.get("originQuantity")));
        }
        List<Map<String, Object>> subs = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : products.entrySet()) {
            e.getValue().put("skus", byProduct.get(e.getKey()));
            subs.add(e.getValue());
        }
        return Json.obj("bizOrderId", order.get("id"), "price", goodsAmount(order).toPlainString(), "promotionFee", "0.00",
                "transFee", order.get("transFee"), "transFeeBuyerPay", Json.num(order, "transFeeBuyerPay", 1),
                "subBizOrders", subs);
    }

    private static String unitPrice(Map<String, Object> item) {
        return new BigDecimal(Json.str(item, "finalPrice"))
                .divide(BigDecimal.valueOf(Math.max(1, Json.num(item, "quantity", 1))), 2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal goodsAmount(Map<String, Object> order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> item : items(order)) {
            sum = sum.add(new BigDecimal(Json.str(item, "finalPrice")));
        }
        return sum.setScale(2);
    }

    /**
     * New unit prices (in cents) and quantities of the lines, and the freight (cents) the buyer
     * pays, before payment. Prices and quantities must be above zero and a quantity may not
     * exceed what was ordered; the order total is worked out again from them.
     */
    private Object changePrice(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user);
        String status = Json.str(order, "status");
        if (!WAIT_PAY.equals(status) && !WAIT_CONFIRM.equals(status)) {
            throw new ApiError("order_status_had_changed", "订单已付款，不能修改价格");
        }
        long transFee = c.num("transFee", 0);
        if (transFee < 0) {
            throw ApiError.invalid("运费不能小于0");
        }
        boolean buyerPays = c.integer("transFeeBuyerPay", 1) == 1;
        com.google.gson.JsonArray prods = c.data().getAsJsonArray("orderProd");
        Map<String, long[]> changes = new HashMap<>();
        if (prods != null) {
            for (com.google.gson.JsonElement e : prods) {
                com.google.gson.JsonObject o = e.getAsJsonObject();
                long price = o.get("newPrice").getAsLong();
                long quantity = o.get("quantity").getAsLong();
                if (price <= 0) {
                    throw ApiError.invalid("产品单价必须大于0");
                }
                if (quantity <= 0) {
                    throw ApiError.invalid("产品数量必须大于0");
                }
                changes.put(o.get("subBizOrderId").getAsString(), new long[]{price, quantity});
            }
        }
        for (Map<String, Object> item : items(order)) {
            long[] change = changes.get(Json.str(item, "subBizOrderId"));
            if (change != null && change[1] > Json.num(item, "originQuantity", 0)) {
                throw ApiError.invalid("产品数量不能超过下单数量");
            }
        }
        for (Map<String, Object> item : items(order)) {
            long[] change = changes.get(Json.str(item, "subBizOrderId"));
            if (change != null) {
                item.put("quantity", change[1]);
                item.put("finalPrice", BigDecimal.valueOf(change[0] * change[1], 2).toPlainString());
            }
        }
        BigDecimal freight = buyerPays ? BigDecimal.valueOf(transFee, 2) : BigDecimal.ZERO.setScale(2);
        BigDecimal goods = goodsAmount(order);
        BigDecimal origin = BigDecimal.ZERO;
        for (Map<String, Object> item : items(order)) {
            origin = origin.add(new BigDecimal(Json.str(item, "price")).multiply(BigDecimal.valueOf(Json.num(item, "originQuantity", 0))));
        }
        order.put("transFee", freight.toPlainString());
        order.put("transFeeBuyerPay", buyerPays ? 1 : 0);
        order.put("goodsAmount", goods.toPlainString());
        order.put("discount", goods.subtract(origin).setScale(2).toPlainString());
        order.put("amount", goods.add(freight).toPlainString());
        order.put("status", WAIT_PAY);
        c.state().addMessage(Json.num(order, "buyerId", -1), "2", "trade", "price", "卖家修改了订单价格",
                "订单 " + order.get("id") + " 的应付金额为 " + order.get("amount"));
        return null;
    }

    // ---- shipping ---------------------------------------------------------------------------

    /** Logistics companies the seller can pick: {comId, logisticsCompany, code}; autoDiscern reads a tracking number's prefix. */
    static final Object[][] COMPANIES = {{1, "顺丰速运", "SF"}, {2, "中通快递", "ZT"}, {3, "圆通速递", "YT"},
            {4, "申通快递", "ST"}, {5, "韵达快递", "YD"}, {6, "京东物流", "JD"}, {7, "邮政EMS", "E"}};
    /** Companies a seller added by name: user id to {rid, comId, logisticsCompany}. */
    final Map<Long, List<Map<String, Object>>> customCompanies = new HashMap<>();

    private Object deliveryInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user);
        long count = 0;
        for (Map<String, Object> item : items(order)) {
            count += Json.num(item, "quantity", 0);
        }
        return Json.obj("bizOrderId", order.get("id"), "orderPic", items(order).get(0).get("prodPic"),
                "productCount", count, "consignee", order.get("consignee"), "consigneePhone", order.get("consigneePhone"),
                "address", order.get("address"), "upload", 0, "hasRefund", openRefundOf(order) == null ? "0" : "1");
    }

    private Object modifyLogistics(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = sellerOrder(c, user);
        if (!WAIT_RECEIVE.equals(order.get("status"))) {
            throw new ApiError("order_status_had_changed", "只有已发货的订单可以修改物流");
        }
        order.put("logistics", shipment(c));
        return null;
    }

    private Object autoDiscern(Call c) {
        c.requireUser();
        String no = c.need("logisticsNo").trim().toUpperCase();
        for (Object[] company : COMPANIES) {
            if (no.startsWith((String) company[2]) && no.length() > ((String) company[2]).length()) {
                return Json.obj("comId", company[0], "logisticsCompany", company[1]);
            }
        }
        throw new ApiError("logistics_not_found", "未识别到物流公司，请手动选择");
    }

    private List<Map<String, Object>> customOf(User user) {
        return customCompanies.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    private Object companyList(Call c) {
        User user = c.requireUser();
        String name = c.str("comName", "").trim();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object[] company : COMPANIES) {
            if (name.isEmpty() || ((String) company[1]).contains(name)) {
                all.add(Json.obj("comId", company[0], "logisticsCompany", company[1]));
            }
        }
        List<Map<String, Object>> custom = new ArrayList<>();
        for (Map<String, Object> company : customOf(user)) {
            if (name.isEmpty() || Json.str(company, "logisticsCompany").contains(name)) {
                custom.add(company);
            }
        }
        List<Map<String, Object>> common = new ArrayList<>();
        for (Map<String, Object> order : c.state().orders.values()) {
            Object logistics = order.get("logistics");
            if (logistics instanceof Map && Json.str(order, "shopId").equals(c.state().shopOfUser.get(user.id))) {
                String id = Json.str((Map<String, Object>) logistics, "companyId");
                for (Map<String, Object> company : all) {
                    if (Json.str(company, "comId").equals(id) && !common.contains(company)) {
                        common.add(company);
                    }
                }
            }
        }
        int pageNo = c.pageNo();
        return Json.obj("commonUseList", pageNo > 1 ? new ArrayList<>() : common,
                "customComList", pageNo > 1 ? new ArrayList<>() : custom, "comList", pageNo > 1 ? new ArrayList<>() : all);
    }

    private Object saveCompany(Call c) {
        User user = c.requireUser();
        String name = c.need("comName").trim();
        List<Map<String, Object>> custom = customOf(user);
        if (custom.size() >= 10) {
            throw new ApiError("custom_logistics_limit", "自定义物流公司最多可保存10个");
        }
        for (Map<String, Object> company : custom) {
            if (name.equals(company.get("logisticsCompany"))) {
                throw new ApiError("custom_logistics_exist", "该物流公司已存在");
            }
        }
        long rid = c.state().nextId();
        custom.add(Json.obj("rid", rid, "comId", -1, "logisticsCompany", name));
        return null;
    }

    private Object deleteCompany(Call c) {
        User user = c.requireUser();
        String rid = c.need("rid");
        if (!customOf(user).removeIf(company -> Json.str(company, "rid").equals(rid))) {
            throw ApiError.notFound("物流公司不存在");
        }
        return null;
    }

    /** The order's shipment and its tracking events, newest first, from what happened to the order. */
    @SuppressWarnings("unchecked")
    private Object logisticsInfo(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        Map<String, Object> logistics = (Map<String, Object>) order.get("logistics");
        if (logistics == null) {
            throw new ApiError("order_not_delivery", "订单尚未发货");
        }
        List<Map<String, Object>> events = new ArrayList<>();
        if (Json.num(order, "finishTime", 0) > 0) {
            events.add(Json.obj("context", "已签收，签收人：" + order.get("consignee"), "ftime", time(order, "finishTime")));
        }
        events.add(Json.obj("context", "【" + logistics.get("company") + "】已揽收，运单号 " + logistics.get("no"),
                "ftime", time(order, "deliveryTime")));
        long count = 0;
        for (Map<String, Object> item : items(order)) {
            count += Json.num(item, "quantity", 0);
        }
        Map<String, Object> shop = c.state().shop(Json.str(order, "shopId"));
        return Json.obj("bizOrderId", order.get("id"), "orderPic", items(order).get(0).get("prodPic"),
                "productCount", count, "deliveryType", logistics.get("type"), "logisticsCompany", logistics.get("company"),
                "logisticsNum", logistics.get("no"), "deliveryTime", time(order, "deliveryTime"),
                "shippingdocuments", logistics.get("documents"), "buttonUid", "", "buttonCall", Json.str(shop, "phone"),
                "logisticsInfo", events);
    }

    // ---- orders with one chat partner, money waiting to be settled ----------------------------

    private Object chatOrders(Call c) {
        User user = c.requireUser();
        String accid = c.need("accid");
        User partner = null;
        for (User u : c.state().users.values()) {
            if (u.accid().equals(accid)) {
                partner = u;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (partner != null) {
            String myShop = c.state().shopOfUser.get(user.id);
            String theirShop = c.state().shopOfUser.get(partner.id);
            boolean seller = isSeller(c);
            for (Map<String, Object> order : mine(c, user)) {
                long buyerId = Json.num(order, "buyerId", -1);
                String shopId = Json.str(order, "shopId");
                boolean between = seller ? shopId.equals(myShop) && buyerId == partner.id
                        : buyerId == user.id && shopId.equals(theirShop);
                if (between) {
                    out.add(listItem(c, order));
                }
            }
        }
        return c.page(out);
    }

    /** Paid orders of the seller's shop whose money is not yet settled: in trade, or finished and waiting. */
    private List<Map<String, Object>> unsettled(Call c, User user) {
        String shopId = c.state().shopOfUser.get(user.id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : c.state().orders.values()) {
            if (shopId != null && shopId.equals(order.get("shopId")) && Boolean.TRUE.equals(order.get("paid"))
                    && !CLOSED.equals(order.get("status"))) {
                out.add(order);
            }
        }
        return out;
    }

    private static BigDecimal settleAmount(Map<String, Object> order) {
        BigDecimal refunded = new BigDecimal(text(order, "refundedAmount").isEmpty() ? "0" : Json.str(order, "refundedAmount"));
        return new BigDecimal(Json.str(order, "amount")).subtract(refunded);
    }

    private Object waitSettleSum(Call c) {
        User user = c.requireUser();
        BigDecimal trading = BigDecimal.ZERO;
        BigDecimal waiting = BigDecimal.ZERO;
        for (Map<String, Object> order : unsettled(c, user)) {
            if (FINISHED.equals(order.get("status"))) {
                waiting = waiting.add(settleAmount(order));
            } else {
                trading = trading.add(settleAmount(order));
            }
        }
        return Json.obj("trading", trading.setScale(2).toPlainString(), "waitAccount", waiting.setScale(2).toPlainString(),
                "waitFrozen", "0.00", "settledDays", "7", "authStatus", "1");
    }

    private Object waitSettleList(Call c) {
        User user = c.requireUser();
        String type = c.str("type", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : unsettled(c, user)) {
            String kind = FINISHED.equals(order.get("status")) ? "2" : "1";
            if (type.isEmpty() || "0".equals(type) || type.equals(kind)) {
                out.add(Json.obj("bizOrderId", order.get("id"), "prodName", order.get("title"),
                        "finalPrice", settleAmount(order).setScale(2).toPlainString(),
                        "finishTime", FINISHED.equals(order.get("status")) ? time(order, "finishTime") : time(order, "payTime"),
                        "type", kind));
            }
        }
        return c.page(out);
    }

    // ---- refunds and returns ------------------------------------------------------------------

    /** Refund statuses: 1 refund asked, 10 return asked, 13 return agreed (buyer to send), 15 parcel sent back, 16 refused, 2 refunded, 3 closed. */
    static final int R_ASKED = 1;
    static final int R_RETURN_ASKED = 10;
    static final int R_RETURN_AGREED = 13;
    static final int R_RETURN_SENT = 15;
    static final int R_REFUSED = 16;
    static final int R_REFUNDED = 2;
    static final int R_CLOSED = 3;
    static final Map<Long, String> REFUND_NAMES = new HashMap<>();

    static {
        REFUND_NAMES.put((long) R_ASKED, "退款申请中");
        REFUND_NAMES.put((long) R_RETURN_ASKED, "退货申请中");
        REFUND_NAMES.put((long) R_RETURN_AGREED, "待买家退货");
        REFUND_NAMES.put((long) R_RETURN_SENT, "待卖家收货");
        REFUND_NAMES.put((long) R_REFUSED, "卖家已拒绝");
        REFUND_NAMES.put((long) R_REFUNDED, "退款成功");
        REFUND_NAMES.put((long) R_CLOSED, "退款关闭");
    }

    /** Refunds by id: {id, bizOrderId, status, applyType (1 refund only, 2 return and refund), subBizOrderIds, prodFee, postFee, reason, ...}. */
    final Map<String, Map<String, Object>> refundsById = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private static List<String> strings(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v instanceof List ? (List<String>) v : new ArrayList<>();
    }

    private static boolean isOpen(Map<String, Object> refund) {
        long status = Json.num(refund, "status", 0);
        return status != R_REFUNDED && status != R_CLOSED;
    }

    Map<String, Object> openRefundOf(Map<String, Object> order) {
        Object id = order.get("refundId");
        Map<String, Object> refund = id == null ? null : refundsById.get(String.valueOf(id));
        return refund != null && isOpen(refund) ? refund : null;
    }

    /** Paid and not yet finished with: money can be asked back. */
    private boolean paidAndOpen(Map<String, Object> order) {
        String status = Json.str(order, "status");
        return Boolean.TRUE.equals(order.get("paid"))
                && (WAIT_SEND.equals(status) || WAIT_RECEIVE.equals(status) || FINISHED.equals(status));
    }

    private void record(Map<String, Object> refund, String role, String event, Map<String, Object> content) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> records = (List<Map<String, Object>>) refund.computeIfAbsent("records", k -> new ArrayList<>());
        records.add(0, Json.obj("role", role, "optEventDesc", event, "createTime", System.currentTimeMillis(),
                "optContent", content, "tip", "", "showButton", "0"));
    }

    private void closeRefund(Map<String, Object> order, Map<String, Object> refund, String why) {
        refund.put("status", R_CLOSED);
        refund.put("cancelTime", System.currentTimeMillis());
        record(refund, "system", "退款关闭", Json.obj("info", why));
        if (REFUNDING.equals(order.get("status"))) {
            order.put("status", order.get("statusBeforeRefund"));
        }
    }

    /** The asked money goes back; an order whose every line is refunded closes. */
    private void finishRefund(Map<String, Object> order, Map<String, Object> refund, String why) {
        refund.put("status", R_REFUNDED);
        refund.put("finishTime", System.currentTimeMillis());
        record(refund, "seller", "退款成功", Json.obj("info", why, "prodFee", refund.get("prodFee"), "postFee", refund.get("postFee")));
        BigDecimal before = new BigDecimal(text(order, "refundedAmount").isEmpty() ? "0" : Json.str(order, "refundedAmount"));
        BigDecimal money = new BigDecimal(Json.str(refund, "prodFee")).add(new BigDecimal(Json.str(refund, "postFee")));
        order.put("refundedAmount", before.add(money).setScale(2).toPlainString());
        @SuppressWarnings("unchecked")
        List<String> refunded = (List<String>) order.computeIfAbsent("refundedLines", k -> new ArrayList<>());
        refunded.addAll(strings(refund, "subBizOrderIds"));
        boolean all = true;
        for (Map<String, Object> item : items(order)) {
            all &= refunded.contains(Json.str(item, "subBizOrderId"));
        }
        if (all) {
            order.put("status", CLOSED);
            order.put("closeReason", "退款成功，交易关闭");
        } else {
            order.put("status", order.get("statusBeforeRefund"));
        }
        c_message(order, "buyer", "退款成功", "订单 " + order.get("id") + " 退款 " + money.setScale(2) + " 元已退回");
    }

    private void c_message(Map<String, Object> order, String to, String title, String text) {
        long userId = "buyer".equals(to) ? Json.num(order, "buyerId", -1)
                : Json.num(state.shop(Json.str(order, "shopId")), "ownerId", -1);
        state.addMessage(userId, "buyer".equals(to) ? "2" : "1", "trade", "refund", title, text);
    }

    private Map<String, Object> refundOf(Call c, User user) {
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        Map<String, Object> refund = c.has("refundId") ? refundsById.get(c.str("refundId")) : null;
        if (refund == null && order.get("refundId") != null) {
            refund = refundsById.get(String.valueOf(order.get("refundId")));
        }
        if (refund == null || !Json.str(refund, "bizOrderId").equals(Json.str(order, "id"))) {
            throw ApiError.notFound("退款不存在");
        }
        return refund;
    }

    private List<Map<String, Object>> refundableLines(Map<String, Object> order, String only) {
        @SuppressWarnings("unchecked")
        List<String> refunded = (List<String>) order.getOrDefault("refundedLines", new ArrayList<>());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items(order)) {
            String id = Json.str(item, "subBizOrderId");
            if (!refunded.contains(id) && (only == null || only.isEmpty() || only.contains(id))) {
                out.add(line(order, item));
            }
        }
        return out;
    }

    private Object refundInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        if (!paidAndOpen(order) && !REFUNDING.equals(order.get("status"))) {
            throw new ApiError("refund_not_allowed", "该订单不能申请退款");
        }
        List<Map<String, Object>> lines = refundableLines(order, c.str("subOrderId", ""));
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> l : lines) {
            sum = sum.add(new BigDecimal(Json.str(l, "finalPrice")));
        }
        return Json.obj("bizOrderId", order.get("id"), "finalPrice", sum.setScale(2).toPlainString(),
                "transFee", order.get("transFee"), "subBizOrders", lines);
    }

    /** Checks an application's money and type against the order; returns {prodFee, postFee}. */
    private BigDecimal[] checkApplication(Call c, Map<String, Object> order, List<String> lineIds, int applyType) {
        if (applyType != 1 && applyType != 2) {
            throw ApiError.invalid("请选择退款类型");
        }
        String reason = c.str("reason", "").trim();
        if (reason.isEmpty()) {
            throw ApiError.invalid("请选择退款原因");
        }
        String baseStatus = REFUNDING.equals(order.get("status")) ? Json.str(order, "statusBeforeRefund") : Json.str(order, "status");
        if (applyType == 2 && WAIT_SEND.equals(baseStatus)) {
            throw new ApiError("refund_type_error", "卖家未发货，只能申请仅退款");
        }
        BigDecimal max = BigDecimal.ZERO;
        for (Map<String, Object> l : refundableLines(order, null)) {
            if (lineIds.contains(Json.str(l, "subBizOrderId"))) {
                max = max.add(new BigDecimal(Json.str(l, "finalPrice")));
            }
        }
        BigDecimal prodFee;
        BigDecimal postFee;
        try {
            prodFee = new BigDecimal(c.str("prodFee", "0").replace("￥", "")).setScale(2, java.math.RoundingMode.HALF_UP);
            postFee = new BigDecimal(c.str("postFee", "0").replace("￥", "")).setScale(2, java.math.RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw ApiError.invalid("退款金额格式错误");
        }
        if (prodFee.signum() < 0 || postFee.signum() < 0 || prodFee.add(postFee).signum() == 0) {
            throw ApiError.invalid("退款金额必须大于0");
        }
        if (prodFee.compareTo(max) > 0) {
            throw ApiError.invalid("退款金额不能超过" + max.setScale(2));
        }
        if (postFee.compareTo(new BigDecimal(Json.str(order, "transFee"))) > 0) {
            throw ApiError.invalid("退运费不能超过" + order.get("transFee"));
        }
        return new BigDecimal[]{prodFee, postFee};
    }

    private Object addRefund(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = order(c, user, c.need("bizOrderId"));
        if (Json.num(order, "buyerId", -1) != user.id) {
            throw ApiError.notFound("订单不存在");
        }
        if (openRefundOf(order) != null) {
            throw new ApiError("refund_exist", "该订单已有退款处理中");
        }
        if (!paidAndOpen(order)) {
            throw new ApiError("refund_not_allowed", "该订单不能申请退款");
        }
        List<String> lineIds = c.strings("subBizOrderIds");
        if (lineIds.isEmpty()) {
            for (Map<String, Object> l : refundableLines(order, null)) {
                lineIds.add(Json.str(l, "subBizOrderId"));
            }
        }
        int applyType = c.integer("applyType", 1);
        BigDecimal[] money = checkApplication(c, order, lineIds, applyType);
        String id = String.valueOf(state.nextId());
        Map<String, Object> refund = Json.obj("id", id, "bizOrderId", order.get("id"),
                "status", applyType == 2 ? R_RETURN_ASKED : R_ASKED, "applyType", applyType,
                "subBizOrderIds", lineIds, "prodFee", money[0].toPlainString(), "postFee", money[1].toPlainString(),
                "reason", c.str("reason"), "append", c.str("append", ""), "voucher", c.str("voucher", ""),
                "applyTime", System.currentTimeMillis());
        refundsById.put(id, refund);
        record(refund, "buyer", applyType == 2 ? "买家申请退货退款" : "买家申请仅退款", Json.obj("refundType", applyType == 2 ? "退货退款" : "仅退款",
                "prodFee", refund.get("prodFee"), "postFee", refund.get("postFee"), "refundReason", refund.get("reason"),
                "content", refund.get("append"), "refundVoucher", refund.get("voucher")));
        order.put("statusBeforeRefund", order.get("status"));
        order.put("status", REFUNDING);
        order.put("refundId", id);
        c_message(order, "seller", "买家申请退款", "订单 " + order.get("id") + " 有新的退款申请");
        return id;
    }

    private Object changeRefund(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = refundsById.get(c.need("refundId"));
        Map<String, Object> order = refund == null ? null : state.orders.get(Json.str(refund, "bizOrderId"));
        if (order == null || Json.num(order, "buyerId", -1) != user.id) {
            throw ApiError.notFound("退款不存在");
        }
        long status = Json.num(refund, "status", 0);
        if (status != R_ASKED && status != R_RETURN_ASKED && status != R_REFUSED) {
            throw new ApiError("refund_status_had_changed", "退款状态已变更，不能修改");
        }
        int applyType = c.integer("applyType", (int) Json.num(refund, "applyType", 1));
        BigDecimal[] money = checkApplication(c, order, strings(refund, "subBizOrderIds"), applyType);
        refund.put("applyType", applyType);
        refund.put("status", applyType == 2 ? R_RETURN_ASKED : R_ASKED);
        refund.put("prodFee", money[0].toPlainString());
        refund.put("postFee", money[1].toPlainString());
        refund.put("reason", c.str("reason"));
        refund.put("append", c.str("append", ""));
        refund.put("voucher", c.str("voucher", ""));
        record(refund, "buyer", "买家修改退款申请", Json.obj("refundType", applyType == 2 ? "退货退款" : "仅退款",
                "prodFee", refund.get("prodFee"), "postFee", refund.get("postFee"), "refundReason", refund.get("reason")));
        return refund.get("id");
    }

    private List<Map<String, Object>> refundButtons(Map<String, Object> refund, boolean seller) {
        long status = Json.num(refund, "status", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        if (seller && (status == R_ASKED || status == R_RETURN_ASKED || status == R_RETURN_SENT)) {
            out.add(button("拒绝", "refuseRefund1", 1));
            out.add(button("同意", "agreeRefund1", 2));
        }
        return out;
    }

    private Object refundInfo(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = refundOf(c, user);
        Map<String, Object> order = state.orders.get(Json.str(refund, "bizOrderId"));
        boolean seller = isSeller(c);
        long status = Json.num(refund, "status", 0);
        Map<String, Object> shop = state.shop(Json.str(order, "shopId"));
        User buyer = state.users.get(Json.num(order, "buyerId", -1));
        Map<String, Object> out = Json.obj("id", refund.get("id"), "bizOrderId", order.get("id"), "status", status,
                "refundStatus", status, "finalPrice", order.get("amount"), "transFee", order.get("transFee"),
                "subBizOrders", refundableLines(order, String.join(",", strings(refund, "subBizOrderIds"))),
                "applyTime", time(refund, "applyTime"), "cancelTime", time(refund, "cancelTime"),
                "finishTime", time(refund, "finishTime"), "applyReason", refund.get("reason"),
                "refuseReason", Json.str(refund, "refuseReason"), "explain", refund.get("append"),
                "prodFee", refund.get("prodFee"), "postFee", refund.get("postFee"),
                "logisticsNo", Json.str(refund, "logisticsNo"), "logisticsCompany", Json.str(refund, "logisticsCompany"),
                "applyType", refund.get("applyType"), "applyVoucher", refund.get("voucher"), "applyAppend", refund.get("append"),
                "shopId", order.get("shopId"), "buttonUid", "", "buttonComplaint", "4000000000",
                "buttonCall", seller ? (buyer == null ? "" : buyer.mobile) : Json.str(shop, "phone"),
                "buttons", refundButtons(refund, seller), "statusDesp", REFUND_NAMES.get(status),
                "refundIdDesc", "退款编号：" + refund.get("id"), "isShowModifyRefund", status == R_ASKED || status == R_REFUSED ? 1 : 0,
                "remainTime", 0);
        if (refund.get("address") != null) {
            out.put("refundAddress", refund.get("address"));
        }
        return out;
    }

    /**
     * Buyer: 4 cancel. Seller: 7 or A agree (a refund pays back; a return not yet sent back is
     * agreed and waits for the parcel), 3 agree a return with the return address, R, 1 or 6 refuse
     * with a reason.
     */
    private Object refundOperation(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = refundOf(c, user);
        Map<String, Object> order = state.orders.get(Json.str(refund, "bizOrderId"));
        boolean sellerOfOrder = Json.str(order, "shopId").equals(state.shopOfUser.get(user.id));
        boolean buyerOfOrder = Json.num(order, "buyerId", -1) == user.id;
        String op = c.need("operationType");
        long status = Json.num(refund, "status", 0);
        if (!isOpen(refund)) {
            throw new ApiError("refund_status_had_changed", "退款已结束");
        }
        switch (op) {
            case "4":
            case "C":
                if (!buyerOfOrder) {
                    throw ApiError.notFound("退款不存在");
                }
                closeRefund(order, refund, "买家取消退款申请");
                return null;
            case "7":
            case "A":
            case "3":
                if (!sellerOfOrder) {
                    throw ApiError.notFound("退款不存在");
                }
                if (status == R_RETURN_ASKED || (status == R_REFUSED && Json.num(refund, "applyType", 1) == 2)) {
                    Map<String, Object> shop = state.shop(Json.str(order, "shopId"));
                    refund.put("address", Json.obj("deliveryName", shop.get("name"), "deliveryPhone", shop.get("phone"),
                            "prov", "", "city", "", "town", "", "address", shop.get("address"), "addressId", c.str("addressId", "")));
                    refund.put("status", R_RETURN_AGREED);
                    record(refund, "seller", "卖家同意退货", Json.obj("consignee", shop.get("name"), "phone", shop.get("phone"),
                            "address", shop.get("address")));
                    c_message(order, "buyer", "卖家同意退货", "请将产品寄回并填写物流单号");
                    return null;
                }
                if (status == R_RETURN_AGREED) {
                    throw new ApiError("refund_status_had_changed", "买家尚未退货");
                }
                finishRefund(order, refund, "卖家同意退款");
                return null;
            case "R":
            case "1":
            case "6":
                if (!sellerOfOrder) {
                    throw ApiError.notFound("退款不存在");
                }
                String reason = c.str("reason", "").trim();
                if (reason.isEmpty()) {
                    throw ApiError.invalid("请填写拒绝原因");
                }
                refund.put("status", R_REFUSED);
                refund.put("refuseReason", reason);
                refund.put("refuseTime", System.currentTimeMillis());
                record(refund, "seller", "卖家拒绝退款", Json.obj("refuseReason", reason, "refuseVoucher", c.str("voucher", "")));
                c_message(order, "buyer", "卖家拒绝了退款", reason);
                return null;
            default:
                throw ApiError.invalid("不支持的操作");
        }
    }

    private Object fillRefundLogistics(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = refundsById.get(c.need("refundId"));
        Map<String, Object> order = refund == null ? null : state.orders.get(Json.str(refund, "bizOrderId"));
        if (order == null || Json.num(order, "buyerId", -1) != user.id) {
            throw ApiError.notFound("退款不存在");
        }
        long status = Json.num(refund, "status", 0);
        if (status != R_RETURN_AGREED && status != R_RETURN_SENT) {
            throw new ApiError("refund_status_had_changed", "卖家同意退货后才能填写物流");
        }
        String no = c.need("logisticsNo").trim();
        String companyId = c.str("logisticsCompanyId", "");
        String company = "";
        for (Object[] co : COMPANIES) {
            if (String.valueOf(co[0]).equals(companyId)) {
                company = (String) co[1];
            }
        }
        if (company.isEmpty()) {
            throw ApiError.invalid("请选择物流公司");
        }
        refund.put("logisticsNo", no);
        refund.put("logisticsCompany", company);
        refund.put("sendTime", System.currentTimeMillis());
        refund.put("status", R_RETURN_SENT);
        record(refund, "buyer", "买家已退货", Json.obj("logisticsCompanyName", company, "logisticsNo", no));
        c_message(order, "seller", "买家已退货", "订单 " + order.get("id") + " 的退货已寄出，运单号 " + no);
        return null;
    }

    private Object refundLogistics(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = refundsById.get(c.need("refundId"));
        Map<String, Object> order = refund == null ? null : state.orders.get(Json.str(refund, "bizOrderId"));
        if (order == null || Json.num(order, "buyerId", -1) != user.id
                && !Json.str(order, "shopId").equals(state.shopOfUser.get(user.id))) {
            throw ApiError.notFound("退款不存在");
        }
        if (text(refund, "logisticsNo").isEmpty()) {
            throw new ApiError("refund_not_delivery", "买家尚未退货");
        }
        List<Map<String, Object>> events = new ArrayList<>();
        events.add(Json.obj("context", "【" + refund.get("logisticsCompany") + "】已揽收", "ftime", time(refund, "sendTime"),
                "remainTime", "", "arrivalTime", ""));
        return Json.obj("logisticsCompany", refund.get("logisticsCompany"), "logisticsNum", refund.get("logisticsNo"),
                "logisticsInfo", events);
    }

    @SuppressWarnings("unchecked")
    private Object refundRecords(Call c) {
        User user = c.requireUser();
        Map<String, Object> refund = refundsById.get(c.need("refundId"));
        Map<String, Object> order = refund == null ? null : state.orders.get(Json.str(refund, "bizOrderId"));
        if (order == null || Json.num(order, "buyerId", -1) != user.id
                && !Json.str(order, "shopId").equals(state.shopOfUser.get(user.id))) {
            throw ApiError.notFound("退款不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : (List<Map<String, Object>>) refund.getOrDefault("records", new ArrayList<>())) {
            Map<String, Object> copy = new LinkedHashMap<>(r);
            copy.put("createTime", time(r, "createTime"));
            out.add(copy);
        }
        return out;
    }

    // ---- reviews ------------------------------------------------------------------------------

    /** Star words from 1 to 5. */
    static final List<String> STAR_WORDS = Json.list("非常差", "差", "一般", "好", "非常好");
    /** Product reviews: {subOrderId, bizOrderId, shopId, prodId, prodName, prodIcon, skuInfo, uid, nick, star, content, time, replyContent}. */
    final List<Map<String, Object>> reviewList = new ArrayList<>();

    private Map<String, Object> finishedOrder(Call c, User user, String id, boolean seller) {
        Map<String, Object> order = order(c, user, id);
        boolean mine = seller ? Json.str(order, "shopId").equals(state.shopOfUser.get(user.id))
                : Json.num(order, "buyerId", -1) == user.id;
        if (!mine) {
            throw ApiError.notFound("订单不存在");
        }
        if (!FINISHED.equals(order.get("status"))) {
            throw new ApiError("order_can_not_comment", "交易完成后才能评价");
        }
        if (evaluated(order, seller)) {
            throw new ApiError("order_had_commented", "该订单已评价");
        }
        return order;
    }

    /** A star score "1" to "5" (the app sends "4.0"); anything else is refused. */
    static int star(String text, String what) {
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (RuntimeException e) {
            throw ApiError.invalid("请为" + what + "评分");
        }
        if (value < 1 || value > 5 || value != Math.rint(value)) {
            throw ApiError.invalid("请为" + what + "评分");
        }
        return (int) value;
    }

    private Object buyerReviewInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = finishedOrder(c, user, c.need("orderId"), false);
        List<Map<String, Object>> prods = new ArrayList<>();
        for (Map<String, Object> item : items(order)) {
            prods.add(Json.obj("subBizOrderId", item.get("subBizOrderId"), "prodId", item.get("prodId"),
                    "prodName", item.get("prodName"), "prodPic", item.get("prodPic"), "skuInfo", item.get("skuInfo")));
        }
        return Json.obj("prods", prods, "list", STAR_WORDS, "showTips", "");
    }

    private Object buyerReview(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = finishedOrder(c, user, c.need("orderId"), false);
        int service = star(c.str("sellerService"), "卖家服务");
        int speed = star(c.str("deliveryService"), "发货速度");
        com.google.gson.JsonArray prods = c.data().getAsJsonArray("prods");
        List<Map<String, Object>> added = new ArrayList<>();
        for (Map<String, Object> item : items(order)) {
            com.google.gson.JsonObject given = null;
            for (int i = 0; prods != null && i < prods.size(); i++) {
                com.google.gson.JsonObject p = prods.get(i).getAsJsonObject();
                if (p.has("subBizOrderId") && Json.str(item, "subBizOrderId").equals(p.get("subBizOrderId").getAsString())) {
                    given = p;
                }
            }
            if (given == null) {
                throw ApiError.invalid("请评价每个产品");
            }
            int stars = star(given.has("prodStar") ? given.get("prodStar").getAsString() : null, "产品");
            String text = given.has("description") && !given.get("description").isJsonNull() ? given.get("description").getAsString() : "";
            added.add(Json.obj("subOrderId", item.get("subBizOrderId"), "bizOrderId", order.get("id"), "shopId", order.get("shopId"),
                    "prodId", item.get("prodId"), "prodName", item.get("prodName"), "prodIcon", item.get("prodPic"),
                    "skuInfo", item.get("skuInfo"), "uidL", user.id, "nick", user.nickname, "star", stars,
                    "starDesc", STAR_WORDS.get(stars - 1), "content", text.isEmpty() ? "此用户没有填写评价内容" : text,
                    "commentTime", System.currentTimeMillis(), "replyStatus", 0, "replyContent", ""));
        }
        reviewList.addAll(added);
        order.put("buyerEvaluated", true);
        order.put("sellerServiceStar", service);
        order.put("deliveryServiceStar", speed);
        return Json.obj("couponInfo", null);
    }

    private Object sellerReviewInit(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = finishedOrder(c, user, c.need("orderId"), true);
        User buyer = state.users.get(Json.num(order, "buyerId", -1));
        return Json.obj("buyerName", buyer == null ? "" : buyer.nickname, "buyerPic", "", "list", STAR_WORDS);
    }

    private Object sellerReview(Call c) {
        User user = c.requireUser();
        Map<String, Object> order = finishedOrder(c, user, c.need("orderId"), true);
        order.put("buyerStar", star(c.str("buyerStar"), "买家"));
        order.put("sellerComment", c.str("description", ""));
        order.put("sellerEvaluated", true);
        return null;
    }

    /** replyStatus 0 not replied, 1 replied; level 1 good (4-5 stars), 2 middle (3), 3 bad (1-2), other all. */
    private Object replyList(Call c) {
        User user = c.requireUser();
        String shopId = state.shopOfUser.get(user.id);
        String replyStatus = c.str("replyStatus", "");
        String level = c.str("level", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = reviewList.size() - 1; i >= 0; i--) {
            Map<String, Object> r = reviewList.get(i);
            long stars = Json.num(r, "star", 0);
            boolean levelOk = !"1".equals(level) && !"2".equals(level) && !"3".equals(level)
                    || "1".equals(level) && stars >= 4 || "2".equals(level) && stars == 3 || "3".equals(level) && stars <= 2;
            if (shopId != null && shopId.equals(r.get("shopId")) && levelOk
                    && (replyStatus.isEmpty() || replyStatus.equals(Json.str(r, "replyStatus")))) {
                Map<String, Object> copy = new LinkedHashMap<>(r);
                copy.put("commentTime", time(r, "commentTime"));
                out.add(copy);
            }
        }
        Map<String, Object> page = c.page(out);
        page.put("shopStatus", 1);
        return page;
    }

    private Object reply(Call c) {
        User user = c.requireUser();
        String shopId = state.shopOfUser.get(user.id);
        String subOrderId = c.need("subOrderId");
        String content = c.str("content", "").trim();
        if (content.isEmpty()) {
            throw ApiError.invalid("请输入回复内容");
        }
        for (Map<String, Object> r : reviewList) {
            if (subOrderId.equals(Json.str(r, "subOrderId")) && shopId != null && shopId.equals(r.get("shopId"))) {
                if (Json.num(r, "replyStatus", 0) == 1) {
                    throw new ApiError("comment_had_replied", "该评价已回复");
                }
                r.put("replyStatus", 1);
                r.put("replyContent", content);
                return null;
            }
        }
        throw ApiError.notFound("评价不存在");
    }
}
