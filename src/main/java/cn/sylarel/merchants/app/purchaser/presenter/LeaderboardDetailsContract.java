/*
 * Declares the view and presenter contract for a category leaderboard: a top list loaded once, and
 * a paged list of further ranks that is replaced on refresh or appended on load-more.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.CateMoreRankTopResponse;
import cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface LeaderboardDetailsContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {

        void setData(CateRankTopResponse cateRankTopBean);

        void onRefreshComplete();

        void showErrorView();

        void showEmptyView();

        /**
         * The presenter passes its page number, updated for this response, as position, along with
         * the server's requestId string.
         */
        void addData(List<CateMoreRankTopResponse.MoreRankTopDTO> moreRankTop, String requestId, int position);

        void replaceData(List<CateMoreRankTopResponse.MoreRankTopDTO> moreRankTop, String requestId, int position);

        void requestData(boolean isRefresh);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        void getCateRankTop(String cateId);

        /**
         * A requestId of -1 leaves that parameter out of the request.
         */
        void getCateMoreRankTop(boolean isRefresh, int requestId, String cateId);
    }
}
