/*
 * Hosts the auction commission screen and wires it to a YiQiPaiRemindtSettingPresenter. Intent
 * extras are processed twice over the activity's life: in getExtras when it is first created, and
 * in onNewIntent when an intent reaches the running instance. Each pass reads the bundle and hands
 * any scheme URI to Routers.open. As an Observer it filters manager notifications, first by
 * observable type and then by account type. It can also show a dialog that collects a phone number
 * and an SMS code before it closes.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiRemindtSettingPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Observable;
import java.util.Observer;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiAuctionCommissionActivity extends BaseActivity<YiQiPaiRemindtSettingPresenter>
        implements YiQiPaiContract.View, Observer {

    public final static String KEY_MESSAGE_NOTICE = "MESSAGE_NOTICE";
    /**
     * Written as 0 in onSaveInstanceState, so any state restored from that bundle holds index 0
     * under this key.
     */
    private final static String KEY_SELECT_INDEX = "KEY_SELECT_INDEX";

    /**
     * Extra holding a route URI; getExtras and onNewIntent both read it and pass it to
     * handlerScheme.
     */
    public final static String KEY_SCHEME_URI = "KEY_SCHEME_URI";

    private Bundle mSavedInstanceState;

    /**
     * Launches with a plain intent and no extras, so no scheme URI comes in and no route is
     * opened.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, YiQiPaiAuctionCommissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected YiQiPaiRemindtSettingPresenter initPresenter() {
        return new YiQiPaiRemindtSettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_auction_commission;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void assignViews() {

    }

    @Override
    protected void doAction() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Kept before super.onCreate runs, so the field is already set during the base class's
        // creation work.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        handlerBundle(bundle);
        // Bundle contents are handled before any route is opened; unlike handlerBundle, this line
        // dereferences bundle directly, so it needs a non-null bundle.
        handlerScheme(bundle.getString(KEY_SCHEME_URI));
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECT_INDEX, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications are filtered in two stages: visitor and out-red-point observables return
        // first, then any account whose type is not SUPPLIER returns. For example, a
        // MessageObservable update reaches the last line only for a supplier account.
        if (o instanceof ShopManager.VisitorObservable || o instanceof YiqichaMessageManager.OutRedPointObservable) {
            return;
        }
        if (AccountManager.getInstance().getCurrentAccountType() != AccountType.SUPPLIER) {
            return;
        }
        boolean isMessage = o instanceof MessageManager.MessageObservable;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the same two steps as getExtras for the new intent. getExtras() may be null here,
        // which handlerBundle tolerates, and getStringExtra gives null for a missing key, which
        // handlerScheme skips.
        handlerBundle(intent.getExtras());
        handlerScheme(intent.getStringExtra(KEY_SCHEME_URI));
    }

    /**
     * 处理bundle
     */
    public void handlerBundle(Bundle bundle) {
        // A null bundle ends processing early, so callers may pass intent extras straight through.
        if (bundle == null) {
            return;
        }
        String tabName = bundle.getString("tab");
        String subTabName = bundle.getString("subTab");

    }

    /**
     * 处理scheme
     */
    private void handlerScheme(String scheme) {
        // TextUtils.isEmpty is true for both null and "", so only a non-empty scheme is routed.
        if (!TextUtils.isEmpty(scheme)) {
            Routers.open(scheme, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login check runs only when both conditions hold, a RESULT_OK result for request code
        // 1234.
        if (resultCode == Activity.RESULT_OK && requestCode == 1234) {
            if (AccountManager.getInstance().isLogin()) {
                return;
            }
        }
    }
    /**
     * Builds the dialog from dialog_tisp and relabels the right and left buttons as agree and
     * disagree before it wires the listeners.
     */
    public void shwoDialog(){
        CustomTipsDialog orderStatusTipsDialog = new CustomTipsDialog(this,R.layout.dialog_tisp);
        ((TextView)orderStatusTipsDialog.getView(R.id.tv_right)).setText("同意");
        ((TextView)orderStatusTipsDialog.getView(R.id.tv_left)).setText("不同意");
        // The SMS-code button starts its countdown only when the phone field has text; otherwise a
        // toast asks for a phone number.
        orderStatusTipsDialog.setONclickListener(R.id.phone_login_get_sms_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ((TextView)orderStatusTipsDialog.getView(R.id.et_phone)).getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(mContext, "请输入手机号");
                    return;
                } else {
                    ((CountDownTimerButton) orderStatusTipsDialog.getView(R.id.phone_login_get_sms_code)).startCountDown();
                }
            }
        });
        // The phone check comes before the code check, so with both fields empty only the phone
        // prompt appears. With the phone filled and the code empty, the code prompt shows and the
        // dialog stays open; it is dismissed only when both fields have text.
        orderStatusTipsDialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ((TextView)orderStatusTipsDialog.getView(R.id.et_phone)).getText().toString();
                String smsCode = ((TextView)orderStatusTipsDialog.getView(R.id.et_phone_smsverify)).getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(mContext, "请输入手机号");
                    return;
                } else if (StringUtils.isEmpty(smsCode)) {
                    ToastUtils.showShortToast(mContext, "请输入验证码");
                    return;
                } else {
                    orderStatusTipsDialog.dismiss();
                }
            }
        });
        // Disagree closes the dialog without checking either field.
        orderStatusTipsDialog.setONclickListener(R.id.tv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStatusTipsDialog.dismiss();
            }
        });
        // Shown only after all three listeners are attached.
        orderStatusTipsDialog.show();

    }

}
