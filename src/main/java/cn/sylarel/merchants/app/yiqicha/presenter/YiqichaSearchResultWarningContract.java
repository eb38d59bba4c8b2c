/*
 * Declares the same view callbacks and presenter requests as the post search contract, for the
 * warning results list. The one difference is that showFoot takes a boolean, so the presenter can
 * both show and hide the footer. The View extends IListView, and the Presenter is typed to this
 * contract's View.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiqichaSearchResultWarningContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView {
        /**
         * Needs the flag because one method both shows and hides the footer.
         */
        void showFoot(boolean isShown);

        void sharePostSuccess(int position);

        void likePostSuccess(int position);

        void refreshSinglePost(YiqichaPostInfoResponse postInfoResponse);

        void showShareDialog(ShareInfoResult result, String creditPostId, int postion);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * The second parameter is a search word, as in the post search contract.
         */
        void getPostLists(boolean isRefresh, String searchWord);

        void addYiqichaShareCount(String creditPostId, int type, int position);

        void addYiqichaShareCount(String creditPostId, int type, int position, boolean isNeedRefresh);

        void operateYiqichaLike(String creditPostId, String type, int position);

        void getSinglePostInfo(String creditPostId);

        /**
         * The position is passed on so that showShareDialog can tie the dialog to a list row.
         */
        void getShareInfo(String creditPostId, int postion);
    }
}
