/*
 * Declares the view and presenter for an income detail screen: the presenter is asked for one
 * date's income detail, with the date given as a string, and the view receives the resulting
 * IncomeDetailResponse.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.main.model.response.IncomeDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface IncomeDetailContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showIncomeDetail(IncomeDetailResponse incomeDetail);

    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getIncomeDetail(String date);
    }
}
