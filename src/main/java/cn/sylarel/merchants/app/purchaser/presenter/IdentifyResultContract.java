/*
 * Pairs a list view that can show a keyword list and be asked to request data with a presenter
 * that loads paged products and keywords for an image URL.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface IdentifyResultContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView{

        void showKeywords(List<String> keywords);

        void requestData(boolean isRefresh);

    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * IdentifyResultPresenter sends url as imageUrl and sortType unchanged. isRefresh asks for
         * page 1.
         */
        void getProductList(boolean isRefresh, String url, int sortType);

        void getKeywordList(String url);


    }
}
