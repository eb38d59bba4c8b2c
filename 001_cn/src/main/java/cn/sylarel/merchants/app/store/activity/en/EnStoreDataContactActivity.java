package cn.sylarel.merchants.app.store.activity.en;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.ShopContact;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.StoreDataContactContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataContactPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The foreign-trade shop's contact: the shop contact, in English.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnStoreDataContactActivity extends BaseActivity<StoreDataContactPresenter> implements StoreDataContactContract.View {

    private MaterialToolBar mToolBar;
    private EditText mEtContactName;
    private EditText mEtContactMobile;
    private EditText mEtContactPhone;
    private EditText mEtContactFax;
    private EditText mEtContactEmail;

    private ShopContact mShopContact;

    @Override
    protected StoreDataContactPresenter initPresenter() {
        return new StoreDataContactPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_en_store_data_contact;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mEtContactName = findViewById(R.id.et_contact_name);
        mEtContactMobile = findViewById(R.id.et_contact_mobile);
        mEtContactPhone = findViewById(R.id.et_contact_phone);
        mEtContactFax = findViewById(R.id.et_contact_fax);
        mEtContactEmail = findViewById(R.id.et_contact_email);
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                // As on the Chinese contact screen, saving waits for the loaded contact, and the
                // fields this screen does not show are sent back unchanged.
                if (id == 0 && mShopContact != null) {
                    String sellername = StringUtils.trimString(mEtContactName.getText());
                    String sellerphone = StringUtils.trimString(mEtContactMobile.getText());
                    if (TextUtils.isEmpty(sellername)) {
                        ToastUtils.showShortToast(EnStoreDataContactActivity.this, getString(R.string.en_store_input_contact));
                        return;
                    }
                    if (TextUtils.isEmpty(sellerphone)) {
                        ToastUtils.showShortToast(EnStoreDataContactActivity.this, getString(R.string.en_store_input_mobile));
                        return;
                    }
                    mShopContact.setSellerName(sellername);
                    mShopContact.setSellerPhone(sellerphone);
                    mShopContact.setTel(StringUtils.trimString(mEtContactPhone.getText()));
                    mShopContact.setFax(StringUtils.trimString(mEtContactFax.getText()));
                    mShopContact.setEmail(StringUtils.trimString(mEtContactEmail.getText()));
                    mPresenter.updateShopContact(mShopContact);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected void doAction() {
        mPresenter.getShopContact();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showShopContact(ShopContact shopContact) {
        if (null == shopContact) {
            return;
        }
        mShopContact = shopContact;
        mEtContactName.setText(shopContact.getSellerName());
        mEtContactMobile.setText(shopContact.getSellerPhone());
        mEtContactPhone.setText(shopContact.getTel());
        mEtContactFax.setText(shopContact.getFax());
        mEtContactEmail.setText(shopContact.getEmail());
    }

    @Override
    public void updateShopContactSuccess() {
        setResult(Activity.RESULT_OK);
        this.finish();
    }
}
