/*
 * Runs the app's start screen. It checks the privacy agreement, then either starts the intro flow
 * or reads the stored splash image and initialises SDKs, and finally moves on to the main page.
 * The presenter reports back through the LoadingContract.View callbacks, which show an ad with a
 * countdown, go straight to the main page, or open the privacy policy. Most exits to the main page
 * pass through run(), which is posted with a delay or called by the skip button and navigates at
 * most once. EventBus events can close the screen or trigger SDK setup and an account switch.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.event.InitSdkAndChangeModelEvent;
import cn.sylarel.lib.base.model.event.OverallEvent;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.NotificationsUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.event.DestroyActivityEvent;
import cn.sylarel.merchants.app.main.presenter.LoadingContract;
import cn.sylarel.merchants.app.main.presenter.LoadingPresenter;
import cn.sylarel.merchants.app.main.utils.SdkInitManager;

import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * APP启动界面。
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class LoadingActivity extends BaseActivity<LoadingPresenter> implements LoadingContract.View, Runnable {


    private static final int REQUEST_CODE_INTRO = 1000;
    /**
     * Set while the user is away on an ad link. It blocks run(), and onResume uses it to resume
     * navigation on return.
     */
    private boolean mAdvFlag = false;
    /**
     * Stays true until FLAG_FIRST_3.0 is stored as false, which happens only after the account
     * switch in selectAccountType succeeds.
     */
    private boolean needShowIntro;
    /**
     * Starts true so navigation works before the agreement check answers; only a false result in
     * showUcPrivacyAgreementCheck stops run() from leaving.
     */
    private boolean hasAgree = true;

    private CountDownTimerTextView mCountDownTimer;
    private TextView mTvSkip;
    private TextView mTvGoto;
    //为安全防止重复跳过
    private volatile boolean mHasSkip = false;
    private LinearLayout llAdv;
    private ImageView mImageView;
    private ImageView ivSplashLogo;
    private ImageView ivLoadingAppIcon;
    private FrameLayout loadingAdFl;
    private FrameLayout loadingOtherAdFl;
    /**
     * Chooses, in onResume, between going straight to the main page and posting run();
     * showAdvImage sets it false.
     */
    private boolean isOtherAd = false;
    private boolean isFrist = true;

    @Override
    protected LoadingPresenter initPresenter() {
        return new LoadingPresenter(this);
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loading;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFrist = PreferencesUtils.getBoolean(mContext, "is_frist", false);
        // On recreation from saved state the launch intent is replaced with an empty one, so later
        // getIntent calls see none of the original extras.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }
    }

    @Override
    protected void assignViews() {
        loadingOtherAdFl = findViewById(R.id.loading_other_ad_fl);
        loadingAdFl = findViewById(R.id.loading_ad_fl);
        ivSplashLogo = findViewById(R.id.iv_splash_logo);
        llAdv = findViewById(R.id.ll_adv);
        mImageView = findViewById(R.id.image);
        mTvSkip = findViewById(R.id.tv_loading_skip);
        mTvGoto = findViewById(R.id.tv_loading_goto);
        ivLoadingAppIcon = findViewById(R.id.iv_loading_app_icon);
        SharedPreferencesManager.putInteger("SHOWWE",0);
    }

    @Override
    protected void registerListeners() {
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip tap goes through the same run() as the delayed post. Whichever runs
                // first sets mHasSkip, so they cannot both navigate.
                run();
            }
        });
    }

    @Override
    protected void doAction() {
        // The key defaults to true, so an install that has never stored it is treated as needing
        // the intro.
        needShowIntro = PreferencesUtils.getBoolean(this, "FLAG_FIRST_3.0", true);
        mPresenter.checkIMStatus();
        //隐私政策拦截
        mPresenter.getUcPrivacyAgreementCheck(this);
        //保存用户是否打开推送通知
        AccountManager.getInstance().saveNotify(NotificationsUtils.isOpenNotification(getApplication()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(DestroyActivityEvent event) {
        // Events aimed at other activities are ignored; the name must match exactly.
        if (event.getActivity().equals("LoadingActivity")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InitSdkAndChangeModel(InitSdkAndChangeModelEvent event) {
        new SdkInitManager(mContext);
        EventBus.getDefault().post(new OverallEvent());
        SharedPreferencesManager.putBoolean(SharedPreferencesManagerKey.FRIST_APP, true);
        selectAccountType(AccountType.PURCHASING);
    }

    private void selectAccountType(final AccountType accountType) {
        AccountManager.getInstance().changeAccountType(accountType, "1")
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(Object res) {
                        // Clearing this flag sends later launches down the non-intro branch of
                        // showUcPrivacyAgreementCheck.
                        PreferencesUtils.putBoolean(LoadingActivity.this, "FLAG_FIRST_3.0", false);
                        mPresenter.getLoadingImage();

                        // showMainPage only posts run() with a one-second delay; finish() and the
                        // zero-duration transition follow at once.
                        showMainPage();
                        finish();
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on return from an ad link opened in showAdvImage. The flag is cleared first so
        // run() is no longer blocked.
        if (mAdvFlag) {
            mAdvFlag = false;
            if (isOtherAd) {
                mPresenter.gotoMainPage(this, 0);
            } else {
                mImageView.postDelayed(this, 1000);
            }

        }
    }


    @Override
    public void run() {
        // Example: a skip tap at 1.2s navigates and sets mHasSkip, so the post due at 3s returns
        // without acting. When hasAgree is false nothing happens, and mHasSkip stays false.
        if (!mAdvFlag && !mHasSkip) {
            if (hasAgree) {
                // These flags open the main page in a new task and clear the existing one, so this
                // screen is not left in the back stack.
                mPresenter.gotoMainPage(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mHasSkip = true;
            }
        }
    }

    @Override
    public void showFirstPage() {
        MainIntroActivity.start(this, REQUEST_CODE_INTRO);

    }

    @Override
    public void showMainPage() {
        mImageView.postDelayed(this, 1000);
    }

    @Override
    public void showAdvImage(final AdvResponse.AdvItemEntity entity) {
        isOtherAd = false;
        llAdv.setVisibility(View.VISIBLE);
        mTvSkip.setVisibility(View.VISIBLE);
        mTvGoto.setVisibility(View.VISIBLE);
        ivSplashLogo.setVisibility(View.INVISIBLE);
        RequestOptions options = new RequestOptions();
        // Placeholder 0 sets no placeholder drawable, and skipping the memory cache makes the
        // picture load fresh each time.
        options.placeholder(0).skipMemoryCache(true);
        ImageHelper.loadImageNoOptions(mContext, entity.getPic())
                .apply(options)
                .into(mImageView);
        // throttleFirst drops extra taps within one second, so a burst of taps opens the link and
        // sends tracking once.
        RxView.clicks(mTvGoto)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void vo) {
                        // An ad without a URL ignores taps and lets the countdown continue.
                        if (!TextUtils.isEmpty(entity.getUrl())) {
                            AnalyticsManager.onEvent(LoadingActivity.this, "b_flashscreen");
                            mAdvFlag = true;
                            mPresenter.uploadTrackInfo(entity);
                            mPresenter.uploadTrackView(entity);
                            // Removing the pending post and setting mAdvFlag both keep the timer
                            // from navigating while the link is open; onResume restarts
                            // navigation.
                            mImageView.removeCallbacks(LoadingActivity.this);
                            Routers.open(entity.getUrl(), LoadingActivity.this);
                        }
                    }
                });

        mTvSkip.setText("3s 跳过");
        mImageView.postDelayed(this, 3000);
        // A 3500 ms span with 1000 ms ticks makes the first tick read 3, so the label counts 3, 2,
        // 1 while run() fires at 3000 ms.
        mCountDownTimer = new CountDownTimerTextView(3500, 1000, this);
        mCountDownTimer.start();
    }

    @Override
    public void showAdvNull() {
        // With no ad to show, navigation happens at once with no task flags, and this screen
        // finishes itself.
        mPresenter.gotoMainPage(this, 0);
        finish();
    }

    @Override
    public void showUcPrivacyAgreementCheck(boolean agreeFlag) {
        hasAgree = agreeFlag;
        if (needShowIntro) {
            mPresenter.checkIsFirst();
        } else {
            mPresenter.checkLocalUrl();
            mPresenter.readLoadingImage();
            new SdkInitManager(mContext);
        }
        mPresenter.getLoadingImage();
        mPresenter.requestSoundSetting();
        AccountManager.getInstance().updateClientId();
        mPresenter.checkCrashLog();
        if (!agreeFlag) {
            Routers.open("sylarel://webPrivacyPolicy",this);
            finish();
        }
    }

    @Override
    public void showUcPrivacyAgreementError() {
        hasAgree = true;
        if (needShowIntro) {
            mPresenter.checkIsFirst();
        } else {
            mPresenter.checkLocalUrl();
            mPresenter.readLoadingImage();
            new SdkInitManager(mContext);
        }
        mPresenter.getLoadingImage();
        mPresenter.requestSoundSetting();
        AccountManager.getInstance().updateClientId();
        mPresenter.checkCrashLog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful return from the intro started in showFirstPage continues to the
            // main page; any other result leaves this screen waiting.
            if (requestCode == REQUEST_CODE_INTRO) {
                mPresenter.getLoadingImage();
                showMainPage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering, detaching and cancelling the timer all happen before super.onDestroy, so
        // no later event or tick acts on the torn-down screen.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        dismissProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class CountDownTimerTextView extends CountDownTimer {
        /**
         * A weak reference keeps a still-running timer from holding a finished activity; once the
         * activity is collected, ticks stop touching the label.
         */
        WeakReference<LoadingActivity> weakReference;

        private CountDownTimerTextView(long millisInFuture, long countDownInterval, LoadingActivity loadingActivity) {
            super(millisInFuture, countDownInterval);
            this.weakReference = new WeakReference<>(loadingActivity);
        }

        /**
         * Without an activity the reference stays null, and both callbacks return at once.
         */
        public CountDownTimerTextView(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (weakReference == null || weakReference.get() == null) return;
            // Integer division gives whole seconds, e.g. 2500 ms left shows "2s 跳过". Values under
            // 1000 would read 0, so they are skipped, and onFinish writes the last label.
            if (millisUntilFinished >= 1000) {
                weakReference.get().mTvSkip.setText(millisUntilFinished / 1000 + "s 跳过");
            }

        }

        @Override
        public void onFinish() {
            if (weakReference == null || weakReference.get() == null) return;
            weakReference.get().mTvSkip.setText("1s 跳过");

        }

    }

    //覆盖返回按钮
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }
}
