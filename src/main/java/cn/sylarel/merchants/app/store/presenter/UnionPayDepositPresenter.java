/*
 * Backs a UnionPay withdrawal screen with two requests: one fetches withdrawal info, the other
 * creates a withdrawal to a bank account. Each request builds an mtop parameter map with
 * ParamsManager, unwraps the response through HttpResultFunc, switches threads with
 * SchedulersCompat, and is registered through addSubscribe. Results and failures are then pushed
 * to mView, so a view must be attached before either call. The static money formatters are set to
 * truncate when each presenter is constructed.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.ChinaumsWithdrawalCreateResponse;
import cn.sylarel.merchants.app.store.model.response.DepositAllInfo;
import cn.sylarel.merchants.app.store.model.response.UnionPayWithdrawalsInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class UnionPayDepositPresenter extends BasePresenter<UnionPayDepositContract.View> implements
        UnionPayDepositContract.Presenter {

    /**
     * Static formatters that wrap the number in literal Chinese text. The pattern "##0.00" prints
     * at least one integer digit and exactly two decimals, so 5 becomes "5.00" inside the text.
     */
    private static DecimalFormat sFreeQuotaFormat = new DecimalFormat("您的免费提现额度##0.00元");
    private static DecimalFormat sFeeFormat = new DecimalFormat("本次提现手续费##0.00元");
    /**
     * The % suffix makes DecimalFormat multiply by 100, so a rate of 0.0055 prints as "0.55%"
     * inside the parentheses.
     */
    private static DecimalFormat sFeeRateFormat = new DecimalFormat("(费率0.00%)");
    /**
     * "#.00" prints no leading zero: 0.5 formats as ".50", and 12.3456 formats as "12.34" once
     * truncation is set.
     */
    private static DecimalFormat sBaseMoneyFormat = new DecimalFormat("#.00");

    private ApiService mApiService;
    private DepositAllInfo mDepositAllInfo;

    public UnionPayDepositPresenter() {
        mDepositAllInfo = new DepositAllInfo();
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        // These formatters are static, so every construction resets the rounding mode on instances
        // shared by all presenters. DOWN truncates toward zero, so 12.349 shows as 12.34, not
        // 12.35.
        sFreeQuotaFormat.setRoundingMode(RoundingMode.DOWN);
        sFeeFormat.setRoundingMode(RoundingMode.DOWN);
        sFeeRateFormat.setRoundingMode(RoundingMode.DOWN);
        sBaseMoneyFormat.setRoundingMode(RoundingMode.DOWN);
    }

    @Override
    public void getUnionPayWithdrawalsInfo() {
        // The dialog opened here is closed in both onNext and onError, so each path leaves it
        // dismissed.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The parameter map is empty, so the request carries only what ParamsManager adds for the
        // method name.
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.account.unionpay.WithdrawalsInfo.get", params);
        addSubscribe(mApiService.getUnionPayWithdrawalsInfo(paramsMap)
                .flatMap(new HttpResultFunc<UnionPayWithdrawalsInfoResponse>())
                .compose(SchedulersCompat.<UnionPayWithdrawalsInfoResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<UnionPayWithdrawalsInfoResponse>() {
                    @Override
                    public void onNext(UnionPayWithdrawalsInfoResponse unionPayWithdrawalsInfoResponse) {
                        mView.dismissProgressDialog();
                        // A null response still dismisses the dialog but triggers no view
                        // callback.
                        if (unionPayWithdrawalsInfoResponse != null) {
                            mView.showUnionPayWithdrawalsInfo(unionPayWithdrawalsInfoResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed first, then BaseSubscriber's default error
                        // handling runs, then the view shows its failure state.
                        mView.dismissProgressDialog();
                        super.onError(e);
                        mView.showFail();
                    }
                }));
    }

    @Override
    public void getChinaumsWithdrawalCreate(String bankName, String bankBranchCode, String bankAcctNo, long amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("bankName", bankName);
        params.put("bankBranchCode", bankBranchCode);
        params.put("bankAcctNo", bankAcctNo);
        params.put("amount", amount);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.account.chinaums.withdrawal.create", params);
        addSubscribe(mApiService.getChinaumsWithdrawalCreate(paramsMap)
                .flatMap(new HttpResultFunc<ChinaumsWithdrawalCreateResponse>())
                .compose(SchedulersCompat.<ChinaumsWithdrawalCreateResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ChinaumsWithdrawalCreateResponse>() {
                    @Override
                    public void onNext(ChinaumsWithdrawalCreateResponse chinaumsWithdrawalCreateResponse) {
                        // A null response produces neither a success nor a failure callback, so
                        // the view hears nothing.
                        if (chinaumsWithdrawalCreateResponse != null) {
                            mView.showChinaumsWithdrawalCreate(chinaumsWithdrawalCreateResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showFail();
                    }
                }));
    }
}
