/*
 * Pairs a view and a presenter for adding or editing a quick reply: the presenter sends new or
 * changed content, and the view gets one callback when either call succeeds.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface AddEditQuickReplyContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showAddEditQuickReply();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getAddQuickReply(String content);
        /**
         * The id selects which existing reply receives the new content.
         */
        void getEditQuickReply(int id, String content);

    }
}
