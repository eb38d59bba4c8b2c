/*
 * Declares the search screen's list view, which also shows hot words and confirms history
 * deletion. Its presenter's two methods take no arguments, so any request data has to come from
 * state held inside the implementing presenter.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.safe.model.response.YiqichaHotWordsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public interface SearchContract {
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface View extends IListView{
        void showHotWord(YiqichaHotWordsResponse response);
        void deleteSearchHistorySuccess();
    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface Presenter extends IPresenter<View> {
        void getSearchHistoryList();

        void deleteSearchHistory();
    }

}
