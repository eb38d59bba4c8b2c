/*
 * Contract for the paged inquiry list. The view gets pages through showInquiryList, an empty
 * state, a failure state and footer updates. The presenter takes a refresh flag and three filter
 * strings.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.store.model.response.InquiryList;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 询盘列表
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ForeignTradeInquiriesListContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {
        void showInquiryList(boolean isRefresh, List<InquiryList.ListDTO> list);

        void showInquiryListFail();

        void showEmpty();

        /**
         * The presenter passes loadMore true when a page holds 10 or more items and false
         * otherwise.
         */
        void showRecyclerViewFoot(boolean isRefresh, boolean loadMore);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getInquiryList(boolean isRefresh, String isBuyer, String read, String reply);
    }
}
