/*
 * Declares the presenter and view pair for the shop profile. Each presenter call is answered by
 * one view callback: initShopDetail by showShopDetail, uploadLogo by uploadLogoSuccess with the
 * remote URL, and modifyShopInfo by modifyShopInfoSuccess.
 */
package cn.sylarel.merchants.app.store.activity.en;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.InitForeignTradeShop;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Profile of the foreign-trade shop: its English name and logo, loaded and saved.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface EnStoreDataContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<EnStoreDataContract.View> {

        void initShopDetail();

        void uploadLogo(String path);

        /**
         * iconUrl is the remote URL from uploadLogoSuccess or the loaded detail, not a local path.
         */
        void modifyShopInfo(String name, String iconUrl);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        void showShopDetail(InitForeignTradeShop shop);

        void uploadLogoSuccess(String url);

        void modifyShopInfoSuccess();
    }
}
