/*
 * Presents a privacy notice that needs an answer. Agreeing calls the caller's listener and closes
 * the dialog. Declining closes it, posts an event naming MainIntroActivity to be destroyed and
 * routes to a browse-only page. The policy title inside the text is a clickable span that opens
 * the constructor's link in a local web page, or shows a toast when that link is empty.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.activity.WebLocalActivity;
import cn.sylarel.merchants.app.main.model.event.DestroyActivityEvent;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ReminderInfoDialog extends BaseDialog {

    private String mUrl;
    /**
     * Only the agree button calls it; with a null listener, agreeing does nothing, not even
     * dismiss.
     */
    private ReminderClickListener reminderClickListener;

    public ReminderInfoDialog(Context context,String url ,ReminderClickListener reminderClickListener) {
        super(context);
        mUrl = url;
        this.reminderClickListener = reminderClickListener;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_remind_info, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        LinearLayout linearlayout_all = view.findViewById(R.id.remind_info_all);
        TextView tv_agree = view.findViewById(R.id.remind_info_agree);
        TextView tv_not_agree = view.findViewById(R.id.remind_info_not_agree);
        TextView tv_content = view.findViewById(R.id.remind_info_content);
        ScreenUtils.getScreenWidth(mContext);
        // The cast holds only if remind_info_all sits inside a FrameLayout in the layout. The
        // params are then set to full width with 17.5dp side margins and content height.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearlayout_all.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.leftMargin = CommonUtil.dip2px(mContext, 17.5f);
        params.rightMargin =  CommonUtil.dip2px(mContext, 17.5f);
        Log.d("TEST", "initViews: LEFT = " + CommonUtil.dip2px(mContext, 17.5f));
        linearlayout_all.setLayoutParams(params);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String text = "我们将充分尊重并保护您的隐私，关于个人信息使用的详细内容可查看《义采宝隐私政策》。若不同意，我们将无法为您提供服务。";
        spannableString.append(text);
        // The span starts at the opening title bracket; the fixed text always contains it, so
        // start is never -1.
        int start = text.indexOf("《");
        // Nine characters cover the bracketed policy title including both brackets, so the span
        // ends just after the closing bracket.
        int end = start + 9;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // With an empty link, no page is opened and a toast asks the user to restart the
                // app instead.
                if(!TextUtils.isEmpty(mUrl)) {
                    WebLocalActivity.startActivity(mContext,mUrl,"义采宝隐私政策");
                }else {
                    ToastUtils.showShortToast(mContext,"数据没有下载成功，请重启APP试试！");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color_F0560F));
                ds.setUnderlineText(false);
            }
        }, start,end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpan respond to taps; the transparent
        // highlight color hides the background flash when the span is pressed.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString, TextView.BufferType.SPANNABLE);
        tv_content.setHighlightColor(ContextCompat.getColor(mContext, R.color.color_00000000));
        //点击事件
        RxView.clicks(tv_agree)
                .throttleFirst(1 ,TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (reminderClickListener != null) {
                            reminderClickListener.onItemClick();
                            dismiss();
                        }
                    }
                });
        RxView.clicks(tv_not_agree)
                .throttleFirst(1 ,TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismiss();
                        EventBus.getDefault().post(new DestroyActivityEvent("MainIntroActivity"));
                        Routers.open("sylarel://browseOnly",mContext);
                    }
                });

    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface ReminderClickListener {
        void onItemClick();
    }

}
