/*
 * Contract for the Trans evaluation list on the shop detail page: one presenter call loads a page
 * of evaluations for a shop, and the view receives the summary block, the list rows and the
 * end-of-list footer.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaTransResponse;
import cn.sylarel.merchants.lib.base.IListView;
import cn.sylarel.merchants.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public interface ShopDetailFragmentEvaluateTransContract {

    @ModuleAnnotation("app.main")
    interface Presenter extends IPresenter<View> {
        void getEvaluateTrans(boolean refresh, String shopId);
    }

    @ModuleAnnotation("app.main")
    interface View extends IListView {
        /**
         * 显示评价信息
         */
        void showTransEvaluateInfo(ShopDetailEvaluaTransResponse.EvaInfo evaInfo);

        void showRecyclerViewFoot();

    }
}
