/*
 * Shows a prompt that cannot be cancelled, asking the user to accept the service agreement and the
 * privacy policy, with both titles in the message working as links. The constructor starts an
 * asynchronous request for URL data and then builds the views, so the link handlers read mMap,
 * which stays null until the request's onNext runs. A tap on a link before the data arrives, or
 * when the needed key is missing or empty, only shows a toast. The agree button notifies the
 * caller's listener and closes the dialog, while the other button closes it without notifying.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.WebLocalActivity;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PrivacyPolicyDialog extends BaseDialog {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface ButtonClickListener {
        void onItemClick();
    }

    /**
     * Called only by the agree button; when null, agreeing just closes the dialog.
     */
    private ButtonClickListener buttonClickListener;
    /**
     * Raw map from the URL request, read by both link handlers; null until onNext runs.
     */
    Map mMap;

    public PrivacyPolicyDialog(Context context, ButtonClickListener buttonClickListener) {
        super(context);
        // Started before the views exist and not awaited; the result lands in mMap whenever it
        // arrives.
        checkLocalUrl();
        this.buttonClickListener = buttonClickListener;
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_policy, null);
        mDialog.setContentView(contentView);
        // With cancel disabled, the back press and outside touches do not close the dialog; only
        // the two buttons do.
        mDialog.setCancelable(false);
        LinearLayout remindInfoAll = contentView.findViewById(R.id.remind_info_all);
        TextView remindInfoAgree = contentView.findViewById(R.id.remind_info_agree);
        TextView remindInfoNotAgree = contentView.findViewById(R.id.remind_info_not_agree);
        TextView remindInfoContent = contentView.findViewById(R.id.remind_info_content);

        ScreenUtils.getScreenWidth(mContext);
        // Assumes the root view sits in a FrameLayout parent, since its layout params are cast to
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) remindInfoAll.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // 17.5dp side margins are converted to pixels for the current screen density.
        params.leftMargin = CommonUtil.dip2px(mContext, 17.5f);
        params.rightMargin = CommonUtil.dip2px(mContext, 17.5f);
        remindInfoAll.setLayoutParams(params);

        SpannableStringBuilder builder;
        // 1.采用SpannableStringBuilder设置文本
        builder = new SpannableStringBuilder();
        String content = "建议您再次查看并同意《义采宝用户服务协议》和《隐私政策》，随后可正常使用登录、购买等全部服务。";
        builder.append(content);
        // 2.设置点击及点击后颜色显示等操作
        int xy = content.indexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Needs a non-empty registerProtocol entry; the value is cast to String before
                // use.
                if (mMap != null && !TextUtils.isEmpty((String) mMap.get("registerProtocol"))) {
                    String serviceProtocol = (String) mMap.get("registerProtocol");
                    WebLocalActivity.startActivity(mContext, serviceProtocol, "义采宝用户服务协议");
                } else {
                    ToastUtils.showShortToast(mContext, "数据没有下载成功，请重启APP试试！");
                }
            }

            //设置文字颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the color_F0560F resource instead of the default link color.
                ds.setColor(mContext.getResources().getColor(R.color.color_F0560F));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, xy, xy + 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Searches from just past the first bracket to find the second title; its span covers 6
        // characters, the whole second bracketed title.
        xy = content.indexOf("《", xy + 1);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (mMap != null && !TextUtils.isEmpty((String) mMap.get("privacyAgreement"))) {
                    String privateProtocol = (String) mMap.get("privacyAgreement");
                    WebLocalActivity.startActivity(mContext, privateProtocol, "隐私政策");
                } else {
                    ToastUtils.showShortToast(mContext, "数据没有下载成功，请重启APP试试！");
                }
            }

            //设置文字颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color_F0560F));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, xy, xy + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        remindInfoContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 3. 通过设为SPANNABLE，使文本能被设置点击事件
        remindInfoContent.setText(builder, TextView.BufferType.SPANNABLE);
        // Replaces the background shown behind a pressed link with the color_00000000 resource.
        remindInfoContent.setHighlightColor(ContextCompat.getColor(mContext, R.color.color_00000000));

        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap cannot notify the listener twice.
        RxView.clicks(remindInfoAgree).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (buttonClickListener != null) {
                buttonClickListener.onItemClick();
            }
            dismiss();
        });

        RxView.clicks(remindInfoNotAgree).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            dismiss();
        });
    }

    /**
     * Builds the request parameters with ParamsManager, calls the shared ApiService, unwraps the
     * response with HttpResultFunc and hands the map to the subscriber below.
     */
    public void checkLocalUrl() {
        Map<String, Object> map = ParamsManager.composeParams("mtop.app.getSeoUrls", new HashMap<String, Object>());
        HttpClientManager.getInstance().getApiService(ApiService.class).getLocalUrl(map).flatMap(new HttpResultFunc<Map>()).compose(SchedulersCompat.<Map>applyIoSchedulers()).subscribe(new BaseSubscriber<Map>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onNext(Map map) {
                // Only a non-empty map is saved to LocalUrlManager, but mMap is assigned either
                // way, so an empty result still makes the links show the toast.
                if (map != null && !map.isEmpty()) {
                    LocalUrlManager.getInstance().saveUrl(map);
                }
                mMap = map;
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure mMap keeps its previous value, which is null on first use.
                super.onError(throwable);
            }
        });
    }
}
