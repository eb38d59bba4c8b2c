/*
 * Declares the view and presenter pair for a screen whose presenter offers only getTabs; the view
 * has methods for a list of SmallSaleHomeInfoResponse.CpCateFrontVOs tabs, for a whole
 * SmallSaleHomeInfoResponse and for an error.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHomeInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SmallSaleContact {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showTab(List<SmallSaleHomeInfoResponse.CpCateFrontVOs> tabDatas);

        void showExtraInfo(SmallSaleHomeInfoResponse smallSaleHomeInfoResponse);

        void getContentError();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getTabs();
    }
}
