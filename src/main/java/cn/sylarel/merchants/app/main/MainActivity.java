/*
 * Hosts the merchant app's five-tab home screen and routes incoming extras, scheme URIs and login
 * requests to other screens. Each bottom ImageButton maps to one slot of mFragments, and the click
 * methods mark one button selected before calling doOnTabSelected, which swaps the fragment in
 * R.id.store_main_frame; the message slot (index 2) opens a local URL instead. As an Observer of
 * MessageManager, ShopManager and YiqichaMessageManager, it redraws tab badges in update,
 * registering in doAction and unregistering in onDestroy. Presenter results come back through the
 * MainContract.View callbacks, which decide between the shop-info dialog, the advertisement
 * dialogs, the WeChat notice and the identity dialog.
 */
package cn.sylarel.merchants.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.manager.YiqichaCertificationManager;
import cn.sylarel.lib.base.manager.YiqichaMessageManager;
import cn.sylarel.lib.base.model.event.NeedLoginEvent;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.MainIconResponse;
import cn.sylarel.lib.base.model.response.ShopInfoResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.lib.base.utils.BlackWordsUtils;
import cn.sylarel.lib.base.utils.NotificationsUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.TimeUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.views.VipReminderDialog;
import cn.sylarel.merchants.app.account.fragment.MessageCategoryFragment;
import cn.sylarel.merchants.app.account.fragment.StorePersonalCenterFragment;
import cn.sylarel.merchants.app.main.activity.DummyActivity;
import cn.sylarel.merchants.app.main.dialog.DailyDialog;
import cn.sylarel.merchants.app.main.dialog.IdentityDialog;
import cn.sylarel.merchants.app.main.dialog.ShopInfoDialog;
import cn.sylarel.merchants.app.main.dialog.WeChatNoticeDialog;
import cn.sylarel.merchants.app.main.presenter.MainContract;
import cn.sylarel.merchants.app.main.presenter.MainPresenter;
import cn.sylarel.merchants.app.main.utils.FragmentUtils;
import cn.sylarel.merchants.app.main.widgets.StoreBadgeView;
import cn.sylarel.merchants.app.opportunity.fragment.OpportunityFragment;
import cn.sylarel.merchants.app.store.fragment.StoreFragment;
import cn.sylarel.merchants.app.yiqicha.fragment.YiqichaFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarel.common.manager.ShanYanManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, Observer {
    /**
     * Key used both as an Intent extra and as the saved-state key for the selected tab index (0 to
     * 4).
     */
    private static final String KEY_SELECT_INDEX = "KEY_SELECT_INDEX";
    public static final String KEY_SCHEME_URI = "KEY_SCHEME_URI";
    public static final String KEY_MESSAGE_NOTICE = "MESSAGE_NOTICE";

    private ImageButton mIBStore;
    private ImageButton mIBOpportunity;
    private ImageButton mIBMsg;
    private ImageButton mIBYiqicha;
    private ImageButton mIBUser;

    private FragmentManager mFragmentManager;
    private int mCurrentIndex = 0;
    private QBadgeView mBadgeView;
    private IdentityDialog mIdentityDialog;
    private Fragment mCurrentFragment;
    private ShopInfoDialog shopInfoDialog;
    private DailyDialog mDailyDialog;
    private StoreBadgeView mStoreBadgeView;
    private StoreBadgeView mYiqichaBadgeView;

    /**
     * Slots 0 to 4 hold the store, opportunity, message, Yiqicha and personal-center fragments, in
     * the same order as the tab buttons and the indexes passed to doOnTabSelected.
     */
    private final Fragment[] mFragments = new Fragment[5];
    /**
     * Time of the last back press that only showed the exit toast; onBackPressed compares the next
     * press against it.
     */
    private long firstClick = 0;
    private Bundle mSavedInstanceState;
    /**
     * Time of the last NeedLoginEvent, used to space out login screens opened in quick succession.
     */
    private long mLastLoginTime = 0;

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.app_main_activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate so that assignViews, which reads this field, already sees
        // the restored bundle if the base class runs it during creation.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void assignViews() {
        mIBStore = (ImageButton) findViewById(R.id.ib_main_store);
        mIBOpportunity = (ImageButton) findViewById(R.id.ib_main_opportunity);
        mIBMsg = (ImageButton) findViewById(R.id.ib_main_msg);
        mIBYiqicha = (ImageButton) findViewById(R.id.ib_main_yiqicha);
        mIBUser = (ImageButton) findViewById(R.id.ib_main_user);
        mFragmentManager = getSupportFragmentManager();

        // The Intent extra gives the starting tab; a saved bundle, when present, overrides it so a
        // recreated activity reopens on the tab it last showed.
        mCurrentIndex = getIntent().getIntExtra(KEY_SELECT_INDEX, 0);
        if (mSavedInstanceState != null) {
            mCurrentIndex = mSavedInstanceState.getInt(KEY_SELECT_INDEX, 0);
            //当前activity被系统杀死之后再重新打开的时候，解决FragmentManager保存状态引起的重叠
            releaseFragment();
        }

        // New fragment instances are created on every call, so none of the restored instances are
        // reused.
        mFragments[0] = new StoreFragment();
        mFragments[1] = new OpportunityFragment();
        mFragments[2] = new MessageCategoryFragment();
        mFragments[3] = YiqichaFragment.newInstance();
        mFragments[4] = new StorePersonalCenterFragment();
        mIBStore.setSelected(mCurrentIndex == 0);
        mIBOpportunity.setSelected(mCurrentIndex == 1);
        mIBMsg.setSelected(mCurrentIndex == 2);
        mIBYiqicha.setSelected(mCurrentIndex == 3);
        mIBUser.setSelected(mCurrentIndex == 4);
        // Shows the fragment for the chosen index; for index 2 this opens the local URL instead of
        // swapping fragments.
        doOnTabSelected(mCurrentIndex);
        // The crash-report user id uses the nickname when logged in; any exception while reading
        // the account falls back to a fixed label, so crash reporting setup never stops view
        // assignment.
        try {
            if (AccountManager.getInstance().isLogin()) {
                CrashReport.setUserId("供应商：" + AccountManager.getInstance().getUserInfo().getNickname());
            } else {
                CrashReport.setUserId("供应商：" + "未登录");
            }
        } catch (Exception e) {
            CrashReport.setUserId("供应商：" + "未知");
        }
    }


    /**
     * Removes every fragment the FragmentManager restored. commitNowAllowingStateLoss runs the
     * transaction at once, so the container is empty before assignViews adds the new fragments.
     * Null entries in the list are skipped, and any exception is only printed.
     */
    private void releaseFragment() {
        // 清除掉保存的Fragment
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragmentTransaction.detach(fragment);
                        fragmentTransaction.remove(fragment);
                    }
                }
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerListeners() {
        // Each tab button delegates to its click method, which handles the login check, the
        // selected states and the status-bar colour.
        mIBStore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickStore();
            }
        });

        mIBOpportunity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickOpportunity();
            }
        });

        mIBMsg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickMsg();
            }
        });

        mIBYiqicha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickYiqicha();
            }
        });
        mIBUser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickUser();
            }
        });
    }


    @Override
    protected void getExtras(Bundle bundle) {
        // Handles extras in the same order as onNewIntent: tab selection and message routing
        // first, then IM intent parsing, then the scheme URI.
        handlerBundle(bundle);
        mPresenter.parseIMIntent(getIntent(), this);
        handlerScheme(bundle.getString(KEY_SCHEME_URI));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the shop id whenever the activity comes back from the stopped state, since
        // another screen may have changed it.
        ShopManager.getInstance().refreshShopId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShanYanManager.getInstance().prePhoneInfo();
    }

    @Override
    protected void doAction() {
        // Each observer added here has a matching remove in onDestroy; update dispatches on the
        // type of Observable that fires.
        MessageManager.getInstance().addObserver(this);
        MessageManager.getInstance().addNewOrderObserver(this);
        ShopManager.getInstance().addObserver(this);
        YiqichaMessageManager.getInstance().addOutObserver(this);
        // The startup requests are posted with a 10 ms delay on the decor view, so they run after
        // the current layout pass instead of inside creation.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.checkVersion();
                mPresenter.getMainIcons();
                mPresenter.getBlackWordsList();
                ShopManager.getInstance().refreshShopId();
                MessageManager.getInstance().refreshMessageCount();
                YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
                checkNotificationEnable(mContext);
                YiqichaCertificationManager.getInstance().refreshYiqichaCertiStatus();
            }
        }, 10);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the saved-bundle read in assignViews so the selected tab survives process
        // death.
        outState.putInt(KEY_SELECT_INDEX, mCurrentIndex);
    }


    /**
     * * 根据索引进行Fragment的切换。
     *
     * @param index 具体的Tab的索引
     */
    private void doOnTabSelected(@IntRange(from = 0, to = 4) int index) {
        // Index 2 opens the message route and never replaces mCurrentFragment, so the previous
        // fragment stays shown while mCurrentIndex still becomes 2.
        if (index == 2) {
            LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.openSellerBottomTabUrlRoute.getKey());
        } else {
            // switchContent receives the fragment shown now and returns the one now shown, which
            // is kept for the next switch and for forwarding activity results.
            mCurrentFragment = FragmentUtils.switchContent(mFragmentManager, mCurrentFragment, mFragments[index], R.id.store_main_frame, index, false);
        }
        mCurrentIndex = index;
    }

    /**
     * The badge view is created and bound to the message tab container only on the first call;
     * later calls just update the number.
     */
    private void refreshMessageCount() {
        int count = MessageManager.getInstance().getUnReadNum();
        if (mBadgeView == null) {
            mBadgeView = new QBadgeView(this);
            mBadgeView.setGravityOffset(10, 0, true)
                    .bindTarget(findViewById(R.id.ll_ib_main_msg));
        }
        mBadgeView.setBadgeNumber(count);
    }

    @Override
    protected void onDestroy() {
        // Unregisters every observer added in doAction, before super.onDestroy, so the managers
        // stop calling update on this activity.
        MessageManager.getInstance().removeObserver(this);
        MessageManager.getInstance().removeNewOrderObserver(this);
        ShopManager.getInstance().removeObserver(this);
        YiqichaMessageManager.getInstance().removeOutObserver(this);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: for example, a first press at t=0 stores firstClick=0
        // and shows a toast, and a second press at t=1500 passes the check. It finishes all
        // tracked activities, clears Glide's memory cache, starts DummyActivity and then finishes
        // this one.
        if (System.currentTimeMillis() - firstClick <= 2000) {
            ActivityManager.getInstance().finishAllActivity();
            System.gc();
            Glide.get(getApplicationContext()).clearMemory();
            super.onBackPressed();
            startActivity(new Intent(this, DummyActivity.class));
            finish();
            return;
        }
        firstClick = System.currentTimeMillis();
        ToastUtils.showShortToast(this, "再按一次返回键退出义采宝");
    }

    @Override
    public void showAdvList(List<AdvResponse.AdvItemEntity> advList, int afterDay) {
        // Only the first advertisement is used; a null or empty list becomes a null item, which
        // showAdv treats as having no advertisement.
        showAdv(advList != null && advList.size() > 0 ? advList.get(0) : null, afterDay);
    }

    /**
     * Limits how often an advertisement dialog appears per day, using three preference values:
     * todayNumb (shows so far), advUrl (the last advertisement URL) and currentTime (time of the
     * last show). The count resets on a new day or a different URL. With maxShowCount 2 and the
     * same URL on one day, the first two calls show a dialog and raise todayNumb to 1 and then 2;
     * the third call shows nothing.
     */
    public void showAdv(AdvResponse.AdvItemEntity itemEntity, int maxShowCount) {
        if (isFinishing()) {
            return;
        }
        // With no advertisement, the stored counters are reset, and a logged-in user is asked
        // about the WeChat notice instead.
        if (itemEntity == null) {
            if (AccountManager.getInstance().isLogin()) {
                mPresenter.getIsShowWeChat();
            }
            SharedPreferencesManager.putInteger("todayNumb", 0);
            SharedPreferencesManager.putString("advUrl", "");
        } else {
            /*不是一天的广告要清空*/
            long currentTime = SharedPreferencesManager.getLong("currentTime", 0);
            if (!TimeUtils.isSameDay(currentTime)) {
                SharedPreferencesManager.putInteger("todayNumb", 0);
            }

            /*不是同一广告就要清除*/
            String advUrl = SharedPreferencesManager.getString("advUrl");
            String itemEntityUrl = itemEntity.getUrl();
            if (!TextUtils.equals(itemEntityUrl, advUrl)) {
                SharedPreferencesManager.putString("advUrl", itemEntity.getUrl());
                SharedPreferencesManager.putInteger("todayNumb", 0);
            }

            int todayNumb = SharedPreferencesManager.getInteger("todayNumb", 0);
            // An item whose title contains the membership-expiry phrase and that has no picture is
            // shown as a VipReminderDialog; any other item is shown as a DailyDialog. Both share
            // the same daily counter.
            if (StringUtils.isNotEmpty(itemEntity.getTitle()) && itemEntity.getTitle().contains("会员到期弹窗") && StringUtils.isEmpty(itemEntity.getPic())) {
                if (todayNumb < maxShowCount) {
                    new VipReminderDialog(this, itemEntity).show();
                    SharedPreferencesManager.putInteger("todayNumb", ++todayNumb);
                    SharedPreferencesManager.putLong("currentTime", System.currentTimeMillis());
                }
            } else {
                if (todayNumb < maxShowCount) {
                    mDailyDialog = new DailyDialog(this, itemEntity);
                    mDailyDialog.show();
                    SharedPreferencesManager.putInteger("todayNumb", ++todayNumb);
                    SharedPreferencesManager.putLong("currentTime", System.currentTimeMillis());
                }
            }
        }
        // Runs on every path except an early return while finishing, so a pending identity change
        // is shown after any advertisement.
        if (AccountManager.getInstance().getChange()) {
            showChangeIdentifyDialog();
        }
    }

    @Override
    public void showAdvList() {
        // The overload without a list only checks for a pending identity change and shows no
        // advertisement.
        if (AccountManager.getInstance().getChange()) {
            showChangeIdentifyDialog();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The visitor and Yiqicha red-point observables update their badges for any account type;
        // other observables refresh the message count only when the current account is a supplier
        // and the source is a MessageObservable.
        if (o instanceof ShopManager.VisitorObservable) {
            showStoreBadge(o);
        } else if (o instanceof YiqichaMessageManager.OutRedPointObservable) {
            showYiqichaBadge(o);
        } else {
            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                if (o instanceof MessageManager.MessageObservable) {
                    refreshMessageCount();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same handling as getExtras, for an Intent that reaches the running activity;
        // getStringExtra returns null when the scheme extra is absent, which handlerScheme
        // ignores.
        handlerBundle(intent.getExtras());
        mPresenter.parseIMIntent(intent, this);
        handlerScheme(intent.getStringExtra(KEY_SCHEME_URI));
    }

    @Override
    public void handlerBundle(Bundle bundle) {
        // Null extras are ignored. A "tab" value outside the five known names selects nothing, but
        // the message notice below is still routed.
        if (bundle == null) {
            return;
        }
        String tab = bundle.getString("tab");
        String subTab = bundle.getString("subTab");
        if (!TextUtils.isEmpty(tab)) {
            switch (tab) {
                case "store":
                    clickStore();
                    break;
                case "opportunity":
                    clickOpportunity();
                    break;
                case "message":
                    clickMsg();
                    break;
                case "yiqicha":
                    if (!TextUtils.isEmpty(subTab)) {
                        // Replaces the Yiqicha slot with an instance for the given sub-tab before
                        // the click, so doOnTabSelected(3) shows the new instance.
                        mFragments[3] = YiqichaFragment.newInstance(subTab);
                    }
                    clickYiqicha();
                    break;
                case "mine":
                    clickUser();
                    break;
            }
        }

        //跳转到消息中心
        String messageNotice = bundle.getString(MainActivity.KEY_MESSAGE_NOTICE);
        if (!TextUtils.isEmpty(messageNotice)) {
            Routers.open(messageNotice, this);
        }
    }

    /**
     * A URI starting with the web-scheme prefix has that prefix removed and the remaining URL is
     * opened; any other URI is opened unchanged. For a null value, startsWith throws, the
     * exception is printed, and the empty check then skips routing.
     */
    private void handlerScheme(String schemeUrl) {
        try {
            if (schemeUrl.startsWith("sylarel://web?url=")) {
                schemeUrl = schemeUrl.replace("sylarel://web?url=", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(schemeUrl)) {
            Routers.open(schemeUrl, this);
        }
    }

    private void showStoreBadge(Observable o) {
        // The store badge is created lazily on the first visitor update and bound above the store
        // tab container.
        if (mStoreBadgeView == null) {
            mStoreBadgeView = new StoreBadgeView(mContext);
            mStoreBadgeView.setTargetView(findViewById(R.id.ll_ib_main_store));
            mStoreBadgeView.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            mStoreBadgeView.setBadgeMargin(10, 3, 0, 0);
        }
        ShopManager.VisitorObservable observable = (ShopManager.VisitorObservable) o;
        // Shows or hides the badge from the observable's hasNew flag, so each update fully
        // reflects the current state.
        if (observable.hasNew()) {
            mStoreBadgeView.show();
        } else {
            mStoreBadgeView.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1234 with RESULT_OK reloads the shop info only when a user is logged in;
        // request code 61680 is forwarded to the fragment currently shown, whatever its result
        // code.
        if (resultCode == RESULT_OK && requestCode == 1234) {
            if (AccountManager.getInstance().isLogin()) {
                mPresenter.getShopInfo();
            }
        } else if (requestCode == 61680 && mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showYiqichaBadge(Observable o) {
        // Created lazily like the store badge, but bound to the Yiqicha tab container; the
        // observable's isShow flag decides visibility.
        if (mYiqichaBadgeView == null) {
            mYiqichaBadgeView = new StoreBadgeView(mContext);
            mYiqichaBadgeView.setTargetView(findViewById(R.id.ll_ib_main_yiqicha));
            mYiqichaBadgeView.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            mYiqichaBadgeView.setBadgeMargin(10, 3, 0, 0);
        }
        YiqichaMessageManager.OutRedPointObservable observable = (YiqichaMessageManager.OutRedPointObservable) o;
        if (observable.isShow()) {
            mYiqichaBadgeView.show();
        } else {
            mYiqichaBadgeView.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLoginEvent(NeedLoginEvent event) {
        // A login event within 200 ms of the previous one opens the login route after a 200 ms
        // timer instead of at once; mLastLoginTime is updated on every event, so for events at 0
        // ms and 100 ms the second is delayed.
        long now = System.currentTimeMillis();
        if (now - mLastLoginTime < 200) {
            rx.Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    Routers.open("sylarel://userLogin", MainActivity.this);
                }
            });
        } else {
            Routers.open("sylarel://userLogin", MainActivity.this);
        }
        mLastLoginTime = now;
    }

    @Override
    public void showMainIcons(List<MainIconResponse.IconEntity> entities) {
        // Matches each icon entity to a tab button by its code; unknown codes are skipped and
        // buttons with no entity keep their layout image.
        for (int i = 0; i < entities.size(); i++) {
            MainIconResponse.IconEntity iconEntity = entities.get(i);
            String choisePic = iconEntity.getChoisePic();
            String notChoisePic = iconEntity.getNotChoisePic();
            if ("shop".equals(iconEntity.getCode())) {
                displayCustomButtons(mIBStore, choisePic, notChoisePic);
            } else if ("marketService".equals(iconEntity.getCode())) {
                displayCustomButtons(mIBOpportunity, choisePic, notChoisePic);
            } else if ("message".equals(iconEntity.getCode())) {
                displayCustomButtons(mIBMsg, choisePic, notChoisePic);
            } else if ("forum".equals(iconEntity.getCode())) {
                displayCustomButtons(mIBYiqicha, choisePic, notChoisePic);
            } else if ("suppliers".equals(iconEntity.getCode())) {
                displayCustomButtons(mIBUser, choisePic, notChoisePic);
            }
        }
    }

    @Override
    public void showIsShowWeChat(ShowWeChatResponse result) {
        showWeChatNoticeDialog(result);
    }

    /**
     * The unselected image is requested only after the selected one has loaded, and the button is
     * changed only once both are ready, so a failed load leaves the button's current image. The
     * selected state is added first because StateListDrawable uses the first state that matches.
     */
    private void displayCustomButtons(final ImageButton imageButton, final String urlSelect, final String urlUnSelect) {
        RequestOptions options = new RequestOptions()
                .dontAnimate();
        final StateListDrawable stateListDrawable = new StateListDrawable();
        // Btn_choise 选中图标
        ImageHelper.loadImageNoOptions(mContext, urlSelect).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Btn_notchoise 未选中图标
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, resource);
                ImageHelper.loadImageNoOptions(mContext, urlUnSelect).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, resource);
                        imageButton.setImageDrawable(stateListDrawable);
                        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
            }
        });
    }

    private void clickStore() {
        // Each click method sets the status-bar icon colour for its tab and marks only its own
        // button selected before switching.
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        mIBStore.setSelected(true);
        mIBOpportunity.setSelected(false);
        mIBMsg.setSelected(false);
        mIBYiqicha.setSelected(false);
        mIBUser.setSelected(false);
        doOnTabSelected(0);
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
    }

    private void clickYiqicha() {
        // Yiqicha and opportunity tabs need a logged-in user; otherwise the login route opens and
        // the tab selection stays unchanged.
        if (!AccountManager.getInstance().isLogin()) {
            Routers.open("sylarel://userLogin", mContext);
            return;
        }
        StatusBarUtil.setStatusBarFontIconDark(mActivity, false);
        mIBStore.setSelected(false);
        mIBOpportunity.setSelected(false);
        mIBMsg.setSelected(false);
        mIBYiqicha.setSelected(true);
        mIBUser.setSelected(false);
        doOnTabSelected(3);
        AnalyticsManager.onEvent(mContext, "forum");
    }

    private void clickMsg() {
        // The message tab does not change the status-bar icon colour, since doOnTabSelected opens
        // another screen for it.
        mIBStore.setSelected(false);
        mIBOpportunity.setSelected(false);
        mIBMsg.setSelected(true);
        mIBYiqicha.setSelected(false);
        mIBUser.setSelected(false);
        doOnTabSelected(2);
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
    }

    private void clickOpportunity() {
        if (!AccountManager.getInstance().isLogin()) {
            Routers.open("sylarel://userLogin", mContext);
            return;
        }
        StatusBarUtil.setStatusBarFontIconDark(mActivity, false);
        AnalyticsManager.onEvent(mContext, "Builds");
        mIBStore.setSelected(false);
        mIBOpportunity.setSelected(true);
        mIBMsg.setSelected(false);
        mIBYiqicha.setSelected(false);
        mIBUser.setSelected(false);
        doOnTabSelected(1);
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
    }

    private void clickUser() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        mIBStore.setSelected(false);
        mIBOpportunity.setSelected(false);
        mIBMsg.setSelected(false);
        mIBYiqicha.setSelected(false);
        mIBUser.setSelected(true);
        doOnTabSelected(4);
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
    }

    public void showChangeIdentifyDialog() {
        // Clears the change flag as soon as the dialog is shown, so it appears once per change,
        // then dismisses it after 1000 ms unless the activity is destroyed or finishing by then.
        mIdentityDialog = new IdentityDialog(this);
        mIdentityDialog.show();
        AccountManager.getInstance().saveChange(false);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                if (mIdentityDialog.isShow()) {
                    mIdentityDialog.dismiss();
                }
            }
        }, 1000);
    }

    private void showWeChatNoticeDialog(ShowWeChatResponse result) {
        // SHOWWE defaults to 1, so the notice is shown only when a value below 1 is stored; it is
        // set back to 1 when shown, so it appears once until the stored value drops below 1 again.
        boolean show = result.isShow();
        String picUrl = result.getPicUrl();
        int shoWE = SharedPreferencesManager.getInteger("SHOWWE", 1);
        if (show && picUrl != null) {
            if (shoWE < 1) {
                SharedPreferencesManager.putInteger("SHOWWE", 1);
                new WeChatNoticeDialog(this, picUrl).show();
            }
        }
    }

    private void checkNotificationEnable(final Context context) {
        // Asks only when notifications are off; "打开" opens the settings page and "取消" just closes
        // the dialog.
        if (!NotificationsUtils.isOpenNotification(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("开启通知权限可以及时获取消息通知，是否去开启？")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NotificationsUtils.gotoSetPage(context);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public void saveBlackWordsList(List<String> blackWords) {
        // The list from the presenter is written to a file through BlackWordsUtils.
        BlackWordsUtils.getInstance().saveBlackWordsToFile(blackWords);
    }

    @Override
    public void showShopInfo(@Nullable ShopInfoResponse shopInfo) {
        // When a shop exists, only shop info with an authType above 0 is handled; otherwise
        // nothing at all is shown or requested. An isShow of 1 shows the shop-info dialog, reusing
        // one already showing with new data; any other value requests the advertisement instead.
        if (ShopManager.getInstance().checkShopExists()) {
            if (shopInfo != null) {
                if (shopInfo.getAuthType() > 0) {
                    switch (shopInfo.getIsShow()) {
                        case 1:
                            if (shopInfoDialog != null && shopInfoDialog.isShow()) {
                                shopInfoDialog.setShopInfoData(shopInfo);
                            } else {
                                shopInfoDialog = new ShopInfoDialog(this, shopInfo);
                            }
                            shopInfoDialog.show();
                            break;
                        default:
                            mPresenter.getAlertDialogAdv();
                            break;
                    }
                }
            }
        } else {
            // With no shop, the authType check is skipped, and null shop info also falls through
            // to the advertisement request.
            if (shopInfo != null) {
                switch (shopInfo.getIsShow()) {
                    case 1:
                        if (shopInfoDialog != null && shopInfoDialog.isShow()) {
                            shopInfoDialog.setShopInfoData(shopInfo);
                        } else {
                            shopInfoDialog = new ShopInfoDialog(this, shopInfo);
                        }
                        shopInfoDialog.show();
                        break;
                    default:
                        mPresenter.getAlertDialogAdv();
                        break;
                }
            } else {
                mPresenter.getAlertDialogAdv();
            }
        }
    }
}
