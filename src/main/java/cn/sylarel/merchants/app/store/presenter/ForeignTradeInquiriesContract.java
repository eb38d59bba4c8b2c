/*
 * Contract between the inquiry screen and its presenter. Each presenter request has a matching
 * view callback: getWechatImage feeds showWechatDialog, getStoreInfo feeds showShopBaseInfo, and
 * initShopDetail feeds showInitShopDetail.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.InitForeignTradeShop;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 询盘
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ForeignTradeInquiriesContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * Called only when the server returned a non-empty string that Gson could parse.
         */
        void showWechatDialog(WeChatInfo weChatInfo);

        void showShopBaseInfo(ShopBasicInfo shopBasicInfo);

        void showInitShopDetail(InitForeignTradeShop initForeignTradeShop);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void getWechatImage();

        void getStoreInfo();

        void initShopDetail();
    }
}
