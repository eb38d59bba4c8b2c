/*
 * Replacement of the app's backend (stand-in, stubs/server): the store module, the supplier's
 * side. It keeps the shops' own data (opening a shop, profile, notice, shop-front photos),
 * products by status with main products, product groups, freight templates, online customers
 * and their groups, digital bills, withdrawal bank cards and withdrawals from the shop balance,
 * and the security deposit with its records. Balances and amounts are in cents.
 * Also the UnionPay settlement account (its cards, verification by the transferred amount,
 * withdrawals), merchant subject authentication, the offers of paid services, industrial-belt
 * factories and foreign buyers' inquiries. Document photos are "recognised" only when the
 * server has read the same picture before (fileDocument, matched by a picture hash), and
 * inquiries are translated word by word with a small trade glossary: no recognition or
 * translation service can be had here.
 */
package cn.sylarel.merchants.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StoreHandler implements Handler {
    /** Product status codes as the product list tabs use them. */
    public static final int DRAFT = -1;
    public static final int SOLD_OUT = 0;
    public static final int PUBLIC = 1;
    public static final int PRIVATE = 2;
    /** How many products a shop may have on sale. */
    public static final int PROD_CAPACITY = 500;
    /** Withdrawals free of fee up to this many cents; above it the rate applies. */
    public static final long FREE_QUOTA = 100000;
    public static final String FEE_RATE = "0.006";
    static final String[] REPORT_REASONS = {"发布违法违规信息", "虚假交易、诈骗", "骚扰、辱骂", "冒充他人", "其他"};
    /**
     * Only four banks are known here, where a real bank list is far longer; cardAdd and
     * settleCardSave refuse any other bank id or code as 请选择开户银行.
     */
    static final String[][] BANKS = {{"1", "ICBC", "中国工商银行"}, {"2", "ABC", "中国农业银行"},
            {"3", "BOC", "中国银行"}, {"4", "CCB", "中国建设银行"}};
    /** Markets of Jinhua city (330700), the only city here with markets: {id, kind, name}. */
    static final String[][] MARKETS = {{"101", "1", "国际商贸城一区"}, {"102", "1", "国际商贸城二区"},
            {"103", "1", "国际商贸城三区"}, {"201", "2", "篁园服装市场"}};
    static final String MARKET_CITY = "330700";

    private State state;
    /** Shop id -> its groups {id, name, index}. */
    public final Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
    /** Shop id -> freight templates {fid, fname, unit}. */
    public final Map<String, List<Map<String, Object>>> freights = new LinkedHashMap<>();
    /** Seller user id -> online customers {id, bizUid, nickName, companyName, headIcon, remark, groupIds, mobile, describe}. */
    public final Map<Long, List<Map<String, Object>>> customers = new LinkedHashMap<>();
    /** Seller user id -> customer groups {id, name, customerIds}. */
    public final Map<Long, List<Map<String, Object>>> customerGroups = new LinkedHashMap<>();
    /** Seller user id -> bills {billId, billNo, customer, goods, amount, ...}. */
    public final Map<Long, List<Map<String, Object>>> bills = new LinkedHashMap<>();
    /** Seller user id -> bill customers {id, companyName, contact, mobile, ...}. */
    public final Map<Long, List<Map<String, Object>>> billCustomers = new LinkedHashMap<>();
    /** Seller user id -> words searched in the bills, newest first. */
    public final Map<Long, List<String>> billSearchWords = new LinkedHashMap<>();
    /** Seller user id -> goods written on earlier bills, by name. */
    public final Map<Long, Map<String, Map<String, Object>>> goodsHistory = new LinkedHashMap<>();
    /** Seller user id -> withdrawal bank cards. */
    public final Map<Long, List<Map<String, Object>>> bankCards = new LinkedHashMap<>();
    /** Seller user id -> shop balance that may be withdrawn, in cents. */
    public final Map<Long, Long> balances = new LinkedHashMap<>();
    /** Seller user id -> withdrawals {id, amount, fee, bankCardNo, status}. */
    public final Map<Long, List<Map<String, Object>>> withdrawals = new LinkedHashMap<>();
    /** Seller user id -> security deposit paid, in cents. */
    public final Map<Long, Long> deposits = new LinkedHashMap<>();
    /** Seller user id -> when the deposit was last paid in (millis); it stays frozen for DEPOSIT_FROZEN_DAYS. */
    public final Map<Long, Long> depositPaidAt = new LinkedHashMap<>();
    /** Seller user id -> the deposit withdrawal being refunded to the card {amount, bankCardNo, time}. */
    public final Map<Long, Map<String, Object>> depositRefunds = new LinkedHashMap<>();
    /** Seller user id -> deposit records {bizId, type, amount, reason, operationTime}. */
    public final Map<Long, List<Map<String, Object>>> depositRecords = new LinkedHashMap<>();
    /** Reports of users {reporter, bizId, type, content, pics}. */
    public final List<Map<String, Object>> reports = new ArrayList<>();

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        // opening a shop and its profile
        d.on("mtop.shop.store.checkShopName", this::checkShopName);
        d.on("mtop.shop.store.createShopInfo", this::createShop);
        d.on("mtop.shop.store.defaultHeadPicAndRecordUid", c -> Seed.picture(state, "2/sh/default.png", new java.awt.Color(0xFF450C)));
        d.on("mtop.external.base.getMarketsNew", this::markets);
        d.on("mtop.shop.store.shopHome", this::shopHome);
        d.on("mtop.shop.store.shopHomeShelter", this::shelter);
        d.on("mtop.shop.store.getShopDetail", this::shopDetail);
        d.on("mtop.shop.store.getShopInfoNew", this::shopSetting);
        d.page("tradeScore", this::tradeScorePage);
        d.page("shopMedals", this::medalsPage);
        d.on("mtop.shop.store.getShopManagerInfo", this::business);
        d.on("mtop.shop.store.modifyShopManagerInfo", this::businessSave);
        d.on("mtop.shop.store.modifyShopIntroduce", c -> put(c, "outline", c.str("outline", "")));
        d.on("mtop.shop.store.modifyShopCantrade", this::modifyTrade);
        d.on("mtop.shop.store.modifyShopIcon", c -> put(c, "logo", c.need("icon")));
        d.on("mtop.shop.store.modifyShopName", this::modifyName);
        d.on("mtop.shop.store.getShopArrdNew", this::address);
        d.on("mtop.shop.store.modifyShopArrdNew", this::addressSave);
        d.on("mtop.shop.store.quryShopAnnouncement", c -> Json.obj("content", Json.str(shopOf(c), "notice") == null ? "" : shopOf(c).get("notice"),
                "prodNoticePic", shopOf(c).get("noticePic")));
        d.on("mtop.shop.store.addShopAnnouncement", this::addNotice);
        d.on("mtop.shop.store.getLiveAction", this::pictures);
        d.on("mtop.shop.store.addOrUpdateLiveAction", this::savePictures);
        // products
        d.on("mtop.shop.groupCountProdByStatus", this::countByStatus);
        d.on("mtop.shop.prod.prodCapacity", this::capacity);
        d.on("mtop.shop.prod.myprod", c -> myProducts(c, false));
        d.on("mtop.search.getSellerProducts", this::searchProducts);
        d.on("mtop.shop.prod.topublic", c -> status(c, PUBLIC));
        d.on("mtop.shop.prod.tounshelve", c -> status(c, SOLD_OUT));
        d.on("mtop.shop.prod.toprotected", c -> status(c, PRIVATE));
        d.on("mtop.shop.prod.toinvisible", this::remove);
        d.on("mtop.shop.toMainProd", c -> main(c, true));
        d.on("mtop.shop.prod.init4new", this::productInit);
        d.on("mtop.shop.prod.newprod", c -> productSave(c, null));
        d.on("mtop.shop.prod.mdprod", c -> productSave(c, ownProduct(c)));
        d.on("mtop.shop.prod.get", this::productGet);
        d.on("mtop.shop.cancelMainProd", c -> main(c, false));
        // groups
        d.on("mtop.shop.category.query", this::groupList);
        d.on("mtop.shop.category.new", this::groupNew);
        d.on("mtop.shop.category.del", this::groupDelete);
        d.on("mtop.shop.category.modifyName", this::groupRename);
        d.on("mtop.shop.category.modifyIndex", this::groupReorder);
        d.on("mtop.prod.category.list", this::groupProducts);
        d.on("mtop.prod.category.batchMove", this::groupMove);
        // freight templates
        d.on("mtop.shop.freight.getFreightList", this::freightList);
        d.on("mtop.shop.freight.deleteFreight", this::freightDelete);
        // customers
        d.on("mtop.user.getOnlineCustomerList", this::customerList);
        d.on("mtop.user.addOnlineCustomer", this::customerAdd);
        d.on("mtop.user.deleteOnlineCustomer", this::customerDelete);
        d.on("mtop.user.getBizUserInfo", this::visitorInfo);
        d.on("mtop.func.service.security.check", this::securityCheck);
        d.on("mtop.saas.customer.group.list", this::customerGroupList);
        d.on("mtop.saas.customer.group.add", c -> customerGroupSave(c, null));
        d.on("mtop.saas.customer.group.update", c -> customerGroupSave(c, c.need("groupId")));
        d.on("mtop.saas.customer.group.delete", this::customerGroupDelete);
        d.on("mtop.user.reportReasons", this::reportReasons);
        d.on("mtop.shop.store.getFansList", c -> people(c, true));
        d.on("mtop.shop.store.getVisitorsList", c -> people(c, false));
        d.on("mtop.user.report", this::report);
        // digital bills
        d.on("mtop.bill.generateBillNo", this::billNo);
        d.on("mtop.bill.upsertBilling", this::billSave);
        d.on("mtop.bill.getBillSaleList", this::billList);
        d.on("mtop.bill.getSearchWordsOpenBill", c -> Json.obj("historySearchWords", new ArrayList<>(searchWordsOf(c.requireUser()))));
        d.on("mtop.bill.deleteSearchWordsOpenBill", c -> {
            searchWordsOf(c.requireUser()).clear();
            return true;
        });
        d.on("mtop.bill.getBillSaleInfo", this::billInfo);
        d.on("mtop.bill.deleteBillSale", this::billDelete);
        d.on("mtop.bill.queryContacts", this::billCustomers);
        d.on("mtop.bill.data.getDataAll", c -> {
            java.util.Calendar now = java.util.Calendar.getInstance();
            return billData(c, String.valueOf(now.get(java.util.Calendar.YEAR)), String.valueOf(now.get(java.util.Calendar.MONTH) + 1));
        });
        d.on("mtop.bill.confirmAddGoods", this::billGoodsCheck);
        d.on("mtop.bill.getHistoryGoodsNameList", c -> Json.obj("goodsNameList",
                new ArrayList<>(historyOf(c.requireUser()).keySet())));
        d.on("mtop.bill.getHistoryGoodsNameInfo", c -> historyOf(c.requireUser()).get(c.need("goodsName")));
        d.on("mtop.bill.newCustomerInfo", this::billCustomerAdd);
        d.on("mtop.bill.getContact", this::billCustomer);
        d.on("mtop.bill.batchNewCustomerInfo", this::billCustomerImport);
        d.on("mtop.bill.data.getSaleAmount", c -> {
            Map<String, Object> data = billData(c, c.need("year"), c.need("month"));
            data.remove("saleGoodgraph");
            data.remove("saleClientgraph");
            return data;
        });
        d.on("mtop.bill.data.getSaleGoods", c -> {
            Map<String, Object> data = billData(c, c.need("year"), c.need("month"));
            return Json.obj("saleGoodgraph", data.get("saleGoodgraph"), "saleGoods", data.get("saleGoods"));
        });
        d.on("mtop.bill.data.getSaleClients", c -> {
            Map<String, Object> data = billData(c, c.need("year"), c.need("month"));
            return Json.obj("saleClientgraph", data.get("saleClientgraph"), "saleClients", data.get("saleClients"));
        });
        // bank cards and withdrawals
        d.on("mtop.app.getBankList", c -> banks());
        d.on("mtop.user.getAcctInfo", c -> cardsOf(c.requireUser()));
        d.on("mtop.user.addAcctInfo", this::cardAdd);
        d.on("mtop.user.deleteAcctInfo", this::cardDelete);
        d.on("mtop.account.getWithdrawalsInfo", this::withdrawInfo);
        d.on("mtop.account.confirmWithdrawals", this::withdrawConfirm);
        d.on("mtop.account.submitWithdrawals", this::withdrawSubmit);
        // security deposit
        d.on("mtop.account.getDepositInfo", this::depositInfo);
        d.on("mtop.account.getDepositRecordList", this::depositRecords);
        d.on("mtop.buy.ssCreateOrderByDeposit", this::depositOrder);
        d.on("mtop.account.getDepositWithdrawalsInfo", this::depositWithdrawInfo);
        d.on("mtop.account.confirmDepositWithdrawals", this::depositWithdrawConfirm);
        d.on("mtop.account.submitDepositWithdrawals", this::depositWithdrawSubmit);
        registerMerchantServices(d);
        registerShopTools(d);
        registerForeignProducts(d);
        registerForeignShop(d);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static <T> List<T> listOf(Map<Long, List<T>> map, long userId) {
        List<T> list = map.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(userId, list);
        }
        return list;
    }

    private Map<String, Object> shopOf(Call c) {
        String shopId = state.shopOfUser.get(c.requireUser().id);
        if (shopId == null) {
            throw new ApiError("shop_not_exist", "您还没有开通商铺");
        }
        return state.shop(shopId);
    }

    private Object put(Call c, String key, Object value) {
        shopOf(c).put(key, value);
        return true;
    }

    private Map<String, Object> ownProduct(Call c) {
        return ownProduct(c, c.need("id"));
    }

    private Map<String, Object> ownProduct(Call c, String id) {
        Map<String, Object> product = state.product(id);
        if (product == null || !Json.str(shopOf(c), "id").equals(Json.str(product, "shopId"))) {
            throw new ApiError("prod_not_exist", "商品不存在");
        }
        return product;
    }

    /** The products named by id: one, or several joined by commas as the lists' batch actions send them. */
    private List<Map<String, Object>> ownProducts(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : c.need("id").split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(ownProduct(c, id.trim()));
            }
        }
        return out;
    }

    private List<Map<String, Object>> productsOf(String shopId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : state.products.values()) {
            if (shopId.equals(Json.str(p, "shopId"))) {
                out.add(0, p);
            }
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String yuan(long cents) {
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.UNNECESSARY).toPlainString();
    }

    // ---- opening a shop and its profile -------------------------------------------------------

    private boolean nameTaken(String name, String exceptShopId) {
        for (Map<String, Object> shop : state.shops.values()) {
            if (name.equals(Json.str(shop, "name")) && !Json.str(shop, "id").equals(exceptShopId)) {
                return true;
            }
        }
        return false;
    }

    private Object checkShopName(Call c) {
        String name = c.need("name").trim();
        if (name.length() < 2 || name.length() > 30) {
            throw ApiError.invalid("商铺名称为2-30个字");
        }
        if (nameTaken(name, state.shopOfUser.get(c.requireUser().id))) {
            throw new ApiError("shop_name_exist", "商铺名称已存在");
        }
        return true;
    }

    private Object modifyName(Call c) {
        checkShopName(c);
        return put(c, "name", c.need("name").trim());
    }

    /** Opens the caller's shop; the caller becomes a supplier. */
    private Object createShop(Call c) {
        User user = c.requireUser();
        if (state.shopOfUser.get(user.id) != null) {
            throw new ApiError("shop_exist", "您已开通商铺");
        }
        String name = c.need("name").trim();
        if (nameTaken(name, null)) {
            throw new ApiError("shop_name_exist", "商铺名称已存在");
        }
        String id = String.valueOf(state.nextId());
        Map<String, Object> shop = Json.obj("id", id, "name", name, "ownerId", user.id, "phone", c.str("sellerPhone", user.mobile),
                "manager", c.str("sellerName"), "logo", c.str("iconUrl"),
                "mainSell", c.str("mainSell"), "sysCates", c.str("sysCates"), "mgrType", "", "sellChannel", "", "canTrade", 1,
                "createTime", System.currentTimeMillis());
        setAddress(shop, c.str("province", ""), c.str("city", ""), c.str("area", ""), c.str("submarketCode", ""),
                c.str("marketId", ""), c.str("door", ""), c.str("floor", ""), c.str("street", ""), c.str("boothNo", ""),
                c.str("address", ""));
        state.shops.put(id, shop);
        state.shopOfUser.put(user.id, id);
        user.roleType = User.ROLE_SUPPLIER;
        return Json.obj("shopId", id);
    }

    private Object markets(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!MARKET_CITY.equals(c.str("city"))) {
            return out;
        }
        for (String[] m : MARKETS) {
            out.add(Json.obj("id", m[0], "marketId", m[0], "kind", m[1], "name", m[2]));
        }
        return out;
    }

    private Object shopHome(Call c) {
        // A guest, or a user without a shop, sees the supplier home's entries, each asking for
        // sign-in or a shop first.
        Map<String, Object> shop = shopOrEmpty(c);
        String shopId = Json.str(shop, "id");
        long fans = 0;
        for (List<String> followed : state.followedShops.values()) {
            if (followed.contains(shopId)) {
                fans++;
            }
        }
        List<Map<String, Object>> base = Json.list(
                service("productmanage", "商品管理", "sylarel://productmanage"),
                service("productupload", "发布商品", "sylarel://productupload"),
                service("shoppreview", "店铺资料", "sylarel://shoppreview"),
                service("myCustomer", "我的客户", "sylarel://myCustomer"),
                service("openbill", "数字账单", "sylarel://openbill"),
                service("shopnotice", "店铺公告", "sylarel://shopnotice"));
        List<Map<String, Object>> append = Json.list(
                service("drawcash", "提现", "sylarel://drawcash"),
                service("earnestMoney", "保证金", "sylarel://earnestMoney"),
                service("shopqrcode", "店铺二维码", "sylarel://shopqrcode"),
                service("shopimages", "实景图片", "sylarel://shopimages"));
        return Json.obj("shopName", shop.get("name"), "shopIcon", shop.get("logo"), "authType", c.user() != null && servicePaid(c.user(), AUTH_SERVICE, null) ? 1 : 0,
                "fansAndVisitors", Json.obj("fans", fans, "visitors", visitors(shopId)),
                "expose", Json.obj("exposeNum", visitors(shopId)),
                "baseService", base, "appendService", append);
    }

    private Map<String, Object> service(String name, String desc, String url) {
        String key = "2/icon/" + name + ".png";
        String icon = state.objects.containsKey(key) ? state.objectUrl(key)
                : Seed.picture(state, key, new java.awt.Color(Math.abs(name.hashCode()) & 0xFFFFFF));
        return Json.obj("name", name, "desc", desc, "url", url, "icon", icon, "needLogin", true, "needOpenShop", true,
                "type", 1);
    }

    private Map<String, Object> shopOrEmpty(Call c) {
        String shopId = c.user() == null ? null : state.shopOfUser.get(c.user().id);
        return shopId == null ? new LinkedHashMap<>() : state.shop(shopId);
    }

    /** How many buyers visited the shop or one of its products (as the visitor list counts them). */
    private long visitors(String shopId) {
        long n = 0;
        for (User u : state.users.values()) {
            n += shopId != null && visitTime(u, shopId) >= 0 ? 1 : 0;
        }
        return n;
    }

    /** When the user last viewed the shop or one of its products, -1 if never. */
    private long visitTime(User u, String shopId) {
        long when = -1;
        List<Map<String, Object>> seen = state.footprints.get(u.id);
        for (Map<String, Object> r : seen == null ? new ArrayList<Map<String, Object>>() : seen) {
            String target = Json.str(r, "targetId");
            Map<String, Object> p = state.product(target);
            if (shopId.equals(target) || p != null && shopId.equals(Json.str(p, "shopId"))) {
                when = Math.max(when, Json.num(r, "time", 0));
            }
        }
        return when;
    }

    private Object shelter(Call c) {
        Map<String, Object> shop = shopOrEmpty(c);
        long orders = 0;
        for (Map<String, Object> order : state.orders.values()) {
            if (shop.containsKey("id") && Json.str(shop, "id").equals(Json.str(order, "shopId"))) {
                orders++;
            }
        }
        return Json.obj("nearly90DaysPv", String.valueOf(visitors(Json.str(shop, "id"))), "inquiryNum", "0",
                "totalOrder", String.valueOf(orders), "bidNum", "0", "needShelter", "0");
    }

    private Object shopDetail(Call c) {
        Map<String, Object> shop = shopOf(c);
        return Json.obj("name", shop.get("name"), "iconUrl", shop.get("logo"), "outline", shop.get("outline"),
                "canTrade", Json.num(shop, "canTrade", 1), "addressVO", shop.get("address"));
    }

    /**
     * The shop settings page: name (which may be changed), icon, introduction, address, and what is
     * set of each part (1 set, 0 not): the shop's information, the contact, the trade settings, a
     * bank card, the paid shop authentication; and the subject authentication, 0 none submitted, 1
     * submitted, 2 approved. Then the trade score and the medals, each with its page.
     */
    private Object shopSetting(Call c) {
        Map<String, Object> shop = shopOf(c);
        User user = c.requireUser();
        int shopRed = 1;
        for (String key : new String[] {"logo", "name", "outline", "address"}) {
            shopRed = Json.str(shop, key) == null || Json.str(shop, key).isEmpty() ? 0 : shopRed;
        }
        Map<String, Object> merchant = merchants.get(user.id);
        int certification = merchant == null ? 0 : "succeeded".equals(merchant.get("applicationStatus")) ? 2 : 1;
        String[] score = tradeScore(Json.str(shop, "id"));
        boolean[] held = medalsOf(user);
        List<String> icons = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < MEDALS.length; i++) {
            if (held[i]) {
                icons.add(medalPicture(i));
                names.add(MEDALS[i][0]);
            }
        }
        return Json.obj("shopId", shop.get("id"), "shopName", shop.get("name"), "iconUrl", shop.get("logo"),
                "outline", shop.get("outline"), "address", shop.get("address"), "canModify", 0,
                "canTrade", Json.num(shop, "canTrade", 1), "minOrderMoney", Json.num(shop, "minOrderMoney", 0),
                "shopPreUrl", "sylarel://shoppreview?shopId={shopId}", "shopQuaUrl", "sylarel://authService",
                "tradeScore", score == null ? "暂无评分" : score[3],
                "tradeScoreUrl", state.baseUrl() + "h5/tradeScore?shopId=" + shop.get("id"),
                "identifys", icons, "identifyDesc", names.isEmpty() ? "暂无勋章" : String.join("、", names),
                "identifyUrl", state.baseUrl() + "h5/shopMedals?shopId=" + shop.get("id"), "shopRed", shopRed,
                "contactRed", Json.str(shop, "manager") == null || Json.str(shop, "manager").isEmpty() ? 0 : 1,
                "tradeRed", shop.containsKey("minOrderMoney") ? 1 : 0, "accountRed", cardsOf(user).isEmpty() ? 0 : 1,
                "quaRed", servicePaid(user, AUTH_SERVICE, null) ? 1 : 0, "certification", certification);
    }

    /** A shop's medals: name, how its owner earns it, colour of its icon. */
    private static final String[][] MEDALS = {{"商家认证", "开通商家认证服务", "1E88E5"},
            {"主体认证", "主体认证审核通过", "43A047"}, {"保证金", "缴纳店铺保证金", "FB8C00"}};

    /** The picture of MEDALS[i], made once; i = MEDALS.length: the grey one of a shop that holds none. */
    private String medalPicture(int i) {
        String key = "2/medal/" + i + ".png";
        return state.objects.containsKey(key) ? state.objectUrl(key) : Seed.picture(state, key,
                new java.awt.Color(Integer.parseInt(i < MEDALS.length ? MEDALS[i][2] : "BDBDBD", 16)));
    }

    /** The shop's badges as its news posts carry them: the pictures of the medals its owner holds, or the grey one. */
    List<Map<String, Object>> badges(Map<String, Object> shop) {
        boolean[] held = medalsOf(state.users.get(Json.num(shop, "ownerId", -1)));
        List<Map<String, Object>> icons = new ArrayList<>();
        for (int i = 0; i < held.length; i++) {
            if (held[i]) {
                icons.add(Json.obj("url", medalPicture(i), "width", 64, "height", 64));
            }
        }
        if (icons.isEmpty()) {
            icons.add(Json.obj("url", medalPicture(MEDALS.length), "width", 64, "height", 64));
        }
        return icons;
    }

    /** Which of MEDALS the shop's owner holds. */
    private boolean[] medalsOf(User owner) {
        Map<String, Object> merchant = merchants.get(owner.id);
        Long deposit = deposits.get(owner.id);
        return new boolean[] {servicePaid(owner, AUTH_SERVICE, null),
                merchant != null && "succeeded".equals(merchant.get("applicationStatus")), deposit != null && deposit > 0};
    }

    /**
     * The buyers' ratings of the shop's orders, 1 to 5 stars each for the seller's service and for
     * the delivery: {orders rated, seller's service, delivery, both}, averages to one decimal; null
     * while no order is rated.
     */
    private String[] tradeScore(String shopId) {
        long orders = 0;
        long seller = 0;
        long delivery = 0;
        for (Map<String, Object> order : state.orders.values()) {
            if (shopId != null && shopId.equals(Json.str(order, "shopId")) && Boolean.TRUE.equals(order.get("buyerEvaluated"))) {
                orders++;
                seller += OrderHandler.star(Json.str(order, "sellerService"));
                delivery += OrderHandler.star(Json.str(order, "deliveryService"));
            }
        }
        if (orders == 0) {
            return null;
        }
        return new String[] {String.valueOf(orders), average(seller, orders), average(delivery, orders),
                average(seller + delivery, 2 * orders)};
    }

    private static String average(long sum, long count) {
        return BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(count), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** The shop's name as a page heading. */
    private static String heading(Map<String, Object> shop) {
        return "<h3>" + Dispatcher.escape(Json.str(shop, "name")) + "</h3>";
    }

    /** The H5 page of a shop's trade score, with the ratings it comes from. */
    private String tradeScorePage(Map<String, String> query) {
        Map<String, Object> shop = state.shop(query.get("shopId"));
        if (shop == null) {
            return Dispatcher.html("交易评分", "<p>店铺不存在</p>");
        }
        String[] score = tradeScore(Json.str(shop, "id"));
        return Dispatcher.html("交易评分", heading(shop) + (score == null ? "<p>暂无评分：还没有买家评价本店的订单</p>"
                : "<p>交易评分 " + score[3] + "</p><p>卖家服务 " + score[1] + "</p><p>物流服务 " + score[2]
                + "</p><p>已评价订单 " + score[0] + " 笔</p>"));
    }

    /** The H5 page of a shop's medals: each held or not, and how it is earned. */
    private String medalsPage(Map<String, String> query) {
        Map<String, Object> shop = state.shop(query.get("shopId"));
        User owner = shop == null ? null : state.users.get(Json.num(shop, "ownerId", -1));
        if (owner == null) {
            return Dispatcher.html("商铺勋章", "<p>店铺不存在</p>");
        }
        boolean[] held = medalsOf(owner);
        StringBuilder body = new StringBuilder(heading(shop));
        for (int i = 0; i < MEDALS.length; i++) {
            body.append("<p>").append(MEDALS[i][0]).append(held[i] ? "：已获得" : "：未获得（" + MEDALS[i][1] + "）").append("</p>");
        }
        return Dispatcher.html("商铺勋章", body.toString());
    }

    /** The shop's main business: categories (codes and names), main products and brands, years, trade type. */
    private Object business(Call c) {
        Map<String, Object> shop = shopOf(c);
        List<Map<String, Object>> cates = new ArrayList<>();
        for (String code : String.valueOf(shop.getOrDefault("sysCates", "")).split(",")) {
            Map<String, Object> cate = state.categories.get(code.trim());
            if (cate != null) {
                cates.add(Json.obj("v", cate.get("id"), "n", cate.get("name")));
            }
        }
        return Json.obj("sysCates", cates, "mainSell", shop.get("mainSell"), "mainBrand", shop.get("mainBrand"),
                "mgrPeriod", shop.get("mgrPeriod"), "mgrType", shop.get("mgrType"), "sellChannel", shop.get("sellChannel"),
                "factoryPics", shop.get("factoryPics"));
    }

    /**
     * Saves what is sent of the main business (the shop-opening steps send the categories, then the
     * main products and trade type): categories must be known ones, and main products and trade
     * type, when sent, not empty. Nothing is stored when a value is refused.
     */
    private Object businessSave(Call c) {
        Map<String, Object> shop = shopOf(c);
        if (c.data().has("sysCates")) {
            for (String code : c.need("sysCates").split(",")) {
                if (!state.categories.containsKey(code.trim())) {
                    throw ApiError.invalid("未知的类目 " + code);
                }
            }
        }
        for (String key : new String[] {"mainSell", "sellChannel"}) {
            if (c.data().has(key)) {
                c.need(key);
            }
        }
        for (String key : new String[] {"sysCates", "mainSell", "sellChannel", "mainBrand", "mgrPeriod", "mgrType", "factoryPics"}) {
            if (c.data().has(key)) {
                shop.put(key, c.str(key));
            }
        }
        return true;
    }

    /** Online trade on (status 1) or off (0), with the minimum order amount in cents. */
    private Object modifyTrade(Call c) {
        Map<String, Object> shop = shopOf(c);
        int status = c.integer("status", -1);
        long min = c.num("minOrderMoney", 0);
        if (status != 0 && status != 1 || min < 0) {
            throw ApiError.invalid("交易设置不正确");
        }
        shop.put("canTrade", status);
        shop.put("minOrderMoney", min);
        return true;
    }

    /** A region's name by its code (the area data the app picks from), "" when unknown. */
    private static String regionName(String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        for (com.google.gson.JsonElement p : com.google.gson.JsonParser.parseString(Seed.areaJson()).getAsJsonObject()
                .getAsJsonArray("provice")) {
            if (code.equals(p.getAsJsonObject().get("code").getAsString())) {
                return p.getAsJsonObject().get("name").getAsString();
            }
            for (com.google.gson.JsonElement city : p.getAsJsonObject().getAsJsonArray("city")) {
                if (code.equals(city.getAsJsonObject().get("code").getAsString())) {
                    return city.getAsJsonObject().get("name").getAsString();
                }
                for (com.google.gson.JsonElement town : city.getAsJsonObject().getAsJsonArray("town")) {
                    if (code.equals(town.getAsJsonObject().get("code").getAsString())) {
                        return town.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return "";
    }

    private static String marketName(String submarket) {
        for (String[] m : MARKETS) {
            if (m[0].equals(submarket)) {
                return m[2];
            }
        }
        return "";
    }

    /**
     * The shop's address parts: region codes and names, and either a market with door, floor,
     * street and booth (kind 2), or a typed address in a city without markets (kind 1).
     */
    private Object address(Call c) {
        Map<String, Object> shop = shopOf(c);
        String submarket = Json.str(shop, "submarket");
        boolean market = submarket != null && !submarket.isEmpty() && !"9999".equals(submarket);
        return Json.obj("kind", market ? "2" : "1", "pro", shop.get("pro"), "city", shop.get("cityCode"),
                "area", shop.get("areaCode"), "proVO", regionName(Json.str(shop, "pro")),
                "cityVO", regionName(Json.str(shop, "cityCode")), "areaVO", regionName(Json.str(shop, "areaCode")),
                "addr", shop.get("addr"), "marketId", shop.get("marketId"), "submarket", submarket,
                "submarketValue", market ? marketName(submarket) : "", "door", shop.get("door"),
                "floor", shop.get("floor"), "street", shop.get("street"), "booth", shop.get("booth"));
    }

    private Object addressSave(Call c) {
        Map<String, Object> shop = shopOf(c);
        String pro = c.str("pro", "");
        if (regionName(pro).isEmpty()) {
            throw ApiError.invalid("请选择您的所在区域");
        }
        String marketId = c.str("marketId", "");
        boolean market = !marketId.isEmpty() && !"9999".equals(marketId);
        if (market ? c.str("booth", "").trim().isEmpty() : c.str("addr", "").trim().isEmpty()) {
            throw ApiError.invalid(market ? "请输入摊位号" : "请补充您的详细地址");
        }
        setAddress(shop, pro, c.str("city", ""), c.str("area", ""), market ? c.str("submarket", "") : "9999", marketId,
                c.str("door", ""), c.str("floor", ""), c.str("street", ""), c.str("booth", ""), c.str("addr", ""));
        return true;
    }

    /** Keeps the address parts and the one-line address that the shop pages show. */
    private static void setAddress(Map<String, Object> shop, String pro, String city, String area, String submarket,
            String marketId, String door, String floor, String street, String booth, String addr) {
        shop.put("pro", pro);
        shop.put("cityCode", city);
        shop.put("areaCode", area);
        shop.put("submarket", submarket);
        shop.put("marketId", marketId);
        shop.put("door", door);
        shop.put("floor", floor);
        shop.put("street", street);
        shop.put("booth", booth);
        shop.put("addr", addr);
        boolean market = !"9999".equals(submarket) && !submarket.isEmpty();
        shop.put("address", regionName(pro) + regionName(city) + regionName(area) + (market
                ? marketName(submarket) + (door.isEmpty() ? "" : door + "门") + (floor.isEmpty() ? "" : floor + "楼")
                + (street.isEmpty() ? "" : street + "街") + booth : addr));
    }

    private Object addNotice(Call c) {
        String content = c.str("content", "").trim();
        if (content.isEmpty() && !c.has("prodNoticePic")) {
            throw ApiError.invalid("请输入公告内容");
        }
        Map<String, Object> shop = shopOf(c);
        shop.put("notice", content);
        shop.put("noticePic", c.str("prodNoticePic"));
        return true;
    }

    private Object pictures(Call c) {
        Map<String, Object> shop = shopOf(c);
        Object list = shop.get("pictures");
        return Json.obj("back", shop.get("picturesBack"), "video", shop.get("picturesVideo"),
                "list", list == null ? new ArrayList<String>() : list);
    }

    private Object savePictures(Call c) {
        Map<String, Object> shop = shopOf(c);
        List<String> pics = c.has("pics") ? c.strings("pics") : new ArrayList<String>();
        if (pics.size() > 9) {
            throw ApiError.invalid("实景图片最多9张");
        }
        shop.put("pictures", pics);
        shop.put("picturesBack", c.str("back"));
        shop.put("picturesVideo", c.str("video"));
        return true;
    }

    // ---- products ---------------------------------------------------------------------------

    private static int statusOf(Map<String, Object> product) {
        return (int) Json.num(product, "status", PUBLIC);
    }

    private Object countByStatus(Call c) {
        Map<String, Object> shop = shopOf(c);
        int[] counts = new int[4];
        for (Map<String, Object> p : productsOf(Json.str(shop, "id"))) {
            counts[statusOf(p) + 1]++;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int s = DRAFT; s <= PRIVATE; s++) {
            out.add(Json.obj("status", s, "count", counts[s + 1], "shopStatus", 2));
        }
        return out;
    }

    private int onSale(String shopId) {
        int n = 0;
        for (Map<String, Object> p : productsOf(shopId)) {
            n += statusOf(p) == PUBLIC || statusOf(p) == PRIVATE ? 1 : 0;
        }
        return n;
    }

    private Object capacity(Call c) {
        return Json.obj("prodCapacity", PROD_CAPACITY, "sellingProdCount", onSale(Json.str(shopOf(c), "id")),
                "buyVIPLink", "");
    }

    /**
     * My products of one status (default on sale), main products only if asked, newest first: those
     * of the foreign-trade shop or the others.
     */
    private Object myProducts(Call c, boolean foreign) {
        Map<String, Object> shop = shopOf(c);
        int status = c.integer("status", PUBLIC);
        boolean onlyMain = "1".equals(c.str("onlyMain")) || "true".equals(c.str("onlyMain"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : productsOf(Json.str(shop, "id"))) {
            if (statusOf(p) != status || onlyMain && !Boolean.TRUE.equals(p.get("main"))
                    || foreign != Boolean.TRUE.equals(p.get("foreign"))) {
                continue;
            }
            // the list adds the sign to a number and reads -1 as 面议; an interval it shows as given
            String price = Json.str(p, "price");
            out.add(Json.obj("id", p.get("id"), "title", p.get("name"),
                    "price", price.contains("-") ? "￥" + price : appPrice(price),
                    "pic", Json.obj("p", p.get("pic")), "main", Boolean.TRUE.equals(p.get("main")),
                    "type", groupName(shop, Json.str(p, "groupId")), "prodType", 0,
                    "link", state.baseUrl() + "product/" + p.get("id")));
        }
        return c.page(out);
    }

    /** A stored price as the app's lists and inquiries read it: 面议 (the form's negotiable price) as -1. */
    private static String appPrice(String price) {
        return "面议".equals(price) ? "-1" : price;
    }

    /** My products whose name holds the keyword, all but drafts, newest first, with their state's name. */
    private Object searchProducts(Call c) {
        Map<String, Object> shop = shopOf(c);
        String keyword = c.str("keyword", "").trim();
        String[] states = {"已下架", "公开", "私密"};
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : productsOf(Json.str(shop, "id"))) {
            if (statusOf(p) == DRAFT || !Json.str(p, "name").contains(keyword)) {
                continue;
            }
            out.add(Json.obj("id", p.get("id"), "name", p.get("name"), "pic", p.get("pic"), "price", Catalog.sign(p, "￥") + p.get("price"),
                    "isMain", Boolean.TRUE.equals(p.get("main")) ? 1 : 0, "link", state.baseUrl() + "product/" + p.get("id"),
                    "sourceType", groupName(shop, Json.str(p, "groupId")), "type", statusOf(p),
                    "typeName", states[statusOf(p)]));
        }
        return c.page(out);
    }

    private Object status(Call c, int status) {
        for (Map<String, Object> product : ownProducts(c)) {
            if ((status == PUBLIC || status == PRIVATE) && statusOf(product) != PUBLIC && statusOf(product) != PRIVATE
                    && onSale(Json.str(product, "shopId")) >= PROD_CAPACITY) {
                throw new ApiError("prod_capacity_full", "在售商品已达上限" + PROD_CAPACITY + "个");
            }
            product.put("status", status);
            if (status != PUBLIC) {
                product.put("main", false);
            }
        }
        return true;
    }

    /** Deletes my products (drafts too): they leave every list. */
    private Object remove(Call c) {
        for (Map<String, Object> product : ownProducts(c)) {
            state.products.remove(Json.str(product, "id"));
        }
        return true;
    }

    /** The form's defaults, with the slots for main products (10 a shop) the shop has left. */
    private Object productInit(Call c) {
        int main = 0;
        for (Map<String, Object> p : productsOf(Json.str(shopOf(c), "id"))) {
            main += Boolean.TRUE.equals(p.get("main")) ? 1 : 0;
        }
        return Json.obj("picLimit", 9, "totalTimes", 10, "timesLeft", Math.max(0, 10 - main), "ifRadioDisplay", true,
                "labels", new ArrayList<String>(), "latestSysCates", new ArrayList<Object>(), "sourceType", "0");
    }

    /**
     * Parses price steps "count,price:count,price:" (or "0,-1" for a negotiable price): counts must
     * rise and prices fall from step to step, and every price must be above 0.
     */
    static List<BigDecimal[]> priceSteps(String grads) {
        List<BigDecimal[]> steps = new ArrayList<>();
        if (grads == null || grads.trim().isEmpty()) {
            throw ApiError.invalid("请设置价格");
        }
        if (grads.contains("-1")) {
            return steps;
        }
        for (String step : grads.split(":")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            String[] pair = step.split(",");
            BigDecimal count;
            BigDecimal price;
            try {
                count = new BigDecimal(pair[0].trim());
                price = new BigDecimal(pair[1].trim());
            } catch (RuntimeException e) {
                throw ApiError.invalid("价格阶梯格式不正确");
            }
            if (count.signum() <= 0 || price.signum() <= 0) {
                throw ApiError.invalid("起批量和价格必须大于0");
            }
            if (!steps.isEmpty()) {
                BigDecimal[] last = steps.get(steps.size() - 1);
                if (count.compareTo(last[0]) <= 0) {
                    throw ApiError.invalid("下方阶梯的数量必须大于上方");
                }
                if (price.compareTo(last[1]) >= 0) {
                    throw ApiError.invalid("下方阶梯的价格必须小于上方");
                }
            }
            steps.add(new BigDecimal[]{count, price});
        }
        if (steps.isEmpty()) {
            throw ApiError.invalid("请设置价格");
        }
        return steps;
    }

    /**
     * A product's prices as the buyer's pages read them (n from how many, p price, u unit): one entry
     * per saved step; 面议 (told by the stored price) as a single -1, a foreign interval price as it is.
     */
    static List<Map<String, Object>> priceList(Map<String, Object> p) {
        List<Map<String, Object>> prices = new ArrayList<>();
        String unit = Json.str(p, "priceUnit");
        if (Catalog.negotiable(p) || Json.num(p, "priceType", 0) == 1) {
            prices.add(Json.obj("n", Json.str(p, "minQuantity"), "p", appPrice(Json.str(p, "price")), "u", unit));
            return prices;
        }
        for (BigDecimal[] step : priceSteps(Json.str(p, "priceGrads"))) {
            prices.add(Json.obj("n", step[0].toPlainString(), "p", step[1].toPlainString(), "u", unit));
        }
        return prices;
    }

    /** Publishes (status from the request, public by default) or edits one of my products. */
    private Object productSave(Call c, Map<String, Object> product) {
        Map<String, Object> shop = shopOf(c);
        String name = c.need("name").trim();
        if (name.length() < 5) {
            throw ApiError.invalid("产品名称至少5个字");
        }
        List<String> pics = new ArrayList<>();
        if (c.data().has("pic") && c.data().get("pic").isJsonArray()) {
            for (com.google.gson.JsonElement e : c.data().getAsJsonArray("pic")) {
                if (e.isJsonObject() && e.getAsJsonObject().has("p")) {
                    pics.add(e.getAsJsonObject().get("p").getAsString());
                }
            }
        }
        if (pics.isEmpty()) {
            throw ApiError.invalid("请上传产品图片");
        }
        List<BigDecimal[]> steps = priceSteps(c.str("priceGrads"));
        int status = c.integer("status", PUBLIC);
        if (c.has("onshelve")) {
            // published (public, or private when asked) or kept off the shelf
            status = !c.bool("onshelve", true) ? SOLD_OUT : status == PRIVATE ? PRIVATE : PUBLIC;
        }
        if (product == null) {
            if ((status == PUBLIC || status == PRIVATE) && onSale(Json.str(shop, "id")) >= PROD_CAPACITY) {
                throw new ApiError("prod_capacity_full", "在售商品已达上限" + PROD_CAPACITY + "个");
            }
            String id = String.valueOf(state.nextId());
            List<Map<String, Object>> skus = new ArrayList<>();
            product = Json.obj("id", id, "shopId", shop.get("id"), "skus", skus, "sales", 0,
                    "createTime", System.currentTimeMillis());
            state.products.put(id, product);
        }
        String price = steps.isEmpty() ? "面议" : steps.get(0)[1].toPlainString();
        product.put("name", name);
        product.put("pic", pics.get(0));
        product.put("pics", pics);
        product.put("status", status);
        if (c.has("mainSell")) {
            // as the product list's 设为主营: a main product is one on public sale
            product.put("main", c.bool("mainSell", false) && status == PUBLIC);
        }
        product.put("price", price);
        product.put("priceGrads", c.str("priceGrads"));
        product.put("priceUnit", c.str("priceUnit"));
        product.put("prodUnit", c.str("priceUnit"));
        product.put("unitId", c.str("unitId"));
        product.put("minQuantity", steps.isEmpty() ? 1 : steps.get(0)[0].longValue());
        product.put("sysCateId", c.str("sysCateId"));
        product.put("description", c.str("desc", ""));
        if (c.has("freightId")) {
            product.put("freightId", c.num("freightId", 0));
        }
        product.put("saleType", c.str("saleType"));
        product.put("batchNum", c.str("batchNum"));
        product.put("deliveryTime", c.integer("deliveryTime", 0));
        product.put("unitWeight", c.str("unitWeight", ""));
        product.put("specs", c.data().has("categoryInfo") ? c.data().get("categoryInfo").toString() : null);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> skus = (List<Map<String, Object>>) product.get("skus");
        if (skus.isEmpty()) {
            skus.add(Json.obj("skuId", product.get("id") + "01", "spec", "默认", "price", price, "stock", 10000));
        } else {
            skus.get(0).put("price", price);
        }
        return Json.obj("id", product.get("id"));
    }

    private Object productGet(Call c) {
        Map<String, Object> p = ownProduct(c);
        List<Map<String, Object>> pics = new ArrayList<>();
        Object list = p.get("pics");
        for (Object url : list instanceof List ? (List<?>) list : Json.list(p.get("pic"))) {
            pics.add(Json.obj("p", url));
        }
        Map<String, Object> cate = state.categories.get(Json.str(p, "sysCateId"));
        return Json.obj("id", p.get("id"), "name", p.get("name"), "pic", pics, "priceGrads", p.get("priceGrads"),
                "priceUnit", p.get("priceUnit"), "unitId", p.get("unitId"), "status", statusOf(p),
                "sysCateId", p.get("sysCateId"), "sysCateName", cate == null ? "" : cate.get("name"),
                "desc", p.get("description"), "mainSell", Boolean.TRUE.equals(p.get("main")),
                "freightId", p.get("freightId"), "deliveryTime", p.get("deliveryTime"));
    }

    private Object main(Call c, boolean main) {
        Map<String, Object> product = ownProduct(c);
        if (main && statusOf(product) != PUBLIC) {
            throw ApiError.invalid("只有公开在售的商品可以设为主营");
        }
        product.put("main", main);
        return true;
    }

    // ---- groups -----------------------------------------------------------------------------

    private List<Map<String, Object>> groupsOf(Map<String, Object> shop) {
        String shopId = Json.str(shop, "id");
        List<Map<String, Object>> list = groups.get(shopId);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(shopId, list);
        }
        return list;
    }

    private String groupName(Map<String, Object> shop, String groupId) {
        for (Map<String, Object> g : groupsOf(shop)) {
            if (Json.str(g, "id").equals(groupId)) {
                return Json.str(g, "name");
            }
        }
        return "未分组";
    }

    private Map<String, Object> group(Call c, String id) {
        for (Map<String, Object> g : groupsOf(shopOf(c))) {
            if (Json.str(g, "id").equals(id)) {
                return g;
            }
        }
        throw new ApiError("category_not_exist", "分组不存在");
    }

    private Object groupList(Call c) {
        Map<String, Object> shop = shopOf(c);
        List<Map<String, Object>> out = new ArrayList<>();
        int ungrouped = 0;
        for (Map<String, Object> p : productsOf(Json.str(shop, "id"))) {
            ungrouped += p.get("groupId") == null ? 1 : 0;
        }
        for (Map<String, Object> g : groupsOf(shop)) {
            int n = 0;
            for (Map<String, Object> p : productsOf(Json.str(shop, "id"))) {
                n += Json.str(g, "id").equals(Json.str(p, "groupId")) ? 1 : 0;
            }
            out.add(Json.obj("id", g.get("id"), "name", g.get("name"), "index", g.get("index"), "prods", n, "type", 1));
        }
        if ("1".equals(c.str("appendNoGroup")) || "true".equals(c.str("appendNoGroup"))) {
            // first, at index 0: the group settings screens take that row for the ungrouped products
            out.add(0, Json.obj("id", "0", "name", "未分组", "index", 0, "prods", ungrouped, "type", 0));
        }
        return Json.obj("productTypeList", out);
    }

    private Object groupNew(Call c) {
        String name = c.need("name").trim();
        List<Map<String, Object>> list = groupsOf(shopOf(c));
        for (Map<String, Object> g : list) {
            if (name.equals(Json.str(g, "name"))) {
                throw new ApiError("category_exist", "分组名称已存在");
            }
        }
        list.add(Json.obj("id", String.valueOf(state.nextId()), "name", name, "index", list.size()));
        return true;
    }

    private Object groupRename(Call c) {
        group(c, c.need("id")).put("name", c.need("name").trim());
        return true;
    }

    /** Moves a group one place up (upDown 0) or down (1); the list keeps the new order. */
    private Object groupReorder(Call c) {
        List<Map<String, Object>> list = groupsOf(shopOf(c));
        int from = list.indexOf(group(c, c.need("id")));
        int to = from + (c.integer("upDown", 0) == 0 ? -1 : 1);
        if (to < 0 || to >= list.size()) {
            throw ApiError.invalid(to < 0 ? "已经是第一个分组" : "已经是最后一个分组");
        }
        list.add(to, list.remove(from));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("index", i);
        }
        return true;
    }

    /** Deletes a group; its products become ungrouped. */
    private Object groupDelete(Call c) {
        Map<String, Object> g = group(c, c.need("id"));
        groupsOf(shopOf(c)).remove(g);
        for (Map<String, Object> p : state.products.values()) {
            if (Json.str(g, "id").equals(Json.str(p, "groupId"))) {
                p.remove("groupId");
            }
        }
        return true;
    }

    private Object groupProducts(Call c) {
        Map<String, Object> shop = shopOf(c);
        String groupId = c.str("shopCatgId", "0");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : productsOf(Json.str(shop, "id"))) {
            boolean in = "0".equals(groupId) ? p.get("groupId") == null : groupId.equals(Json.str(p, "groupId"));
            if (in) {
                out.add(Json.obj("id", p.get("id"), "name", p.get("name"), "price", p.get("price"),
                        "pic", Json.obj("p", p.get("pic")), "status", statusOf(p),
                        "main", Boolean.TRUE.equals(p.get("main"))));
            }
        }
        return c.page(out);
    }

    private Object groupMove(Call c) {
        String to = c.need("to");
        if (!"0".equals(to)) {
            group(c, to);
        }
        for (String id : c.strings("prodIds")) {
            Map<String, Object> p = state.product(id);
            if (p != null && Json.str(shopOf(c), "id").equals(Json.str(p, "shopId"))) {
                if ("0".equals(to)) {
                    p.remove("groupId");
                } else {
                    p.put("groupId", to);
                }
            }
        }
        return true;
    }

    // ---- freight templates ------------------------------------------------------------------

    private List<Map<String, Object>> freightsOf(Map<String, Object> shop) {
        String shopId = Json.str(shop, "id");
        List<Map<String, Object>> list = freights.get(shopId);
        if (list == null) {
            list = new ArrayList<>();
            list.add(Json.obj("fid", state.nextId(), "fname", "默认运费模板", "unit", "件"));
            freights.put(shopId, list);
        }
        return list;
    }

    private Object freightList(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : freightsOf(shopOf(c))) {
            out.add(Json.obj("fid", f.get("fid"), "fname", f.get("fname"), "title", f.get("fname"), "unit", f.get("unit"),
                    "url", state.baseUrl() + "freight/" + f.get("fid")));
        }
        return Json.obj("desc", "运费模板", "vos", out);
    }

    /** Deletes a template no product uses. */
    private Object freightDelete(Call c) {
        long fid = c.num("fid", -1);
        Map<String, Object> shop = shopOf(c);
        for (Map<String, Object> p : productsOf(Json.str(shop, "id"))) {
            if (Json.num(p, "freightId", -2) == fid) {
                throw new ApiError("freight_in_use", "该运费模板正在被商品使用，无法删除");
            }
        }
        if (!freightsOf(shop).removeIf(f -> Json.num(f, "fid", -1) == fid)) {
            throw new ApiError("freight_not_exist", "运费模板不存在");
        }
        return true;
    }

    // ---- customers --------------------------------------------------------------------------

    private Object customerList(Call c) {
        User seller = c.requireUser();
        String groupId = c.str("groupId");
        String search = c.str("searchName");
        Map<String, List<Map<String, Object>>> byLetter = new java.util.TreeMap<>();
        for (Map<String, Object> cu : listOf(customers, seller.id)) {
            if (groupId != null && !("," + Json.str(cu, "groupIds") + ",").contains("," + groupId + ",")) {
                continue;
            }
            if (search != null && !Json.str(cu, "nickName").contains(search)) {
                continue;
            }
            String name = Json.str(cu, "nickName");
            char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            List<Map<String, Object>> list = byLetter.get(letter);
            if (list == null) {
                list = new ArrayList<>();
                byLetter.put(letter, list);
            }
            list.add(Json.obj("id", cu.get("id"), "bizUid", cu.get("bizUid"), "nickName", name,
                    "companyName", cu.get("companyName"), "headIcon", cu.get("headIcon"), "remark", cu.get("remark"),
                    "group", letter, "status", 3));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byLetter.entrySet()) {
            out.add(Json.obj("group", e.getKey(), "list", e.getValue()));
        }
        return Json.obj("list", out);
    }

    private Object customerAdd(Call c) {
        User seller = c.requireUser();
        String bizId = c.need("buyerBizId");
        User buyer = userOf(bizId);
        List<Map<String, Object>> list = listOf(customers, seller.id);
        for (Map<String, Object> cu : list) {
            if (bizId.equals(Json.str(cu, "bizUid"))) {
                throw new ApiError("customer_exist", "该用户已是您的客户");
            }
        }
        list.add(Json.obj("id", String.valueOf(state.nextId()), "bizUid", bizId, "nickName", buyer.nickname,
                "mobile", c.str("mobile", buyer.mobile), "remark", c.str("remark"), "describe", c.str("describe"),
                "groupIds", c.str("groupIds", ""), "source", c.str("source")));
        return true;
    }

    private User userOf(String bizId) {
        for (User u : state.users.values()) {
            if (String.valueOf(u.id).equals(bizId)) {
                return u;
            }
        }
        throw new ApiError("user_not_exist", "用户不存在");
    }

    private Map<String, Object> customerOf(User seller, String bizId) {
        for (Map<String, Object> cu : listOf(customers, seller.id)) {
            if (bizId.equals(Json.str(cu, "bizUid"))) {
                return cu;
            }
        }
        return null;
    }

    /**
     * A buyer's profile as the seller sees it: type 1 may be added as a customer, 2 is one already;
     * authType 1 once the seller has a shop.
     */
    private Object visitorInfo(Call c) {
        User seller = c.requireUser();
        User buyer = userOf(c.need("bizId"));
        Map<String, Object> customer = customerOf(seller, String.valueOf(buyer.id));
        // the buyer's inquiries (requests for quotation), newest first
        List<Map<String, Object>> niches = new ArrayList<>();
        OpportunityHandler opportunity = dispatcher.handler(OpportunityHandler.class);
        if (opportunity != null) {
            opportunity.seed();
        }
        for (Map<String, Object> e : opportunity == null ? new ArrayList<Map<String, Object>>() : opportunity.enquiries.values()) {
            if (Json.num(e, "buyerId", -1) == buyer.id) {
                niches.add(0, Json.obj("subjectId", e.get("id"), "productName", e.get("pn"),
                        "createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Json.num(e, "pubdate", 0)))));
            }
        }
        return Json.obj("nickName", buyer.nickname, "headIcon", "", "companyName", companyOf(buyer), "locationName", "",
                "remark", customer == null ? null : customer.get("remark"), "type", customer == null ? 1 : 2,
                "authType", state.shopOfUser.get(seller.id) != null ? 1 : 0, "blackStatus", 0, "beAddedBlackCount", 0,
                "showCustomer", true, "showReport", true, "showBlack", false,
                "buyProducts", new ArrayList<String>(), "lastProducts", new ArrayList<String>(),
                "lastBizs", niches, "totalNiches", String.valueOf(niches.size()), "buyerBadges", new ArrayList<Object>());
    }

    /** The company a user stands for: their approved subject authentication, else their shop's registered subject. */
    private String companyOf(User user) {
        Map<String, Object> m = merchants.get(user.id);
        if (m != null && "succeeded".equals(m.get("applicationStatus"))) {
            return Json.str(m, "merchantName");
        }
        Map<String, Object> shop = state.shop(state.shopOfUser.get(user.id));
        @SuppressWarnings("unchecked")
        Map<String, Object> subject = shop == null ? null : (Map<String, Object>) shop.get("subject");
        return subject == null || subject.get("companyName") == null ? "" : Json.str(subject, "companyName");
    }

    /**
     * Whether the seller may use a function: the customers' opportunity centre (scenes 3) comes with
     * the shop; a visitor's earlier inquiries (4) come with the paid merchant service, whose page the
     * refusal points to.
     */
    private Object securityCheck(Call c) {
        User seller = c.requireUser();
        int scenes = c.integer("scenes", -1);
        boolean has = state.shopOfUser.get(seller.id) != null && (scenes == 3 || servicePaid(seller, AUTH_SERVICE, null));
        return Json.obj("hasAuth", has, "extInfo", has ? null : Json.obj("forwardUrl", "sylarel://authService",
                "tipBgPicUrl", Seed.picture(state, "2/tip/service.png", new java.awt.Color(0xFF9800))));
    }

    private Object customerDelete(Call c) {
        String bizId = c.need("buyerBizId");
        if (!listOf(customers, c.requireUser().id).removeIf(cu -> bizId.equals(Json.str(cu, "bizUid")))) {
            throw new ApiError("customer_not_exist", "该用户不是您的客户");
        }
        return true;
    }

    private Object customerGroupList(Call c) {
        User seller = c.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : listOf(customerGroups, seller.id)) {
            out.add(Json.obj("id", g.get("id"), "name", g.get("name"), "custCount",
                    String.valueOf(((List<?>) g.get("customerIds")).size())));
        }
        return Json.obj("groups", out, "maxCustCountOfGroup", 200);
    }

    /** Adds (groupId null) or updates a group and sets its members; names are unique per seller. */
    private Object customerGroupSave(Call c, String groupId) {
        User seller = c.requireUser();
        String name = c.need("groupName").trim();
        List<Map<String, Object>> list = listOf(customerGroups, seller.id);
        Map<String, Object> group = null;
        for (Map<String, Object> g : list) {
            if (Json.str(g, "id").equals(groupId)) {
                group = g;
            } else if (name.equals(Json.str(g, "name"))) {
                throw new ApiError("group_exist", "分组名称已存在");
            }
        }
        if (groupId != null && group == null) {
            throw new ApiError("group_not_exist", "分组不存在");
        }
        if (group == null) {
            group = Json.obj("id", String.valueOf(state.nextId()));
            list.add(group);
        }
        List<String> members = new ArrayList<>();
        for (String id : c.has("customerIds") ? c.strings("customerIds") : new ArrayList<String>()) {
            if (!id.trim().isEmpty()) {
                members.add(id.trim());
            }
        }
        group.put("name", name);
        group.put("customerIds", members);
        for (Map<String, Object> cu : listOf(customers, seller.id)) {
            List<String> ids = new ArrayList<>();
            for (String gid : Json.str(cu, "groupIds").split(",")) {
                if (!gid.isEmpty() && !gid.equals(group.get("id"))) {
                    ids.add(gid);
                }
            }
            if (members.contains(Json.str(cu, "id")) || members.contains(Json.str(cu, "bizUid"))) {
                ids.add(Json.str(group, "id"));
            }
            cu.put("groupIds", String.join(",", ids));
        }
        return true;
    }

    private Object customerGroupDelete(Call c) {
        String id = c.need("groupId");
        if (!listOf(customerGroups, c.requireUser().id).removeIf(g -> id.equals(Json.str(g, "id")))) {
            throw new ApiError("group_not_exist", "分组不存在");
        }
        return true;
    }

    /**
     * The shop's fans (buyers who follow it) or visitors (buyers who viewed the shop or one of its
     * products), newest first, with the total and today's new ones.
     */
    private Object people(Call c, boolean fans) {
        Map<String, Object> shop = shopOf(c);
        String shopId = Json.str(shop, "id");
        List<Map<String, Object>> out = new ArrayList<>();
        long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % 86400000L;
        int today = 0;
        for (User u : state.users.values()) {
            long when = -1;
            if (fans) {
                List<String> followed = state.followedShops.get(u.id);
                when = followed != null && followed.contains(shopId) ? System.currentTimeMillis() : -1;
            } else {
                when = visitTime(u, shopId);
            }
            if (when < 0) {
                continue;
            }
            today += when >= dayStart ? 1 : 0;
            out.add(Json.obj("unionid", String.valueOf(u.id), "nickName", u.nickname, "headIcon", "", "companyName", companyOf(u),
                    "modifyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(when)),
                    "buyerBadges", new ArrayList<Object>()));
        }
        Map<String, Object> page = c.page(out);
        @SuppressWarnings("unchecked")
        Map<String, Object> paging = (Map<String, Object>) page.get("page");
        paging.put("todayAdd", today);
        return page;
    }

    private Object reportReasons(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            out.add(Json.obj("id", String.valueOf(i + 1), "reason", REPORT_REASONS[i]));
        }
        return Json.obj("list", out);
    }

    private Object report(Call c) {
        int type = c.integer("type", 0);
        if (type < 1 || type > REPORT_REASONS.length) {
            throw ApiError.invalid("请选择举报原因");
        }
        reports.add(Json.obj("reporter", c.requireUser().id, "bizId", c.need("bizId"), "type", type,
                "content", c.str("content", ""), "pics", c.str("pics", ""), "time", now()));
        return true;
    }

    // ---- digital bills ----------------------------------------------------------------------

    private Object billNo(Call c) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d",
                listOf(bills, c.requireUser().id).size() + 1);
    }

    private Map<String, Object> bill(Call c, String id) {
        for (Map<String, Object> b : listOf(bills, c.requireUser().id)) {
            if (Json.str(b, "billId").equals(id)) {
                return b;
            }
        }
        throw new ApiError("bill_not_exist", "账单不存在");
    }

    /** The fields of a bill's sale that are kept as the form sends them, and answered back. */
    private static final String[] BILL_SALE_FIELDS = {"billTime", "deliveryTime", "remark", "planCollectTime",
            "deliveryAddress", "terms", "countryCode"};

    /**
     * Saves a bill (billSale with its billGoods and billPics): each goods line costs its unit price
     * times its quantity, the bill's goods total is their sum; the order total the seller enters is
     * kept as the amount due. A bill needs a customer and at least one goods line. The form's own
     * fields of the sale and of each goods line are kept, so that the bill reopens as it was saved.
     */
    private Object billSave(Call c) {
        User seller = c.requireUser();
        com.google.gson.JsonObject sale = c.obj("billSale");
        if (sale == null || !sale.has("customerName") || sale.get("customerName").getAsString().trim().isEmpty()) {
            throw ApiError.invalid("请选择客户");
        }
        com.google.gson.JsonArray goods = c.data().has("billGoods") && c.data().get("billGoods").isJsonArray()
                ? c.data().getAsJsonArray("billGoods") : new com.google.gson.JsonArray();
        if (goods.size() == 0) {
            throw ApiError.invalid("请添加商品");
        }
        BigDecimal goodsTotal = BigDecimal.ZERO;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (com.google.gson.JsonElement e : goods) {
            com.google.gson.JsonObject g = e.getAsJsonObject();
            BigDecimal price = new BigDecimal(text(g, "minPriceDisplay", text(g, "minPrice", "0")));
            BigDecimal qty = new BigDecimal(text(g, "totalNumStr", "0"));
            if (price.signum() < 0 || qty.signum() <= 0) {
                throw ApiError.invalid("商品单价或数量不正确");
            }
            BigDecimal sum = price.multiply(qty).setScale(2, RoundingMode.HALF_UP);
            goodsTotal = goodsTotal.add(sum);
            Map<String, Object> line = Json.obj("goodsName", text(g, "goodsName", ""), "price", price.toPlainString(),
                    "num", qty.toPlainString(), "unit", text(g, "minUnit", ""), "amount", sum.toPlainString());
            for (String key : g.keySet()) {
                if (g.get(key).isJsonPrimitive()) {
                    line.putIfAbsent(key, g.get(key).getAsString());
                }
            }
            lines.add(line);
        }
        BigDecimal due = new BigDecimal(text(sale, "totalOrderStr", goodsTotal.toPlainString())).setScale(2, RoundingMode.HALF_UP);
        if (due.signum() < 0) {
            throw ApiError.invalid("订单总额不正确");
        }
        String id = text(sale, "id", null);
        Map<String, Object> bill = id == null ? null : bill(c, id);
        if (bill == null) {
            bill = Json.obj("billId", String.valueOf(state.nextId()), "createTime", now());
            listOf(bills, seller.id).add(0, bill);
        }
        bill.put("billNo", text(sale, "billNo", Json.str(bill, "billId")));
        bill.put("customerName", text(sale, "customerName", ""));
        bill.put("customerId", text(sale, "customerId", null));
        bill.put("goods", lines);
        bill.put("goodsAmount", goodsTotal.setScale(2, RoundingMode.HALF_UP).toPlainString());
        bill.put("amount", due.toPlainString());
        bill.put("payStatus", sale.has("payStatus") ? sale.get("payStatus").getAsInt() : 0);
        for (String key : BILL_SALE_FIELDS) {
            bill.put(key, text(sale, key, null));
        }
        List<Map<String, Object>> pics = new ArrayList<>();
        if (c.data().has("billPics") && c.data().get("billPics").isJsonArray()) {
            for (com.google.gson.JsonElement e : c.data().getAsJsonArray("billPics")) {
                pics.add(Json.obj("picUrl", text(e.getAsJsonObject(), "picUrl", null)));
            }
        }
        bill.put("pics", pics);
        if (text(sale, "custMobile", null) != null) {
            // a trade bill (开单 of the trade bills): the customer's mobile it goes to, drawn up until sent
            bill.put("mobile", text(sale, "custMobile", null));
            bill.put("sellerId", seller.id);
            bill.put("externalBillNo", text(sale, "externalBillNo", Json.str(bill, "billNo")));
            bill.putIfAbsent("status", OrderHandler.T_DRAWN);
        }
        return Json.obj("billId", bill.get("billId"));
    }

    private Map<String, Map<String, Object>> historyOf(User user) {
        return goodsHistory.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
    }

    /** Checks one goods line before it joins a bill, and remembers it by name for later bills. */
    private Object billGoodsCheck(Call c) {
        String name = c.need("goodsName").trim();
        BigDecimal price = new BigDecimal(c.str("minPriceDisplay", c.str("minPrice", "0")));
        BigDecimal qty = new BigDecimal(c.str("totalNumStr", "0"));
        if (price.signum() < 0) {
            throw ApiError.invalid("单价不能小于0");
        }
        if (qty.signum() <= 0) {
            throw ApiError.invalid("总数量必须大于0");
        }
        historyOf(c.requireUser()).put(name, Json.obj("goodsName", name, "goodsNo", c.str("goodsNo"),
                "boxPerNum", c.str("boxPerNumStr"), "minUnit", c.str("minUnit"), "boxSize", c.str("boxSize")));
        return true;
    }

    private static String text(com.google.gson.JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsString() : def;
    }

    /** Bill customers by index letter, optionally filtered by a keyword. */
    private Object billCustomers(Call c) {
        String word = c.str("keyword");
        Map<String, List<Map<String, Object>>> byLetter = new java.util.TreeMap<>();
        for (Map<String, Object> cu : listOf(billCustomers, c.requireUser().id)) {
            String name = Json.str(cu, "companyName");
            if (word != null && !word.isEmpty() && !name.contains(word) && !Json.str(cu, "contact").contains(word)) {
                continue;
            }
            char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            byLetter.computeIfAbsent(letter, k -> new ArrayList<>()).add(cu);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byLetter.entrySet()) {
            out.add(Json.obj("group", e.getKey(), "list", e.getValue()));
        }
        return c.page(out);
    }

    private Object billCustomerAdd(Call c) {
        String name = c.need("companyName").trim();
        List<Map<String, Object>> list = listOf(billCustomers, c.requireUser().id);
        for (Map<String, Object> cu : list) {
            if (name.equals(Json.str(cu, "companyName")) && !Json.str(cu, "id").equals(c.str("id"))) {
                throw new ApiError("customer_exist", "该客户已存在");
            }
        }
        Map<String, Object> cu = Json.obj("id", c.str("id", String.valueOf(state.nextId())), "companyName", name,
                "contact", c.str("contact", ""), "mobile", c.str("mobile", ""), "email", c.str("email"),
                "address", c.str("addr"), "fax", c.str("fax"), "wechat", c.str("wechat"), "remark", c.str("remark"));
        list.removeIf(x -> Json.str(x, "id").equals(Json.str(cu, "id")));
        list.add(cu);
        return true;
    }

    /** One bill customer of the seller, by its id. */
    private Object billCustomer(Call c) {
        String id = c.need("contactId");
        for (Map<String, Object> cu : listOf(billCustomers, c.requireUser().id)) {
            if (id.equals(Json.str(cu, "id"))) {
                return cu;
            }
        }
        throw new ApiError("customer_not_exist", "客户不存在");
    }

    /** Phone contacts {contact, mobile} become bill customers under their names; names already there are left. */
    private Object billCustomerImport(Call c) {
        com.google.gson.JsonElement e = c.data().get("contacts");
        if (e != null && e.isJsonPrimitive()) {
            e = com.google.gson.JsonParser.parseString(e.getAsString());
        }
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
            throw ApiError.invalid("请选择联系人");
        }
        List<Map<String, Object>> list = listOf(billCustomers, c.requireUser().id);
        for (com.google.gson.JsonElement one : e.getAsJsonArray()) {
            com.google.gson.JsonObject o = one.getAsJsonObject();
            String mobile = text(o, "mobile", "");
            String name = text(o, "contact", mobile).trim();
            boolean known = name.isEmpty();
            for (Map<String, Object> cu : list) {
                known |= name.equals(Json.str(cu, "companyName"));
            }
            if (!known) {
                list.add(Json.obj("id", String.valueOf(state.nextId()), "companyName", name, "contact", name,
                        "mobile", mobile));
            }
        }
        return true;
    }

    /**
     * A month's bill statistics: the total, the amount per day, and each goods' and each client's
     * amount with its share of the total (0 to 1); the goods with their quantity, and the clients,
     * ranked by amount.
     */
    private Map<String, Object> billData(Call c, String year, String monthOfYear) {
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.clear();
        at.set(Integer.parseInt(year), Integer.parseInt(monthOfYear) - 1, 1);
        String month = new SimpleDateFormat("yyyy-MM").format(at.getTime());
        int days = at.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal[] perDay = new BigDecimal[days + 1];
        Map<String, BigDecimal> goods = new LinkedHashMap<>();
        Map<String, BigDecimal> goodsNum = new LinkedHashMap<>();
        Map<String, String> goodsUnit = new LinkedHashMap<>();
        Map<String, BigDecimal> clients = new LinkedHashMap<>();
        for (Map<String, Object> b : listOf(bills, c.requireUser().id)) {
            String created = Json.str(b, "createTime");
            if (!created.startsWith(month)) {
                continue;
            }
            BigDecimal amount = new BigDecimal(Json.str(b, "amount"));
            total = total.add(amount);
            int day = Integer.parseInt(created.substring(8, 10));
            perDay[day] = (perDay[day] == null ? BigDecimal.ZERO : perDay[day]).add(amount);
            clients.merge(Json.str(b, "customerName"), amount, BigDecimal::add);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> lines = (List<Map<String, Object>>) b.get("goods");
            for (Map<String, Object> line : lines) {
                String name = Json.str(line, "goodsName");
                goods.merge(name, new BigDecimal(Json.str(line, "amount")), BigDecimal::add);
                goodsNum.merge(name, new BigDecimal(Json.str(line, "num")), BigDecimal::add);
                goodsUnit.putIfAbsent(name, Json.str(line, "unit"));
            }
        }
        List<Map<String, Object>> amounts = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            amounts.add(Json.obj("date2", String.format("%s-%02d", month.substring(5), d), "time", month + String.format("-%02d", d),
                    "totalFee", (perDay[d] == null ? BigDecimal.ZERO : perDay[d]).setScale(2).toPlainString(), "maxDay", days));
        }
        List<Map<String, Object>> goodsShares = shares(goods, total, "goodName");
        for (Map<String, Object> g : goodsShares) {
            String name = Json.str(g, "goodName");
            g.put("unit", goodsNum.get(name).toPlainString() + goodsUnit.get(name));
        }
        List<Map<String, Object>> clientShares = shares(clients, total, "clientName");
        java.util.Comparator<Map<String, Object>> byAmount = (a, b) ->
                new BigDecimal(Json.str(b, "totalFee")).compareTo(new BigDecimal(Json.str(a, "totalFee")));
        List<Map<String, Object>> goodsRank = new ArrayList<>(goodsShares);
        goodsRank.sort(byAmount);
        List<Map<String, Object>> clientRank = new ArrayList<>(clientShares);
        clientRank.sort(byAmount);
        return Json.obj("saleDate", month, "saleFee", total.setScale(2).toPlainString(), "saleAmount", amounts,
                "saleGoodgraph", goodsShares, "saleClientgraph", clientShares, "saleGoods", goodsRank, "saleClients", clientRank);
    }

    private static List<Map<String, Object>> shares(Map<String, BigDecimal> sums, BigDecimal total, String nameKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
            String share = total.signum() == 0 ? "0" : e.getValue().divide(total, 4, RoundingMode.HALF_UP).toPlainString();
            out.add(Json.obj(nameKey, e.getKey(), "totalFee", e.getValue().setScale(2).toPlainString(), "percentage", share));
        }
        return out;
    }

    private List<String> searchWordsOf(User user) {
        return billSearchWords.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    /** Bills newest first, by customer name or bill number, and by pay status (-1 or none: all). */
    private Object billList(Call c) {
        String word = c.str("searchWord", c.str("keyword"));
        String status = c.str("payStatus", "");
        int payStatus = status.matches("\\d+") ? Integer.parseInt(status) : -1;
        if (word != null && !word.trim().isEmpty()) {
            List<String> words = searchWordsOf(c.requireUser());
            words.remove(word.trim());
            words.add(0, word.trim());
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : listOf(bills, c.requireUser().id)) {
            if (word != null && !Json.str(b, "customerName").contains(word) && !Json.str(b, "billNo").contains(word)) {
                continue;
            }
            if (payStatus >= 0 && Json.num(b, "payStatus", 0) != payStatus) {
                continue;
            }
            BigDecimal num = BigDecimal.ZERO;
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> lines = (List<Map<String, Object>>) b.get("goods");
            for (Map<String, Object> line : lines) {
                num = num.add(new BigDecimal(Json.str(line, "num")));
            }
            out.add(Json.obj("billId", b.get("billId"), "num", num.toPlainString(), "name", b.get("customerName"),
                    "amount", b.get("amount"), "date", b.get("createTime"), "payStatus", b.get("payStatus")));
        }
        Map<String, Object> page = c.page(out);
        page.put("remark", Json.obj("show", false));
        return page;
    }

    /** A bill as its form reads it: the sale, the goods lines and the pictures. */
    private Object billInfo(Call c) {
        Map<String, Object> bill = bill(c, c.need("id"));
        Map<String, Object> sale = Json.pick(bill, BILL_SALE_FIELDS);
        sale.putAll(Json.obj("id", bill.get("billId"), "billNo", bill.get("billNo"), "customerId", bill.get("customerId"),
                "customerName", bill.get("customerName"), "totalOrderStr", bill.get("amount"), "payStatus", bill.get("payStatus"),
                "custMobile", bill.get("mobile"), "externalBillNo", bill.get("externalBillNo")));
        return Json.obj("billSale", sale, "billGoods", bill.get("goods"), "billPics", bill.getOrDefault("pics", new ArrayList<>()));
    }

    private Object billDelete(Call c) {
        Map<String, Object> b = bill(c, c.str("billId", c.str("id")));
        listOf(bills, c.requireUser().id).remove(b);
        return true;
    }

    // ---- bank cards and withdrawals ---------------------------------------------------------

    private static List<Map<String, Object>> banks() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] b : BANKS) {
            out.add(Json.obj("id", b[0], "bankCode", b[1], "bankValue", b[2], "bankValueS", b[2], "icon", ""));
        }
        return out;
    }

    private List<Map<String, Object>> cardsOf(User user) {
        return listOf(bankCards, user.id);
    }

    /** Adds a card: the holder's name, a known bank and a 12-19 digit number, once. */
    private Object cardAdd(Call c) {
        User user = c.requireUser();
        String no = c.need("bankNo").replaceAll("\\s", "");
        if (!no.matches("\\d{12,19}")) {
            throw ApiError.invalid("请输入正确的银行卡号");
        }
        String bankId = c.need("bankId");
        String bankName = null;
        for (String[] b : BANKS) {
            if (b[0].equals(bankId)) {
                bankName = b[2];
            }
        }
        if (bankName == null) {
            throw ApiError.invalid("请选择开户银行");
        }
        for (Map<String, Object> card : cardsOf(user)) {
            if (no.equals(Json.str(card, "bankNo"))) {
                throw new ApiError("card_exist", "该银行卡已添加");
            }
        }
        cardsOf(user).add(Json.obj("id", String.valueOf(state.nextId()), "acctName", c.need("acctName"),
                "bankId", bankId, "bankCode", c.str("bankCode"), "bankValue", bankName, "bankNo", no,
                "bankPlace", c.str("bankPlace")));
        return true;
    }

    private Object cardDelete(Call c) {
        String id = c.need("id");
        if (!cardsOf(c.requireUser()).removeIf(card -> id.equals(Json.str(card, "id")))) {
            throw new ApiError("card_not_exist", "银行卡不存在");
        }
        return true;
    }

    private Map<String, Object> card(User user, String id) {
        for (Map<String, Object> card : cardsOf(user)) {
            if (Json.str(card, "id").equals(id)) {
                return card;
            }
        }
        throw new ApiError("card_not_exist", "请选择提现银行卡");
    }

    private Map<String, Object> withdrawInfo(Call c) {
        User user = c.requireUser();
        Map<String, Object> info = Json.obj("canWithdrawAmount", balanceOf(user), "freeQuota", FREE_QUOTA,
                "feeRate", FEE_RATE, "desc", "单笔提现" + yuan(FREE_QUOTA) + "元以内免手续费",
                "detailDesc", "超出部分按" + FEE_RATE + "收取手续费");
        if (!cardsOf(user).isEmpty()) {
            Map<String, Object> card = cardsOf(user).get(0);
            info.put("userCardId", card.get("id"));
            info.put("bankId", card.get("bankId"));
            info.put("bankName", card.get("bankValue"));
            info.put("bankCardNo", card.get("bankNo"));
            info.put("bankAcctName", card.get("acctName"));
        }
        return info;
    }

    public long balanceOf(User user) {
        Long balance = balances.get(user.id);
        return balance == null ? 0 : balance;
    }

    /** The fee of a withdrawal in cents: the part above the free quota at the fee rate, cut to the cent. */
    public static long fee(long amount) {
        if (amount <= FREE_QUOTA) {
            return 0;
        }
        return new BigDecimal(amount - FREE_QUOTA).multiply(new BigDecimal(FEE_RATE)).setScale(0, RoundingMode.DOWN).longValue();
    }

    private void checkWithdrawal(User user, long amount) {
        if (amount <= 0) {
            throw ApiError.invalid("请输入提现金额");
        }
        if (amount + fee(amount) > balanceOf(user)) {
            throw new ApiError("balance_not_enough", "提现金额及手续费超过可提现金额");
        }
    }

    /** Checks the amount and card, and sends the SMS code of the withdrawal to the seller's phone. */
    private Object withdrawConfirm(Call c) {
        User user = c.requireUser();
        card(user, c.need("userCardId"));
        checkWithdrawal(user, c.num("amount", 0));
        state.sendSms("withdrawals", user.mobile);
        return Json.obj("countryCode", "86", "phone", user.mobile);
    }

    /** With the SMS code: takes amount plus fee from the balance and records the withdrawal. */
    private Object withdrawSubmit(Call c) {
        User user = c.requireUser();
        if (!state.checkSms(user.mobile, c.need("verificationCode"), true)) {
            throw new ApiError("sms_code_error", "验证码错误");
        }
        Map<String, Object> card = card(user, c.need("userCardId"));
        long amount = c.num("amount", 0);
        checkWithdrawal(user, amount);
        long fee = fee(amount);
        balances.put(user.id, balanceOf(user) - amount - fee);
        // The withdrawal is recorded as "processing" and nothing in this class moves it on or
        // sends money to the card; only the balance drops at once by amount plus fee.
        listOf(withdrawals, user.id).add(Json.obj("id", String.valueOf(state.nextId()), "amount", amount, "fee", fee,
                "bankCardNo", card.get("bankNo"), "status", "processing", "time", now()));
        return Json.obj("amount", yuan(amount), "fee", yuan(fee), "bankName", card.get("bankValue"),
                "bankCardNo", card.get("bankNo"), "estimateArrivalTimeDesc", "预计2小时内到账");
    }

    // ---- security deposit -------------------------------------------------------------------

    /** Days a deposit stays frozen after it was paid in. */
    public static final int DEPOSIT_FROZEN_DAYS = 90;
    /** The security deposit a shop must hold, in cents. */
    static final long FUNC_DEPOSIT = 100000;

    /** depositStatue: 0 may be withdrawn, 1 frozen, 2 nothing paid, 4 being refunded. */
    private int depositStatus(User user) {
        if (depositRefunds.containsKey(user.id)) {
            return 4;
        }
        Long paid = deposits.get(user.id);
        if (paid == null || paid <= 0) {
            return 2;
        }
        Long at = depositPaidAt.get(user.id);
        return at != null && System.currentTimeMillis() - at < DEPOSIT_FROZEN_DAYS * 86400000L ? 1 : 0;
    }

    private Object depositInfo(Call c) {
        User user = c.requireUser();
        for (Map<String, Object> o : state.orders.values()) {
            if ("deposit".equals(o.get("funcType")) && Json.num(o, "buyerId", -1) == user.id
                    && Boolean.TRUE.equals(o.get("paid")) && o.remove("credited") == null) {
                o.put("credited", true);
                payDeposit(user, new BigDecimal(Json.str(o, "amount")).movePointRight(2).longValue());
            }
        }
        Long paid = deposits.get(user.id);
        long deposit = paid == null ? 0 : paid;
        return Json.obj("deposit", yuan(deposit), "depositStr", yuan(deposit),
                "depositStatue", depositStatus(user), "hasShop", state.shopOfUser.get(user.id) != null ? 1 : 0,
                "funcDeposit", yuan(FUNC_DEPOSIT));
    }

    /** An order paying the deposit in, waiting for payment (the payment stand-in answers unpaid). */
    private Object depositOrder(Call c) {
        User user = c.requireUser();
        shopOf(c);
        BigDecimal fee = new BigDecimal(c.str("fee", "0")).setScale(2, RoundingMode.HALF_UP);
        if (fee.signum() <= 0) {
            throw ApiError.invalid("请输入充值金额");
        }
        String id = String.valueOf(state.nextId());
        state.orders.put(id, Json.obj("id", id, "orderNo", id, "kind", "service", "funcType", "deposit",
                "buyerId", user.id, "status", OrderHandler.WAIT_PAY, "amount", fee.toPlainString(),
                "title", "缴纳保证金", "createTime", System.currentTimeMillis(), "paid", false));
        return Json.obj("orderId", id, "fee", fee.toPlainString());
    }

    /** The whole deposit goes back to a card of the seller, once it may be withdrawn, with no fee. */
    private Object depositWithdrawInfo(Call c) {
        User user = c.requireUser();
        Long paid = deposits.get(user.id);
        Map<String, Object> info = withdrawInfo(c);
        info.put("canWithdrawAmount", depositStatus(user) == 0 ? paid : 0L);
        info.put("freeQuota", paid == null ? 0L : paid);
        info.put("feeRate", "0");
        info.put("desc", "保证金全额退回银行卡，不收手续费");
        info.put("detailDesc", "退回后店铺需重新缴纳保证金");
        return info;
    }

    private long checkDepositWithdrawal(Call c, User user) {
        String[] why = {"", "当前保证金处于冻结期，不可提现", "未缴纳保证金，不可提现", "", "保证金正在退回中"};
        int status = depositStatus(user);
        if (status != 0) {
            throw new ApiError("deposit_cannot_withdraw", why[status]);
        }
        long amount = c.num("amount", 0);
        if (amount != deposits.get(user.id)) {
            throw ApiError.invalid("保证金须全额提现");
        }
        return amount;
    }

    private Object depositWithdrawConfirm(Call c) {
        User user = c.requireUser();
        card(user, c.need("userCardId"));
        checkDepositWithdrawal(c, user);
        state.sendSms("withdrawals", user.mobile);
        return Json.obj("countryCode", "86", "phone", user.mobile);
    }

    /** With the SMS code: the deposit leaves the shop and is refunded to the card. */
    private Object depositWithdrawSubmit(Call c) {
        User user = c.requireUser();
        if (!state.checkSms(user.mobile, c.need("verificationCode"), true)) {
            throw new ApiError("sms_code_error", "验证码错误");
        }
        Map<String, Object> card = card(user, c.need("userCardId"));
        long amount = checkDepositWithdrawal(c, user);
        deposits.put(user.id, 0L);
        // Nothing in this class removes this entry, so the refund never completes here and
        // depositStatus keeps answering 4 for the seller, where a real refund is expected to
        // arrive within the days the reply states.
        depositRefunds.put(user.id, Json.obj("amount", amount, "bankCardNo", card.get("bankNo"), "time", now()));
        listOf(depositRecords, user.id).add(0, Json.obj("bizId", String.valueOf(state.nextId()), "recordType", 3,
                "type", "保证金提现", "amount", yuan(amount), "reason", "退回至" + card.get("bankValue"), "operationTime", now()));
        return Json.obj("amount", yuan(amount), "fee", "0.00", "bankName", card.get("bankValue"),
                "bankCardNo", card.get("bankNo"), "estimateArrivalTimeDesc", "预计1-3个工作日到账");
    }

    /** One kind of deposit record (1 paid in, 2 deducted, 3 withdrawn), a page at a time, newest first. */
    private Object depositRecords(Call c) {
        int type = c.integer("type", 1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : listOf(depositRecords, c.requireUser().id)) {
            if (Json.num(r, "recordType", 0) == type) {
                out.add(r);
            }
        }
        return Json.page(out, c.pageNo(), c.pageSize()).get("list");
    }

    /** The deposit paid in (a payment's completion; payments can't be had here, so a test's own call). */
    public void payDeposit(User user, long cents) {
        synchronized (state) {
            Long paid = deposits.get(user.id);
            deposits.put(user.id, (paid == null ? 0 : paid) + cents);
            depositPaidAt.put(user.id, System.currentTimeMillis());
            listOf(depositRecords, user.id).add(0, Json.obj("bizId", String.valueOf(state.nextId()), "recordType", 1,
                    "type", "缴纳保证金", "amount", yuan(cents), "reason", "缴纳保证金", "operationTime", now()));
        }
    }

    /** A session for the user, as a sign-in gives one (tests sign their users in with it). */
    public String session(User user) {
        synchronized (state) {
            return state.newSession(user);
        }
    }

    /** Money the shop has earned and may withdraw (settled sales; a test's own call). */
    public void credit(User user, long cents) {
        synchronized (state) {
            balances.put(user.id, balanceOf(user) + cents);
        }
    }

    // ---- shop tools: watermark, category search, spec dictionary, drafts, batch edits, QR cards,
    // the bill service, bill previews and clauses -------------------------------------------------

    /** Days of the free bill-service trial, counted from the shop's opening. */
    public static final int BILL_TRIAL_DAYS = 30;
    /** The service-order function type and the combo of the digital-bill service (one year). */
    static final String BILL_FUNC = "3";
    static final String BILL_COMBO = "301";
    /** Days a temporary QR card stays valid. */
    public static final int TEMP_QR_DAYS = 7;
    /** Seller user id -> watermark setting {useWm, style, geo, transparent}. */
    public final Map<Long, Map<String, Object>> watermarks = new LinkedHashMap<>();
    /** Seller user id -> spec categories {id, name}. */
    public final Map<Long, List<Map<String, Object>>> specCategories = new LinkedHashMap<>();
    /** Seller user id -> spec category name -> its values {id, name}. */
    public final Map<Long, Map<String, List<Map<String, Object>>>> specValues = new LinkedHashMap<>();
    /** Words for which a seller found no fitting category {userId, word}. */
    public final List<Map<String, Object>> missingCategories = new ArrayList<>();
    /** Shop id -> temporary QR card {url, expire} and permanent QR url. */
    public final Map<String, Map<String, Object>> tempQr = new LinkedHashMap<>();
    public final Map<String, String> permanentQr = new LinkedHashMap<>();
    /** Seller user id -> bill clause {display, content, bankCard}. */
    public final Map<Long, Map<String, Object>> billClauses = new LinkedHashMap<>();

    // ---- the foreign-trade shop's products (EnAddProductActivity and the foreign product list) ----

    private void registerForeignProducts(Dispatcher d) {
        d.on("mtop.shop.foreign.prod.newProd", c -> foreignSave(c, null));
        // version 2.0 saves a product; without it the form keeps a draft (new, or one of mine)
        d.on("mtop.shop.foreign.prod.modifyProd", c -> "2.0".equals(c.v()) ? foreignSave(c, ownForeign(c))
                : foreign(c, draftSave(c)));
        d.on("mtop.shop.foreign.prod.prodInfo", this::foreignInfo);
        d.on("mtop.shop.foreign.prod.myprod", c -> myProducts(c, true));
        d.on("mtop.shop.foreign.prod.prodView", this::foreignView);
    }

    /** One of my shop's products that the foreign-trade shop holds. */
    private Map<String, Object> ownForeign(Call c) {
        Map<String, Object> product = ownProduct(c);
        if (!Boolean.TRUE.equals(product.get("foreign"))) {
            throw new ApiError("prod_not_exist", "商品不存在");
        }
        return product;
    }

    /** Marks the saved product ({id}) as the foreign-trade shop's, with the video, price type and group of the form. */
    private Object foreign(Call c, Object saved) {
        @SuppressWarnings("unchecked")
        Map<String, Object> product = state.product(Json.str((Map<String, Object>) saved, "id"));
        product.put("foreign", true);
        product.put("video", c.str("video", ""));
        product.put("priceType", c.integer("priceType", 0));
        if (c.data().has("prodTypes") && c.data().get("prodTypes").isJsonArray()) {
            com.google.gson.JsonArray types = c.data().getAsJsonArray("prodTypes");
            product.put("groupId", types.size() == 0 ? null : types.get(0).getAsJsonObject().get("typeId").getAsString());
        }
        return saved;
    }

    /**
     * Publishes or edits a foreign product. Tiered and negotiable prices are checked as the shop's
     * own products are; an interval price (type 1, "min-max") needs 0 < min <= max.
     */
    private Object foreignSave(Call c, Map<String, Object> product) {
        if (c.integer("priceType", 0) != 1) {
            return foreign(c, productSave(c, product));
        }
        String[] range = c.str("priceGrads", "").split("-");
        BigDecimal min;
        BigDecimal max;
        try {
            min = new BigDecimal(range[0].trim());
            max = new BigDecimal(range[1].trim());
        } catch (RuntimeException e) {
            throw ApiError.invalid("价格区间格式不正确");
        }
        if (min.signum() <= 0 || max.compareTo(min) < 0) {
            throw ApiError.invalid("最低价须大于0且不高于最高价");
        }
        // saved as a one-step price of the minimum order, then given the interval
        c.data().addProperty("priceGrads", (c.has("minQuantity") ? c.str("minQuantity") : "1") + "," + max.toPlainString());
        Object saved = foreign(c, productSave(c, product));
        @SuppressWarnings("unchecked")
        Map<String, Object> held = state.product(Json.str((Map<String, Object>) saved, "id"));
        held.put("priceGrads", range[0].trim() + "-" + range[1].trim());
        held.put("price", min.toPlainString() + "-" + max.toPlainString());
        return saved;
    }

    /** A foreign product in the form's request shape. */
    private Object foreignInfo(Call c) {
        Map<String, Object> p = ownForeign(c);
        @SuppressWarnings("unchecked")
        Map<String, Object> out = (Map<String, Object>) productGet(c);
        out.put("video", p.get("video"));
        out.put("priceType", Json.num(p, "priceType", 0));
        out.put("minQuantity", Json.str(p, "minQuantity"));
        String groupId = Json.str(p, "groupId");
        out.put("prodTypes", groupId == null ? new ArrayList<>()
                : Json.list(Json.obj("typeId", groupId, "typeName", groupName(shopOf(c), groupId))));
        return out;
    }

    /** A foreign product as buyers see it: name, pictures, video and its prices (n from how many, p price, u unit). */
    private Object foreignView(Call c) {
        Map<String, Object> p = state.product(c.need("prodId"));
        if (p == null || !Boolean.TRUE.equals(p.get("foreign"))) {
            throw new ApiError("prod_not_exist", "商品不存在");
        }
        Map<String, Object> shop = state.shop(Json.str(p, "shopId"));
        return Json.obj("productId", p.get("id"), "name", p.get("name"), "pics", p.get("pics"), "video", p.get("video"),
                "priceList", priceList(p), "shopId", shop.get("id"), "shopName", shop.get("name"), "shopIcon", shop.get("logo"),
                "prodNoticePic", shop.get("noticePic"));
    }

    private void registerShopTools(Dispatcher d) {
        AccountHandler account = d.handler(AccountHandler.class);
        if (account != null) {
            account.serviceCombos.put(BILL_COMBO, Json.obj("title", "数字账单 1年", "desc", "开单、客户与经营数据",
                    "promFee", "198.00"));
        }
        d.on("mtop.shop.prod.queryIsExistWaterMark", c -> Json.obj("useWm", Json.num(watermarkOf(c.requireUser()), "useWm", 0)));
        d.on("mtop.shop.prod.viewWaterMarkSetting", c -> {
            Map<String, Object> out = new LinkedHashMap<>(watermarkOf(c.requireUser()));
            out.put("shopName", shopOf(c).get("name"));
            return out;
        });
        d.on("mtop.shop.prod.saveWaterMarkSetting", this::watermarkSave);
        d.on("mtop.shop.prod.uploadGetWaterMarkPic", this::watermarkPicture);
        d.on("mtop.search.searchSysCategoryByRex", this::categorySearch);
        d.on("mtop.search.autoCompleteSearchSyscate", this::categorySearch);
        d.on("mtop.shop.prod.cateNotFound", c -> {
            missingCategories.add(Json.obj("userId", c.requireUser().id, "word", c.need("word")));
            return true;
        });
        d.on("mtop.shop.prod.getSellerProCategory", c -> c.page(specCategoriesOf(c.requireUser())));
        d.on("mtop.shop.prod.saveSellerProCategory", c -> specSave(specCategoriesOf(c.requireUser()), null, c.need("name")));
        d.on("mtop.shop.prod.editSellerProCategroy", this::specRename);
        d.on("mtop.shop.prod.removeSellerProCategroy", c -> specRemove(specCategoriesOf(c.requireUser()), c.need("id")));
        d.on("mtop.shop.prod.getSellerProCategoryValue", c -> c.page(specValuesOf(c.requireUser(), c.need("name"))));
        d.on("mtop.shop.prod.saveSellerProCategoryValue", c -> specSave(specValuesOf(c.requireUser(), c.need("cateName")),
                null, c.need("name")));
        d.on("mtop.shop.prod.editSellerProCategoryValue", c -> specSave(specValuesOf(c.requireUser(), c.need("cateName")),
                c.need("id"), c.need("name")));
        d.on("mtop.shop.prod.removeSellerProCategroyValue", this::specValueRemove);
        d.on("mtop.shop.prod.upsertProdDraft", this::draftSave);
        d.on("mtop.shop.prod.shelveProductDraft", c -> productSave(c, ownProduct(c)));
        d.on("mtop.shop.prod.batchUpdateProdCate", c -> batch(c, (p, fail) -> {
            p.put("sysCateId", c.need("sysCateId"));
        }, () -> {
            if (!state.categories.containsKey(c.need("sysCateId"))) {
                throw ApiError.invalid("类目不存在");
            }
        }));
        d.on("mtop.shop.prod.batchUpdateDeliveryTime", c -> batch(c, (p, fail) -> p.put("deliveryTime", c.integer("deliveryTime", 0)), () -> {
            int time = c.integer("deliveryTime", 0);
            if (time < 10 || time > 60 || time % 10 != 0) {
                throw ApiError.invalid("请选择发货时间");
            }
        }));
        d.on("mtop.shop.prod.batchUpdateFreightId", this::batchFreight);
        d.on("mtop.shop.prod.batchUpdatePreProdName", this::batchName);
        d.on("mtop.shop.store.getShopTempQrInfo", this::tempCard);
        d.on("mtop.shop.store.getShopQrInfo", c -> card(c, permanentQr.get(Json.str(shopOf(c), "id"))));
        d.on("mtop.shop.store.getShopQrPic", c -> {
            Map<String, Object> shop = shopOf(c);
            String id = Json.str(shop, "id");
            if (!permanentQr.containsKey(id)) {
                permanentQr.put(id, qrPicture("2/qr/shop" + id + ".png", state.baseUrl() + "shop/" + id));
            }
            return card(c, permanentQr.get(id));
        });
        d.on("mtop.bill.getOpenBillStatusInfo", this::billStatus);
        d.share("mtop.buy.ssConfirmOrder", this::billOffer);
        d.share("mtop.buy.ssCreateOrder", this::billOrder);
        d.on("mtop.bill.pdfView", this::billPreview);
        d.on("mtop.bill.billShare", c -> {
            bill(c, c.need("id"));
            return Json.obj("title", Json.str(shopOf(c), "name") + "的账单", "content", "点击查看账单详情",
                    "pic", shopOf(c).get("logo"), "link", state.baseUrl() + "h5/bill?pdf={pdf}&img={img}");
        });
        d.on("mtop.bill.getDisplayClause", c -> clauseOf(c.requireUser()));
        d.on("mtop.bill.saveClauseContent", this::clauseSave);
    }

    private Map<String, Object> watermarkOf(User user) {
        return watermarks.computeIfAbsent(user.id, k -> Json.obj("useWm", 0, "style", 1, "geo", "center", "transparent", 50));
    }

    private Object watermarkSave(Call c) {
        shopOf(c);
        int transparent = c.integer("transparent", 50);
        if (transparent < 0 || transparent > 100) {
            throw ApiError.invalid("透明度应在0到100之间");
        }
        Map<String, Object> wm = watermarkOf(c.requireUser());
        wm.put("useWm", c.integer("useWm", 0));
        wm.put("style", c.integer("style", 1));
        wm.put("geo", c.str("geo", "center"));
        wm.put("transparent", transparent);
        Map<String, Object> out = new LinkedHashMap<>(wm);
        out.put("shopName", shopOf(c).get("name"));
        return out;
    }

    /** A copy of an uploaded picture with the shop's name drawn on it, as the setting places it. */
    private Object watermarkPicture(Call c) {
        String url = c.need("picUrl");
        String key = url.startsWith(state.baseUrl()) ? url.substring(state.baseUrl().length()) : url;
        byte[] bytes = state.objects.get(key);
        java.awt.image.BufferedImage image;
        try {
            image = bytes == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (java.io.IOException e) {
            image = null;
        }
        if (image == null) {
            throw ApiError.invalid("图片不存在");
        }
        Map<String, Object> wm = watermarkOf(c.requireUser());
        java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(image.getWidth(), image.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = out.createGraphics();
        g.drawImage(image, 0, 0, null);
        int alpha = 255 * (100 - (int) Json.num(wm, "transparent", 50)) / 100;
        g.setColor(new java.awt.Color(255, 255, 255, alpha));
        g.setFont(chineseFont(java.awt.Font.BOLD, Math.max(10, image.getHeight() / 10)));
        String text = Json.str(shopOf(c), "name");
        int w = g.getFontMetrics().stringWidth(text);
        int y = "bottom".equals(wm.get("geo")) ? image.getHeight() - 4 : (image.getHeight() + g.getFontMetrics().getAscent()) / 2;
        g.drawString(text, Math.max(0, (image.getWidth() - w) / 2), y);
        g.dispose();
        String wmKey = "2/wm/" + state.nextId() + ".png";
        putPng(wmKey, out);
        return Json.obj("wmPicUrl", state.objectUrl(wmKey), "useWm", 1);
    }

    private void putPng(String key, java.awt.image.BufferedImage image) {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        state.objects.put(key, png.toByteArray());
        state.objectTypes.put(key, "image/png");
    }

    /** Categories whose name holds the word, then those of products whose name holds it. */
    private Object categorySearch(Call c) {
        String word = c.str("word", "").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        if (word.isEmpty()) {
            return c.page(out);
        }
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> cate : state.categories.values()) {
            if (Json.str(cate, "name").contains(word)) {
                ids.add(Json.str(cate, "id"));
            }
        }
        for (Map<String, Object> p : state.products.values()) {
            String cate = Json.str(p, "sysCateId");
            if (Json.str(p, "name").contains(word) && state.categories.containsKey(cate) && !ids.contains(cate)) {
                ids.add(cate);
            }
        }
        for (String id : ids) {
            out.add(Json.obj("sysCateId", id, "sysCateName", state.categories.get(id).get("name")));
        }
        return c.page(out);
    }

    private List<Map<String, Object>> specCategoriesOf(User user) {
        return listOf(specCategories, user.id);
    }

    private List<Map<String, Object>> specValuesOf(User user, String cateName) {
        return specValues.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).computeIfAbsent(cateName, k -> new ArrayList<>());
    }

    /** Adds (id null) or renames an entry of a spec list; names are unique in their list. */
    private Object specSave(List<Map<String, Object>> list, String id, String name) {
        name = name.trim();
        if (name.isEmpty() || name.length() > 20) {
            throw ApiError.invalid("名称为1到20个字");
        }
        Map<String, Object> entry = null;
        for (Map<String, Object> e : list) {
            if (Json.str(e, "name").equals(name) && !Json.str(e, "id").equals(id)) {
                throw ApiError.invalid("“" + name + "”已存在");
            }
            if (Json.str(e, "id").equals(id)) {
                entry = e;
            }
        }
        if (id == null) {
            entry = Json.obj("id", state.nextId(), "name", name);
            list.add(entry);
        } else if (entry == null) {
            throw ApiError.notFound("规格不存在");
        }
        entry.put("name", name);
        return Json.obj("id", entry.get("id"), "name", name);
    }

    private Object specRename(Call c) {
        List<Map<String, Object>> list = specCategoriesOf(c.requireUser());
        String old = null;
        for (Map<String, Object> e : list) {
            if (Json.str(e, "id").equals(c.need("id"))) {
                old = Json.str(e, "name");
            }
        }
        Object out = specSave(list, c.need("id"), c.need("name"));
        Map<String, List<Map<String, Object>>> values = specValues.get(c.requireUser().id);
        if (values != null && values.containsKey(old)) {
            values.put(c.need("name").trim(), values.remove(old));
        }
        return out;
    }

    private Object specRemove(List<Map<String, Object>> list, String id) {
        if (!list.removeIf(e -> Json.str(e, "id").equals(id))) {
            throw ApiError.notFound("规格不存在");
        }
        return true;
    }

    private Object specValueRemove(Call c) {
        Map<String, List<Map<String, Object>>> values = specValues.get(c.requireUser().id);
        if (values != null) {
            for (List<Map<String, Object>> list : values.values()) {
                if (list.removeIf(e -> Json.str(e, "id").equals(c.need("id")))) {
                    return true;
                }
            }
        }
        throw ApiError.notFound("规格值不存在");
    }

    /** Keeps what has been filled in so far as a draft: only a name or a picture is needed. */
    private Object draftSave(Call c) {
        Map<String, Object> shop = shopOf(c);
        Map<String, Object> product = c.has("id") && !c.str("id", "").isEmpty() ? ownProduct(c) : null;
        List<String> pics = new ArrayList<>();
        if (c.data().has("pic") && c.data().get("pic").isJsonArray()) {
            for (com.google.gson.JsonElement e : c.data().getAsJsonArray("pic")) {
                if (e.isJsonObject() && e.getAsJsonObject().has("p")) {
                    pics.add(e.getAsJsonObject().get("p").getAsString());
                }
            }
        }
        String name = c.str("name", "").trim();
        if (name.isEmpty() && pics.isEmpty()) {
            throw ApiError.invalid("请至少填写产品名称或上传图片");
        }
        if (product == null) {
            String id = String.valueOf(state.nextId());
            product = Json.obj("id", id, "shopId", shop.get("id"), "skus", new ArrayList<Map<String, Object>>(),
                    "sales", 0, "createTime", System.currentTimeMillis());
            state.products.put(id, product);
        }
        product.put("status", DRAFT);
        product.put("name", name);
        product.put("pics", pics);
        product.put("pic", pics.isEmpty() ? "" : pics.get(0));
        product.put("price", "");
        product.put("priceGrads", c.str("priceGrads"));
        product.put("priceUnit", c.str("priceUnit"));
        product.put("unitId", c.str("unitId"));
        product.put("sysCateId", c.str("sysCateId"));
        product.put("description", c.str("desc", ""));
        return Json.obj("id", product.get("id"));
    }

    private interface Edit {
        void apply(Map<String, Object> product, List<String> failures);
    }

    /**
     * Applies one edit to each of my products named in prodIds ("12,34,"); a product that is
     * not mine, or that the edit refuses, is counted as failed with its reason.
     */
    private Object batch(Call c, Edit edit, Runnable check) {
        Map<String, Object> shop = shopOf(c);
        if (check != null) {
            check.run();
        }
        int ok = 0;
        List<Map<String, Object>> failed = new ArrayList<>();
        for (String id : c.need("prodIds").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> p = state.product(id.trim());
            List<String> failures = new ArrayList<>();
            if (p == null || !Json.str(shop, "id").equals(Json.str(p, "shopId"))) {
                failures.add("商品不存在");
            } else {
                edit.apply(p, failures);
            }
            if (failures.isEmpty()) {
                ok++;
            } else {
                failed.add(Json.obj("name", p == null ? id : p.get("name"), "pic", p == null ? "" : p.get("pic"),
                        "failMsgs", String.join("；", failures)));
            }
        }
        if (ok == 0 && failed.isEmpty()) {
            throw ApiError.invalid("请先选择产品");
        }
        return Json.obj("succeedCount", ok, "failCount", failed.size(), "failModifyProds", failed);
    }

    /** A template that charges by weight needs the product's unit weight (given here or known). */
    private Object batchFreight(Call c) {
        Map<String, Object> shop = shopOf(c);
        long fid = c.num("freightId", 0);
        Map<String, Object> template = null;
        for (Map<String, Object> t : freightsOf(shop)) {
            if (Json.num(t, "fid", -1) == fid) {
                template = t;
            }
        }
        // 0 and below are the fixed kinds (free shipping, buyer pays, negotiated): no template
        if (template == null && fid > 0) {
            throw ApiError.notFound("运费模板不存在");
        }
        String weight = c.str("unitWeight", "");
        boolean byWeight = template != null && (String.valueOf(template.get("unit")).contains("kg")
                || String.valueOf(template.get("unit")).contains("重"));
        return batch(c, (p, fail) -> {
            String known = weight.isEmpty() ? Json.str(p, "unitWeight") == null ? "" : Json.str(p, "unitWeight") : weight;
            if (byWeight && known.isEmpty()) {
                fail.add("按重量计费的模板需要设置商品重量");
                return;
            }
            p.put("freightId", fid);
            if (!known.isEmpty()) {
                p.put("unitWeight", known);
            }
        }, null);
    }

    /** opt 1 adds words before/after the name, 2 deletes a keyword, 3 replaces one; names stay 5 to 60 characters. */
    private Object batchName(Call c) {
        int opt = c.integer("opt", 1);
        String pre = c.str("preWords", "");
        String sub = c.str("subWords", "");
        if (opt == 1 && pre.isEmpty() && sub.isEmpty() || opt != 1 && pre.isEmpty() || opt == 3 && sub.isEmpty()) {
            throw ApiError.invalid("请输入修改内容");
        }
        return batch(c, (p, fail) -> {
            String name = Json.str(p, "name");
            String renamed;
            if (opt == 1) {
                renamed = pre + name + sub;
            } else if (!name.contains(pre)) {
                fail.add("标题中没有“" + pre + "”");
                return;
            } else {
                renamed = name.replace(pre, opt == 3 ? sub : "").trim();
            }
            if (renamed.length() < 5 || renamed.length() > 60) {
                fail.add("修改后的标题应为5到60个字");
                return;
            }
            p.put("name", renamed);
        }, null);
    }

    /** A QR code picture of the text, stored under the key; returns its URL. */
    private String qrPicture(String key, String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            putPng(key, image);
            return state.objectUrl(key);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> card(Call c, String qrUrl) {
        Map<String, Object> shop = shopOf(c);
        return Json.obj("shopIcon", shop.get("logo"), "shopName", shop.get("name"), "address", shop.get("address"),
                "qrCodeUrl", qrUrl == null ? "" : qrUrl, "shopInfoUrl", state.baseUrl() + "shop/{shopId}?token={token}&ttid={ttid}",
                "serviceIcons", new ArrayList<String>(), "sellerBadges", new ArrayList<Object>());
    }

    /** The temporary card: a new QR code (with its own token) once the last one has expired. */
    private Object tempCard(Call c) {
        String id = Json.str(shopOf(c), "id");
        Map<String, Object> qr = tempQr.get(id);
        long now = System.currentTimeMillis();
        if (qr == null || Json.num(qr, "expire", 0) <= now) {
            String token = state.token();
            qr = Json.obj("token", token, "expire", now + TEMP_QR_DAYS * 86400000L,
                    "url", qrPicture("2/qr/temp" + id + "_" + state.nextId() + ".png", state.baseUrl() + "shop/" + id + "?qr=" + token));
            tempQr.put(id, qr);
        }
        Map<String, Object> out = card(c, null);
        out.remove("qrCodeUrl");
        out.put("tempQrCodeUrl", qr.get("url"));
        out.put("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Json.num(qr, "expire", now))) + "前有效");
        return out;
    }

    /** Paid service orders of the bill service; each buys a year from its payment. */
    private long billPaidUntil(User user) {
        long until = 0;
        for (Map<String, Object> o : state.orders.values()) {
            if ("service".equals(o.get("kind")) && BILL_FUNC.equals(String.valueOf(o.get("funcType")))
                    && Json.num(o, "buyerId", -1) == user.id && Boolean.TRUE.equals(o.get("paid"))) {
                long from = Math.max(until, Json.num(o, "payTime", 0));
                until = from + 365L * 86400000L;
            }
        }
        return until;
    }

    /** boughtStatus 0 never bought, 1 bought and running, 2 bought and run out; days left of the trial or the year. */
    private Object billStatus(Call c) {
        User user = c.requireUser();
        Map<String, Object> shop = shopOf(c);
        long now = System.currentTimeMillis();
        long until = billPaidUntil(user);
        int status = until == 0 ? 0 : until > now ? 1 : 2;
        long end = status == 0 ? Json.num(shop, "createTime", now) + BILL_TRIAL_DAYS * 86400000L : until;
        int left = (int) Math.max(0, (end - now + 86399999L) / 86400000L);
        return Json.obj("boughtStatus", status, "trialLeftDay", status == 2 ? 0 : left, "needBoughtCheck", true);
    }

    private Object billOffer(Call c) {
        if (!BILL_FUNC.equals(c.str("funcType"))) {
            throw new ApiError("not_exist", "服务不存在");
        }
        shopOf(c);
        return Json.obj("combo", Json.list(Json.obj("comboId", Long.parseLong(BILL_COMBO), "desc", "现价：198.00/年",
                        "fee", "298.00", "promFee", "198.00")),
                "introConfig", Json.list(Json.obj("title", "开单", "desc", "手机开单，发给客户", "icon", ""),
                        Json.obj("title", "经营数据", "desc", "销售额、商品与客户统计", "icon", "")),
                "extMap", Json.obj("enableGoOnButton", false, "goOnButtonText", "", "openBillFreeTrialJumpUrl", ""),
                "outOrderId", state.token());
    }

    /** A service order for the bill service, waiting for payment (the payment stand-in answers unpaid). */
    private Object billOrder(Call c) {
        if (!BILL_FUNC.equals(c.str("funcType")) || !BILL_COMBO.equals(c.str("comboId"))) {
            throw new ApiError("not_exist", "服务不存在");
        }
        User user = c.requireUser();
        shopOf(c);
        String id = String.valueOf(state.nextId());
        state.orders.put(id, Json.obj("id", id, "orderNo", id, "kind", "service", "funcType", BILL_FUNC,
                "comboId", BILL_COMBO, "buyerId", user.id, "status", OrderHandler.WAIT_PAY, "amount", "198.00",
                "title", "数字账单 1年", "outOrderId", c.str("outOrderId"), "createTime", System.currentTimeMillis(), "paid", false));
        return Json.obj("ssView", Json.obj("comboId", BILL_COMBO, "price", "198.00"), "orderIds", id, "orderId", id);
    }

    private Map<String, Object> clauseOf(User user) {
        return billClauses.computeIfAbsent(user.id, k -> Json.obj("display", false, "content", "", "bankCard", ""));
    }

    private Object clauseSave(Call c) {
        boolean display = "on".equals(c.need("display"));
        String content = c.str("content", "").trim();
        if (display && content.isEmpty()) {
            throw ApiError.invalid("请填写条款内容");
        }
        if (content.length() > 500) {
            throw ApiError.invalid("条款内容最多500字");
        }
        Map<String, Object> clause = clauseOf(c.requireUser());
        clause.put("display", display);
        clause.put("content", content);
        clause.put("bankCard", c.str("bankCard", "").trim());
        return true;
    }

    /** The bill drawn as a picture and a PDF, for its preview. */
    private Object billPreview(Call c) {
        Map<String, Object> bill = bill(c, c.need("id"));
        String base = drawBill(c.requireUser(), shopOf(c), bill);
        return Json.obj("picPath", state.objectUrl(base + ".png"), "pdfPath", state.objectUrl(base + ".pdf"),
                "clauseUrl", "sylarel://billSetting");
    }

    /**
     * Draws the seller's bill (shop, customer, goods lines, total, clause) and stores it as a
     * picture and a PDF; answers their key without its ending.
     */
    String drawBill(User seller, Map<String, Object> shop, Map<String, Object> bill) {
        Map<String, Object> clause = clauseOf(seller);
        List<String> lines = new ArrayList<>();
        lines.add(Json.str(shop, "name") + "  销售单");
        lines.add("单号: " + bill.get("billNo") + "    日期: " + bill.get("createTime"));
        lines.add("客户: " + bill.get("customerName"));
        Object goods = bill.get("goods");
        for (Object o : goods instanceof List ? (List<?>) goods : new ArrayList<>()) {
            Map<?, ?> g = (Map<?, ?>) o;
            lines.add(g.get("goodsName") + "  " + g.get("num") + g.get("unit") + " x " + g.get("price") + " = " + g.get("amount"));
        }
        lines.add("合计: " + bill.get("amount"));
        if (Boolean.TRUE.equals(clause.get("display"))) {
            lines.add("条款: " + clause.get("content"));
        }
        if (!Json.str(clause, "bankCard").isEmpty()) {
            lines.add("收款账户: " + clause.get("bankCard"));
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(600, 40 + 30 * lines.size(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        g.setFont(chineseFont(java.awt.Font.PLAIN, 18));
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(lines.get(i), 20, 40 + 30 * i);
        }
        g.dispose();
        String base = "2/bill/" + bill.get("billId") + "_" + state.nextId();
        putPng(base + ".png", image);
        state.objects.put(base + ".pdf", pdf(image));
        state.objectTypes.put(base + ".pdf", "application/pdf");
        bill.put("previewLines", lines);
        return base;
    }

    private static java.awt.Font chinese;

    /**
     * A font that draws Chinese: Noto Sans CJK (the first face of fonts/NotoSansCJK-Regular.ttc,
     * which the test host's runtime jar holds) where the class path has it, else the logical
     * sans-serif font.
     */
    static synchronized java.awt.Font chineseFont(int style, float size) {
        if (chinese == null) {
            try (java.io.InputStream in = StoreHandler.class.getClassLoader().getResourceAsStream("fonts/NotoSansCJK-Regular.ttc")) {
                chinese = in == null ? null : java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
            } catch (java.io.IOException | java.awt.FontFormatException e) {
                chinese = null;
            }
            if (chinese == null) {
                chinese = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 1);
            }
        }
        return chinese.deriveFont(style, size);
    }

    /** A one-page PDF showing the image at its size (RGB, deflated). */
    static byte[] pdf(java.awt.image.BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        byte[] rgb = new byte[w * h * 3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                int i = (y * w + x) * 3;
                rgb[i] = (byte) (p >> 16);
                rgb[i + 1] = (byte) (p >> 8);
                rgb[i + 2] = (byte) p;
            }
        }
        java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            d.write(rgb);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] data = z.toByteArray();
        String content = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        java.nio.charset.Charset ascii = java.nio.charset.StandardCharsets.US_ASCII;
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + w + " " + h + "]/Resources<</XObject<</Im0 4 0 R>>>>/Contents 5 0 R>>"};
        out.write("%PDF-1.4\n".getBytes(ascii), 0, 9);
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            byte[] b = ((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(ascii);
            out.write(b, 0, b.length);
        }
        offsets.add(out.size());
        byte[] head = ("4 0 obj\n<</Type/XObject/Subtype/Image/Width " + w + "/Height " + h
                + "/ColorSpace/DeviceRGB/BitsPerComponent 8/Filter/FlateDecode/Length " + data.length + ">>\nstream\n").getBytes(ascii);
        out.write(head, 0, head.length);
        out.write(data, 0, data.length);
        byte[] tail = "\nendstream\nendobj\n".getBytes(ascii);
        out.write(tail, 0, tail.length);
        offsets.add(out.size());
        byte[] page = ("5 0 obj\n<</Length " + content.length() + ">>\nstream\n" + content + "\nendstream\nendobj\n").getBytes(ascii);
        out.write(page, 0, page.length);
        int xref = out.size();
        StringBuilder sb = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        byte[] end = sb.toString().getBytes(ascii);
        out.write(end, 0, end.length);
        return out.toByteArray();
    }

    // ==== store2: settlement account (UnionPay), merchant subject authentication, paid services,
    // industrial-belt factory information and foreign-trade inquiries ============================

    /** Service combo (AccountHandler.serviceCombos) of the merchant authentication service. */
    static final String AUTH_SERVICE = "1";
    /** Service combo of a promotion's top placement. */
    static final String TOP_SERVICE = "2";
    /** Fee of one withdrawal from the settlement account, in cents. */
    public static final long SETTLE_FEE = 100;
    /** Wrong transfer amounts after which a verification locks. */
    static final int VERIFY_TRIES = 3;
    /** Trade words of the inquiry translator (English -> Chinese), longest first. */
    static final String[][] GLOSSARY = {{"free sample", "免费样品"}, {"best price", "最优价格"}, {"lead time", "交货期"},
            {"stainless steel", "不锈钢"}, {"thermos cup", "保温杯"}, {"storage box", "收纳箱"}, {"please", "请"},
            {"quote", "报价"}, {"price", "价格"}, {"prices", "价格"}, {"pieces", "件"}, {"pcs", "件"}, {"piece", "件"},
            {"we", "我们"}, {"need", "需要"}, {"want", "想要"}, {"buy", "购买"}, {"order", "订单"}, {"sample", "样品"},
            {"samples", "样品"}, {"color", "颜色"}, {"colors", "颜色"}, {"size", "尺寸"}, {"logo", "标志"},
            {"custom", "定制"}, {"shipping", "运输"}, {"delivery", "交货"}, {"to", "到"}, {"and", "和"},
            {"with", "带"}, {"for", "用于"}, {"of", "的"}, {"the", ""}, {"a", "一个"}, {"an", "一个"},
            {"your", "你们的"}, {"how", "怎样"}, {"much", "多少"}, {"is", "是"}, {"can", "能"}, {"you", "你"},
            {"send", "发送"}, {"catalog", "目录"}, {"blue", "蓝色"}, {"red", "红色"}, {"black", "黑色"},
            {"white", "白色"}, {"green", "绿色"}, {"packing", "包装"}, {"carton", "纸箱"}, {"payment", "付款"}};

    private Dispatcher dispatcher;
    /** Seller user id -> subject authentication {applicationStatus, message, organizationType, the form's fields, ...}. */
    public final Map<Long, Map<String, Object>> merchants = new LinkedHashMap<>();
    /** Seller user id -> settlement bank cards {settleAcctId, bankAcctNo, bankName, verifyStatus, ...}. */
    public final Map<Long, List<Map<String, Object>>> settleCards = new LinkedHashMap<>();
    /** Documents the recognition service knows {type, side, hash, fields}: photos it has read before. */
    public final List<Map<String, Object>> documents = new ArrayList<>();
    /** Shop id -> industrial-belt membership {industrialName, validityTime}. */
    public final Map<String, Map<String, Object>> beltMembers = new LinkedHashMap<>();
    /** Shop id -> factory information, with the sections filled ("done1".."done4"). */
    public final Map<String, Map<String, Object>> factories = new LinkedHashMap<>();
    /** Inquiry number -> foreign buyers' inquiries {reqNo, shopId, prodId, reqContent, reply, read, ...}. */
    public final Map<String, Map<String, Object>> inquiries = new LinkedHashMap<>();

    // ---- the foreign-trade shop's profile and contact (EnStoreDataActivity, EnStoreDataContactActivity) ----

    private void registerForeignShop(Dispatcher d) {
        d.on("mtop.shop.store.initForeignTradeShop", this::foreignShop);
        d.on("mtop.shop.store.modifyForeignTradeShop", this::foreignShopSave);
        d.on("mtop.shop.store.getShopContact", this::contact);
        d.on("mtop.shop.store.modifyShopContact", this::contactSave);
    }

    /** Shop id -> the foreign-trade shop's own profile {name, iconUrl}, as saved by its owner. */
    public final Map<String, Map<String, Object>> foreignShops = new LinkedHashMap<>();
    static final String[] CONTACT_FIELDS = {"tel", "fax", "email", "qq", "wechat"};

    /** The shop's English name (none until one is saved) and its foreign logo, else the shop's own logo. */
    private Object foreignShop(Call c) {
        Map<String, Object> shop = c.has("id") ? state.shop(c.str("id")) : shopOf(c);
        if (shop == null) {
            throw new ApiError("shop_not_exist", "商铺不存在");
        }
        Map<String, Object> foreign = foreignShops.get(Json.str(shop, "id"));
        Object icon = foreign == null || foreign.get("iconUrl") == null ? shop.get("logo") : foreign.get("iconUrl");
        return Json.obj("name", foreign == null ? null : foreign.get("name"), "iconUrl", icon);
    }

    /** Saves the caller's own foreign profile; a logo left out keeps the one saved before. */
    private Object foreignShopSave(Call c) {
        String shopId = Json.str(shopOf(c), "id");
        if (c.has("id") && !shopId.equals(c.str("id"))) {
            throw new ApiError("shop_not_exist", "商铺不存在");
        }
        String name = c.need("name");
        Map<String, Object> foreign = foreignShops.get(shopId);
        if (foreign == null) {
            foreign = new LinkedHashMap<>();
            foreignShops.put(shopId, foreign);
        }
        foreign.put("name", name);
        if (c.has("iconUrl")) {
            foreign.put("iconUrl", c.str("iconUrl"));
        }
        return true;
    }

    /** The shop's contact: the manager and phone given when the shop was opened, then what was saved. */
    private Object contact(Call c) {
        Map<String, Object> shop = shopOf(c);
        Map<String, Object> out = Json.obj("sellerName", shop.get("manager"), "sellerPhone", shop.get("phone"));
        for (String key : CONTACT_FIELDS) {
            if (shop.get(key) != null) {
                out.put(key, shop.get(key));
            }
        }
        return out;
    }

    private Object contactSave(Call c) {
        Map<String, Object> shop = shopOf(c);
        String name = c.need("sellerName");
        String phone = c.need("sellerPhone");
        shop.put("manager", name);
        shop.put("phone", phone);
        for (String key : CONTACT_FIELDS) {
            shop.put(key, c.str(key, "").trim());
        }
        return true;
    }

    private void registerMerchantServices(Dispatcher d) {
        dispatcher = d;
        // merchant subject authentication
        d.on("mtop.shop.merchant.get", c -> merchantView(merchantOf(c.requireUser())));
        d.on("mtop.shop.apply.merchant", this::merchantApply);
        d.on("mtop.shop.merchant.cancel", this::merchantCancel);
        d.on("mtop.shop.merchant.relation", this::merchantShops);
        d.on("mtop.shop.merchant.ocr", this::ocr);
        // settlement account
        d.on("mtop.account.chinaums.user.list", this::settleCardList);
        d.on("mtop.account.chinaums.user.bind", c -> settleCardSave(c, false));
        d.on("mtop.account.chinaums.user.renew", c -> settleCardSave(c, true));
        d.on("mtop.account.chinaums.user.delete", this::settleCardDelete);
        d.on("mtop.account.chinaums.user.validate", this::settleValidate);
        d.on("mtop.search.unionpay.bank.search", this::bankBranches);
        d.on("mtop.account.unionpay.WithdrawalsInfo.get", this::settleWithdrawInfo);
        d.on("mtop.account.chinaums.withdrawal.create", this::settleWithdraw);
        // paid services: the offer; the orders are the platform's service orders, paid at the cashier
        d.share("mtop.buy.ssConfirmOrder", this::serviceOffer);
        d.on("mtop.spread.buySpreadTopServerInfo", this::topInfo);
        // industrial belt
        d.on("mtop.shop.industrialBelt.vip.init", this::beltInit);
        d.on("mtop.shop.industrialBelt.factory.infoByType", c -> factoryView(factoryOf(shopOf(c))));
        d.on("mtop.shop.industrialBelt.factory.modify", this::factoryModify);
        d.on("mtop.shop.cyd.belt.wmPicUpload", this::watermark);
        // foreign-trade inquiries
        d.on("mtop.order.inquiry.list.get", this::inquiryList);
        d.on("mtop.order.inquiry.desc.get", c -> inquiryView(ownInquiry(c)));
        d.on("mtop.order.inquiry.seller.reply", this::inquiryReply);
        d.on("mtop.i18n.app.base.translate", c -> Json.obj("translation", translate(c.str("source", ""),
                c.str("srcLang", ""), c.str("destLang", ""))));
    }

    // ---- merchant subject authentication --------------------------------------------------------

    private Map<String, Object> merchantOf(User user) {
        Map<String, Object> m = merchants.get(user.id);
        if (m == null) {
            throw ApiError.notFound("您还没有提交主体认证");
        }
        return m;
    }

    private static Map<String, Object> merchantView(Map<String, Object> m) {
        Map<String, Object> view = new LinkedHashMap<>(m);
        view.remove("payAmount");
        view.remove("tries");
        view.remove("previous");
        return view;
    }

    /** GB 11643 check digit of an 18-character resident ID number. */
    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Luhn check of a bank card number. */
    static boolean validCardNumber(String no) {
        if (no == null || !no.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int digit = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String plusDays(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** The amount (cents, under 10 yuan) the bank transfers to a corporate account to verify it. */
    private long transferAmount() {
        // No bank transfers anything here: the amount is worked out from the id counter, giving 1
        // to 998 cents. For example, id 1005 gives 37185 % 998 + 1 = 260 cents. An owner can't
        // read it off a statement, so a caller has to take payAmount from the stored record.
        return state.nextId() * 37 % 998 + 1;
    }

    private Object merchantApply(Call c) {
        User user = c.requireUser();
        shopOf(c);
        String type = c.need("organizationType");
        if (!type.matches("[012]")) {
            throw ApiError.invalid("主体类型有误");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : c.data().entrySet()) {
            if (!e.getValue().isJsonNull() && e.getValue().isJsonPrimitive()) {
                m.put(e.getKey(), c.str(e.getKey()));
            }
        }
        c.need("idCardName");
        c.need("accountNumber");
        if (!"0".equals(type)) {
            c.need("merchantName");
            c.need("businessLicenseNumber");
        }
        // a change of an approved subject is checked against the approved one, which stays until it passes
        Map<String, Object> old = merchants.get(user.id);
        @SuppressWarnings("unchecked")
        Map<String, Object> approved = old == null ? null : "succeeded".equals(old.get("applicationStatus")) ? old
                : old.get("previous") instanceof Map ? (Map<String, Object>) old.get("previous") : null;
        boolean modify = approved != null;
        String problem = null;
        if (!validIdNumber(c.str("idCardNumber"))) {
            problem = "身份证号码有误";
        } else if (!validCardNumber(c.str("accountNumber"))) {
            problem = "银行卡号有误";
        } else if (!"0".equals(type) && !c.str("businessLicenseNumber").matches("[0-9A-Z]{18}")) {
            problem = "营业执照号码有误";
        } else if (modify && (!Json.str(approved, "idCardNumber").equals(c.str("idCardNumber"))
                || !String.valueOf(approved.get("businessLicenseNumber")).equals(String.valueOf(m.get("businessLicenseNumber"))))) {
            problem = "身份证/营业执照号码不可变更";
        }
        if (m.get("bankBranchName") == null) {
            m.put("bankBranchName", m.get("accountBankName"));
        }
        if (problem != null) {
            m.put("applicationStatus", modify ? "newFailed" : "failed");
            m.put("message", problem);
            if (modify) {
                m.put("previous", approved);
            }
        } else if ("1".equals(type) && (!modify || !Json.str(approved, "accountNumber").equals(c.str("accountNumber")))) {
            // an enterprise's corporate account is verified by the small amount the bank transfers to it
            m.put("applicationStatus", "account_need_verify");
            m.put("message", "请查询对公账户收到的打款金额并完成验证");
            m.put("settleAcctId", "S" + state.nextId());
            m.put("deadline", plusDays(2));
            m.put("payAmount", transferAmount());
            m.put("tries", 0);
        } else {
            m.put("applicationStatus", "succeeded");
            m.put("message", "已认证");
            addMerchantCard(user, m);
        }
        merchants.put(user.id, m);
        return merchantView(m);
    }

    /** An authenticated account asked to be a withdrawal card becomes one, already verified. */
    private void addMerchantCard(User user, Map<String, Object> m) {
        if (!"1".equals(m.get("addWithdrawCard"))) {
            return;
        }
        List<Map<String, Object>> cards = listOf(settleCards, user.id);
        for (Map<String, Object> card : cards) {
            if (Json.str(card, "bankAcctNo").equals(Json.str(m, "accountNumber"))) {
                return;
            }
        }
        cards.add(Json.obj("settleAcctId", m.containsKey("settleAcctId") ? m.get("settleAcctId") : "S" + state.nextId(),
                "bankAcctNo", m.get("accountNumber"), "bankName", m.get("accountBankName"),
                "bankCode", m.get("accountBankCode"), "bankBranchCode", m.get("bankBranchId"),
                "bankAcctType", "1".equals(m.get("organizationType")) ? "2" : "1", "verifyStatus", "needless"));
    }

    private Object merchantCancel(Call c) {
        User user = c.requireUser();
        Map<String, Object> m = merchantOf(user);
        if (!"newFailed".equals(m.get("applicationStatus")) || !(m.get("previous") instanceof Map)) {
            throw ApiError.invalid("没有可撤销的资料修改");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> previous = (Map<String, Object>) m.get("previous");
        merchants.put(user.id, previous);
        return null;
    }

    /** Shops whose owners are authenticated as the same subject (the same ID or licence number). */
    private Object merchantShops(Call c) {
        Map<String, Object> mine = merchantOf(c.requireUser());
        String key = "0".equals(mine.get("organizationType")) ? "idCardNumber" : "businessLicenseNumber";
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map.Entry<Long, Map<String, Object>> e : merchants.entrySet()) {
            Map<String, Object> m = e.getValue();
            String shopId = state.shopOfUser.get(e.getKey());
            if (shopId != null && "succeeded".equals(m.get("applicationStatus"))
                    && String.valueOf(mine.get(key)).equals(String.valueOf(m.get(key)))) {
                Map<String, Object> shop = state.shop(shopId);
                shops.add(Json.obj("shopName", shop.get("name"), "iconUrl", shop.get("logo"),
                        "mobile", state.users.get(e.getKey()).mobile));
            }
        }
        return Json.obj("voList", shops);
    }

    /** Average hash of a picture: 64 bits, one per cell of an 8x8 grey thumbnail, set when brighter than the mean. */
    static long pictureHash(java.awt.image.BufferedImage image) {
        java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        java.awt.Graphics2D g = small.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, 8, 8, null);
        g.dispose();
        int[] grey = new int[64];
        long total = 0;
        for (int i = 0; i < 64; i++) {
            grey[i] = small.getRaster().getSample(i % 8, i / 8, 0);
            total += grey[i];
        }
        long hash = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] * 64L > total) {
                hash |= 1L << i;
            }
        }
        return hash;
    }

    /**
     * Files a photographed document with what it reads (the recognition service: it knows the
     * documents it has read before, as a photo's owner entered them). Type 1 ID card (side front /
     * back), 2 bank card, 3 business licence.
     */
    public void fileDocument(byte[] photo, int type, String side, Map<String, Object> fields) {
        synchronized (state) {
            try {
                documents.add(Json.obj("type", type, "side", side == null ? "" : side,
                        "hash", pictureHash(javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo))), "fields", fields));
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private Object ocr(Call c) {
        c.requireUser();
        int type = c.integer("type", 0);
        String side = type == 1 ? c.str("cardSide", "") : "";
        long hash = pictureHash(AiHandler.decode(c.need("url")));
        for (Map<String, Object> doc : documents) {
            if (Json.num(doc, "type", 0) == type && side.equals(doc.get("side"))
                    && Long.bitCount(hash ^ Json.num(doc, "hash", 0)) <= 6) {
                return doc.get("fields");
            }
        }
        throw new ApiError("ocr_failed", "未能识别证件，请手动填写");
    }

    // ---- settlement account --------------------------------------------------------------------

    private Map<String, Object> authenticated(User user) {
        Map<String, Object> m = merchants.get(user.id);
        if (m == null || !"succeeded".equals(m.get("applicationStatus"))) {
            throw new ApiError("merchant_not_auth", "请先完成主体认证");
        }
        return m;
    }

    private Object settleCardList(Call c) {
        User user = c.requireUser();
        Map<String, Object> m = merchants.get(user.id);
        boolean ok = m != null && "succeeded".equals(m.get("applicationStatus"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> card : listOf(settleCards, user.id)) {
            Map<String, Object> row = new LinkedHashMap<>(card);
            row.remove("payAmount");
            row.remove("tries");
            list.add(row);
        }
        return Json.obj("organizationType", ok ? m.get("organizationType") : "", "list", list,
                "idCardName", ok ? m.get("idCardName") : null, "idCardNumber", ok ? m.get("idCardNumber") : null,
                "legalPersonIdCardName", ok ? m.get("idCardName") : null, "legalPersonIdCardType", ok ? "1" : null,
                "legalPersonIdCardNumber", ok ? m.get("idCardNumber") : null,
                "businessLicenseNumber", ok ? m.get("businessLicenseNumber") : null,
                "businessLicenseCompanyName", ok ? m.get("merchantName") : null);
    }

    private Object settleCardSave(Call c, boolean renew) {
        User user = c.requireUser();
        Map<String, Object> m = authenticated(user);
        List<Map<String, Object>> cards = listOf(settleCards, user.id);
        String no = c.need("bankAcctNo");
        if (!validCardNumber(no)) {
            throw ApiError.invalid("银行卡号有误，请核对");
        }
        String bank = null;
        for (String[] b : BANKS) {
            if (b[1].equals(c.str("bankCode"))) {
                bank = b[2];
            }
        }
        if (bank == null) {
            throw ApiError.invalid("请选择开户银行");
        }
        String type = c.str("bankAcctType", "1");
        if ("1".equals(type) && !c.str("mobileNumber", "").matches("1\\d{10}")) {
            throw ApiError.invalid("请输入银行预留手机号");
        }
        if (renew) {
            if (!"0".equals(m.get("organizationType")) || cards.size() != 1) {
                throw ApiError.invalid("当前账户不能更换银行卡");
            }
            cards.clear();
        } else if (cards.size() >= 10) {
            throw ApiError.invalid("最多可添加10张银行卡");
        }
        for (Map<String, Object> card : cards) {
            if (no.equals(card.get("bankAcctNo"))) {
                throw ApiError.invalid("该银行卡已添加");
            }
        }
        Map<String, Object> card = Json.obj("settleAcctId", "S" + state.nextId(), "bankAcctNo", no,
                "bankName", c.str("bankName", bank), "bankCode", c.str("bankCode"),
                "bankBranchCode", c.str("bankBranchCode"), "bankAcctType", type, "mobileNumber", c.str("mobileNumber"));
        if ("2".equals(type)) {
            // a corporate card is verified by a small transfer that the owner reads back
            card.put("verifyStatus", "processing");
            card.put("deadline", plusDays(2));
            card.put("payAmount", transferAmount());
            card.put("tries", 0);
        } else {
            card.put("verifyStatus", "succeeded");
        }
        cards.add(card);
        return null;
    }

    private Map<String, Object> settleCard(User user, String id) {
        for (Map<String, Object> card : listOf(settleCards, user.id)) {
            if (id.equals(card.get("settleAcctId"))) {
                return card;
            }
        }
        throw new ApiError("card_not_exist", "银行卡不存在");
    }

    private Object settleCardDelete(Call c) {
        User user = c.requireUser();
        Map<String, Object> card = settleCard(user, c.need("settleAcctId"));
        List<Map<String, Object>> cards = listOf(settleCards, user.id);
        if (cards.size() <= 1) {
            throw ApiError.invalid("至少需绑定一张银行卡");
        }
        cards.remove(card);
        return null;
    }

    /** Checks the transferred amount (cents) of a card, or of the authenticated corporate account. */
    private Object settleValidate(Call c) {
        User user = c.requireUser();
        String id = c.need("settleAcctId");
        long amount = c.num("payAmount", 0);
        if (amount <= 0 || amount >= 1000) {
            throw ApiError.invalid("打款金额不正确，值必须为 1000 以内的正整数（单位：分）");
        }
        Map<String, Object> m = merchants.get(user.id);
        boolean subject = m != null && id.equals(m.get("settleAcctId")) && "account_need_verify".equals(m.get("applicationStatus"));
        Map<String, Object> target = subject ? m : settleCard(user, id);
        if (!subject && !"processing".equals(target.get("verifyStatus"))) {
            throw ApiError.invalid("该账户无需验证");
        }
        if (amount != Json.num(target, "payAmount", -1)) {
            long tries = Json.num(target, "tries", 0) + 1;
            target.put("tries", tries);
            if (tries >= VERIFY_TRIES) {
                target.put(subject ? "applicationStatus" : "verifyStatus", subject ? "frozen" : "blocked");
                if (subject) {
                    target.put("message", "打款验证失败次数过多");
                }
            }
            throw ApiError.invalid("打款金额不正确，还可尝试" + Math.max(0, VERIFY_TRIES - tries) + "次");
        }
        if (subject) {
            m.put("applicationStatus", "succeeded");
            m.put("message", "已认证");
            addMerchantCard(user, m);
        } else {
            target.put("verifyStatus", "succeeded");
        }
        return Json.obj();
    }

    /** Bank branches that settle with UnionPay: two of each bank, found by name. */
    private Object bankBranches(Call c) {
        String word = c.str("searchKeyword", "").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] b : BANKS) {
            // Two fixed branches per bank, named after Jinhua and Yiwu, are the whole directory. A
            // real UnionPay branch search covers each bank's actual branches, so a search for any
            // other place finds nothing here.
            for (String[] branch : new String[][]{{"01", "金华分行营业部"}, {"02", "义乌支行"}}) {
                String name = b[2] + branch[1];
                if (word.isEmpty() || name.contains(word)) {
                    out.add(Json.obj("bankCode", b[1], "bankBranchCode", b[1] + "3307" + branch[0], "lname", name));
                }
            }
        }
        return Json.page(out, c.pageNo(), c.pageSize());
    }

    /** The settlement account's balance (cents): its incomes less its withdrawals. */
    private long settleBalance(User user) {
        long total = 0;
        List<Map<String, Object>> records = dispatcher.handler(MainHandler.class).settlement.get(user.id);
        for (Map<String, Object> r : records == null ? new ArrayList<Map<String, Object>>() : records) {
            total += Json.num(r, "cents", 0);
        }
        return total;
    }

    private Object settleWithdrawInfo(Call c) {
        User user = c.requireUser();
        Map<String, Object> info = Json.obj("canWithdrawAmount", String.valueOf(settleBalance(user)),
                "feeDesc", "每笔提现收取手续费" + yuan(SETTLE_FEE) + "元，从提现金额中扣除",
                "desc", "提现到结算银行卡", "ruleDescUrl", state.baseUrl() + "h5/withdrawRule");
        for (Map<String, Object> card : listOf(settleCards, user.id)) {
            String status = Json.str(card, "verifyStatus");
            if ("succeeded".equals(status) || "needless".equals(status)) {
                info.put("bankName", card.get("bankName"));
                info.put("bankCardNo", card.get("bankAcctNo"));
                info.put("bankBranchCode", card.get("bankBranchCode"));
                break;
            }
        }
        return info;
    }

    private Object settleWithdraw(Call c) {
        User user = c.requireUser();
        authenticated(user);
        String no = c.need("bankAcctNo");
        Map<String, Object> card = null;
        for (Map<String, Object> k : listOf(settleCards, user.id)) {
            String status = Json.str(k, "verifyStatus");
            if (no.equals(k.get("bankAcctNo")) && ("succeeded".equals(status) || "needless".equals(status))) {
                card = k;
            }
        }
        if (card == null) {
            throw new ApiError("card_not_exist", "请选择已验证的银行卡");
        }
        long amount = c.num("amount", 0);
        if (amount <= SETTLE_FEE) {
            throw ApiError.invalid("提现金额需大于手续费" + yuan(SETTLE_FEE) + "元");
        }
        if (amount > settleBalance(user)) {
            throw ApiError.invalid("可提现金额不足");
        }
        dispatcher.handler(MainHandler.class).addWithdrawal(user, amount, SETTLE_FEE, Json.str(card, "bankName"),
                no, "processing", now());
        return Json.obj("estimateArrivalTimeDesc", "预计1-2个工作日到账", "withdrawalCardNo", no,
                "bankName", card.get("bankName"), "serviceFee", yuan(SETTLE_FEE), "finalAmount", yuan(amount - SETTLE_FEE));
    }

    // ---- paid services ---------------------------------------------------------------------------

    /** Whether the user has paid a service order of the combo (of the promotion rid, when given). */
    boolean servicePaid(User user, String comboId, String rid) {
        for (Map<String, Object> order : state.orders.values()) {
            if ("service".equals(order.get("kind")) && comboId.equals(order.get("comboId"))
                    && Json.num(order, "buyerId", -1) == user.id && Boolean.TRUE.equals(order.get("paid"))
                    && (rid == null || Json.str(order, "extMap").replace(" ", "").contains("\"rid\":" + rid))) {
                return true;
            }
        }
        return false;
    }

    /** The merchant authentication service's offer (funcType 0). */
    private Object serviceOffer(Call c) {
        c.requireUser();
        if (c.integer("funcType", -1) != 0) {
            throw ApiError.notFound("没有该服务");
        }
        Map<String, Object> combo = dispatcher.handler(AccountHandler.class).serviceCombos.get(AUTH_SERVICE);
        return Json.obj("outOrderId", state.token(), "introConfig", new ArrayList<>(),
                "combo", Json.list(Json.obj("comboId", Long.parseLong(AUTH_SERVICE), "desc", combo.get("desc"),
                        "fee", combo.get("promFee"), "promFee", "￥" + combo.get("promFee"))));
    }

    /** A promotion of the caller's shop with the top placement it can buy. */
    private Object topInfo(Call c) {
        User user = c.requireUser();
        String shopId = Json.str(shopOf(c), "id");
        Map<String, Object> post = dispatcher.handler(PromotionHandler.class).posts.get(c.need("id"));
        if (post == null || !shopId.equals(post.get("shopId"))) {
            throw ApiError.notFound("推广不存在");
        }
        Map<String, Object> combo = dispatcher.handler(AccountHandler.class).serviceCombos.get(TOP_SERVICE);
        String title = Json.str(combo, "title");
        Map<String, Object> view = Json.obj("id", post.get("id"), "intro", post.get("intro"), "type", post.get("type"),
                "status", post.get("status"), "shopId", shopId, "sellerId", String.valueOf(user.id),
                "publishTime", post.get("publishTime"), "sysCate", post.get("category"), "userMobile", user.mobile,
                "top", servicePaid(user, TOP_SERVICE, Json.str(post, "id")) ? 1 : 0, "topService", 1,
                "infourl", state.baseUrl() + "h5/topIntro", "pics", new ArrayList<>(), "picsJson", post.get("pics"),
                "comInfoList", Json.list(Json.obj("id", TOP_SERVICE, "topTime", title.replaceAll("\\D", ""),
                        "topTimeRang", "购买后立即生效", "topFee", new BigDecimal(Json.str(combo, "promFee")).movePointRight(2).toBigInteger().toString())));
        try {
            view.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Json.str(post, "publishTime")).getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return view;
    }

    // ---- industrial belt ---------------------------------------------------------------------------

    /** Joins the shop to an industrial belt (membership is bought on the belt's own pages; a test's own call). */
    public void joinBelt(String shopId, String industrialName, String validityTime) {
        synchronized (state) {
            beltMembers.put(shopId, Json.obj("industrialName", industrialName, "validityTime", validityTime));
        }
    }

    private Map<String, Object> factoryOf(Map<String, Object> shop) {
        String shopId = Json.str(shop, "id");
        Map<String, Object> f = factories.get(shopId);
        if (f == null) {
            f = Json.obj("factoryId", String.valueOf(state.nextId()), "shopId", shopId, "factoryName", shop.get("name"),
                    "factoryHead", shop.get("logo"));
            factories.put(shopId, f);
        }
        return f;
    }

    private static String done(Map<String, Object> f, int type) {
        return Boolean.TRUE.equals(f.get("done" + type)) ? "1" : "0";
    }

    private static Map<String, Object> factoryView(Map<String, Object> f) {
        Map<String, Object> view = new LinkedHashMap<>(f);
        view.put("completeOverviewInfo", done(f, 2));
        view.put("completeCooperationInfo", done(f, 3));
        view.put("completeQualificationInfo", done(f, 4));
        return view;
    }

    private Object beltInit(Call c) {
        Map<String, Object> shop = shopOf(c);
        Map<String, Object> member = beltMembers.get(Json.str(shop, "id"));
        Map<String, Object> f = factoryOf(shop);
        return Json.obj("isVip", member == null ? "0" : "1", "industrialName", member == null ? null : member.get("industrialName"),
                "validityTime", member == null ? null : member.get("validityTime"), "isContinue", "0",
                "factoryHead", f.get("factoryHead"), "baseInfo", done(f, 1), "overviewInfo", done(f, 2),
                "cooperationInfo", done(f, 3), "qualificationInfo", done(f, 4),
                "url", state.baseUrl() + "h5/industryBelt?shopId=" + shop.get("id"));
    }

    /** The fields each section's form sets and shows, by type. */
    private static final String[][] FACTORY_SECTIONS = {{},
            {"factoryName", "factoryNameEn", "factoryIntroduction", "address", "employeeNum", "establishTime"},
            {"establishTime", "tradeAmount", "supportClosing", "companyArea", "employeeNum", "processingEquipment",
                    "proxyBrand", "exportArea"},
            {"processingMode", "processingMinimum", "processingCustom", "oemMinimum", "oemProduction", "foreignOrder",
                    "crossCommerce", "vatInvoiceRate", "vatInvoice"},
            {"businessLicense", "qualificationPics"}};

    /** Saves one section (type 1 base, 2 overview, 3 cooperation, 4 qualifications) of the member's factory. */
    private Object factoryModify(Call c) {
        Map<String, Object> shop = shopOf(c);
        if (!beltMembers.containsKey(Json.str(shop, "id"))) {
            throw new ApiError("belt_not_vip", "您还不是产业带会员");
        }
        int type = c.integer("type", 0);
        String[] required = {null, "factoryName", "employeeNum", "processingMode", "businessLicense"};
        if (type < 1 || type > 4) {
            throw ApiError.invalid("资料类型有误");
        }
        c.need(required[type]);
        Map<String, Object> f = factoryOf(shop);
        // each form sends the whole body, its yes/no answers 0 where it sets none: only the section's own fields are kept
        for (String key : FACTORY_SECTIONS[type]) {
            com.google.gson.JsonElement value = c.data().get(key);
            if (value != null && !value.isJsonNull()) {
                // lists of words stay lists; lists of records (the qualifications) are kept as their JSON text
                boolean words = value.isJsonArray();
                for (com.google.gson.JsonElement item : words ? value.getAsJsonArray() : new com.google.gson.JsonArray()) {
                    words &= item.isJsonPrimitive();
                }
                f.put(key, value.isJsonPrimitive() ? c.str(key) : words ? c.strings(key) : value.toString());
            }
        }
        f.put("done" + type, true);
        return null;
    }

    /** Marks a stored picture with the belt's watermark and stores the marked copy. */
    private Object watermark(Call c) {
        c.requireUser();
        String url = c.need("url");
        String key = url.startsWith(state.baseUrl()) ? url.substring(state.baseUrl().length()) : url;
        key = key.contains("?") ? key.substring(0, key.indexOf('?')) : key;
        byte[] bytes = null;
        for (Map.Entry<String, byte[]> stored : state.objects.entrySet()) {
            // the key is given with or without the bucket as its first segment
            String k = stored.getKey();
            if (k.equals(key) || k.endsWith("/" + key) || key.endsWith("/" + k)) {
                bytes = stored.getValue();
            }
        }
        if (bytes == null) {
            throw ApiError.notFound("图片不存在");
        }
        java.awt.image.BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (java.io.IOException e) {
            image = null;
        }
        if (image == null) {
            throw ApiError.invalid("图片无法读取");
        }
        java.awt.image.BufferedImage marked = new java.awt.image.BufferedImage(image.getWidth(), image.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = marked.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.setColor(new java.awt.Color(255, 255, 255, 140));
        int band = Math.max(8, image.getHeight() / 6);
        g.fillRect(0, image.getHeight() - band, image.getWidth(), band);
        g.setColor(new java.awt.Color(0, 0, 0, 160));
        g.drawString("industrial belt", 4, image.getHeight() - band / 3);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(marked, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String markedKey = "2/belt/wm" + state.nextId() + ".png";
        state.objects.put(markedKey, out.toByteArray());
        state.objectTypes.put(markedKey, "image/png");
        return Json.obj("wmPicUrl", state.objectUrl(markedKey));
    }

    // ---- foreign-trade inquiries -------------------------------------------------------------------

    /** An inquiry a foreign buyer sent about a product (it comes from the foreign-trade site). */
    public Map<String, Object> addInquiry(String prodId, String buyerName, String country, String email, String content, String num) {
        synchronized (state) {
            Map<String, Object> product = state.product(prodId);
            List<Map<String, Object>> prices = new ArrayList<>();
            for (Map<String, Object> step : priceList(product)) {
                prices.add(Json.obj("p", step.get("p"), "c", step.get("n"), "u", "¥"));
            }
            String reqNo = "RQ" + state.nextId();
            Map<String, Object> inquiry = Json.obj("reqNo", reqNo, "shopId", product.get("shopId"), "prodId", prodId,
                    "prodName", product.get("name"), "prodPic", product.get("pic"), "bizId", String.valueOf(state.nextId()),
                    "buyerName", buyerName, "buyerCountry", country, "buyerEmail", email, "reqContent", content,
                    "reqNum", num, "reqPic", "", "time", now(), "reply", "", "read", "0",
                    "priceList", prices);
            inquiries.put(reqNo, inquiry);
            return inquiry;
        }
    }

    private Map<String, Object> ownInquiry(Call c) {
        Map<String, Object> inquiry = inquiries.get(c.need("reqNo"));
        if (inquiry == null || !Json.str(shopOf(c), "id").equals(inquiry.get("shopId"))) {
            throw ApiError.notFound("询盘不存在");
        }
        return inquiry;
    }

    private static Map<String, Object> inquiryView(Map<String, Object> inquiry) {
        inquiry.put("read", "1");
        return inquiry;
    }

    private Object inquiryList(Call c) {
        String shopId = Json.str(shopOf(c), "id");
        String read = c.str("read", "");
        String reply = c.str("reply", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> inquiry : inquiries.values()) {
            boolean replied = !Json.str(inquiry, "reply").isEmpty();
            if (shopId.equals(inquiry.get("shopId")) && (read.isEmpty() || read.equals(inquiry.get("read")))
                    && (reply.isEmpty() || reply.equals(replied ? "1" : "0"))) {
                out.add(0, inquiry);
            }
        }
        return c.page(out);
    }

    private Object inquiryReply(Call c) {
        Map<String, Object> inquiry = ownInquiry(c);
        if (!Json.str(inquiry, "reply").isEmpty()) {
            throw ApiError.invalid("该询盘已回复");
        }
        String reply = c.need("reply");
        String email = c.need("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.invalid("邮箱不符合规则");
        }
        inquiry.put("reply", reply);
        inquiry.put("sellerEmail", email);
        inquiry.put("sellerMobile", c.need("mobile"));
        inquiry.put("sellerWechat", c.str("wechat", ""));
        inquiry.put("replyPics", c.str("replyPics", "[]"));
        inquiry.put("replyTime", now());
        return null;
    }

    /** Word-by-word translation with the trade glossary; words it does not know stay as they are. */
    static String translate(String source, String srcLang, String destLang) {
        boolean toChinese = destLang.startsWith("zh");
        StringBuilder out = new StringBuilder();
        int at = 0;
        while (at < source.length()) {
            String[] hit = glossaryAt(source, at, toChinese);
            char c = source.charAt(at);
            if (hit != null) {
                if (!toChinese && out.length() > 0 && out.charAt(out.length() - 1) != ' ') {
                    out.append(' ');
                }
                out.append(hit[1]);
                at += hit[0].length();
            } else if (toChinese && c == ' ') {
                // a space stays only between two words that are left in English
                boolean latinBefore = out.length() > 0 && isLatin(out.charAt(out.length() - 1));
                if (latinBefore && at + 1 < source.length() && isLatin(source.charAt(at + 1))
                        && glossaryAt(source, at + 1, true) == null) {
                    out.append(' ');
                }
                at++;
            } else {
                out.append(c);
                at++;
            }
        }
        return out.toString().trim();
    }

    private static boolean isLatin(char c) {
        return c < 128 && Character.isLetterOrDigit(c);
    }

    /** The longest glossary entry at the position, as {source words, translation}; English matches whole words. */
    private static String[] glossaryAt(String source, int at, boolean toChinese) {
        String[] best = null;
        for (String[] pair : GLOSSARY) {
            String from = toChinese ? pair[0] : pair[1];
            int end = at + from.length();
            if (!from.isEmpty() && source.regionMatches(true, at, from, 0, from.length())
                    && (best == null || from.length() > best[0].length())
                    && (!toChinese || ((end == source.length() || !Character.isLetter(source.charAt(end)))
                    && (at == 0 || !Character.isLetter(source.charAt(at - 1)))))) {
                best = new String[]{from, toChinese ? pair[1] : pair[0]};
            }
        }
        return best;
    }
}
