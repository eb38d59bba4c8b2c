/*
 * Declares the search-by-category screen. The presenter loads ads for a position, hot categories,
 * the back-end category list and a rank map for one category, and the view has one callback for
 * each of these loads. findIndex is a plain lookup in a list the caller already holds, with no
 * request involved.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SearchCategoryContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showAdvInfo(AdvResponse response);
        void showHotCategory(HotCategoryResponse response);
        void showCatBackList(SearchDataLabelListResponse<SearchDataLabelResponse> response);
        /**
         * Receives a map whose values are Doubles, parsed from the rank response.
         */
        void ShowRank(Map<String, Double> response);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface Presenter extends IPresenter<View> {
        void getAdvInfo(int position);

        /**
         * 获取当前分类的标签
         * @param list
         * @param id
         * @return
         */
        int findIndex(List<SearchDataLabelResponse> list, String id);

        void getHotAndRecommend();

         void getCatBackList();

         void getShowRank(long cateId);

        /**
         * Cancels only the requests kept in the presenter's own subscription set, not those given
         * to addSubscribe.
         */
        void cancelRequest();
    }
}
