/*
 * Edits an existing shipping contact address or creates a new one. The fields are filled either
 * from an AddressResponse passed in the start intent or from a server-side parse of pasted free
 * text. Region codes picked in CityPickerDialog come back as a CitySelectedEvent on the main
 * thread. The passed address, the parse result and the picker selection all write into the single
 * mAddressRequest. Save adds name, phone and detail to that request and calls the presenter's add
 * or update, and the presenter closes the screen through addOrUpdateSuccess.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import cn.sylarel.merchants.app.purchaser.utils.address.CitySelectedEvent;
import cn.sylarel.merchants.app.yiqipai.model.request.AddressRequest;
import cn.sylarel.merchants.app.yiqipai.model.response.AddressResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.AutoParseAddressResponse;
import cn.sylarel.merchants.app.yiqipai.presenter.EditAddressContract;
import cn.sylarel.merchants.app.yiqipai.presenter.EditAddressPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class EditAddressActivity extends BaseActivity<EditAddressPresenter> implements EditAddressContract.View {
    /**
     * Intent extra key under which start() stores the Parcelable AddressResponse and getExtras()
     * reads it back.
     */
    private static final String KEY_SHIPPING_ADDRESS_DATA = "key_shipping_address_data";
    /**
     * Address handed in by start(), or null for a fresh entry; it is the baseline that back
     * navigation and mIsEdited compare against.
     */
    private AddressResponse mAddressResponse;
    private MaterialToolBar mToolBar;
    /**
     * Taken only from the passed address; save calls addAddress while this is null or empty and
     * updateAddress otherwise.
     */
    private String mAddressId;
    private LinearLayout llAutomaticRecognitionAll;
    private EditText etAddressAutomaticRecognition,mEtName,mEtPhone,mEtAddress,mEtAddressDetail;
    private TextView tvAutomaticRecognition,mIbSave;
    /**
     * Built up step by step: region codes come from getExtras, onCitySelected or
     * showAutoParseAddress, and save adds name, mobile and detail last.
     */
    private AddressRequest mAddressRequest;
    /**
     * Current region codes; they seed the picker's initial selection and are compared with the
     * passed address to set mIsEdited.
     */
    private String mCurProvCode, mCurCityCode, mCurTownCode;
    private ProgressDialog upDialog;
    /**
     * True when the picked region differs from the passed address, so leaving asks for
     * confirmation even if every text field is unchanged.
     */
    private boolean mIsEdited = false;

    public static void start(Context context, AddressResponse addressResponse) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra(KEY_SHIPPING_ADDRESS_DATA, addressResponse);
        context.startActivity(intent);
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

        // Default request so picker or parse results have a target; getExtras replaces it in every
        // branch, so getExtras must not run before this.
        mAddressRequest = new AddressRequest();
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String target_name = mEtName.getText().toString();
                String target_phone = mEtPhone.getText().toString();
                // The detail field is the one getExtras fills from getAddress(); a changed region
                // is caught by mIsEdited rather than by comparing the region text.
                String target_address = mEtAddressDetail.getText().toString();
                // With no passed address there is no baseline, so the screen closes without
                // asking.
                if (null != mAddressResponse) {
                    try {
                        if (mIsEdited ||
                                !TextUtils.equals(target_name, mAddressResponse.getUserName()) ||
                                !TextUtils.equals(target_phone, mAddressResponse.getMobile()) ||
                                !TextUtils.equals(target_address, mAddressResponse.getAddress())) {
                            // Choosing 否 only dismisses the dialog and keeps the screen open.
                            new AlertDialog.Builder(EditAddressActivity.this)
                                    .setMessage(getString(R.string.edit_address_leave_tips))
                                    .setNegativeButton("否", null)
                                    .setPositiveButton("是",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).show();
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }
            }
        });


        tvAutomaticRecognition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first and then stripped of line breaks, so pasted multi-line text goes
                // out as one string; for example "  a\nb " becomes "a\nb" and then "ab".
                String input_key = etAddressAutomaticRecognition.getText().toString().trim();
                input_key = input_key.replace("\n","");
                if (TextUtils.isEmpty(input_key)) {
                    ToastUtils.showShortToast(mActivity, "地址为空");
                } else {
                    // The parsed fields come back through showAutoParseAddress.
                    mPresenter.getAutoParseAddress(input_key);
                }
            }
        });

        mIbSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String target_name = mEtName.getText().toString();
                String target_phone = mEtPhone.getText().toString();
                // The region text is only checked for being non-empty; the codes actually sent
                // come from mAddressRequest.
                String target_address = mEtAddress.getText().toString();
                String target_address_detail = mEtAddressDetail.getText().toString();
                // Checks stop at the first failure with a toast, in this order: empty name, name
                // altered by stringFilter, empty phone, empty region, empty detail, detail shorter
                // than 5 characters.
                if(TextUtils.isEmpty(target_name)) {
                    ToastUtils.showShortToast(EditAddressActivity.this, getString(R.string.edit_address_person_name_hint));
                    return;
                } else {
                    //收货人姓名验证
                    if (!TextUtils.equals(target_name, stringFilter(target_name))) {
                        // The name must equal its own filtered form, so any space or punctuation
                        // rejects it; for example "Li Ming" filters to "LiMing" and fails.
                        ToastUtils.showShortToast(EditAddressActivity.this, getString(R.string.edit_address_person_name_hint2));
                        return;
                    }
                }
                if(TextUtils.isEmpty(target_phone)) {
                    ToastUtils.showShortToast(EditAddressActivity.this, getString(R.string.edit_address_phone_hint));
                    return;
                }
                if(TextUtils.isEmpty(target_address)) {
                    ToastUtils.showShortToast(EditAddressActivity.this, getString(R.string.edit_address_address_hint));
                    return;
                }
                if(TextUtils.isEmpty(target_address_detail)) {
                    ToastUtils.showShortToast(EditAddressActivity.this, "请填写地址详情");
                    return;
                }
                // length() counts UTF-16 units, so five Chinese characters pass, while a
                // three-character detail fails.
                if (target_address_detail.length() < 5) {
                    ToastUtils.showShortToast(EditAddressActivity.this, "地址不能少于5个字");
                    return;
                }
                mAddressRequest.setUserName(target_name);
                mAddressRequest.setMobile(target_phone);
                // Only the detail text goes into the address field; the region is carried by the
                // prov, city and area codes already in the request.
                mAddressRequest.setAddress(target_address_detail);
                if (TextUtils.isEmpty(mAddressId)) {
                    mPresenter.addAddress(mAddressRequest);
                } else {
                    mPresenter.updateAddress(mAddressRequest);
                }
            }
        });

        mEtAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The initial codes may still be null when no region is known yet; the user's
                // choice returns through onCitySelected.
                CityPickerDialog.newInstance(mCurProvCode, mCurCityCode, mCurTownCode).show(getSupportFragmentManager(), "cityPicker");
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration is what lets onCitySelected receive CitySelectedEvent.
        return true;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Writes to the toolbar and fields, so it relies on assignViews having run already.
        mAddressResponse = extras.getParcelable(KEY_SHIPPING_ADDRESS_DATA);
        if (null != mAddressResponse) {
            mAddressRequest = new AddressRequest();
            mToolBar.setTitle("编辑联系信息");
            // The auto-recognition panel is hidden whenever an address is passed in, including the
            // "-100" case.
            llAutomaticRecognitionAll.setVisibility(View.GONE);
            mAddressId = mAddressResponse.getAddressId();
            // The "-100" id takes the adding branch below: no fields are filled, and only item id
            // and final order number are carried into a fresh request with an empty id.
            if (!mAddressId.equals("-100")) {
                mCurProvCode = mAddressResponse.getProv();
                mCurCityCode = mAddressResponse.getCity();
                mCurTownCode = mAddressResponse.getArea();
                mAddressRequest.setAddressId(mAddressId);
                mAddressRequest.setProv(mCurProvCode);
                mAddressRequest.setCity(mCurCityCode);
                mAddressRequest.setArea(mCurTownCode);
                mAddressRequest.setAddressRequest(mAddressResponse);

                mEtName.setText(mAddressResponse.getUserName());
                // Puts the cursor after the prefilled name.
                mEtName.setSelection(mAddressResponse.getUserName().length());
                mEtPhone.setText(mAddressResponse.getMobile());
                // The region names are joined with spaces here, while the picker and the parse
                // result join them without any separator.
                String addressText = mAddressResponse.getProvStr() + " " + mAddressResponse.getCityStr() + " " + mAddressResponse.getAreaStr();
                mEtAddress.setText(addressText);
                mEtAddressDetail.setText(mAddressResponse.getAddress());
            } else {
                mToolBar.setTitle("新增联系信息");
                mAddressRequest = new AddressRequest();
                mAddressRequest.setAddressId("");
                mAddressRequest.setItemId(mAddressResponse.getItemId());
                mAddressRequest.setFinalOrderNo(mAddressResponse.getFinalOrderNo());
            }
        } else {
            mToolBar.setTitle("新增联系信息");
            // With no extra, the request starts empty and the auto-recognition panel stays
            // visible.
            mAddressRequest = new AddressRequest();
        }
    }

    @Override
    public void addOrUpdateSuccess() {
        finish();
    }

    @Override
    public void showAutoParseAddress(AutoParseAddressResponse autoParseAddressResponse) {
        // Overwrites all four fields and the request's region codes, but mCurProvCode,
        // mCurCityCode, mCurTownCode and mIsEdited are left unchanged, so the picker still opens
        // at its earlier selection.
        mEtName.setText(autoParseAddressResponse.getPerson());
        mEtPhone.setText(autoParseAddressResponse.getPhonenum());
        mEtAddress.setText(String.format("%s%s%s", autoParseAddressResponse.getProvince()
                , autoParseAddressResponse.getCity()
                ,autoParseAddressResponse.getCounty()
        ));
        mAddressRequest.setProv(autoParseAddressResponse.getProvinceCode());
        mAddressRequest.setCity(autoParseAddressResponse.getCityCode());
        mAddressRequest.setArea(autoParseAddressResponse.getCountyCode());
        // Town and street detail are joined into the detail field, which save later sends as the
        // address.
        mEtAddressDetail.setText(String.format("%s%s",autoParseAddressResponse.getTown()
                ,autoParseAddressResponse.getDetail()
        ));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelected(CitySelectedEvent event) {
        // The province is always read, while city and district may be null; a missing level sets
        // its code to "" in both the field and the request. Picking only a province gives its name
        // as the text and codes (prov, "", "").
        StringBuilder address = new StringBuilder();
        address.append(event.getProvince().getName());
        mCurProvCode = event.getProvince().getCode();
        mAddressRequest.setProv(mCurProvCode);
        if (null != event.getCity()) {
            mCurCityCode = event.getCity().getCode();
            mAddressRequest.setCity(mCurCityCode);
            address.append(event.getCity().getName());
        } else {
            mCurCityCode = "";
            mAddressRequest.setCity("");
        }
        if (null != event.getDistrict()) {
            mCurTownCode = event.getDistrict().getCode();
            mAddressRequest.setArea(mCurTownCode);
            address.append(event.getDistrict().getName());
        } else {
            mCurTownCode = "";
            mAddressRequest.setArea("");
        }
        mEtAddress.setText(address.toString());
        // Recomputed on every selection, so picking the original region again clears the flag; it
        // stays false when no address was passed. A "" code never equals a null original code.
        mIsEdited = null != mAddressResponse && (!TextUtils.equals(mCurProvCode, mAddressResponse.getProv()) ||
                !TextUtils.equals(mCurCityCode, mAddressResponse.getCity()) ||
                !TextUtils.equals(mCurTownCode, mAddressResponse.getArea()));
    }

    //过滤特殊字符
    public String stringFilter(String str) throws PatternSyntaxException {
        //只允许输入中文、数字、字母
        String regEx = "[^a-zA-Z\u4E00-\u9FA50-9]";
        Pattern p = Pattern.compile(regEx);    //这里把想要过滤的字符写在中括号里面
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }



}
