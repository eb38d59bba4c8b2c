/*
 * Collects the first step of subject authentication: unified social credit code, merchant name,
 * business licence validity period, registered address and a photo of the licence front, all
 * gathered into one SubjectAuthenticationRequest. doAction seeds the request from static fields on
 * SelfEmployedAndEnterpriseActivity and asks the presenter for any earlier submission.
 * showSubjectAuthenticationResult then prefills the form from that activity's static response.
 * Choosing a licence image goes camera or gallery, then onActivityResult, then presenter upload,
 * then uploadImageSuccess, which stores the URL and requests OCR on the local file. showOcrResult
 * fills the form from the OCR result. The next-step button validates every field in order and
 * hands the request to the host activity.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.enums.OCRDocumentType;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.ocr.OCRUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.CameraActivity;
import cn.sylarel.merchants.app.store.activity.SelfEmployedAndEnterpriseActivity;
import cn.sylarel.merchants.app.store.model.request.SubjectAuthenticationRequest;
import cn.sylarel.merchants.app.store.model.response.OCRResult;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesContract;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesPresenter;
import cn.sylarel.merchants.app.store.widgets.OnSelectedClickListener;
import cn.sylarel.merchants.lib.takephoto.OnPickPhotoListener;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 个人和企业认证步骤1
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelfEmployedAndEnterpriseOneFragment extends BaseFragment<SmallAndMicroBusinessesPresenter> implements SmallAndMicroBusinessesContract.View {

    /**
     * After trimming, this text must be exactly 18 characters before the next step accepts it. OCR
     * writes into it only when isModifyAfterApproval is false.
     */
    private AutoCompleteTextView selfEmployedAndEnterpriseUnifiedSocialCreditCode;// 统一的社会信用码

    private AutoCompleteTextView selfEmployedAndEnterpriseMerchantName;// 商户名称

    private RadioGroup selfEmployedAndEnterpriseAccountOneRadio;

    /**
     * Checking this or the long-term button fires the group listener in registerListeners, which
     * rewrites businessTimeValid and the end-time text. That includes setChecked calls made in
     * code.
     */
    private RadioButton selfEmployedAndEnterpriseFixedTermOfValidity;//定期有效

    private RadioButton selfEmployedAndEnterpriseLongTermValidity;//长期有效

    /**
     * Holds a yyyy-MM-dd string. On the next step it is joined with the end-time text into
     * businessTime.
     */
    private TextView selfEmployedAndEnterpriseValidityOfCertificateBeginTime;// 证件有效期开始时间

    /**
     * Holds either a yyyy-MM-dd date or the literal "长期" written by the long-term radio branch. An
     * empty value blocks the next step.
     */
    private TextView selfEmployedAndEnterpriseValidityOfCertificateEndTime;// 证件有效期结束时间

    private AutoCompleteTextView selfEmployedAndEnterpriseCompanyRegisteredAddress;// 公司注册地址

    private ImageView selfEmployedAndEnterpriseFrontOfBusinessLicense;// 营业执照正面

    private TextView selfEmployedAndEnterpriseNextStep;// 下一步
    /**
     * Filled field by field as the user proceeds and handed whole to the host activity. Each
     * setter overwrites the value stored before.
     */
    private SubjectAuthenticationRequest subjectAuthenticationRequest = new SubjectAuthenticationRequest();// 通用认证信息
    /**
     * Set to true only by a successful upload or by a prefilled licence URL. The next step refuses
     * to continue while it is false.
     */
    private boolean isChoseBusinessLicense = false;//是否选择营业执照
    /**
     * Copied from the activity's static isModify in doAction. When true, OCR leaves the credit
     * code alone and prefill disables that field.
     */
    private boolean isModifyAfterApproval = false;//是否是申请通过后再修改

    /**
     * Path of the last picked or captured image. uploadImageSuccess reads it to send the local
     * file, as Base64, to OCR.
     */
    private String localFilePath;

    /**
     * Lets onActivityResult tell the camera screen from the gallery picker. The value is also
     * passed on to uploadImages.
     */
    private static int REQUEST_CODE_TAKE_PHOTO = 1001;
    private static int REQUEST_CODE_PICK_PHOTO = 1002;

    @Override
    protected SmallAndMicroBusinessesPresenter initPresenter() {
        return new SmallAndMicroBusinessesPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_self_employed_and_enterprise_one;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews(View view) {
        selfEmployedAndEnterpriseUnifiedSocialCreditCode = view.findViewById(R.id.self_employed_and_enterprise_unified_social_credit_code);
        selfEmployedAndEnterpriseMerchantName = view.findViewById(R.id.self_employed_and_enterprise_merchant_name);
        selfEmployedAndEnterpriseAccountOneRadio = view.findViewById(R.id.self_employed_and_enterprise_account_one_radio);
        selfEmployedAndEnterpriseFixedTermOfValidity = view.findViewById(R.id.self_employed_and_enterprise_fixed_term_of_validity);
        selfEmployedAndEnterpriseLongTermValidity = view.findViewById(R.id.self_employed_and_enterprise_long_term_validity);
        selfEmployedAndEnterpriseValidityOfCertificateBeginTime = view.findViewById(R.id.self_employed_and_enterprise_validity_of_certificate_begin_time);
        selfEmployedAndEnterpriseValidityOfCertificateEndTime = view.findViewById(R.id.self_employed_and_enterprise_validity_of_certificate_end_time);
        selfEmployedAndEnterpriseCompanyRegisteredAddress = view.findViewById(R.id.self_employed_and_enterprise_company_registered_address);
        selfEmployedAndEnterpriseFrontOfBusinessLicense = view.findViewById(R.id.self_employed_and_enterprise_front_of_business_license);
        selfEmployedAndEnterpriseNextStep = view.findViewById(R.id.self_employed_and_enterprise_next_step);
    }

    @Override
    protected void registerListeners() {
        // Selecting fixed term clears the end text, so a new end date must be picked before the
        // next step passes. Long-term writes "长期", which satisfies the non-empty check. Any other
        // checked id, including -1 when nothing is checked, is treated as long-term.
        selfEmployedAndEnterpriseAccountOneRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                KeyboardUtils.hideSoftInputMethod(getActivity());
                if (checkedId == R.id.self_employed_and_enterprise_fixed_term_of_validity) {
                    // "0" marks a fixed-term licence and "1" a long-term one. The same codes are
                    // read back in showSubjectAuthenticationResult.
                    subjectAuthenticationRequest.setBusinessTimeValid("0");
                    selfEmployedAndEnterpriseValidityOfCertificateEndTime.setText("");
                } else if (checkedId == R.id.self_employed_and_enterprise_long_term_validity) {
                    subjectAuthenticationRequest.setBusinessTimeValid("1");
                    selfEmployedAndEnterpriseValidityOfCertificateEndTime.setText("长期");
                } else {
                    subjectAuthenticationRequest.setBusinessTimeValid("1");
                    selfEmployedAndEnterpriseValidityOfCertificateEndTime.setText("长期");
                }
            }
        });
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // opens one picker rather than two.
        RxView.clicks(selfEmployedAndEnterpriseValidityOfCertificateBeginTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        initTimePickerView("请选择开始时间");
                    }
                });
        RxView.clicks(selfEmployedAndEnterpriseValidityOfCertificateEndTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        // The end-date picker opens only while the fixed-term button is checked.
                        // Under long-term the end text stays "长期".
                        boolean isFixedEnabled = Integer.parseInt(selfEmployedAndEnterpriseAccountOneRadio.getCheckedRadioButtonId() + "")
                                == R.id.self_employed_and_enterprise_fixed_term_of_validity;
                        if (isFixedEnabled) {
                            initTimePickerView("请选择结束时间");
                        }
                    }
                });
        RxView.clicks(selfEmployedAndEnterpriseFrontOfBusinessLicense)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        pickPictureByMimeType();
                    }
                });

        // Checks run in form order, and each failure shows one toast and returns, so only the
        // first problem is reported. Setters run as each check passes, so fields before a failing
        // check are already written into the request.
        RxView.clicks(selfEmployedAndEnterpriseNextStep)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        String unifiedSocialCreditCode = StringUtils.trimString(selfEmployedAndEnterpriseUnifiedSocialCreditCode.getText());
                        if (TextUtils.isEmpty(unifiedSocialCreditCode)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_unified_social_credit_code));
                            return;
                        }
                        // Only the length is checked, not which characters are used. A
                        // 17-character code shows the 18-digit toast.
                        if (unifiedSocialCreditCode.length() != 18) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_18_digits_credit_code));
                            return;
                        }
                        subjectAuthenticationRequest.setBusinessLicenseNumber(unifiedSocialCreditCode);
                        String merchantName = selfEmployedAndEnterpriseMerchantName.getText().toString().trim();
                        if (TextUtils.isEmpty(merchantName)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_fill_in_the_name_on_the_business_license));
                            return;
                        }
                        subjectAuthenticationRequest.setMerchantName(merchantName);
                        String startTime = selfEmployedAndEnterpriseValidityOfCertificateBeginTime.getText().toString().trim();
                        String endTime = selfEmployedAndEnterpriseValidityOfCertificateEndTime.getText().toString().trim();
                        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                            // The two texts are joined with a full-width comma, giving "start，end"
                            // or "start，长期". showSubjectAuthenticationResult splits on that same
                            // character.
                            subjectAuthenticationRequest.setBusinessTime(startTime + "，" + endTime);
                        } else {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_select_the_validity_period_of_the_certificate));
                            return;
                        }
                        String companyAddress = selfEmployedAndEnterpriseCompanyRegisteredAddress.getText().toString().trim();
                        if (TextUtils.isEmpty(companyAddress)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_fill_in_the_detailed_address_on_the_business_license));
                            return;
                        }
                        subjectAuthenticationRequest.setCompanyAddress(companyAddress);
                        // The request is passed with index 1 to the host activity's onItemClick.
                        // If the activity does not implement OnSelectedClickListener, nothing
                        // happens.
                        if (isChoseBusinessLicense) {
                            if (getActivity() instanceof OnSelectedClickListener) {
                                ((OnSelectedClickListener) getActivity()).onItemClick(1, subjectAuthenticationRequest);
                            }
                        } else {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_upload_the_front_of_business_license));
                        }
                    }
                });

    }

    /**
     * Defaults businessTimeValid to "0" until a radio change or prefill changes it, then starts
     * loading the earlier submission through the presenter.
     */
    @Override
    protected void doAction() {
        isModifyAfterApproval = SelfEmployedAndEnterpriseActivity.isModify;
        subjectAuthenticationRequest.setOrganizationType(SelfEmployedAndEnterpriseActivity.organizationType);
        subjectAuthenticationRequest.setBusinessTimeValid("0");
        mPresenter.getSubjectAuthenticationResult();
    }


    /**
     * A null result changes nothing. Fields with no recognised value are set to whatever
     * StringUtils.noNullString returns.
     */
    @Override
    public void showOcrResult(OCRResult result) {
        if (result != null) {
            if (!isModifyAfterApproval) {
                selfEmployedAndEnterpriseUnifiedSocialCreditCode.setText(StringUtils.noNullString(result.getBusinessLicenseNumber()));//统一社会信用代码;
            }
            selfEmployedAndEnterpriseMerchantName.setText(StringUtils.noNullString(result.getMerchantName()));//商户名称;
            selfEmployedAndEnterpriseCompanyRegisteredAddress.setText(StringUtils.noNullString(result.getCompanyAddress()));//地址;
            // An end value of "长期" or "无" selects long-term. Anything else selects fixed term and
            // goes through formatTime.
            if (StringUtils.equals(result.getBusinessTimeEnd(), "长期")
                    || StringUtils.equals(result.getBusinessTimeEnd(), "无")) {
                selfEmployedAndEnterpriseFixedTermOfValidity.setChecked(false);
                selfEmployedAndEnterpriseLongTermValidity.setChecked(true);
            } else {
                // The radio is checked before the end text is written because checking fixed term
                // fires the listener, which clears the end text. In the reverse order the OCR date
                // would be erased.
                selfEmployedAndEnterpriseFixedTermOfValidity.setChecked(true);
                selfEmployedAndEnterpriseLongTermValidity.setChecked(false);
                selfEmployedAndEnterpriseValidityOfCertificateEndTime.setText(formatTime(StringUtils.noNullString(result.getBusinessTimeEnd())));//截止日期;
            }
            // If the OCR start date is not in the year-month-day form formatTime expects, the
            // field becomes empty, and the next step asks for the validity period.
            selfEmployedAndEnterpriseValidityOfCertificateBeginTime.setText(formatTime(StringUtils.noNullString(result.getBusinessTimeStart())));//成立日期
        }

    }

    @Override
    public void showOcrError(String errorMessage) {
        // Shows the message as a short toast and leaves the form unchanged.
        ToastUtils.showShortToast(mContext, errorMessage);
    }

    /**
     * The response is forwarded to the host activity first. The prefill below reads the activity's
     * static subjectAuthenticationResponse and does nothing when that is null.
     */
    @Override
    public void showSubjectAuthenticationResult(SubjectAuthenticationResponse response) {
        if (getActivity() instanceof OnSelectedClickListener) {
            ((OnSelectedClickListener) getActivity()).onItemClick(response);
        }
        if (SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse != null) {

            // After approval, the credit code field is shown but can't be edited. The next step
            // still reads its text.
            if (isModifyAfterApproval) {
                selfEmployedAndEnterpriseUnifiedSocialCreditCode.setEnabled(false);
            } else {
                selfEmployedAndEnterpriseUnifiedSocialCreditCode.setEnabled(true);
            }
            String businessLicenseNumber = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getBusinessLicenseNumber();
            // Empty values from the earlier submission leave the current field text untouched. The
            // same applies to name and address below.
            if (!TextUtils.isEmpty(businessLicenseNumber)) {
                selfEmployedAndEnterpriseUnifiedSocialCreditCode.setText(businessLicenseNumber);
            }
            String merchantName = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getMerchantName();
            if (!TextUtils.isEmpty(merchantName)) {
                selfEmployedAndEnterpriseMerchantName.setText(merchantName);
            }
            String businessTimeValid = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getBusinessTimeValid();
            String businessTime = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getBusinessTime();
            // "1" selects long-term and any other value selects fixed term. Either way the radio
            // listener updates the request and the end text before the dates are written below.
            if (businessTimeValid.equals("1")) {
                selfEmployedAndEnterpriseFixedTermOfValidity.setChecked(false);
                selfEmployedAndEnterpriseLongTermValidity.setChecked(true);
            } else {
                selfEmployedAndEnterpriseFixedTermOfValidity.setChecked(true);
                selfEmployedAndEnterpriseLongTermValidity.setChecked(false);
            }
            if (!TextUtils.isEmpty(businessTime)) {

                // The first part becomes the start date and the second the end date. A value with
                // no comma sets only the start date.
                String[] businessTimes = response.getBusinessTime().split("，");
                if (businessTimes.length > 0) {
                    selfEmployedAndEnterpriseValidityOfCertificateBeginTime.setText(businessTimes[0]);
                    if (businessTimes.length > 1) {
                        selfEmployedAndEnterpriseValidityOfCertificateEndTime.setText(businessTimes[1]);
                    }
                }
            }
            String companyAddress = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getCompanyAddress();
            if (!TextUtils.isEmpty(companyAddress)) {
                selfEmployedAndEnterpriseCompanyRegisteredAddress.setText(companyAddress);
            }
            // An existing licence URL counts as an uploaded image, so the user can move on without
            // uploading again. The URL is copied into the request as well.
            String businessLicenseCopy = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getBusinessLicenseCopy();
            if (!TextUtils.isEmpty(businessLicenseCopy)) {
                isChoseBusinessLicense = true;
                subjectAuthenticationRequest.setBusinessLicenseCopy(businessLicenseCopy);
                ImageHelper.loadImage(getContext(), businessLicenseCopy, selfEmployedAndEnterpriseFrontOfBusinessLicense);
            }
        }
    }

    @Override
    public void showApplyMerchantSuccess() {
    }

    /**
     * Marks the licence as chosen, stores the uploaded URL in the request and shows it. OCR then
     * runs on the local file rather than the uploaded copy, with an empty string as the third
     * argument.
     */
    @Override
    public void uploadImageSuccess(int requestCode, String url) {
        isChoseBusinessLicense = true;
        subjectAuthenticationRequest.setBusinessLicenseCopy(url);
        ImageHelper.loadImage(getContext(), url, selfEmployedAndEnterpriseFrontOfBusinessLicense);
        if (StringUtils.isNotEmpty(localFilePath)) {
            String imageBase64 = OCRUtils.toBase64ByFilePath(getActivity(), localFilePath);
            mPresenter.baiduOCR(OCRDocumentType.BUSINESS_LICENSE, imageBase64, "");
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery leaves the form as it was.
     * localFilePath is stored before uploading because uploadImageSuccess reads it afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_PHOTO) {
                // Only the first selected item is used, which matches maxSelectNum(1) in
                // pickPhoto.
                List<LocalMedia> pictureResultList = PictureSelector.obtainMultipleResult(data);
                List<String> photoList = new ArrayList<>();
                photoList.add(pictureResultList.get(0).getPath());
                localFilePath = pictureResultList.get(0).getPath();
                mPresenter.uploadImages(requestCode, photoList);
            }
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera screen returns its file path in the "cameraPath" extra. An empty path
                // starts no upload.
                String path = data.getStringExtra("cameraPath");
                if (!TextUtils.isEmpty(path)) {
                    List<String> photoList = new ArrayList<>();
                    photoList.add(path);
                    localFilePath = path;
                    mPresenter.uploadImages(requestCode, photoList);
                }
            }
        }
    }

    /**
     * Returns at once when the fragment is not attached to an activity. Otherwise it shows a sheet
     * offering to take a photo or pick one.
     */
    private void pickPictureByMimeType() {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideSoftInputMethod(getActivity());
        PickPhotoFragment.newInstance().setOnPickPhotoListener(new OnPickPhotoListener() {
            @Override
            public void takePhoto() {
                Intent intent = new Intent(mContext, CameraActivity.class);
                // Asks CameraActivity for its business mask type. Its result comes back with
                // REQUEST_CODE_TAKE_PHOTO.
                intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_BUSINESS);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
            }


            @Override
            public void pickPhoto() {
                // Opens the gallery started from this fragment, so the result reaches this
                // onActivityResult. Only one compressed image can be chosen, and the in-gallery
                // camera is turned off.
                PictureSelector.create(SelfEmployedAndEnterpriseOneFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .minimumCompressSize(100)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .compress(true)
                        .videoQuality(1)
                        .forResult(REQUEST_CODE_PICK_PHOTO);
            }
        }).show(getFragmentManager());
    }

    /**
     * 年月日时间
     */
    private void initTimePickerView(final String title) {
        // The title text also decides which field receives the chosen date. Changing either title
        // string means changing the matching comparison here, or the selection is dropped.
        TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                if (title.equals("请选择开始时间")) {
                    selfEmployedAndEnterpriseValidityOfCertificateBeginTime.setText(getTime(date));
                } else if (title.equals("请选择结束时间")) {
                    selfEmployedAndEnterpriseValidityOfCertificateEndTime.setText(getTime(date));
                }
            }
        })
                .setItemVisibleCount(4)
                .setTitleText(title)
                .setTitleSize(14)
                .setLabel("年", "月", "日", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false});

        pvTime.build().show();
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {
        // yyyy-MM-dd is the same format formatTime outputs, so picked and OCR dates look alike in
        // the fields.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(date);
    }

    /**
     * Turns a date in the yyyy年MM月dd日 pattern into yyyy-MM-dd. Input that can't be parsed gives an
     * empty string.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(String date) {
        String dateString = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date d = sdf1.parse(date);
            if (d != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateString = simpleDateFormat.format(d);
            }
        } catch (ParseException pe) {
            // unparseable dates yield an empty string
        }
        return dateString;
    }

    /**
     * Returning false keeps this fragment off the event bus.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
