/*
 * Drives a withdrawal screen in three steps. It loads the withdrawal limits, computes a fee hint
 * as the user types an amount, and sends the withdrawal request. getWithdrawalsInfo must succeed
 * first, because it stores the DepositInit that calcDepositServiceFee and getFeeHint read; until
 * then the fee calculation returns an empty string. User amounts are yuan strings turned into
 * cents by multiplying by 100 and truncating to long. They are compared with freeQuota and
 * canWithdrawAmount in cents, and feeRate is a fraction string. Each fee calculation also resets
 * mDepositAllInfo and may fill it in, and the view then reads it through getDepositAllInfo.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.model.response.DepositAllInfo;
import cn.sylarel.merchants.app.store.model.response.DepositInit;
import cn.sylarel.merchants.app.store.model.response.DepositResponse;
import cn.sylarel.merchants.app.store.uitls.PriceUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositPresenter extends BasePresenter<DepositContract.View>
    implements DepositContract.Presenter{

    /**
     * Null until the first successful getWithdrawalsInfo call.
     */
    private DepositInit mDepositInit;
    /**
     * One object reused across calls. calcDepositServiceFee clears it at the start of every call.
     */
    private DepositAllInfo mDepositAllInfo = new DepositAllInfo();

    private ApiService mApiService;
    /**
     * Kept so the reply callback can pass the card back to the verification dialog.
     */
    private BankInfo mBankInfo;

    /**
     * The text in these patterns is a literal prefix or suffix around the number. The formats are
     * static and shared by every instance.
     */
    private static DecimalFormat sFreeQuotaFormat = new DecimalFormat("您的免费提现额度##0.00元");
    private static DecimalFormat sFeeFormat = new DecimalFormat("本次提现手续费##0.00元");
    /**
     * The percent sign in the pattern multiplies by 100, so a rate of 0.006 prints as 0.60%.
     */
    private static DecimalFormat sFeeRateFormat = new DecimalFormat("(费率0.00%)");
    /**
     * Combined with DOWN rounding, this truncates to two decimals: 1.239 becomes "1.23". The
     * leading # means 0.5 becomes ".50".
     */
    private static DecimalFormat sBaseMoneyFormat = new DecimalFormat("#.00");

    public DepositPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        // Rounding is set on the shared static formats, so every new instance sets the same modes
        // again.
        sFreeQuotaFormat.setRoundingMode(RoundingMode.DOWN);
        sFeeFormat.setRoundingMode(RoundingMode.DOWN);
        sFeeRateFormat.setRoundingMode(RoundingMode.DOWN);
        sBaseMoneyFormat.setRoundingMode(RoundingMode.DOWN);

    }

    @Override
    public void getWithdrawalsInfo() {
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> requestBody = ParamsManager.composeParams
                ("mtop.account.getWithdrawalsInfo",map);

        Subscription subscription = mApiService.getWithdrawalsInfo(requestBody)
        .flatMap(new HttpResultFunc<DepositInit>())
        .compose(SchedulersCompat.<DepositInit>applyIoSchedulers())
        .subscribe(new BaseSubscriber<DepositInit>(){
            @Override
            public void onNext(DepositInit depositInit) {
                // Stored before the view is updated, so fee calculations made from the view's
                // callback already see the limits.
                mDepositInit = depositInit;
                mView.showInitDeposit(depositInit);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getInitDepositFailed();
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public String calcDepositServiceFee(String depositAmount) {
        // Cleared first so dialog data from a previous amount never stays attached to the current
        // one.
        initDepositAllInfo();
        try {
            // Empty input, limits not yet loaded, or a non-positive amount all give an empty hint
            // and no over-limit flag. Non-numeric text throws here and ends in the catch below.
            if (TextUtils.isEmpty(depositAmount) || mDepositInit == null || Double.parseDouble
                (depositAmount)<= 0) {
                mView.checkDepositLimit(false);
                return "";
            }
            // Yuan to cents. The cast drops any fraction of a cent, so "12.345" gives 1234.
            long depositMoney = (long) PriceUtils.multiply(Double.valueOf(depositAmount), 100d);
            // An amount inside the free quota has no fee, so only the balance is checked. For
            // example, with freeQuota 50000, the amount 300.00 (30000 cents) costs 0.
            if (depositMoney <= mDepositInit.getFreeQuota()) {
                if (depositMoney > mDepositInit.getCanWithdrawAmount()) {
                    mView.checkDepositLimit(true);
                    return getFeeHint(0, true);
                }
                mView.checkDepositLimit(false);
                return getFeeHint(0, false);
            }
            //计算提现手续费
            double depositFee = PriceUtils.multiply(PriceUtils.div(PriceUtils.subtract(depositMoney,
                    mDepositInit.getFreeQuota()), 100d), Double.parseDouble
                    (mDepositInit.getFeeRate()));
            // The fee is truncated to two decimals and parsed back. For example, 1000.00 (100000
            // cents) with freeQuota 50000 and rate 0.006 gives (100000-50000)/100 × 0.006 = 3.00
            // yuan.
            double depositFeeFit = Double.valueOf(sBaseMoneyFormat.format(depositFee));
            // Compares the fee in cents plus the amount with the balance: 300 + 100000 = 100300
            // cents against canWithdrawAmount.
            if (PriceUtils.add(PriceUtils.multiply(depositFeeFit, 100d), depositMoney) >
                    mDepositInit.getCanWithdrawAmount()) {
                boolean exceedBalance;
                // If the amount alone is over the balance, the view is only flagged. If only
                // amount plus fee is too much, the largest amount that fits is offered through
                // mDepositAllInfo instead.
                if (depositMoney > mDepositInit.getCanWithdrawAmount()) {
                    exceedBalance = true;
                    mView.checkDepositLimit(true);
                } else {
                    exceedBalance = false;
                    mView.checkDepositLimit(false);
                    // The largest amount in cents is converted to yuan. With balance 100000,
                    // freeQuota 50000 and rate 0.006, it is 100300 / 1.006 ≈ 99702 cents, about
                    // 997.0 yuan.
                    double maxCanWithdrawAmount = PriceUtils.divUp(caclMaxCanWithdrawAmount(),
                            100d);
                    // The fee for that largest amount is the rest of the balance: about 1000.00 -
                    // 997.0 ≈ 3.0 yuan.
                    double remainFee = PriceUtils.subtract(PriceUtils.div
                            (mDepositInit.getCanWithdrawAmount(), 100d), maxCanWithdrawAmount);
                    mDepositAllInfo.setShowDialog(true);
                    mDepositAllInfo.setFee(sBaseMoneyFormat.format(remainFee));
                    mDepositAllInfo.setMaxCanWithdrawAmount(sBaseMoneyFormat.format
                            (maxCanWithdrawAmount));
                }
                // The hint carries the over-limit suffix in both branches, because amount plus fee
                // is over the balance either way.
                return getFeeHint(depositFeeFit, true);
            }
            mView.checkDepositLimit(false);
            return getFeeHint(depositFeeFit, false);
        } catch (Exception e) {
            // Any parse failure, including a bad feeRate, clears the over-limit flag and falls
            // through to return an empty hint.
            e.printStackTrace();
            mView.checkDepositLimit(false);
        }
        return "";
    }

    @Override
    public DepositAllInfo getDepositAllInfo() {
        return mDepositAllInfo;
    }

    @Override
    public void sendDepositRequest(BankInfo bankInfo, String amount) {
        mBankInfo = bankInfo;
        // The amount is converted to truncated cents, the same way as in the fee calculation.
        // Non-numeric text throws here, before any request is sent.
        final long newMoney = (long) PriceUtils.multiply(Double.parseDouble(amount), 100d);
        Map<String,Object> map = new HashMap<>();
        map.put("userCardId",bankInfo.getId());
        map.put("bankId", bankInfo.getBankId());
        map.put("bankCardNo", bankInfo.getBankNo());
        map.put("bankAcctName", bankInfo.getAcctName());
        map.put("amount", newMoney);
        Map<String,Object> requestBody = ParamsManager.composeParams
                ("mtop.account.confirmWithdrawals",map);
        Subscription subscription =mApiService.confirmWithdrawals(requestBody)
        .flatMap(new HttpResultFunc<DepositResponse>())
        .compose(SchedulersCompat.<DepositResponse>applyIoSchedulers())
        .subscribe(new BaseSubscriber<DepositResponse>(){
            @Override
            public void onNext(DepositResponse depositResponse) {
                // The reply's country code goes into the preMobile parameter, and the amount is
                // passed in cents.
                mView.showVerifyDialog(mBankInfo, depositResponse.getCountryCode(),
                        depositResponse.getPhone(), newMoney);
            }
        });
        addSubscribe(subscription);
    }


    /**
     * Builds the hint in order: the free-quota part, shown only when freeQuota is above 0 and
     * converted to yuan; then the fee; then the rate, if it parses; then the over-limit suffix.
     */
    private String getFeeHint(double fee, boolean exceedBalance) {
        StringBuilder builder = new StringBuilder();
        if (mDepositInit.getFreeQuota() > 0) {
            builder.append(sFreeQuotaFormat.format(PriceUtils.div(mDepositInit.getFreeQuota(),
                    100d))).append("，");
        }
        builder.append(sFeeFormat.format(fee));
        // An unparseable rate just leaves the rate text out of the hint.
        try {
            double rate = Double.valueOf(mDepositInit.getFeeRate());
            builder.append(sFeeRateFormat.format(rate));
        } catch (Exception e) {
        }
        if (exceedBalance) {
            builder.append("，提现金额及手续费超过可提现金额");
        }
        return builder.toString();
    }

    /**
     * Solves x + (x - freeQuota) × rate = balance for x, which gives x = (balance + freeQuota ×
     * rate) / (1 + rate) in cents.
     */
    private double caclMaxCanWithdrawAmount() {
        return PriceUtils.divUp(PriceUtils.add(mDepositInit.getCanWithdrawAmount(), PriceUtils
                .multiply(mDepositInit.getFreeQuota(), Double.parseDouble(mDepositInit
                        .getFeeRate()))), PriceUtils.add(1d, Double.parseDouble(mDepositInit
                .getFeeRate())));
    }

    /**
     * Defaults are no dialog and empty strings. The view reads these values when no larger amount
     * is offered.
     */
    private void initDepositAllInfo() {
        mDepositAllInfo.setShowDialog(false);
        mDepositAllInfo.setFee("");
        mDepositAllInfo.setMaxCanWithdrawAmount("");
    }

}
