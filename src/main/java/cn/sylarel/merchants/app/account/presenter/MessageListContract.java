/*
 * Contract for a paged message list screen. The view adds nothing to IListView, and the
 * presenter's only call, requestData, takes a flag that picks between a refresh and loading the
 * next page.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface MessageListContract {
    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<MessageListContract.View> {
        void requestData(boolean isRefresh);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IListView {
    }
}
