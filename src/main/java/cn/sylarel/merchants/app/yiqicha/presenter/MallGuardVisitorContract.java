/*
 * Declares the presenter and view pair for the visitor statistics screen, where the view asks for
 * one day's statistics and gets them back through showAiGuardVisitStatInfo.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitorStatInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface MallGuardVisitorContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        void getAiGuardVisitStatInfo(String day);

    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IView {

        /**
         * MallGuardVisitorPresenter calls this only with a non-null response.
         */
        void showAiGuardVisitStatInfo(AiGuardVisitorStatInfoResponse data);

    }
}
