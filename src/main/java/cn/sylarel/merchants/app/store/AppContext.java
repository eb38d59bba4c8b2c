package cn.sylarel.merchants.app.store;

import android.app.Activity;
import android.app.Application;
import cn.sylarel.merchants.app.store.activity.AddProductActivity;
import cn.sylarel.merchants.app.store.activity.BillPreviewActivity;
import cn.sylarel.merchants.app.store.activity.BillPreviewSettingActivity;
import cn.sylarel.merchants.app.store.activity.BillingActivity;
import cn.sylarel.merchants.app.store.activity.BillsActivity;
import cn.sylarel.merchants.app.store.activity.BusinessCardActivity;
import cn.sylarel.merchants.app.store.activity.ChooseMyCuctomerActivity;
import cn.sylarel.merchants.app.store.activity.ChooseMyCustomerGroupActivity;
import cn.sylarel.merchants.app.store.activity.DepositActivity;
import cn.sylarel.merchants.app.store.activity.EditCustomerRemarkActivity;
import cn.sylarel.merchants.app.store.activity.FansListActivity;
import cn.sylarel.merchants.app.store.activity.MakeShopTipActivity;
import cn.sylarel.merchants.app.store.activity.MyCustomerActivity;
import cn.sylarel.merchants.app.store.activity.ProductActivity;
import cn.sylarel.merchants.app.store.activity.SelectProductActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataMessageActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataMyBankActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataStartActivity;
import cn.sylarel.merchants.app.store.activity.StoreNoticeActivity;
import cn.sylarel.merchants.app.store.activity.StorePicturesActivity;
import cn.sylarel.merchants.app.store.activity.StoreSettingActivity;
import cn.sylarel.merchants.app.store.activity.VisitorInfoActivity;
import cn.sylarel.merchants.app.store.activity.VisitorListActivity;
import cn.sylarel.merchants.app.store.activity.DepositRecordActivity;
import cn.sylarel.merchants.app.store.activity.IndustrialBeltInfoActivity;
import cn.sylarel.merchants.app.store.activity.InquiryDetailsActivity;
import cn.sylarel.merchants.app.store.activity.MarginWithdrawalActivity;
import cn.sylarel.merchants.app.store.activity.ReportUserActivity;
import cn.sylarel.merchants.app.store.activity.SellerAuthServiceActivity;
import cn.sylarel.merchants.app.store.activity.SubjectAuthenticationActivity;
import cn.sylarel.merchants.app.store.activity.SubjectAuthenticationResultActivity;
import cn.sylarel.merchants.app.store.activity.TopPromotionActivity;
import cn.sylarel.merchants.app.store.activity.UnionPayDepositActivity;
import cn.sylarel.merchants.app.store.activity.WithdrawalBankCardActivity;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Application entry point. It registers the URI-to-activity route table on every process start,
 * before any screen can navigate by URI.
 */
