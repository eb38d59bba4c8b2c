/*
 * Screen for adding a new quick reply or editing an existing one, chosen by whether a reply was
 * passed in the launch intent. With a reply, it sets the title to edit mode and fills the input
 * with the reply's content. As the user types, the save button is enabled only for non-blank text,
 * and a character counter is kept up to date. Save sends either an edit (with the reply's id) or
 * an add to the presenter. The presenter's success callback hides the keyboard and closes the
 * screen.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;
import cn.sylarel.merchants.app.main.presenter.AddEditQuickReplyContract;
import cn.sylarel.merchants.app.main.presenter.AddEditQuickReplyPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class AddEditQuickReplyActivity extends BaseActivity<AddEditQuickReplyPresenter> implements AddEditQuickReplyContract.View {


    private MaterialToolBar toolbarAddEditQuickReply;
    private EditText addEditQuickReplyInput;
    private TextView addEditQuickReplyNum;
    private TextView addEditQuickReplySave;
    /**
     * Null in add mode; holds the reply being edited in edit mode.
     */
    private QuickReplyResponse quickReplyResponse;
    private static final String KEY_ADD_EDIT_QUICK_REPLY_DATA = "key_add_edit_quick_reply_data";

    /**
     * Passing null for quickReplyResponse opens the screen in add mode.
     */
    public static void start(Context context, QuickReplyResponse quickReplyResponse) {
        Intent intent = new Intent(context, AddEditQuickReplyActivity.class);
        intent.putExtra(KEY_ADD_EDIT_QUICK_REPLY_DATA, quickReplyResponse);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected AddEditQuickReplyPresenter initPresenter() {
        return new AddEditQuickReplyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_edit_quick_reply;
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void assignViews() {
        toolbarAddEditQuickReply = (MaterialToolBar) findViewById(R.id.toolbar_add_edit_quick_reply);
        addEditQuickReplyInput = (EditText) findViewById(R.id.add_edit_quick_reply_input);
        addEditQuickReplyNum = (TextView) findViewById(R.id.add_edit_quick_reply_num);
        addEditQuickReplySave = (TextView) findViewById(R.id.add_edit_quick_reply_save);
    }

    @Override
    protected void registerListeners() {

        toolbarAddEditQuickReply.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                finish();
            }
        });

        addEditQuickReplyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input keeps save disabled, because the text is trimmed before
                // the check.
                if(editable.toString().trim().length()>0){
                    addEditQuickReplySave.setEnabled(true);
                }
                else{
                    addEditQuickReplySave.setEnabled(false);
                }
                // Counts the raw, untrimmed length. For example, 12 characters gives "12/200", and
                // the span covers "12.length()" = 2 characters, so only "12" turns red.
                SpannableStringBuilder builder = new SpannableStringBuilder(editable.length()+"/200");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FD614C));
                builder.setSpan(redSpan, 0, (""+editable.length()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                addEditQuickReplyNum.setText(builder);
            }
        });
        addEditQuickReplySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision is made at save time from the extra. Both paths send trimmed text.
                if(quickReplyResponse!=null){
                    mPresenter.getEditQuickReply(quickReplyResponse.getId(),addEditQuickReplyInput.getText().toString().trim());
                }
                else{
                    mPresenter.getAddQuickReply(addEditQuickReplyInput.getText().toString().trim());
                }

            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The value is read back as Serializable, matching the Intent extra put in start.
        quickReplyResponse = (QuickReplyResponse) bundle.getSerializable(KEY_ADD_EDIT_QUICK_REPLY_DATA);
        if(quickReplyResponse!=null){
            toolbarAddEditQuickReply.setTitle("编辑快捷回复");
            addEditQuickReplyInput.setText(quickReplyResponse.getContent());
            // Moves the cursor to the end of the pre-filled content.
            addEditQuickReplyInput.setSelection(quickReplyResponse.getContent().length());
        }
        else{
            toolbarAddEditQuickReply.setTitle("新增快捷回复");
        }

    }

    /**
     * Called once the presenter reports success; it closes the editor.
     */
    @Override
    public void showAddEditQuickReply() {
        hideKeyBoard();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            View view = getCurrentFocus();
            // Both a focused view and its window token are required before the keyboard can be
            // hidden.
            if (view != null && view.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
