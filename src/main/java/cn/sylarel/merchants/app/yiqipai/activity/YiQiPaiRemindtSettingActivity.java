/*
 * Shows and edits four reminder switches and the contact mobile number, exchanging their values
 * with the presenter. On start doAction asks the presenter for the current settings;
 * responseSuccess turns the returned 1/0 flags into checkbox states and shows the mobile number.
 * Tapping a row flips its checkbox locally, and submit turns every checkbox back into 1 or 0 and
 * sends all four. Tapping the phone area opens a dialog that first requests an SMS code and then
 * sends code plus number; chengPhone then reloads the settings. Extras from the launching or a new
 * intent may carry a scheme URI that is routed onward.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.manager.YiqichaMessageManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.CustomTipsDialog;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiMeNoticeInfoResponse;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiRemindtSettingContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiRemindtSettingPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 提醒设置
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiRemindtSettingActivity extends BaseActivity<YiQiPaiRemindtSettingPresenter> implements Observer, YiQiPaiRemindtSettingContract.View {

    public static final String KEY_MESSAGE_NOTICE = "MESSAGE_NOTICE";
    /**
     * Extra whose string value, when not empty, is opened through Routers both on first launch and
     * in onNewIntent.
     */
    public static final String KEY_SCHEME_URI = "KEY_SCHEME_URI";

    private Bundle mSavedInstanceState;

    /**
     * These four checkboxes hold the values sent on submit; responseSuccess overwrites them with
     * server state.
     */
    private CheckBox cbBeforeShooting;
    private CheckBox cbBeforeAuction;
    private CheckBox cbAppNotification;
    private CheckBox cbSmsNotification;
    private TextView tvSubmit;

    /**
     * tvChengPhone shows the mobile number from responseSuccess; it, tvCheng and rlChengPhone each
     * open the phone-change dialog.
     */
    private TextView tvChengPhone;
    private TextView tvCheng;
    private RelativeLayout rlChengPhone;
    /**
     * Row containers whose click flips the matching checkbox, so the whole row works as a tap
     * target.
     */
    private LinearLayout llBeforeShooting;
    private LinearLayout llBeforeAuction;
    private LinearLayout llAppNotification;
    private LinearLayout llSmsNotification;


    /**
     * 活动入口
     *
     * @param context
     */
    public static void start(Context context) {
        // The intent carries no extras, so on this path no tab or scheme URI reaches getExtras or
        // handlerBundle.
        Intent intent = new Intent(context, YiQiPaiRemindtSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected YiQiPaiRemindtSettingPresenter initPresenter() {
        return new YiQiPaiRemindtSettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_remindt_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void assignViews() {
        tvChengPhone = findViewById(R.id.tv_cheng_phone);
        tvCheng = findViewById(R.id.tv_cheng);
        cbBeforeShooting = findViewById(R.id.cb_before_shooting);
        cbBeforeAuction = findViewById(R.id.cb_before_auction);
        cbAppNotification = findViewById(R.id.cb_app_notification);
        cbSmsNotification = findViewById(R.id.cb_sms_notification);
        tvSubmit = findViewById(R.id.tv_submit);
        llBeforeShooting = findViewById(R.id.ll_before_shooting);
        llBeforeAuction = findViewById(R.id.ll_before_auction);
        llAppNotification = findViewById(R.id.ll_app_notification);
        llSmsNotification = findViewById(R.id.ll_sms_notification);
        rlChengPhone = findViewById(R.id.rl_cheng_phone);
    }

    @Override
    protected void registerListeners() {

        // Each row listener inverts its checkbox, e.g. checked becomes unchecked; nothing is sent
        // until submit is tapped.
        llBeforeShooting.setOnClickListener(view -> {
            if (cbBeforeShooting.isChecked()) {
                cbBeforeShooting.setChecked(false);
            } else {
                cbBeforeShooting.setChecked(true);
            }

        });

        llSmsNotification.setOnClickListener(view -> {
            if (cbSmsNotification.isChecked()) {
                cbSmsNotification.setChecked(false);
            } else {
                cbSmsNotification.setChecked(true);
            }

        });

        llAppNotification.setOnClickListener(view -> {
            if (cbAppNotification.isChecked()) {
                cbAppNotification.setChecked(false);
            } else {
                cbAppNotification.setChecked(true);
            }

        });
        llBeforeAuction.setOnClickListener(view -> {
            if (cbBeforeAuction.isChecked()) {
                cbBeforeAuction.setChecked(false);
            } else {
                cbBeforeAuction.setChecked(true);
            }

        });

        cbBeforeShooting = findViewById(R.id.cb_before_shooting);
        cbBeforeAuction = findViewById(R.id.cb_before_auction);

        // throttleFirst(1, SECONDS) passes the first click and drops any others within the next
        // second, so a quick double tap opens a single dialog.
        RxView.clicks(rlChengPhone)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shwoDialog();
            }
        });

        RxView.clicks(tvChengPhone)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shwoDialog();
            }
        });

        RxView.clicks(tvCheng)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shwoDialog();
            }
        });

        // Sends the four flags in the order shooting, auction, app, SMS through the four-int
        // getVerificationCode overload, which differs from the one-string overload the dialog
        // uses; e.g. only app notification checked gives (0, 0, 1, 0).
        RxView.clicks(tvSubmit)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.getVerificationCode(getCheckBoxStatus(cbBeforeShooting),
                        getCheckBoxStatus(cbBeforeAuction),
                        getCheckBoxStatus(cbAppNotification),
                        getCheckBoxStatus(cbSmsNotification));
            }
        });
    }

    /**
     * Checked maps to 1 and unchecked to 0, the reverse of doCheckBoxSelect, so values read from
     * the server round-trip unchanged.
     */
    public int getCheckBoxStatus(CheckBox checkBox){
        if(checkBox.isChecked()){
            return 1;
        }
        return 0;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The bundle is handled before the scheme URI, so any tab values are read before Routers
        // opens another screen.
        handlerBundle(bundle);
        handlerScheme(bundle.getString(KEY_SCHEME_URI));
    }

    @Override
    protected void doAction() {
        // Only starts the load; the checkboxes are filled later when the presenter calls
        // responseSuccess.
        mPresenter.noticeinfo();
    }

    private static final String KEY_SELECT_INDEX = "KEY_SELECT_INDEX";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always stores 0 under KEY_SELECT_INDEX, whatever state the screen is in.
        outState.putInt(KEY_SELECT_INDEX, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void update(Observable observable, Object o) {
        // Branches first on the observable's type and only for supplier accounts checks for a
        // message observable; none of the branches runs any statement.
        if (observable instanceof ShopManager.VisitorObservable) {

        } else if (observable instanceof YiqichaMessageManager.OutRedPointObservable) {

        } else if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            if (observable instanceof MessageManager.MessageObservable) {

            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-applies extras and the scheme URI when an existing instance receives a new intent
        // instead of a fresh one being created.
        handlerBundle(intent.getExtras());
        handlerScheme(intent.getStringExtra(KEY_SCHEME_URI));
    }

    public void handlerBundle(Bundle bundle) {
        // A null bundle returns before any key is read.
        if (bundle == null) {

            return;
        }



        String tab = bundle.getString("tab");
        String subTab = bundle.getString("subTab");

    }

    /**
     * scheme跳转
     */
    private void handlerScheme(String schemeUri) {
        // TextUtils.isEmpty is true for both null and "", so a missing extra opens nothing.
        if (!TextUtils.isEmpty(schemeUri)) {
            Routers.open(schemeUri, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with request code 1234 reaches the login check; any other code
        // or result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1234) {
                AccountManager.getInstance().isLogin();
            }
        }
    }


    //修改手机号
    public void shwoDialog() {
        // The dialog is rebuilt on each call, so the number and code fields always start empty.
        CustomTipsDialog dialog = new CustomTipsDialog(this, R.layout.dialog_tisp);
        ((TextView) dialog.getView(R.id.tv_right)).setText("确定");
        ((TextView) dialog.getView(R.id.tv_left)).setText("取消");
        dialog.setONclickListener(R.id.phone_login_get_sms_code, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String content = ((TextView) dialog.getView(R.id.et_phone)).getText().toString();

                // An empty number stops here, before the countdown starts, so the code button is
                // not locked without a request being sent.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShortToast(mContext, "请输入手机号");
                    return;
                }
                ((CountDownTimerButton) dialog.getView(R.id.phone_login_get_sms_code)).startCountDown();

                mPresenter.getVerificationCode(content);
            }
        });

        dialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = ((TextView) dialog.getView(R.id.et_phone)).getText().toString();
                String code = ((EditText) dialog.getView(R.id.et_phone_smsverify)).getText().toString();
                // Number is checked before code, so with both empty only the number prompt shows.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShortToast(mContext, "请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showShortToast(mContext, "请输入验证码");
                    return;
                }
                mPresenter.noticeMobile(code, content);
                // The dialog closes right after the request is sent; the outcome is reported later
                // through chengPhone.
                dialog.dismiss();
            }
        });

        dialog.setONclickListener(R.id.tv_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void responseSuccess(YiQiPaiMeNoticeInfoResponse response) {
        // Server field thirtyAuction drives cbBeforeAuction and beforeAuction drives
        // cbBeforeShooting.
        doCheckBoxSelect(cbBeforeAuction, response.thirtyAuction);
        doCheckBoxSelect(cbBeforeShooting, response.beforeAuction);
        doCheckBoxSelect(cbAppNotification, response.appNotice);
        doCheckBoxSelect(cbSmsNotification, response.smsNotice);
        // An empty or null mobile leaves the previously shown text in place.
        if (!TextUtils.isEmpty(response.mobile)) {
            tvChengPhone.setText(response.mobile);
        }
    }

    @Override
    public void chengPhone(Object response) {
        // Re-fetches the settings so the new number reaches the screen through responseSuccess.
        mPresenter.noticeinfo();
        ToastUtils.showShortToast(mContext, "修改成功！");
    }

    public void doCheckBoxSelect(CheckBox checkBox, int tag) {
        // Only exactly 1 checks the box; 0, 2 or -1 all leave it unchecked.
        if (tag == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Presenter callbacks that only show a toast; the response object is not read.
     */
    @Override
    public void successTips(Object response) {
        ToastUtils.showShortToast(mContext, "发送成功！");
    }

    @Override
    public void successSave(Object response) {
        ToastUtils.showShortToast(mContext, "保存成功！");
    }
}
