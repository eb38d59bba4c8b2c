/*
 * Pairs the view and presenter for a paged list of posts with per-post share, like, reload and
 * share-dialog actions, where results come back by list position or post id.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiqichaMyPostContract {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView{

        /**
         * YiqichaMyPostPresenter calls this once the last page has been reached.
         */
        void showFoot();

        void sharePostSuccess(int position);

        void likePostSuccess(int position);

        void refreshSinglePost(YiqichaPostInfoResponse postInfo);

        void showShareDialog(ShareInfoResult data, String creditPostId, int position);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<YiqichaMyPostContract.View>{

        void getPostLists(boolean isRefresh);

        void addYiqichaShareCount(String creditPostId, int type, int position);

        /**
         * When needCallBack is false, the count is updated without any view callback or event; the
         * three-argument form passes true.
         */
        void addYiqichaShareCount(String creditPostId, int type, int position, boolean needCallBack);

        void operateYiqichaLike(String creditPostId, String type, int position);

        void getSinglePostInfo(String creditPostId);

        void getShareInfo(String creditPostId, int position);
    }
}
