/*
 * Pairs the view and presenter for a search result screen that joins a keyword-driven paged post
 * list to four company detail sections, each fetched by company name. The per-post share, like,
 * reload and share-dialog actions match those of the my-post contract.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBackgroundResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBaseInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyEvaluaResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyReportResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiqichaSearchResultCompanyContract {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView{
        /**
         * Unlike YiqichaMyPostContract, the footer call here takes a flag instead of only showing
         * the footer.
         */
        void showFoot(boolean hasFoot);

        void sharePostSuccess(int position);

        void likePostSuccess(int position);

        void refreshSinglePost(YiqichaPostInfoResponse postInfo);

        void showShareDialog(ShareInfoResult data, String creditPostId, int position);

        void showCompanyBaseInfo(YiqichaCompanyBaseInfoResponse info);

        void showCompanyReport(YiqichaCompanyReportResponse info);

        void showCompanyEvaluation(YiqichaCompanyEvaluaResponse info);

        void showCompanyBackground(YiqichaCompanyBackgroundResponse info);

        /**
         * Shares its name with the Presenter's like request but takes only the liked state, with
         * no position.
         */
        void operateYiqichaLike(boolean isLiked);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View>{

        /**
         * keyWord is passed on every call, for refresh and load-more alike.
         */
        void getPostLists(boolean isRefresh, String keyWord);

        void addYiqichaShareCount(String creditPostId, int type, int position);

        void addYiqichaShareCount(String creditPostId, int type, int position, boolean needCallBack);

        void operateYiqichaLike(String creditPostId, String type, int position);

        void getSinglePostInfo(String creditPostId);

        void getShareInfo(String creditPostId, int position);

        /**
         * The four company requests each take only the company name, and each has its own show
         * method on the View.
         */
        void getCompanyBaseInfo(String companyName);

        void getCompanyReport(String companyName);

        void getCompanyEvaluation(String companyName);

        void getCompanyBackground(String companyName);
    }
}
