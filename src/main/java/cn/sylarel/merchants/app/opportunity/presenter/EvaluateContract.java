/*
 * Declares the view and presenter for an evaluation form: the presenter loads the form content for
 * an id and submits the filled request, and the view receives the content and the success signal.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.opportunity.model.request.EvaluateRequest;
import cn.sylarel.merchants.app.opportunity.model.response.Evaluate;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface EvaluateContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {

        void evaluateSuccess();

        void evaluateFailed();

        void initContent(Evaluate evaluate);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * The presenter sends this sid together with a fixed "rt" of 4.
         */
        void initEvaluate(String sid);

        void submitEvaluate(EvaluateRequest request);
    }
}
