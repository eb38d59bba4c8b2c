/*
 * Screen where a merchant changes the bank card that settlements are paid to. start() passes the
 * current withdrawal-bank record as an Intent extra. getExtras uses that record's organization
 * type to fill the read-only identity rows, choose the default account type, and decide which rows
 * are shown. Button clicks lead to three sub-flows that report back through onActivityResult: a
 * card-photo OCR that fills the card number, an account-type dialog, and a bank picker that
 * supplies the bank and branch codes. The submit button checks the inputs and hands everything to
 * the presenter, which calls back showSettleModify on success or the OCR methods for scans.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.OCRDocumentType;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.ocr.OCRUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.OCRResult;
import cn.sylarel.merchants.app.store.model.response.SelectWithdrawalBankResponse;
import cn.sylarel.merchants.app.store.presenter.ModifySettlementBankContract;
import cn.sylarel.merchants.app.store.presenter.ModifySettlementBankPresenter;
import cn.sylarel.merchants.app.store.widgets.AccountTypeBottomDialog;
import cn.sylarel.merchants.lib.takephoto.OnPickPhotoListener;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the view side of ModifySettlementBankContract. The presenter it creates makes the
 * network calls and calls back showSettleModify, showOcrResult or showOcrError.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ModifySettlementBankActivity extends BaseActivity<ModifySettlementBankPresenter> implements ModifySettlementBankContract.View {
    private TextView modifySettlementBankSubjectType;
    private TextView modifySettlementBankAccountsName;
    private TextView modifySettlementBankPassportNumberTitle;
    private TextView modifySettlementBankPassportNumber;
    private MaterialToolBar mtTitleName;
    private LinearLayout modifySettlementBankNameOfBusinessLicenseAllLine;
    private LinearLayout modifySettlementBankNameOfBusinessLicenseAll;
    private TextView modifySettlementBankNameOfBusinessLicense;
    private LinearLayout modifySettlementBankNumberOfBusinessLicenseAllLine;
    private LinearLayout modifySettlementBankNumberOfBusinessLicenseAll;
    private TextView modifySettlementBankNumberOfBusinessLicense;
    private TextView modifySettlementBankAccountType;
    private TextView modifySettlementBankOfDeposit;
    private AutoCompleteTextView modifySettlementBankCardNumber;
    private LinearLayout modifySettlementReservedMobilePhoneNumberLine;
    private LinearLayout modifySettlementReservedMobilePhoneNumberAll;
    private AutoCompleteTextView modifySettlementReservedMobilePhoneNumber;
    private TextView modifySettlementBankSubmit;
    /**
     * Record passed in through start(). It stays null if the extra is absent, and then the
     * account-type click does nothing and submit sends an empty organization type.
     */
    private SelectWithdrawalBankResponse selectWithdrawalBankResponse;
    /**
     * Account type sent on submit. "1" goes with the private-account label and a required reserved
     * phone number; "2" goes with the public-account label and hides the phone rows. getExtras and
     * the account-type dialog overwrite it; it stays "1" when the organization type matches none
     * of "0", "1" or "2".
     */
    private String mAccountType = "1";
    /**
     * Bank and branch codes are set only by a successful bank-picker result. Until then submit
     * sends empty strings for both.
     */
    private String mBankCode = "";
    private String mBankBranchCode = "";

    /**
     * Intent extra key shared by start() and getExtras; both sides must use the same key.
     */
    private static final String INFO_SELECT_WITHDRAWAL_BANK = "SELECT_WITHDRAWAL_BANK";
    /**
     * onActivityResult tells the three sub-flows apart only by these request codes, so they must
     * stay distinct.
     */
    private static final int REQUEST_CODE_SELECT_BANK = 1001;
    private static final int REQUEST_CODE_PICK_PHOTO = 1002;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1003;

    /**
     * Camera icon next to the card-number field; tapping it starts the OCR flow.
     */
    private ImageView modifySettlementBankCardScan;


    @Override
    protected ModifySettlementBankPresenter initPresenter() {
        return new ModifySettlementBankPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_settlement_bank;
    }

    /**
     * Entry point for callers. The record must be Parcelable, because getExtras reads it back with
     * getParcelable.
     */
    public static void start(Context context, SelectWithdrawalBankResponse selectWithdrawalBankResponse) {
        Intent starter = new Intent(context, ModifySettlementBankActivity.class);
        starter.putExtra(INFO_SELECT_WITHDRAWAL_BANK, selectWithdrawalBankResponse);
        context.startActivity(starter);
    }

    /**
     * getExtras writes into these views, so every lookup here must have run before it; a missing
     * id would cause a NullPointerException there.
     */
    @Override
    protected void assignViews() {
        modifySettlementBankSubjectType = findViewById(R.id.modify_settlement_bank_subject_type);
        modifySettlementBankAccountsName = findViewById(R.id.modify_settlement_bank_accounts_name);
        modifySettlementBankPassportNumberTitle = findViewById(R.id.modify_settlement_bank_passport_number_title);
        modifySettlementBankPassportNumber = findViewById(R.id.modify_settlement_bank_passport_number);
        mtTitleName = findViewById(R.id.mt_title_name);
        modifySettlementBankNameOfBusinessLicenseAllLine = findViewById(R.id.modify_settlement_bank_name_of_business_license_all_line);
        modifySettlementBankNameOfBusinessLicenseAll = findViewById(R.id.modify_settlement_bank_name_of_business_license_all);
        modifySettlementBankNameOfBusinessLicense = findViewById(R.id.modify_settlement_bank_name_of_business_license);
        modifySettlementBankNumberOfBusinessLicenseAllLine = findViewById(R.id.modify_settlement_bank_number_of_business_license_all_line);
        modifySettlementBankNumberOfBusinessLicenseAll = findViewById(R.id.modify_settlement_bank_number_of_business_license_all);
        modifySettlementBankNumberOfBusinessLicense = findViewById(R.id.modify_settlement_bank_number_of_business_license);
        modifySettlementBankAccountType = findViewById(R.id.modify_settlement_bank_account_type);
        modifySettlementBankOfDeposit = findViewById(R.id.modify_settlement_bank_of_deposit);
        modifySettlementBankCardNumber = findViewById(R.id.modify_settlement_bank_card_number);
        modifySettlementReservedMobilePhoneNumberLine = findViewById(R.id.modify_settlement_reserved_mobile_phone_number_line);
        modifySettlementReservedMobilePhoneNumberAll = findViewById(R.id.modify_settlement_reserved_mobile_phone_number_all);
        modifySettlementReservedMobilePhoneNumber = findViewById(R.id.modify_settlement_reserved_mobile_phone_number);
        modifySettlementBankSubmit = findViewById(R.id.modify_settlement_bank_submit);
        modifySettlementBankCardScan = findViewById(R.id.modify_settlement_bank_card_scan);
    }

    /**
     * 打开相机或相册
     */
    private void pickPictureByMimeType(final int CODE_TAKE_PHOTO, final int CODE_PICK_PHOTO) {
        // The two request codes are passed in rather than read from the constants, but callers
        // must pass REQUEST_CODE_TAKE_PHOTO and REQUEST_CODE_PICK_PHOTO, because onActivityResult
        // only recognises those values.
        if (mActivity == null) return;
        // Closes the keyboard before the bottom picker opens so it does not cover the choices.
        KeyboardUtils.hideSoftInputMethod(mActivity);
        if (mActivity == null) return;
        // The picker fragment offers two options, each mapped to one callback below; whichever is
        // chosen, the result arrives in onActivityResult.
        PickPhotoFragment.newInstance().setOnPickPhotoListener(new OnPickPhotoListener() {
            @Override
            public void takePhoto() {
                // Opens the in-app camera with the bank-card mask. It returns the saved image path
                // in the "cameraPath" extra.
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_BANK_CARD);
                startActivityForResult(intent, CODE_TAKE_PHOTO);
            }

            @Override
            public void pickPhoto() {
                // Gallery picker limited to images, with at most one selection in single mode,
                // compression on, and no camera tile. Only the first result is used later.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .minimumCompressSize(100)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .compress(true)
                        .videoQuality(1)
                        .forResult(CODE_PICK_PHOTO);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Each click stream uses throttleFirst: the first tap passes, and further taps within one
     * second are dropped. This stops double submits and stacked dialogs or pickers.
     */
    @Override
    protected void registerListeners() {
        //扫描银行卡
        RxView.clicks(modifySettlementBankCardScan)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Same two request codes that onActivityResult dispatches on.
                        pickPictureByMimeType(REQUEST_CODE_TAKE_PHOTO, REQUEST_CODE_PICK_PHOTO);
                    }
                });
        // 账号类型
        RxView.clicks(modifySettlementBankAccountType)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Runs before the null check so the keyboard closes even when the tap then
                        // does nothing.
                        KeyboardUtils.hideSoftInputMethod(ModifySettlementBankActivity.this);
                        if (selectWithdrawalBankResponse == null) {
                            return;
                        }
                        // Only organization type "2" may switch account type; getExtras gives that
                        // type the arrow icon. For types "0" and "1" the account type stays fixed.
                        if ("2".equals(selectWithdrawalBankResponse.getOrganizationType())) {
                            final AccountTypeBottomDialog dialog = AccountTypeBottomDialog.newInstance();
                            dialog.setCallback(new AccountTypeBottomDialog.CheckAccountTypeListener() {
                                @Override
                                public void onCheck(String id, String accountType) {
                                    // Both the label and mAccountType change together, so submit
                                    // validation matches what the user sees.
                                    modifySettlementBankAccountType.setText(accountType);
                                    // The choice is made by comparing the dialog's label text with
                                    // this literal. Any other label is treated as the public
                                    // account: the phone rows are hidden and mAccountType becomes
                                    // "2".
                                    if (accountType.equals("对私账户")) {
                                        modifySettlementReservedMobilePhoneNumberLine.setVisibility(View.VISIBLE);
                                        modifySettlementReservedMobilePhoneNumberAll.setVisibility(View.VISIBLE);
                                        mAccountType = "1";
                                    } else {
                                        modifySettlementReservedMobilePhoneNumberLine.setVisibility(View.GONE);
                                        modifySettlementReservedMobilePhoneNumberAll.setVisibility(View.GONE);
                                        mAccountType = "2";
                                    }
                                }
                            });
                            // The dialog is shown only while a fragment manager is available.
                            if (getFragmentManager() != null) {
                                dialog.show(getSupportFragmentManager(), "accountType");
                            }
                        }
                    }
                });
        // 选择开户行
        RxView.clicks(modifySettlementBankOfDeposit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(ModifySettlementBankActivity.this);
                        // Bank picker. Its result supplies bankCode, bankBranchCode and bankName,
                        // which onActivityResult stores.
                        startActivityForResult(new Intent(ModifySettlementBankActivity.this, ChooseAnotherBankActivity.class), REQUEST_CODE_SELECT_BANK);
                    }
                });

        // Submit flow. It checks card number, bank name and, for private accounts only, the phone
        // number, in that order. The first empty one shows a toast and stops the submit.
        RxView.clicks(modifySettlementBankSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(ModifySettlementBankActivity.this);
                        // Input is trimmed, so a value of only spaces counts as empty.
                        String bankCard = modifySettlementBankCardNumber.getText().toString().trim();
                        if (TextUtils.isEmpty(bankCard)) {
                            ToastUtils.showShortToast(ModifySettlementBankActivity.this, getResources().getString(R.string.please_input_bank_card_number));
                            return;
                        }
                        // Only the displayed bank name is checked. The bank codes themselves are
                        // not checked here.
                        String bankName = modifySettlementBankOfDeposit.getText().toString().trim();
                        if (TextUtils.isEmpty(bankName)) {
                            ToastUtils.showShortToast(ModifySettlementBankActivity.this, getResources().getString(R.string.please_input_bank_of_deposit));
                            return;
                        }
                        // The phone text is read and sent for both account types, even when its
                        // row is hidden.
                        String phoneNumber = modifySettlementReservedMobilePhoneNumber.getText().toString().trim();
                        // For example, with mAccountType "2" and an empty phone field, this check
                        // is skipped and submit goes ahead.
                        if (mAccountType.equals("1")) {
                            if (TextUtils.isEmpty(phoneNumber)) {
                                ToastUtils.showShortToast(ModifySettlementBankActivity.this, getResources().getString(R.string.reserved_mobile_phone_number_input));
                                return;
                            }
                        }

                        // Reads the same text as bankName above; this value is the last argument
                        // to the presenter.
                        String banKName = modifySettlementBankOfDeposit.getText().toString().trim();

                        // The organization type is sent only when the record exists and its list
                        // is non-empty; otherwise an empty string is sent in its place.
                        if (selectWithdrawalBankResponse == null) {
                            mPresenter.getSettleModify(mAccountType, mBankCode, mBankBranchCode, bankCard, phoneNumber, "", banKName);
                        } else if (selectWithdrawalBankResponse.getList().size() > 0) {
                            // If reading the organization type throws, the catch sends the same
                            // request with an empty organization type instead.
                            try {
                                mPresenter.getSettleModify(mAccountType, mBankCode, mBankBranchCode, bankCard, phoneNumber, selectWithdrawalBankResponse.getOrganizationType(), banKName);
                            } catch (Exception e) {
                                mPresenter.getSettleModify(mAccountType, mBankCode, mBankBranchCode, bankCard, phoneNumber, "", banKName);
                            }
                        } else {
                            mPresenter.getSettleModify(mAccountType, mBankCode, mBankBranchCode, bankCard, phoneNumber, "", banKName);
                        }


                    }
                });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Reads the record written by start(); every UI setup below is skipped when it is absent.
        selectWithdrawalBankResponse = extras.getParcelable(INFO_SELECT_WITHDRAWAL_BANK);
        if (selectWithdrawalBankResponse != null) {
            // Type "0" uses the record's own ID-card name and number, hides both business-licence
            // rows, fixes a private account with no arrow, and shows the phone rows.
            if ("0".equals(selectWithdrawalBankResponse.getOrganizationType())) {
                mtTitleName.setTitle(mContext.getResources().getString(R.string.modify_bank_card));
                mAccountType = "1";
                modifySettlementBankSubjectType.setText(getResources().getString(R.string.small_and_micro_businesses));
                modifySettlementBankPassportNumberTitle.setText("身份证");
                modifySettlementBankAccountsName.setText(selectWithdrawalBankResponse.getIdCardName());
                modifySettlementBankPassportNumber.setText(selectWithdrawalBankResponse.getIdCardNumber());
                modifySettlementBankNameOfBusinessLicenseAllLine.setVisibility(View.GONE);
                modifySettlementBankNameOfBusinessLicenseAll.setVisibility(View.GONE);
                modifySettlementBankNumberOfBusinessLicenseAllLine.setVisibility(View.GONE);
                modifySettlementBankNumberOfBusinessLicenseAll.setVisibility(View.GONE);
                modifySettlementBankAccountType.setText(getResources().getString(R.string.private_account));
                modifySettlementBankAccountType.setCompoundDrawables(null, null, null, null);
                modifySettlementReservedMobilePhoneNumberLine.setVisibility(View.VISIBLE);
                modifySettlementReservedMobilePhoneNumberAll.setVisibility(View.VISIBLE);
            } else if ("1".equals(selectWithdrawalBankResponse.getOrganizationType())) {
                mAccountType = "2";
                modifySettlementBankSubjectType.setText(getResources().getString(R.string.enterprise));
                modifySettlementBankAccountsName.setText(selectWithdrawalBankResponse.getLegalPersonIdCardName());
                modifySettlementBankPassportNumber.setText(selectWithdrawalBankResponse.getLegalPersonIdCardNumber());
                modifySettlementBankNameOfBusinessLicenseAllLine.setVisibility(View.VISIBLE);
                modifySettlementBankNameOfBusinessLicenseAll.setVisibility(View.VISIBLE);
                modifySettlementBankNameOfBusinessLicense.setText(selectWithdrawalBankResponse.getBusinessLicenseCompanyName());
                modifySettlementBankNumberOfBusinessLicenseAllLine.setVisibility(View.VISIBLE);
                modifySettlementBankNumberOfBusinessLicenseAll.setVisibility(View.VISIBLE);
                modifySettlementBankNumberOfBusinessLicense.setText(selectWithdrawalBankResponse.getBusinessLicenseNumber());
                modifySettlementBankAccountType.setText(getResources().getString(R.string.public_account));
                modifySettlementBankAccountType.setCompoundDrawables(null, null, null, null);
                modifySettlementReservedMobilePhoneNumberLine.setVisibility(View.GONE);
                modifySettlementReservedMobilePhoneNumberAll.setVisibility(View.GONE);
            } else if (("2").equals(selectWithdrawalBankResponse.getOrganizationType())) {
                mAccountType = "1";
                modifySettlementBankSubjectType.setText(getResources().getString(R.string.individual_businesses));
                modifySettlementBankAccountsName.setText(selectWithdrawalBankResponse.getLegalPersonIdCardName());
                modifySettlementBankPassportNumber.setText(selectWithdrawalBankResponse.getLegalPersonIdCardNumber());
                modifySettlementBankNameOfBusinessLicenseAllLine.setVisibility(View.VISIBLE);
                modifySettlementBankNameOfBusinessLicenseAll.setVisibility(View.VISIBLE);
                modifySettlementBankNameOfBusinessLicense.setText(selectWithdrawalBankResponse.getBusinessLicenseCompanyName());
                modifySettlementBankNumberOfBusinessLicenseAllLine.setVisibility(View.VISIBLE);
                modifySettlementBankNumberOfBusinessLicenseAll.setVisibility(View.VISIBLE);
                modifySettlementBankNumberOfBusinessLicense.setText(selectWithdrawalBankResponse.getBusinessLicenseNumber());
                modifySettlementBankAccountType.setText(getResources().getString(R.string.private_account));
                // setCompoundDrawables needs explicit bounds; without them the arrow would not be
                // drawn.
                final Drawable arrow = getResources().getDrawable(R.drawable.ic_arrow_gray_store);
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                modifySettlementBankAccountType.setCompoundDrawables(null, null, arrow, null);
                modifySettlementReservedMobilePhoneNumberLine.setVisibility(View.VISIBLE);
                modifySettlementReservedMobilePhoneNumberAll.setVisibility(View.VISIBLE);
            }
            // Runs after the organization-type branch, so for type "0" it can replace the label
            // set there whenever an ID type of "1" to "5" is present. Any other value leaves the
            // label unchanged.
            if (("1").equals(selectWithdrawalBankResponse.getLegalPersonIdCardType())) {
                modifySettlementBankPassportNumberTitle.setText("身份证");
            } else if (("2").equals(selectWithdrawalBankResponse.getLegalPersonIdCardType())) {
                modifySettlementBankPassportNumberTitle.setText("护照");
            } else if (("3").equals(selectWithdrawalBankResponse.getLegalPersonIdCardType())) {
                modifySettlementBankPassportNumberTitle.setText("中国香港居民–来往内地通行证");
            } else if (("4").equals(selectWithdrawalBankResponse.getLegalPersonIdCardType())) {
                modifySettlementBankPassportNumberTitle.setText("中国澳门居民–来往内地通行证");
            } else if (("5").equals(selectWithdrawalBankResponse.getLegalPersonIdCardType())) {
                modifySettlementBankPassportNumberTitle.setText("中国台湾居民–来往大陆通行证");
            }
        }
    }

    /**
     * Nothing is loaded on start; the screen relies only on the passed-in record.
     */
    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Success callback from the presenter. It shows a confirmation toast and closes the screen, so
     * the result goes back to whichever screen opened it.
     */
    @Override
    public void showSettleModify() {
        ToastUtils.showShortToast(this, "提交成功，请等待系统审核");
        finish();
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker, are ignored, and the fields keep
     * their previous values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Stores both codes for submit and shows the bank name, which the submit check relies
            // on.
            if (requestCode == REQUEST_CODE_SELECT_BANK) {
                mBankCode = data.getStringExtra("bankCode");
                mBankBranchCode = data.getStringExtra("bankBranchCode");
                modifySettlementBankOfDeposit.setText(data.getStringExtra("bankName"));
            } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
                // Only the first selected item is used; an empty list or blank path starts no OCR.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    String filePath = selectList.get(0).getPath();
                    if (StringUtils.isNotEmpty(filePath)) {
                        String base64 = OCRUtils.toBase64ByFilePath(mActivity, filePath);
                        // The image is sent Base64-encoded to the presenter's OCR call as a
                        // bank-card document. The answer comes back through showOcrResult or
                        // showOcrError.
                        mPresenter.baiduOCR(OCRDocumentType.BANK_CARD, base64, "");
                    }
                }

            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera result carries a file path instead of a media list; it is then
                // handled the same way as a gallery pick.
                String filePath = data.getStringExtra("cameraPath");
                if (StringUtils.isNotEmpty(filePath)) {
                    String base64 = OCRUtils.toBase64ByFilePath(mActivity, filePath);
                    mPresenter.baiduOCR(OCRDocumentType.BANK_CARD, base64, "");
                }

            }
        }
    }

    /**
     * All spaces are stripped before filling the field. For example, "6222 0212 3456" becomes
     * "622202123456". The field stays editable so the user can correct OCR mistakes.
     */
    @Override
    public void showOcrResult(OCRResult result) {
        if (result != null) {
            modifySettlementBankCardNumber.setText(result.getAccountNumber().replace(" ", ""));
        }
    }

    /**
     * An OCR failure leaves the card-number field unchanged, so the user can type the number by
     * hand.
     */
    @Override
    public void showOcrError(String errorMsg) {

    }
}
