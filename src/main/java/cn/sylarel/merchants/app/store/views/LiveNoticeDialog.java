/*
 * Dialog for typing and issuing a live notice. setListener supplies the callback and the starting
 * text. onViewCreated fills the input and a "length/50" counter whose length digits are coloured,
 * and redraws the counter after every edit. The issue button sends non-empty text to the callback
 * and then closes the dialog.
 */
package cn.sylarel.merchants.app.store.views;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiveNoticeDialog extends DialogFragment {

    private EditText liveNoticeInput;
    private TextView liveNoticeNum;
    private ItemOnClickListener mItemOnClickListener;
    /**
     * Starts as "" so onViewCreated can take its length even if setListener was never called.
     */
    private String noticeContent = "";
    private SpannableStringBuilder builder;

    public LiveNoticeDialog() {
    }

    public static LiveNoticeDialog getInstance() {
        LiveNoticeDialog liveNoticeDialog = new LiveNoticeDialog();
        return liveNoticeDialog;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface ItemOnClickListener {
        void IssueNotice(String content);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title dialog with the app's dialog theme, set in onCreate before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_notice, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveNoticeInput = view.findViewById(R.id.live_notice_input);
        liveNoticeNum = view.findViewById(R.id.live_notice_num);
        liveNoticeInput.setText(noticeContent);
        liveNoticeInput.setSelection(noticeContent.length());
        // The span covers only the digits of the length: 7 characters show "7/50" with "7"
        // coloured (span 0 to 1), and 12 characters colour "12" (span 0 to 2). This code only
        // displays the 50; it sets no limit.
        builder = new SpannableStringBuilder(noticeContent.length() + "/50");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF4463)), 0, (noticeContent.length() + "").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        liveNoticeNum.setText(builder);


        liveNoticeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Builds the counter again from the edited text's length, in the same way as the
                // initial one.
                builder = new SpannableStringBuilder(s.length() + "/50");
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF4463)), 0, (s.length() + "").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                liveNoticeNum.setText(builder);
            }
        });

        view.findViewById(R.id.live_notice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.live_notice_issue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener or empty text nothing happens and the dialog stays open. Text
                // made only of spaces counts as non-empty.
                if (mItemOnClickListener != null) {
                    String s = liveNoticeInput.getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        mItemOnClickListener.IssueNotice(s);
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Must be called before the view is created, because onViewCreated reads noticeContent once to
     * prefill the input and the counter.
     */
    public void setListener(ItemOnClickListener itemOnClickListener, String noticeContent) {
        this.mItemOnClickListener = itemOnClickListener;
        this.noticeContent = noticeContent;
    }


}
