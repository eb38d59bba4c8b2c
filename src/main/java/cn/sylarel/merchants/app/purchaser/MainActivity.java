/*
 * Hosts the purchaser home screen: five bottom tab buttons, each tied to a fragment in R.id.frame,
 * switched in onClick by hiding the current fragment and showing or lazily adding the chosen one.
 * mCurrentIndex, mFragments and mImageButtons share one index so that the visible fragment and the
 * selected button match. Launch extras and later intents go through the same three handlers: tab
 * and notice routing, IM notification sessions and scheme URIs. A delayed doAction asks the
 * presenter for version, icons, black words and similar data, and results come back through the
 * MainContract.View methods. A daily ad dialog is limited by a show counter, a maximum and an ad
 * URL kept in preferences.
 */
package cn.sylarel.merchants.app.purchaser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.dialog.DailyDialog;
import cn.sylarel.merchants.app.purchaser.dialog.IdentityDialog;
import cn.sylarel.merchants.app.purchaser.dialog.WeChatNoticeDialog;
import cn.sylarel.merchants.app.purchaser.fragment.Fragment3;
import cn.sylarel.merchants.app.purchaser.fragment.MyFragment;
import cn.sylarel.merchants.app.purchaser.fragment.PurchaserHomepageFragment;
import cn.sylarel.merchants.app.purchaser.fragment.SearchFragment;
import cn.sylarel.merchants.app.purchaser.fragment.ShopCartFragment;
import cn.sylarel.merchants.app.purchaser.model.event.RefreshInfoEvent;
import cn.sylarel.merchants.app.purchaser.presenter.MainContract;
import cn.sylarel.merchants.app.purchaser.presenter.MainPresenter;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.enums.LocalUrlType;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.LocalUrlManager;
import cn.sylarel.merchants.lib.base.manager.MessageManager;
import cn.sylarel.merchants.lib.base.manager.ShopManager;
import cn.sylarel.merchants.lib.base.model.event.NeedLoginEvent;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.lib.base.model.response.MainIconResponse;
import cn.sylarel.merchants.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.merchants.lib.base.utils.BlackWordsUtils;
import cn.sylarel.merchants.lib.base.utils.NotificationsUtils;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

