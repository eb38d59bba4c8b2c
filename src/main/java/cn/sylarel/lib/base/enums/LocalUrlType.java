/*
 * Names the local page addresses the app can open, each tied to a lookup key string returned by
 * getKey. For most constants the key equals the constant's own name, so name() and getKey() agree.
 * The exceptions are openCustomRoute, openSellerBottomTabUrlRoute and getProdViewId, whose keys
 * differ. Code that looks up these three must use getKey, not name().
 */
package cn.sylarel.lib.base.enums;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public enum LocalUrlType {
    aboutUs("aboutUs"),
    disputeHandleRules("disputeHandleRules"),                              //交易纠纷处理规则
    helpCenter("helpCenter"),                                              //帮助中心
    myOrderedService("myOrderedService"),
    pcUploadIntro("pcUploadIntro"),
    registerProtocol("registerProtocol"),
    suggestFeedBack("suggestFeedBack"),                                    //意见反馈
    unverify("unverify"),
    wallet("wallet"),                                                      //我的钱包
    ycbCompanyAuthenticationSuccess("ycbCompanyAuthenticationSuccess"),
    ycbHelpCenter("ycbHelpCenter"),                                        //帮助中心
    ycbIdentityVerify("ycbIdentityVerify"),
    ycbPersonalConcernedGoods("ycbPersonalConcernedGoods"),
    ycbPersonalConcernedShop("ycbPersonalConcernedShop"),
    ycbPersonalRealAuthenticationSuccess("ycbPersonalRealAuthenticationSuccess"),
    ycbPurchaseForm("ycbPurchaseForm"),
    ycbPurchaseOrder("ycbPurchaseOrder"),
    ycbSuggestFeedBack("ycbSuggestFeedBack"),                              //意见反馈
    partner("partner"),
    purchaseLevel("purchaseLevel"),
    privacyAgreement("privacyAgreement"),                                   //隐私权政策
    liveAgreement("liveAgreement"),                                     //直播间公约
    ycbFreightTempEdit("ycbFreightTempEdit"),                                     //运费模板 编辑页
    depositIntro("depositIntro"),
    closeAccountAgreement("closeAccountAgreement"),                                     //  注销个人、供应商账户协议
    marketRankIndexUrl("marketRankIndexUrl"),                                     //热销Top排名
    openShopAgreement("openShopAgreement"),
    /**
     * The key is "bottomTabUrl", not the constant name.
     */
    openCustomRoute("bottomTabUrl"),
    /**
     * The key is "sellerBottomTabUrl", not the constant name.
     */
    openSellerBottomTabUrlRoute("sellerBottomTabUrl"),
    openMember("openMember"),
    /**
     * The key is "prodViewId", so name() gives a different string.
     */
    getProdViewId("prodViewId"),                                     // 商品浏览
    closeAccountAgreementI18n("closeAccountAgreementI18n"); // 注销个人、供应商账户协议 国际化

    /**
     * This string is the lookup key. It is fixed per constant by the constructor.
     */
    String key;

    LocalUrlType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
