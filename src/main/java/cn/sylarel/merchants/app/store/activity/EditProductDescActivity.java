/*
 * Lets the user edit a product description and hands the trimmed text back to the caller. start()
 * launches it for a result with the current text, and getExtras puts that text into the edit box.
 * A text watcher keeps a remaining-characters label counting down from 300. Toolbar menu item 0
 * returns the text under "value" with RESULT_OK, and onDestroy detaches the watcher. No presenter
 * is used.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class EditProductDescActivity extends BaseActivity {

    private static final String KEY_DEFAULT_TEXT = "DEFAULT_TEXT";
    /**
     * Budget the remaining-count label counts down from; only displayed.
     */
    private static final int MAX_NOTICE_LENGTH = 300;
    private MaterialToolBar mToolBar;
    private EditText mEtProductDesc;
    private TextView mTvProductDescLength;
    private TextWatcher mTextWatcher;

    public static void start(Activity from, String desc, int requestCode) {
        Intent intent = new Intent(from, EditProductDescActivity.class);
        intent.putExtra(KEY_DEFAULT_TEXT, desc);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; every action in this page happens locally.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_desc;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mEtProductDesc = findViewById(R.id.et_product_desc);
        mTvProductDescLength = findViewById(R.id.tv_product_desc_length);
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                // Only menu item 0 saves; any other id is ignored.
                if (id == 0) {
                    String content = StringUtils.trimString(mEtProductDesc.getText());
                    Intent intent = new Intent();
                    // The caller must read the text under the "value" key.
                    intent.putExtra("value", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining = 300 minus current length, e.g. 280 characters show 20, and 310 show
                // -10.
                mTvProductDescLength.setText(getString(R.string.store_notice_length, MAX_NOTICE_LENGTH - s.toString().length()));
            }
        };
        // Starts the label at the full 300; if getExtras runs after the watcher is attached, its
        // setText fires the watcher and the label reflects the default text.
        mTvProductDescLength.setText(getString(R.string.store_notice_length, MAX_NOTICE_LENGTH));
        mEtProductDesc.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
        String defaultText = extras.getString(KEY_DEFAULT_TEXT);
        mEtProductDesc.setText(defaultText);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher before the base teardown so it no longer updates the label.
        mEtProductDesc.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }
}
