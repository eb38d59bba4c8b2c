/*
 * Shows a shop's contact details in seven text fields and saves edits back through the presenter.
 * doAction asks the presenter for the contact, and showShopContact keeps that object and fills the
 * fields. Toolbar menu item 0 copies the field values, passed through StringUtils.trimString, into
 * the same object, requires a name and a mobile number, and sends it to updateShopContact.
 * updateShopContactSuccess then returns RESULT_OK and closes the screen, and saving does nothing
 * until a contact has been loaded.
 */
package cn.sylarel.merchants.app.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.ShopContact;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.presenter.TradeDataContactContract;
import cn.sylarel.merchants.app.order.presenter.TradeDataContactPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeDataContactActivity extends BaseActivity<TradeDataContactPresenter> implements TradeDataContactContract.View {

    private MaterialToolBar mToolBar;

    private EditText mEtContactName;
    private EditText mEtContactMobile;
    private EditText mEtContactPhone;
    private EditText mEtContactFax;
    private EditText mEtContactEmail;
    private EditText mEtContactQq;
    private EditText mEtContactWechat;
    /**
     * Contact loaded by the presenter, edited in place and sent back on save; stays null until
     * showShopContact gets a non-null value.
     */
    private ShopContact mShopContact;

    @Override
    protected TradeDataContactPresenter initPresenter() {
        return new TradeDataContactPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tradedata_contact;
    }

    @Override
    protected void assignViews() {
        mToolBar =  findViewById(R.id.tool_bar);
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
            public void onMenuItemClick(int menuId) {
                // Only menu id 0 is handled; any other id does nothing.
                switch (menuId) {
                    case 0:
                        // A tap before the contact has loaded is ignored with no toast, since
                        // there is no object to fill.
                        if (mShopContact != null) {
                            String sellerName = StringUtils.trimString(mEtContactName.getText());
                            String sellerPhone = StringUtils.trimString(mEtContactMobile.getText());
                            // The name is checked before the mobile, so when both are empty only
                            // the name prompt appears and nothing is saved.
                            if (TextUtils.isEmpty(sellerName)) {
                                ToastUtils.showShortToast(TradeDataContactActivity.this, "请输入联系人");
                            } else if (TextUtils.isEmpty(sellerPhone)) {
                                ToastUtils.showShortToast(TradeDataContactActivity.this, "请输入手机号");
                            } else {
                                mShopContact.setSellerName(sellerName);
                                mShopContact.setSellerPhone(sellerPhone);
                                // The optional fields are copied without checks, so a cleared
                                // field replaces the stored value with whatever trimString
                                // returns.
                                mShopContact.setTel(StringUtils.trimString(mEtContactPhone.getText()));
                                mShopContact.setFax(StringUtils.trimString(mEtContactFax.getText()));
                                mShopContact.setEmail(StringUtils.trimString(mEtContactEmail.getText()));
                                mShopContact.setQq(StringUtils.trimString(mEtContactQq.getText()));
                                mShopContact.setWechat(StringUtils.trimString(mEtContactWechat.getText()));
                                // The screen stays open after this call and only closes when
                                // updateShopContactSuccess runs.
                                mPresenter.updateShopContact(mShopContact);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // No @Subscribe methods here, so EventBus registration is switched off.
        return false;
    }

    @Override
    protected void doAction() {
        mPresenter.getShopContact();
    }

    @Override
    public void showShopContact(ShopContact shopContact) {
        // A null response leaves both the fields and mShopContact untouched, so save stays inert.
        if (shopContact == null) {
            return;
        }
        this.mShopContact = shopContact;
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
        // RESULT_OK tells the launching screen that the contact was saved.
        setResult(RESULT_OK);
        finish();
    }
}
