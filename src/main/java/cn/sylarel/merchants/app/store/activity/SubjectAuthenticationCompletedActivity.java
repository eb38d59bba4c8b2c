/*
 * Lets a merchant look up the shops tied to an ID card or business licence number, pick one,
 * confirm it in a dialog and return RESULT_OK to the caller. A caller opens the page through
 * start. Its two extras can trigger an automatic search in doAction when exactly one of them is
 * other than "-1". Every search goes to the presenter as a "type:number" key. The response arrives
 * through the contract's showMerchantQuery, which fills the subject details and replaces the
 * adapter's list. The adapter reports the chosen shop into a field that the submit handler reads,
 * and the type popup only changes which prefix the next key uses.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.SelectSubjectAuthenticationCompletedAdapter;
import cn.sylarel.merchants.app.store.dialog.AuthenticationInformationDialog;
import cn.sylarel.merchants.app.store.dialog.SubjectAuthenticationCompletedPopWindow;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationCompletedResponse;
import cn.sylarel.merchants.app.store.presenter.SubjectAuthenticationCompletedContract;
import cn.sylarel.merchants.app.store.presenter.SubjectAuthenticationCompletedPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 主体认证完成跳转页面
 */
@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class SubjectAuthenticationCompletedActivity extends BaseActivity<SubjectAuthenticationCompletedPresenter> implements SubjectAuthenticationCompletedContract.View {

    /**
     * Intent extra keys. start writes them and getExtras reads them back, so both sides must use
     * these same constants.
     */
    private static final String KEY_ID_CARD = "ID_CARD";
    private static final String KEY_BUSINESS_LICENSE_NUMBER = "BUSINESS_LICENSE_NUMBER";

    private TextView subjectAuthenticationCompletedSearchType;
    private EditText subjectAuthenticationCompletedSearchText;
    private TextView subjectAuthenticationCompletedSearchQuery;
    private TextView subjectAuthenticationCompletedChooseTip;
    private LinearLayout subjectAuthenticationCompletedSubjectTypeAll;
    private TextView subjectAuthenticationCompletedSubjectType;
    private LinearLayout subjectAuthenticationCompletedLegalPersonLine;
    private LinearLayout subjectAuthenticationCompletedLegalPersonAll;
    private TextView subjectAuthenticationCompletedLegalPerson;
    private LinearLayout subjectAuthenticationCompletedIdCardNumberLine;
    private LinearLayout subjectAuthenticationCompletedIdCardNumberAll;
    private TextView subjectAuthenticationCompletedIdCardNumberTitle;
    private TextView subjectAuthenticationCompletedIdCardNumber;
    private LinearLayout subjectAuthenticationCompletedBusinessLicenseNameLine;
    private LinearLayout subjectAuthenticationCompletedBusinessLicenseNameAll;
    private TextView subjectAuthenticationCompletedBusinessLicenseName;
    private LinearLayout subjectAuthenticationCompletedBusinessLicenseNumberLine;
    private LinearLayout subjectAuthenticationCompletedBusinessLicenseNumberAll;
    private TextView subjectAuthenticationCompletedBusinessLicenseNumber;
    private View subjectAuthenticationCompletedIdCardBusinessLicenseResultLine;
    private TextView subjectAuthenticationCompletedIdCardBusinessLicenseResult;
    private LoadingLayout subjectAuthenticationCompletedLoading;
    private TextView subjectAuthenticationCompletedTipMessage;
    private LinearLayout subjectAuthenticationCompletedSubmitAll;
    private TextView subjectAuthenticationCompletedSubmit;

    /**
     * Created on the first tap of the type label and reused afterwards, so its choose listener is
     * attached only once.
     */
    private SubjectAuthenticationCompletedPopWindow completedPopWindow;//弹出框
    /**
     * "-1" marks a number as not supplied. doAction auto-searches only when exactly one of this
     * field and mBusinessLicenseNumber differs from it.
     */
    private String mIdCard = "-1";//身份证号
    private String mBusinessLicenseNumber = "-1";//营业执照号
    /**
     * Prefix of every query key. The popup's chosen type and both branches of doAction overwrite
     * it before a search is sent.
     */
    private String queryString = "1";//1为身份证，2为营业执照
    private SelectSubjectAuthenticationCompletedAdapter selectSubjectAuthenticationCompletedAdapter;
    /**
     * Shop last picked in the list, or null until one is picked. showMerchantQuery resets it to
     * null when a new result list does not contain it. The submit handler reads it to choose
     * between opening the dialog and asking for a pick.
     */
    private SubjectAuthenticationCompletedResponse.GetVoList authenticationCompletedResponse;

    /**
     * Opens the page for a result with request code 20001. The caller receives RESULT_OK only
     * after the confirmation dialog commits. A "-1" argument marks that number as absent for
     * doAction.
     */
    public static void start(Activity activity, String idCard, String businessLicenseNumber) {
        Intent intent = new Intent(activity, SubjectAuthenticationCompletedActivity.class);
        intent.putExtra(KEY_ID_CARD, idCard);
        intent.putExtra(KEY_BUSINESS_LICENSE_NUMBER, businessLicenseNumber);
        activity.startActivityForResult(intent, 20001);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Replaces the "-1" defaults with whatever start put in the intent. These two values alone
        // decide whether doAction runs an automatic search, and of which type.
        mIdCard = bundle.getString(KEY_ID_CARD);
        mBusinessLicenseNumber = bundle.getString(KEY_BUSINESS_LICENSE_NUMBER);
    }

    @Override
    protected SubjectAuthenticationCompletedPresenter initPresenter() {
        return new SubjectAuthenticationCompletedPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subject_authentication_completed;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Binds every view and builds the result list. registerListeners uses the adapter created
     * here, so this must run before it.
     */
    @Override
    protected void assignViews() {
        subjectAuthenticationCompletedSearchType = findViewById(R.id.subject_authentication_completed_search_type);
        subjectAuthenticationCompletedSearchText = findViewById(R.id.subject_authentication_completed_search_text);
        subjectAuthenticationCompletedSearchQuery = findViewById(R.id.subject_authentication_completed_search_query);
        subjectAuthenticationCompletedChooseTip = findViewById(R.id.subject_authentication_completed_choose_tip);
        subjectAuthenticationCompletedSubjectTypeAll = findViewById(R.id.subject_authentication_completed_subject_type_all);
        subjectAuthenticationCompletedSubjectType = findViewById(R.id.subject_authentication_completed_subject_type);
        subjectAuthenticationCompletedLegalPersonLine = findViewById(R.id.subject_authentication_completed_legal_person_line);
        subjectAuthenticationCompletedLegalPersonAll = findViewById(R.id.subject_authentication_completed_legal_person_all);
        subjectAuthenticationCompletedLegalPerson = findViewById(R.id.subject_authentication_completed_legal_person);
        subjectAuthenticationCompletedIdCardNumberLine = findViewById(R.id.subject_authentication_completed_id_card_number_line);
        subjectAuthenticationCompletedIdCardNumberAll = findViewById(R.id.subject_authentication_completed_id_card_number_all);
        subjectAuthenticationCompletedIdCardNumberTitle = findViewById(R.id.subject_authentication_completed_id_card_number_title);
        subjectAuthenticationCompletedIdCardNumber = findViewById(R.id.subject_authentication_completed_id_card_number);
        subjectAuthenticationCompletedBusinessLicenseNameLine = findViewById(R.id.subject_authentication_completed_business_license_name_line);
        subjectAuthenticationCompletedBusinessLicenseNameAll = findViewById(R.id.subject_authentication_completed_business_license_name_all);
        subjectAuthenticationCompletedBusinessLicenseName = findViewById(R.id.subject_authentication_completed_business_license_name);
        subjectAuthenticationCompletedBusinessLicenseNumberLine = findViewById(R.id.subject_authentication_completed_business_license_number_line);
        subjectAuthenticationCompletedBusinessLicenseNumberAll = findViewById(R.id.subject_authentication_completed_business_license_number_all);
        subjectAuthenticationCompletedBusinessLicenseNumber = findViewById(R.id.subject_authentication_completed_business_license_number);
        subjectAuthenticationCompletedIdCardBusinessLicenseResultLine = findViewById(R.id.subject_authentication_completed_id_card_business_license_result_line);
        subjectAuthenticationCompletedIdCardBusinessLicenseResult = findViewById(R.id.subject_authentication_completed_id_card_business_license_result);
        subjectAuthenticationCompletedLoading = findViewById(R.id.subject_authentication_completed_loading);
        RecyclerView subjectAuthenticationCompletedRecyclerView = findViewById(R.id.subject_authentication_completed_recycler);
        subjectAuthenticationCompletedTipMessage = findViewById(R.id.subject_authentication_completed_tip_message);
        subjectAuthenticationCompletedSubmitAll = findViewById(R.id.subject_authentication_completed_submit_all);
        subjectAuthenticationCompletedSubmit = findViewById(R.id.subject_authentication_completed_submit);

        subjectAuthenticationCompletedLoading.setEmptyText("未查询到相关商铺");
        subjectAuthenticationCompletedLoading.setEmptyImage(R.drawable.ic_empty_subject_authentication);
        // Starts in the empty state. A page whose extras trigger no automatic search shows the
        // empty image until a search returns shops.
        subjectAuthenticationCompletedLoading.showEmpty();

        // Vertical, non-reversed list. The adapter holds the current results and reports taps back
        // through the listener set in registerListeners.
        subjectAuthenticationCompletedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectSubjectAuthenticationCompletedAdapter = new SelectSubjectAuthenticationCompletedAdapter(this);
        subjectAuthenticationCompletedRecyclerView.setAdapter(selectSubjectAuthenticationCompletedAdapter);
    }

    /**
     * Wires the type label, search button, list and submit button. Each click stream uses
     * throttleFirst, which passes the first click and drops the rest inside the window: 300 ms for
     * the label, 1 s for search and submit. This way a quick double tap cannot send two queries or
     * open two dialogs.
     */
    @Override
    protected void registerListeners() {
        // 选择查询类型
        RxView.clicks(subjectAuthenticationCompletedSearchType)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void view) {
                        // First tap only: builds the popup and hooks up its choice callback. Later
                        // taps reuse the same instance, so toggling below works on one popup.
                        if (completedPopWindow == null) {
                            completedPopWindow = new SubjectAuthenticationCompletedPopWindow(SubjectAuthenticationCompletedActivity.this);
                            //选择弹窗的每一项
                            completedPopWindow.setOnChooseTypeListener(new SubjectAuthenticationCompletedPopWindow.OnChooseTypeListener() {
                                @Override
                                public void onChooseType(String type) {
                                    queryString = type;
                                    if (type.equals("1")) {
                                        subjectAuthenticationCompletedSearchType.setText("身份证");
                                        subjectAuthenticationCompletedSearchText.setHint("请输入身份证号码");
                                        subjectAuthenticationCompletedIdCardBusinessLicenseResult.setText("该身份证查询到以下关联商铺：");
                                    } else {
                                        subjectAuthenticationCompletedSearchType.setText("营业执照");
                                        subjectAuthenticationCompletedSearchText.setHint("请输入营业执照号码");
                                        subjectAuthenticationCompletedIdCardBusinessLicenseResult.setText("该营业执照查询到以下关联商铺：");
                                    }
                                    // setCompoundDrawables draws with the drawable's own bounds,
                                    // so the bounds are first set from its minimum size. Without
                                    // that the arrow would have zero size and not appear.
                                    Drawable drawable = getResources().getDrawable(R.drawable.search_down_arrow);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    subjectAuthenticationCompletedSearchType.setCompoundDrawables(null, null, drawable, null);
                                }
                            });
                        }
                        // The same label both opens and closes the popup. A tap while it is
                        // showing closes it and flips the arrow down. Otherwise the arrow flips up
                        // and the popup opens below the label.
                        if (completedPopWindow.isShowing()) {//重新点击，弹框消失
                            Drawable drawable = getResources().getDrawable(R.drawable.search_down_arrow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subjectAuthenticationCompletedSearchType.setCompoundDrawables(null, null, drawable, null);
                            completedPopWindow.dismiss();
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.search_up_arrow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subjectAuthenticationCompletedSearchType.setCompoundDrawables(null, null, drawable, null);

                            //使弹窗位置向上移动1dp
                            completedPopWindow.showAsDropDown(subjectAuthenticationCompletedSearchType, 0,
                                    -(int) (ScreenUtils.dpToPx(1.0F)), Gravity.BOTTOM);
                        }
                    }
                });

        // 搜索
        RxView.clicks(subjectAuthenticationCompletedSearchQuery)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void view) {
                        // Hides the keyboard before validating, so the toast or the results are
                        // not covered by it.
                        KeyboardUtils.hideSoftInputMethod(SubjectAuthenticationCompletedActivity.this);
                        String string = StringUtils.trimString(subjectAuthenticationCompletedSearchText.getText());
                        if (TextUtils.isEmpty(string)) {
                            // An empty field shows the field's current hint as the toast. Because
                            // the popup and doAction keep the hint in step with the type, the
                            // message names the number expected for that type.
                            ToastUtils.showShortToast(mContext, StringUtils.trimString(subjectAuthenticationCompletedSearchText.getHint()));
                        } else {
                            // The key joins the type prefix and the entered text with a colon. For
                            // example, type "2" with text "ABC" sends "2:ABC".
                            mPresenter.getMerchantQuery(queryString + ":" + string);
                        }
                    }
                });

        // adapter item点击
        selectSubjectAuthenticationCompletedAdapter.setOnItemSelectedListener(new SelectSubjectAuthenticationCompletedAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(SubjectAuthenticationCompletedResponse.GetVoList item) {
                // Only records the pick; nothing is sent until submit. showMerchantQuery may later
                // clear this if a new search drops the shop.
                authenticationCompletedResponse = item;
            }
        });

        // 提交
        RxView.clicks(subjectAuthenticationCompletedSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // Hides the keyboard so the dialog or toast is not covered.
                        KeyboardUtils.hideSoftInputMethod(SubjectAuthenticationCompletedActivity.this);
                        // The dialog opens only when a shop is picked and the list holds fewer
                        // than 10 shops. For example, 10 listed shops with one picked gives the
                        // limit toast instead. With no shop picked, any count gives the "choose a
                        // shop first" toast.
                        if (selectSubjectAuthenticationCompletedAdapter.getItemCount() >= 0 && selectSubjectAuthenticationCompletedAdapter.getItemCount() < 10 && authenticationCompletedResponse != null) {
                            // The dialog receives the picked shop's mask id and mobile number and
                            // reports back through OnMerchantCommit.
                            AuthenticationInformationDialog authenticationInformationDialog =
                                    AuthenticationInformationDialog.newInstance(authenticationCompletedResponse.getMaskId(),
                                            authenticationCompletedResponse.getMobile());
                            authenticationInformationDialog.setOnMerchantCommitListener(new AuthenticationInformationDialog.OnMerchantCommitListener() {
                                @Override
                                public void OnMerchantCommit() {
                                    // After the dialog commits, this hands RESULT_OK to the
                                    // activity that called start with request code 20001 and
                                    // closes the page.
                                    ToastUtils.showShortToast(mContext, "验证通过");
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                            authenticationInformationDialog.show(getSupportFragmentManager(), null);
                        } else if (selectSubjectAuthenticationCompletedAdapter.getItemCount() >= 10 && authenticationCompletedResponse != null){
                            ToastUtils.showShortToast(mContext, "同一主体下最多可认证10家店铺");
                        } else {
                            ToastUtils.showShortToast(mContext, "请先选择商铺");
                        }
                    }
                });
    }

    /**
     * The first branch runs when only the ID card was supplied and the second when only the
     * licence number was. If both numbers or neither is "-1", no query runs, and the page keeps
     * the empty state from assignViews until a manual search.
     */
    @Override
    protected void doAction() {
        // 根据数据自动搜索
        if (!mIdCard.equals("-1") && mBusinessLicenseNumber.equals("-1")) {
            queryString = "1";
            subjectAuthenticationCompletedSearchType.setText("身份证");
            subjectAuthenticationCompletedSearchText.setHint("请输入身份证号码");
            subjectAuthenticationCompletedSearchText.setText(mIdCard);
            // Places the cursor after the prefilled number so that further typing appends to it.
            subjectAuthenticationCompletedSearchText.setSelection(mIdCard.length());
            mPresenter.getMerchantQuery(queryString + ":" + mIdCard);
        } else if (mIdCard.equals("-1") && !mBusinessLicenseNumber.equals("-1")) {
            // Same steps as the ID card branch with prefix "2", so a later manual search keeps the
            // licence type unless the popup changes it.
            queryString = "2";
            subjectAuthenticationCompletedSearchType.setText("营业执照");
            subjectAuthenticationCompletedSearchText.setHint("请输入营业执照号码");
            subjectAuthenticationCompletedSearchText.setText(mBusinessLicenseNumber);
            subjectAuthenticationCompletedSearchText.setSelection(mBusinessLicenseNumber.length());
            mPresenter.getMerchantQuery(queryString + ":" + mBusinessLicenseNumber);
        }
    }

    /**
     * Fills each detail row from the response. A row is hidden together with its separator line
     * when its field is empty, so a response carrying only licence data shows only the licence
     * rows. It then either shows the shop list or returns to the empty state.
     */
    @Override
    public void showMerchantQuery(SubjectAuthenticationCompletedResponse response) {
        //主体类型
        if (!TextUtils.isEmpty(response.getOrganizationType())) {
            // Codes "0", "1" and "2" map to the small/micro business, enterprise and individual
            // business strings. Any other non-empty code keeps whatever text the row already had,
            // and the row is still shown.
            switch (response.getOrganizationType()) {
                case "0":
                    subjectAuthenticationCompletedSubjectType.setText(getResources().getString(R.string.small_and_micro_businesses));
                    break;
                case "2":
                    subjectAuthenticationCompletedSubjectType.setText(getResources().getString(R.string.individual_businesses));
                    break;
                case "1":
                    subjectAuthenticationCompletedSubjectType.setText(getResources().getString(R.string.enterprise));
                    break;
                default:

                    break;
            }
            subjectAuthenticationCompletedSubjectTypeAll.setVisibility(View.VISIBLE);
        } else {
            subjectAuthenticationCompletedSubjectTypeAll.setVisibility(View.GONE);
        }

        //法人名字
        if (!TextUtils.isEmpty(response.getLegalPersonIdCardName())) {
            subjectAuthenticationCompletedLegalPerson.setText(response.getLegalPersonIdCardName());
            subjectAuthenticationCompletedLegalPersonLine.setVisibility(View.VISIBLE);
            subjectAuthenticationCompletedLegalPersonAll.setVisibility(View.VISIBLE);
        } else {
            subjectAuthenticationCompletedLegalPersonLine.setVisibility(View.GONE);
            subjectAuthenticationCompletedLegalPersonAll.setVisibility(View.GONE);
        }

        //身份证号码
        if (!TextUtils.isEmpty(response.getIdCardNumber())) {
            // Only runs when a number is present. The title follows the legal person's document
            // type code, 1 to 5. Another code keeps the existing title while the number is still
            // shown beneath it.
            switch (response.getLegalPersonIdCardType()) {
                case "1"://身份证
                    subjectAuthenticationCompletedIdCardNumberTitle.setText("身份证号码");
                    break;
                case "2"://护照
                    subjectAuthenticationCompletedIdCardNumberTitle.setText("护照号码");
                    break;
                case "3"://中国香港居民来往内地通行证
                    subjectAuthenticationCompletedIdCardNumberTitle.setText("中国香港居民\u2013来往内地通行证");
                    break;
                case "4"://中国澳门居民来往内地通行证
                    subjectAuthenticationCompletedIdCardNumberTitle.setText("中国澳门居民\u2013来往内地通行证");
                    break;
                case "5"://中国台湾居民来往大陆通行证
                    subjectAuthenticationCompletedIdCardNumberTitle.setText("中国台湾居民\u2013来往大陆通行证");
                    break;
                default:

                    break;
            }
            // The number is shown under whichever title the switch left, so the title and number
            // come from the same response only for codes 1 to 5.
            subjectAuthenticationCompletedIdCardNumber.setText(response.getIdCardNumber());
            subjectAuthenticationCompletedIdCardNumberLine.setVisibility(View.VISIBLE);
            subjectAuthenticationCompletedIdCardNumberAll.setVisibility(View.VISIBLE);
        } else {
            subjectAuthenticationCompletedIdCardNumberLine.setVisibility(View.GONE);
            subjectAuthenticationCompletedIdCardNumberAll.setVisibility(View.GONE);
        }

        //营业执照名字
        if (!TextUtils.isEmpty(response.getBusinessLicenseCompanyName())) {
            subjectAuthenticationCompletedBusinessLicenseName.setText(response.getBusinessLicenseCompanyName());
            subjectAuthenticationCompletedBusinessLicenseNameLine.setVisibility(View.VISIBLE);
            subjectAuthenticationCompletedBusinessLicenseNameAll.setVisibility(View.VISIBLE);
        } else {
            subjectAuthenticationCompletedBusinessLicenseNameLine.setVisibility(View.GONE);
            subjectAuthenticationCompletedBusinessLicenseNameAll.setVisibility(View.GONE);
        }

        //营业执照号码
        if(!TextUtils.isEmpty(response.getBusinessLicenseNumber())) {
            subjectAuthenticationCompletedBusinessLicenseNumber.setText(response.getBusinessLicenseNumber());
            subjectAuthenticationCompletedBusinessLicenseNumberLine.setVisibility(View.VISIBLE);
            subjectAuthenticationCompletedBusinessLicenseNumberAll.setVisibility(View.VISIBLE);
        } else {
            subjectAuthenticationCompletedBusinessLicenseNumberLine.setVisibility(View.GONE);
            subjectAuthenticationCompletedBusinessLicenseNumberAll.setVisibility(View.GONE);
        }

        // 结果列表
        if (response.getVoList() != null && response.getVoList().size() > 0) {
            subjectAuthenticationCompletedChooseTip.setVisibility(View.GONE);
            subjectAuthenticationCompletedIdCardBusinessLicenseResultLine.setVisibility(View.VISIBLE);
            subjectAuthenticationCompletedIdCardBusinessLicenseResult.setVisibility(View.VISIBLE);
            subjectAuthenticationCompletedLoading.showContent();
            subjectAuthenticationCompletedLoading.setVisibility(View.VISIBLE);
            // Results replace the previous search's list rather than adding to it. The chosen shop
            // stays chosen only if it is among them, as the adapter still marks it by mask id.
            SubjectAuthenticationCompletedResponse.GetVoList chosen = null;
            // Looks for the previously picked shop by mask id in the new results. If several items
            // share that id, the last one found is kept.
            for (SubjectAuthenticationCompletedResponse.GetVoList item : response.getVoList()) {
                if (authenticationCompletedResponse != null && TextUtils.equals(item.getMaskId(), authenticationCompletedResponse.getMaskId()))
                    chosen = item;
            }
            // For example, if the picked shop is absent from the new results, this becomes null,
            // so the next submit asks for a pick again.
            authenticationCompletedResponse = chosen;
            // Updates the list after the selection field, so the adapter's own marking and this
            // field describe the same response.
            selectSubjectAuthenticationCompletedAdapter.replaceAll(response.getVoList());
            subjectAuthenticationCompletedTipMessage.setVisibility(View.VISIBLE);
            subjectAuthenticationCompletedSubmitAll.setVisibility(View.VISIBLE);
        } else {
            // With no results the submit row is hidden, so submit cannot be pressed until a later
            // search returns shops.
            subjectAuthenticationCompletedChooseTip.setVisibility(View.VISIBLE);
            subjectAuthenticationCompletedIdCardBusinessLicenseResultLine.setVisibility(View.GONE);
            subjectAuthenticationCompletedIdCardBusinessLicenseResult.setVisibility(View.GONE);
            subjectAuthenticationCompletedLoading.showEmpty();
            subjectAuthenticationCompletedLoading.setVisibility(View.VISIBLE);
            subjectAuthenticationCompletedTipMessage.setVisibility(View.GONE);
            subjectAuthenticationCompletedSubmitAll.setVisibility(View.GONE);
        }
    }
}
