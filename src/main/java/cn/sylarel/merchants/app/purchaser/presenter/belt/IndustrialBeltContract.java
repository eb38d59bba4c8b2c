/*
 * Declares the view and presenter pair for industrial belts: the presenter fetches the tab list
 * and one belt's details, and each result goes to the matching View method.
 */
package cn.sylarel.merchants.app.purchaser.presenter.belt;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltDetailInfo;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltTab;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface IndustrialBeltContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {

        void showBeltTabLayout(List<BeltTab> beltTabList);

        void showBeltDetailInfo(BeltDetailInfo detailInfo);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        void getBeltTabList();

        /**
         * The presenter sends industrialId to the server under the key industrialBeltId.
         */
        void getBeltDetailInfo(String industrialId);
    }
}
