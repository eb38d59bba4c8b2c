/*
 * Declares the search screen contract. The presenter offers keyword suggestions and loads or
 * clears the search history. The view receives suggestions, history lists, a failure message or a
 * confirmation that the history was cleared.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiSearchContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {
        void associativeKeywords(String keyword);//联想词搜索
        void getSearchKeywordHistory();//获取历史搜索关键词
        void clearSearchKeywordHistory();//清理历史搜索关键词

    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
        void showSearchSuggestKeyword(List<String> keywords);

        /**
         * Receives the history list exactly as the server returned it.
         */
        void getHistorySuccess(List<String> strings);

        void getHistoryFailed(String message);

        void clearHistorySuccess();
    }
}
