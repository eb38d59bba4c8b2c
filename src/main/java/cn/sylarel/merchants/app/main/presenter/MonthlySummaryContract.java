/*
 * Contract for the monthly summary list screen. The view inherits all its list methods from
 * IListView, and the presenter exposes one fetch that takes a refresh flag.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface MonthlySummaryContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 获取月度账单
         *
         * @param refresh 是否刷新
         */
        void getMonthlySummary(boolean refresh);
    }
}
