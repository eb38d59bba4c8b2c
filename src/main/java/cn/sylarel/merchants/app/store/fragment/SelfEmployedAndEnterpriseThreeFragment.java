/*
 * Collects the bank-account and contact details for the last step of a merchant application and
 * submits them through the presenter. It fills a request object it shares with the host activity
 * through that activity's static fields, and reads the organization type and any earlier response
 * from the same place to decide whether the account type is fixed or selectable. Clicks on the
 * form controls open the bank picker, the photo chooser or the account-type dialog, and their
 * results come back through onActivityResult and the presenter's view callbacks. The submit
 * handler validates fields top to bottom, writes each into the request, and sends it only when
 * every field is non-empty.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.enums.OCRDocumentType;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.ocr.OCRUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.CameraActivity;
import cn.sylarel.merchants.app.store.activity.ChooseAnotherBankActivity;
import cn.sylarel.merchants.app.store.activity.SelfEmployedAndEnterpriseActivity;
import cn.sylarel.merchants.app.store.model.request.SubjectAuthenticationRequest;
import cn.sylarel.merchants.app.store.model.response.MerchantExistResponse;
import cn.sylarel.merchants.app.store.model.response.OCRResult;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesContract;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesPresenter;
import cn.sylarel.merchants.app.store.widgets.AccountTypeBottomDialog;
import cn.sylarel.merchants.app.store.widgets.OnSelectedClickListener;
import cn.sylarel.merchants.lib.takephoto.OnPickPhotoListener;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fragment for the third form step; it acts as the presenter's view, so results of the SMS, OCR
 * and apply calls arrive through the show methods below.
 */
