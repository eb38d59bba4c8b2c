/*
 * Shows a shop's business license details, looked up by the shopId extra. doAction asks the
 * presenter for the subject info. showSubjectInfo then fills every text field through showValue,
 * which puts a gray "无" in any field with an empty value. It also loads the license image and
 * keeps its URL, so a tap on the image can open a full-screen preview.
 */
package cn.sylarel.merchants.app.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.SubjectInfoResponse;
import cn.sylarel.merchants.app.main.presenter.BusinessLicenseContract;
import cn.sylarel.merchants.app.main.presenter.BusinessLicensePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class BusinessLicenseActivity extends BaseActivity<BusinessLicensePresenter> implements BusinessLicenseContract.View {

    private TextView tvCreditNo;
    private TextView tvCompanyName;
    private TextView tvCompanyType;
    private TextView tvLegalPerson;
    private TextView tvCapital;
    private TextView tvOperationPeriod;
    private TextView tvCompanyAddress;
    private TextView tvBusinessScope;
    private TextView tvAuthority;
    private TextView tvIssueDate;
    private ImageView ivBusinessLicense;

    /**
     * Defaults to "" when the extra is missing, and is sent to the presenter as is.
     */
    private String mShopId;
    /**
     * Set only once data arrives; until then, image taps are ignored.
     */
    private String mBusinessLicenseCopy;


    @Override
    protected BusinessLicensePresenter initPresenter() {
        return new BusinessLicensePresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_business_license;
    }

    @Override
    protected void assignViews() {
        tvCreditNo = (TextView) findViewById(R.id.tv_credit_no);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvCompanyType = (TextView) findViewById(R.id.tv_company_type);
        tvLegalPerson = (TextView) findViewById(R.id.tv_legal_person);
        tvCapital = (TextView) findViewById(R.id.tv_capital);
        tvOperationPeriod = (TextView) findViewById(R.id.tv_operation_period);
        tvCompanyAddress = (TextView) findViewById(R.id.tv_company_address);
        tvBusinessScope = (TextView) findViewById(R.id.tv_business_scope);
        tvAuthority = (TextView) findViewById(R.id.tv_authority);
        tvIssueDate = (TextView) findViewById(R.id.tv_issue_date);
        ivBusinessLicense = (ImageView) findViewById(R.id.iv_business_license);
    }

    @Override
    protected void registerListeners() {
        ivBusinessLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mBusinessLicenseCopy)) {
                    List<String> imageUrls = new ArrayList<>();
                    imageUrls.add(mBusinessLicenseCopy);
                    // Opens a preview list holding just this one image, starting at index 0.
                    Routers.openImagePreview(mContext, imageUrls, 0);
                }
            }
        });

    }

    @Override
    protected void getExtras(Bundle bundle) {
        mShopId = bundle.getString("shopId", "");
    }


    @Override
    protected void doAction() {
        mPresenter.getSubjectInfo(mShopId);
    }

    @Override
    public void showSubjectInfo(SubjectInfoResponse subjectInfoResponse) {
        SubjectInfoResponse.BusinessInfo businessInfo = subjectInfoResponse.getBusinessInfo();
        // A missing BusinessInfo is replaced with an empty one, so every field shows "无" instead
        // of failing.
        if(businessInfo == null) {
            businessInfo = new SubjectInfoResponse.BusinessInfo();
        }
        showValue(tvCreditNo, businessInfo.getCreditNo());
        showValue(tvCompanyName, businessInfo.getCompanyName());
        showValue(tvCompanyType, businessInfo.getCompanyType());
        showValue(tvLegalPerson, businessInfo.getLegalPerson());
        showValue(tvCapital, businessInfo.getCapital());
        showValue(tvOperationPeriod, getOperationPeriod(businessInfo));
        showValue(tvCompanyAddress, businessInfo.getCompanyAddress());
        showValue(tvBusinessScope, businessInfo.getBusinessScope());
        showValue(tvAuthority, businessInfo.getAuthority());
        showValue(tvIssueDate, businessInfo.getIssueDate());
        // Stores the image URL for the tap handler, and also loads it with a default image as
        // placeholder.
        mBusinessLicenseCopy = businessInfo.getBusinessLicenseCopy();
        ImageHelper.loadImageFitCenter(mContext, mBusinessLicenseCopy, ivBusinessLicense, R.drawable.img_default, R.drawable.img_default);
    }

    private String getOperationPeriod(SubjectInfoResponse.BusinessInfo businessInfo) {
        // Returns "" only when both ends are empty, so showValue then shows "无". If only one end
        // is set, for example start A with no end date, the result is "A 至 无".
        if(TextUtils.isEmpty(businessInfo.getEstablishDate())
                && TextUtils.isEmpty(businessInfo.getOperationEndDate())) {
            return "";
        } else {
            return String.format("%s 至 %s", showText(businessInfo.getEstablishDate()), showText(businessInfo.getOperationEndDate()));
        }
    }

    /**
     * Empty or null values show a gray "无". Real values use the darker text color, which also
     * resets a field reused after a placeholder.
     */
    private void showValue(TextView tv, String value) {
        if(TextUtils.isEmpty(value)) {
            tv.setText("无");
            tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            tv.setText(value);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }
    }

    /**
     * Fills in "无" for one end of the period string without changing the view's color.
     */
    private String showText(String value) {
        return TextUtils.isEmpty(value) ? "无" : value;
    }

}
