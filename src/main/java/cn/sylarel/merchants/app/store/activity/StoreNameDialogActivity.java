/*
 * Bottom-dialog variant of the store name editor that runs the same validate-then-return-or-save
 * sequence with StoreNamePresenter, using the same intent keys and mode values. start passes the
 * name and mode, getExtras prefills the field, and a confirm tap validates the trimmed text.
 * validSuccess either returns the name in mode 1 or saves it first and returns it from
 * modifySuccess. It adds a cancel control that closes without setting a result, and every close
 * plays a slide-out animation.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.StoreNameContract;
import cn.sylarel.merchants.app.store.presenter.StoreNamePresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreNameDialogActivity extends BaseActivity<StoreNamePresenter> implements StoreNameContract.View {

    private ImageView mIbStoreNameConfirm;
    private EditText mEtStoreName;
    private TextView mTvStoreNameTip;
    private TextView tvCancel;

    private static final String EXTRA_NAME = "EXTRA_NAME";
    private String mStoreName;
    private static int MODIFY_NAME = 2;
    private static int STORE_MESSAGE = 1;
    private int type;

    /**
     * The mode decides whether validSuccess returns the name directly (1) or saves it first
     * (anything else, including a missing extra read as 0).
     */
    public static void start(Activity activity, String name, int requestCode, int type) {
        Intent intent = new Intent(activity, StoreNameDialogActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected StoreNamePresenter initPresenter() {
        return new StoreNamePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_activity_store_name;
    }

    @Override
    protected void assignViews() {
        mIbStoreNameConfirm = findViewById(R.id.ib_store_name_confirm);
        mEtStoreName = findViewById(R.id.et_store_name);
        mTvStoreNameTip = findViewById(R.id.tv_store_name_tip);
        tvCancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {
        mIbStoreNameConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = StringUtils.trimString(mEtStoreName.getText());
                if (!TextUtils.isEmpty(name)) {
                    // Disabled while the presenter validates; showErrorTip is the only place that
                    // enables it again.
                    mEtStoreName.setEnabled(false);
                    mPresenter.validStoreName(name);
                }
            }
        });
        RxTextView.afterTextChangeEvents(mEtStoreName).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                mTvStoreNameTip.setVisibility(View.GONE);
            }
        });
        // Closing here sets no result, so the caller receives RESULT_CANCELED and no name.
        tvCancel.setOnClickListener(view -> finish());

    }

    @Override
    protected void getExtras(Bundle bundle) {
        mStoreName = bundle.getString(EXTRA_NAME);
        type = bundle.getInt("type");
        if (!TextUtils.isEmpty(mStoreName)) {
            // Prefills only a non-empty name and otherwise leaves the layout's field as it is;
            // mEtStoreName must already be assigned by assignViews.
            mEtStoreName.setText(mStoreName);
        }
    }

    @Override
    public void showErrorTip(String tip) {
        mTvStoreNameTip.setVisibility(View.VISIBLE);
        mTvStoreNameTip.setText(tip);
        mEtStoreName.setEnabled(true);
    }

    @Override
    public void validSuccess() {
        if (type == STORE_MESSAGE) {
            Intent intent = new Intent();
            intent.putExtra("name", StringUtils.trimString(mEtStoreName.getText()));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            mPresenter.modifyStoreName(StringUtils.trimString(mEtStoreName.getText()));
        }

    }

    @Override
    public void modifySuccess() {
        Intent intent = new Intent();
        intent.putExtra("name", StringUtils.trimString(mEtStoreName.getText()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero means no enter animation for the activity coming back; only the dialog slides out.
        overridePendingTransition(0, R.anim.dialog_bottom_out);
    }
}
