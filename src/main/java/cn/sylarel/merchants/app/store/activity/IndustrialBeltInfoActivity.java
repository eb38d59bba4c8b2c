/*
 * Shows the merchant's industrial-belt membership status and routes to its sub-pages and to
 * customer-service contact. doAction asks the presenter for the belt data and for the dedicated
 * service account. The View callbacks showIndustrialBelt, showSpecializedCustomService and
 * showWechatDialog store those results in fields, and the click handlers read the fields later.
 * The four section rows open their detail screens only after a belt response has arrived, and
 * onRestart fetches the data again so the status labels update when the user comes back to this
 * screen. The contact dialog offers WeChat, online chat, a phone call and cancel, and the WeChat
 * info is cached once it has been shown.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.tools.ScreenUtils;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SpanUtil;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.account.widget.CustomServiceWeChatDialog;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.dialog.ButtomDialog;
import cn.sylarel.merchants.app.store.model.response.IndustrialBeltResponse;
import cn.sylarel.merchants.app.store.presenter.IndustrialBeltContract;
import cn.sylarel.merchants.app.store.presenter.IndustrialBeltPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 产业带信息
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialBeltInfoActivity extends BaseActivity<IndustrialBeltPresenter> implements IndustrialBeltContract.View, View.OnClickListener {
    private RelativeLayout llIndustrialBeltBaseInfo;//产业带基本信息
    private LinearLayout llIndustrialBeltComprehensiveOverview;//产业带综合概览
    private LinearLayout llIndustrialBeltCooperationMode;//产业带合作方式
    private LinearLayout llSubjectQualification;//主体资质
    private ImageView ivIndustrialBeltHead;//产业带头像
    private TextView tvIndustrialBeltName;//产业带名称
    private TextView tvEffectiveTime;//有效期
    private TextView tvRenewImmediately;//立即续费
    private TextView tvIndustrialBeltBaseInfo;//产业带基本信息 状态
    private TextView tvIndustrialBeltComprehensiveOverview;//产业带综合概览 状态
    private TextView tvIndustrialBeltCooperationMode;//产业带合作方式 状态
    private TextView tvSubjectQualification;//主体资质 状态
    private TextView tvPhone;

    private IndustrialBeltResponse mIndustrialBeltResponse;
    /**
     * "-1" means no service account yet; the online-chat option does nothing while the value is
     * still "-1".
     */
    private String mAccid = "-1";
    /**
     * Set only by showWechatDialog; while null, or when its popup or save field is empty, a WeChat
     * tap asks the presenter again.
     */
    private WeChatInfo weChatInfo=null;

    public static void start(Context context) {
        Intent intent = new Intent(context, IndustrialBeltInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected IndustrialBeltPresenter initPresenter() {
        return new IndustrialBeltPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_industrial_belt_info;
    }

    @Override
    protected void assignViews() {
        llIndustrialBeltBaseInfo = findViewById(R.id.ll_industrial_belt_base_info);
        llIndustrialBeltComprehensiveOverview = findViewById(R.id.ll_industrial_belt_comprehensive_overview);
        llIndustrialBeltCooperationMode = findViewById(R.id.ll_industrial_belt_cooperation_mode);
        llSubjectQualification = findViewById(R.id.ll_subject_qualification);
        ivIndustrialBeltHead = findViewById(R.id.iv_industrial_belt_head);
        tvIndustrialBeltName = findViewById(R.id.tv_industrial_belt_name);
        tvEffectiveTime = findViewById(R.id.tv_effective_time);
        tvRenewImmediately = findViewById(R.id.tv_renew_immediately);
        tvIndustrialBeltBaseInfo = findViewById(R.id.tv_industrial_belt_base_info);
        tvIndustrialBeltComprehensiveOverview = findViewById(R.id.tv_industrial_belt_comprehensive_overview);
        tvIndustrialBeltCooperationMode = findViewById(R.id.tv_industrial_belt_cooperation_mode);
        tvSubjectQualification = findViewById(R.id.tv_subject_qualification);
        tvPhone = findViewById(R.id.tv_phone);
    }

    @Override
    protected void registerListeners() {
        // Gives tvPhone a first contact hint before any data arrives; showIndustrialBelt later
        // replaces it with one of two other wordings.
        SpanUtil.create().addSection("如需修改入驻的产业带，").addForeColorSection("请联系在线客服>", Color.parseColor("#56ABE9")).showIn(tvPhone);
        tvPhone.setOnClickListener(this);
        llIndustrialBeltBaseInfo.setOnClickListener(this);
        llIndustrialBeltComprehensiveOverview.setOnClickListener(this);
        llIndustrialBeltCooperationMode.setOnClickListener(this);
        llSubjectQualification.setOnClickListener(this);
        tvRenewImmediately.setOnClickListener(this);
    }

    /**
     * Only stores the id; the chat opens later from the contact dialog.
     */
    @Override
    public void showSpecializedCustomService(String accid) {
        mAccid = accid;
    }

    @Override
    protected void doAction() {
        // Two separate requests; each result comes back through its own View callback, and neither
        // click path waits for the other.
        mPresenter.getIndustrialBelt();
        mPresenter.requestCustomService();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every row checks mIndustrialBeltResponse, so taps made before the data loads do nothing.
        // The detail screens receive no extras.
        if (id == R.id.ll_industrial_belt_base_info) {//产业带基本信息
            if (mIndustrialBeltResponse != null) {
                IndustrialBeltBaseInfoActivity.start(this);
            }
        } else if (id == R.id.ll_industrial_belt_comprehensive_overview) {//产业带综合概览
            if (mIndustrialBeltResponse != null) {
                IndustrialSynthesizeActivity.start(this);
            }
        } else if (id == R.id.ll_industrial_belt_cooperation_mode) {//产业带合作方式
            if (mIndustrialBeltResponse != null) {
                IndustrialCooperationModeActivity.start(this);
            }
        } else if (id == R.id.ll_subject_qualification) {//主体资质
            if (mIndustrialBeltResponse != null) {
                IndustrialSubjectQualificationActivity.start(this);
            }
        } else if (id == R.id.tv_phone) {
            showContactInformation();
        } else if (id == R.id.tv_renew_immediately) {
            // After showIndustrialBelt has run with isContinue "1", its lambda replaces this
            // activity as the button's listener and opens continueVipUrl instead. This branch
            // therefore runs only while the original listener is still attached.
            if (mIndustrialBeltResponse != null && (!TextUtils.isEmpty(mIndustrialBeltResponse.url))) {
                Routers.open(mIndustrialBeltResponse.url, mContext);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the belt data when the user comes back, e.g. from a detail screen; the service
        // account is not requested again.
        mPresenter.getIndustrialBelt();
    }

    @Override
    public void showIndustrialBelt(IndustrialBeltResponse industrialBelt) {
        // A null result keeps the previous response and views unchanged, so the rows keep their
        // earlier enabled state.
        if (industrialBelt == null) {
            return;
        }
        // Stored before the views are updated; this non-null field is what lets the row taps and
        // the renew branch in onClick go ahead.
        mIndustrialBeltResponse = industrialBelt;

        ImageHelper.loadImage(this, industrialBelt.factoryHead,
                ivIndustrialBeltHead, R.drawable.img_head_default,
                R.drawable.img_head_default, ScreenUtils.dip2px(mContext, 4));
        // A non-empty name means the factory has joined: the title gets the prefixed name and a
        // matching hint. Otherwise the title says entry waits for a factory check, and the hint
        // asks the user to speed it up.
        if (!TextUtils.isEmpty(industrialBelt.industrialName)) {
            tvIndustrialBeltName.setText(industrialBelt.industrialName);
            tvIndustrialBeltName.setText("您已入驻示例平台产业带·" + industrialBelt.industrialName);
            SpanUtil.create().addSection("如需修改入驻的产业带，请联系").addForeColorSection("在线客服>", Color.parseColor("#56ABE9")).showIn(tvPhone);
        } else {
            tvIndustrialBeltName.setText("您已开通示例平台产业带服务，待验厂后正式入驻");
            SpanUtil.create().addSection("加快入驻产业带，请联系").addForeColorSection("在线客服>", Color.parseColor("#56ABE9")).showIn(tvPhone);
        }

        // An empty validity time leaves whatever text the view already has.
        if (!TextUtils.isEmpty(industrialBelt.validityTime)) {
            tvEffectiveTime.setText("有效期：" + industrialBelt.validityTime);
        }
        // The flags are strings, and only exactly "1" counts as on. For example, "1" shows the
        // renew button and binds continueVipUrl, while "0", "" or null hide it.
        if (!TextUtils.isEmpty(industrialBelt.isContinue) && industrialBelt.isContinue.equals("1")) {
            tvRenewImmediately.setVisibility(View.VISIBLE);
            tvRenewImmediately.setOnClickListener((v) ->
                    Routers.open(industrialBelt.continueVipUrl, mContext));
        } else {
            tvRenewImmediately.setVisibility(View.GONE);
        }
        // The same "1" rule applies to all four sections: baseInfo "1" shows 已完善, and "0", "" or
        // null show 未完善.
        setTextViewStr(tvIndustrialBeltBaseInfo, !TextUtils.isEmpty(industrialBelt.baseInfo) && industrialBelt.baseInfo.equals("1"));
        setTextViewStr(tvIndustrialBeltComprehensiveOverview, !TextUtils.isEmpty(industrialBelt.overviewInfo) && industrialBelt.overviewInfo.equals("1"));
        setTextViewStr(tvIndustrialBeltCooperationMode, !TextUtils.isEmpty(industrialBelt.cooperationInfo) && industrialBelt.cooperationInfo.equals("1"));
        setTextViewStr(tvSubjectQualification, !TextUtils.isEmpty(industrialBelt.qualificationInfo) && industrialBelt.qualificationInfo.equals("1"));
    }

    public void setTextViewStr(TextView textView, boolean complete) {
        if (complete) {
            textView.setText("已完善");
        } else {
            textView.setText("未完善");
        }
    }

    public void showContactInformation() {
        // A new dialog is built on every tap, so each set of listeners belongs to that instance
        // only.
        final ButtomDialog submitSettleDialog = new ButtomDialog(mContext, R.layout.dialog_contact_information);
        submitSettleDialog.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        submitSettleDialog.setCanceledOnTouchOutside(false);
        submitSettleDialog.setHightAndWidth(-3, 1);
        submitSettleDialog.setONclickListener(R.id.tv_customer_service_wechat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSettleDialog.doDiss();
                // The cached info is reused only when both its popup and save fields are
                // non-empty; otherwise the presenter is asked for it again.
                if (weChatInfo!=null&&!TextUtils.isEmpty(weChatInfo.getPopup())
                        &&!TextUtils.isEmpty(weChatInfo.getSave())){
                    showWechatDialog(weChatInfo);
                }else {
                    mPresenter.getWechatImage();
                }
            }
        });
        TextView tvMobilePhone = (TextView) submitSettleDialog.getView(R.id.tv_mobile_phone);
        // This row is relabelled as online service and opens a chat session rather than dialling;
        // the call comes from the tv_landline row.
        tvMobilePhone.setText("在线客服");
        submitSettleDialog.setONclickListener(R.id.tv_mobile_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSettleDialog.doDiss();
                // The chat opens only once showSpecializedCustomService has supplied a real id;
                // before that the tap just closes the dialog.
                if (!"-1".equals(mAccid)) {
                    Routers.openAutomaticMessageSession(mContext, mAccid,
                            "AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS");
                }
            }
        });
        submitSettleDialog.setONclickListener(R.id.tv_landline, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSettleDialog.doDiss();
                // Hands the fixed number to IntentUtils.call after the dialog has been dismissed.
                IntentUtils.call(mContext, "4000000000");
            }
        });
        submitSettleDialog.setONclickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSettleDialog.doDiss();
            }
        });
        submitSettleDialog.show();
    }

    @Override
    public void showWechatDialog(WeChatInfo result) {
        // Cached before the dialog is shown, so the next WeChat tap in the contact dialog can skip
        // the presenter if popup and save are both non-empty.
        this.weChatInfo=result;
        CustomServiceWeChatDialog customServiceWeChatDialog = new CustomServiceWeChatDialog(mContext, result);
        customServiceWeChatDialog.show();

    }

}
