/*
 * Lets a merchant switch automatic replies on or off, edit the reply text, and manage a list of
 * common questions with replies. The presenter loads the settings when the screen starts and again
 * on every restart. showAutoReplyGlobalData fills the switch and text only on the first load, then
 * on each load refreshes the question list and the footer's add-question row. Save sends the ids
 * of questions with status 1, the trimmed text and the switch state, and a successful save closes
 * the screen. Deleting a question asks for confirmation, calls the presenter, then reloads.
 */
package cn.sylarel.merchants.app.account.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.adapter.AutoReplayQuestionAdapter;
import cn.sylarel.merchants.app.account.model.response.AutoReplyGlobalData;
import cn.sylarel.merchants.app.account.model.response.CommonProblemAndReplyInfo;
import cn.sylarel.merchants.app.account.presenter.AutoReplySettingsContract;
import cn.sylarel.merchants.app.account.presenter.AutoReplySettingsPresenter;
import cn.sylarel.merchants.app.account.utils.HtmlUtils;
import cn.sylarel.merchants.app.account.widget.AutoReplyExamplesDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Implements the view contract for the presenter and the adapter's item listener, so row delete
 * and edit actions come back to onItemDelete and onItemEdit.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AutoReplySettingsActivity extends BaseActivity<AutoReplySettingsPresenter> implements
        AutoReplySettingsContract.View, AutoReplayQuestionAdapter.OnItemChangedListener {
    private TextView autoReplySettingsPreservation;
    private Switch autoReplySettingsSwitch;
    private EditText autoReplySettingsMessage;
    private ImageView autoReplySettingsMessageEdit;
    private RecyclerView autoReplySettingsRecyclerQuestion;
    private TextView autoReplySettingsAddQuestion;
    private TextView autoReplySettingsTip;
    private AutoReplayQuestionAdapter autoReplayQuestionAdapter;
    /**
     * Stays false until the first data arrives. After that, reloads no longer overwrite the switch
     * or message, so unsaved edits survive a return from the add/edit screen or a delete.
     */
    private boolean autoReplyContentShown;

    public static void start(Context context) {
        Intent intent = new Intent(context, AutoReplySettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected AutoReplySettingsPresenter initPresenter() {
        return new AutoReplySettingsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auto_reply_settings;
    }

    @Override
    protected void assignViews() {
        autoReplySettingsPreservation = findViewById(R.id.auto_reply_settings_preservation);
        autoReplySettingsSwitch = findViewById(R.id.auto_reply_settings_switch);
        autoReplySettingsMessage = findViewById(R.id.auto_reply_settings_message);
        autoReplySettingsMessageEdit = findViewById(R.id.auto_reply_settings_message_edit);
        autoReplySettingsRecyclerQuestion = findViewById(R.id.auto_reply_settings_recycler_question);
        autoReplayQuestionAdapter = new AutoReplayQuestionAdapter();
        autoReplySettingsRecyclerQuestion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        autoReplySettingsRecyclerQuestion.setOverScrollMode(View.OVER_SCROLL_NEVER);
        autoReplySettingsRecyclerQuestion.addItemDecoration(new DividerItemDecoration(this, ResourcesCompat.getColor(getResources(), R.color.color_E5E5E5, null),
                (int) ScreenUtils.dpToPx(0.5f), 40, 40, false));
        initFootView(autoReplySettingsRecyclerQuestion);
        // The message starts read-only so a tap cannot edit it; only the edit icon's handler makes
        // it focusable.
        autoReplySettingsMessage.setFocusable(false);
        autoReplySettingsMessage.setFocusableInTouchMode(false);
    }

    @Override
    protected void registerListeners() {
        autoReplayQuestionAdapter.setOnItemChangedListener(this);
        //点击保存
        RxView.clicks(autoReplySettingsPreservation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // throttleFirst lets one tap through per second, so rapid taps cannot send
                        // several saves. Blank or whitespace-only text shows a toast and sends
                        // nothing.
                        if (TextUtils.isEmpty(autoReplySettingsMessage.getText().toString().trim())) {
                            ToastUtils.showShortToast(mActivity, "请先输入自动回复内容");
                        } else {
                            // Joins the ids of rows whose status is 1, each followed by a comma:
                            // ids 3 and 7 give "3,7,", and no such rows give an empty string.
                            StringBuilder questionId = new StringBuilder();
                            for (CommonProblemAndReplyInfo data : autoReplayQuestionAdapter.getAllData()) {
                                if (data.getStatus() == 1) {
                                    questionId.append(data.getId()).append(",");
                                }
                            }
                            // The checked switch is sent as 1 and the unchecked switch as 0.
                            mPresenter.getAutoReplySaveData(questionId.toString(), autoReplySettingsMessage.getText().toString().trim(),
                                    autoReplySettingsSwitch.isChecked() ? 1 : 0);
                        }
                    }
                });
        //点击编辑
        RxView.clicks(autoReplySettingsMessageEdit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Runs only while the field is still read-only. Once enabled it stays
                        // editable, so later taps on the icon do nothing.
                        if (!autoReplySettingsMessage.isFocusable()) {
                            autoReplySettingsMessage.setFocusableInTouchMode(true);
                            autoReplySettingsMessage.setFocusable(true);
                            autoReplySettingsMessage.requestFocus();
                            // Puts the cursor after the existing text so typing appends to it.
                            autoReplySettingsMessage.setSelection(autoReplySettingsMessage.getText().length());
                            InputMethodManager imm = ((InputMethodManager) autoReplySettingsMessage.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                            if (imm != null) {
                                // Asks the system to show the keyboard because requestFocus alone
                                // may not open it. The null check skips this if the service is
                                // unavailable.
                                imm.showSoftInput(autoReplySettingsMessage, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    }
                });
    }

    @Override
    protected void doAction() {
        // First load of the settings and question list.
        mPresenter.getAutoReplyGlobalData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return to this screen, so questions added or edited in
        // AddEditAutoReplyActivity show up in the list.
        mPresenter.getAutoReplyGlobalData();
    }

    /**
     * 设置RecyclerView的FootView
     *
     * @param autoReplySettingsRecyclerQuestion RecyclerView
     */
    private void initFootView(RecyclerView autoReplySettingsRecyclerQuestion) {
        // Inflates with the RecyclerView as parent but not attached, so the footer gets the list's
        // layout parameters while the adapter decides where to place it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_auto_reply_settings_foot, autoReplySettingsRecyclerQuestion, false);
        autoReplayQuestionAdapter.setFooterView(view);
        autoReplySettingsAddQuestion = view.findViewById(R.id.auto_reply_settings_add_question);
        autoReplySettingsTip = view.findViewById(R.id.auto_reply_settings_tip);
        autoReplySettingsTip.setText(HtmlUtils.fromHtml(getString(R.string.faq_and_reply_tip)));
        // Shows a count of 0 out of 5 until the first data replaces it.
        autoReplySettingsAddQuestion.setText(getString(R.string.add_question_reply, 0, 5));
        RxView.clicks(autoReplySettingsAddQuestion)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Passes null instead of an existing item, unlike onItemEdit.
                        AddEditAutoReplyActivity.start(mActivity, null);
                    }
                });
        RxView.clicks(autoReplySettingsTip)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        new AutoReplyExamplesDialog(mActivity).show();
                    }
                });
    }

    @Override
    public void showAutoReplyGlobalData(AutoReplyGlobalData<CommonProblemAndReplyInfo> data) {
        if (!autoReplyContentShown) {
            // Any value other than 1 leaves the switch unchecked.
            if (data.getIsEnableAutoReply() == 1) {
                autoReplySettingsSwitch.setChecked(true);
            } else {
                autoReplySettingsSwitch.setChecked(false);
            }
            // A null content becomes an empty string so the field never shows "null".
            autoReplySettingsMessage.setText(data.getContent() == null ? "" : data.getContent());
            autoReplyContentShown = true;
        }

        // The list is replaced and the adapter set again on every load, including reloads after a
        // delete or a restart.
        autoReplayQuestionAdapter.replaceAll(data.getList());
        autoReplySettingsRecyclerQuestion.setAdapter(autoReplayQuestionAdapter);
        // Hides the add row once the count reaches the limit. With 5 items and a size of 5 it is
        // gone; with 3 of 5 it shows again with 3 and 5 in the text.
        if (data.getList().size() >= data.getSize()) {
            autoReplySettingsAddQuestion.setVisibility(View.GONE);
        } else {
            autoReplySettingsAddQuestion.setVisibility(View.VISIBLE);
            autoReplySettingsAddQuestion.setText(getString(R.string.add_question_reply, data.getList().size(), data.getSize()));
        }
    }

    /**
     * 保存成功
     */
    @Override
    public void showAutoReplySaveData() {
        ToastUtils.showShortToast(mActivity, "保存成功");
        // Closes the screen after a successful save. A failed save leaves the screen open, since
        // this is the only method here that calls finish.
        finish();
    }

    @Override
    public void showAutoReplyDelete() {
        ToastUtils.showShortToast(mActivity, "删除成功");
        // Reloads so the list and the add counter reflect the deletion. The message and switch
        // stay as edited because autoReplyContentShown is already true.
        mPresenter.getAutoReplyGlobalData();
    }

    /**
     * 删除自动回复问题
     *
     * @param questionId 问题ID
     */
    @Override
    public void onItemDelete(final int questionId) {
        // The cancel button has no listener and only dismisses the dialog. The delete request is
        // sent only from the confirm button.
        new AlertDialog.Builder(mContext).setMessage("确定删除该自动回复问题？").setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.getAutoReplyDelete(questionId);
                    }
                }).show();
    }

    @Override
    public void onItemEdit(CommonProblemAndReplyInfo info) {
        // Opens the same add/edit screen as the footer button, but passes the selected question.
        // The onRestart reload then shows any changes.
        AddEditAutoReplyActivity.start(mActivity, info);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
