/*
 * Declares the view and presenter pair for a promotion list screen. The presenter pages lists by
 * type, runs an operation on a single item, checks before promoting and fetches share info. The
 * view receives page data, operation results, the check result, error dialogs and the share
 * dialog.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.promotion.model.response.BeforeSpreadResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public interface PromoteListContract {

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    interface View extends IView {

        /**
         * The raw List type leaves the item type to the implementing view.
         */
        void addData(List data);

        void replaceData(List data);

        void onRefreshComplete();

        void setHasMoreItems(boolean hasMoreItems);

        void optPromoteDynamicsSuccess(String id, int optType);

        void showCheckedResult(BeforeSpreadResponse beforeSpreadResponse);

        void showErrorDialog(String code, String msg);

        void showShareDialog(ShareInfoResult shareInfoResult);
    }

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    interface Presenter extends IPresenter<PromoteListContract.View> {

        /**
         * Unlike PromoteHomeContract's version, this takes no category id.
         */
        void getPromoteList(int type, boolean isRefresh);

        void optPromoteDynamics(String id, int optType);

        void checkBeforePromote(int type);

        void getShareInfo(int shareType, String shopId);

    }
}