@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class SelfEmployedAndEnterpriseThreeFragment extends BaseFragment<SmallAndMicroBusinessesPresenter> implements SmallAndMicroBusinessesContract.View {
    /**
     * Distinct request codes let onActivityResult tell the bank picker, the gallery and the camera
     * screen apart.
     */
    private static final int REQUEST_CODE_SELECT_BANK = 1001;
    private static final int REQUEST_CODE_PICK_PHOTO = 1002;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1003;
    private TextView selfEmployedAndEnterpriseAccountType;
    private AutoCompleteTextView selfEmployedAndEnterpriseAccountName;
    private AutoCompleteTextView selfEmployedAndEnterpriseBankCardNumber;
    private ImageView selfEmployedAndEnterpriseBankCardScan;
    private TextView selfEmployedAndEnterpriseBankOfDeposit;
    private AutoCompleteTextView selfEmployedAndEnterprisePhoneNumber;
    private CountDownTimerButton selfEmployedAndEnterpriseGetSmsCode;
    private AutoCompleteTextView selfEmployedAndEnterpriseVerificationCode;
    private AutoCompleteTextView selfEmployedAndEnterpriseEmail;
    private TextView selfEmployedAndEnterpriseThreeLastStep;
    private TextView selfEmployedAndEnterpriseSubmit;
    /**
     * Same object as the activity's static request, assigned in doAction, so every setter call
     * here is visible to the activity and to the other steps.
     */
    private SubjectAuthenticationRequest subjectAuthenticationRequest;
    /**
     * "1" is shown as the private account and "2" as the public account; doAction overwrites this
     * default before any click can read it.
     */
    private String mAccountType = "1";
    /**
     * Bank and branch codes stay empty until the bank picker returns or doAction restores them
     * from an earlier response.
     */
    private String mBankCode = "";
    private String mBankBranchCode = "";

    @Override
    protected SmallAndMicroBusinessesPresenter initPresenter() {
        return new SmallAndMicroBusinessesPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_self_employed_and_enterprise_three;
    }

    /**
     * Binds every widget once; the listeners and doAction below dereference these fields, so it
     * must have run before either.
     */
    @Override
    protected void assignViews(View view) {
        selfEmployedAndEnterpriseAccountType = (TextView) view.findViewById(R.id.self_employed_and_enterprise_account_type);
        selfEmployedAndEnterpriseAccountName = (AutoCompleteTextView) view.findViewById(R.id.self_employed_and_enterprise_account_name);
        selfEmployedAndEnterpriseBankCardNumber = (AutoCompleteTextView) view.findViewById(R.id.self_employed_and_enterprise_bank_card_number);
        selfEmployedAndEnterpriseBankCardScan = (ImageView) view.findViewById(R.id.self_employed_and_enterprise_bank_card_scan);
        selfEmployedAndEnterpriseBankOfDeposit = (TextView) view.findViewById(R.id.self_employed_and_enterprise_bank_of_deposit);
        selfEmployedAndEnterprisePhoneNumber = (AutoCompleteTextView) view.findViewById(R.id.self_employed_and_enterprise_phone_number);
        selfEmployedAndEnterpriseGetSmsCode = (CountDownTimerButton) view.findViewById(R.id.self_employed_and_enterprise_get_sms_code);
        selfEmployedAndEnterpriseVerificationCode = (AutoCompleteTextView) view.findViewById(R.id.self_employed_and_enterprise_verification_code);
        selfEmployedAndEnterpriseEmail = (AutoCompleteTextView) view.findViewById(R.id.self_employed_and_enterprise_email);
        selfEmployedAndEnterpriseThreeLastStep = (TextView) view.findViewById(R.id.self_employed_and_enterprise_three_last_step);
        selfEmployedAndEnterpriseSubmit = (TextView) view.findViewById(R.id.self_employed_and_enterprise_submit);

    }

    /**
     * Each click stream uses throttleFirst(1, SECONDS): only the first click in a one-second
     * window is handled, so a double tap cannot open two dialogs or send two requests.
     */
    @Override
    protected void registerListeners() {
        RxView.clicks(selfEmployedAndEnterpriseAccountType).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        // The account type can only be changed when the organization type is "2";
                        // for type "1" doAction fixes it to the public account and removes the
                        // arrow icon, and clicks here do nothing.
                        if (SelfEmployedAndEnterpriseActivity.organizationType.equals("2")) {
                            AccountTypeBottomDialog accountTypeBottomDialog = AccountTypeBottomDialog.newInstance();
                            accountTypeBottomDialog.setCallback(new AccountTypeBottomDialog.CheckAccountTypeListener() {
                                @Override
                                public void onCheck(String checkAccountType, String checkAccountTypeName) {
                                    selfEmployedAndEnterpriseAccountType.setText(checkAccountTypeName);

                                    // Keeps the local type, the request and the form in step,
                                    // because the submit handler picks its empty-name message from
                                    // mAccountType.
                                    mAccountType = checkAccountType;
                                    if (checkAccountType.equals("1")) {
                                        subjectAuthenticationRequest.setBankAccountType("1");
                                        // The name is cleared on every switch because the two
                                        // types expect different names with different length
                                        // limits.
                                        selfEmployedAndEnterpriseAccountName.setText("");
                                        selfEmployedAndEnterpriseAccountName.setHint(getString(R.string.please_input_name_of_id_card));
                                        // setFilters replaces any existing filters, so the field
                                        // holds at most 15 characters for a private account and at
                                        // most 256 for a public one.
                                        selfEmployedAndEnterpriseAccountName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                                        selfEmployedAndEnterpriseBankCardScan.setVisibility(View.VISIBLE);
                                    } else {
                                        subjectAuthenticationRequest.setBankAccountType("2");
                                        selfEmployedAndEnterpriseAccountName.setText("");
                                        selfEmployedAndEnterpriseAccountName.setHint(getString(R.string.please_fill_in_the_name_on_the_business_license));
                                        selfEmployedAndEnterpriseAccountName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
                                        selfEmployedAndEnterpriseBankCardScan.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // getFragmentManager can be null once the fragment is detached; the
                            // dialog is then simply not shown.
                            if (getFragmentManager() != null)
                                accountTypeBottomDialog.show(getFragmentManager(), "accountType");
                        }

                    }
                });
        // The scan icon is visible only for the private account type, so bank-card OCR is offered
        // only in that case.
        RxView.clicks(selfEmployedAndEnterpriseBankCardScan).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        pickPictureByMimeType();
                    }
                });
        RxView.clicks(selfEmployedAndEnterpriseBankOfDeposit).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        // The picked bank comes back in onActivityResult under
                        // REQUEST_CODE_SELECT_BANK.
                        startActivityForResult(new Intent(getActivity(), ChooseAnotherBankActivity.class), REQUEST_CODE_SELECT_BANK);
                    }
                });

        RxView.clicks(selfEmployedAndEnterpriseGetSmsCode).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String account = selfEmployedAndEnterprisePhoneNumber.getText().toString().trim();
                        // Only emptiness is checked before the code is requested; no phone-format
                        // check happens here.
                        if (StringUtils.isEmpty(account)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_phone_number));
                            return;
                        } else {
                            KeyboardUtils.hideSoftInputMethod(getActivity());
                            // The countdown starts before the request is sent; onDestroyView stops
                            // it so it does not outlive the view.
                            selfEmployedAndEnterpriseGetSmsCode.startCountDown();
                            mPresenter.getVerificationCode(account);
                        }

                    }
                });
        // Goes back a step by handing the shared request to the host activity with index 1; hosts
        // that do not implement OnSelectedClickListener ignore the click.
        RxView.clicks(selfEmployedAndEnterpriseThreeLastStep).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        if (getActivity() instanceof OnSelectedClickListener)
                            ((OnSelectedClickListener) getActivity()).onItemClick(1, subjectAuthenticationRequest);
                    }
                });
        // Validates in form order and stops at the first empty field with a matching toast. Fields
        // checked before that point are already written into the request; for example, with name
        // and card number filled but no bank, the request gets accountName and accountNumber, the
        // bank toast shows, and nothing is sent.
        RxView.clicks(selfEmployedAndEnterpriseSubmit).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        String accountName = selfEmployedAndEnterpriseAccountName.getText().toString().trim();
                        // The empty-name message depends on the account type: "1" asks for the
                        // ID-card name, any other value asks for the business-licence name.
                        if (TextUtils.isEmpty(accountName)) {
                            if (mAccountType.equals("1")) {
                                ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_name_of_id_card));
                            } else {
                                ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_fill_in_the_name_on_the_business_license));
                            }
                            return;
                        }
                        subjectAuthenticationRequest.setAccountName(accountName);

                        String bankCardNumber = selfEmployedAndEnterpriseBankCardNumber.getText().toString().trim();
                        if (TextUtils.isEmpty(bankCardNumber)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_bank_card_number));
                            return;
                        }
                        subjectAuthenticationRequest.setAccountNumber(bankCardNumber);

                        // Only the displayed bank name is checked; the codes sent with it are
                        // whatever mBankCode and mBankBranchCode hold at this moment.
                        String bankOfDeposit = selfEmployedAndEnterpriseBankOfDeposit.getText().toString().trim();
                        if (TextUtils.isEmpty(bankOfDeposit)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_bank_of_deposit));
                            return;
                        }
                        subjectAuthenticationRequest.setAccountBankCode(mBankCode);
                        subjectAuthenticationRequest.setBankBranchId(mBankBranchCode);
                        subjectAuthenticationRequest.setBankBranchName(bankOfDeposit);

                        String phoneNumber = selfEmployedAndEnterprisePhoneNumber.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_phone_number));
                            return;
                        }
                        subjectAuthenticationRequest.setMobilePhone(phoneNumber);

                        String verificationCode = selfEmployedAndEnterpriseVerificationCode.getText().toString().trim();
                        if (TextUtils.isEmpty(verificationCode)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_verification_code));
                            return;
                        }
                        subjectAuthenticationRequest.setCode(verificationCode);

                        // The email is checked only for being non-empty.
                        String email = selfEmployedAndEnterpriseEmail.getText().toString().trim();
                        if (TextUtils.isEmpty(email)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_email));
                            return;
                        }
                        subjectAuthenticationRequest.setContactEmail(email);

                        // Runs only when all six fields are non-empty; on success the presenter
                        // calls showApplyMerchantSuccess.
                        mPresenter.getApplyMerchant(subjectAuthenticationRequest);
                    }
                });
    }

    /**
     * 拍照获取银行卡号
     */
    private void pickPictureByMimeType() {
        // Without an attached activity the keyboard cannot be hidden and the chooser cannot be
        // shown, so the method stops here.
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideSoftInputMethod(getActivity());
        PickPhotoFragment pickPhotoFragment = PickPhotoFragment.newInstance();
        pickPhotoFragment.setOnPickPhotoListener(new OnPickPhotoListener() {

            @Override
            public void takePhoto() {
                // The bank-card mask type tells the camera screen which overlay to draw; the saved
                // file path returns as the "cameraPath" extra.
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_BANK_CARD);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
            }

            @Override
            public void pickPhoto() {
                // Opens the gallery for images only, with a single selection, compression and no
                // camera entry; the result arrives under REQUEST_CODE_PICK_PHOTO.
                PictureSelector.create(SelfEmployedAndEnterpriseThreeFragment.this)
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
     * Sets up the form from the activity's shared state. It first applies the defaults for the
     * organization type and then, if an earlier response exists, overrides them with the account
     * type and fields stored in that response.
     */
    @Override
    protected void doAction() {
        // Takes the activity's request by reference, so later edits here and in the activity act
        // on the same object.
        subjectAuthenticationRequest = SelfEmployedAndEnterpriseActivity.subjectAuthenticationRequest;
        // Organization type "1" always gets the public account ("2"): the arrow icon is removed to
        // show the field is fixed, scanning is hidden, and the name allows 256 characters.
        if (SelfEmployedAndEnterpriseActivity.organizationType.equals("1")) {
            mAccountType = "2";
            subjectAuthenticationRequest.setBankAccountType("2");
            selfEmployedAndEnterpriseAccountType.setCompoundDrawables(null, null, null, null);
            selfEmployedAndEnterpriseAccountType.setText(getResources().getString(R.string.public_account));
            selfEmployedAndEnterpriseBankCardScan.setVisibility(View.GONE);
            selfEmployedAndEnterpriseAccountName.setHint(getString(R.string.please_fill_in_the_name_on_the_business_license));
            selfEmployedAndEnterpriseAccountName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
        } else {
            mAccountType = "1";
            subjectAuthenticationRequest.setBankAccountType("1");
            // setCompoundDrawables draws a drawable only if its bounds are set, so they are set to
            // its minimum size first.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_gray_store);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selfEmployedAndEnterpriseAccountType.setCompoundDrawables(null, null, drawable, null);
            selfEmployedAndEnterpriseAccountType.setText(getResources().getString(R.string.private_account));
            selfEmployedAndEnterpriseBankCardScan.setVisibility(View.VISIBLE);
            selfEmployedAndEnterpriseAccountName.setHint(getString(R.string.please_input_name_of_id_card));
            selfEmployedAndEnterpriseAccountName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
        // Restores an earlier submission. The account type comes from the response only for
        // organization type "2"; for any other type it is forced to "2".
        if (SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse != null) {
            if(SelfEmployedAndEnterpriseActivity.organizationType.equals("2")){
                mAccountType = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getBankAccountType();

            } else {
                mAccountType = "2";
            }
            // Any stored type other than "2" falls into the private branch; for example, a stored
            // "1" shows the private label, shows the scan icon and limits the name to 15
            // characters.
            if (mAccountType.equals("2")) {
                selfEmployedAndEnterpriseAccountType.setText("对公账户");
                selfEmployedAndEnterpriseBankCardScan.setVisibility(View.GONE);
                selfEmployedAndEnterpriseAccountName.setHint(getString(R.string.please_fill_in_the_name_on_the_business_license));
                selfEmployedAndEnterpriseAccountName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
                subjectAuthenticationRequest.setBankAccountType("2");
            } else {
                selfEmployedAndEnterpriseAccountType.setText("对私账户");
                selfEmployedAndEnterpriseBankCardScan.setVisibility(View.VISIBLE);
                selfEmployedAndEnterpriseAccountName.setHint(getString(R.string.please_input_name_of_id_card));
                selfEmployedAndEnterpriseAccountName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                subjectAuthenticationRequest.setBankAccountType("1");
            }
            // Text fields are filled only when the stored value is non-empty, so empty values
            // leave the form as set above.
            String accountName = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getAccountName();
            if (!TextUtils.isEmpty(accountName))
                selfEmployedAndEnterpriseAccountName.setText(accountName);

            String accountNumber = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getAccountNumber();
            if (!TextUtils.isEmpty(accountNumber))
                selfEmployedAndEnterpriseBankCardNumber.setText(accountNumber);

            // The bank codes are taken from the response as they are, without the emptiness check
            // applied to the text fields.
            mBankCode = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getAccountBankCode();
            mBankBranchCode = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getBankBranchId();
            String bankBranchName = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getBankBranchName();
            if (!TextUtils.isEmpty(bankBranchName))
                selfEmployedAndEnterpriseBankOfDeposit.setText(bankBranchName);

            String mobilePhone = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getMobilePhone();
            if (!TextUtils.isEmpty(mobilePhone))
                selfEmployedAndEnterprisePhoneNumber.setText(mobilePhone);

            String contactEmail = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse.getContactEmail();
            if (!TextUtils.isEmpty(contactEmail))
                selfEmployedAndEnterpriseEmail.setText(contactEmail);
        }
    }

    /**
     * This step reads nothing from the arguments bundle.
     */
    @Override
    protected void getExtras(Bundle extras) {

    }

    /**
     * Stops the SMS countdown before the view is torn down, while the button is still bound.
     */
    @Override
    public void onDestroyView() {
        selfEmployedAndEnterpriseGetSmsCode.stopCountDown();
        super.onDestroyView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Required by the view contract; this step uploads no images.
     */
    @Override
    public void uploadImageSuccess(int where, String url) {

    }

    @Override
    public void showSubjectAuthenticationResult(SubjectAuthenticationResponse carrierAuthenticationResponse) {

    }

    /**
     * Routes the three request codes. Only RESULT_OK results are handled, so a cancelled picker or
     * camera leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_BANK) {
                // The bank picker returns the bank code, branch code and display name; the name
                // fills the field the submit handler checks.
                mBankCode = data.getStringExtra("bankCode");
                mBankBranchCode = data.getStringExtra("bankBranchCode");
                selfEmployedAndEnterpriseBankOfDeposit.setText(data.getStringExtra("bankName"));
            } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
                // maxSelectNum(1) limits the gallery to one image, so the first entry is the
                // chosen photo.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> photo = new ArrayList<>();
                photo.add(selectList.get(0).getPath());
                String imgPath = selectList.get(0).getPath();
                // The image file is Base64-encoded and sent for bank-card OCR; the number arrives
                // in showOcrResult and any failure in showOcrError.
                String base64 = OCRUtils.toBase64ByFilePath(getActivity(), imgPath);
                mPresenter.baiduOCR(OCRDocumentType.BANK_CARD, base64, "");
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // An empty camera path sends nothing for OCR.
                String cameraPath = data.getStringExtra("cameraPath");
                if (StringUtils.isNotEmpty(cameraPath)) {
                    String base64 = OCRUtils.toBase64ByFilePath(getActivity(), cameraPath);
                    mPresenter.baiduOCR(OCRDocumentType.BANK_CARD, base64, "");
                }
            }
        }
    }

    /**
     * Required by the view contract; this step does not check whether a merchant exists.
     */
    @Override

    public void showMerchantExist(MerchantExistResponse merchantExistResponse) {
        //do nothing

    }

    /**
     * A successful application reports RESULT_OK to whoever started the host activity and closes
     * it.
     */
    @Override
    public void showApplyMerchantSuccess() {
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }

    /**
     * Fills the card number only when OCR found one, so a failed read keeps whatever the user
     * typed.
     */
    @Override
    public void showOcrResult(OCRResult ocrResult) {
        if (StringUtils.isNotEmpty(ocrResult.getAccountNumber())) {
            // Spaces are removed, so a recognized "1234 5678" is entered as "12345678".
            selfEmployedAndEnterpriseBankCardNumber.setText(ocrResult.getAccountNumber().replace(" ", ""));
        }
    }

    /**
     * Shows the presenter's OCR error message as a short toast.
     */
    @Override
    public void showOcrError(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }
}
