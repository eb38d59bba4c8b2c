/*
 * Declares the contract between the liked-posts list screen and its presenter. The presenter pages
 * the list, toggles likes, counts shares, reloads single posts and fetches share settings, and the
 * view reacts per list position.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiqichaMyLikedContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView {

        void showFoot();

        /**
         * position is the value the caller passed to operateYiqichaLike, returned unchanged.
         */
        void likePostSuccess(int position);

        void sharePostSuccess(int position);

        void refreshSinglePost(YiqichaPostInfoResponse postInfo);

        void showShareDialog(ShareInfoResult shareInfoResult, String postId, int position);

    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        void getPostLists(boolean isRefresh);

        void addYiqichaShareCount(String postId, int type, int position);

        /**
         * With needRefresh false, the server count is still updated, but neither the view nor
         * event listeners are notified.
         */
        void addYiqichaShareCount(String postId, int type, int position, boolean needRefresh);

        void operateYiqichaLike(String postId, String type, int position);

        void getSinglePostInfo(String postId);

        void getShareInfo(String postId, int position);

    }
}
