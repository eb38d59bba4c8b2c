/*
 * Declares the sublease list screen's view and presenter pair. The presenter pages through the
 * list with requestData and fetches a separate recommended set with requestRecommendList, which
 * the view shows through showTopBanner. showRecyclerViewFoot reports the footer state after each
 * page.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiSubleaseContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IListView {

        void showRecyclerViewFoot(boolean hasNextPage, boolean isEmpty);

        void showTopBanner(List<SubleaseDetailResult> result);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {

        void requestData(boolean refresh);

        void requestRecommendList();
    }
}
