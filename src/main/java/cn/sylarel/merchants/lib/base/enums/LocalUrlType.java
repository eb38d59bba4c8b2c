/*
 * Enumerates a fixed set of string keys, one per constant, read through getKey; the enum itself
 * offers no lookup from a key back to a constant.
 */
package cn.sylarel.merchants.lib.base.enums;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public enum LocalUrlType {
    aboutUs("aboutUs"),
    disputeHandleRules("disputeHandleRules"),
    helpCenter("helpCenter"),
    myOrderedService("myOrderedService"),
    pcUploadIntro("pcUploadIntro"),
    registerProtocol("registerProtocol"),
    suggestFeedBack("suggestFeedBack"),
    unverify("unverify"),
    wallet("wallet"),

    ycbCompanyAuthenticationSuccess("ycbCompanyAuthenticationSuccess"),
    ycbHelpCenter("ycbHelpCenter"),
    ycbIdentityVerify("ycbIdentityVerify"),
    ycbPersonalConcernedGoods("ycbPersonalConcernedGoods"),
    ycbPersonalConcernedShop("ycbPersonalConcernedShop"),
    ycbPersonalRealAuthenticationSuccess("ycbPersonalRealAuthenticationSuccess"),
    ycbPurchaseForm("ycbPurchaseForm"),
    ycbPurchaseOrder("ycbPurchaseOrder"),
    ycbSuggestFeedBack("ycbSuggestFeedBack"),
    partner("partner"),
    purchaseLevel("purchaseLevel"),
    privacyAgreement("privacyAgreement"),
    liveAgreement("liveAgreement"),
    ycbFreightTempEdit("ycbFreightTempEdit"),
    depositIntro("depositIntro"),
    closeAccountAgreement("closeAccountAgreement"),
    marketRankIndexUrl("marketRankIndexUrl"),
    ;

    /**
     * Each key is spelled exactly like its constant, so getKey now returns the same text as
     * name(), but renaming a constant changes only name() unless its argument is changed too.
     */
    String key;

    LocalUrlType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
