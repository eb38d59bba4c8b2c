package cn.sylarel.lib.base.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 路由地址常量
 * 路由格式 : " 模块://页面 "
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface RouterConst {

    /**
     * web模块： 展示一个html页面
     * param 参数名 ：url  参数值： html的url
     */
    String WEB = "sylarel://web";

    /**
     * web隐私政策模块： 展示一个html页面
     * 参数 ：无
     */
    String WEB_PRIVACY_POLICY = "sylarel://webPrivacyPolicy";

    /**
     * 商家认证服务：跳转到协议页面
     * param 参数名 ：无  参数值： 无
     */
    String ROUTER_SELLER_AUTH_SERVICE = "sylarel://authService";

    /**
     * RouterMap matches these values as exact, case-sensitive strings after dropping any query, so
     * a hand-built link must match the spelling here for its login or shop check to apply.
     * AUTH_PAY is in neither RouterMap set.
     */
    String AUTH_PAY = "sylarel://authPay";

    /**
     * Not listed in RouterMap, so opening it is never gated on login or on owning a shop.
     */
    String TRANSLATE = "sylarel://translate";

    /**
     * user模块：登录页面activity
     * param 参数名 ：无  参数值： 无
     */
    String LOGIN = "sylarel://userLogin";
    /**
     * 注册
     */
    String REGISTER = "sylarel://userRegister";

    /**
     * user模块：保证金界面
     * param 参数名 ：无  参数值： 无
     */
    String SECURITY_DEPOSIT = "sylarel://earnestMoney";

    /**
     * user模块：申请退保证金界面
     * param 参数名 ：无  参数值： 无
     */
    String MARGIN_WITHDRAWAL = "sylarel://depositWithdrawals";

    /**
     * user模块：用户中心界面
     * param 参数名 ：无  参数值： 无
     */
    String ACCOUNT = "sylarel://account";

    /**
     * 账号安全
     */
    String ACCOUNT_SAFE = "sylarel://accountSafe";

    /**
     * user模块：资金账户界面
     * param 参数名 ：无  参数值： 无
     */
    String CREDIT_LOAN = "sylarel://creditLoan";
    /**
     * user模块：账单管理界面
     * param 参数名 ：无  参数值： 无
     */
    String BILL_SETTING = "sylarel://billSetting";
    /**
     * user模块：开启账单界面
     * param 参数名 ：无  参数值： 无
     */
    String OPEN_BILL = "sylarel://openbill";
    /**
     * user模块：走势图界面
     * param 参数名 ：无  参数值： 无
     */
    String ROUTER_THE_CHARTS = "sylarel://theCharts";

    /**
     * user模块：外贸询盘界面
     * param 参数名 ：无  参数值： 无
     */
    String ROUTER_FOREIGN_TRADE_INQUIRIES = "sylarel://foreignTradeInquiries";

    /**
     * user模块：数据中心界面
     * param 参数名 ：无  参数值： 无
     */
    String DATA_CENTER = "sylarel://dataCenter";

    /**
     * user模块：账单明细界面
     * param 参数名 ：无  参数值： 无
     */
    String BILL_DETAIL = "sylarel://billDetail";

    /**
     * 账单预览
     */
    String BILL_PREVIEW = "sylarel://billPreview";

    /**
     * user模块：后台基础服务
     * param   ：无  参数值： 无
     */
    String MALL_GUARD = "sylarel://MarketGuard";

    /**
     * user模块：微信公众号信息
     * param   ：无  参数值： 无
     */
    String WE_CHAT_NOTICE = "sylarel://SubscribeWechat";

    /**
     * user模块：提现
     * param   ：无  参数值： 无
     */
    String DRAWCASH = "sylarel://drawcash";

    /**
     * 银行卡列表
     */
    String BANKCARDLIST = "sylarel://bankcardlist";

    /**
     * 联盟通提现
     */
    String UNION_PAY_DRAW_CASH = "sylarel://unionPayDrawCash";

    /**
     * 历史账单
     */
    String TRADE_BILLLIST = "sylarel://tradeBillList";
    /**
     * user模块：选择开户地址
     * param   ：无  参数值： 无
     */
    String CHOICE_UNIT = "sylarel://choiceUnit";


    /**
     * user模块：英文选择开户地址
     * param   ：无  参数值： 无
     */
    String CHOICE_EN_UNIT = "sylarel://en_choiceUnit";

    /**
     * user模块：入驻培训
     * param   ：无  参数值： 无
     */
    String ROUTER_TRADE_MEETING = "sylarel://tradeMeeting";

    /**
     * user模块：转租详情
     * param   ：无  参数值： 无
     */
    String ROUTER_SUBLEASE_DETAIL = "sylarel://subleaseDetail";

    /**
     * user模块：商品上传页面
     * param   ：无  参数值： 无
     */
    String PRODUCT_UPLOAD = "sylarel://productupload";

    /**
     * user模块：注销账号结果界面
     * param   ：无  参数值： 无
     */
    String LOGOUT_USER_RESULT = "sylarel://logoutUserResult";

    /**
     * user模块：提现到银行卡
     * param   ：无  参数值： 无
     */
    String WITHDRAWAL_BANK_CARD = "sylarel://withdrawalBankCard";

    /**
     * user模块：订单付款页面
     * param   ：无  参数值： 无
     */
    String BUYER_ORDER_PAY = "sylarel://orderPay";
    /**
     * user模块：作为买家查看自己的订单界面
     * param   ：无  参数值： 无
     */
    String BUYER_ORDER_LIST = "sylarel://buyerorderlist";
    /**
     * user模块：作为买家查看自己的订单详情界面
     * param   ：无  参数值： 无
     */
    String BUYER_ORDER_DETAIL = "sylarel://buyerorderDetail";
    /**
     * user模块：作为买家申请退款
     * param   ：无  参数值： 无
     */
    String BUYER_REFUND = "sylarel://buyerrefund";

    // 作为卖家查看订单列表
    String SELLER_ORDER_LIST = "sylarel://sellerorderlist";
    /**
     * user模块：作为卖家查看订单详情
     * param   ：无  参数值： 无
     */
    String SELLER_ORDER_DETAIL = "sylarel://sellersorderDetail";
    /**
     * user模块：作为卖家处理退款
     * param   ：无  参数值： 无
     */
    String SELLER_REFUND = "sylarel://sellerrefund";

    /**
     * Not listed in RouterMap: opening it needs neither login nor a shop.
     */
    String SHOP_DETAIL = "sylarel://shopDetail";

    /**
     * Listed in both RouterMap sets, so it requires login and an existing shop.
     */
    String SHOP_MESSAGE = "sylarel://shopmessage";
    /**
     * user模块：商铺信息
     * param   ：无  参数值： 无
     */
    String SHOP_INFORMATION = "sylarel://shopinformation";
    /**
     * user模块：商铺橱窗
     * param   ：无  参数值： 无
     */
    String SHOP_PICTURES = "sylarel://shopimages";
    /**
     * user模块：商铺公告
     * param   ：无  参数值： 无
     */
    String SHOP_NOTICE = "sylarel://shopnotice";
    /**
     * user模块：商铺预览
     * param   ：无  参数值： 无
     */
    String SHOP_PREVIEW = "sylarel://shoppreview";
    /**
     * user模块：商铺二维码
     * param   ：无  参数值： 无
     */
    String SHOP_QRCODE = "sylarel://shopqrcode";
    /**
     * user模块：增加产品
     * param   ：无  参数值： 无
     */
    String SHOP_PRODUCT_ADD = "sylarel://productupload";
    /**
     * user模块：创建公司
     * param   ：无  参数值： 无
     */
    String SHOP_MAKE = "sylarel://makeShop";
    /**
     * user模块：快速创建公司
     * param   ：无  参数值： 无
     */
    String SHOP_MAKE_QUICK = "sylarel://makeShopQuick";
    /**
     * user模块：产品管理
     * param   ：无  参数值： 无
     */
    String SHOP_PRODUCT_MANAGE = "sylarel://productmanage";

    /**
     * user模块：修改产品
     * param   ：无  参数值： 无
     */
    String SHOP_PRODUCT_MODIFY = "sylarel://modifyProduct";
    /**
     * 客户访问记录
     */
    String VISITOR_LIST = "sylarel://visitorList";
    /**
     * 潜在客户
     */
    String FANS_LIST = "sylarel://latentVisitor";
    /**
     * 客户信息
     */
    String VISITOR_INFO = "sylarel://visitorInfo";

    /**
     * user模块：二维码扫描
     * param   ：无  参数值： 无
     */
    String CODE_SCANNING = "sylarel://codeScanning";

    /**
     * user模块：选择类目
     */
    String ROUTER_CHOOSE_CATEGORY = "sylarel://chooseCategory";

    /**
     * user模块：分类查找
     */
    String CLASSIFY_FIND = "sylarel://classifyFind";
    /**
     * 选择我的商品
     */
    String SELECT_PRODUCTS = "sylarel://selectProducts";

    /**
     * user模块：品牌馆页面
     * param   ：无  参数值： 无
     */
    String BRAND_PAVILION = "sylarel://brandPavilion";

    /**
     * user模块：服务店铺页面
     * param   ：无  参数值： 无
     */
    String STORE_MARKET_SERVICE = "sylarel://marketservices";
    /**
     * user模块：失信企业榜
     * param   ：无  参数值： 无
     */
    String SERVICE_BAD_COMPANY = "sylarel://badCompanyBoard";

    /**
     * user模块：手续费详情
     * param   ：无  参数值： 无
     */
    String POUNDAGE_DETAIL = "sylarel://auctionCommissionDetail";

    /**
     * business模块：展示业务小Fragment
     * param   ：无  参数值： 无
     */
    String BUSINESS = "sylarel://business";
    /**
     * MYBIZ and SELECT_CONTACTS are in neither RouterMap set.
     */
    String MYBIZ = "sylarel://mybiz";
    /**
     * In both RouterMap sets: needs login and a shop.
     */
    String OPPORTUNITY_SETTING = "sylarel://businesssetting";
    String SELECT_CONTACTS = "sylarel://selectContacts";

    /**
     * message模块：消息分类
     * param   ：无  参数值： 无
     */
    String MESSAGE_CATEGORY = "sylarel://messageCategory";

    /**
     * message模块：消息列表
     * param   ：无  参数值： 无
     */
    String MESSAGE_LIST = "sylarel://messageList";

    /**
     * 退款详情
     */
    String ROUTER_BUYER_REFUND_DETAIL = "sylarel://buyerRefundDetail";
    /**
     * order模块：order
     * param   ：无  参数值： 无
     */
    String ORDER = "sylarel://order";

    /**
     * shopcart模块：购物车
     * param   ：无  参数值： 无
     */
    String SHOP_CART = "sylarel://purchaserShopCart";

    /**
     * shopcart模块：go增加收获地址页面
     * param   ：无  参数值： 无
     */
    String ROUTER_ADDRESS = "sylarel://logisticsAddressList";

    /**
     * shopcart模块：go商家认证服务
     * param   ：无  参数值： 无
     */
    String ROUTER_SUBJECT_AUTHENTICATION = "sylarel://subjectAuthentication";

    /**
     * shopcart模块：商家认证服务结果展示页面
     * param   ：无  参数值： 无
     */
    String SUBJECT_AUTHENTICATION_RESULT = "sylarel://subjectAuthenticationResult";

    /**
     * Not in either RouterMap set.
     */
    String COMPANY_SAFE_RESULT = "sylarel://companySafeResult";

    /**
     * shopcart模块：商家认证服务支付完成页面页面
     * param   ：无  参数值： 无
     */
    String ROUTER_TPAY_SUCCESS = "sylarel://pay";

    /**
     * shopcart模块：我的国际贸易询盘页面
     * param   ：无  参数值： 无
     */
    String ROUTER_BUYER_RFQ = "sylarel://buyerRFQ";

    /**
     * shopcart 模块 我的易采宝
     */
    String TONGBAO_DETAIL = "sylarel://tongbaoDetail";
    String TIANBAO_DETAIL = "sylarel://tianbaoDetail";

    /**
     * 我的店铺
     */
    String MY_BUSINESS = "sylarel://myBusiness";


    /**
     * 订单确认
     */
    String BUYER_INFO = "sylarel://buyerInfo";

    /**
     * 个人中心 我的优惠券
     */
    String MY_COUPON = "sylarel://myCoupon";

    /**
     * 个人中心 我关注的商品
     */
    String MY_FOCUS_PRODUCT = "sylarel://myFocusProduct";

    /**
     * Not gated by RouterMap, although ACCOUNT and ACCOUNT_SAFE need login.
     */
    String MY_SETTING = "sylarel://mySetting";

    /**
     * PC登录确认
     */
    String PC_LOGIN_CONFIRM = "sylarel://pcLoginConfirm";

    /**
     * 国家区号
     */
    String COUNTRY_CODE = "sylarel://countryCode";

    /**
     * 修改手机号
     */
    String CHANGE_PHONE = "sylarel://changePhone";

    String ROUTER_TIKTOK = "sylarel://tiktok";
    /**
     * 易采宝商品搜索页的app内部web
     */
    String PURCHASER = "sylarel://purchaser";
    /**
     * PURCHASER_SEARCH and PURCHASER_SEARCHRESULT hold the same string, so they always open the
     * same page and no check on the value can tell them apart.
     */
    String SAFE_SEARCH = "sylarel://safeSearch";
    String PURCHASER_SEARCH = "sylarel://search";
    String PURCHASER_SEARCHRESULT = "sylarel://search";

    /**
     * In both RouterMap sets: needs login and a shop.
     */
    String INDUSTRY_BELT_INFO = "sylarel://industryBeltInfo";

    /*
        易采宝积分中⼼详情页面
     */
    String ROUTER_INTEGRAL_CENTER = "sylarel://integralCenter";
    /**
     * 积分账单
     */
    String ROUTER_INCOME_EXPENSE = "sylarel://incomeAndExpenditureDetails";

    /**
     * 我发布的
     */
    String ROUTER_I_POSTED_LIST = "sylarel://iPostedList";

    /**
     * 易采宝商品推荐页
     */
    String ROUTER_PRODUCT_RECOMMEND = "sylarel://productRecommend";

    /**
     * 易采宝联盟推广
     */
    String ROUTER_PROMOTE_HOME = "sylarel://promoteHome";
    /**
     * PROMOTION is in both RouterMap sets; PROMOTION_LIST and ROUTER_PROMOTE_HOME are in neither.
     */
    String PROMOTION = "sylarel://promote";
    String PROMOTION_LIST = "sylarel://promoteList";

    /**
     * 易采宝chat页面跳转通话记录页面
     */
    String CHAT_MESSAGE_CALL_NOTIFICATION = "sylarel://messageCallNotification";
    /**
     * 切换环境页面
     */
    String CHANGE_ENVIRONMENT = "sylarel://changeEnvironment";
    String SHOP_MODEL_TWO = "sylarel://shopModelTwo";
    String ROUTER_REPORT_USER = "sylarel://reportUser";

    /**
     * 易采查公告栏页
     */
    String YIQICHA_HOME = "sylarel://yiqichaHome";
    /**
     * Base route for YIQICHA_MAIN and YIQICHA_EXPOSE, which are this string plus a query.
     */
    String SUPPLIER = "sylarel://supplier";
    /**
     * Same route as SUPPLIER with tab=yiqicha as query; EXPOSE adds subTab=1 on top of that.
     */
    String YIQICHA_MAIN = "sylarel://supplier?tab=yiqicha";
    String YIQICHA_EXPOSE = "sylarel://supplier?tab=yiqicha&subTab=1";
    /**
     * Write post, my published, my messages and my liked need login and a shop per RouterMap;
     * OFFICAL_NEWS needs login only, and the rest of this group neither.
     */
    String YIQICHA_WRITE_POST = "sylarel://yiqichaWritePost";
    String YIQICHA_MY_PUBLISHED = "sylarel://yiqichaMyPublished";
    String YIQICHA_MY_MSG = "sylarel://yiqichaMyMsg";
    String YIQICHA_MY_LIKED = "sylarel://yiqichaMyLiked";
    String YIQICHA_OFFICAL_NEWS = "sylarel://yiqichaOfficalNews";
    String YIQICHA_COMPANY_WARNING = "sylarel://yiqichaCompanyWarning";
    String YIQICHA_CERTIFICATION_NONE = "sylarel://yiqichaCertificationNone";
    String YIQICHA_CERTIFICATION_ING = "sylarel://yiqichaCertificationIng";
    String YIQICHA_CERTIFICATION_ERROR = "sylarel://yiqichaCertificationError";
    String YIQICHA_SEARCH_RESULT_COMPANY = "sylarel://yiqichaSearchResultCompany";
    String YIQICHA_SEARCH_RESULT_POST = "sylarel://yiqichaSearchResultPost";

    /**
     * 工厂直供
     */
    String FACTORY_DIRECT_SUPPLY = "sylarel://factoryDirectSupply";

    /**
     * 易采宝跳转到图片预览界面
     */
    String IMAGE_PREVIEW = "sylarel://imagePreview";

    /**
     * 易采宝订单传参
     */
    String P2P_BUYER_ORDER = "sylarel://p2PBuyerOrder";
    /**
     * Not in RouterMap, like P2P_BUYER_ORDER.
     */
    String P2P_SELLER_ORDER = "sylarel://p2PSellerOrder";

    /**
     * 易采宝快捷回复
     */
    String QUICK_REPLAY = "sylarel://quickReplay";
    String QUICK_REPLAY_SETTING = "sylarel://quickReplaySetting";
    String AUTO_REPLY_SETTING = "sylarel://autoReplySettings";

    /**
     * 易采宝收藏
     */
    String STORE_FOCUS = "sylarel://storeFocus";

    /**
     * 易采宝聊天优惠券
     */
    String MY_COUPON_MAP_PRODUCT = "sylarel://myCouponMapProduct";

    /**
     * None of the live, auction and payment routes from here to MY_CUSTOMER are in the login set;
     * only the two CHOOSE_MY_CUSTOMER routes are gated, and only in the shop set.
     */
    String AUCTIONFORRENT = "sylarel://auctionForRent";
    String TALK_FUN_SHOP_LIVE_LIST = "sylarel://shopLiveList";
    String TALK_FUN_MY_LIVE = "sylarel://zalreRexMyLive";
    String TALK_FUN_WHATCH_LIVE = "sylarel://zalreRexWhatchLive";
    String TALK_FUN_CREATE_LIVE = "sylarel://zalreRexCreateLive";
    String TALK_FUN_YICAIBAO_LIVE_LIST = "sylarel://yicaibaoLiveList";
    String YIQIPAI_SEARCHITEM = "sylarel://yiqipaiSearchItem";
    String YIQIPAI_AUCTION_DETAIL = "sylarel://auctionDetail";
    String YIQIPAI_AUCTION_DESPOSIT = "sylarel://auctionDesposit";
    String YIQIPAI_AUCTIONPAY = "sylarel://auctionPay";
    /**
     * Same string as POUNDAGE_DETAIL, so both names open the same page.
     */
    String YIQIPAI_AUCTION_COMMISSION_DETAIL = "sylarel://auctionCommissionDetail";
    String ROUTER_FULLSCREEN_PLAYER = "sylarel://fullscreenPlayer";
    String YIQIPAI_AUCTIO_NFINALOR_DERDETAI = "sylarel://auctionFinalOrderDetai";
    String ROUTER_SELLER_REFUND_DETAIL = "sylarel://sellerRefundDetail";
    String YIQIPAI_COMMENT_MANAGEMENT = "sylarel://commentManagement";
    String ROUTER_DOU_PAY_SUCCESS = "sylarel://DouPaySuccess";
    String ROUTER_YIQIPAI = "sylarel://yiqipai";
    /**
     * Only in RouterMap's shop set, not the login set.
     */
    String CHOOSE_MY_CUSTOMERS = "sylarel://chooseMyCustomers";
    String CHOOSE_MY_CUSTOMER_GROUPS = "sylarel://chooseMyCustomerGroups";
    String ADD_MY_CUSTOMER = "sylarel://addMyCustomer";
    String MY_CUSTOMER = "sylarel://myCustomer";
    // 业务详情
    String BUSINESS_DETAIL = "sylarel://businessDetail";
    /**
     * Unlike BUSINESS_DETAIL above, not gated by RouterMap.
     */
    String CASE_DETAIL = "sylarel://case";


    // AI 经营工具
    String ROUTER_AI_TOOL = "sylarel://AITools";
    // AI 运营任务
    String ROUTER_AI_OPERATION = "sylarel://AiOperation";

    //易采店商品详情的规格部分的跳转
    String PRODUCT_DETAIL_SPECIFICATIONS = "sylarel://productDetailSpecifications";

    //易采宝营业执照
    String ROUTER_BUSINESS_LICENSE = "sylarel://businessLicense";

    //商品详情
    String PRODUCT_DETAIL = "sylarel://productDetail";

    String SMALL_SALE = "sylarel://smallSale";
    // 易采宝外贸货源路由
    String SELF_SUPPORT = "sylarel://selfSupport";

    String SHOP_MODEL_FIVE = "sylarel://shopModelFive";

    /**
     * Login-gated in RouterMap. Routers.openSession appends account, prodId, automaticMessageType,
     * shopId and orderId as query; the check strips them, so any chat link still matches.
     */
    String CHAT = "sylarel://chat";

    /**
     * 产品推广工具
     */
    String ROUTER_TOP_SERVICE = "sylarel://topService";

    String SMALL_SALE_CATEGORY = "sylarel://smallSaleCategory";

    /**
     * 询盘详情
     */
    String ROUTER_INQUIRY_DETAILS = "sylarel://inquiryDetail";

    /**
     * 待结算
     */
    String ROUTER_TO_BE_SETTLED = "sylarel://toBeSettled";

    /**
     * Not gated by RouterMap.
     */
    String BROWSE_ONLY = "sylarel://browseOnly";

    /**
     * 易采宝工业带
     */
    String ROUTER_INDUSTRIAL_BELT = "sylarel://industryBelt";

    /**
     * 工业带工厂详情
     */
    String INDUSTRY_BELT_FACTORY_DETAIL = "sylarel://industryBeltFactoryDetail";
}
