/*
 * Defines the bank-account list exchange. The presenter takes a GetBankListRequest, and the view
 * receives either the list of GetBankListResponse entries through getSuccess or a reason string
 * through getFailed.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.GetBankListRequest;
import cn.sylarel.merchants.app.store.model.response.GetBankListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreDataBankListContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 获取银行账号列表
         *
         * @param request 请求
         */
        void getBankList(GetBankListRequest request);
    }

    /**
     * Each list element is one GetBankListResponse; a failure passes only a text reason, with no
     * error object.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * 成功获取
         *
         * @param list 银行账号列表
         */
        void getSuccess(List<GetBankListResponse> list);

        /**
         * 获取失败
         *
         * @param reason 原因
         */
        void getFailed(String reason);
    }
}
