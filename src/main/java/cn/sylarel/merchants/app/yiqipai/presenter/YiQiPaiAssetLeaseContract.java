/*
 * Declares the list view and presenter for the asset lease page. Besides the IListView calls, the
 * view takes a footer switch and a replacement list for the top banner. The presenter exposes one
 * paged request whose clean flag starts again from page 1.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.yiqipai.model.result.AssetLeaseResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiAssetLeaseContract {

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IListView {
        /**
         * 切换主页面的两个部分
         *
         * @param hasMoreData 是否有更多数据
         * @param top5        是否显示top5的页面部分
         */
        void showRecyclerViewFoot(boolean hasMoreData, boolean top5);

        /**
         * top5 页面部分的数据替换，不添加
         *
         * @param data Top5数据
         */
        void showTopBanner(List<AssetLeaseResult> data);

    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {
        void requestData(boolean clean);
    }

}
