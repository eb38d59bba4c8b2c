/*
 * Declares the contract between the post list screen and its presenter. The presenter pages
 * through posts of a type, records shares, toggles likes, reloads one post and fetches share
 * settings. The view receives list data through IListView plus per-post callbacks. Share, like and
 * share-info calls carry the item's list position, so each answer can be applied to the same row.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 一起查相关帖子列表逻辑合约类
 */

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface PostListContract {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * 获取一起查相关帖子列表
         *
         * @param isRefresh 是否一起查相关帖子列表刷新
         * @param type      帖子的类型
         */
        void getPostLists(boolean isRefresh, int type);

        /**
         * 分享一起查相关帖子
         */
        void addYiqichaShareCount(String creditPostId, final int type, final int position);

        /**
         * Variant with a flag: the three-argument form passes true. With false, PostListPresenter
         * records the share without calling sharePostSuccess.
         */
        void addYiqichaShareCount(String creditPostId, final int type, final int position, boolean isNeedRefresh);

        /**
         * 一起查相关帖子 - 点亮、取消点亮
         */
        void operateYiqichaLike(String creditPostId, final String type, final int position);

        /**
         * 获取单个一起查相关信息
         */
        void getSinglePostInfo(String creditPostId);

        /**
         * 获取分享信息
         */
        void getShareInfo(String creditPostId, final int position);
    }

    /**
     * replaceData, addData and setHasMoreItems, inherited from IListView, carry the paged list.
     */
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView {

        /**
         * 刷新单个一起查相关信息
         */
        void refreshSinglePost(YiqichaPostInfoResponse data);

        /**
         * 帖子点亮、取消点亮成功
         */
        void likePostSuccess(int position);

        /**
         * 显示分享弹框
         */
        void showShareDialog(ShareInfoResult shareInfo, String creditPostId, int position);

        /**
         * 帖子分享成功
         */
        void sharePostSuccess(int position);

        /**
         * 展示到底啦
         */
        void showFoot();

        /**
         * 显示广告
         */
        void showAd(int pageNo);
    }
}
