/*
 * Shows a read-only card for one customer, whose id comes in as an intent extra. getExtras stores
 * the id in mContactId and asks CustomerPreviewPresenter for the customer's details.
 * showCustomerDetail fills in the fields, hides optional rows that have no value, and only then
 * enables the edit link and the order row, binding them to that customer. The screen opts into
 * EventBus, and each RefreshCustomerEvent fetches the same id again, so the card updates after the
 * customer is edited elsewhere.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.RefreshCustomerEvent;
import cn.sylarel.merchants.app.store.model.response.CustomerDetail;
import cn.sylarel.merchants.app.store.presenter.CustomerPreViewContract;
import cn.sylarel.merchants.app.store.presenter.CustomerPreviewPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerPreviewActivity extends BaseActivity<CustomerPreviewPresenter> implements CustomerPreViewContract.View {

    /**
     * Extra key shared by start and getExtras for the customer id.
     */
    private static final String KEY_CUSTOMER = "CUSTOMER";
    MaterialToolBar toolBar;
    TextView tvCustomerCompany;
    TextView tvCustomerPhone;
    TextView tvCustomerName;
    TableRow trCustomerName;
    TextView tvCustomerWechat;
    TableRow trCustomerWechat;
    TextView tvCustomerEmail;
    TableRow trCustomerEmail;
    TextView tvCustomerFax;
    TableRow trCustomerFax;
    TextView tvCustomerAddress;
    TableRow trCustomerAddress;
    TextView tvCustomerRemark;
    TableRow trCustomerRemark;
    TableRow trCustomerOrder;
    TextView tvCustomerEdit;
    /**
     * Kept so that onRefreshCustomterEvent can fetch the same customer again.
     */
    private String mContactId;

    public static void start(Context context, String customerId) {
        Intent starter = new Intent(context, CustomerPreviewActivity.class);
        starter.putExtra(KEY_CUSTOMER, customerId);
        context.startActivity(starter);
    }

    @Override
    protected CustomerPreviewPresenter initPresenter() {
        return new CustomerPreviewPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_preview;
    }

    @Override
    protected void assignViews() {
        tvCustomerEdit = (TextView) findViewById(R.id.tv_customer_edit);
        toolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        tvCustomerCompany = (TextView) findViewById(R.id.tv_customer_company);
        tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        trCustomerName = (TableRow) findViewById(R.id.tr_customer_name);
        tvCustomerWechat = (TextView) findViewById(R.id.tv_customer_wechat);
        trCustomerWechat = (TableRow) findViewById(R.id.tr_customer_wechat);
        tvCustomerEmail = (TextView) findViewById(R.id.tv_customer_email);
        trCustomerEmail = (TableRow) findViewById(R.id.tr_customer_email);
        tvCustomerFax = (TextView) findViewById(R.id.tv_customer_fax);
        trCustomerFax = (TableRow) findViewById(R.id.tr_customer_fax);
        tvCustomerAddress = (TextView) findViewById(R.id.tv_customer_address);
        trCustomerAddress = (TableRow) findViewById(R.id.tr_customer_address);
        tvCustomerRemark = (TextView) findViewById(R.id.tv_customer_remark);
        trCustomerRemark = (TableRow) findViewById(R.id.tr_customer_remark);
        trCustomerOrder = (TableRow) findViewById(R.id.tr_customer_order);

        // The edit link and order row stay non-clickable until showCustomerDetail receives a
        // customer for their listeners to use.
        tvCustomerEdit.setClickable(false);
        trCustomerOrder.setClickable(false);

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this screen into EventBus, which onRefreshCustomterEvent depends on.
        return true;
    }

    @Override
    protected void getExtras(Bundle extras) {
        mContactId = extras.getString(KEY_CUSTOMER);
        mPresenter.getCustomerInfo(mContactId);
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void showCustomerDetail(final CustomerDetail customer) {
        // A null customer leaves every view as it was, including the disabled edit and order
        // controls on a first load.
        if (customer != null) {
            // Company and phone are always set, even when empty, while the optional fields below
            // are shown only when they have text.
            tvCustomerCompany.setText(customer.getCompanyName());
            tvCustomerPhone.setText(customer.getMobile());
            // TextUtils.isEmpty treats null and "" alike. For example, a null wechat value sets
            // its row to GONE, and "abc" makes it VISIBLE.
            trCustomerName.setVisibility(TextUtils.isEmpty(customer.getContact()) ? View.GONE : View.VISIBLE);
            trCustomerWechat.setVisibility(TextUtils.isEmpty(customer.getWechat()) ? View.GONE : View.VISIBLE);
            trCustomerEmail.setVisibility(TextUtils.isEmpty(customer.getEmail()) ? View.GONE : View.VISIBLE);
            trCustomerFax.setVisibility(TextUtils.isEmpty(customer.getFax()) ? View.GONE : View.VISIBLE);
            trCustomerAddress.setVisibility(TextUtils.isEmpty(customer.getAddress()) ?View.GONE : View.VISIBLE);
            trCustomerRemark.setVisibility(TextUtils.isEmpty(customer.getRemark()) ? View.GONE : View.VISIBLE);

            tvCustomerName.setText(customer.getContact());
            tvCustomerWechat.setText(customer.getWechat());
            tvCustomerEmail.setText(customer.getEmail());
            tvCustomerFax.setText(customer.getFax());
            tvCustomerAddress.setText(customer.getAddress());
            tvCustomerRemark.setText(customer.getRemark());
            // Enabled only now that a customer exists for the click handlers below.
            tvCustomerEdit.setClickable(true);
            trCustomerOrder.setClickable(true);

            // The listeners capture this customer object, and each refresh replaces them, so
            // clicks always use the most recently loaded detail.
            tvCustomerEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records an analytics event, then opens AddCustomerActivity with the loaded
                    // detail so it can be edited.
                    AnalyticsManager.onEvent(mContext, "kdb_customer_edit");
                    AddCustomerActivity.start(mContext, customer);
                }
            });
            trCustomerOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Searches bills by company name rather than by customer id.
                    SearchBillActivity.start(mContext, customer.getCompanyName());
                }
            });
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread; the same mContactId is requested
     * again.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onRefreshCustomterEvent(RefreshCustomerEvent event) {
        mPresenter.getCustomerInfo(mContactId);
    }
}
