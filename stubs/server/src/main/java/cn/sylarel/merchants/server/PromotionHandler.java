/*
 * Replacement of the app's backend (stand-in, stubs/server): app.promotion. Suppliers publish
 * product promotions (type 1, mtop.spread.*) and stock clearances (type 2, mtop.inventory.*) with
 * text, categories and pictures, and the foreign-trade shop's promotions (type 3, mtop.inventory.i18n.*,
 * not on the square); a shop may publish TIMES_PER_DAY posts of each type a day. Open
 * posts show on the promotion square, searchable by category and keyword; their owner closes,
 * reopens, edits or removes them.
 */
package cn.sylarel.merchants.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PromotionHandler implements Handler {
    public static final int TIMES_PER_DAY = 3;
    static final int WORDS = 200;
    static final int PICS = 9;
    static final int CATES = 3;

    /** Posts by id: {id, type, shopId, ownerId, intro, category, pics, status "0" open / "1" closed, top, publishTime, day}. */
    public final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();

    @Override
    public void register(Dispatcher d) {
        d.on("mtop.spread.prod.init", c -> init(c, 1));
        d.on("mtop.inventory.init", c -> init(c, 2));
        d.on("mtop.spread.prod.add", c -> add(c, 1));
        d.on("mtop.inventory.add", c -> add(c, 2));
        d.on("mtop.spread.product.list", c -> mine(c, 1));
        d.on("mtop.inventory.list", c -> mine(c, 2));
        // the foreign-trade shop's promotions (type 3), kept apart from the square
        d.on("mtop.inventory.i18n.init", c -> init(c, 3));
        d.on("mtop.inventory.i18n.add", c -> add(c, 3));
        d.on("mtop.inventory.i18n.list", c -> mine(c, 3));
        d.on("mtop.spread.product.more", c -> square(c, 1));
        d.on("mtop.inventory.more", c -> square(c, 2));
        d.on("mtop.spread.beforeSpread", this::beforeSpread);
        d.on("mtop.spread.times.left", c -> {
            int left = left(c, shopOf(c), 1);
            return Json.obj("redirect", Json.obj("msg", "今日还可发布" + left + "条推广", "btn1", "知道了", "btn2", "",
                    "url", ""));
        });
        d.on("mtop.spread.close", c -> status(c, "1"));
        d.on("mtop.spread.reopen", c -> status(c, "0"));
        d.on("mtop.spread.remove", c -> {
            posts.remove(Json.str(own(c), "id"));
            return null;
        });
        Dispatcher.Method spread = c -> {
            Map<String, Object> post = own(c);
            String cate = Json.str(post, "category");
            return Json.obj("id", post.get("id"), "desc", post.get("intro"), "categoryId", cate,
                    "categoryName", cateNames(c.state(), cate), "pics", post.get("pics"));
        };
        d.on("mtop.shop.getSpread", spread);
        d.on("mtop.shop.i18n.getSpread", spread);
        d.on("mtop.shop.prod.prodInfo", c -> {
            Map<String, Object> p = c.state().product(c.need("id"));
            if (p == null) {
                throw ApiError.notFound("商品不存在");
            }
            return Json.obj("id", p.get("id"), "pics", Json.list(Json.obj("p", p.get("pic"), "url", p.get("pic"),
                    "w", 64, "h", 64, "v", "0", "pid", "")));
        });
    }

    private static String shopOf(Call c) {
        String shopId = c.state().shopOfUser.get(c.requireUser().id);
        if (shopId == null) {
            throw new ApiError("shop_not_exist_spread", "您还没有店铺，完善店铺信息后才能发布推广");
        }
        return shopId;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Posts of the type the shop may still publish today. */
    int left(Call c, String shopId, int type) {
        int used = 0;
        for (Map<String, Object> post : posts.values()) {
            if (shopId.equals(post.get("shopId")) && Json.num(post, "type", 0) == type && today().equals(post.get("day"))) {
                used++;
            }
        }
        return Math.max(0, TIMES_PER_DAY - used);
    }

    private static Map<String, Object> outOfTimes(int type) {
        return Json.obj("msg", "今日" + (type == 1 ? "产品推广" : "库存推广") + "发布次数已用完，置顶推广可让信息排在前面",
                "btn1", "去置顶", "btn2", "取消", "url", "sylarel://topService?type=" + type);
    }

    private Object init(Call c, int type) {
        String shopId = shopOf(c);
        String last = "";
        for (Map<String, Object> post : posts.values()) {
            if (shopId.equals(post.get("shopId")) && Json.num(post, "type", 0) == type) {
                last = Json.str(post, "category");
            }
        }
        return Json.obj("picNum", PICS, "cateLevel", 1, "cateNum", CATES, "wordsNum", WORDS,
                "sysCateIdLast", last, "sysCateNameLast", cateNames(c.state(), last), "canSynForeign", false);
    }

    private static String cateNames(State state, String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            Map<String, Object> cate = state.categories.get(id.trim());
            if (cate != null) {
                names.append(names.length() == 0 ? "" : ",").append(cate.get("name"));
            }
        }
        return names.toString();
    }

    @SuppressWarnings("unchecked")
    private Object add(Call c, int type) {
        String shopId = shopOf(c);
        String intro = c.need("desc");
        if (intro.length() > WORDS) {
            throw ApiError.invalid("描述不能超过" + WORDS + "字");
        }
        List<String> cates = c.strings("category");
        if (cates.isEmpty() || cates.size() > CATES) {
            throw ApiError.invalid("请选择1到" + CATES + "个类目");
        }
        for (String cate : cates) {
            if (!c.state().categories.containsKey(cate)) {
                throw ApiError.invalid("类目不存在: " + cate);
            }
        }
        List<Map<String, Object>> pics = new ArrayList<>();
        List<Map<String, Object>> products = new ArrayList<>();
        if (c.data().has("pics") && c.data().get("pics").isJsonArray()) {
            pics = new com.google.gson.Gson().fromJson(c.data().get("pics"), List.class);
        }
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (Map<String, Object> pic : pics) {
            String pid = Json.str(pic, "pid");
            Map<String, Object> product = c.state().product(pid);
            if (pid != null && !pid.isEmpty()) {
                if (product == null || !shopId.equals(product.get("shopId"))) {
                    throw ApiError.invalid("只能推广本店的产品");
                }
                products.add(Json.obj("id", pid, "name", product.get("name"), "prodPic", product.get("pic"),
                        "priceDisp", Catalog.sign(product, "¥") + product.get("price"), "minQuantity", Json.str(product, "minQuantity"),
                        "prodUnit", product.get("prodUnit"), "url", Catalog.productLink(pid)));
            } else {
                pictures.add(pic);
            }
        }
        if (pictures.isEmpty() || pictures.size() > PICS) {
            throw ApiError.invalid("请上传1到" + PICS + "张图片或一个视频");
        }
        if (left(c, shopId, type) == 0) {
            return Json.obj("redirect", outOfTimes(type));
        }
        String id = String.valueOf(c.state().nextId());
        posts.put(id, Json.obj("id", id, "type", type, "shopId", shopId, "ownerId", c.user().id, "intro", intro,
                "category", String.join(",", cates), "pics", pictures, "products", products, "status", "0", "top", "0",
                "publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()), "day", today()));
        Map<String, Object> shop = c.state().shop(shopId);
        return Json.obj("title", shop.get("name") + (type == 1 ? "的产品推广" : "的库存清仓"), "content", intro,
                "pic", Json.str(pictures.get(0), "p"), "link", c.state().baseUrl() + "h5/promote?id=" + id);
    }

    private static Map<String, Object> view(State state, Map<String, Object> post) {
        Map<String, Object> shop = state.shop(Json.str(post, "shopId"));
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Object o : (List<?>) post.get("pics")) {
            Map<?, ?> pic = (Map<?, ?>) o;
            Object url = pic.get("p") != null ? pic.get("p") : pic.get("url");
            pics.add(Json.obj("p", url, "url", url, "w", pic.get("w"), "h", pic.get("h"), "v", pic.get("v")));
        }
        return Json.obj("id", post.get("id"), "idI18n", "0", "intro", post.get("intro"), "publishTime", post.get("publishTime"),
                "status", post.get("status"), "top", post.get("top"), "pics", pics, "products", post.get("products"),
                "shopId", post.get("shopId"), "shopName", shop == null ? "" : shop.get("name"),
                "shopIcon", shop == null ? "" : shop.get("logo"));
    }

    private Object mine(Call c, int type) {
        String shopId = shopOf(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> post : posts.values()) {
            if (shopId.equals(post.get("shopId")) && Json.num(post, "type", 0) == type) {
                out.add(0, view(c.state(), post));
            }
        }
        return c.page(out);
    }

    /**
     * Open posts of the type, pinned first, then newest; by category (sysCateId; -1, the
     * recommended tab, and no value take every category) and keyword.
     */
    private Object square(Call c, int type) {
        String cate = "-1".equals(c.str("sysCateId")) ? null : c.str("sysCateId");
        String keyword = c.str("keyword", "").trim();
        if (!keyword.isEmpty() && c.pageNo() <= 1 && c.user() != null) {
            List<String> history = c.state().listOf(c.state().searchHistory, c.user());
            history.remove(keyword);
            history.add(0, keyword);
        }
        List<Map<String, Object>> top = new ArrayList<>();
        List<Map<String, Object>> rest = new ArrayList<>();
        for (Map<String, Object> post : posts.values()) {
            if (Json.num(post, "type", 0) != type || !"0".equals(post.get("status"))) {
                continue;
            }
            if (cate != null && !cate.isEmpty() && !("," + post.get("category") + ",").contains("," + cate + ",")) {
                continue;
            }
            Map<String, Object> shop = c.state().shop(Json.str(post, "shopId"));
            String text = post.get("intro") + " " + (shop == null ? "" : shop.get("name"));
            if (!keyword.isEmpty() && !text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                continue;
            }
            ("1".equals(post.get("top")) ? top : rest).add(0, view(c.state(), post));
        }
        top.addAll(rest);
        return c.page(top);
    }

    private Object beforeSpread(Call c) {
        int type = c.integer("type", 1);
        int left = left(c, shopOf(c), type);
        return Json.obj("times", left, "out", left == 0, "expireTime", false,
                "redirect", left == 0 ? outOfTimes(type) : null);
    }

    private Map<String, Object> own(Call c) {
        Map<String, Object> post = posts.get(c.need("id"));
        if (post == null || Json.num(post, "ownerId", -1) != c.requireUser().id) {
            throw ApiError.notFound("推广信息不存在");
        }
        return post;
    }

    private Object status(Call c, String status) {
        own(c).put("status", status);
        return null;
    }
}
