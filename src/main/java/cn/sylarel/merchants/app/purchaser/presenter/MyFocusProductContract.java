/*
 * Contract between the presenter that loads the followed-product list page by page and the list
 * view it drives, where isRefresh picks reloading from the start or loading more.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.merchants.lib.base.IListView;
import cn.sylarel.merchants.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.purchaser")
public interface MyFocusProductContract {
    @ModuleAnnotation("app.purchaser")
    public interface Presenter extends IPresenter<View> {

        void getFocusProduct(boolean isRefresh);
    }

    @ModuleAnnotation("app.purchaser")
    public interface View extends IListView {


        void showFoot();

    }
}
