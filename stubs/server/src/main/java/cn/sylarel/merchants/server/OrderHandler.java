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

    private static List<Map<String, Object>> buttons(Map<String, Object> order, boolean seller) {
        String status = Json.str(order, "status");
        List<Map<String, Object>> out = new ArrayList<>();
        if (seller) {
            if (WAIT_SEND.equals(status)) {
                out.add(button("发货", "delivery1", 2));
            } else if (WAIT_PAY.equals(status)) {
                out.add(button("关闭订单", "closeOrder1", 1));
            } else if (WAIT_RECEIVE.equals(status)) {
                out.add(button("查看物流", "showLogistics1", 1));
            }
            out.add(button("订单详情", "detail1", 1));
            return out;
        }
        if (WAIT_PAY.equals(status)) {
            out.add(button("取消订单", "closeOrder2", 1));
            out.add(button("去付款", "payOrder2", 2));
        } else if (WAIT_SEND.equals(status)) {
            out.add(button("提醒发货", "urgeSller2", 1));
        } else if (WAIT_RECEIVE.equals(status)) {
            out.add(button("查看物流", "showLogistics2", 1));
            out.add(button("确认收货", "confirmReceipt2", 2));
        } else if (FINISHED.equals(status)) {
            out.add(Boolean.TRUE.equals(order.get("buyerEvaluated")) ? button("已评价", "evaluated2", 1) : button("评价", "evaluate2", 2));
        }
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
                "buttons", buttons(order, seller), "subBizOrders", items,
                "storage", Json.obj("showMore", items.size() > 3, "status", Integer.parseInt(status)));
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
        List<Map<String, Object>> buttons = buttons(order, seller);
        item.put("id", order.get("id"));
        item.put("downButtons", buttons);
        item.put("upButtons", new ArrayList<>());
        item.put("statusDesc", item.get("statusV"));
        item.put("consignee", order.get("consignee"));
        item.put("consigneePhone", order.get("consigneePhone"));
        item.put("address", order.get("address"));
        item.put("remark", order.get("memo"));
        item.put("buyerWords", order.get("memo"));
        item.put("price", order.get("amount"));
        item.put("discount", "0.00");
        item.put("promotionFee", "0.00");
        item.put("payTime", time(order, "payTime"));
        item.put("deliveryTime", time(order, "deliveryTime"));
        item.put("finishTime", time(order, "finishTime"));
        item.put("confirmTime", time(order, "finishTime"));
        item.put("buttonCall", true);
        item.put("buttonComplaint", false);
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
        order.put("status", WAIT_RECEIVE);
        order.put("deliveryTime", System.currentTimeMillis());
        order.put("logistics", Json.obj("company", c.str("logisticsCompany", c.str("companyName", "")),
                "no", c.str("logisticsNo", c.str("expressNo", "")), "type", c.str("deliveryType", "")));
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
            list.add(Json.obj("id", PAY_WAYS[i][0], "way", PAY_WAYS[i][0], "intro", PAY_WAYS[i][1],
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
}
