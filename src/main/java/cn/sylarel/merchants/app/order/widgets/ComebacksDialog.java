/*
 * Shows a full-screen dialog anchored to the bottom for a single comment entry. It works in one of
 * two modes, chosen once at construction from the entry's replyStatus. With status 0 the merchant
 * can type a reply and submit it; otherwise the submit icon is hidden and any stored reply text is
 * filled in. On submit the text is trimmed, an empty result only shows a toast, and a non-empty
 * result goes to the listener together with the dialog. The dialog does not dismiss itself on
 * submit.
 */
package cn.sylarel.merchants.app.order.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.CommentManagementData;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 查看回复和回复评论
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ComebacksDialog extends BaseDialog {
    private TextView tvReplyName;
    private EditText editReplyInput;
    private ImageView ivClose;
    private ImageView ivEvaluateSubmit;// 评价回复


    private ItemOnClickListener mItemOnClickListener;
    private CommentManagementData.ListDTO mItem;

    /**
     * mItem is assigned before initViews runs because initViews reads replyStatus and replyContent
     * from it.
     */
    public ComebacksDialog(Context context, CommentManagementData.ListDTO mItem) {
        super(context);
        this.mItem = mItem;
        initViews(context);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ComebacksDialog setListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
        return this;
    }

    // 提交回复内容的回调
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface ItemOnClickListener {
        void addLogisticsCompany(ComebacksDialog dialog, String replyName);
    }

    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comebacks, null);
        mDialog.setContentView(view);
        // The dialog is not cancelable, so the back key does not close it. The close icon is the
        // only dismissal set up here.
        mDialog.setCancelable(false);

        ivClose = view.findViewById(R.id.iv_close);
        tvReplyName = view.findViewById(R.id.tv_reply_name);
        ivEvaluateSubmit = view.findViewById(R.id.iv_evaluate_submit);
        editReplyInput = view.findViewById(R.id.edit_reply_input);

        WindowManager.LayoutParams params =
                mDialog.getWindow().getAttributes();
        mDialog.getWindow().setWindowAnimations(R.style.AnimationPopFromBottom);
        //设置Dialog的显示位置,MATCH_PARENT置满屏
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Width and height both fill the screen, with the window placed at the bottom.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(params);
        // The window resizes when the soft keyboard opens, and the keyboard starts hidden.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (mItem.replyStatus == 0) {
            ivEvaluateSubmit.setVisibility(View.VISIBLE);
            tvReplyName.setText("回复评论");
            editReplyInput.setHint(titleIcon(mContext, "请输入您对此评价的回复~"));
        } else {
            tvReplyName.setText("查看回复");
            // INVISIBLE rather than GONE keeps the submit icon's space, so the header does not
            // shift between the two modes.
            ivEvaluateSubmit.setVisibility(View.INVISIBLE);
            if (mItem.replyContent != null) {
                editReplyInput.setText(mItem.replyContent);
            }
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivEvaluateSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing, not even the empty-input toast.
                if (mItemOnClickListener != null) {
                    String trim = editReplyInput.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtils.showShortToast(context, "您输入评价的回复为空！");
                    } else {
                        mItemOnClickListener.addLogisticsCompany(ComebacksDialog.this, trim);
                    }
                }
            }
        });
    }


    /**
     * Prepends two spaces and covers the first with the edit icon through an image span, leaving
     * the second as a gap. For "abc" the hint reads icon, space, "abc". Empty or null text returns
     * an empty spannable without loading the drawable.
     */
    public Spannable titleIcon(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString("  " + text);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_edit);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
