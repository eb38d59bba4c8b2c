/*
 * Replacement of the app's backend (stand-in, stubs/server): app.coupon. Shops' coupons
 * ({id, shopId, name, discount, minAmount, start, end, stock, code}) that buyers claim from a
 * product page or redeem with a code, once each, while the coupon is valid and in stock; the
 * buyer's coupons by state (0 usable, 1 used, 2 expired); the products a coupon applies to.
 */
package cn.sylarel.merchants.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CouponHandler implements Handler {
    static final long DAY = 24L * 3600 * 1000;

    public final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
    /** Coupons held by buyers: {id, couponId, userId, used, time}. */
    public final List<Map<String, Object>> held = new ArrayList<>();

    @Override
    public void register(Dispatcher d) {
        d.on("mtop.marketing.coupon.user.list", this::mine);
        d.on("mtop.marketing.coupon.redeem", c -> {
            String code = c.need("code");
            for (Map<String, Object> coupon : coupons(c.state()).values()) {
                if (code.equalsIgnoreCase(Json.str(coupon, "code"))) {
                    return take(c, coupon);
                }
            }
            throw new ApiError("coupon_code_invalid", "兑换码无效");
        });
        d.on("mtop.marketing.coupon.get", c -> {
            Map<String, Object> coupon = coupons(c.state()).get(c.need("couponId"));
            if (coupon == null) {
                throw ApiError.notFound("优惠券不存在");
            }
            return take(c, coupon);
        });
        d.on("mtop.marketing.coupon.product.list", this::ofProduct);
        if (!d.methods().contains("mtop.marketing.coupon.product.search")) {
            d.on("mtop.marketing.coupon.product.search", this::products);
        }
        // The filter panel over a coupon's products; the search screens' own handler answers first.
        if (!d.methods().contains("mtop.search.getFilterConditions")) {
            d.on("mtop.search.getFilterConditions", this::filters);
        }
    }

    /** Each shop starts with a coupon to claim; the first shop's also has a code to redeem. */
    Map<String, Map<String, Object>> coupons(State state) {
        if (coupons.isEmpty()) {
            long now = System.currentTimeMillis();
            for (Map<String, Object> shop : state.shops.values()) {
                String id = String.valueOf(state.nextId());
                coupons.put(id, Json.obj("id", id, "shopId", shop.get("id"), "name", shop.get("name") + "店铺券",
                        "discount", "5", "minAmount", "50", "start", now - DAY, "end", now + 30 * DAY, "stock", 100L,
                        "code", coupons.isEmpty() ? "NEW2026" : null));
            }
        }
        return coupons;
    }

    public Map<String, Object> addCoupon(State state, String shopId, String discount, String minAmount,
                                         long start, long end, long stock, String code) {
        coupons(state);
        String id = String.valueOf(state.nextId());
        Map<String, Object> shop = state.shop(shopId);
        Map<String, Object> coupon = Json.obj("id", id, "shopId", shopId, "name", (shop == null ? "" : shop.get("name")) + "店铺券",
                "discount", discount, "minAmount", minAmount, "start", start, "end", end, "stock", stock, "code", code);
        coupons.put(id, coupon);
        return coupon;
    }

    private Map<String, Object> holding(long userId, String couponId) {
        for (Map<String, Object> h : held) {
            if (Json.num(h, "userId", -1) == userId && couponId.equals(h.get("couponId"))) {
                return h;
            }
        }
        return null;
    }

    /** A buyer takes a coupon: once each, inside its dates, while some are left. */
    private Object take(Call c, Map<String, Object> coupon) {
        User user = c.requireUser();
        long now = System.currentTimeMillis();
        String id = Json.str(coupon, "id");
        if (now < Json.num(coupon, "start", 0)) {
            throw new ApiError("coupon_not_start", "优惠券还未开始发放");
        }
        if (now > Json.num(coupon, "end", 0)) {
            throw new ApiError("coupon_expired", "优惠券已过期");
        }
        if (holding(user.id, id) != null) {
            throw new ApiError("coupon_already_get", "您已领取过该优惠券");
        }
        if (Json.num(coupon, "stock", 0) <= 0) {
            throw new ApiError("coupon_sold_out", "优惠券已领完");
        }
        coupon.put("stock", Json.num(coupon, "stock", 0) - 1);
        held.add(Json.obj("id", String.valueOf(c.state().nextId()), "couponId", id, "userId", user.id,
                "used", false, "time", now));
        return null;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date(time));
    }

    /** status 0: not used and not expired; 1: used; 2: expired without use. */
    private Object mine(Call c) {
        User user = c.requireUser();
        String status = c.str("status", "0");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : held) {
            Map<String, Object> coupon = coupons(c.state()).get(Json.str(h, "couponId"));
            if (Json.num(h, "userId", -1) != user.id || coupon == null) {
                continue;
            }
            boolean used = Boolean.TRUE.equals(h.get("used"));
            String state = used ? "1" : now > Json.num(coupon, "end", 0) ? "2" : "0";
            if (state.equals(status)) {
                out.add(0, Json.obj("id", h.get("id"), "name", coupon.get("name"), "priceUnit", "¥",
                        "discount", coupon.get("discount"), "desc", "满" + coupon.get("minAmount") + "元可用",
                        "canUseStartTime", date(Json.num(coupon, "start", 0)), "canUseEndTime", date(Json.num(coupon, "end", 0)),
                        "instructions", "仅限" + coupon.get("name").toString().replace("店铺券", "") + "店内商品使用",
                        "jumpUrl", "sylarel://myCouponMapProduct?cuid=" + coupon.get("id")));
            }
        }
        return c.page(out);
    }

    private Object ofProduct(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String prodId : c.strings("productIds")) {
            Map<String, Object> product = c.state().product(prodId);
            for (Map<String, Object> coupon : coupons(c.state()).values()) {
                if (product == null || !Json.str(product, "shopId").equals(Json.str(coupon, "shopId"))
                        || now > Json.num(coupon, "end", 0)) {
                    continue;
                }
                String id = Json.str(coupon, "id");
                list.add(Json.obj("couponId", id, "type", "1", "priceUnit", "¥", "discount", coupon.get("discount"),
                        "desc", "满" + coupon.get("minAmount") + "元可用",
                        "canUseTime", date(Json.num(coupon, "start", 0)) + "-" + date(Json.num(coupon, "end", 0)),
                        "getted", c.user() != null && holding(c.user().id, id) != null));
            }
        }
        return Json.obj("list", list);
    }

    private Object products(Call c) {
        Map<String, Object> coupon = coupons(c.state()).get(c.need("cuid"));
        if (coupon == null) {
            throw ApiError.notFound("优惠券不存在");
        }
        List<Map<String, Object>> found = Catalog.find(c.state(), c.str("searchKeyword"), null, Json.str(coupon, "shopId"));
        List<String> cates = Arrays.asList(c.str("catIdFilter", "").split(","));
        if (!c.str("catIdFilter", "").isEmpty()) {
            found.removeIf(p -> !cates.contains(Json.str(p, "sysCateId")));
        }
        Catalog.sort(found, c.integer("sortType", 0));
        Map<String, Object> page = c.page(Catalog.cards(c.state(), found));
        return Json.obj("responseId", c.has("requestId") ? c.str("requestId") : c.state().token(),
                "products", page.get("list"), "page", page.get("page"));
    }

    /** The categories of the products on sale that match the keyword; no locations or sources are kept. */
    private Object filters(Call c) {
        Map<String, Map<String, Object>> cates = new LinkedHashMap<>();
        for (Map<String, Object> p : Catalog.find(c.state(), c.str("searchKeyword"), null, null)) {
            Map<String, Object> cate = c.state().categories.get(Json.str(p, "sysCateId"));
            if (cate != null) {
                cates.put(Json.str(cate, "id"), Json.obj("id", Json.str(cate, "id"), "name", cate.get("name")));
            }
        }
        return Json.obj("cates", new ArrayList<>(cates.values()), "industrialBelts", new ArrayList<>(),
                "productSources", new ArrayList<>());
    }
}
