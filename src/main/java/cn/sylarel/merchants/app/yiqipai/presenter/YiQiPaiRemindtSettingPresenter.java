/*
 * Drives the reminder settings screen through ApiService. It loads notice info, requests a
 * verification code, updates the notice mobile with that code and saves the notice switches. Each
 * method composes its method name and parameters with ParamsManager, runs the call through the
 * same scheduler and HttpResultFunc chain, and forwards a successful result to one View callback.
 * The two getVerificationCode overloads call different endpoints: the String one requests a code,
 * and the four-int one saves notice settings through mApiService.notice. Every Subscription is
 * handed to addSubscribe.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiMeNoticeInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiRemindtSettingPresenter extends BasePresenter<YiQiPaiRemindtSettingContract.View> implements YiQiPaiRemindtSettingContract.Presenter {
    private ApiService mApiService;

    public YiQiPaiRemindtSettingPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }
    @Override
    public void noticeinfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        // No extra parameters are sent, so the map stays empty.
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.noticeinfo.get", paramsMap);
        Subscription subscription = mApiService.noticeinfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<YiQiPaiMeNoticeInfoResponse>(){

                    @Override
                    public void onNext(YiQiPaiMeNoticeInfoResponse meNoticeInfoResponse) {
                       // The response is passed to the view as received, without any checks.
                       mView.responseSuccess(meNoticeInfoResponse);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        this.addSubscribe(subscription);
    }

    @Override
    public void noticeMobile(String code, String mobile) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The verification code is sent under the key vertifyCode, next to the mobile number.
        paramsMap.put("vertifyCode",code);
        paramsMap.put("mobile",mobile);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.noticeMobile.update", paramsMap);
        Subscription subscription = mApiService.noticeMobile(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.chengPhone(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        this.addSubscribe(subscription);
    }


    public void getVerificationCode(String phone) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The country code is fixed at +86 and type at 21 for this request. Only the phone comes
        // from the caller.
        paramsMap.put("countryCode","+86");
        paramsMap.put("phone",phone);
        paramsMap.put("type",21);
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.getVerificationCode", paramsMap);
        Subscription subscription = mApiService.getVerificationCode(params).compose(SchedulersCompat.applyIoSchedulers()).flatMap(new HttpResultFunc()).subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.successTips(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure successTips is still called, but with the error's localized message
                // instead of a result. The view must therefore accept either a server result or a
                // String.
                mView.successTips(e.getLocalizedMessage());
            }
        });
        this.addSubscribe(subscription);
    }

    /**
     * This overload saves the four notice settings through mtop.auction.notice.set, sending each
     * int as given, and reports success through successSave.
     */
    public void getVerificationCode(int beforeAuction,int thirtyAuction,int appNotice,int smsNotice) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("beforeAuction",beforeAuction);
        paramsMap.put("thirtyAuction",thirtyAuction);
        paramsMap.put("appNotice",appNotice);
        paramsMap.put("smsNotice",smsNotice);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.notice.set", paramsMap);
        Subscription subscription = mApiService.notice(params).compose(SchedulersCompat.applyIoSchedulers()).flatMap(new HttpResultFunc()).subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.successSave(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        this.addSubscribe(subscription);
    }
}
