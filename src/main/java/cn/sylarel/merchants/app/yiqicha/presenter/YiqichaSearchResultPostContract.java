/*
 * Pairs the callbacks a list view must implement with the requests its presenter accepts: paging
 * posts by a search word, counting shares, liking, reloading one post and fetching share info. The
 * View extends IListView, so it also takes the generic list callbacks.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiqichaSearchResultPostContract {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView {

        /**
         * Takes no argument here, whereas the warning contract's View declares showFoot with a
         * boolean flag.
         */
        void showFoot();

        void sharePostSuccess(int position);

        void likePostSuccess(int position);

        void refreshSinglePost(YiqichaPostInfoResponse postInfoResponse);

        void showShareDialog(ShareInfoResult result, String creditPostId, int postion);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * The second parameter is a search word, not a company id.
         */
        void getPostLists(boolean isRefresh, String searchWord);

        /**
         * Shorthand for the four-argument form below, which adds the isNeedRefresh flag.
         */
        void addYiqichaShareCount(String creditPostId, int type, int position);

        void addYiqichaShareCount(String creditPostId, int type, int position, boolean isNeedRefresh);

        void operateYiqichaLike(String creditPostId, String type, int position);

        void getSinglePostInfo(String creditPostId);

        void getShareInfo(String creditPostId, int postion);
    }
}
