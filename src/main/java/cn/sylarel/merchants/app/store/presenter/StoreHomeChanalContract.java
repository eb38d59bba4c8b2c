/*
 * Contract for the store home channel screen. The presenter loads the channel lists and the ads,
 * clears the new order mark, and takes a service code in flushSubscribe. The view shows three
 * lists of ShopBasicInfo.ServiceItemBean (advance, perfect service and base) plus the ads, and
 * switches between error, content and empty states.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreHomeChanalContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showAdvanceChanal(List<ShopBasicInfo.ServiceItemBean> serviceItems);

        void showPerfectService(List<ShopBasicInfo.ServiceItemBean> serviceItems);

        void showAds(List<AdvResponse.AdvItemEntity> advs);

        void showError();

        void showContent();

        void showEmpty();

        void showBaseChanal(List<ShopBasicInfo.ServiceItemBean> serviceItems);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getChanals();

        void clearNewOrderMark();

        void flushSubscribe(String serviceCode);

        void getAds();
    }

}
