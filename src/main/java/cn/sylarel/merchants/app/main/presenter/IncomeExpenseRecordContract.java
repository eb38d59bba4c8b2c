/*
 * Contract between the income and expense record list screen and its presenter. The view adds
 * nothing to IListView, so list updates go through its inherited methods.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface IncomeExpenseRecordContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
    }

    /**
     * In IncomeExpenseRecordPresenter an empty month leaves the month key out of the request.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 获取收支记录
         *
         * @param refresh 是否刷新
         * @param month   月份
         */
        void getIncomeExpenseRecord(boolean refresh, String month);

    }
}