@ModuleAnnotation("app.purchaser")
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, View.OnClickListener {
    public final static String KEY_SCHEME_URI = "KEY_SCHEME_URI";
    public static final String KEY_MESSAGE_NOTICE = "MESSAGE_NOTICE";

    /**
     * Sizes both tab arrays, and showMainIcons ignores icon lists of any other length.
     */
    private static final int SIZE_BOTTOM_NAVI_ICON = 5;

    /**
     * Index-aligned with mFragments. Slot 2 holds ib_purchaser_3, while mIBQiuGou is a separate
     * button that opens a form and switches no tab.
     */
    private List<ImageButton> mImageButtons;

    private ImageButton mIBMain, mIBSearch, mIBQiuGou, mIBOrder, mIBUser;

    private int mCurrentIndex = 0; // 当前显示的index
    private final Fragment[] mFragments = new Fragment[SIZE_BOTTOM_NAVI_ICON];
    private DailyDialog mDailyDialog;
    private IdentityDialog mIdentityDialog;
    /**
     * Filled from preferences by showDailyDialog, and both are 0 until it first runs.
     */
    private int todayNumber, maxNumber;

    /**
     * Set before super.onCreate. assignViews reads it to tell a fresh start from a recreation.
     */
    private Bundle mSavedInstanceState;

    /**
     * Time of the last back press, used for the two-press exit window.
     */
    private long firstClick = 0;

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.app_purchaser_activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void assignViews() {
        // On recreation the fragment manager brings back the old tab fragments. They are detached
        // and removed so only the fresh instances made below occupy the frame and no stale
        // fragments overlap. Failures are only logged.
        if (mSavedInstanceState != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        ft.detach(fragment);
                        ft.remove(fragment);
                    }
                }
                ft.commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fresh fragments are created every time. Only home is added now, and the rest are added
        // on their first tap in onClick.
        mFragments[0] = new PurchaserHomepageFragment();
        mFragments[1] = SearchFragment.newInstance(false, null);
        mFragments[2] = new Fragment3();
        mFragments[3] = new ShopCartFragment();
        mFragments[4] = new MyFragment();

        mImageButtons = new ArrayList<>(SIZE_BOTTOM_NAVI_ICON);
        mIBMain = (ImageButton) findViewById(R.id.ib_purchaser_1);
        mIBSearch = (ImageButton) findViewById(R.id.ib_purchaser_2);
        mIBQiuGou = (ImageButton) findViewById(R.id.ib_main_qiugou);
        mIBOrder = (ImageButton) findViewById(R.id.ib_purchaser_4);
        mIBUser = (ImageButton) findViewById(R.id.ib_purchaser_5);
        mImageButtons.add(mIBMain);
        mImageButtons.add(mIBSearch);
        mImageButtons.add((ImageButton) findViewById(R.id.ib_purchaser_3));
        mImageButtons.add(mIBOrder);
        mImageButtons.add(mIBUser);

        mIBMain.setSelected(true);
        try {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.frame, mFragments[0]).commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerListeners() {
        for (ImageButton iv : mImageButtons) {
            iv.setOnClickListener(this);
        }

        // mIBQiuGou is not in mImageButtons, so it needs its own listener.
        mIBQiuGou.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // handlerBundle clicks buttons from mImageButtons, so assignViews must have filled that
        // list before this runs.
        handlerBundle(bundle);
        parseIMIntent(getIntent(), this);
        handlerScheme(bundle.getString(KEY_SCHEME_URI));
    }

    @Override
    protected void doAction() {
        // The startup requests run 100 ms later on the main thread via the decor view's queue.
        // Their results arrive through the View callbacks below.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.checkVersion();
                mPresenter.getMainIcons();
                mPresenter.getBlackWordsList();
                ShopManager.getInstance().refreshShopId();
                ShopManager.getInstance().refreshVisitorAndFans();
                MessageManager.getInstance().refreshMessageCount();
                checkNotificationEnable(mContext);
            }
        }, 100);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Starts as the current tab, so a tap that picks no tab (the form button, or the order tab
        // when logged out) re-shows the current tab and leaves the selection as it was.
        int index = mCurrentIndex;
        if (v.getId() == R.id.ib_purchaser_1) {
            AnalyticsManager.onEvent(this, "c_index");
            index = 0;
        } else if (v.getId() == R.id.ib_purchaser_2) {
            AnalyticsManager.onEvent(this, "c_toolbar_category");
            index = 1;
        } else if (v.getId() == R.id.ib_purchaser_3) {
            index = 2;
        } else if (v.getId() == R.id.ib_purchaser_4) {
            if (AccountManager.getInstance().isLogin()) {
                index = 3;
                AnalyticsManager.onEvent(this, "c_toolbar_shoppinglist");
            } else {
                Routers.open("sylarel://userLogin", this);
            }
        } else if (v.getId() == R.id.ib_purchaser_5) {
            index = 4;
            AnalyticsManager.onEvent(this, "c_mine");
            EventBus.getDefault().post(new RefreshInfoEvent());
        } else if (v.getId() == R.id.ib_main_qiugou) {
            LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbPurchaseForm.getKey());
            AnalyticsManager.onEvent(this, "c_inquiry");
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();// 开启一个Fragment事务
            // When index equals mCurrentIndex the fragment is hidden and then shown again in the
            // same transaction, so it stays visible.
            transaction.hide(mFragments[mCurrentIndex]);
            // Lazy add: each tab fragment joins the frame only on its first visit.
            if (!mFragments[index].isAdded()) {
                transaction.add(R.id.frame, mFragments[index]);
            }
            transaction.show(mFragments[index]);
            transaction.commitNowAllowingStateLoss();
            // Selection and mCurrentIndex change only after the commit succeeds. If it throws, the
            // old tab stays current.
            mImageButtons.get(mCurrentIndex).setSelected(false);
            mImageButtons.get(index).setSelected(true);
            mCurrentIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents get the same routing as the launch extras in getExtras.
        handlerBundle(intent.getExtras());
        parseIMIntent(intent, this);
        handlerScheme(intent.getStringExtra(KEY_SCHEME_URI));
    }


    @Override
    public void handlerBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Tab selection goes through performClick, so onClick's login check still applies.
        // Example: "shoppingcart" while logged out opens the login route and the tab stays
        // unchanged. No value selects index 2.
        String tab = bundle.getString("tab");
        if (!TextUtils.isEmpty(tab)) {
            switch (tab) {
                case "home":
                    mImageButtons.get(0).performClick();
                    break;
                case "classification":
                    mImageButtons.get(1).performClick();
                    break;
                case "shoppingcart":
                    mImageButtons.get(3).performClick();
                    break;
                case "mine":
                    mImageButtons.get(4).performClick();
                    break;
                default:
                    break;
            }
        }

        // Handled independently of the tab, so one bundle can both switch tabs and open a notice
        // route.
        String msgNotice = bundle.getString(KEY_MESSAGE_NOTICE);
        if (!TextUtils.isEmpty(msgNotice)) {
            Routers.open(msgNotice, this);
        }
    }

    private long mLastLoginTime = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLoginEvent(NeedLoginEvent event) {
        long currentTime = System.currentTimeMillis();
        // A login request within 200 ms of the previous one is opened after a 200 ms timer;
        // otherwise it opens at once. Example: events at t=0 and t=150 open at about 0 and 350.
        // mLastLoginTime is updated on every event.
        if (currentTime - mLastLoginTime < 200) {
            Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    Routers.open("sylarel://userLogin", MainActivity.this);
                }
            });
        } else {
            Routers.open("sylarel://userLogin", this);
        }
        mLastLoginTime = currentTime;
    }

    private void parseIMIntent(Intent intent, Context context) {
        // Only the first notified message is read, and only a P2P session opens a chat.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            List<IMMessage> notify = (List<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (notify != null) {
                IMMessage imMessage = notify.get(0);
                if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                    Routers.openSession(context, imMessage.getSessionId());
                }
            }
        }
    }

    private void handlerScheme(String intentScheme) {
        if (!TextUtils.isEmpty(intentScheme)) {
            Routers.open(intentScheme, this);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=0 records the time and shows the toast. A press at t=1500 falls
        // within 2000 ms, so memory caches are cleared before super.onBackPressed. The timestamp
        // and toast run on every press.
        if (System.currentTimeMillis() - firstClick <= 2000) {
            //点两次 退出时释放内存
            System.gc();
            Glide.get(getApplicationContext()).clearMemory();
            super.onBackPressed();
        }
        firstClick = System.currentTimeMillis();
        ToastUtils.showShortToast(this, "再按一次返回键退出义采宝");

    }

    /**
     * 显示每日广告
     */
    @Override
    public void showAdvDialog() {
        mPresenter.getAlertDialogAdv();
    }

    /**
     * @param list 广告列表
     * @param days 广告的连续天数
     */
    @Override
    public void showAdvList(List<AdvResponse.AdvItemEntity> list, int days) {
        if (isFinishing()) {
            return;
        }

        if (todayNumber == -1) {
            PreferencesUtils.putInt(this, KEY_BADVNUM, days);
        }

        // An empty or null ad list clears all three ad keys, so a later ad starts from zero. When
        // logged in it also asks whether to show the WeChat notice.
        if (list == null || list.isEmpty()) {
            if (AccountManager.getInstance().isLogin()) {
                mPresenter.getIsShowWeChat();
            }

            PreferencesUtils.putInt(this, KEY_BADVNUM, 0);
            PreferencesUtils.putInt(this, KEY_BADVMAXNUM, 0);
            PreferencesUtils.putString(this, KEY_BADVURL, "");

            if (AccountManager.getInstance().getChange()) {
                showChangeIdentifyDialog();
            }
            return;
        }

        //判断地址是否变化了,变化了需要重置展示天数
        String serverUrl = list.get(0).getUrl();
        // A new ad URL resets the counter to 0 and sets the maximum to days. The same URL only
        // refreshes the maximum. Both branches then try showDailyDialog.
        if (!TextUtils.equals(serverUrl, PreferencesUtils.getString(this, KEY_BADVURL))) {
            PreferencesUtils.putString(this, KEY_BADVURL, serverUrl);
            PreferencesUtils.putInt(this, KEY_BADVNUM, 0);
            PreferencesUtils.putInt(this, KEY_BADVMAXNUM, days);
            showDailyDialog(list);
        } else {
            PreferencesUtils.putInt(this, KEY_BADVMAXNUM, days);        //更新最大显示天数为后台传递的天数
            showDailyDialog(list);
        }

        // The identity-change dialog is checked after the ad dialog on this path too.
        if (AccountManager.getInstance().getChange()) {
            showChangeIdentifyDialog();
        }

    }

    @Override
    public void showMainIcons(List<MainIconResponse.IconEntity> list) {
        // Icons are matched by code, not by position, but only a list of exactly five is applied.
        if (list.size() != SIZE_BOTTOM_NAVI_ICON) {
            return;
        }
        for (int i = 0; i < SIZE_BOTTOM_NAVI_ICON; i++) {
            MainIconResponse.IconEntity iconEntity = list.get(i);
            String selUrl = iconEntity.getChoisePic();
            String unSelUrl = iconEntity.getNotChoisePic();

            if ("index".equals(iconEntity.getCode())) {
                displayCustomButtons(mIBMain, selUrl, unSelUrl);
            } else if ("attention".equals(iconEntity.getCode())) {
                displayCustomButtons(mIBSearch, selUrl, unSelUrl);
            } else if ("buying".equals(iconEntity.getCode())) {
                // "buying" styles the separate form button, not the third entry of mImageButtons.
                displayCustomButtons(mIBQiuGou, selUrl, unSelUrl);
            } else if ("purchaseOrder".equals(iconEntity.getCode())) {
                displayCustomButtons(mIBOrder, selUrl, unSelUrl);
            } else if ("buyers".equals(iconEntity.getCode())) {
                displayCustomButtons(mIBUser, selUrl, unSelUrl);
            }
        }

    }

    @Override
    public void showAdvList() {
        if (AccountManager.getInstance().getChange()) {
            showChangeIdentifyDialog();
        }
    }

    @Override
    public void showIsShowWeChat(ShowWeChatResponse response) {
        showWeChatNoticeDialog(response);
    }

    /**
     * 显示自定义底部导航图标
     *
     * @param urlSel   高亮图标对应的url
     * @param urlUnSel 普通图标对应的url
     */
    private void displayCustomButtons(final ImageButton imageButton, final String urlSel, final String urlUnSel) {
        //禁止动画
        final RequestOptions options = new RequestOptions().dontAnimate();
        // The selected icon loads first and the unselected one loads inside its callback, so the
        // button image is set only once both are ready. If either load fails, the button keeps its
        // default image. The selected state is added first so a selected button matches it before
        // the not-selected entry.
        final StateListDrawable stateListDrawable = new StateListDrawable();
        Glide.with(mContext).load(urlSel).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> trans) {
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, resource);
                Glide.with(mContext).load(urlUnSel).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> trans) {
                        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, resource);
                        imageButton.setImageDrawable(stateListDrawable);
                        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
            }
        });
    }


    /*
    弹出身份切换dialog,1秒后自动关闭
     */
    public void showChangeIdentifyDialog() {
        // Clearing the change flag right after showing keeps later ad callbacks from opening the
        // dialog again.
        mIdentityDialog = new IdentityDialog(MainActivity.this);
        mIdentityDialog.show();
        AccountManager.getInstance().saveChange(false);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                // The timed dismiss runs only if the activity is still alive and the dialog is
                // still showing. isDestroyed needs API 17, as annotated.
                if (!MainActivity.this.isDestroyed() && !MainActivity.this.isFinishing() && mIdentityDialog.isShow()) {
                    mIdentityDialog.dismiss();
                }
            }
        }, 1000);
    }

    /**
     * Preference keys for the show counter, the maximum number of shows and the URL of the current
     * ad.
     */
    private static final String KEY_BADVNUM = "BADVNUM";
    private static final String KEY_BADVMAXNUM = "BADVMAXNUM";
    private static final String KEY_BADVURL = "BADVURL";

    private void showDailyDialog(List<AdvResponse.AdvItemEntity> list) {
        // With nothing stored the counter is 0 and the maximum is -1, and 0 < -1 fails, so no
        // dialog appears. Example: counter 2 and maximum 3 shows the dialog and stores 3, and the
        // next call shows nothing. The counter rises each time the dialog is shown.
        todayNumber = PreferencesUtils.getInt(this, KEY_BADVNUM, 0);
        maxNumber = PreferencesUtils.getInt(this, KEY_BADVMAXNUM, -1);
        if (todayNumber < maxNumber) {
            mDailyDialog = new DailyDialog(this, list.get(0));
            mDailyDialog.show();
            todayNumber++;
            PreferencesUtils.putInt(this, KEY_BADVNUM, todayNumber);
        }
    }

    private void showWeChatNoticeDialog(ShowWeChatResponse showWeChat) {
        // The notice needs both the show flag and a non-null picture URL.
        if (showWeChat.isShow() && showWeChat.getPicUrl() != null) {
            new WeChatNoticeDialog(MainActivity.this, showWeChat.getPicUrl()).show();
        }
    }

    /**
     * 判断app是否开启通知
     */
    private void checkNotificationEnable(final Context context) {
        // Prompts only when notifications are off. The positive button opens the settings page,
        // and the negative one just closes the prompt.
        if (!NotificationsUtils.isOpenNotification(context)) {
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage("去打开通知权限？")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NotificationsUtils.gotoSetPage(context);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public void saveBlackWordsInfo(List<String> result) {
        // The list is written to file first, and then each word is logged.
        BlackWordsUtils.getInstance().saveBlackWordsToFile(result);

        for (String word : result) {
            Log.i("========", "==========" + word);
        }
    }
}
