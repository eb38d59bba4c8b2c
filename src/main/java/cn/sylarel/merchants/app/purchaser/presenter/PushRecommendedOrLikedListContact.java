/*
 * Contract for a paged product list that the presenter fills by either replacing or appending. A
 * keyword line is shown after a refresh, and a footer's progress state tells whether more pages
 * may follow.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface PushRecommendedOrLikedListContact {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * Raw List types. The presenter passes the products list from its response to both addData
         * and replaceData.
         */
        void addData(List responseList);
        void replaceData(List responseList);
        void requestData(boolean isRefresh);
        void showKeywords(String keywords);
        void onCompletedLoading();
        /**
         * The presenter always passes true for isShow. isShowProgress is true when the last page
         * held at least 10 products.
         */
        void showRecyclerViewFoot(boolean isShow, boolean isShowProgress);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<PushRecommendedOrLikedListContact.View> {
        void getData(boolean isRefresh, String type);
    }
}
