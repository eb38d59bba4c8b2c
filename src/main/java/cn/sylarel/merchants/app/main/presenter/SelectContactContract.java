/*
 * Declares the view and presenter pair for picking contacts from a list and sending one shared
 * item to them in a batch. The view has a callback for a successful send.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface SelectContactContract{
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
        void sendBatchMsgSuccess();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getListData();
        /**
         * toIds reaches the request as one string; the presenter neither splits nor checks it.
         */
        void sendBatchMsg(String toIds, ShareInfo info, String addedText);
    }
}
