/*
 * Contract between the Qiugou evaluation list view and its presenter: the presenter takes a shop
 * id, fetches one summary and pages of entries, and answers through showQiugouInfo, the IListView
 * data calls and showRecyclerViewFoot.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaQiugouInfoResponse;
import cn.sylarel.merchants.lib.base.IListView;
import cn.sylarel.merchants.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public interface ShopDetailFragmentEvaluateQiugouContract {

    @ModuleAnnotation("app.main")
    interface Presenter extends IPresenter<View> {
        /**
         * 请求评价求购详情
         */
        void getEvaluateQiugouInfo(String shopId);
        void getEvaluateQiugouList(boolean refresh, String shopId);
    }

    @ModuleAnnotation("app.main")
    interface View extends IListView {
        /**
         * 求购评价成功后会返回该接口
         */
        void showQiugouInfo(ShopDetailEvaluaQiugouInfoResponse response);

        /**
         * Called once the last page has been loaded and paging is turned off.
         */
        void showRecyclerViewFoot();
    }


}
