/*
 * Declares the contract for a searchable, paged bill list. The presenter can load or refresh pages
 * filtered by a search word and a pay status, delete a bill, and fetch or clear the search
 * history. The view's callbacks cover list paging, deletion, errors, history display and a renew
 * prompt.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.Bill;
import cn.sylarel.merchants.app.store.model.response.BillPageData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BillListContract {
    interface View extends IView {
        /**
         * isRefresh tells the view whether to replace the shown list or append to it.
         */
        void showBillList(boolean isRefresh, List<Bill> list);

        void refreshComplete();

        void setHasMoreItems(boolean has);

        void deleteBillSuccess(int position);

        void showError();

        void showHistory(List<String> strings);

        /**
         * show comes from the remark itself, and the remark is passed along so the view can fill
         * in the prompt.
         */
        void showRenewView(boolean show, BillPageData.Remark remark);
    }

    interface Presenter extends IPresenter<View> {
        void loadBillList(String searchWord, String payStatus, boolean isRefresh);

        void deleteBill(String id, int position);

        void getSearchHistory();

        void clearHistory();
    }
}
