/*
 * Pairs a detail view with its presenter: the presenter fetches one trade meeting by id and a
 * customer service contact, and the view receives each result through its own show method.
 */
package cn.sylarel.merchants.app.purchaser.presenter.meeting;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.TradeMeeting;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface TradeMeetingDetailContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showTradeMeetingDetail(TradeMeeting tradeMeeting);
        /**
         * receiveId carries the account id returned by the customer service lookup.
         */
        void showCustomService(String receiveId, String shopId);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getTradeMeetingDetail(String id);
        void getCustomService();
    }
}
