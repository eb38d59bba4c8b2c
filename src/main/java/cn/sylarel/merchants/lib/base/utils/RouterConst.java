/*
 * Central table of route strings, each a URI with the sylarel scheme that the router library
 * resolves to a screen. Routers builds on it: it sends browser URLs to WEB with the address as an
 * extra, passes IMAGE_PREVIEW a bundle, and appends query parameters to CHAT. Being interface
 * fields, every entry is implicitly public static final, so callers read the constants directly.
 * Most entries are a bare path and a few carry a fixed query. Several names differ from the path
 * they hold, so match routes by value rather than by constant name.
 */
package cn.sylarel.merchants.lib.base.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface RouterConst {
    String LOGIN = "sylarel://userLogin";

    /**
     * Routers.open, openH5 and resolve send every URL that BrowserRoute accepts to this route,
     * with the address in the "url" extra; openH5 also adds a "title" extra.
     */
    String WEB = "sylarel://web";

    String WEB_PRIVACY_POLICY = "sylarel://webPrivacyPolicy";

    /**
     * Routers.openImagePreview opens this route with an int "position" and either an "images"
     * string list or a "products" ProductImage list.
     */
    String IMAGE_PREVIEW = "sylarel://imagePreview";

    String MY_BUSINESS = "sylarel://myBusiness";

    String BUSINESS_DETAIL = "sylarel://businessDetail";

    /**
     * Routers.openSession appends account, prodId, automaticMessageType and shopId after a "?", so
     * this value must not gain a query string of its own.
     */
    String CHAT = "sylarel://chat";

    String ACCOUNT = "sylarel://account";

    String ACCOUNT_SAFE = "sylarel://accountSafe";

    String SHOP_PRODUCT_MANAGE = "sylarel://productmanage";

    /**
     * Holds the same path as PRODUCT_UPLOAD, so both constants open one route.
     */
    String SHOP_PRODUCT_ADD = "sylarel://productupload";

    String SHOP_PRODUCT_MODIFY = "sylarel://modifyProduct";

    String SHOP_QRCODE = "sylarel://shopqrcode";

    String SHOP_PREVIEW = "sylarel://shoppreview";

    /**
     * The path does not follow the constant name; it is latentVisitor.
     */
    String FANS_LIST = "sylarel://latentVisitor";

    String SHOP_NOTICE = "sylarel://shopnotice";

    String SHOP_PICTURES = "sylarel://shopimages";

    String SHOP_INFORMATION = "sylarel://shopinformation";

    String MESSAGE_LIST = "sylarel://messageList";

    String MESSAGE_CATEGORY = "sylarel://messageCategory";

    String SHOP_MAKE = "sylarel://makeShop";

    String SHOP_MAKE_QUICK = "sylarel://makeShopQuick";

    String VISITOR_INFO = "sylarel://visitorInfo";

    String VISITOR_LIST = "sylarel://visitorList";

    String PROMOTION = "sylarel://promote";

    /**
     * As with FANS_LIST, the path, businesssetting, differs from the constant name.
     */
    String OPPORTUNITY_SETTING = "sylarel://businesssetting";

    String PRODUCT_DETAIL = "sylarel://productDetail";

    String PRODUCT_DETAIL_SPECIFICATIONS = "sylarel://productDetailSpecifications";

    String BUSINESS = "sylarel://business";

    String QUICK_REPLAY = "sylarel://quickReplay";

    String QUICK_REPLAY_SETTING = "sylarel://quickReplaySetting";

    String AUTO_REPLY_SETTING = "sylarel://autoReplySettings";

    String PURCHASER = "sylarel://purchaser";

    String PURCHASER_SEARCH = "sylarel://search";

    /**
     * Shares its value with PURCHASER_SEARCH, so both constants lead to one route.
     */
    String PURCHASER_SEARCHRESULT = "sylarel://search";

    String PRODUCT_UPLOAD = "sylarel://productupload";

    String CHOICE_UNIT = "sylarel://choiceUnit";

    String ORDER = "sylarel://order";

    String BUYER_ORDER_LIST = "sylarel://buyerorderlist";

    String SELLER_ORDER_LIST = "sylarel://sellerorderlist";

    String SELLER_REFUND = "sylarel://sellerrefund";

    String BUYER_REFUND = "sylarel://buyerrefund";

    String BUYER_ORDER_DETAIL = "sylarel://buyerorderDetail";

    /**
     * The path spells sellersorderDetail, unlike the sellerorderlist of SELLER_ORDER_LIST, so copy
     * this value rather than retyping it.
     */
    String SELLER_ORDER_DETAIL = "sylarel://sellersorderDetail";

    String BUYER_ORDER_PAY = "sylarel://orderPay";

    String AUTH_PAY = "sylarel://authPay";

    String DRAWCASH = "sylarel://drawcash";

    String BANKCARDLIST = "sylarel://bankcardlist";

    String MARGIN_WITHDRAWAL = "sylarel://depositWithdrawals";

    String BUYER_INFO = "sylarel://buyerInfo";

    String SHOP_DETAIL = "sylarel://shopDetail";

    String MYBIZ = "sylarel://mybiz";

    String SELECT_PRODUCTS = "sylarel://selectProducts";

    String CASE_DETAIL = "sylarel://case";

    String MY_FOCUS_PRODUCT = "sylarel://myFocusProduct";

    String SUPPLIER = "sylarel://supplier";

    String SHOP_MESSAGE = "sylarel://shopmessage";

    String CHANGE_ENVIRONMENT = "sylarel://changeEnvironment";

    String SHOP_CART = "sylarel://purchaserShopCart";

    String BILL_SETTING = "sylarel://billSetting";

    String SELECT_CONTACTS = "sylarel://selectContacts";

    String OPEN_BILL = "sylarel://openbill";

    String TRANSLATE = "sylarel://translate";

    String BILL_PREVIEW = "sylarel://billPreview";

    String BILL_DETAIL = "sylarel://billDetail";

    String TIANBAO_DETAIL = "sylarel://tianbaoDetail";

    String TONGBAO_DETAIL = "sylarel://tongbaoDetail";

    String SHOP_MODEL_TWO = "sylarel://shopModelTwo";

    String CLASSIFY_FIND = "sylarel://classifyFind";

    String MY_COUPON = "sylarel://myCoupon";

    String MY_COUPON_MAP_PRODUCT = "sylarel://myCouponMapProduct";

    String MY_CUSTOMER = "sylarel://myCustomer";

    String CHOOSE_MY_CUSTOMERS = "sylarel://chooseMyCustomers";

    String CHOOSE_MY_CUSTOMER_GROUPS = "sylarel://chooseMyCustomerGroups";

    String COUNTRY_CODE = "sylarel://countryCode";

    String BRAND_PAVILION = "sylarel://brandPavilion";

    String CREDIT_LOAN = "sylarel://creditLoan";

    String FACTORY_DIRECT_SUPPLY = "sylarel://factoryDirectSupply";

    String ADD_MY_CUSTOMER = "sylarel://addMyCustomer";

    String CHANGE_PHONE = "sylarel://changePhone";


    String YIQICHA_SEARCH_RESULT_COMPANY = "sylarel://yiqichaSearchResultCompany";
    String YIQICHA_SEARCH_RESULT_POST = "sylarel://yiqichaSearchResultPost";
    String YIQICHA_COMPANY_WARNING = "sylarel://yiqichaCompanyWarning";
    String SERVICE_BAD_COMPANY = "sylarel://badCompanyBoard";
    String SAFE_SEARCH = "sylarel://safeSearch";

    /**
     * The path begins with a capital letter, as MALL_GUARD's does, unlike the lower camel case of
     * most routes.
     */
    String WE_CHAT_NOTICE = "sylarel://SubscribeWechat";

    String USER_INFO = "sylarel://userInfo";

    String LOGOUT_USER_RESULT = "sylarel://logoutUserResult";

    String YIQICHA_CERTIFICATION_ING = "sylarel://yiqichaCertificationIng";
    String YIQICHA_CERTIFICATION_NONE = "sylarel://yiqichaCertificationNone";
    String YIQICHA_CERTIFICATION_ERROR = "sylarel://yiqichaCertificationError";

    /**
     * Unlike most entries these carry a fixed query on SUPPLIER's path: both open the tab named
     * yiqicha, and YIQICHA_EXPOSE also selects subTab 1.
     */
    String YIQICHA_MAIN = "sylarel://supplier?tab=yiqicha";
    String YIQICHA_EXPOSE = "sylarel://supplier?tab=yiqicha&subTab=1";
    String YIQICHA_WRITE_POST = "sylarel://yiqichaWritePost";
    String YIQICHA_MY_PUBLISHED = "sylarel://yiqichaMyPublished";
    String YIQICHA_MY_MSG = "sylarel://yiqichaMyMsg";
    String YIQICHA_MY_LIKED = "sylarel://yiqichaMyLiked";
    String YIQICHA_OFFICAL_NEWS = "sylarel://yiqichaOfficalNews";


    // 小额交易
    String SMALL_SALE_CATEGORY = "sylarel://smallSaleCategory";
    String SMALL_SALE = "sylarel://smallSale";

    String COMPANY_SAFE_RESULT = "sylarel://companySafeResult";
    String MALL_GUARD = "sylarel://MarketGuard";
    String STORE_MARKET_SERVICE = "sylarel://marketservices";
    String STORE_FOCUS = "sylarel://storeFocus";


    //ZalreRex 云视秀
    String TALK_FUN_MY_LIVE = "sylarel://zalreRexMyLive";
    String TALK_FUN_CREATE_LIVE = "sylarel://zalreRexCreateLive";
    /**
     * These two list routes lack the zalreRex path prefix that the other routes in this group use.
     */
    String TALK_FUN_SHOP_LIVE_LIST = "sylarel://shopLiveList";
    String TALK_FUN_YICAIBAO_LIVE_LIST = "sylarel://yicaibaoLiveList";
    String TALK_FUN_WHATCH_LIVE = "sylarel://zalreRexWhatchLive";

}
