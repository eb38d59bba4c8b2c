/*
 * Declares the view and presenter interfaces for a list of posts. The view extends IListView, and
 * the presenter is bound to this View through IPresenter<View>.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiQiChaCollectionListContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView {

        void likePostSuccess(int position);

        void sharePostSuccess(int position);

        void showShareDialog(ShareInfoResult shareInfoResult, String type, int allowShare);

        void refreshSinglePost(YiqichaPostInfoResponse post);

        void showFoot();
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        void getPostLists(boolean type);

        void requestData(boolean isRefresh);

        /**
         * postULI is a String here and in getSinglePostInfo, closeOrder and refundAndCloseOrder,
         * but an int in both addYiqichaShareCount overloads, so callers must convert between the
         * two forms.
         */
        void operateYiqichaLike(String userId, String postULI, int likeType, int position);

        void addYiqichaShareCount(String userId, int postULI, int shareType);

        /**
         * This overload takes a position and an isShowDialog flag where the other takes shareType.
         */
        void addYiqichaShareCount(String userId, int postULI, int position,
                                  boolean isShowDialog);

        void CancelCollection(String userId, int position);

        void getShareInfo(String type, int allowShare);

        void getSinglePostInfo(String postULI);

        /**
         * closeOrder takes postULI before userId, and refundAndCloseOrder takes them in the
         * reverse order.
         */
        void closeOrder(String postULI, String userId);

        void refundAndCloseOrder(String userId, String postULI);
    }

}
