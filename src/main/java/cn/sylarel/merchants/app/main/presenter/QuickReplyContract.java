/*
 * Declares the view and presenter pair for showing the quick reply message list. The presenter
 * fetches the list and hands the whole response back through the view's single callback.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.main.model.response.QuickReplyListResponse;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface QuickReplyContract{

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        /**
         * Receives the response object as it came back, with no filtering or empty check applied
         * by the presenter.
         */
        void showQuickMessageList(QuickReplyListResponse<QuickReplyResponse> response);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getQuickMessageList();
    }
}
