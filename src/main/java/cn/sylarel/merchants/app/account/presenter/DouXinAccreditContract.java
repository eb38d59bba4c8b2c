/*
 * Declares an empty view and presenter pair for the DouXin accredit screen; neither interface adds
 * methods beyond IView and IPresenter.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface DouXinAccreditContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {

    }
}
