/*
 * Links a view that shows a list of SortModel entries with a presenter that loads them from a
 * MyRequest. The view gets either the whole list or a failure message string.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.international.SortModel;
import cn.sylarel.merchants.app.account.model.request.MyRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface InternationalContract {

    /**
     * getSuccess receives the list exactly as the presenter's subscriber gets it.
     */
    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        /**
         * 请求成功
         */
        void getSuccess(List<SortModel> data);

        /**
         * 请求失败
         * @param msg
         */
        void getFailed(String msg);
    }

    /**
     * InternationalPresenter is the implementation shown. It sends the MyRequest as the request
     * body.
     */
    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<InternationalContract.View> {

        /**
         * 获取国际编码
         */
        void getNationalData(MyRequest objectRequest);
    }
}
