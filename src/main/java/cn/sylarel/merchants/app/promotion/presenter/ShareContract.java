/*
 * Pairs a presenter that requests the remaining promotion times with a view that shows them in a
 * dialog built from a redirect result.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

public interface ShareContract {

    interface View extends IView {
        void showLeftTimeDialog(RedirectResult.Redirect bean);
    }

    interface Presenter extends IPresenter<View> {
        void requestPromotionLeftTimes();
    }

}
