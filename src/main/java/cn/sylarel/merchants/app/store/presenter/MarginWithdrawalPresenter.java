/*
 * Drives the deposit withdrawal screen: one call loads the withdrawal form's initial data and
 * another submits a withdrawal to a chosen bank card. Both build a parameter map with
 * ParamsManager.composeParams under an mtop method name and call the shared ApiService. Each
 * unwraps the HttpResult envelope with HttpResultFunc, moves work to IO schedulers, and registers
 * its subscription through addSubscribe so the base presenter holds it. Results reach the attached
 * view only from onNext, and failures are left to BaseSubscriber's handling.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.model.response.DepositInit;
import cn.sylarel.merchants.app.store.model.response.DepositResponse;
import cn.sylarel.merchants.app.store.uitls.PriceUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 保证金提现Presenter
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MarginWithdrawalPresenter extends BasePresenter<MarginWithdrawalContract.View> implements MarginWithdrawalContract
        .Presenter {
    /**
     * Service proxy fetched once from HttpClientManager in the constructor and reused by both
     * requests.
     */
    private ApiService mApiService;

    public MarginWithdrawalPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getDepositWithdrawalsInfo() {
        // No business parameters are needed, so an empty map is passed and only what composeParams
        // adds is sent.
        Map<String, Object> params = ParamsManager.composeParams("mtop.account.getDepositWithdrawalsInfo", new HashMap<>());
        addSubscribe(mApiService.getDepositWithdrawalsInfo(params)
                .flatMap(new HttpResultFunc<DepositInit>())
                .compose(SchedulersCompat.<DepositInit>applyIoSchedulers())
                .subscribe(new BaseSubscriber<DepositInit>() {
                    @Override
                    public void onNext(DepositInit depositInit) {
                        mView.showInitDepositWithdrawalsInfo(depositInit);
                    }

                    // Only delegates to BaseSubscriber, so the view gets no extra callback on
                    // failure.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Expects money as a decimal string in the main currency unit, and parseDouble throws on null
     * or non-numeric text before any request is made. The value is multiplied by 100 through
     * PriceUtils and cast to long, which drops any fraction, so "12.34" becomes 1234 when the
     * product comes back exact. That long value, not the typed string, is what the view later
     * receives.
     */
    @Override
    public void getConfirmWithdrawals(final BankInfo bankInfo, String money) {
        // amount is sent in cents
        final long newMoney = (long) PriceUtils.multiply(Double.parseDouble(money), 100);
        // Card fields are read from bankInfo on the calling thread, so a null bankInfo fails here
        // before anything is sent.
        HashMap<String, Object> param = new HashMap<>();
        param.put("userCardId", bankInfo.getId());
        param.put("bankId", bankInfo.getBankId());
        param.put("bankCardNo", bankInfo.getBankNo());
        param.put("bankAcctName", bankInfo.getAcctName());
        param.put("amount", newMoney);
        Map<String, Object> params = ParamsManager.composeParams("mtop.account.confirmDepositWithdrawals", param);
        addSubscribe(mApiService.getConfirmWithdrawals(params)
                .flatMap(new HttpResultFunc<DepositResponse>())
                .compose(SchedulersCompat.<DepositResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<DepositResponse>() {
                    @Override
                    public void onNext(DepositResponse response) {
                        // bankInfo and newMoney are captured as finals so the confirmation step
                        // can show the card and amount alongside the country code and phone the
                        // server returned.
                        mView.showConfirmWithdrawals(bankInfo, response.getCountryCode(), response.getPhone(), newMoney);
                    }
                }));
    }
}
