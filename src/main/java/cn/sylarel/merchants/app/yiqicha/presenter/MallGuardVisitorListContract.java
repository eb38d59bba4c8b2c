/*
 * Declares the visitor list contract: the presenter loads pages of visits filtered by type, order
 * and day, or one visit's personal info, and the view takes list data through IListView plus
 * status callbacks.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitPersonalInfo4AppUpdateResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface MallGuardVisitorListContract {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {
        void getAiGuardVisitList(boolean isRefresh, int type, int orderBy, String day);

        void getAiGuardVisitPersonalInfo4AppUpdate(String visitId);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView {
        /**
         * MallGuardVisitorListPresenter calls this before applying list data when a page has at
         * least one item; showVisitIsNull covers a null or empty page.
         */
        void showVisitExist();

        void showVisitIsNull();

        void showError();

        void showAiGuardVisitPersonalInfo4AppUpdate(AiGuardVisitPersonalInfo4AppUpdateResponse data);
    }
}
