/*
 * Declares the contract for a shop's live screen. The presenter asks whether the shop is live now
 * and fetches the share configuration. The view receives a ProductLivingStatus or a
 * ShareInfoResult for its share dialog, and both presenter methods are keyed by shopId alone.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.main.model.response.ProductLivingStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopLiveContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {

        void getInShopLiving(String shopId);

        void getShareInfo(String shopId);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {

        void showInShopLivingSuccess(ProductLivingStatus productLivingStatus);

        void showShareDialog(ShareInfoResult shareInfoResult);
    }
}
