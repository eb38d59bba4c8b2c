/*
 * Contract for adding or editing an auto-reply, which pairs a problem text with a reply text. Both
 * presenter calls end in the same view callback on success.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface AddEditAutoReplyContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void showAddEditAutoReply();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {
        void getAddAutoReply(String problem, String reply);

        /**
         * id selects the existing entry that is changed.
         */
        void getEditAutoReply(int id, String problem, String reply);
    }

}
