/*
 * Edits a store name and hands it back to the calling activity through setResult. start packs the
 * current name and a mode into the intent, and getExtras restores them and prefills the field. A
 * confirm tap sends the trimmed, non-empty text to StoreNamePresenter for validation, and the
 * presenter answers through showErrorTip or validSuccess. In mode 1, validSuccess returns the name
 * at once. In any other mode it asks the presenter to save the name, and modifySuccess returns it
 * afterwards.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
public class StoreNameActivity extends BaseActivity<StoreNamePresenter> implements StoreNameContract.View {

    private ImageButton mIbStoreNameConfirm;
    private EditText mEtStoreName;
    private TextView mTvStoreNameTip;

    private static final String EXTRA_NAME = "EXTRA_NAME";
    private String mStoreName;
    private static int MODIFY_NAME = 2;
    /**
     * Mode compared in validSuccess; in this mode the name is only returned to the caller, not
     * saved here.
     */
    private static int STORE_MESSAGE = 1;
    private int type;

    /**
     * Callers read the result in onActivityResult under requestCode; on success the result intent
     * carries the trimmed name under the key "name".
     */
    public static void start(Activity activity, String name, int requestCode, int type) {
        Intent intent = new Intent(activity, StoreNameActivity.class);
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
        return R.layout.activity_store_name;
    }

    @Override
    protected void assignViews() {
        mIbStoreNameConfirm = (ImageButton) findViewById(R.id.ib_store_name_confirm);
        mEtStoreName = (EditText) findViewById(R.id.et_store_name);
        mTvStoreNameTip = (TextView) findViewById(R.id.tv_store_name_tip);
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
                    // Locked so the text cannot change while validation runs; only showErrorTip
                    // unlocks it again.
                    mEtStoreName.setEnabled(false);
                    mPresenter.validStoreName(name);
                }
            }
        });
        RxTextView.afterTextChangeEvents(mEtStoreName).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // Any edit hides an earlier error tip, so a stale message never sits beside new
                // text.
                mTvStoreNameTip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mStoreName = bundle.getString(EXTRA_NAME);
        // getInt yields 0 when the key is absent, which validSuccess treats like any mode other
        // than 1, that is, save through the presenter.
        type = bundle.getInt("type");
        if (!TextUtils.isEmpty(mStoreName)) {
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
        // For example, type 1 returns the name at once; type 2 or 0 goes on to modifyStoreName and
        // returns later through modifySuccess.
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
}
