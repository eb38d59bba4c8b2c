/*
 * Replacement of the app's backend (stand-in, stubs/server): reading the shared catalog (shops
 * and products in State) and the card shapes the app's lists show.
 */
package cn.sylarel.merchants.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Catalog {
    private Catalog() {
    }

    public static String productLink(String id) {
        return "sylarel://productDetail?id=" + id;
    }

    public static String shopLink(String id) {
        return "sylarel://shopDetail?id=" + id;
    }

    /** Products on sale, optionally of one category and matching a keyword (name, shop name). */
    public static List<Map<String, Object>> find(State state, String keyword, String cateId, String shopId) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : state.products.values()) {
            if (Json.num(p, "status", 0) != 1) {
                continue;
            }
            if (cateId != null && !cateId.isEmpty() && !"0".equals(cateId) && !cateId.equals(Json.str(p, "sysCateId"))) {
                continue;
            }
            if (shopId != null && !shopId.isEmpty() && !shopId.equals(Json.str(p, "shopId"))) {
                continue;
            }
            Map<String, Object> shop = state.shop(Json.str(p, "shopId"));
            String haystack = (Json.str(p, "name") + " " + (shop == null ? "" : Json.str(shop, "name"))).toLowerCase(Locale.ROOT);
            if (key.isEmpty() || haystack.contains(key)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Sorts products by the app's sortType: 1 price down, 2 price up, 3 sales, 4 newest; else as stored. */
    public static void sort(List<Map<String, Object>> products, int sortType) {
        Comparator<Map<String, Object>> by = null;
        if (sortType == 1) {
            by = Comparator.comparingDouble(p -> -Json.dbl(p, "price", 0));
        } else if (sortType == 2) {
            by = Comparator.comparingDouble(p -> Json.dbl(p, "price", 0));
        } else if (sortType == 3) {
            by = Comparator.comparingLong(p -> -Json.num(p, "sales", 0));
        } else if (sortType == 4) {
            by = Comparator.comparingLong(p -> -Json.num(p, "createTime", 0));
        }
        if (by != null) {
            products.sort(by);
        }
    }

    /** A product as the app's product cards show it (home feed, search results, lists). */
    public static Map<String, Object> card(State state, Map<String, Object> p) {
        String id = Json.str(p, "id");
        Map<String, Object> shop = state.shop(Json.str(p, "shopId"));
        return Json.obj("id", id, "prodId", id, "productId", id, "name", p.get("name"), "title", p.get("name"),
                "picUrl", p.get("pic"), "pic", p.get("pic"), "price", p.get("price"), "priceDetail", p.get("price"),
                "priceUnit", sign(p, "¥"), "prodUnit", p.get("prodUnit"), "minOrderQuantity", String.valueOf(p.get("minQuantity")),
                "link", productLink(id), "linkUrl", productLink(id), "prodDetailUrl", productLink(id), "type", 0,
                "shopId", p.get("shopId"), "shopName", shop == null ? null : shop.get("name"),
                "shopLink", shop == null ? null : shopLink(Json.str(shop, "id")), "deliveryTime", Json.str(p, "deliveryTime"),
                "status", p.get("status"), "hotIndex", String.valueOf(p.get("sales")));
    }

    /** Whether the product's price is 面议 (to be talked over), as the product form stores it: a word, not a number. */
    static boolean negotiable(Map<String, Object> p) {
        return "面议".equals(Json.str(p, "price"));
    }

    /** The money sign the app writes before a product's price: none before 面议. */
    static String sign(Map<String, Object> p, String sign) {
        return negotiable(p) ? "" : sign;
    }

    /** The product's unit (stored bare, as the product form sends it) for answers that show it after the price: 元/包. */
    static String perUnit(Map<String, Object> p) {
        String unit = Json.str(p, "priceUnit");
        return unit == null || unit.isEmpty() ? "" : "元/" + unit;
    }

    public static List<Map<String, Object>> cards(State state, List<Map<String, Object>> products) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : products) {
            out.add(card(state, p));
        }
        return out;
    }

    /** A shop as the app's shop cards show it. */
    public static Map<String, Object> shopCard(State state, Map<String, Object> shop) {
        String id = Json.str(shop, "id");
        List<Map<String, Object>> products = find(state, null, null, id);
        List<Map<String, Object>> first = cards(state, products.subList(0, Math.min(3, products.size())));
        return Json.obj("id", id, "shopId", id, "name", shop.get("name"), "shopName", shop.get("name"),
                "picUrl", shop.get("logo"), "headPicUrl", shop.get("logo"), "shopIcon", shop.get("logo"),
                "address", shop.get("address"), "mainSell", shop.get("mainSell"), "mainProd", shop.get("mainSell"), "link", shopLink(id),
                "prodCount", products.size(), "prodCountDescription", products.size() + "件商品", "products", first);
    }
}
