/*
 * Collects the bank-account step of a small and micro business application (account name, card
 * number, bank, phone and SMS code) and submits it through the presenter. The request object is
 * not owned here: doAction takes the one held statically by SmallAndMicroBusinessesActivity, so
 * values written here are visible to the other step, which "last step" hands it back to. The card
 * number can be filled by scanning a card: the camera or gallery result arrives in
 * onActivityResult, is encoded as base64 and passed to the presenter's OCR call, and the presenter
 * reports back through showOcrResult or showOcrError. Submit validates the fields in order, copies
 * them into the shared request and calls the presenter; showApplyMerchantSuccess then finishes the
 * host activity with RESULT_OK.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import cn.sylarel.merchants.app.store.activity.SmallAndMicroBusinessesActivity;
import cn.sylarel.merchants.app.store.model.request.SubjectAuthenticationRequest;
import cn.sylarel.merchants.app.store.model.response.MerchantExistResponse;
import cn.sylarel.merchants.app.store.model.response.OCRResult;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesContract;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesPresenter;
import cn.sylarel.merchants.app.store.widgets.OnSelectedClickListener;
import cn.sylarel.merchants.lib.takephoto.OnPickPhotoListener;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Of the contract's view callbacks, only apply success, OCR result and OCR error act here; the
 * subject, merchant-exist and image-upload callbacks have empty bodies.
 */
