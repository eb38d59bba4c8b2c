/*
 * Lets the user edit a product name and hands the result back to the caller. start() launches the
 * screen for a result and passes the current name as an extra, which getExtras copies into the
 * field. A text watcher keeps a remaining-characters label in step with the field. The toolbar's
 * first menu item checks the trimmed text and, once it passes, returns it as "value" with
 * RESULT_OK and closes the screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class EditProductNameActivity extends BaseActivity {
    private static final String KEY_DEFAULT_TEXT = "DEFAULT_TEXT";
    /**
     * Used only to work out the remaining-count label; nothing in this class cuts the input down
     * to this length.
     */
    private static final int MAX_LENGTH = 60;

    private MaterialToolBar mToolBar;
    private EditText mEtProductName;
    private TextView mTvProductNameLength;

    private TextWatcher mTextWatcher;

    /**
     * The caller must handle onActivityResult for requestCode and read the edited name from the
     * "value" extra.
     */
    public static void start(Activity activity, String defaultText, int requestCode) {
        Intent intent = new Intent(activity, EditProductNameActivity.class);
        intent.putExtra(KEY_DEFAULT_TEXT, defaultText);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_edit_name;
    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mEtProductName = (EditText) findViewById(R.id.et_product_name);
        mTvProductNameLength = (TextView) findViewById(R.id.tv_product_name_length);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int which) {
                // Only menu index 0 is handled; any other index does nothing.
                if (which == 0) {
                    // Both checks and the returned value use the output of StringUtils.trimString,
                    // not the raw field text.
                    String value = StringUtils.trimString(mEtProductName.getText());
                    if (TextUtils.isEmpty(value)) {
                        ToastUtils.showShortToast(EditProductNameActivity.this, R.string.edit_product_name_hint);
                    } else if (value.length() < 5) {
                        ToastUtils.showShortToast(EditProductNameActivity.this, R.string.edit_product_name_hint_min);
                    } else {
                        Intent intent = new Intent();
                        // The result key is the literal "value", not a constant, so the caller
                        // must use that exact string.
                        intent.putExtra("value", value);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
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
                // Remaining count is MAX_LENGTH minus the current length, e.g. 12 characters typed
                // shows 60 - 12 = 48.
                mTvProductNameLength.setText(getString(R.string.edit_product_name_length, MAX_LENGTH - s.length()));
            }
        };

        mEtProductName.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If the extra is absent, getString returns null and the field shows empty text.
        mEtProductName.setText(bundle.getString(KEY_DEFAULT_TEXT));
    }

    @Override
    protected void onDestroy() {
        // The watcher is detached before the base teardown so it cannot update the counter view
        // after destruction.
        mEtProductName.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }
}
