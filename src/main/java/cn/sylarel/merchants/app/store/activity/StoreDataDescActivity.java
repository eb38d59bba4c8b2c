/*
 * Edits the shop description. The start helper passes the current text under KEY_DESC, and
 * getExtras puts it into the editor with the cursor at the end. A text-change subscription keeps
 * an "n/200" counter up to date. The save button trims the text and sends it through the
 * presenter, and updateShopDescSuccess closes the screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.StoreDataDescContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataDescPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

/**
 * 店铺简介界面
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataDescActivity extends BaseActivity<StoreDataDescPresenter> implements StoreDataDescContract.View {

    private static final String KEY_DESC = "DESC";
    private EditText mEtStoredataDesc;
    private TextView mTvStoreDescLength;

    /**
     * The screen is opened with startActivity, so no result is returned to the caller; it only
     * finishes on success.
     */
    public static void start(Context context, String desc) {
        Intent intent = new Intent(context, StoreDataDescActivity.class);
        intent.putExtra(KEY_DESC, desc);
        context.startActivity(intent);
    }

    @Override
    protected StoreDataDescPresenter initPresenter() {
        return new StoreDataDescPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_desc;
    }

    @Override
    protected void assignViews() {
        mEtStoredataDesc = findViewById(R.id.et_storedata_desc);
        mTvStoreDescLength = findViewById(R.id.tv_store_desc_length);
    }

    @Override
    protected void registerListeners() {
        RxTextView.afterTextChangeEvents(mEtStoredataDesc).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void call(TextViewAfterTextChangeEvent event) {
                // The counter shows the raw length, including spaces that save will trim. For
                // example, 12 characters show "12/200". This code only displays 200 and does not
                // check against it.
                mTvStoreDescLength.setText(String.format("%d/200", event.editable().length()));
            }
        });
        RxView.clicks(findViewById(R.id.btn_store_desc_save)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Text made only of whitespace trims to empty and is rejected like blank input.
                String storeDesc = StringUtils.trimString(mEtStoredataDesc.getText());
                if (TextUtils.isEmpty(storeDesc)) {
                    ToastUtils.showShortToast(StoreDataDescActivity.this, "请输入店铺简介");
                } else {
                    mPresenter.updateShopDesc(storeDesc);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // This uses the editor, so it needs assignViews to have run. A missing extra gives null,
        // which sets the cursor at position 0.
        String desc = bundle.getString(KEY_DESC);
        mEtStoredataDesc.setText(desc);
        mEtStoredataDesc.setSelection(desc != null ? desc.length() : 0);
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void updateShopDescSuccess() {
        finish();
    }
}
