/*
 * Lets the user create or edit a delivery or refund address and submit it through
 * EditAddressPresenter. start() passes an optional AddressResponse and an isRefund flag. getExtras
 * then fills the form and toolbar title from that response, or shows the auto-recognition panel
 * when none was given. One AddressRequest collects the name, phone and detail text from the form.
 * It takes region codes from the loaded response, the city-selection event or the auto-parse
 * result. The save button validates the form and then chooses add, update or refund-add, and
 * addOrUpdateSuccess closes the screen.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.CityPickerDialog;
import cn.sylarel.merchants.app.purchaser.model.request.AddressRequest;
import cn.sylarel.merchants.app.purchaser.model.response.AddressResponse;
import cn.sylarel.merchants.app.purchaser.model.response.AutoParseAddressResponse;
import cn.sylarel.merchants.app.purchaser.presenter.EditAddressContract;
import cn.sylarel.merchants.app.purchaser.presenter.EditAddressPresenter;
import cn.sylarel.merchants.app.purchaser.utils.address.CitySelectedEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class EditAddressActivity extends BaseActivity<EditAddressPresenter> implements EditAddressContract.View {

    private MaterialToolBar mToolBar;
    private TextView mIbSave;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtAddress;
    private EditText mEtAddressDetail;
    private TextView tvAutomaticRecognition;

    private EditText etAddressAutomaticRecognition;
    private LinearLayout llAutomaticRecognitionAll;

    private ProgressDialog upDialog;

    private static final String KEY_SHIPPING_ADDRESS_DATA = "key_shipping_address_data";

    /**
     * The refund flag travels as the string "true" or "false" and is always compared with equals,
     * never parsed.
     */
    private static final String KEY_IS_REFUND = "KEY_IS_REFUND";
    /**
     * Holds the values the screen opened with. In new-address mode it is replaced by an empty
     * AddressResponse, so the later comparisons always have an object.
     */
    private AddressResponse mAddressResponse;

    /**
     * An empty or null id makes a non-refund save call addAddress instead of updateAddress.
     */
    private String mAddressId;

    //当前收货地址的省，市，区的id
    private String mCurProvCode;
    private String mCurCityCode;
    private String mCurTownCode;
    /**
     * The single request sent on save. Region codes are written by getExtras, onCitySelected and
     * showAutoParseAddress, and whichever ran last wins.
     */
    private AddressRequest mAddressRequest;

    /**
     * Only onCitySelected sets this; it records whether the chosen region codes differ from the
     * original ones.
     */
    private boolean mIsEdited = false;

    private String isRefund;
    /**
     * Opens the screen in normal, non-refund address mode.
     */
    public static void start(Context c, AddressResponse response) {
        start(c, response, "false");
    }

    public static void start(Context c, AddressResponse response, String isRefund) {
        Intent starter = new Intent(c, EditAddressActivity.class);
        starter.putExtra(KEY_SHIPPING_ADDRESS_DATA, response);
        starter.putExtra(KEY_IS_REFUND, isRefund);
        c.startActivity(starter);
    }

    @Override
    protected EditAddressPresenter initPresenter() {
        return new EditAddressPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.toolbar_edit_address);
        llAutomaticRecognitionAll = (LinearLayout) findViewById(R.id.ll_automatic_recognition_all);
        etAddressAutomaticRecognition = (EditText) findViewById(R.id.et_address_automatic_recognition);
        tvAutomaticRecognition = (TextView) findViewById(R.id.tv_automatic_recognition);
        mIbSave = (TextView) findViewById(R.id.ib_edit_address_save);
        mEtName = (EditText) findViewById(R.id.et_edit_address_person_name);
        mEtPhone = (EditText) findViewById(R.id.et_edit_address_phone);
        mEtAddress = (EditText) findViewById(R.id.et_edit_address_address);
        mEtAddressDetail = (EditText) findViewById(R.id.et_edit_address_detail);
        mAddressRequest = new AddressRequest();
    }

    @Override
    protected void registerListeners() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString();
                String phone = mEtPhone.getText().toString();
                String detail = mEtAddressDetail.getText().toString();
                // The screen closes without asking only when the region is unchanged and the name,
                // phone and detail all equal the loaded values. Otherwise a confirm dialog
                // appears, and its negative button just dismisses it.
                if (!mIsEdited && TextUtils.equals(name, mAddressResponse.getDeliveryName())
                        && TextUtils.equals(phone, mAddressResponse.getDeliveryPhone())
                        && TextUtils.equals(detail, mAddressResponse.getAddress())) {
                    finish();
                } else {
                    new AlertDialog.Builder(EditAddressActivity.this).setMessage(getString(R.string.edit_address_leave_tips)).setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();

                }

            }
        });
        tvAutomaticRecognition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first and then has newlines removed. For example, "  \n "
                // becomes empty and shows the toast, while "a\nb" is sent as "ab".
                String simpleAddress = etAddressAutomaticRecognition.getText().toString().trim();
                simpleAddress = simpleAddress.replace("\n", "");
                if (TextUtils.isEmpty(simpleAddress)) {
                    ToastUtils.showShortToast(mActivity, "地址为空");
                } else {
                    mPresenter.getAutoParseAddress(simpleAddress);
                }
            }
        });

        mIbSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString();
                String phone = mEtPhone.getText().toString();
                String address = mEtAddress.getText().toString();
                String addressDetail = mEtAddressDetail.getText().toString();

                // Checks run in this order, and the first failure shows its toast and returns, so
                // nothing reaches the presenter.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast(EditAddressActivity.this, getString(R.string.edit_address_person_name_hint));
                    return;
                } else if (!TextUtils.equals(name, stringFilter(name))) {
                    ToastUtils.showShortToast(EditAddressActivity.this, getString(R.string.edit_address_person_name_hint2));
                    return;

                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(EditAddressActivity.this, getString(R.string.edit_address_phone_hint));
                    return;
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtils.showShortToast(EditAddressActivity.this, getString(R.string.edit_address_address_hint));
                    return;
                } else if (TextUtils.isEmpty(addressDetail)) {
                    ToastUtils.showShortToast(EditAddressActivity.this, "请填写地址详情");
                    return;
                } else if (addressDetail.length() < 5) {
                    ToastUtils.showShortToast(EditAddressActivity.this, "地址不能少于5个字");
                    return;
                }
                mAddressRequest.setDeliveryName(name);
                mAddressRequest.setDeliveryPhone(phone);
                mAddressRequest.setAddress(addressDetail);

                //是否为退款地址
                if (!isRefund.equals("true")){
                    if (TextUtils.isEmpty(mAddressId)) {
                        mPresenter.addAddress(mAddressRequest);
                    } else {
                        mPresenter.updateAddress(mAddressRequest);
                    }
                } else {
                    mPresenter.addRefundAddress(mAddressRequest);
                }
            }
        });

        mEtAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens preselected at the current codes, which stay null for a new
                // address until a region is chosen.
                CityPickerDialog.newInstance(mCurProvCode, mCurCityCode, mCurTownCode).show(getSupportFragmentManager(), "cityPicker");
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // This relies on assignViews having run, because it uses mToolBar and mAddressRequest.
        mAddressResponse = bundle.getParcelable(KEY_SHIPPING_ADDRESS_DATA);
        isRefund = bundle.getString(KEY_IS_REFUND, "false");
        if (mAddressResponse != null){
            if (!isRefund.equals("true")){
                mToolBar.setTitle("编辑收货地址");
            } else {
                mToolBar.setTitle("编辑退货地址");
            }
            // Auto-recognition is only offered when creating an address.
            llAutomaticRecognitionAll.setVisibility(View.GONE);
            mAddressId = mAddressResponse.getAddressId();
            mCurProvCode = mAddressResponse.getProvCode();
            mCurCityCode = mAddressResponse.getCityCode();
            mCurTownCode = mAddressResponse.getTownCode();
            //保存省市区的code
            mAddressRequest.setAddressId(mAddressId);
            mAddressRequest.setProvCode(mCurProvCode);
            mAddressRequest.setCityCode(mCurCityCode);
            mAddressRequest.setTownCode(mCurTownCode);
            mEtName.setText(mAddressResponse.getDeliveryName());
            // Places the cursor at the end of the prefilled name.
            mEtName.setSelection(mAddressResponse.getDeliveryName().length());
            mEtPhone.setText(mAddressResponse.getDeliveryPhone());
            // The loaded region is shown as names separated by spaces, while onCitySelected joins
            // names without separators.
            String address = mAddressResponse.getProv() + " " + mAddressResponse.getCity() + " " + mAddressResponse.getTown();
            mEtAddress.setText(address);
            mEtAddressDetail.setText(mAddressResponse.getAddress());
        } else {
            if (!isRefund.equals("true")){
                mToolBar.setTitle("新增收货地址");
            } else {
                mToolBar.setTitle("新增退货地址");
            }
            llAutomaticRecognitionAll.setVisibility(View.VISIBLE);
            mAddressResponse = new AddressResponse();
        }
    }

    @Override
    protected void doAction() {
        // Asks the presenter for address data once views, listeners and extras are in place.
        mPresenter.getAddress();
    }

    @Override
    public void addOrUpdateSuccess() {
        finish();
    }

    @Override
    public void showAutoParseAddress(AutoParseAddressResponse response) {
        mEtName.setText(response.getPerson());
        mEtPhone.setText(response.getPhonenum());
        mEtAddress.setText(String.format("%s%s%s", response.getProvince(), response.getCity(), response.getCounty()));
        mAddressRequest.setProvCode(response.getProvinceCode());
        mAddressRequest.setCityCode(response.getCityCode());
        mAddressRequest.setTownCode(response.getCountyCode());

        // The parsed town name is put in front of the detail, so it counts toward the 5-character
        // minimum checked on save.
        mEtAddressDetail.setText(String.format("%s%s", response.getTown(), response.getDetail()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelected(CitySelectedEvent cityProvince) {
        StringBuilder sb = new StringBuilder();
        sb.append(cityProvince.getProvince().getName());

        mCurProvCode = cityProvince.getProvince().getCode();
        mAddressRequest.setProvCode(mCurProvCode);

        if (cityProvince.getCity() != null) {
            mCurCityCode = cityProvince.getCity().getCode();
            mAddressRequest.setCityCode(mCurCityCode);
            sb.append(cityProvince.getCity().getName());
        } else {
            mCurCityCode = "";
            mAddressRequest.setCityCode("");
        }

        if (cityProvince.getDistrict() != null) {
            mCurTownCode = cityProvince.getDistrict().getCode();
            mAddressRequest.setTownCode(mCurTownCode);
            sb.append(cityProvince.getDistrict().getName());
        } else {
            mCurTownCode = "";
            mAddressRequest.setTownCode("");
        }

        mEtAddress.setText(sb.toString());

        // For example, choosing the original province, city and district again resets this to
        // false, so back navigation may close without a prompt.
        mIsEdited = !TextUtils.equals(mCurProvCode, mAddressResponse.getProvCode())
                || !TextUtils.equals(mCurCityCode, mAddressResponse.getCityCode())
                || !TextUtils.equals(mCurTownCode, mAddressResponse.getTownCode());

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Removes every character outside the allowed set. The save handler compares the result with
     * the input to detect disallowed characters.
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z\u4E00-\u9FA5]"; // 只允许字母和汉字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
