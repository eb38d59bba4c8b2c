/*
 * Hosts a five-tab shell. The five fragments share one container. A tab switch hides the current
 * fragment, then adds or shows the chosen one, and mCurrentIndex keeps the fragment array and the
 * button list in step. Intents arriving at launch (getExtras) or later (onNewIntent) pass through
 * the same three handlers: tab name, notice route, instant-messaging notification payload and
 * scheme URI. About 100 ms after start, doAction fires presenter requests. Their results come back
 * through the MainContract.View callbacks, such as showMainIcons and showAdvList, which drive the
 * advert, identity and notice dialogs, with advert counts kept in preferences. EventBus events can
 * select a tab or open the login page.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LanguageVersion;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.event.NeedLoginEvent;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.MainIconResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.lib.base.utils.BlackWordsUtils;
import cn.sylarel.lib.base.utils.NotificationsUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.dialog.DailyDialog;
import cn.sylarel.merchants.app.purchaser.dialog.IdentityDialog;
import cn.sylarel.merchants.app.purchaser.dialog.WeChatNoticeDialog;
import cn.sylarel.merchants.app.purchaser.fragment.CategoryFragment;
import cn.sylarel.merchants.app.purchaser.fragment.Fragment3;
import cn.sylarel.merchants.app.purchaser.fragment.HomePageFragment;
import cn.sylarel.merchants.app.purchaser.fragment.MineFragment;
import cn.sylarel.merchants.app.purchaser.fragment.ShopCartFragment;
import cn.sylarel.merchants.app.purchaser.model.event.RefreshInfoEvent;
import cn.sylarel.merchants.app.purchaser.model.event.SelectTabEvent;
import cn.sylarel.merchants.app.purchaser.presenter.MainContract;
import cn.sylarel.merchants.app.purchaser.presenter.MainPresenter;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserHomePersonalChoicePopHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarel.common.manager.ShanYanManager;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.bugly.crashreport.CrashReport;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, View.OnClickListener {
    /**
     * Sets the tab count. The mFragments slots, the mImageButtons capacity and the size check in
     * showMainIcons all assume exactly five.
     */
    private static final int SIZE_BOTTOM_NAVI_ICON = 5;

    private List<ImageButton> mImageButtons;
    /**
     * Index of the visible tab. It is reassigned only after a tab-switch transaction commits
     * without throwing.
     */
    private int mCurrentIndex = 0;
    /**
     * Slot order 0 to 4 matches the order in which buttons are added to mImageButtons in
     * assignViews, so one index serves both.
     */
    private final Fragment[] mFragments = new Fragment[SIZE_BOTTOM_NAVI_ICON];

    private ImageButton mIBMain;
    private ImageButton mIBSearch;
    private ImageButton mIBQiuGou;
    private ImageButton mIBOrder;
    private ImageButton mIBUser;

    /**
     * Kept in a field because assignViews takes no bundle but needs to know whether the activity
     * is being restored.
     */
    private Bundle mSavedInstanceState;

    /**
     * Shown count for the current advert, loaded from the BADVNUM preference in showDailyDialog.
     */
    private int todayNumber;
    /**
     * Time of the back press that last showed the exit toast. Starting at zero means the first
     * press always shows it, because the current time minus zero is far above 2000.
     */
    private long firstClick = 0;
    /**
     * Time of the previous NeedLoginEvent, used to space out login page launches.
     */
    private long mLastLoginTime = 0;
    private int maxNumber;
    /**
     * Extra holding a route that handlerBundle opens directly.
     */
    public static final String KEY_MESSAGE_NOTICE = "MESSAGE_NOTICE";
    /**
     * Extra holding a scheme URI, read by both getExtras and onNewIntent.
     */
    public static final String KEY_SCHEME_URI = "KEY_SCHEME_URI";

    private IdentityDialog mIdentityDialog;
    private DailyDialog mDailyDialog;
    private PurchaserHomePersonalChoicePopHelper choicePopHelper;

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
        // Forces the Chinese language version each time the activity is created.
        AccountManager.getInstance().changeLanguageVersion(LanguageVersion.CHINESE);
    }

    @Override
    protected void assignViews() {
        // On restore, the fragment manager brings back the old fragments. All of them are detached
        // and removed so that only the fresh instances created below go into R.id.frame and
        // restored copies don't sit alongside them.
        if (mSavedInstanceState != null) {
            try{
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        fragmentTransaction.detach(fragment);
                        fragmentTransaction.remove(fragment);
                    }
                }
                fragmentTransaction.commitNowAllowingStateLoss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // New instances are created on every assignViews call, so tab fragments start fresh rather
        // than from restored state.
        mFragments[0] = new HomePageFragment();
        mFragments[1] = CategoryFragment.newInstance(false, null);
        mFragments[2] = new Fragment3();
        mFragments[3] = new ShopCartFragment();
        mFragments[4] = new MineFragment();
        mImageButtons = new ArrayList<>(SIZE_BOTTOM_NAVI_ICON);
        mIBMain = findViewById(R.id.ib_purchaser_1);
        mIBSearch = findViewById(R.id.ib_purchaser_2);
        // The centre button is held on its own and is not in mImageButtons. Position 2 of that
        // list is ib_purchaser_3.
        mIBQiuGou = findViewById(R.id.ib_main_qiugou);
        mIBOrder = findViewById(R.id.ib_purchaser_4);
        mIBUser = findViewById(R.id.ib_purchaser_5);
        mImageButtons.add(mIBMain);
        mImageButtons.add(mIBSearch);
        mImageButtons.add(findViewById(R.id.ib_purchaser_3));
        mImageButtons.add(mIBOrder);
        mImageButtons.add(mIBUser);

        // Home starts selected and is the only fragment added up front. Every other tab is added
        // on its first click.
        mIBMain.setSelected(true);
        try{
            getSupportFragmentManager().beginTransaction().add(R.id.frame, mFragments[0]).commitNowAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Tags crash reports with the buyer's nickname when logged in, or a not-logged-in label
        // otherwise. If the account lookup throws, an unknown label is used.
        try {
            if (AccountManager.getInstance().isLogin()) {
                CrashReport.setUserId("采购商：" + AccountManager.getInstance().getBuyerInfo().getNickname());
            } else {
                CrashReport.setUserId("采购商：未登录");
            }
        } catch (Exception e) {
            CrashReport.setUserId("采购商：未知");
        }
    }

    @Override
    protected void registerListeners() {
        for (ImageButton image : mImageButtons) {
            image.setOnClickListener(this);
        }
        // Needs its own listener because the centre button is not in mImageButtons.
        mIBQiuGou.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        handlerBundle(bundle);
        parseIMIntent(getIntent(), MainActivity.this);
        handlerScheme(bundle.getString(KEY_SCHEME_URI));
    }

    @Override
    protected void doAction() {
        // Posting to the decor view runs these calls on the main thread 100 ms later, after the
        // creation callbacks have returned.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.checkVersion();
                mPresenter.getMainIcons();
                mPresenter.getBlackWordsList();
                ShopManager.getInstance().refreshShopId();
                ShopManager.getInstance().refreshVisitorAndFans();
                MessageManager.getInstance().refreshMessageCount();
                // Shows the settings prompt on each run of this block while notifications are off.
                checkNotificationEnable(mContext);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // preIndex and index start equal. A branch that picks no tab leaves index unchanged, such
        // as the login redirect or the centre button. The transaction below then hides and
        // re-shows the same fragment, so the current tab stays. Example: on tab 1, tapping the
        // order button while logged out opens login and index stays 1.
        int preIndex = mCurrentIndex;
        int index = mCurrentIndex;
        int id = v.getId();
        if (id == R.id.ib_purchaser_1) {
            StatusBarUtil.setStatusBarFontIconDark(mActivity, false);
            AnalyticsManager.onEvent(MainActivity.this, "c_index");
            index = 0;
        } else if (id == R.id.ib_purchaser_2) {
            StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
            AnalyticsManager.onEvent(MainActivity.this, "c_toolbar_category");
            index = 1;
        } else if (id == R.id.ib_purchaser_3) {
            index = 2;
        } else if (id == R.id.ib_purchaser_4) {
            if (AccountManager.getInstance().isLogin()) {
                StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
                index = 3;
                AnalyticsManager.onEvent(MainActivity.this, "c_toolbar_shoppinglist");
            } else {
                Routers.open("sylarel://userLogin", MainActivity.this);
            }
        } else if (id == R.id.ib_purchaser_5) {
            StatusBarUtil.setStatusBarFontIconDark(mActivity, false);
            index = 4;
            AnalyticsManager.onEvent(MainActivity.this, "c_mine");
            EventBus.getDefault().post(new RefreshInfoEvent());
        } else if (id == R.id.ib_main_qiugou) {
            Routers.open("sylarel://buyerRFQ", mContext);
            AnalyticsManager.onEvent(MainActivity.this, "c_homepage_tabcenter");
        }
        try{
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments[preIndex]);
            // The first visit adds the fragment and later visits only show it. Fragments therefore
            // keep their views between switches.
            if (!mFragments[index].isAdded()) {
                transaction.add(R.id.frame, mFragments[index]);
            }
            transaction.show(mFragments[index]);
            transaction.commitNowAllowingStateLoss();
            // Button selection and mCurrentIndex change only after the commit. If it throws, both
            // keep their old values.
            mImageButtons.get(preIndex).setSelected(false);
            mImageButtons.get(index).setSelected(true);
            mCurrentIndex = index;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same three handlers as getExtras, so a running instance receiving new extras
        // routes them the same way as a fresh launch.
        handlerBundle(intent.getExtras());
        parseIMIntent(intent, this);
        handlerScheme(intent.getStringExtra(KEY_SCHEME_URI));
    }

    @Override
    public void handlerBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Tab names map to list positions 0, 1, 3 and 4. Position 2 has no name, and an unknown
        // name selects nothing. performClick goes through onClick, so the login check on the order
        // button still applies to "shoppingcart".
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
            }
        }
        // The notice route is opened after any tab switch has been made.
        String msgNotice = bundle.getString(KEY_MESSAGE_NOTICE);
        if (!TextUtils.isEmpty(msgNotice)) {
            Routers.open(msgNotice, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLoginEvent(NeedLoginEvent event) {
        // Events less than 200 ms apart are spaced out. Example: events at 1000 and 1150 ms; the
        // second differs by 150, so it opens login through a 200 ms timer instead of at once.
        // mLastLoginTime still becomes 1150, so a third event at 1300 is delayed too.
        long loginTime = System.currentTimeMillis();
        if(loginTime - mLastLoginTime < 200){
            Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    Routers.open("sylarel://userLogin", MainActivity.this);
                }
            });
        }else {
            Routers.open("sylarel://userLogin", MainActivity.this);
        }
        mLastLoginTime = loginTime;
    }

    private void parseIMIntent(Intent intent, Context context) {
        // Reads the instant-messaging notification payload. Only the first message is examined,
        // and only a peer-to-peer session opens a chat; other session types are ignored.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            List<IMMessage> messages = (List<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages != null) {
                IMMessage message = messages.get(0);
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    Routers.openSession(context, message.getSessionId());
                }
            }
        }
    }

    private void handlerScheme(String scheme) {
        if (scheme == null) {
            return;
        }
        try{
            if(scheme.startsWith("sylarel://web?url=")){
                scheme = scheme.replace("sylarel://web?url=", "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A scheme that was only the prefix ends up empty and is not opened.
        if (!TextUtils.isEmpty(scheme)) {
            Routers.open(scheme, MainActivity.this);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Exiting takes two presses within 2000 ms. A press at t shows the toast and stores t. A
        // press at t+1500 finishes all activities and clears Glide's memory cache. A press at
        // t+2500 shows the toast again instead.
        if (System.currentTimeMillis()-firstClick > 2000) {
            ToastUtils.showShortToast(this,"再按一次返回键退出义采宝");
            firstClick = System.currentTimeMillis();
        } else {
            ActivityManager.getInstance().finishAllActivity();
            System.gc();
            Glide.get(getApplicationContext()).clearMemory();
            super.onBackPressed();
        }
    }

    @Override
    public void showAdvDialog() {
        // The advert result comes back later through showAdvList.
        mPresenter.getAlertDialogAdv();
    }

    @Override
    public void showAdvList(List<AdvResponse.AdvItemEntity> list, int sum) {
        if(isFinishing()){
            return;
        }
        if(todayNumber == -1){
            PreferencesUtils.putInt(this,"BADVNUM", sum);
        }
        // With no advert, the stored advert URL, count and maximum are reset to empty and zero.
        // Logged-in users also trigger the WeChat notice request.
        if (list == null || list.isEmpty()) {
                if (AccountManager.getInstance().isLogin()) {
                    mPresenter.getIsShowWeChat();
                }
                PreferencesUtils.putInt(this,"BADVNUM", 0);
                PreferencesUtils.putInt(this,"BADVMAXNUM", 0);
                PreferencesUtils.putString(this,"BADVURL", "");
                if (AccountManager.getInstance().getChange()) {
                    showChangeIdentifyDialog();
                }
        } else {
            // A first advert URL different from the cached one resets the shown count to 0 and
            // stores sum as the new maximum. The same URL keeps the count and only updates the
            // maximum, so the limit carries across calls for the same advert.
            if (!TextUtils.equals(list.get(0).getUrl(), PreferencesUtils.getString(this, "BADVURL"))) {//缓存的不同
                PreferencesUtils.putString(this, "BADVURL", list.get(0).getUrl());
                PreferencesUtils.putInt(this,"BADVNUM",0);
                PreferencesUtils.putInt(this, "BADVMAXNUM", sum);
                showDailyDialog(list);
            } else {//缓存相同
                PreferencesUtils.putInt(this,"BADVMAXNUM",sum);
                showDailyDialog(list);//显示当日弹框
            }
            // The identity dialog is checked after the advert in both branches.
            if (AccountManager.getInstance().getChange()) {
                showChangeIdentifyDialog();
            }
        }
    }

    @Override
    public void showMainIcons(List<MainIconResponse.IconEntity> iconEntities) {
        // Any list size other than five leaves the default icons. Entries are matched to buttons
        // by code, not by position, and unknown codes are skipped.
        if (iconEntities.size() != SIZE_BOTTOM_NAVI_ICON) {
            return;
        }
        for (int i = 0; i < SIZE_BOTTOM_NAVI_ICON; i++) {
            MainIconResponse.IconEntity item = iconEntities.get(i);
            String selectUrl = item.getChoisePic();
            String unSelectUrl = item.getNotChoisePic();
            if ("index".equals(item.getCode())) {
                displayCustomButtons(mIBMain, selectUrl, unSelectUrl);
            } else if ("attention".equals(item.getCode())) {
                // The "attention" code drives the second button, the one stored as mIBSearch.
                displayCustomButtons(mIBSearch, selectUrl, unSelectUrl);
            } else if ("buying".equals(item.getCode())) {
                displayCustomButtons(mIBQiuGou, selectUrl, unSelectUrl);
            } else if ("purchaseOrder".equals(item.getCode())) {
                displayCustomButtons(mIBOrder, selectUrl, unSelectUrl);
            } else if ("buyers".equals(item.getCode())) {
                displayCustomButtons(mIBUser, selectUrl, unSelectUrl);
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

    private void displayCustomButtons(final ImageButton imageButton, final String selectUrl, final String unSelectUrl) {
        // The unselected image is requested only once the selected one is ready, and the drawable
        // is set only after both arrive. If either load never completes, the button keeps its
        // current icon.
        final RequestOptions options = new RequestOptions().dontAnimate();
        final StateListDrawable stateListDrawable = new StateListDrawable();
        ImageHelper.loadImageNoOptions(mContext, selectUrl).apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        stateListDrawable.addState(new int[]{
                                android.R.attr.state_selected}, resource);
                        ImageHelper.loadImageNoOptions(mContext, unSelectUrl).apply(options)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                        stateListDrawable.addState(new int[]{
                                                -android.R.attr.state_selected}, resource);
                                        imageButton.setImageDrawable(stateListDrawable);
                                        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    }
                                });
                    }
                });
    }

    public void showChangeIdentifyDialog() {
        // Shows the dialog once per change: the flag is cleared right away. The dialog is
        // dismissed after 1000 ms unless the activity is destroyed or finishing.
        mIdentityDialog = new IdentityDialog(this);
        mIdentityDialog.show();
        AccountManager.getInstance().saveChange(false);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (MainActivity.this.isDestroyed() || isFinishing()) {
                    return;
                }
                if (mIdentityDialog.isShow()) {
                    mIdentityDialog.dismiss();
                }
            }
        }, 1000);
    }

    private void showDailyDialog(List<AdvResponse.AdvItemEntity> advList) {
        // Example with BADVMAXNUM 3: calls starting at counts 0, 1 and 2 show the dialog and store
        // 1, 2 and 3; a fourth finds 3 < 3 false and shows nothing. A missing maximum defaults to
        // -1, so no dialog appears.
        todayNumber = PreferencesUtils.getInt(this, "BADVNUM",
                0);
        maxNumber = PreferencesUtils.getInt(this, "BADVMAXNUM", -1);
        if (todayNumber < maxNumber) {
            mDailyDialog = new DailyDialog(this, advList.get(0));
            mDailyDialog.show();
            todayNumber++;
            PreferencesUtils.putInt(this,"BADVNUM",todayNumber);
        }
    }

    private void showWeChatNoticeDialog(ShowWeChatResponse response){
        // SHOWWE defaults to 1, so the dialog appears only when a value below 1 has been stored.
        // Writing 1 right after showing blocks later calls.
        if(response.isShow() && null != response.getPicUrl() && SharedPreferencesManager.getInteger("SHOWWE", 1)<1){
            SharedPreferencesManager.putInteger("SHOWWE", 1);
            new WeChatNoticeDialog(this, response.getPicUrl()).show();
        }
    }

    private void checkNotificationEnable(final Context context) {
        boolean isOpened = NotificationsUtils.isOpenNotification(context);
        // Offers a dialog whose positive button opens the notification settings page; the negative
        // button just closes it.
        if (!isOpened) {
            new AlertDialog.Builder(MainActivity.this).setMessage("开启通知权限可以及时获取消息通知，是否去开启？")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NotificationsUtils.gotoSetPage(context);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public void saveBlackWordsInfo(List<String> list) {
        // Hands the received word list to BlackWordsUtils to be written to a file.
        BlackWordsUtils.getInstance().saveBlackWordsToFile(list);
    }

    @Override
    public void showSysSellChannel(List<Category> channels, List<String> selectedChannels) {
        // The window is dimmed to half alpha while the popup is open. Full alpha is restored only
        // in onDoSearch, which also sends the chosen pair of channels to the presenter.
        choicePopHelper = new PurchaserHomePersonalChoicePopHelper(channels, selectedChannels,
                getWindow().getDecorView(), mContext, new PurchaserHomePersonalChoicePopHelper.SearchSelectCallback() {
            @Override
            public void onDoSearch(String firstChannel, String secondChannel) {
                setPageBackgroundAlpha(1.0f);
                mPresenter.addOneTimeBuyerSellChannel(firstChannel, secondChannel);
            }
        });
        choicePopHelper.showPopWindow();
        setPageBackgroundAlpha(0.5f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTab(SelectTabEvent event) {
        if (null != event) {
            // The event index is used directly as a list position, so it must be 0 to 4. Position
            // 2 is ib_purchaser_3, not the centre button.
            mImageButtons.get(event.getIndex()).performClick();
        }
    }

    private void setPageBackgroundAlpha(float alpha) {
        // Alpha on the window's layout params dims the whole window, not a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShanYanManager.getInstance().prePhoneInfo();
    }
}
