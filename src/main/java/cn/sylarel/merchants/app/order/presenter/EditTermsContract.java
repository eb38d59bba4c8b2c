/*
 * Contract for loading and saving one terms text. The Presenter starts either operation, and the
 * View gets one callback per operation, carrying the loaded text or a success flag.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface EditTermsContract {

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void loadTermsTemplate();
        void addOrUpdateTerms(String terms);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void loadTermsTemplateCallback(String terms);
        void addOrUpdateTermsCallback(boolean success);
    }
}
