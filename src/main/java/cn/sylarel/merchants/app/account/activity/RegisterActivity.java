/*
 * Runs the phone-number sign-up screen: the user enters a phone number, an SMS verification code
 * and a password, accepts the agreements, and the values go to RegisterPresenter as a
 * RegisterRequest. Text-change subscriptions keep the register button enabled only while all three
 * fields are non-empty. The counting flag and SmsEvent decide when the SMS button is put back into
 * its ready or disabled state. The country code comes from a label that CountryCodeActivity can
 * replace through onActivityResult, and it is sent with both the code request and the register
 * request. The presenter answers through getSuccess, getFailed and getVerificationFailed; success
 * posts RegisterAndLoginSuccessEvent and finishes the activity.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.model.event.SmsEvent;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.views.CustomTipsDialog;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.PasswordEditText;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.international.CountryCodeActivity;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.RegisterRequest;
import cn.sylarel.merchants.app.account.presenter.RegisterContract;
import cn.sylarel.merchants.app.account.presenter.RegisterPresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.sylarel.common.model.event.RegisterAndLoginSuccessEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View, View.OnClickListener {
    private MaterialToolBar mToolBar;
    private EditText mEtRegisterPhone;
    private EditText mEtRegisterSmsverify;
    private CountDownTimerButton mGetSmsCode;
    private PasswordEditText mEtRegisterPassword;
    private Button mBtnRigister;
    /**
     * One instance is reused for every registration attempt; doRegister overwrites each of its
     * fields before each submit, so no value from an earlier attempt carries over.
     */
    private RegisterRequest mRequest = new RegisterRequest();
    /**
     * Reused across SMS requests; each tap on the SMS button sets phone, type and country code
     * again before the presenter call.
     */
    private GetVerificationCodeRequest mCodeRequest = new GetVerificationCodeRequest();
    private TextView mTvRegisterNegotiate;
    private TextView mTvInternational;
    private CheckBox mCbRegisterCheckbtn;
    private RelativeLayout rlRegisterNegotiateAll;
    /**
     * True from the moment the SMS button starts its countdown until onSmsEnd or
     * getVerificationFailed clears it; while true, checkSmsType leaves the SMS button untouched.
     */
    private boolean counting = false;


    /**
     * Launches the screen with no extras, which matches getExtras ignoring its bundle.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(this.mActivity, true);
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        mEtRegisterPhone = findViewById(R.id.et_register_phone);
        mEtRegisterSmsverify = findViewById(R.id.et_register_smsverify);
        mGetSmsCode = findViewById(R.id.register_get_sms_code);
        mEtRegisterPassword = findViewById(R.id.et_register_password);
        mBtnRigister = findViewById(R.id.btn_register);
        mTvInternational = findViewById(R.id.tv_register_international);
        rlRegisterNegotiateAll = findViewById(R.id.rl_register_negotiate_all);
        mCbRegisterCheckbtn = findViewById(R.id.cb_register_checkbtn);
        mTvRegisterNegotiate = findViewById(R.id.tv_register_negotiate);
        /* 设置默认国际区号 */
        mTvInternational.setText(AccountManager.getInstance().getInternationalCode());
        // Must run after mTvRegisterNegotiate is looked up above, because it writes the spanned
        // agreement text into that field.
        handleRulesDisplay();
    }

    /**
     * Builds the dialog's agreement sentence into the given TextView; the parameter shadows the
     * field of the same name, so only the dialog text changes here. Three clickable spans cover
     * the three bracketed titles, and each opens a local URL by LocalUrlType key.
     */
    private void handleResponseDisplay(TextView mTvRegisterNegotiate) {
        int start;
        int end;
        String str = "为了更好的保障您的合法权益，请您阅读并同意"
                + "《义采宝用户服务协议》" + "《义采宝交易争议处理规则》" + "《隐私政策》";
        SpannableString spanStr = new SpannableString(str);
        // The prefix before the first bracket is 21 characters, so start is 21, and the first
        // title is 11 characters long, so end is 31 and the first span covers 21 to 32.
        start = str.indexOf("《");
        end = str.indexOf("》");
        View.OnClickListener rule = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.registerProtocol.getKey());
            }
        };
        View.OnClickListener ensure = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.disputeHandleRules.getKey());

            }
        };
        View.OnClickListener privacy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.privacyAgreement.getKey());
            }
        };
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                rule.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second title is 13 characters, so end + 1 = 32 to end + 14 = 45 covers it exactly;
        // the offset 14 is fixed, so editing that title's text means changing this number and
        // start1 as well.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ensure.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, end + 1, end + 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // start1 = 45 is where the last title begins; lastIndexOf then finds its closing bracket
        // at 50, so the third span covers 45 to 51.
        int start1 = end + 14;
        end = str.lastIndexOf("》");
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                privacy.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start1, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan orange = new ForegroundColorSpan(Color.parseColor("#F0560F"));
        // The range 21 to 51 is fixed rather than computed and matches the three titles traced
        // above; changing the prefix or any title shifts it.
        spanStr.setSpan(orange, 21, 51, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvRegisterNegotiate.setText(spanStr);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without this
        // line the titles would be coloured but inert.
        mTvRegisterNegotiate.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shown when registration is attempted with the agreement box unchecked; the dialog reuses
     * handleResponseDisplay for its clickable agreement text.
     */
    public void shwoResponse() {
        final CustomTipsDialog orderStatusTipsDialog = new CustomTipsDialog(this, R.layout.dialog_login_tisp);
        TextView mTvRight = orderStatusTipsDialog.getView(R.id.tv_right);
        mTvRight.setText("同意");
        TextView mTvLeft = orderStatusTipsDialog.getView(R.id.tv_left);
        mTvLeft.setText("不同意");
        TextView mTvContent = orderStatusTipsDialog.getView(R.id.tv_content);
        handleResponseDisplay(mTvContent);

        orderStatusTipsDialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is ticked before doRegister is called again, so the retry passes the
                // checkbox test instead of reopening this dialog.
                mCbRegisterCheckbtn.setChecked(true);
                doRegister();
                orderStatusTipsDialog.dismiss();
            }
        });

        orderStatusTipsDialog.setONclickListener(R.id.tv_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining only closes the dialog; the box stays unchecked and no request is
                // sent.
                orderStatusTipsDialog.dismiss();
            }
        });

        orderStatusTipsDialog.show();
    }

    @Override
    protected void registerListeners() {
        // checkSmsType runs before checkIsEmpty so the SMS button follows the phone field on every
        // edit, in addition to the register button.
        RxTextView.afterTextChangeEvents(mEtRegisterPhone).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkSmsType();
                checkIsEmpty();
            }
        });
        RxTextView.afterTextChangeEvents(mEtRegisterPhone).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        RxTextView.afterTextChangeEvents(mEtRegisterSmsverify).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        RxTextView.afterTextChangeEvents(mEtRegisterPassword).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });

        // Installs the space-blocking filter on the password field only; phone and code fields
        // keep their default input.
        setEditTextInhibitInputSpace(mEtRegisterPassword);
        mGetSmsCode.setOnClickListener(this);
        mBtnRigister.setOnClickListener(this);
        mTvInternational.setOnClickListener(this);

    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected void doAction() {
    }

    @Override
    public void onClick(View v) {
        // The SMS request needs only a non-empty phone number; the number's format is not checked
        // here.
        if (v.getId() == R.id.register_get_sms_code) {
            if (StringUtils.isEmpty(mEtRegisterPhone.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            // The countdown and the counting flag are set before the request goes out;
            // getVerificationFailed reverses both if the presenter reports failure.
            mGetSmsCode.startCountDown();
            counting = true;
            mCodeRequest.setPhone(mEtRegisterPhone.getText().toString());
            mCodeRequest.setType("2");
            // The country code is taken from the label text set in onActivityResult.
            mCodeRequest.setCountryCode(mTvInternational.getText().toString());
            mPresenter.getVerificationCode(mCodeRequest);
        } else if (v.getId() == R.id.btn_register) {
            doRegister();
        } else if (v.getId() == R.id.tv_register_international) {
            Intent intent = new Intent(this, CountryCodeActivity.class);
            // Request code 105 is the value onActivityResult compares against to accept the chosen
            // country code.
            startActivityForResult(intent, 105);
        }
    }

    /**
     * Checks run in a fixed order (phone, password length, password rule, SMS code, agreement) and
     * the first failure shows its toast and returns, so only one message appears per tap.
     */
    public void doRegister() {
        if (mActivity != null) {
            KeyboardUtils.hideSoftInputMethod(mActivity);
        }
        if (StringUtils.isEmpty(mEtRegisterPhone.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入手机号");
            return;
        }
        // Rejects passwords shorter than 8 characters here; any further rule is left to
        // CommonUtil.isValidPassword on the next check.
        if (mEtRegisterPassword.getText().toString().length() < 8) {
            ToastUtils.showShortToast(this, "请输入8-20位的密码");
            return;
        }
        if (!CommonUtil.isValidPassword(mEtRegisterPassword.getText().toString())) {
            ToastUtils.showShortToast(mContext, "请输入符合要求的密码");
            return;
        }
        if (StringUtils.isEmpty(mEtRegisterSmsverify.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入验证码");
            return;
        }
        // An unchecked agreement box shakes the agreement row and opens the consent dialog instead
        // of sending the request.
        if (!mCbRegisterCheckbtn.isChecked()) {
            rlRegisterNegotiateAll.startAnimation(shakeAnimation(3));
            shwoResponse();
            return;
        }
        mRequest.setPhone(mEtRegisterPhone.getText().toString());
        mRequest.setPassword(mEtRegisterPassword.getText().toString());
        mRequest.setVerificationCode(mEtRegisterSmsverify.getText().toString());
        mRequest.setInvitationCode("");
        // The role type comes from whichever account type AccountManager currently holds, not from
        // anything on this screen.
        mRequest.setRoleType(AccountManager.getInstance().getCurrentAccountType().getCode());
        mRequest.setCountryCode(mTvInternational.getText().toString());
        mPresenter.doRegister(mRequest);
        // The progress dialog opens after the request is issued and is closed by getSuccess or
        // getFailed.
        mProgressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down, so the button's timer is not left
        // running after the screen is destroyed.
        mGetSmsCode.stopCountDown();
        super.onDestroy();
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    public void getSuccess() {
        ToastUtils.showShortToast(this, "注册成功");
        mProgressDialog.dismiss();
        // The event is posted before finish so subscribers learn of the new account while this
        // screen is still closing.
        EventBus.getDefault().post(new RegisterAndLoginSuccessEvent());
        finish();
    }

    @Override
    public void getFailed(String failedCause) {
        // Only closes the progress dialog; the fields keep their contents so the user can correct
        // them and retry.
        mProgressDialog.dismiss();
    }

    @Override
    public void getVerificationFailed() {
        // Clearing counting lets the next phone edit reach checkSmsType's branches again, so the
        // SMS button can be re-armed.
        mGetSmsCode.stopCountDown();
        counting = false;
        mProgressDialog.dismiss();
    }

    /**
     * Tests only that the three fields are non-empty; content rules such as password length are
     * applied later in doRegister.
     */
    private void checkIsEmpty() {
        if (mEtRegisterPhone.length() > 0 && mEtRegisterPassword.length() > 0 && mEtRegisterSmsverify.length() > 0) {
            mBtnRigister.setEnabled(true);
        } else {
            mBtnRigister.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsEnd(SmsEvent event) {
        counting = false;
        checkSmsType();
    }

    private void checkSmsType() {

        // With no countdown running, an empty phone field calls cantCount and a non-empty one
        // calls readyCount; while counting is true neither branch runs.
        if (!counting && mEtRegisterPhone.length() == 0) {
            mGetSmsCode.cantCount();
        } else if (!counting && mEtRegisterPhone.length() > 0) {
            mGetSmsCode.readyCount();
        }
    }

    /**
     * Slides the view horizontally by up to 10 pixels; the CycleInterpolator drives a sine wave,
     * so with 3 cycles the view swings both ways three times within 300 ms and ends where it
     * started.
     */
    public Animation shakeAnimation(int CycleTimes) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    /**
     * Builds the in-page agreement line with three clickable titles; the offsets are traced from
     * the text itself. The prefix is 7 characters, so start is 7, and the first title is 8
     * characters, so end is 14.
     */
    private void handleRulesDisplay() {
        // 我已阅读并同意《用户服务协议》《隐私政策》《交易争议处理规则》
        int start;
        int end;
        String str = "我已阅读并同意" + "《用户服务协议》" + "《隐私政策》" + "《交易争议处理规则》";
        SpannableString spanStr = new SpannableString(str);
        start = str.indexOf("《");
        end = str.indexOf("》");

        View.OnClickListener rule = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.registerProtocol.getKey());
            }
        };

        View.OnClickListener disputeHandle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second span opens the privacy agreement key, which matches the second
                // bracketed title in the text.
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.privacyAgreement.getKey());

            }
        };
        View.OnClickListener privacyAgreement = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third span opens the dispute rules key, which matches the last bracketed
                // title in the text.
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.disputeHandleRules.getKey());
            }
        };

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                rule.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second title is 6 characters, so end + 1 = 15 to end + 7 = 21 covers it; the 7 is
        // fixed and must change if that title's text changes.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                disputeHandle.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, end + 1, end + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // start1 = 21 is where the last title starts; lastIndexOf finds its closing bracket at 30,
        // so the third span covers 21 to 31.
        int start1 = end + 7;
        end = str.lastIndexOf("》");
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                privacyAgreement.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start1, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#45A4E8"));
        // The fixed range 7 to 31 colours all three titles traced above and leaves the 7-character
        // prefix in its default colour.
        spanStr.setSpan(blue, 7, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvRegisterNegotiate.setText(spanStr);
        mTvRegisterNegotiate.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Replaces the EditText's whole filter array with this single filter, so any filters set on
     * the field before this call are dropped.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Only an insertion that is exactly one space is blocked (returning an empty
                // replacement); returning null accepts the text as typed, so a pasted string with
                // spaces among other characters passes unchanged.
                if (" ".equals(charSequence.toString())) {
                    return "";
                }
                return null;
            }

        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected boolean isRegisterEventBus() {
        // onSmsEnd can only receive SmsEvent while the activity is registered with EventBus, and
        // this override answers true to the base class's query for that.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result for request 105 with a non-empty code extra
        // replaces the label, while a cancelled pick with no data keeps the previous code.
        if (requestCode == 105 && data != null && !TextUtils.isEmpty(data.getStringExtra("code"))) {
            mTvInternational.setText(data.getStringExtra("code"));
        }
    }
}
