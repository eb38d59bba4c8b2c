/*
 * Form for adding a new auto-reply question with its reply, or editing one passed in through the
 * intent. getExtras picks the mode: a CommonProblemAndReplyInfo extra prefills the fields and the
 * edit title, and no extra means add. Text watchers on both inputs enable save only while both
 * trimmed texts are non-empty, and show a reply-length counter. Save sends the trimmed texts to
 * the presenter's edit call (with the item id) or its add call, and showAddEditAutoReply closes
 * the screen on success.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.response.CommonProblemAndReplyInfo;
import cn.sylarel.merchants.app.account.presenter.AddEditAutoReplyContract;
import cn.sylarel.merchants.app.account.presenter.AddEditAutoReplyPresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AddEditAutoReplyActivity extends BaseActivity<AddEditAutoReplyPresenter> implements
        AddEditAutoReplyContract.View {

    /**
     * Key for the Serializable item extra that start() writes and getExtras reads.
     */
    private static final String KEY_ADD_EDIT_AUTO_REPLY_DATA = "key_add_edit_auto_reply_data";
    private MaterialToolBar toolbarAutoReply;
    private EditText autoReplyQuestionInput;
    private EditText autoReplyCommonReplyInput;
    private TextView autoReplyCommonReplyNum;
    private TextView autoReplySave;
    /**
     * Null in add mode; when non-null it selects the edit call and supplies its id.
     */
    private CommonProblemAndReplyInfo commonProblemAndReplyInfo;

    /**
     * Passing null opens the form in add mode.
     */
    public static void start(Context context, CommonProblemAndReplyInfo commonProblemAndReplyInfo) {
        Intent intent = new Intent(context, AddEditAutoReplyActivity.class);
        intent.putExtra(KEY_ADD_EDIT_AUTO_REPLY_DATA, commonProblemAndReplyInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected AddEditAutoReplyPresenter initPresenter() {
        return new AddEditAutoReplyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_edit_auto_reply;
    }

    @Override
    protected void assignViews() {
        toolbarAutoReply = findViewById(R.id.toolbar_auto_reply);
        autoReplyQuestionInput = findViewById(R.id.auto_reply_question_input);
        autoReplyCommonReplyInput = findViewById(R.id.auto_reply_common_reply_input);
        autoReplyCommonReplyNum = findViewById(R.id.auto_reply_common_reply_num);
        autoReplySave = findViewById(R.id.auto_reply_save);

    }

    @Override
    protected void registerListeners() {
        // Back navigation hides the keyboard before closing, so it does not stay open over the
        // previous screen.
        toolbarAutoReply.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                finish();
            }
        });
        // Both watchers call checkIsEmpty, so the save state follows whichever field changed.
        RxTextView.afterTextChangeEvents(autoReplyQuestionInput)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent afterTextChangeEvent) {
                        checkIsEmpty();
                    }
                });
        RxTextView.afterTextChangeEvents(autoReplyCommonReplyInput)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent afterTextChangeEvent) {
                        checkIsEmpty();
                        // The counter shows trimmed length over 100, with only the digits colored;
                        // for a 12-character reply the text is "12/100" and the span covers the
                        // first 2 characters.
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(autoReplyCommonReplyInput
                                .getText().toString().trim().length() + "/100");
                        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FD614C)),
                                0, (autoReplyCommonReplyInput.getText().toString().trim().length() +
                                        "").length(), Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        autoReplyCommonReplyNum.setText(stringBuilder);
                    }
                });
        autoReplySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A present item means edit, sent with its id; otherwise a new entry is added,
                // both with trimmed text.
                if (commonProblemAndReplyInfo != null) {
                    mPresenter.getEditAutoReply(commonProblemAndReplyInfo.getId(), autoReplyQuestionInput.getText()
                            .toString().trim(), autoReplyCommonReplyInput.getText().toString().trim());
                } else {
                    mPresenter.getAddAutoReply(autoReplyQuestionInput.getText()
                            .toString().trim(), autoReplyCommonReplyInput.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Fills the toolbar and inputs, so the views from assignViews must already be assigned.
        commonProblemAndReplyInfo = (CommonProblemAndReplyInfo) bundle.getSerializable(KEY_ADD_EDIT_AUTO_REPLY_DATA);
        if (commonProblemAndReplyInfo != null) {
            toolbarAutoReply.setTitle("编辑问题");
            autoReplyQuestionInput.setText(commonProblemAndReplyInfo.getProblem());
            // Moves the cursor to the end of the prefilled question.
            autoReplyQuestionInput.setSelection(commonProblemAndReplyInfo.getProblem().length());
            autoReplyCommonReplyInput.setText(commonProblemAndReplyInfo.getReply());
        } else {
            toolbarAutoReply.setTitle("添加回复");
        }
    }

    @Override
    public void showAddEditAutoReply() {
        // On a successful save, closes the keyboard and then the screen.
        hideKeyBoard();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void checkIsEmpty() {
        // Whitespace-only input counts as empty, so it leaves save disabled.
        if (autoReplyQuestionInput.getText().toString().trim().length() > 0
                && autoReplyCommonReplyInput.getText().toString().trim().length() > 0) {
            autoReplySave.setEnabled(true);
        } else {
            autoReplySave.setEnabled(false);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input service exists and is active and a focused view
        // has a window token; HIDE_NOT_ALWAYS leaves a keyboard that was shown explicitly open.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
