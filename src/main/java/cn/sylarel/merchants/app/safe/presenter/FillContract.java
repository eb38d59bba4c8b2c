/*
 * Declares the fill screen's view, which adds only a click handler to IView, and a presenter
 * interface that adds nothing to IPresenter, so FillPresenter needs no methods of its own.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public interface FillContract {
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface View extends IView{
        void onClick(android.view.View view);
    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface Presenter extends IPresenter<View> {

    }
}
