/*
 * Contract for the trade settings screen: the presenter sends a DealSetting through
 * PostDealSetting, and the view gets either postDealSettingSuccess with the trade status and
 * minimum order value as ints, or getFailed with an error message.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.DealSetting;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreDealSettingContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        void postDealSettingSuccess(int tradeStatus, int limitPriceInt);

        void getFailed(String message);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void PostDealSetting(DealSetting request);
    }

}
