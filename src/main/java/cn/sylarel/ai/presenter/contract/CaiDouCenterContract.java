/*
 * Declares the view and presenter for a screen that shows DouCenterInfo and creates a
 * DouComboOrder from a combo ID and a pay source string, with one View hook per Presenter call.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.DouCenterInfo;
import cn.sylarel.ai.model.DouComboOrder;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 采豆中心
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface CaiDouCenterContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {
        void showDouCenterInfo(DouCenterInfo douCenterInfo);

        void createDouComboOrderSuccess(DouComboOrder douComboOrder);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {
        void getDouCenterInfo();

        void createDouComboOrder(String comboId, String paySource);
    }
}
