/*
 * Declares the view and presenter pair for managing quick replies: listing them, marking one as
 * the default by id, and deleting one by id. Each of the three requests has its own view callback.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.main.model.response.QuickReplyListResponse;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface QuickReplySettingsContract{

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showQuickReplySettings(QuickReplyListResponse<QuickReplyResponse> response);
        /**
         * Called with no arguments after a set-default request succeeds, so the view must track
         * which item it asked about.
         */
        void showSetDefaultQuickReplySettings();
        /**
         * Called with no arguments after a delete succeeds, so the view must track which item it
         * removed.
         */
        void showDeleteQuickReplySettings();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getQuickReplySettings();
        void getSetDefaultQuickReplySettings(int id);
        void getDeleteQuickReplySettings(int id);
    }
}