public class AppContext extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Routes must be registered before any Router lookup. A URI that is missing from this
        // table cannot open a screen.
        initRouter();
    }

    /**
     * Registers one anonymous RouteCreator. Its createRouteRules is not called here, so the map
     * only exists once the Router asks for the rules.
     */
    private void initRouter() {
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                // A fresh HashMap on each call, so a key put twice keeps only its last value.
                Map<String, RouteMap> map = new HashMap<>();
                //店铺页
                map.put("sylarel://makeShop", new RouteMap(MakeShopTipActivity.class));//申请开店
                // The QR code URI opens BusinessCardActivity; URI and class names differ, so trace
                // a route by its URI string.
                map.put("sylarel://shopqrcode", new RouteMap(BusinessCardActivity.class));//客户二维码
                map.put("sylarel://shoppreview", new RouteMap(StoreDataActivity.class));//店铺预览
                map.put("sylarel://productmanage", new RouteMap(ProductActivity.class));//商品管理

                //店铺设置
                map.put("sylarel://productupload", new RouteMap(AddProductActivity.class));//上传商品
                map.put("sylarel://shopnotice", new RouteMap(StoreNoticeActivity.class));//店铺公告
                map.put("sylarel://shopimages", new RouteMap(StorePicturesActivity.class));//店铺图片
                map.put("sylarel://shopmessage", new RouteMap(StoreDataMessageActivity.class));//店铺资料
                map.put("sylarel://makeShopQuick", new RouteMap(StoreDataStartActivity.class));//快速开店

                //客户统计
                map.put("sylarel://visitorList", new RouteMap(VisitorListActivity.class));//访客列表
                map.put("sylarel://latentVisitor", new RouteMap(FansListActivity.class));//粉丝列表
                // productupload was already put above with the same class. This second put
                // replaces it with an equal entry, so the table is unchanged, but if the two lines
                // ever differ the later one wins.
                map.put("sylarel://productupload", new RouteMap(AddProductActivity.class));//上传商品
                map.put("sylarel://visitorInfo", new RouteMap(VisitorInfoActivity.class));//访客详情
                // Editing and uploading a product open the same activity class. Only the URI tells
                // them apart.
                map.put("sylarel://modifyProduct", new RouteMap(AddProductActivity.class));//修改商品

                //提现页面
                map.put("sylarel://bankcardlist", new RouteMap(StoreDataMyBankActivity.class));//绑定银行卡
                // drawcash opens DepositActivity, a different activity from unionPayDrawCash and
                // depositWithdrawals below.
                map.put("sylarel://drawcash", new RouteMap(DepositActivity.class));//提现申请
                // openbill opens BillsActivity, while billDetail opens BillingActivity; the names
                // are close but the targets differ.
                map.put("sylarel://openbill", new RouteMap(BillsActivity.class));//数字账单

                //店铺资料
                map.put("sylarel://shopinformation", new RouteMap(StoreSettingActivity.class));
                //数字账单
                map.put("sylarel://billPreview", new RouteMap(BillPreviewActivity.class));//数字账单预览
                // billDetail and billPreview open different activities, even though both comments
                // say 数字账单.
                map.put("sylarel://billDetail", new RouteMap(BillingActivity.class));//数字账单
                map.put("sylarel://billSetting", new RouteMap(BillPreviewSettingActivity.class));//账单设置
                map.put("sylarel://selectProducts", new RouteMap(SelectProductActivity.class));//选择商品
                //我的客户
                map.put("sylarel://myCustomer", new RouteMap(MyCustomerActivity.class));//我的客户
                // Adding a customer opens EditCustomerRemarkActivity; no separate add activity is
                // routed.
                map.put("sylarel://addMyCustomer", new RouteMap(EditCustomerRemarkActivity.class));//添加我的客户
                map.put("sylarel://chooseMyCustomers", new RouteMap(ChooseMyCuctomerActivity.class));//选择我的客户
                map.put("sylarel://chooseMyCustomerGroups", new RouteMap(ChooseMyCustomerGroupActivity.class));//选择我的客户分组
                // The routes from here on carry no label, so the target class is the only record
                // of what each URI opens.
                map.put("sylarel://authService", new RouteMap(SellerAuthServiceActivity.class));
                map.put("sylarel://depositWithdrawals", new RouteMap(MarginWithdrawalActivity.class));
                // earnestMoney opens DepositRecordActivity, while depositWithdrawals opens
                // MarginWithdrawalActivity; deposit records and deposit withdrawal are two
                // separate URIs.
                map.put("sylarel://earnestMoney", new RouteMap(DepositRecordActivity.class));
                map.put("sylarel://industryBeltInfo", new RouteMap(IndustrialBeltInfoActivity.class));
                map.put("sylarel://inquiryDetail", new RouteMap(InquiryDetailsActivity.class));
                map.put("sylarel://reportUser", new RouteMap(ReportUserActivity.class));
                map.put("sylarel://subjectAuthentication", new RouteMap(SubjectAuthenticationActivity.class));
                // The authentication form and its result are separate URIs with separate
                // activities.
                map.put("sylarel://subjectAuthenticationResult", new RouteMap(SubjectAuthenticationResultActivity.class));
                map.put("sylarel://topService", new RouteMap(TopPromotionActivity.class));
                map.put("sylarel://unionPayDrawCash", new RouteMap(UnionPayDepositActivity.class));
                // withdrawalBankCard has its own activity, separate from bankcardlist, which opens
                // StoreDataMyBankActivity.
                map.put("sylarel://withdrawalBankCard", new RouteMap(WithdrawalBankCardActivity.class));
                // The live screens need the live SDK (com.zalrerex), out of the build for now: their
                // routes register by name once those classes are built.
                putByName(map, "sylarel://zalreRexCreateLive", "cn.sylarel.merchants.app.store.activity.CreateLiveActivity");
                // Each putByName call is independent, so one live screen can be routed while the
                // other is left out.
                putByName(map, "sylarel://zalreRexMyLive", "cn.sylarel.merchants.app.store.activity.MyLiveListActivity");
                // The returned map holds every direct entry plus whichever named classes were
                // found.
                return map;
            }
        });
    }

    /**
     * Resolves className at runtime and registers it under uri. On ClassNotFoundException the map
     * is left untouched, so that URI simply has no route and startup goes on.
     */
    @SuppressWarnings("unchecked")
    private static void putByName(Map<String, RouteMap> map, String uri, String className) {
        try {
            // The cast is unchecked, so nothing here verifies that the class extends Activity, and
            // className must name an activity. Class.forName also initializes the class as it
            // loads it.
            map.put(uri, new RouteMap((Class<? extends Activity>) Class.forName(className)));
        } catch (ClassNotFoundException e) {
            // not in this build
        }
    }
}
