/*
 * Shows a non-cancelable consent dialog for the service agreement and privacy policy, and records
 * the user's choice. The constructor starts an asynchronous request for a map of document URLs
 * (stored in mMap) and then builds the views, so the dialog can be on screen before mMap is
 * filled. Tapping a bracketed title in the message looks up its URL in mMap through
 * localUrlManager. Agreeing, or refusing and then confirming in ReminderInfoDialog, posts an
 * OverallEvent, sets the FRIST_APP preference, saves the URL map and calls getAddress to cache
 * area data.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.event.OverallEvent;
import cn.sylarel.lib.base.model.response.Provinces;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.ProgressDialog;
import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.activity.WebLocalActivity;
import cn.sylarel.merchants.app.main.utils.SdkInitManager;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 服务协议与隐私政策确认弹框
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ServicePrivacyInfoDialog extends BaseDialog {

    private Activity activity;
    /**
     * Loading indicator supplied by the caller; it is dismissed when the URL request succeeds or
     * fails.
     */
    ProgressDialog progressDialog;
    /**
     * URL map from the server, read under the keys "registerProtocol", "privacyAgreement" and
     * "sdkShareListUrl". It stays null until the request returns, so every reader checks for null
     * first.
     */
    Map mMap;

    public ServicePrivacyInfoDialog(Activity context, ProgressDialog progressDialog) {
        super(context);
        this.activity = context;
        this.progressDialog = progressDialog;
        // Runs before initViews so the request is already in flight when the views are built. The
        // response still arrives later on the main thread.
        checkLocalUrl();
        initViews();
    }


    /**
     * Requests the document URLs using the method name "mtop.app.getSeoUrls" with no extra
     * parameters. HttpResultFunc unwraps the result, and the scheduler transform moves the work
     * off the main thread.
     */
    public void checkLocalUrl() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> p = ParamsManager.composeParams("mtop.app.getSeoUrls", params);
        HttpClientManager.getInstance().getApiService(ApiService.class).getLocalUrl(p)
                .flatMap(new HttpResultFunc<>()).compose(SchedulersCompat.<Map>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Map>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onNext(Map map) {
                        progressDialog.dismiss();
                        // Only assigned on success. After an error mMap stays null, and every link
                        // tap shows the retry toast.
                        mMap = map;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        progressDialog.dismiss();
                    }
                });
    }

    private void initViews() {

        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_service_privacy_info, null);

        mDialog.setContentView(v);
        // Back and outside taps cannot close the dialog, so one of the two buttons must be used.
        mDialog.setCancelable(false);

        LinearLayout liner_all = v.findViewById(R.id.service_privacy_info_all);
        final TextView service_privacy_info_message = v.findViewById(R.id.service_privacy_info_message);
        TextView service_privacy_info_agree = v.findViewById(R.id.service_privacy_info_agree);
        TextView service_privacy_info_not_agree = v.findViewById(R.id.service_privacy_info_not_agree);

        //设置宽高
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // The cast assumes the root's parent is a FrameLayout. Any other parent type throws
        // ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) liner_all.getLayoutParams();
        // 35f / 2 gives 17.5 dp on each side, converted to pixels for the current screen density.
        int margins = CommonUtil.dip2px(mContext, 35f / 2);
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.leftMargin = margins;
        lp.rightMargin = margins;
        liner_all.setLayoutParams(lp);

        //设置文本
        SpannableStringBuilder ssbBuilder = new SpannableStringBuilder();
        String content = "我们依据最新的相关法律制定了《服务协议》和《隐私政策》，特向您说明如下：\n" +
                "1. 为了向您提供交易相关的基本功能，我们会收集、使用必要的信息；\n" +
                "2. 我们会采取业界先进的安全措施保护您的信息安全；\n" +
                "3. 未经您的同意，我们不会从第三方处获取、共享或向其提供您的信息。对于我们共享的个人信息清单明细，您可查阅《第三方信息共享清单及SDK》；\n" +
                "4. 您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。\n" +
                "请点击“同意”开始接受我们的服务。";
        ssbBuilder.append(content);

        //服务协议
        final int serviceProtocolStart = content.indexOf("《");
        ssbBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                localUrlManager("registerProtocol");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置text颜色
                ds.setColor(mContext.getResources().getColor(R.color.color_45A4E8));
                //设置文本下划线是否显示
                ds.setUnderlineText(false);
            }
        }, serviceProtocolStart, serviceProtocolStart + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //隐私政策
        final int secondStart = content.indexOf("《", serviceProtocolStart + 1);
        ssbBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                localUrlManager("privacyAgreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置text颜色
                ds.setColor(mContext.getResources().getColor(R.color.color_45A4E8));
                //设置文本下划线是否显示
                ds.setUnderlineText(false);
            }
        }, secondStart, secondStart + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //第三方信息共享清单及SDK
        final int threeStart = content.lastIndexOf("《");
        ssbBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                localUrlManager("sdkShareListUrl");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置text颜色
                ds.setColor(mContext.getResources().getColor(R.color.color_45A4E8));
                //设置文本下划线是否显示
                ds.setUnderlineText(false);
            }
        }, threeStart, threeStart + 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //POP框message
        service_privacy_info_message.setMovementMethod(LinkMovementMethod.getInstance());
        service_privacy_info_message.setText(ssbBuilder, TextView.BufferType.SPANNABLE);
        //设置点击后背景颜色
        service_privacy_info_message.setHighlightColor(ContextCompat.getColor(mContext, R.color.color_00000000));
        //同意按钮
        RxView.clicks(service_privacy_info_agree).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        SdkInitManager sdkInitManager = new SdkInitManager(mContext);
                        //发送消息
                        EventBus.getDefault().post(new OverallEvent());
                        SharedPreferencesManager.putBoolean(SharedPreferencesManagerKey.FRIST_APP, true);
                        // The URL map is saved only when the request returned a non-empty map.
                        if (mMap != null && !mMap.isEmpty()) {
                            LocalUrlManager.getInstance().saveUrl(mMap);
                        }
                        getAddress();
                        // Dismissed last, after the event, the preference write and the address
                        // request have started.
                        dismiss();
                    }
                });
        //不同意按钮
        RxView.clicks(service_privacy_info_not_agree).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // If the URLs never loaded, ReminderInfoDialog receives an empty string
                        // for the policy URL.
                        String privacyAgreement = "";
                        if (mMap != null) {
                            privacyAgreement = (String) mMap.get("privacyAgreement");
                        }
                        // The reminder dialog's confirm callback repeats the agree steps. This
                        // dialog is dismissed right away, so only the reminder stays on screen.
                        new ReminderInfoDialog(mContext,privacyAgreement , new ReminderInfoDialog.ReminderClickListener() {
                            @Override
                            public void onItemClick() {
                                SdkInitManager sdkInitManager = new SdkInitManager(mContext);
                                EventBus.getDefault().post(new OverallEvent());
                                SharedPreferencesManager.putBoolean(SharedPreferencesManagerKey.FRIST_APP, true);
                                LocalUrlManager.getInstance().saveUrl(mMap);
                                getAddress();
                            }
                        }).show();
                        dismiss();
                    }
                });
    }

    /**
     * Uses the same key both to choose the page title and to look up the URL in mMap. An unknown
     * key leaves the title empty. A missing map or an empty URL shows a toast asking the user to
     * restart the app instead of opening WebLocalActivity.
     */
    public void localUrlManager(String url) {
        String title = "";
        if (url.equals("registerProtocol")) {
            title = "服务协议";
        }
        if (url.equals("privacyAgreement")) {
            title = "隐私政策";
        }
        if (url.equals("sdkShareListUrl")) {
            title = "第三方信息共享清单及SDK";
        }
        if (mMap != null) {
            String value = (String) mMap.get(url);
            Log.d("七角贝", "value = " + value);
            if (!TextUtils.isEmpty(value)){
                WebLocalActivity.startActivity(mContext, value, title);
            }else {
                ToastUtils.showShortToast( mContext, "数据没有下载成功，请重启APP试试！");
            }
        } else {
            ToastUtils.showShortToast( mContext,"数据没有下载成功，请重启APP试试！");
        }
    }

    /**
     * Requests area data with force set to "1" and stores the raw result string under AREA_JSON.
     * Errors are silently ignored, and a null response writes nothing.
     */
    public void getAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("force", "1");
        Map<String, Object> p = ParamsManager.composeParams("mtop.shop.txAddress.get", params);
        HttpClientManager.getInstance().getApiService(ApiService.class).getAddress(p).flatMap(new HttpResultFunc<Provinces>())
                .compose(SchedulersCompat.<Provinces>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Provinces>() {
                    @Override
                    public void onNext(Provinces addressBean) {
                        if (addressBean != null) {
                            SharedPreferencesManager.putString("AREA_JSON", addressBean.result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
