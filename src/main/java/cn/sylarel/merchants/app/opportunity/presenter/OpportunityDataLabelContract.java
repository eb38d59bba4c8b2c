/*
 * Pairs a presenter that fetches a label list with a view that receives either the list or a
 * failure notice.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelListResponse;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface OpportunityDataLabelContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {
        /**
         * Gets the whole response wrapper rather than a bare list.
         */
        void showCatBackList(OpportunityDataLabelListResponse<OpportunityDataLabelResponse> responseList);
        void showCatBackListFail();
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * Has no parameters, so the presenter supplies all request values itself.
         */
        void getCatBackList();
    }
}
