/*
 * Replacement of the app's backend (stand-in, stubs/server): app.marketservice. The market
 * services hub: the service menu, the market's public notices, booth sublets and transfers,
 * fraud cases, the market's check of a module (owner of a shop in the market) and how many more
 * products a shop needs before it may use the parking service.
 */
package cn.sylarel.merchants.server;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MarketServiceHandler implements Handler {
    /** Products a shop needs before the parking service opens. */
    public static final int PARKING_PRODUCTS = 5;

    public final List<Map<String, Object>> menu = new ArrayList<>();
    /** Public notices ({id, title, content, time, url}), newest first. */
    public final List<Map<String, Object>> notices = new ArrayList<>();
    /** Sublets and transfers of booths, newest first. */
    public final List<Map<String, Object>> sublets = new ArrayList<>();
    /** Fraud cases ({title, time, pic, url}), newest first. */
    public final List<Map<String, Object>> frauds = new ArrayList<>();
    /** The market's own address: shops there pass the market's check. */
    public static final String MARKET = "国际商贸城";

    /** The starting content, made once the server has its address. */
    private void seed(State state) {
        if (!menu.isEmpty()) {
            return;
        }
        menu.add(item("上传产品", "uploadProduct", "sylarel://productupload", true, true, false));
        menu.add(item("安全查询", "safeSearch", "sylarel://safeSearch", false, false, false));
        menu.add(item("停车服务", "parking", state.baseUrl() + "h5/parking", true, true, false));
        menu.add(item("市场报修", "repair", state.baseUrl() + "h5/repair", true, true, true));
        menu.add(item("语音翻译", "translate", "sylarel://translate", false, false, false));
        notices.add(Json.obj("id", "1", "title", "国际商贸城一区春节休市安排", "content", "休市期间请注意防火防盗。",
                "time", "2026-01-20", "url", state.baseUrl() + "h5/notice?id=1"));
        notices.add(Json.obj("id", "2", "title", "市场消防安全检查通知", "content", "本周五开展消防检查。",
                "time", "2026-01-18", "url", state.baseUrl() + "h5/notice?id=2"));
        frauds.add(Json.obj("title", "冒充平台客服要求线下转账", "time", "2026-01-15",
                "pic", Seed.picture(state, "2/case/c1.png", new Color(0xC62828)), "url", state.baseUrl() + "h5/case?id=1"));
        sublets.add(Json.obj("id", "s1", "titleValue", "一区 2 楼饰品商位转让", "subindustryValue", "饰品",
                "typeValue", "转让", "boothmodelValue", "标准商位", "updateTimeValue", "2026-01-10", "isRecommend", "6",
                "picOne", Seed.picture(state, "2/sub/s1.png", new Color(0x00897B))));
    }

    @Override
    public void register(Dispatcher d) {
        d.on("mtop.shop.config.marketServiceMenu", c -> {
            seed(c.state());
            return Json.obj("menuList", new ArrayList<>(menu));
        });
        d.on("mtop.mc.getPublicMsgList", c -> {
            seed(c.state());
            return c.page(notices);
        });
        d.on("mtop.external.sublet.getSubletOrTransferList", c -> {
            seed(c.state());
            int page = c.integer("currentPage", 1);
            int size = c.integer("recordPerPage", 10);
            Map<String, Object> paged = Json.page(sublets, page, size);
            Map<?, ?> info = (Map<?, ?>) paged.get("page");
            return Json.obj("records", paged.get("list"), "currentPage", page, "recordPerPage", size,
                    "totalpage", info.get("totalPage"), "totalrecord", sublets.size(),
                    "subletListUrl", c.state().baseUrl() + "h5/sublets", "subletDetailUrl", c.state().baseUrl() + "h5/sublet?id={id}&ttid={ttid}");
        });
        if (!d.methods().contains("mtop.external.detection.getFraudCaseList")) {
            d.on("mtop.external.detection.getFraudCaseList", c -> {
                seed(c.state());
                Map<String, Object> paged = c.page(frauds);
                return Json.obj("fraud", paged.get("list"), "page", paged.get("page"));
            });
        }
        d.on("mtop.external.base.getAuthResult", this::auth);
        d.on("mtop.shop.checkShopUploadProd", c -> {
            String shopId = c.state().shopOfUser.get(c.requireUser().id);
            int count = shopId == null ? 0 : Catalog.find(c.state(), null, null, shopId).size();
            int missing = Math.max(0, PARKING_PRODUCTS - count);
            return Json.obj("showTitle", missing > 0, "difference", String.valueOf(missing));
        });
    }

    private static Map<String, Object> item(String name, String alias, String url, boolean login, boolean shop, boolean market) {
        return Json.obj("name", name, "icon", "", "sideOfPic", "", "alias", alias, "url", url,
                "login1st", login, "forceShop2nd", shop, "idtf3rd", market);
    }

    /** okey: a shop in the market; needOwner: no shop; sorry: a shop elsewhere. */
    private Object auth(Call c) {
        c.need("moduleType");
        String shopId = c.state().shopOfUser.get(c.requireUser().id);
        Map<String, Object> shop = c.state().shop(shopId);
        String result = shop == null ? "needOwner" : Json.str(shop, "address") != null
                && Json.str(shop, "address").contains(MARKET) ? "okey" : "sorry";
        return Json.obj("d_s_f", result, "msg", "");
    }
}
