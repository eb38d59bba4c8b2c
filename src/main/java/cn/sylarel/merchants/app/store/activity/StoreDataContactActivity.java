/*
 * Loads the shop's contact details through the presenter and shows them in seven text fields. On
 * toolbar save, it writes the trimmed values back into the same ShopContact and asks the presenter
 * to update it. doAction starts the load; the presenter calls back showShopContact, which stores
 * the object that save later changes. updateShopContactSuccess sets RESULT_OK and closes the
 * screen. Save does nothing until a contact has arrived.
 */
package cn.sylarel.merchants.app.store.activity;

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
 * 店铺联系方式界面
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataContactActivity extends BaseActivity<StoreDataContactPresenter> implements StoreDataContactContract.View {

    private MaterialToolBar mToolBar;
    private EditText mEtContactName;
    private EditText mEtContactMobile;
    private EditText mEtContactPhone;
    private EditText mEtContactFax;
    private EditText mEtContactEmail;
    private EditText mEtContactQq;
    private EditText mEtContactWechat;

    /**
     * This is null until showShopContact receives a non-null contact, and save is ignored while it
     * stays null.
     */
    private ShopContact mShopContact;

    @Override
    protected StoreDataContactPresenter initPresenter() {
        return new StoreDataContactPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_contact;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mEtContactName = findViewById(R.id.et_contact_name);
        mEtContactMobile = findViewById(R.id.et_contact_mobile);
        mEtContactPhone = findViewById(R.id.et_contact_phone);
        mEtContactFax = findViewById(R.id.et_contact_fax);
        mEtContactEmail = findViewById(R.id.et_contact_email);
        mEtContactQq = findViewById(R.id.et_contact_qq);
        mEtContactWechat = findViewById(R.id.et_contact_wechat);
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                // Only menu id 0 is handled, and only once a contact has been loaded.
                if (id == 0 && mShopContact != null) {
                    String sellername = StringUtils.trimString(mEtContactName.getText());
                    String sellerphone = StringUtils.trimString(mEtContactMobile.getText());
                    // Name and mobile are required. The checks return before any setter runs, so a
                    // rejected save leaves mShopContact unchanged.
                    if (TextUtils.isEmpty(sellername)) {
                        ToastUtils.showShortToast(StoreDataContactActivity.this, "请输入联系人");
                        return;
                    }
                    if (TextUtils.isEmpty(sellerphone)) {
                        ToastUtils.showShortToast(StoreDataContactActivity.this, "请输入手机号");
                        return;
                    }

                    // The loaded instance is changed in place instead of building a new one, so
                    // any ShopContact fields this screen does not show keep their loaded values in
                    // the update. Optional fields are sent as whatever trimString returns for
                    // empty input.
                    mShopContact.setSellerName(sellername);
                    mShopContact.setSellerPhone(sellerphone);
                    mShopContact.setTel(StringUtils.trimString(mEtContactPhone.getText()));
                    mShopContact.setFax(StringUtils.trimString(mEtContactFax.getText()));
                    mShopContact.setEmail(StringUtils.trimString(mEtContactEmail.getText()));
                    mShopContact.setQq(StringUtils.trimString(mEtContactQq.getText()));
                    mShopContact.setWechat(StringUtils.trimString(mEtContactWechat.getText()));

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
        // A null response is ignored; the fields stay as they are and mShopContact stays unset, so
        // save remains inactive.
        if (null == shopContact) {
            return;
        }
        mShopContact = shopContact;
        mEtContactName.setText(shopContact.getSellerName());
        mEtContactMobile.setText(shopContact.getSellerPhone());
        mEtContactPhone.setText(shopContact.getTel());
        mEtContactFax.setText(shopContact.getFax());
        mEtContactEmail.setText(shopContact.getEmail());
        mEtContactQq.setText(shopContact.getQq());
        mEtContactWechat.setText(shopContact.getWechat());
    }

    @Override
    public void updateShopContactSuccess() {
        // RESULT_OK reports the successful update to a caller that started this screen for a
        // result.
        setResult(Activity.RESULT_OK);
        this.finish();
    }
}
