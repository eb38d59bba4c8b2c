/*
 * Declares the presenter and view pair for system labels. The presenter fetches top-level labels
 * and child labels from a GetSysLabelRequest, and the view receives each result as a list on a
 * separate callback, so the two kinds of labels can be told apart.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.opportunity.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.opportunity.model.response.GetSysLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface StoreDataLabelContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {
        void getSysLabel(GetSysLabelRequest request);

        /**
         * Takes the same request type as getSysLabel; its result arrives through getChildSuccess.
         */
        void getSysChildLabel(GetSysLabelRequest request);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {
        void getSuccess(List<GetSysLabelResponse> response);

        void getChildSuccess(List<GetSysLabelResponse> response);
    }
}
