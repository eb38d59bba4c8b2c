/*
 * Contract for the buyer video access lookup: the presenter takes an int liveId, and the view
 * receives either the access response or a failure message string.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.BuyerVideoAccessResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface LiveLoginJumpContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showBuyerVideoAccess(BuyerVideoAccessResponse response);

        void showBuyerVideoAccessFail(String error);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getBuyerVideoAccess(int liveId);
    }
}
