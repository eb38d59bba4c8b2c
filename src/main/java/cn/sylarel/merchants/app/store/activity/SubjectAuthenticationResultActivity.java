/*
 * Shows a merchant's subject authentication result and offers the next step for it. On first start
 * and on every restart it asks the presenter for the result. The presenter answers through
 * showSubjectAuthenticationResult, which stores the response in a field and rebuilds the screen in
 * three passes: the status banner and action buttons from applicationStatus, the business or
 * personal section from organizationType, and the identity document block from idDocType. The
 * click handlers read that stored response, so they always act on the result most recently shown.
 * Cancelling a rejected modification goes through the presenter, and its success callback triggers
 * a fresh fetch so the screen reflects the restored state.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MarqueeTextView;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;
import cn.sylarel.merchants.app.store.presenter.SubjectAuthenticationResultContract;
import cn.sylarel.merchants.app.store.presenter.SubjectAuthenticationResultPresenter;
import cn.sylarel.merchants.app.store.widgets.AuthenticationResultQrCodeDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.utils.MarketExemptionTypeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the contract's View: the presenter fetches data and pushes it back here, and this class
 * only binds views and routes clicks to other screens or back to the presenter.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SubjectAuthenticationResultActivity extends BaseActivity<SubjectAuthenticationResultPresenter> implements SubjectAuthenticationResultContract.View {

    /**
     * Boolean extra put as true only on the revise paths for a succeeded or newFailed result; the
     * revise path for any other status leaves it out, so the edit screen then gets no value for
     * this key.
     */
    public static final String EXTRA_IS_MODIFY = "is_modify";//修改主体信息为true
    /**
     * Carries the organizationType string itself, and is set only when
     * SelfEmployedAndEnterpriseActivity is opened, that is for every type other than "0"; the
     * small and micro business screen never receives it.
     */
    public static final String EXTRA_SCENES = "organizationType";//主体类型

    /**
     * View references below are filled once in assignViews and reused on every refresh. A field
     * ending in All wraps a whole row or section, and the matching AllLine view is always shown or
     * hidden together with that row.
     */
    private MaterialToolBar subjectAuthenticationResultBar;
    private TextView subjectAuthenticationResultState;
    private LinearLayout subjectAuthenticationResultBusinessLicenseAll;
    private TextView subjectAuthenticationResultUnifiedSocialCreditCode;
    private TextView subjectAuthenticationResultBusinessLicenseMerchantName;
    private TextView subjectAuthenticationResultValidityOfIdCard;
    private TextView subjectAuthenticationResultCompanyRegisteredAddress;
    private ImageView subjectAuthenticationResultPhotosOfBusinessLicense;
    private LinearLayout subjectAuthenticationResultOrganizationCodeAll;
    private TextView subjectAuthenticationResultOrganizationCode;
    private LinearLayout subjectAuthenticationResultOrganizationCodeAllLine;
    private LinearLayout subjectAuthenticationResultOrganizationCodeValidityOfIdCardAll;
    private TextView subjectAuthenticationResultOrganizationCodeValidityOfIdCard;
    private LinearLayout subjectAuthenticationResultOrganizationCodeValidityOfIdCardAllLine;
    private LinearLayout subjectAuthenticationResultTaxRegistrationNumberAll;
    private TextView subjectAuthenticationResultTaxRegistrationNumber;
    private LinearLayout subjectAuthenticationResultTaxRegistrationNumberAllLine;
    private TextView subjectAuthenticationResultDocumentType;
    private TextView subjectAuthenticationResultDocumentName;
    private TextView subjectAuthenticationResultDocumentNumber;
    private TextView subjectAuthenticationResultValidityOfCertificate;
    private ImageView subjectAuthenticationResultDocumentPhonePositive;
    private ImageView subjectAuthenticationResultDocumentPhoneBack;
    private LinearLayout subjectAuthenticationResultPersonalExtraAll;
    private TextView subjectAuthenticationResultPhoneNumber;
    private TextView subjectAuthenticationResultMarketExemption;
    private TextView subjectAuthenticationResultAffiliatedBank;
    private TextView subjectAuthenticationResultBankCardNumber;
    /**
     * Holds both action buttons; account_need_verify and unrecognised statuses hide the whole
     * container, whatever visibility its two children were last given.
     */
    private LinearLayout subjectAuthenticationResultButtonState;
    /**
     * Left action: hidden for succeeded, labelled change subject type for failed and frozen, and
     * cancel modify for newFailed.
     */
    private TextView subjectAuthenticationResultUpdateSubject;
    /**
     * Right action: labelled update profile for succeeded, and modification of information for
     * failed, newFailed and frozen.
     */
    private TextView subjectAuthenticationResultReviseSubject;
    private LinearLayout subjectAuthenticationResultShopsAssociatedAll;
    private TextView subjectAuthenticationResultShopsAssociated;
    /**
     * Bottom hint line, shown only for failed and newFailed, each with its own advice text.
     */
    private MarqueeTextView subjectAuthenticationBottomTips;

    /**
     * Starts as an empty response rather than null, so the click handlers have an object to read
     * before the first fetch returns; each non-null result from the presenter replaces it.
     */
    private SubjectAuthenticationResponse subjectAuthenticationResponse = new SubjectAuthenticationResponse();

    @Override
    protected SubjectAuthenticationResultPresenter initPresenter() {
        return new SubjectAuthenticationResultPresenter();
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id looked up in assignViews; a missing id leaves its
        // field null and the first call on it fails.
        return R.layout.activity_subject_authentication_result;
    }

    @Override
    protected void assignViews() {
        // The listeners in registerListeners and every refresh use these fields, so these lookups
        // must have run before either.
        subjectAuthenticationResultBar = findViewById(R.id.subject_authentication_result_bar);
        subjectAuthenticationResultState = findViewById(R.id.subject_authentication_result_state);
        subjectAuthenticationResultBusinessLicenseAll = findViewById(R.id.subject_authentication_result_business_license_all);
        subjectAuthenticationResultUnifiedSocialCreditCode = findViewById(R.id.subject_authentication_result_unified_social_credit_code);
        subjectAuthenticationResultBusinessLicenseMerchantName = findViewById(R.id.subject_authentication_result_business_license_merchant_name);
        subjectAuthenticationResultValidityOfIdCard = findViewById(R.id.subject_authentication_result_validity_of_id_card);
        subjectAuthenticationResultCompanyRegisteredAddress = findViewById(R.id.subject_authentication_result_company_registered_address);
        subjectAuthenticationResultPhotosOfBusinessLicense = findViewById(R.id.subject_authentication_result_photos_of_business_license);;
        subjectAuthenticationResultOrganizationCodeAll = findViewById(R.id.subject_authentication_result_organization_code_all);
        subjectAuthenticationResultOrganizationCode = findViewById(R.id.subject_authentication_result_organization_code);
        subjectAuthenticationResultOrganizationCodeAllLine = findViewById(R.id.subject_authentication_result_organization_code_all_line);
        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAll = findViewById(R.id.subject_authentication_result_organization_code_validity_of_id_card_all);
        subjectAuthenticationResultOrganizationCodeValidityOfIdCard = findViewById(R.id.subject_authentication_result_organization_code_validity_of_id_card);
        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAllLine = findViewById(R.id.subject_authentication_result_organization_code_validity_of_id_card_all_line);
        subjectAuthenticationResultTaxRegistrationNumberAll = findViewById(R.id.subject_authentication_result_tax_registration_number_all);
        subjectAuthenticationResultTaxRegistrationNumber = findViewById(R.id.subject_authentication_result_tax_registration_number);
        subjectAuthenticationResultTaxRegistrationNumberAllLine = findViewById(R.id.subject_authentication_result_tax_registration_number_all_line);
        subjectAuthenticationResultDocumentType = findViewById(R.id.subject_authentication_result_document_type);
        subjectAuthenticationResultDocumentName = findViewById(R.id.subject_authentication_result_document_name);
        subjectAuthenticationResultDocumentNumber = findViewById(R.id.subject_authentication_result_document_number);
        subjectAuthenticationResultValidityOfCertificate = findViewById(R.id.subject_authentication_result_validity_of_certificate);
        subjectAuthenticationResultDocumentPhonePositive = findViewById(R.id.subject_authentication_result_document_phone_positive);
        subjectAuthenticationResultDocumentPhoneBack = findViewById(R.id.subject_authentication_result_document_phone_back);
        subjectAuthenticationResultPersonalExtraAll = findViewById(R.id.subject_authentication_result_personal_extra_all);
        subjectAuthenticationResultPhoneNumber = findViewById(R.id.subject_authentication_result_phone_number);
        subjectAuthenticationResultMarketExemption = findViewById(R.id.subject_authentication_result_market_exemption);
        subjectAuthenticationResultAffiliatedBank = findViewById(R.id.subject_authentication_result_affiliated_bank);
        subjectAuthenticationResultBankCardNumber = findViewById(R.id.subject_authentication_result_bank_card_number);
        subjectAuthenticationBottomTips = findViewById(R.id.subject_authentication_bottom_tips);
        subjectAuthenticationResultButtonState = findViewById(R.id.subject_authentication_result_button_state);
        subjectAuthenticationResultUpdateSubject = findViewById(R.id.subject_authentication_result_update_subject);
        subjectAuthenticationResultReviseSubject = findViewById(R.id.subject_authentication_result_revise_subject);
        subjectAuthenticationResultShopsAssociatedAll = findViewById(R.id.subject_authentication_result_shops_associated_all);
        subjectAuthenticationResultShopsAssociated = findViewById(R.id.subject_authentication_result_shops_associated);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap cannot start two screens or send two cancel requests; results are handled on the
        // main thread because they touch views and start activities.
        RxView.clicks(subjectAuthenticationResultUpdateSubject)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Until the first fetch returns, the field still holds the empty response
                        // made at construction, not null, so this check passes.
                        if (subjectAuthenticationResponse != null) {
                            // The constant comes first in equals, so a null status simply counts
                            // as not newFailed; before any data arrives a click therefore opens
                            // SubjectAuthenticationActivity.
                            if ("newFailed".equals(subjectAuthenticationResponse.getApplicationStatus())) {
                                // newFailed labels this button cancel modify; the presenter sends
                                // the cancel and answers through
                                // cancelSubjectAuthenticationSuccess, which reloads the result.
                                mPresenter.cancelSubjectAuthentication();
                            } else {
                                // Every other status that shows this button (failed, frozen)
                                // labels it change subject type, so the click opens the subject
                                // type screen with request code 20001; the screen reloads itself
                                // through onRestart when the user comes back.
                                Intent intent = new Intent(SubjectAuthenticationResultActivity.this, SubjectAuthenticationActivity.class);
                                startActivityForResult(intent, 20001);
                            }
                        }
                    }
                });
        // Opens the matching edit screen for the stored result. Three cases differ only in the
        // confirmation dialog and in whether the modify flag is sent.
        RxView.clicks(subjectAuthenticationResultReviseSubject)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Status is read from the field, so this handler follows whichever
                        // response was shown last.
                        if (subjectAuthenticationResponse.getApplicationStatus().equals("succeeded")) {
                            // The message warns that updating profile data can change the basic
                            // details of the ID card, business licence and bank card, but not the
                            // ID card or licence number. Cancel just closes the dialog; Continue
                            // opens the edit screen in modify mode.
                            new AlertDialog.Builder(mContext)
                                    .setMessage("更新资料可修改身份证、营业执照、银行卡的基础信息，身份证/营业执照号码不可变更")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Type "0" has its own edit screen; types "1" and "2"
                                            // share one screen and tell it which type they are
                                            // through EXTRA_SCENES.
                                            if (subjectAuthenticationResponse.getOrganizationType().equals("0")) {
                                                Intent intent = new Intent(SubjectAuthenticationResultActivity.this, SmallAndMicroBusinessesActivity.class);
                                                intent.putExtra(EXTRA_IS_MODIFY, true);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(SubjectAuthenticationResultActivity.this, SelfEmployedAndEnterpriseActivity.class);
                                                intent.putExtra(EXTRA_SCENES, subjectAuthenticationResponse.getOrganizationType());
                                                intent.putExtra(EXTRA_IS_MODIFY, true);
                                                startActivity(intent);
                                            }
                                        }
                                    }).show();
                        } else if (subjectAuthenticationResponse.getApplicationStatus().equals("newFailed")) {
                            // A rejected modification goes straight to the edit screen in modify
                            // mode, with no confirmation dialog, so the user can correct and
                            // resubmit.
                            if (subjectAuthenticationResponse.getOrganizationType().equals("0")) {
                                Intent intent = new Intent(SubjectAuthenticationResultActivity.this, SmallAndMicroBusinessesActivity.class);
                                intent.putExtra(EXTRA_IS_MODIFY, true);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SubjectAuthenticationResultActivity.this, SelfEmployedAndEnterpriseActivity.class);
                                intent.putExtra(EXTRA_SCENES, subjectAuthenticationResponse.getOrganizationType());
                                intent.putExtra(EXTRA_IS_MODIFY, true);
                                startActivity(intent);
                            }
                        } else {
                            // Any other status, such as failed or frozen, opens the edit screen
                            // without the modify flag, so the form is used as a new submission and
                            // not as an edit of approved data.
                            if (subjectAuthenticationResponse.getOrganizationType().equals("0")) {
                                Intent intent = new Intent(SubjectAuthenticationResultActivity.this, SmallAndMicroBusinessesActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SubjectAuthenticationResultActivity.this, SelfEmployedAndEnterpriseActivity.class);
                                intent.putExtra(EXTRA_SCENES, subjectAuthenticationResponse.getOrganizationType());
                                startActivity(intent);
                            }
                        }
                    }
                });
        // The associated shops row is made visible only for a succeeded result, so in practice
        // this click can only happen after approval.
        RxView.clicks(subjectAuthenticationResultShopsAssociated)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Nothing is passed along, so the shops screen must load its own data.
                        startActivity(new Intent(SubjectAuthenticationResultActivity.this, AssociatedShopsActivity.class));
                    }
                });
    }

    /**
     * No extras are read; everything shown here comes from the presenter's fetch.
     */
    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected void doAction() {
        // First load; the result arrives later through showSubjectAuthenticationResult.
        mPresenter.getSubjectAuthenticationResult();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // With no event bus subscription, the only refresh triggers are onRestart and the cancel
        // callback.
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again whenever the activity comes back from the stopped state, for example after
        // an edit or subject type screen closes, so changes made there show up here without any
        // result handling.
        mPresenter.getSubjectAuthenticationResult();
    }

    @Override
    public void showSubjectAuthenticationResult(final SubjectAuthenticationResponse response) {
        // A null result is ignored, so the previous screen content and stored response stay in
        // place.
        if (response != null) {
            // Stored before any view work so the click handlers see this response even if a later
            // step in this method stops partway.
            subjectAuthenticationResponse = response;

                String applicationStatus = response.getApplicationStatus();
                // Each status sets the banner text and icon, the button container and labels, the
                // bottom tips and the shops row. Branches that hide the container leave the button
                // labels as they were last set.
                switch (applicationStatus) {
                    case "succeeded":
                        subjectAuthenticationResultState.setText(response.getMessage());
                        // Clears any warning icon left by an earlier rejected, frozen or pending
                        // result, because a refresh reuses the same view.
                        subjectAuthenticationResultState.setCompoundDrawables(null, null, null, null);
                        subjectAuthenticationResultButtonState.setVisibility(View.VISIBLE);
                        // An approved subject has no change-type or cancel action, only update
                        // profile on the right button.
                        subjectAuthenticationResultUpdateSubject.setVisibility(View.GONE);
                        subjectAuthenticationResultReviseSubject.setText(getString(R.string.update_profile));
                        subjectAuthenticationBottomTips.setVisibility(View.GONE);
                        // Only an approved subject gets the associated shops row.
                        subjectAuthenticationResultShopsAssociatedAll.setVisibility(View.VISIBLE);
                        break;
                    case "failed":
                        // The banner reads "Rejected: " followed by the server message; the
                        // warning icon on its right hints that the banner can be tapped for the
                        // full message.
                        subjectAuthenticationResultState.setText(String.format("被驳回：%s", response.getMessage()));
                        // setCompoundDrawables draws the drawable with its current bounds, so
                        // bounds are set to its minimum size first; without them the icon would
                        // have zero size and not show.
                        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_subject_authentication_result_state);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        subjectAuthenticationResultState.setCompoundDrawables(null, null, drawable1, null);
                        subjectAuthenticationResultButtonState.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultUpdateSubject.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultUpdateSubject.setText(getString(R.string.change_subject_type));
                        subjectAuthenticationResultReviseSubject.setText(getString(R.string.modification_of_information));
                        subjectAuthenticationBottomTips.setVisibility(View.VISIBLE);
                        // Tells the user the subject review failed and that they can pick another
                        // subject type or edit the data and resubmit.
                        subjectAuthenticationBottomTips.setText("主体信息审核未通过，可重新选择主体类型，或修改资料后重新提交");
                        subjectAuthenticationResultShopsAssociatedAll.setVisibility(View.GONE);
                        break;
                    case "newFailed":
                        subjectAuthenticationResultState.setText(String.format("被驳回：%s", response.getMessage()));
                        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_subject_authentication_result_state);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        subjectAuthenticationResultState.setCompoundDrawables(null, null, drawable2, null);
                        subjectAuthenticationResultButtonState.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultUpdateSubject.setVisibility(View.VISIBLE);
                        // For a rejected modification the left button offers to cancel the change,
                        // which this class handles through cancelSubjectAuthentication.
                        subjectAuthenticationResultUpdateSubject.setText(getString(R.string.cancel_modify));
                        subjectAuthenticationResultReviseSubject.setText(getString(R.string.modification_of_information));
                        subjectAuthenticationBottomTips.setVisibility(View.VISIBLE);
                        // Tells the user the modification review failed and that they can revoke
                        // it to restore the earlier data or resubmit corrected data.
                        subjectAuthenticationBottomTips.setText("资料修改审核未通过，可选择撤销恢复，或重新提交正确资料");
                        subjectAuthenticationResultShopsAssociatedAll.setVisibility(View.GONE);
                        break;
                    case "account_need_verify":
                        // The banner reads "Pending account verification: " plus the message;
                        // tapping it opens the QR code dialog below, and no action buttons are
                        // offered in this state.
                        subjectAuthenticationResultState.setText(String.format("待账户验证：%s", response.getMessage()));
                        Drawable drawable3 = getResources().getDrawable(R.drawable.ic_subject_authentication_result_state);
                        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                        subjectAuthenticationResultState.setCompoundDrawables(null, null, drawable3, null);
                        subjectAuthenticationResultButtonState.setVisibility(View.GONE);
                        subjectAuthenticationResultShopsAssociatedAll.setVisibility(View.GONE);
                        subjectAuthenticationBottomTips.setVisibility(View.GONE);
                        break;
                    case "frozen":
                        // The banner reads "Frozen: " plus the message; the same buttons as a
                        // plain rejection are offered, but no bottom hint.
                        subjectAuthenticationResultState.setText(String.format("已冻结：%s", response.getMessage()));
                        Drawable drawable4 = getResources().getDrawable(R.drawable.ic_subject_authentication_result_state);
                        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                        subjectAuthenticationResultState.setCompoundDrawables(null, null, drawable4, null);
                        subjectAuthenticationResultButtonState.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultUpdateSubject.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultUpdateSubject.setText(getString(R.string.change_subject_type));
                        subjectAuthenticationResultReviseSubject.setText(getString(R.string.modification_of_information));
                        subjectAuthenticationBottomTips.setVisibility(View.GONE);
                        subjectAuthenticationResultShopsAssociatedAll.setVisibility(View.GONE);
                        break;
                    default:
                        // Unrecognised statuses show the bare message with no icon, no buttons, no
                        // hint and no shops row.
                        subjectAuthenticationResultState.setText(response.getMessage());
                        subjectAuthenticationResultState.setCompoundDrawables(null, null, null, null);
                        subjectAuthenticationResultButtonState.setVisibility(View.GONE);
                        subjectAuthenticationResultShopsAssociatedAll.setVisibility(View.GONE);
                        subjectAuthenticationBottomTips.setVisibility(View.GONE);
                        break;
                }
                // Each call to this method subscribes again on the same banner, and each
                // subscription works from the response captured for that call.
                RxView.clicks(subjectAuthenticationResultState)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Only account_need_verify, failed and frozen react to a tap;
                                // succeeded, newFailed and other statuses do nothing here.
                                switch (response.getApplicationStatus()) {
                                    case "account_need_verify":
                                        String qrcodeExpired;
                                        // An empty or null deadline gives the dialog the fixed
                                        // text "00:00" as its expiry; otherwise the deadline
                                        // string is passed through unchanged.
                                        if (TextUtils.isEmpty(subjectAuthenticationResponse.getDeadline())) {
                                            qrcodeExpired = "00:00";
                                        } else {
                                            qrcodeExpired = subjectAuthenticationResponse.getDeadline();
                                        }
                                        // The dialog is titled "Pending account verification" and
                                        // is given the settlement account id from the captured
                                        // response together with the expiry text.
                                        AuthenticationResultQrCodeDialog qrCodeDialog = new AuthenticationResultQrCodeDialog(SubjectAuthenticationResultActivity.this, "待账户验证", response.getSettleAcctId(), qrcodeExpired);
                                        qrCodeDialog.show();
                                        break;
                                    case "failed":
                                        // Shows the full rejection message with a single confirm
                                        // button that only closes the dialog.
                                        new AlertDialog.Builder(SubjectAuthenticationResultActivity.this)
                                                .setTitle("被驳回")
                                                .setMessage(response.getMessage())
                                                .setNegativeButton("确定", null)
                                                .show();
                                        break;
                                    case "frozen":
                                        // Same layout as the rejection dialog, with the title
                                        // "Frozen".
                                        new AlertDialog.Builder(SubjectAuthenticationResultActivity.this)
                                                .setTitle("已冻结")
                                                .setMessage(response.getMessage())
                                                .setNegativeButton("确定", null)
                                                .show();
                                        break;
                                }
                            }
                        });
            // Chooses the toolbar title and which detail section is shown. A type other than "0",
            // "1" or "2" changes nothing here, so those views keep their previous state.
            switch (response.getOrganizationType()) {
                case "0":
                    // Small and micro businesses have no business licence, so that section is
                    // hidden and the personal section shows phone, market exemption, bank branch
                    // and account number instead.
                    subjectAuthenticationResultBusinessLicenseAll.setVisibility(View.GONE);
                    subjectAuthenticationResultBar.setTitle(getResources().getString(R.string.small_and_micro_businesses_authentication));
                    subjectAuthenticationResultPersonalExtraAll.setVisibility(View.VISIBLE);
                    subjectAuthenticationResultPhoneNumber.setText(response.getMobilePhone());
                    // The exemption type code is turned into readable text by
                    // MarketExemptionTypeUtils, not displayed raw.
                    String marketExemptionTypeDesc = MarketExemptionTypeUtils.getMarketExemptionTypeDesc(this, response.getMarketExemptionType());
                    subjectAuthenticationResultMarketExemption.setText(marketExemptionTypeDesc);
                    subjectAuthenticationResultAffiliatedBank.setText(response.getBankBranchName());
                    subjectAuthenticationResultBankCardNumber.setText(response.getAccountNumber());
                    break;
                case "1":
                    subjectAuthenticationResultBar.setTitle(getResources().getString(R.string.enterprise_authentication));
                    subjectAuthenticationResultBusinessLicenseAll.setVisibility(View.VISIBLE);
                    subjectAuthenticationResultPersonalExtraAll.setVisibility(View.GONE);
                    subjectAuthenticationResultUnifiedSocialCreditCode.setText(response.getBusinessLicenseNumber());
                    subjectAuthenticationResultBusinessLicenseMerchantName.setText(response.getMerchantName());
                    // The validity period is two parts joined by a full-width comma, and they are
                    // shown as "start 至 end"; "A，B" becomes "A 至 B".
                    if (!TextUtils.isEmpty(response.getBusinessTime())) {
                        String[] businessTimeLong = response.getBusinessTime().split("，");
                        // A value with no full-width comma splits into a single part, and the
                        // validity text is then left as it was.
                        if (businessTimeLong.length > 1) {
                            subjectAuthenticationResultValidityOfIdCard.setText(String.format("%s 至 %s", businessTimeLong[0], businessTimeLong[1]));
                        }
                    }
                    subjectAuthenticationResultCompanyRegisteredAddress.setText(response.getCompanyAddress());
                    ImageHelper.loadImage(SubjectAuthenticationResultActivity.this, response.getBusinessLicenseCopy(), subjectAuthenticationResultPhotosOfBusinessLicense);

                    // Each optional certificate row is hidden together with its divider line when
                    // the value is empty, and shown with the value otherwise.
                    if (TextUtils.isEmpty(response.getOrganizationCertNumber())) {
                        subjectAuthenticationResultOrganizationCodeAll.setVisibility(View.GONE);
                        subjectAuthenticationResultOrganizationCodeAllLine.setVisibility(View.GONE);
                    } else {
                        subjectAuthenticationResultOrganizationCodeAll.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultOrganizationCode.setText(response.getOrganizationCertNumber());
                        subjectAuthenticationResultOrganizationCodeAllLine.setVisibility(View.VISIBLE);
                    }
                    // The row is shown whenever the value is non-empty, but its text is filled
                    // only when the value splits into at least two parts on the full-width comma.
                    if (!TextUtils.isEmpty(response.getOrganizationCertValidTime())) {
                        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAll.setVisibility(View.VISIBLE);
                        String[] organizationCertLong = response.getOrganizationCertValidTime().split("，");
                        if (organizationCertLong.length > 1) {
                            subjectAuthenticationResultOrganizationCodeValidityOfIdCard.setText(String.format("%s 至 %s", organizationCertLong[0], organizationCertLong[1]));
                        }
                        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAllLine.setVisibility(View.VISIBLE);
                    } else {
                        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAll.setVisibility(View.GONE);
                        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAllLine.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(response.getTaxRegistrationCertNumber())) {
                        subjectAuthenticationResultTaxRegistrationNumberAll.setVisibility(View.GONE);
                        subjectAuthenticationResultTaxRegistrationNumberAllLine.setVisibility(View.GONE);
                    } else {
                        subjectAuthenticationResultTaxRegistrationNumberAll.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultTaxRegistrationNumber.setText(response.getTaxRegistrationCertNumber());
                        subjectAuthenticationResultTaxRegistrationNumberAllLine.setVisibility(View.VISIBLE);
                    }
                    break;
                // Self-employed uses exactly the same fields and rules as the enterprise case;
                // only the toolbar title differs.
                case "2":
                    subjectAuthenticationResultBar.setTitle(getResources().getString(R.string.self_employed_authentication));
                    subjectAuthenticationResultBusinessLicenseAll.setVisibility(View.VISIBLE);
                    subjectAuthenticationResultPersonalExtraAll.setVisibility(View.GONE);
                    subjectAuthenticationResultUnifiedSocialCreditCode.setText(response.getBusinessLicenseNumber());
                    subjectAuthenticationResultBusinessLicenseMerchantName.setText(response.getMerchantName());
                    if (!TextUtils.isEmpty(response.getBusinessTime())) {
                        String[] businessTimeLong = response.getBusinessTime().split("，");
                        if (businessTimeLong.length > 1) {
                            subjectAuthenticationResultValidityOfIdCard.setText(String.format("%s 至 %s", businessTimeLong[0], businessTimeLong[1]));
                        }
                    }
                    subjectAuthenticationResultCompanyRegisteredAddress.setText(response.getCompanyAddress());
                    ImageHelper.loadImage(SubjectAuthenticationResultActivity.this, response.getBusinessLicenseCopy(), subjectAuthenticationResultPhotosOfBusinessLicense);
                    if (TextUtils.isEmpty(response.getOrganizationCertNumber())) {
                        subjectAuthenticationResultOrganizationCodeAll.setVisibility(View.GONE);
                        subjectAuthenticationResultOrganizationCodeAllLine.setVisibility(View.GONE);
                    } else {
                        subjectAuthenticationResultOrganizationCodeAll.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultOrganizationCode.setText(response.getOrganizationCertNumber());
                        subjectAuthenticationResultOrganizationCodeAllLine.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(response.getOrganizationCertValidTime())) {
                        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAll.setVisibility(View.VISIBLE);
                        String[] organizationCertLong = response.getOrganizationCertValidTime().split("，");
                        if (organizationCertLong.length > 1) {
                            subjectAuthenticationResultOrganizationCodeValidityOfIdCard.setText(String.format("%s 至 %s", organizationCertLong[0], organizationCertLong[1]));
                        }
                        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAllLine.setVisibility(View.VISIBLE);
                    } else {
                        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAll.setVisibility(View.GONE);
                        subjectAuthenticationResultOrganizationCodeValidityOfIdCardAllLine.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(response.getTaxRegistrationCertNumber())) {
                        subjectAuthenticationResultTaxRegistrationNumberAll.setVisibility(View.GONE);
                        subjectAuthenticationResultTaxRegistrationNumberAllLine.setVisibility(View.GONE);
                    } else {
                        subjectAuthenticationResultTaxRegistrationNumberAll.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultTaxRegistrationNumber.setText(response.getTaxRegistrationCertNumber());
                        subjectAuthenticationResultTaxRegistrationNumberAllLine.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Fills the identity document block for the document type codes "1" to "5"; a null
            // type or any other code leaves the block untouched.
            if (response.getIdDocType() != null) {
                String idDocType = response.getIdDocType();
                switch (idDocType) {
                    case "1":
                        // Code "1" is the resident ID card, which alone shows both a front and a
                        // back photo.
                        subjectAuthenticationResultDocumentType.setText("身份证");
                        subjectAuthenticationResultDocumentName.setText(response.getIdCardName());
                        subjectAuthenticationResultDocumentNumber.setText(response.getIdCardNumber());
                        // "1" means the ID is valid long-term and is shown as "长期有效"; any other
                        // value shows the stored validity time as it is.
                        if (response.getIdCardAllValid().equals("1")) {
                            subjectAuthenticationResultValidityOfCertificate.setText("长期有效");
                        } else {
                            subjectAuthenticationResultValidityOfCertificate.setText(response.getIdCardValidTime());
                        }
                        subjectAuthenticationResultDocumentPhonePositive.setVisibility(View.VISIBLE);
                        // Made visible again here because codes "2" to "5" set it to INVISIBLE on
                        // an earlier refresh.
                        subjectAuthenticationResultDocumentPhoneBack.setVisibility(View.VISIBLE);
                        ImageHelper.loadImage(SubjectAuthenticationResultActivity.this, response.getIdCardCopy(), subjectAuthenticationResultDocumentPhonePositive);
                        ImageHelper.loadImage(SubjectAuthenticationResultActivity.this, response.getIdCardNational(), subjectAuthenticationResultDocumentPhoneBack);
                        break;
                    case "2":
                        // Code "2" is a passport, which has only one photo.
                        subjectAuthenticationResultDocumentType.setText("护照");
                        subjectAuthenticationResultDocumentName.setText(response.getIdCardName());
                        subjectAuthenticationResultDocumentNumber.setText(response.getIdCardNumber());
                        if (response.getIdCardAllValid().equals("1")) {
                            subjectAuthenticationResultValidityOfCertificate.setText("长期有效");
                        } else {
                            subjectAuthenticationResultValidityOfCertificate.setText(response.getIdCardValidTime());
                        }
                        subjectAuthenticationResultDocumentPhonePositive.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the back photo's space in the layout, so the front photo
                        // stays in the same place as for an ID card.
                        subjectAuthenticationResultDocumentPhoneBack.setVisibility(View.INVISIBLE);
                        ImageHelper.loadImage(SubjectAuthenticationResultActivity.this, response.getIdCardCopy(), subjectAuthenticationResultDocumentPhonePositive);
                        break;
                    case "3":
                        // Codes "3", "4" and "5" are the Hong Kong, Macau and Taiwan residents'
                        // travel permits for the mainland, handled the same way as a passport.
                        subjectAuthenticationResultDocumentType.setText("中国香港居民–来往内地通行证");
                        subjectAuthenticationResultDocumentName.setText(response.getIdCardName());
                        subjectAuthenticationResultDocumentNumber.setText(response.getIdCardNumber());
                        if (response.getIdCardAllValid().equals("1")) {
                            subjectAuthenticationResultValidityOfCertificate.setText("长期有效");
                        } else {
                            subjectAuthenticationResultValidityOfCertificate.setText(response.getIdCardValidTime());
                        }
                        subjectAuthenticationResultDocumentPhonePositive.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultDocumentPhoneBack.setVisibility(View.INVISIBLE);
                        ImageHelper.loadImage(SubjectAuthenticationResultActivity.this, response.getIdCardCopy(), subjectAuthenticationResultDocumentPhonePositive);
                        break;
                    case "4":
                        subjectAuthenticationResultDocumentType.setText("中国澳门居民–来往内地通行证");
                        subjectAuthenticationResultDocumentName.setText(response.getIdCardName());
                        subjectAuthenticationResultDocumentNumber.setText(response.getIdCardNumber());
                        if (response.getIdCardAllValid().equals("1")) {
                            subjectAuthenticationResultValidityOfCertificate.setText("长期有效");
                        } else {
                            subjectAuthenticationResultValidityOfCertificate.setText(response.getIdCardValidTime());
                        }
                        subjectAuthenticationResultDocumentPhonePositive.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultDocumentPhoneBack.setVisibility(View.INVISIBLE);
                        ImageHelper.loadImage(SubjectAuthenticationResultActivity.this, response.getIdCardCopy(), subjectAuthenticationResultDocumentPhonePositive);
                        break;
                    case "5":
                        subjectAuthenticationResultDocumentType.setText("中国台湾居民–来往大陆通行证");
                        subjectAuthenticationResultDocumentName.setText(response.getIdCardName());
                        subjectAuthenticationResultDocumentNumber.setText(response.getIdCardNumber());
                        if (response.getIdCardAllValid().equals("1")) {
                            subjectAuthenticationResultValidityOfCertificate.setText("长期有效");
                        } else {
                            subjectAuthenticationResultValidityOfCertificate.setText(response.getIdCardValidTime());
                        }
                        subjectAuthenticationResultDocumentPhonePositive.setVisibility(View.VISIBLE);
                        subjectAuthenticationResultDocumentPhoneBack.setVisibility(View.INVISIBLE);
                        ImageHelper.loadImage(SubjectAuthenticationResultActivity.this, response.getIdCardCopy(), subjectAuthenticationResultDocumentPhonePositive);
                        break;
                }
            }
        }
    }

    @Override
    public void cancelSubjectAuthenticationSuccess() {
        // Called after the presenter has cancelled a rejected modification; reloading shows the
        // state restored by the cancel and relabels the buttons to match.
        mPresenter.getSubjectAuthenticationResult();
    }
}