@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class SmallAndMicroBusinessesTwoFragment extends BaseFragment<SmallAndMicroBusinessesPresenter> implements SmallAndMicroBusinessesContract.View {

    /**
     * Request codes that tell onActivityResult which launched screen is returning; they only need
     * to differ from each other.
     */
    private static final int REQUEST_CODE_SELECT_BANK = 1001;
    private static final int REQUEST_CODE_PICK_PHOTO = 1002;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1003;

    private AutoCompleteTextView smallAndMicroBusinessesAccountName;
    private AutoCompleteTextView smallAndMicroBusinessesBankCardNumber;
    private TextView smallAndMicroBusinessesBankOfDeposit;
    private AutoCompleteTextView smallAndMicroBusinessesPhoneNumber;
    private CountDownTimerButton smallAndMicroBusinessesGetSmsCode;
    private AutoCompleteTextView smallAndMicroBusinessesVerificationCode;
    private TextView smallAndMicroBusinessesLastStep;
    private TextView smallAndMicroBusinessesSubmit;
    /**
     * Points to the activity's static request once doAction runs; it is null before that, and both
     * the submit and last-step handlers use it.
     */
    private SubjectAuthenticationRequest subjectAuthenticationRequest;
    private ImageView smallAndMicroBusinessesBankOfDepositBankCardScan;

    /**
     * Sent unchanged with the request on submit; they stay empty unless doAction's prefill or the
     * bank picker result overwrites them.
     */
    private String mBankCode = "";
    private String mBankBranchCode = "";

    @Override
    protected SmallAndMicroBusinessesPresenter initPresenter() {
        return new SmallAndMicroBusinessesPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_small_and_micro_businesses_two;
    }

    /**
     * Shows a sheet offering camera or gallery; both paths end in onActivityResult with the given
     * code. It always opens images only, whatever the name says, and returns without doing
     * anything while the fragment has no activity.
     */
    private void pickPictureByMimeType(final int takePhotoCode, final int pickPhotoCode) {
        if (mActivity == null) {
            return;
        }
        KeyboardUtils.hideSoftInputMethod(mActivity);
        PickPhotoFragment.newInstance().setOnPickPhotoListener(new OnPickPhotoListener() {
            @Override
            public void takePhoto() {
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_BANK_CARD);
                // Started from the fragment rather than the activity so the result comes back to
                // this fragment's onActivityResult under takePhotoCode.
                SmallAndMicroBusinessesTwoFragment.this.startActivityForResult(intent, takePhotoCode);
            }

            @Override
            public void pickPhoto() {
                // Created with the fragment, so the single chosen image is delivered to this
                // fragment's onActivityResult and read there with obtainMultipleResult.
                PictureSelector.create(SmallAndMicroBusinessesTwoFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 多选 or 单选
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .compress(true)// 是否压缩
                        .videoQuality(1)// 视频录制质量 0 or 1
                        .forResult(pickPhotoCode);
            }
        }).show(getFragmentManager());
    }

    @Override
    protected void assignViews(View view) {
        smallAndMicroBusinessesAccountName = (AutoCompleteTextView) view.findViewById(R.id.small_and_micro_businesses_account_name);
        smallAndMicroBusinessesBankCardNumber = (AutoCompleteTextView) view.findViewById(R.id.small_and_micro_businesses_bank_card_number);
        smallAndMicroBusinessesBankOfDeposit = (TextView) view.findViewById(R.id.small_and_micro_businesses_bank_of_deposit);
        smallAndMicroBusinessesPhoneNumber = (AutoCompleteTextView) view.findViewById(R.id.small_and_micro_businesses_phone_number);
        smallAndMicroBusinessesGetSmsCode = (CountDownTimerButton) view.findViewById(R.id.small_and_micro_businesses_get_sms_code);
        smallAndMicroBusinessesVerificationCode = (AutoCompleteTextView) view.findViewById(R.id.small_and_micro_businesses_verification_code);
        smallAndMicroBusinessesLastStep = (TextView) view.findViewById(R.id.small_and_micro_businesses_last_step);
        smallAndMicroBusinessesSubmit = (TextView) view.findViewById(R.id.small_and_micro_businesses_submit);
        smallAndMicroBusinessesBankOfDepositBankCardScan = (ImageView) view.findViewById(R.id.small_and_micro_businesses_bank_of_deposit_bank_card_scan);
    }

    @Override
    protected void registerListeners() {
        // Every click stream here uses throttleFirst(1 s): only the first tap in any one-second
        // window gets through, so a double tap cannot open two bank pickers or send two requests.
        RxView.clicks(smallAndMicroBusinessesBankOfDeposit).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        startActivityForResult(new Intent(getActivity(), ChooseAnotherBankActivity.class), REQUEST_CODE_SELECT_BANK);
                    }
                });
        RxView.clicks(smallAndMicroBusinessesBankOfDepositBankCardScan).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        pickPictureByMimeType(REQUEST_CODE_TAKE_PHOTO, REQUEST_CODE_PICK_PHOTO);
                    }
                });
        // Only a non-empty trimmed phone number is checked; the countdown starts before the
        // request is sent, so it keeps running even if sending the code fails.
        RxView.clicks(smallAndMicroBusinessesGetSmsCode).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        String phoneNumber = smallAndMicroBusinessesPhoneNumber.getText().toString().trim();
                        if (StringUtils.isEmpty(phoneNumber)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_phone_number));
                            return;
                        }
                        smallAndMicroBusinessesGetSmsCode.startCountDown();
                        mPresenter.getVerificationCode(phoneNumber);
                    }
                });
        // Hands index 0 and the shared request to the host activity; if the host does not
        // implement OnSelectedClickListener the click does nothing.
        RxView.clicks(smallAndMicroBusinessesLastStep).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (getActivity() instanceof OnSelectedClickListener) {
                            ((OnSelectedClickListener) getActivity()).onItemClick(0, subjectAuthenticationRequest);
                        }
                    }
                });
        // Checks run in a fixed order and each failure shows a toast and returns, but values that
        // passed earlier checks are already written into the shared request. Example: name "abc"
        // with an empty card number sets the account name, toasts the card-number prompt and sends
        // nothing.
        RxView.clicks(smallAndMicroBusinessesSubmit).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String accountName = smallAndMicroBusinessesAccountName.getText().toString().trim();
                        if (TextUtils.isEmpty(accountName)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_name_of_id_card));
                            return;
                        }
                        subjectAuthenticationRequest.setAccountName(accountName);
                        String accountNumber = smallAndMicroBusinessesBankCardNumber.getText().toString().trim();
                        if (TextUtils.isEmpty(accountNumber)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_bank_card_number));
                            return;
                        }
                        subjectAuthenticationRequest.setAccountNumber(accountNumber);
                        String bankName = smallAndMicroBusinessesBankOfDeposit.getText().toString().trim();
                        if (TextUtils.isEmpty(bankName)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_bank_of_deposit));
                            return;
                        }
                        // The bank and branch codes come from the fields set by prefill or the
                        // picker, not from the text shown; the visible bank text is sent as the
                        // branch name.
                        subjectAuthenticationRequest.setAccountBankCode(mBankCode);
                        subjectAuthenticationRequest.setBankBranchId(mBankBranchCode);
                        subjectAuthenticationRequest.setBankBranchName(bankName);
                        String phoneNumber = smallAndMicroBusinessesPhoneNumber.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_phone_number));
                            return;
                        }
                        subjectAuthenticationRequest.setMobilePhone(phoneNumber);
                        String verificationCode = smallAndMicroBusinessesVerificationCode.getText().toString().trim();
                        if (TextUtils.isEmpty(verificationCode)) {
                            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_verification_code));
                            return;
                        }
                        subjectAuthenticationRequest.setCode(verificationCode);
                        mPresenter.getApplyMerchant(subjectAuthenticationRequest);
                    }
                });
    }

    @Override
    protected void doAction() {
        // Fixes the bank account type to "1" for every request that passes through this step.
        subjectAuthenticationRequest = SmallAndMicroBusinessesActivity.subjectAuthenticationRequest;
        subjectAuthenticationRequest.setBankAccountType("1");
        // Prefills only from a previous response held by the activity; each text field is set only
        // when its value is non-empty, so typed input is not cleared by blank data. The
        // verification code is never prefilled.
        if (SmallAndMicroBusinessesActivity.subjectAuthenticationResponse != null) {
            String accountName = SmallAndMicroBusinessesActivity.subjectAuthenticationResponse.getAccountName();
            if (!TextUtils.isEmpty(accountName)) {
                smallAndMicroBusinessesAccountName.setText(accountName);
            }
            String accountNumber = SmallAndMicroBusinessesActivity.subjectAuthenticationResponse.getAccountNumber();
            if (!TextUtils.isEmpty(accountNumber)) {
                smallAndMicroBusinessesBankCardNumber.setText(accountNumber);
            }
            // Copied without an emptiness check, so the codes take whatever the response holds,
            // replacing the empty-string defaults.
            mBankCode = SmallAndMicroBusinessesActivity.subjectAuthenticationResponse.getAccountBankCode();
            mBankBranchCode = SmallAndMicroBusinessesActivity.subjectAuthenticationResponse.getBankBranchId();
            String bankBranchName = SmallAndMicroBusinessesActivity.subjectAuthenticationResponse.getBankBranchName();
            if (!TextUtils.isEmpty(bankBranchName)) {
                smallAndMicroBusinessesBankOfDeposit.setText(bankBranchName);
            }
            String phoneNumber = SmallAndMicroBusinessesActivity.subjectAuthenticationResponse.getMobilePhone();
            if (!TextUtils.isEmpty(phoneNumber)) {
                smallAndMicroBusinessesPhoneNumber.setText(phoneNumber);
            }
        }
    }

    @Override
    protected void getExtras(Bundle b) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the view goes away so the timer no longer updates a destroyed
        // button.
        smallAndMicroBusinessesGetSmsCode.stopCountDown();
        super.onDestroyView();
    }

    @Override
    public void showSubjectAuthenticationResult(SubjectAuthenticationResponse subjectAuthenticationResponse) {

    }

    @Override
    public void showMerchantExist(MerchantExistResponse merchantExistResponse) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker, camera or gallery leaves every field and
        // code as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_BANK) {
                // The bank picker returns its code, branch code and display name as the extras
                // "bankCode", "bankBranchCode" and "bankName".
                mBankCode = data.getStringExtra("bankCode");
                mBankBranchCode = data.getStringExtra("bankBranchCode");
                smallAndMicroBusinessesBankOfDeposit.setText(data.getStringExtra("bankName"));
            } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
                // Only the first selected item is used; an empty list or blank path sends nothing
                // to OCR.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    String filePath = selectList.get(0).getPath();
                    if (StringUtils.isNotEmpty(filePath)) {
                        String base64 = OCRUtils.toBase64ByFilePath(mActivity, filePath);
                        // The image is sent as base64 with the BANK_CARD type and an empty third
                        // argument; the answer comes back later through showOcrResult or
                        // showOcrError.
                        mPresenter.baiduOCR(OCRDocumentType.BANK_CARD, base64, "");
                    }
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // CameraActivity returns the saved image's path in the "cameraPath" extra; a blank
                // path skips recognition.
                String cameraPath = data.getStringExtra("cameraPath");
                if (StringUtils.isNotEmpty(cameraPath)) {
                    String base64 = OCRUtils.toBase64ByFilePath(mActivity, cameraPath);
                    mPresenter.baiduOCR(OCRDocumentType.BANK_CARD, base64, "");
                }
            }
        }
    }

    @Override
    public void uploadImageSuccess(int index, String url) {

    }

    @Override
    public void showApplyMerchantSuccess() {
        // Skipped when the fragment is detached; otherwise the host reports RESULT_OK to its
        // caller and closes.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void showOcrResult(OCRResult ocrResult) {
        if (ocrResult != null) {
            // Spaces are stripped from the recognised number before display, e.g. "1234 5678 9012"
            // becomes "123456789012"; a null result leaves the field untouched.
            smallAndMicroBusinessesBankCardNumber.setText(ocrResult.getAccountNumber().replace(" ", ""));
        }
    }

    @Override
    public void showOcrError(String msg) {
        // The presenter's message is shown as-is in a short toast.
        ToastUtils.showShortToast(mContext, msg);
    }
}
