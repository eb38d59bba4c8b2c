/*
 * Implements the deposit list presenter on top of BasePresenter. It gets an ApiService from the
 * HttpClientManager singleton once at construction and keeps it in a field for the presenter's
 * lifetime.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

/** * @Description: 保证金列表界面的presenter */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiDepositListPresenter extends BasePresenter<YiQiPaiDepositListContract.View> implements YiQiPaiDepositListContract.Presenter {

    private ApiService apiService;
    public YiQiPaiDepositListPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void sendMessage() {
    }
}
