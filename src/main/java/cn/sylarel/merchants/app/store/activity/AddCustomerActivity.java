/*
 * Screen for creating a customer or editing an existing one. Started without an extra, it stays a
 * blank add form. Started with a CustomerDetail, getExtras fills every field, copies the id onto
 * mRequest and retitles the toolbar. The save button copies the trimmed field values into that
 * same mRequest and hands it to the presenter. On success addOrEditSuccess shows a toast, posts
 * RefreshCustomerEvent and closes the screen. getExtras relies on the views that assignViews looks
 * up.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.RefreshCustomerEvent;
import cn.sylarel.merchants.app.store.model.request.AddCustomerRequest;
import cn.sylarel.merchants.app.store.model.response.CustomerDetail;
import cn.sylarel.merchants.app.store.presenter.AddCustomerContract;
import cn.sylarel.merchants.app.store.presenter.AddCustomerPresenter;
import cn.sylarel.merchants.app.store.uitls.Spanny;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddCustomerActivity extends BaseActivity<AddCustomerPresenter> implements AddCustomerContract.View {

    /**
     * Shared by the second start overload, which writes the extra, and by getExtras, which reads
     * it back.
     */
    private static final String KEY_CUSTOMER_DETAIL = "CUSTOMER_DETAIL";
    private MaterialToolBar mToolBar;
    private EditText mEtCustomerCompany;
    private EditText mEtCustomerName;
    private EditText mEtCustomerAddress;
    private EditText mEtCustomerFax;
    private EditText mEtCustomerPhone;
    private EditText mEtCustomerRemark;
    private EditText mEtCustomerEmail;
    private EditText mEtCustomerWechat;
    private Button mBtnCustomerAdd;

    /**
     * One request object lives for the whole screen. The id set in edit mode stays on it, and each
     * save overwrites only the text fields, so repeated taps resend the same id.
     */
    private AddCustomerRequest mRequest = new AddCustomerRequest();
    private CustomerDetail mCustomerDetail;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, CustomerDetail customerDetail) {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        // The detail travels as a Serializable extra, which getExtras reads back with
        // getSerializable and a cast.
        intent.putExtra(KEY_CUSTOMER_DETAIL, customerDetail);
        context.startActivity(intent);
    }

    @Override
    protected AddCustomerPresenter initPresenter() {
        return new AddCustomerPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_edit;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        // Default add-mode title; getExtras replaces it when a customer is passed in.
        mToolBar.setTitle("新增客户");
        mEtCustomerCompany = findViewById(R.id.et_customer_company);
        mEtCustomerName = findViewById(R.id.et_customer_name);
        mEtCustomerPhone = findViewById(R.id.et_customer_phone);
        mEtCustomerWechat = findViewById(R.id.et_customer_wechat);
        mEtCustomerEmail = findViewById(R.id.et_customer_email);
        mEtCustomerFax = findViewById(R.id.et_customer_fax);
        mEtCustomerAddress = findViewById(R.id.et_customer_address);
        mEtCustomerRemark = findViewById(R.id.et_customer_remark);
        mBtnCustomerAdd = findViewById(R.id.btn_customer_add);

        TextView tvCompanyName = findViewById(R.id.tv_company_name);

        // Prefixes the company-name label with an opaque red asterisk; the rest of the label keeps
        // the default text color.
        Spanny spanny = new Spanny("*", new ForegroundColorSpan(0xFFFF5434)).append("公司名称");
        tvCompanyName.setText(spanny);
    }

    @Override
    protected void registerListeners() {
        mBtnCustomerAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged on every tap before the fields are read, whether or not the save later
                // succeeds.
                AnalyticsManager.onEvent(mContext, "kdb_customer_save");
                // Each field is trimmed on read, so values made only of spaces are sent in trimmed
                // form.
                mRequest.setCompanyName(StringUtils.trimString(mEtCustomerCompany.getText()));
                mRequest.setContact(StringUtils.trimString(mEtCustomerName.getText()));
                mRequest.setMobile(StringUtils.trimString(mEtCustomerPhone.getText()));
                mRequest.setEmail(StringUtils.trimString(mEtCustomerEmail.getText()));
                mRequest.setWechat(StringUtils.trimString(mEtCustomerWechat.getText()));
                mRequest.setFax(StringUtils.trimString(mEtCustomerFax.getText()));
                mRequest.setAddr(StringUtils.trimString(mEtCustomerAddress.getText()));
                mRequest.setRemark(StringUtils.trimString(mEtCustomerRemark.getText()));
                // No local checks happen here; the presenter receives the request exactly as
                // filled.
                mPresenter.addOrEditCustomer(mRequest);
            }
        });
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Null when the screen was opened through start(Context), which leaves the screen in add
        // mode with no id on the request.
        mCustomerDetail = (CustomerDetail) bundle.getSerializable(KEY_CUSTOMER_DETAIL);
        if (mCustomerDetail != null) {
            mToolBar.setTitle("编辑客户");
            // The id is what separates an edit from a new customer in the request sent on save.
            mRequest.setId(mCustomerDetail.getId());
            mEtCustomerCompany.setText(mCustomerDetail.getCompanyName());
            mEtCustomerName.setText(mCustomerDetail.getContact());
            mEtCustomerAddress.setText(mCustomerDetail.getAddress());
            mEtCustomerFax.setText(mCustomerDetail.getFax());
            mEtCustomerPhone.setText(mCustomerDetail.getMobile());
            mEtCustomerEmail.setText(mCustomerDetail.getEmail());
            mEtCustomerWechat.setText(mCustomerDetail.getWechat());
            mEtCustomerRemark.setText(mCustomerDetail.getRemark());
            // The isEmpty guard ensures getCompanyName() is non-null before length() is taken. The
            // cursor then lands after the last character, for example at 4 for a four-character
            // name.
            if (!TextUtils.isEmpty(mCustomerDetail.getCompanyName())) {
                mEtCustomerCompany.setText(mCustomerDetail.getCompanyName());
                mEtCustomerCompany.setSelection(mCustomerDetail.getCompanyName().length());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the window token of the focused view can still be used to
        // close the keyboard.
        hideSoftInputMethod();
        super.onDestroy();
    }

    @Override
    public void addOrEditSuccess() {
        ToastUtils.showShortToast(mContext, "保存成功");
        // Posted before finish so any subscriber showing customers can reload after this screen
        // closes.
        EventBus.getDefault().post(new RefreshCustomerEvent());
        finish();
    }

    @Override
    public void hideSoftInputMethod() {
        // getCurrentFocus is null when nothing has focus; the check avoids calling getWindowToken
        // on null.
        if (this.getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
