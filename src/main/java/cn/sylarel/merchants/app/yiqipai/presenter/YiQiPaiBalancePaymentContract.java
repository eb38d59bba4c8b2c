/*
 * Declares the list view and presenter for the balance payment screen. The view adds nothing to
 * IListView, and the presenter exposes one requestData call taking a clean flag.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiBalancePaymentContract {

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IListView {

    }


    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * 下拉刷新的数据
         *
         * @param clean 是否清除或者第一次加载
         */
        void requestData(boolean clean);
    }

}
