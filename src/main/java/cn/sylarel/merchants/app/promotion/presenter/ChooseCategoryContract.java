/*
 * Pairs a view and a presenter for choosing a category: the presenter requests system sub-labels
 * for a CategoryRequest and the view receives the resulting list through getSuccess.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.merchants.app.promotion.model.request.CategoryRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public interface ChooseCategoryContract {

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    interface View extends IView {
        /**
         * ChooseCategoryPresenter passes the list on without a null check.
         */
        void getSuccess(List<Category> categories);
    }

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    interface Presenter extends IPresenter<View> {
        void getSysSubLabels(CategoryRequest request);
    }
}
