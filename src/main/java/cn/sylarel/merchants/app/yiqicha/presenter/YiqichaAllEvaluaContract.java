/*
 * Contract between a list view, which adds a footer call to IListView, and its presenter. The
 * presenter fetches all evaluations for one company ID and takes a flag saying whether the call is
 * a refresh.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiqichaAllEvaluaContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView{
        void showFoot();
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View>{
        void getAllEvalua(String companyId, boolean isRefresh);
    }
}
