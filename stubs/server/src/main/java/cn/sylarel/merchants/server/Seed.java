/*
 * Replacement of the app's backend (stand-in, stubs/server): the starting data of the backend,
 * a small wholesale market (area data, categories, two supplier shops with products, some of each
 * shop's marked main, one buyer and their accounts) and plain one-colour pictures for the products,
 * stored as objects.
 */
package cn.sylarel.merchants.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Seed {
    /** Seeded accounts: password of both is "123456". */
    public static final String SUPPLIER_MOBILE = "13800000001";
    public static final String BUYER_MOBILE = "13900000001";
    public static final String PASSWORD = "123456";

    private Seed() {
    }

    /** Area data as the app's ProvinceBean JSON: {"provice":[{code,name,city:[{code,name,town:[..]}]}]}. */
    public static String areaJson() {
        // Only two provinces are listed, each with two cities and one or two districts per city,
        // where real area data lists every region of the country; any other code gets "" from
        // StoreHandler.regionName.
        return "{\"provice\":["
                + "{\"code\":\"330000\",\"name\":\"浙江省\",\"city\":["
                + "{\"code\":\"330700\",\"name\":\"金华市\",\"town\":[{\"code\":\"330782\",\"name\":\"义乌市\"},{\"code\":\"330702\",\"name\":\"婺城区\"}]},"
                + "{\"code\":\"330100\",\"name\":\"杭州市\",\"town\":[{\"code\":\"330106\",\"name\":\"西湖区\"},{\"code\":\"330102\",\"name\":\"上城区\"}]}]},"
                + "{\"code\":\"440000\",\"name\":\"广东省\",\"city\":["
                + "{\"code\":\"440100\",\"name\":\"广州市\",\"town\":[{\"code\":\"440106\",\"name\":\"天河区\"}]},"
                + "{\"code\":\"440300\",\"name\":\"深圳市\",\"town\":[{\"code\":\"440305\",\"name\":\"南山区\"}]}]}]}";
    }

    static void fill(State state) {
        category(state, "1", "日用百货");
        category(state, "2", "饰品配件");
        category(state, "3", "玩具文具");

        User supplier = state.addUser(SUPPLIER_MOBILE);
        supplier.passwordHash = State.sha256(PASSWORD);
        supplier.roleType = User.ROLE_SUPPLIER;
        supplier.nickname = "义乌百货商行";
        User supplier2 = state.addUser("13800000002");
        supplier2.passwordHash = State.sha256(PASSWORD);
        supplier2.roleType = User.ROLE_SUPPLIER;
        supplier2.nickname = "小商品饰品店";
        User buyer = state.addUser(BUYER_MOBILE);
        buyer.passwordHash = State.sha256(PASSWORD);
        buyer.nickname = "采购商小王";

        String shop1 = shop(state, supplier, "义乌百货商行", "浙江省金华市义乌市国际商贸城一区", new Color(0x1E88E5));
        String shop2 = shop(state, supplier2, "小商品饰品店", "浙江省金华市义乌市国际商贸城二区", new Color(0x8E24AA));

        product(state, shop1, "1", "不锈钢保温杯 500ml", "12.50", "个", 10, 0x43A047, true);
        product(state, shop1, "1", "加厚收纳箱 大号", "18.00", "个", 5, 0xFB8C00, true);
        product(state, shop1, "3", "儿童积木 100 粒", "25.00", "盒", 2, 0xE53935, false);
        product(state, shop2, "2", "合金发夹 10 只装", "3.20", "包", 20, 0xD81B60, true);
        product(state, shop2, "2", "纯银耳钉 简约款", "9.90", "对", 10, 0x546E7A, true);
        product(state, shop2, "3", "中性笔 0.5mm 黑色", "0.80", "支", 100, 0x3949AB, false);
    }

    private static void category(State state, String id, String name) {
        state.categories.put(id, Json.obj("id", id, "name", name));
    }

    private static String shop(State state, User owner, String name, String address, Color color) {
        String id = String.valueOf(state.nextId());
        state.shops.put(id, Json.obj("id", id, "name", name, "ownerId", owner.id, "phone", owner.mobile,
                "address", address, "logo", picture(state, "2/sh/shop" + id + ".png", color),
                "mainSell", name, "mgrType", "0", "sellChannel", "", "createTime", System.currentTimeMillis()));
        state.shopOfUser.put(owner.id, id);
        return id;
    }

    private static void product(State state, String shopId, String cateId, String name, String price,
                                String unit, int minQuantity, int rgb, boolean main) {
        String id = String.valueOf(state.nextId());
        List<Map<String, Object>> skus = new ArrayList<>();
        skus.add(Json.obj("skuId", id + "01", "spec", "默认", "price", price, "stock", 10000));
        // held as the product form saves it: one price step "minQuantity,price", the bare unit and its id,
        // free shipping (0) within 48 hours (20)
        Map<String, Object> product = Json.obj("id", id, "shopId", shopId, "sysCateId", cateId,
                "name", name, "price", price, "priceGrads", minQuantity + "," + price, "priceUnit", unit, "prodUnit", unit,
                "unitId", OpportunityHandler.unitId(unit), "freightId", 0L, "deliveryTime", 20,
                "minQuantity", minQuantity, "pic", picture(state, "2/pro/p" + id + ".png", new Color(rgb)),
                "skus", skus, "sales", 0, "status", 1, "main", main, "createTime", System.currentTimeMillis(),
                "description", "<p>" + name + "，" + minQuantity + unit + "起批，义乌产地直供。</p>");
        state.products.put(id, product);
    }

    /** Stores a one-colour 64x64 PNG under the key and returns its URL. */
    static String picture(State state, String key, Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        state.objects.put(key, out.toByteArray());
        state.objectTypes.put(key, "image/png");
        return state.objectUrl(key);
    }
}
