/*
 * Collects a tracking number and logistics company for one refund and submits them through the
 * presenter. The number can arrive as a launch extra, be typed, or come from a barcode scan; each
 * source triggers presenter company recognition, either directly or when the keyboard hides.
 * showAutoDiscern and showAutoDiscernFail then set logisticsCompanyId and the company label. A
 * manual pick from LogisticsCompanyActivity overwrites the id, the rid and the label. Submitting
 * checks the number, the label and the id before sending the refund id, number and company id.
 */
package cn.sylarel.merchants.app.order.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.BarcodeScanningActivity;
import cn.sylarel.merchants.app.order.activity.LogisticsCompanyActivity;
import cn.sylarel.merchants.app.order.model.response.AutoDiscern;
import cn.sylarel.merchants.app.order.presenter.FillInLogisticsContract;
import cn.sylarel.merchants.app.order.presenter.FillInLogisticsPresenter;
import cn.sylarel.merchants.app.order.utils.SoftKeyBoardListener;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class FillInLogisticsActivity extends BaseActivity<FillInLogisticsPresenter>
        implements FillInLogisticsContract.View, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    private MaterialToolBar toolBar;
    private EditText etLogisticsNumber;
    private ImageView ivQrScan;
    private TextView tvLogisticsCompany;
    private TextView tvSure;

    private String mRefundId;
    private String mLogisticsId;

    /**
     * KEY_LOGISTICS_ID carries a tracking number; BuyerRefundDetailActivity passes RefundInfo's
     * logistics number under it.
     */
    private static String KEY_REFUND_ID = "KEY_REFUND_ID";
    private static String KEY_LOGISTICS_ID = "LOGISTICS_ID";
    /**
     * Request code for the company picker; the scanner uses the literal 666, and onActivityResult
     * tells the two apart by these codes.
     */
    private static final int REQUEST_CODE_LOGISTICS_COMPANY = 1001;
    /**
     * 物流公司id
     */
    private int logisticsCompanyId = -1;

    /**
     * 物流公司rid
     */
    private int logisticsCompanyRid = -1;

    public static void start(Context context, String refundId, String logisticsId) {
        Intent intent = new Intent(context, FillInLogisticsActivity.class);
        intent.putExtra(KEY_REFUND_ID, refundId);
        intent.putExtra(KEY_LOGISTICS_ID, logisticsId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected FillInLogisticsPresenter initPresenter() {
        return new FillInLogisticsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fill_in_logistics;
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.tool_bar);
        etLogisticsNumber = findViewById(R.id.et_logistics_number);
        ivQrScan = findViewById(R.id.iv_qr_scan);
        tvLogisticsCompany = findViewById(R.id.tv_logistics_company);
        tvSure = findViewById(R.id.tv_sure);
        // Registers this activity as keyboard listener, so hiding the keyboard runs keyBoardHide
        // and recognition.
        SoftKeyBoardListener.setListener(this, this);
    }

    @Override
    protected void registerListeners() {
        ivQrScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInputMethod(mActivity);
                // Scanning starts only after camera permission is granted; a refusal does nothing.
                PermissionsManager.getInstance().requestPermissions(mActivity, "android.permission.CAMERA", new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        BarcodeScanningActivity.start(mActivity, 666);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        });
        tvLogisticsCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInputMethod(mActivity);
                // Calls keyBoardHide directly (its height argument is unused) to run recognition
                // on the typed number before leaving for the picker.
                keyBoardHide(0);
                // The current id and rid are handed to the picker along with the request code that
                // onActivityResult checks.
                LogisticsCompanyActivity.start(mActivity, REQUEST_CODE_LOGISTICS_COMPANY, logisticsCompanyId, logisticsCompanyRid);
            }
        });
        // 500 ms throttle keeps a double tap from submitting twice.
        RxView.clicks(tvSure).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(avoid -> {
                    String logisticsNumber = etLogisticsNumber.getText().toString().trim();
                    String companyName = tvLogisticsCompany.getText().toString().trim();
                    if(StringUtils.isEmpty(logisticsNumber)) {
                        ToastUtils.showShortToast(mContext, "请输入运单号码");
                        return;
                    }
                    if(StringUtils.isEmpty(companyName)) {
                        ToastUtils.showShortToast(mContext, "请选择物流公司名称");
                        return;
                    }
                    // The red no-match prompt also counts as empty while no company id is set;
                    // after a manual pick the label holds the company name, so this check passes.
                    if(companyName.equals("暂未匹配到物流公司，请手动选择") && logisticsCompanyId==-1) {
                        ToastUtils.showShortToast(mContext, "请选择物流公司名称");
                        return;
                    }
                    // The company id goes out as a string, for example 12 becomes "12".
                    mPresenter.submitRefundLogistics(mRefundId, logisticsNumber, String.valueOf(logisticsCompanyId));
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // etLogisticsNumber must already be assigned here, so this relies on assignViews running
        // before getExtras.
        mRefundId = extras.getString(KEY_REFUND_ID);
        mLogisticsId = extras.getString(KEY_LOGISTICS_ID);
        if(!StringUtils.isEmpty(mLogisticsId)) {
            etLogisticsNumber.setText(mLogisticsId);
        }
    }

    @Override
    protected void doAction() {
        // Runs recognition on the prefilled number once at start; typed or scanned numbers go
        // through keyBoardHide and onActivityResult instead.
        if (!StringUtils.isEmpty(mLogisticsId)) mPresenter.getAutoDiscern(mLogisticsId);
    }

    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        //输入框有字符串时，去匹配物流公司
        String logisticsNumber = StringUtils.trimString(etLogisticsNumber.getText());
        // Trimmed text is used; a blank field triggers no request and leaves the current company
        // untouched.
        if (!StringUtils.isEmpty(logisticsNumber)) mPresenter.getAutoDiscern(logisticsNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A manual pick sets both id and rid, each defaulting to -1 when missing, and a missing
        // name leaves the label empty.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGISTICS_COMPANY) {
            logisticsCompanyId = data.getIntExtra("choiceCompanyId", -1);
            logisticsCompanyRid = data.getIntExtra("choiceCompanyRid", -1);
            String choiceLogisticsCompany = data.getStringExtra("choiceLogisticsCompany");
            tvLogisticsCompany.setText(TextUtils.isEmpty(choiceLogisticsCompany) ? "" : choiceLogisticsCompany);
            tvLogisticsCompany.setTextColor(getResources().getColor(R.color.color_333333));
        }
        // A scan replaces the field text, moves the cursor to its end and runs recognition right
        // away, since no keyboard hide follows a scan.
        if (resultCode == RESULT_OK && requestCode == 666) {
            String result = data.getStringExtra("barcodeScanningResult");
            etLogisticsNumber.setText(result);
            etLogisticsNumber.setSelection(result.length());
            mPresenter.getAutoDiscern(result);
        }
    }

    @Override
    public void showAutoDiscern(AutoDiscern autoDiscern) {
        // A recognised company sets only the id; the rid keeps its previous value. Otherwise the
        // id is reset to -1 and the red prompt is shown, which the submit check depends on.
        if (autoDiscern != null && !TextUtils.isEmpty(autoDiscern.getLogisticsCompany())) {
            logisticsCompanyId = autoDiscern.getComId();
            tvLogisticsCompany.setText(autoDiscern.getLogisticsCompany() == null ? "" : autoDiscern.getLogisticsCompany());
            tvLogisticsCompany.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            logisticsCompanyId = -1;
            tvLogisticsCompany.setText("暂未匹配到物流公司，请手动选择");
            tvLogisticsCompany.setTextColor(getResources().getColor(R.color.color_CA121F));
        }
    }

    @Override
    public void showAutoDiscernFail() {
        // Same reset as the no-match branch of showAutoDiscern, so a failed request also blocks
        // submitting until a manual pick.
        logisticsCompanyId = -1;
        tvLogisticsCompany.setText("暂未匹配到物流公司，请手动选择");
        tvLogisticsCompany.setTextColor(getResources().getColor(R.color.color_CA121F));
    }

    @Override
    public void submitLogisticsSuccess() {
        ToastUtils.showShortToast(mContext, "物流信息提交成功");
        // Closing returns to the refund detail screen, whose onResume reloads the refund and its
        // buttons.
        finish();
    }

    @Override
    public void submitLogisticsFailure() {
        // The screen stays open with its input kept so the user can submit again.
        ToastUtils.showShortToast(mContext, "物流信息提交失败，请稍后重试~");
    }
}
