/*
 * Pairs a shop information view with a presenter that has one request, getShopInfo, whose whole
 * ShopDetailInfoResponse comes back through showShopInfo.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.main.model.response.ShopDetailInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopInfoContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showShopInfo(ShopDetailInfoResponse shopDetailInfoResponse);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getShopInfo(String shopId);
    }
}
