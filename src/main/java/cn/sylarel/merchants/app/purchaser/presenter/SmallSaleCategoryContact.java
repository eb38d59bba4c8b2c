/*
 * Declares the view and presenter pair for a category screen: getCategory loads contents for the
 * id passed as secondCateId, getAds loads advertisements, each result goes to its own view method,
 * and getContentError reports a failed category load.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleCategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SmallSaleCategoryContact {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showContents(SmallSaleCategoryResponse smallSaleCategoryResponse);

        void showAds(AdvResponse advResponse);

        void getContentError();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getCategory(String secondCateId);

        void getAds();
    }
}
