/*
 * Collects and submits the identity and bank details of a small or micro merchant, backed by a
 * SubjectAuthenticationRequest that fills up as the user works through the form. On start it
 * fetches any saved application and prefills the widgets. Photos of both ID card sides are picked
 * or shot, uploaded through the presenter, then read back by OCR to fill in name, number and
 * validity dates. The bank comes from a separate list screen, the exemption type from a dialog,
 * and submit() checks every field in order before handing the request to the presenter. On success
 * the host activity is finished with RESULT_OK.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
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
import cn.sylarel.merchants.app.store.activity.SmallAndMicroBusinessesActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataBankListActivity;
import cn.sylarel.merchants.app.store.model.request.SubjectAuthenticationRequest;
import cn.sylarel.merchants.app.store.model.response.OCRResult;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesContract;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesPresenter;
import cn.sylarel.merchants.app.store.widgets.ExemptRegistrationDialog;
import cn.sylarel.merchants.lib.takephoto.OnPickPhotoListener;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.utils.MarketExemptionTypeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SmallAndMicroBusinessesOneFragment extends BaseFragment<SmallAndMicroBusinessesPresenter> implements SmallAndMicroBusinessesContract.View {

    /**
     * Bound once in assignViews; every handler and presenter callback below reads or writes these
     * widgets directly.
     */
    private AutoCompleteTextView smallAndMicroBusinessesNameOfIdCard;
    private AutoCompleteTextView smallAndMicroBusinessesIdNumber;
    private RadioGroup smallAndMicroBusinessesRadio;
    private RadioButton smallAndMicroBusinessesFixedTermOfValidity;
    private RadioButton smallAndMicroBusinessesLongTermValidity;
    private TextView smallAndMicroBusinessesBeginTime;
    private TextView smallAndMicroBusinessesEndTime;
    private ImageView smallAndMicroBusinessesPortraitFace;
    private ImageView smallAndMicroBusinessesNationalEmblem;
    private TextView smallAndMicroBusinessesMarketExemption;
    private View smallAndMicroBusinessesMarketExemptionAll;
    private TextView smallAndMicroBusinessesBankOfDeposit;
    private AutoCompleteTextView smallAndMicroBusinessesBankCardNumber;
    private CheckBox smallAndMicroBusinessesAddWithdrawCard;
    private TextView smallAndMicroBusinessesSubmit;

    /**
     * One request object is shared by prefill, the exemption dialog, uploads, bank selection and
     * submit, so values set earlier survive until the presenter receives it.
     */
    private SubjectAuthenticationRequest subjectAuthenticationRequest = new SubjectAuthenticationRequest();
    /**
     * These two flags gate submit: they turn true on a successful upload of that side or when
     * prefill brings back a stored image URL, and nothing clears them.
     */
    private boolean isChosePortraitFace = false;
    private boolean isChoseNationalEmblem = false;
    /**
     * Local path of the most recently returned image, front or back alike; uploadImageSuccess
     * encodes this file for OCR, not the uploaded path.
     */
    private String localFilePath;
    /**
     * 证件类型，1表示身份证
     */
    private String certificatesType = "1";
    /**
     * Copied from the activity's static flag in doAction; when true, a prefilled ID number is
     * locked and OCR may not overwrite it.
     */
    private boolean isModify = false;
    /**
     * Each request code is distinct, so onActivityResult and uploadImageSuccess can tell front
     * from back and gallery from camera by the code alone.
     */
    private static final int REQUEST_PICK_PHOTO_ID_CARD_FRONT = 1001;
    private static final int REQUEST_TAKE_PHOTO_ID_CARD_FRONT = 1002;
    private static final int REQUEST_PICK_PHOTO_ID_CARD_BACK = 1003;
    private static final int REQUEST_TAKE_PHOTO_ID_CARD_BACK = 1004;
    private static final int REQUEST_CODE_SELECT_BANK = 1005;
    /**
     * Starts empty and is set by prefill or the bank list result; submit sends whatever value it
     * holds at that moment.
     */
    private String mBankCode = "";

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_small_and_micro_businesses_one;
    }

    @Override
    protected SmallAndMicroBusinessesPresenter initPresenter() {
        return new SmallAndMicroBusinessesPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Must run before registerListeners and doAction, since both dereference these fields without
     * null checks.
     */
    @Override
    protected void assignViews(View view) {
        smallAndMicroBusinessesNameOfIdCard = (AutoCompleteTextView) view.findViewById(R.id.small_and_micro_businesses_name_of_id_card);
        smallAndMicroBusinessesIdNumber = (AutoCompleteTextView) view.findViewById(R.id.small_and_micro_businesses_id_number);
        smallAndMicroBusinessesRadio = (RadioGroup) view.findViewById(R.id.small_and_micro_businesses_radio);
        smallAndMicroBusinessesFixedTermOfValidity = (RadioButton) view.findViewById(R.id.small_and_micro_businesses_fixed_term_of_validity);
        smallAndMicroBusinessesLongTermValidity = (RadioButton) view.findViewById(R.id.small_and_micro_businesses_long_term_validity);
        smallAndMicroBusinessesBeginTime = (TextView) view.findViewById(R.id.small_and_micro_businesses_begin_time);
        smallAndMicroBusinessesEndTime = (TextView) view.findViewById(R.id.small_and_micro_businesses_end_time);
        smallAndMicroBusinessesPortraitFace = (ImageView) view.findViewById(R.id.small_and_micro_businesses_portrait_face);
        smallAndMicroBusinessesNationalEmblem = (ImageView) view.findViewById(R.id.small_and_micro_businesses_national_emblem);
        smallAndMicroBusinessesMarketExemptionAll = view.findViewById(R.id.small_and_micro_businesses_market_exemption_all);
        smallAndMicroBusinessesMarketExemption = (TextView) view.findViewById(R.id.small_and_micro_businesses_market_exemption);
        smallAndMicroBusinessesBankOfDeposit = (TextView) view.findViewById(R.id.small_and_micro_businesses_bank_of_deposit);
        smallAndMicroBusinessesBankCardNumber = (AutoCompleteTextView) view.findViewById(R.id.small_and_micro_businesses_bank_card_number);
        smallAndMicroBusinessesAddWithdrawCard = (CheckBox) view.findViewById(R.id.small_and_micro_businesses_add_withdraw_card);
        smallAndMicroBusinessesSubmit = (TextView) view.findViewById(R.id.small_and_micro_businesses_submit);
    }

    @Override
    protected void registerListeners() {
        // Fixed term empties the end field for the date picker; long term writes "长期", which is
        // also the value submit sends as the end part of the validity string.
        smallAndMicroBusinessesRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                KeyboardUtils.hideSoftInputMethod(getActivity());
                if (checkedId == R.id.small_and_micro_businesses_fixed_term_of_validity) {
                    smallAndMicroBusinessesEndTime.setText("");
                } else {
                    smallAndMicroBusinessesEndTime.setText("长期");
                }
            }
        });
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap cannot open two pickers or two screens.
        RxView
                .clicks(smallAndMicroBusinessesBeginTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        initTimePickerView("请选择开始时间");
                    }
                });
        RxView
                .clicks(smallAndMicroBusinessesEndTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        // The end date can only be picked under a fixed term; under long term the
                        // field already holds "长期" and taps are ignored.
                        boolean isChose = smallAndMicroBusinessesRadio.getCheckedRadioButtonId() == R.id.small_and_micro_businesses_fixed_term_of_validity;
                        if (isChose) {
                            initTimePickerView("请选择结束时间");
                        }
                    }
                });
        // Front and back taps pass their own pair of request codes, which decide the camera mask
        // and where the result is stored.
        RxView
                .clicks(smallAndMicroBusinessesPortraitFace)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        pickPictureByMimeType(REQUEST_TAKE_PHOTO_ID_CARD_FRONT, REQUEST_PICK_PHOTO_ID_CARD_FRONT);
                    }
                });
        RxView
                .clicks(smallAndMicroBusinessesNationalEmblem)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        pickPictureByMimeType(REQUEST_TAKE_PHOTO_ID_CARD_BACK, REQUEST_PICK_PHOTO_ID_CARD_BACK);
                    }
                });
        RxView
                .clicks(smallAndMicroBusinessesMarketExemptionAll)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        showExemptRegistrationDialog();
                    }
                });
        // The chosen bank comes back in onActivityResult under REQUEST_CODE_SELECT_BANK.
        RxView
                .clicks(smallAndMicroBusinessesBankOfDeposit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        Intent intent = new Intent(getActivity(), StoreDataBankListActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_BANK);
                    }
                });
        RxView
                .clicks(smallAndMicroBusinessesSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        submit();
                    }
                });
    }

    /**
     * Checks each field in screen order and stops at the first gap with a toast; setters already
     * run before a failing check stay on the shared request for the next attempt.
     */
    private void submit() {
        String idCardName = StringUtils.trimString(smallAndMicroBusinessesNameOfIdCard.getText());
        if (TextUtils.isEmpty(idCardName)) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_name_of_id_card));
            return;
        }
        subjectAuthenticationRequest.setIdCardName(idCardName);

        String idCardNumber = smallAndMicroBusinessesIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(idCardNumber)) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_id_number));
            return;
        }
        subjectAuthenticationRequest.setIdCardNumber(idCardNumber);

        String beginTime = smallAndMicroBusinessesBeginTime.getText().toString().trim();
        String endTime = smallAndMicroBusinessesEndTime.getText().toString().trim();
        // Either end of the validity period being blank blocks submit; under long term the end is
        // "长期", so only the begin date must be picked.
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_select_the_validity_period_of_the_certificate));
            return;
        }
        // Begin and end are joined with a full-width comma, the same separator
        // showSubjectAuthenticationResult splits on when prefilling.
        subjectAuthenticationRequest.setIdCardValidTime(beginTime + "，" + endTime);

        if (!isChosePortraitFace) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_upload_your_id_face));
            return;
        }

        if (!isChoseNationalEmblem) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_upload_your_national_emblem));
            return;
        }
        // The exemption type is checked on the request rather than on the text view, because only
        // the dialog or prefill stores its key there.
        if (TextUtils.isEmpty(subjectAuthenticationRequest.getMarketExemptionType())) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_select_market_exemption_type));
            return;
        }
        String bankOfDeposit = smallAndMicroBusinessesBankOfDeposit.getText().toString().trim();
        if (TextUtils.isEmpty(bankOfDeposit)) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_select_affiliated_bank));
            return;
        }
        // The bank code goes out from mBankCode while the name comes from the visible text, so
        // both must have been set by the same selection or prefill.
        subjectAuthenticationRequest.setAccountBankCode(mBankCode);
        subjectAuthenticationRequest.setAccountBankName(bankOfDeposit);

        String bankCardNumber = smallAndMicroBusinessesBankCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(bankCardNumber)) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_bank_card_number));
            return;
        }
        subjectAuthenticationRequest.setAccountNumber(bankCardNumber);

        // The checkbox is sent as the string "1" when checked and "0" otherwise, matching how
        // prefill reads it back.
        subjectAuthenticationRequest.setAddWithdrawCard(smallAndMicroBusinessesAddWithdrawCard.isChecked() ? "1" : "0");

        mPresenter.getApplyMerchant(subjectAuthenticationRequest);
    }

    /**
     * The dialog returns a key and a display value; the key goes to the request for submit and the
     * value is only shown.
     */
    private void showExemptRegistrationDialog() {
        if (getActivity() == null) {
            return;
        }
        ExemptRegistrationDialog dialog = new ExemptRegistrationDialog(getActivity());
        dialog.setOnConfirmListener(new ExemptRegistrationDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String itemKey, String itemValue) {
                subjectAuthenticationRequest.setMarketExemptionType(itemKey);
                smallAndMicroBusinessesMarketExemption.setText(itemValue);
            }
        });
        dialog.show();
    }

    @Override
    protected void doAction() {
        // Read before the prefill request, so showSubjectAuthenticationResult and showOcrResult
        // see the right mode when they arrive.
        isModify = SmallAndMicroBusinessesActivity.isModify;

        // Organization type "0" and ID document type "1" are fixed for every submission from this
        // form.
        subjectAuthenticationRequest.setOrganizationType("0");
        subjectAuthenticationRequest.setIdDocType("1");

        mPresenter.getSubjectAuthenticationResult();
    }

    /**
     * position is the request code handed to uploadImages, so gallery and camera results for the
     * same side share one branch.
     */
    @Override
    public void uploadImageSuccess(int position, String resultImagePath) {
        switch (position) {
            case REQUEST_PICK_PHOTO_ID_CARD_FRONT:
            case REQUEST_TAKE_PHOTO_ID_CARD_FRONT:
                isChosePortraitFace = true;
                subjectAuthenticationRequest.setIdCardCopy(resultImagePath);
                ImageHelper.loadImage(getContext(), resultImagePath, smallAndMicroBusinessesPortraitFace);
                // OCR runs only when a local file path is known; the side string "front" or "back"
                // tells the presenter which face of the card to read.
                if (StringUtils.isNotEmpty(localFilePath)) {
                    String base64 = OCRUtils.toBase64ByFilePath(getActivity(), localFilePath);
                    mPresenter.baiduOCR(OCRDocumentType.ID_CARD, base64, "front");
                }
                break;
            case REQUEST_PICK_PHOTO_ID_CARD_BACK:
            case REQUEST_TAKE_PHOTO_ID_CARD_BACK:
                isChoseNationalEmblem = true;
                subjectAuthenticationRequest.setIdCardNational(resultImagePath);
                ImageHelper.loadImage(getContext(), resultImagePath, smallAndMicroBusinessesNationalEmblem);
                if (StringUtils.isNotEmpty(localFilePath)) {
                    String base64 = OCRUtils.toBase64ByFilePath(getActivity(), localFilePath);
                    mPresenter.baiduOCR(OCRDocumentType.ID_CARD, base64, "back");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills only widgets whose saved value is non-empty, leaving the others at their defaults, and
     * marks stored images as chosen so submit does not ask for them again.
     */
    @Override
    public void showSubjectAuthenticationResult(SubjectAuthenticationResponse subjectAuthenticationResponse) {
        if (subjectAuthenticationResponse == null)
            return;

        String idCardName = subjectAuthenticationResponse.getIdCardName();
        if (!TextUtils.isEmpty(idCardName)) {
            smallAndMicroBusinessesNameOfIdCard.setText(idCardName);
        }

        String idCardNumber = subjectAuthenticationResponse.getIdCardNumber();
        if (!TextUtils.isEmpty(idCardNumber)) {
            smallAndMicroBusinessesIdNumber.setText(idCardNumber);
            // In modify mode a returned ID number cannot be edited, and showOcrResult likewise
            // skips writing it.
            if (isModify) {
                smallAndMicroBusinessesIdNumber.setEnabled(false);
            }
        }

        String idCardAllValid = subjectAuthenticationResponse.getIdCardAllValid();
        String idCardValidTime = subjectAuthenticationResponse.getIdCardValidTime();
        // Changing the radio fires its listener, which clears or fills the end field, so the
        // stored validity text is applied after the radio is set.
        if ("1".equals(idCardAllValid)) {
            smallAndMicroBusinessesFixedTermOfValidity.setChecked(false);
            smallAndMicroBusinessesLongTermValidity.setChecked(true);
        } else {
            smallAndMicroBusinessesFixedTermOfValidity.setChecked(true);
            smallAndMicroBusinessesLongTermValidity.setChecked(false);
        }
        if (!TextUtils.isEmpty(idCardValidTime)) {
            // A value with the full-width comma is split into begin and end as submit joined them;
            // a value without it is taken as the end alone, the begin field left as it is.
            if (idCardValidTime.contains("，")) {
                String[] idCardValidTimes = idCardValidTime.split("，");
                if (idCardValidTimes.length > 0) {
                    smallAndMicroBusinessesBeginTime.setText(idCardValidTimes[0]);
                    smallAndMicroBusinessesEndTime.setText(idCardValidTimes[1]);
                }
            } else {
                smallAndMicroBusinessesEndTime.setText(idCardValidTime);
            }
        }

        // The stored image URL is written back into the request, so a resubmit keeps the earlier
        // upload without a new photo.
        String idCardCopy = subjectAuthenticationResponse.getIdCardCopy();
        if (!TextUtils.isEmpty(idCardCopy)) {
            isChosePortraitFace = true;
            subjectAuthenticationRequest.setIdCardCopy(idCardCopy);
            ImageHelper.loadImage(getContext(), idCardCopy, smallAndMicroBusinessesPortraitFace);
        }

        String idCardNational = subjectAuthenticationResponse.getIdCardNational();
        if (!TextUtils.isEmpty(idCardNational)) {
            isChoseNationalEmblem = true;
            subjectAuthenticationRequest.setIdCardNational(idCardNational);
            ImageHelper.loadImage(getContext(), idCardNational, smallAndMicroBusinessesNationalEmblem);
        }

        // The code and the displayed bank name come from separate response fields and are kept
        // apart, as submit sends them separately.
        String accountBankCode = subjectAuthenticationResponse.getAccountBankCode();
        if (!TextUtils.isEmpty(accountBankCode)) {
            mBankCode = accountBankCode;
        }

        String accountBankName = subjectAuthenticationResponse.getBankBranchName();
        if (!TextUtils.isEmpty(accountBankName)) {
            smallAndMicroBusinessesBankOfDeposit.setText(accountBankName);
        }

        String accountNo = subjectAuthenticationResponse.getAccountNumber();
        if (!TextUtils.isEmpty(accountNo)) {
            smallAndMicroBusinessesBankCardNumber.setText(accountNo);
        }

        // The key is kept on the request for submit, while the label shown comes from
        // MarketExemptionTypeUtils for that key.
        String marketExemptionType = subjectAuthenticationResponse.getMarketExemptionType();
        if (!TextUtils.isEmpty(marketExemptionType)) {
            subjectAuthenticationRequest.setMarketExemptionType(marketExemptionType);
            smallAndMicroBusinessesMarketExemption.setText(MarketExemptionTypeUtils.getMarketExemptionTypeDesc(mContext, marketExemptionType));
        }

        // Anything but "1" leaves the withdraw card box unchecked, including a missing value.
        smallAndMicroBusinessesAddWithdrawCard.setChecked("1".equals(subjectAuthenticationResponse.getAddWithdrawCard()));
    }

    /**
     * Finishing the host with RESULT_OK tells whoever started it that the application went
     * through.
     */
    @Override
    public void showApplyMerchantSuccess() {
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * OCR dates come as yyyyMMdd and pass through getTime(String), so they show in the same
     * yyyy-MM-dd form the picker uses.
     */
    @Override
    public void showOcrResult(OCRResult result) {
        if (StringUtils.isNotEmpty(result.getIdCardName())) {
            smallAndMicroBusinessesNameOfIdCard.setText(result.getIdCardName());
        }
        if (StringUtils.isNotEmpty(result.getIdCardNumber())) {
            // The name is always overwritten by OCR, but the number only outside modify mode.
            if(!isModify) {
                smallAndMicroBusinessesIdNumber.setText(result.getIdCardNumber());
            }
        }
        if (StringUtils.isNotEmpty(result.getStartTime())) {
            smallAndMicroBusinessesBeginTime.setText(getTime(result.getStartTime()));
        }
        // The radio is changed before the end text is set. Its listener clears the end field or
        // writes "长期" into it, and the OCR date must land afterwards. If OCR gives no end date,
        // the radio and the end field are left as they are.
        if (StringUtils.equals(result.getEndTime(), "长期")) {
            smallAndMicroBusinessesFixedTermOfValidity.setChecked(false);
            smallAndMicroBusinessesLongTermValidity.setChecked(true);
            smallAndMicroBusinessesEndTime.setText("长期");
        } else if (StringUtils.isNotEmpty(result.getEndTime())) {
            smallAndMicroBusinessesFixedTermOfValidity.setChecked(true);
            smallAndMicroBusinessesLongTermValidity.setChecked(false);
            smallAndMicroBusinessesEndTime.setText(getTime(result.getEndTime()));
        }
    }

    /**
     * OCR failures only show a toast; the uploaded image and its chosen flag stay in place.
     */
    @Override
    public void showOcrError(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

    /**
     * Only RESULT_OK is acted on; a cancelled picker, camera or bank list leaves the form
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            List<String> resultList = new ArrayList<>();
            switch (requestCode) {
                case REQUEST_PICK_PHOTO_ID_CARD_FRONT:
                case REQUEST_PICK_PHOTO_ID_CARD_BACK:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    resultList.add(selectList.get(0).getPath());
                    // certificatesType is "1" here, so a gallery pick always records its path for
                    // OCR.
                    if ("1".equals(certificatesType)) {
                        localFilePath = selectList.get(0).getPath();
                    }
                    mPresenter.uploadImages(requestCode, resultList);
                    break;
                case REQUEST_TAKE_PHOTO_ID_CARD_FRONT:
                case REQUEST_TAKE_PHOTO_ID_CARD_BACK:
                    // The camera screen returns its file under "cameraPath"; an empty path skips
                    // both the upload and the OCR path update.
                    String cameraPath = data.getStringExtra("cameraPath");
                    if (!TextUtils.isEmpty(cameraPath)) {
                        resultList.add(cameraPath);
                        localFilePath = cameraPath;
                        mPresenter.uploadImages(requestCode, resultList);
                    }
                    break;
                case REQUEST_CODE_SELECT_BANK:
                    // The bank list returns its code under "bankcode" and its name under
                    // "bankvalue"; both are stored at once so they stay paired.
                    mBankCode = data.getStringExtra("bankcode");
                    String bankValue = data.getStringExtra("bankvalue");
                    smallAndMicroBusinessesBankOfDeposit.setText(bankValue);
                    subjectAuthenticationRequest.setAccountBankCode(mBankCode);
                    subjectAuthenticationRequest.setAccountBankName(bankValue);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens a sheet offering camera or gallery; the camera route starts with takePhotoCode and the
     * gallery route with pickPhotoCode, which routes the result in onActivityResult.
     */
    private void pickPictureByMimeType(final int takePhotoCode, final int pickPhotoCode) {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideSoftInputMethod(getActivity());
        PickPhotoFragment pickPhotoFragment = PickPhotoFragment.newInstance();
        pickPhotoFragment
                .setOnPickPhotoListener(new OnPickPhotoListener() {
                    @Override
                    public void takePhoto() {
                        Intent intent = new Intent(mContext, CameraActivity.class);
                        // The mask overlay follows the side; the other-card mask applies to any
                        // other code, while both callers here pass a front or back code.
                        if (takePhotoCode == REQUEST_TAKE_PHOTO_ID_CARD_FRONT) {
                            intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_ID_CARD_FRONT);
                        } else if (takePhotoCode == REQUEST_TAKE_PHOTO_ID_CARD_BACK) {
                            intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_ID_CARD_BACK);
                        } else {
                            intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_OTHER_CARD);
                        }
                        startActivityForResult(intent, takePhotoCode);
                    }

                    @Override
                    public void pickPhoto() {
                        // One image at a time, compressed when 100 KB or larger; onActivityResult
                        // reads only the first selected entry.
                        PictureSelector
                                .create(SmallAndMicroBusinessesOneFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1) // 最大图片选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(1)// 多选 or 单选
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isCamera(false)// 是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .compress(true)// 是否压缩
                                .videoQuality(1)// 视频录制质量 0 or 1
                                .forResult(pickPhotoCode); // 起始的activityResult requestCode
                    }
                })
                .show(getFragmentManager());
    }

    /**
     * The title doubles as the target selector: onTimeSelect compares it with the two strings the
     * click handlers pass, so any other title shows a picker whose choice writes nowhere.
     */
    private void initTimePickerView(final String title) {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker shows year, month and day only, and the chosen date goes into the
                // field as yyyy-MM-dd.
                if (title.equals("请选择开始时间")) {
                    smallAndMicroBusinessesBeginTime.setText(getTime(date));
                } else if (title.equals("请选择结束时间")) {
                    smallAndMicroBusinessesEndTime.setText(getTime(date));
                }
            }
        })
                .setItemVisibleCount(4)
                .setTitleText(title)
                .setTitleSize(14)
                .setLabel("年", "月", "日", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }

    /**
     * Formats a picked Date as yyyy-MM-dd, the text submit reads back from the date fields.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Reformats an eight-digit yyyyMMdd string to yyyy-MM-dd by parsing then formatting, so dashes
     * appear after the fourth and sixth digits.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTime(String date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat se = new SimpleDateFormat("yyyy-MM-dd");
        String time = "";
        try {
            // On a parse failure the stack trace is printed and the empty string is returned,
            // which leaves the target field blank.
            time = se.format(sf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
