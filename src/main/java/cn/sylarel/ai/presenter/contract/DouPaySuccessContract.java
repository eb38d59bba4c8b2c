/*
 * Declares a minimal pair: a no-argument Presenter call fetches UserDouInfo, and the View has a
 * single hook that takes a UserDouInfo.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface DouPaySuccessContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {
        void showUserDouInfo(UserDouInfo douInfo);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {

        void getUserDouInfo();
    }
}
