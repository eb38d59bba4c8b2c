/*
 * Runs a three-tab screen whose bottom bar switches among home, sublease and me fragments inside
 * one frame. A tab change can come from a bar click, a "tab" extra in the launch or new intent, or
 * a YiQiPaiTabSelectEvent on the event bus. Each route ends in the same click method, which marks
 * the tab's icon and label, swaps the fragment through doOnTabSelected, logs an analytics event
 * and refreshes the red-point info. The selected index is saved with the instance state, and on
 * restore the recreated fragments are removed before fresh ones are built.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.YiqichaMessageManager;
import cn.sylarel.lib.base.model.event.NeedLoginEvent;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.fragment.YiQiPaiMainFragment;
import cn.sylarel.merchants.app.yiqipai.fragment.YiQiPaiMeFragment;
import cn.sylarel.merchants.app.yiqipai.fragment.YiQiPaiSubleaseFragment;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiTabSelectEvent;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiPresenter;
import cn.sylarel.merchants.app.main.utils.FragmentUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiActivity extends BaseActivity<YiQiPaiPresenter> implements YiQiPaiContract.View, Observer {

    /**
     * Key for the selected tab index; it is read from both the launch intent and the saved state,
     * and written by onSaveInstanceState.
     */
    private static final String KEY_SELECT_INDEX = "KEY_SELECT_INDEX";

    public static final String KEY_MESSAGE_NOTICE = "MESSAGE_NOTICE";

    public static final String KEY_SCHEME_URI = "KEY_SCHEME_URI";

    private ImageButton yqpMainHome;
    private ImageButton yqpMainSublease;
    private ImageButton yqpMainMe;
    private TextView tvYqpMainHome;
    private TextView tvYqpMainSublease;
    private TextView tvYqpMainMe;
    private LinearLayout llYqpMainHome;
    private LinearLayout llYqpMainSublease;
    private LinearLayout llYqpMainMe;

    private int todayNumber;
    private int maxNumber;

    private int mCurrentIndex = 0;

    private FragmentManager mFragmentManager;
    private Fragment mCurrentFragment;

    /**
     * Slots are indexed by tab position: assignViews fills 0 to 2 with home, sublease and me, and
     * doOnTabSelected picks the target fragment from here.
     */
    private final Fragment[] mFragments = new Fragment[5];

    /**
     * Kept so assignViews can tell a restore from a first start, since that method does not
     * receive the bundle itself.
     */
    private Bundle mSavedInstanceState;

    private long firstClick = 0L;

    @Override
    protected YiQiPaiPresenter initPresenter() {
        return new YiQiPaiPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate so the value is already in place for any setup the base
        // class starts from there.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void assignViews() {
        ActivityManager.getInstance().addActivity(this);
        yqpMainHome = (ImageButton) findViewById(R.id.yqp_main_home);
        yqpMainSublease = (ImageButton) findViewById(R.id.yqp_main_sublease);
        yqpMainMe = (ImageButton) findViewById(R.id.yqp_main_me);
        tvYqpMainHome = (TextView) findViewById(R.id.tv_yqp_main_home);
        tvYqpMainSublease = (TextView) findViewById(R.id.tv_yqp_main_sublease);
        tvYqpMainMe = (TextView) findViewById(R.id.tv_yqp_main_me);
        llYqpMainHome = (LinearLayout) findViewById(R.id.ll_yqp_main_home);
        llYqpMainSublease = (LinearLayout) findViewById(R.id.ll_yqp_main_sublease);
        llYqpMainMe = (LinearLayout) findViewById(R.id.ll_yqp_main_me);

        mFragmentManager = getSupportFragmentManager();

        // The launch intent gives the first index, defaulting to 0 (home); a saved state, when
        // present, overrides it.
        mCurrentIndex = getIntent().getIntExtra(KEY_SELECT_INDEX, 0);
        if (mSavedInstanceState != null) {
            mCurrentIndex = mSavedInstanceState.getInt(KEY_SELECT_INDEX, 0);
            // After a restore the fragment manager already holds the old tab fragments; removing
            // them here keeps them from stacking with the new instances made below.
            releaseFragment();
        }
        // New instances are created on every creation, restores included, which is why the old
        // ones had to be released first.
        mFragments[0] = new YiQiPaiMainFragment();
        mFragments[1] = new YiQiPaiSubleaseFragment();
        mFragments[2] = new YiQiPaiMeFragment();

        // The icons and labels are marked directly rather than through the click methods, so
        // restoring onto the me tab skips the login check and the analytics and red-point calls.
        yqpMainHome.setSelected(mCurrentIndex == 0);
        yqpMainSublease.setSelected(mCurrentIndex == 1);
        yqpMainMe.setSelected(mCurrentIndex == 2);
        tvYqpMainHome.setSelected(mCurrentIndex == 0);
        tvYqpMainSublease.setSelected(mCurrentIndex == 1);
        tvYqpMainMe.setSelected(mCurrentIndex == 2);
        // mCurrentFragment is still null here, so switchContent receives no current fragment on
        // this first switch.
        doOnTabSelected(mCurrentIndex);
    }

    /**
     * 释放重复的fragment
     */
    private void releaseFragment() {
        // Every non-null fragment the manager reports is detached and removed in one transaction;
        // commitNowAllowingStateLoss also lets this commit go through after state has been saved.
        // Any exception is printed and swallowed, so creation continues even if the cleanup fails.
        try {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> mFragmentList = getSupportFragmentManager().getFragments();
            if (mFragmentList != null) {
                for (Fragment mFragment : mFragmentList) {
                    if (mFragment != null) {
                        mFragmentTransaction.detach(mFragment);
                        mFragmentTransaction.remove(mFragment);
                    }
                }
            }
            //此处需同步执行，不然不能达到效果
            mFragmentTransaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerListeners() {
        // Each tab's whole LinearLayout, not only its icon, takes the click.
        llYqpMainHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickHome();
            }
        });
        llYqpMainSublease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSublease();
            }
        });
        llYqpMainMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickMe();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Tab and message-notice extras are handled before the scheme URI, so a page opened by the
        // URI opens after the tab has been switched.
        handlerBundle(extras);
        String uri = extras.getString(KEY_SCHEME_URI);
        handlerScheme(uri);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in assignViews when the activity is recreated.
        outState.putInt(KEY_SELECT_INDEX, mCurrentIndex);
    }

    @Override
    public void update(java.util.Observable o, Object message) {

    }


    /**
     * Callers here pass 0, 1 or 2. switchContent gets the manager, the fragment now shown, the
     * target fragment, the container and the position, and its return value becomes the fragment
     * tracked as current; mCurrentIndex follows so the saved state matches.
     */
    private void doOnTabSelected(@IntRange(from = 0, to = 4) int position) {
        mCurrentFragment = FragmentUtils.switchContent(mFragmentManager, mCurrentFragment, mFragments[position],
                R.id.store_main_frame, position, false);
        mCurrentIndex = position;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets its new extras here; intent.getExtras() may be null, which
        // handlerBundle ignores, and an absent URI is skipped by handlerScheme.
        handlerBundle(intent.getExtras());
        String uri = intent.getStringExtra(KEY_SCHEME_URI);
        handlerScheme(uri);
    }

    /**
     * 重置tab
     */
    public void handlerBundle(Bundle extras) {
        if (null == extras) {
            return;
        }

        // The tab arrives as a string: "0", "1" or "2" select home, sublease or me, and anything
        // else leaves the tab alone. For example "2" while logged out goes through clickMe, which
        // opens login and keeps the current tab.
        String pageIndex = extras.getString("tab");
        if (!TextUtils.isEmpty(pageIndex)) {
            switch (pageIndex) {
                case "0":
                    clickHome();
                    break;
                case "1":
                    clickSublease();
                    break;
                case "2":
                    clickMe();
                    break;
                default:
                    break;
            }
        }
        // 打开消息通知指定的页面
        String messageNoticeRouter = extras.getString(KEY_MESSAGE_NOTICE);
        if (!TextUtils.isEmpty(messageNoticeRouter)){
            Routers.open(messageNoticeRouter,this);
        }
    }

    private void handlerScheme(String uri) {
        // Null or empty URIs are ignored; anything else goes to the router with this activity as
        // context.
        if (!TextUtils.isEmpty(uri)) {
            Routers.open(uri, this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTab(YiQiPaiTabSelectEvent event) {
        // Indexes other than 0, 1 and 2 are ignored; the main-thread mode matters because the
        // click methods change views.
        if (event != null) {
            if (event.index == 0) {
                clickHome();
            } else if (event.index == 1) {
                clickSublease();
            } else if (event.index == 2) {
                clickMe();
            }
        }
    }

    // 200ms内再次收到登录请求时延迟打开登录页
    private long mLastLoginTime = 0l;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLoginEvent(NeedLoginEvent needLoginEvent) {
        // The time is stored in both branches, so each event is measured against the one just
        // before it. Example: events at 1000, 1150 and 1300 ms: the first opens login at once, the
        // next two are each 150 ms after their predecessor and open after a 200 ms timer.
        long now = System.currentTimeMillis();
        if (now - mLastLoginTime < 200) {
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            Routers.open("sylarel://userLogin", YiQiPaiActivity.this);
                        }
                    });
        } else {
            Routers.open("sylarel://userLogin", this);
        }
        mLastLoginTime = now;
    }

    private void clickHome() {
        // Icon and label selection are set separately for all three tabs so that only the chosen
        // tab shows as selected.
        yqpMainHome.setSelected(true);
        yqpMainSublease.setSelected(false);
        yqpMainMe.setSelected(false);
        tvYqpMainHome.setSelected(true);
        tvYqpMainSublease.setSelected(false);
        tvYqpMainMe.setSelected(false);
        doOnTabSelected(0);
        AnalyticsManager.onEvent(mContext, "YQP_tab_home");
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
    }

    private void clickMe() {
        // A logged-out user gets the login page and nothing else changes: no selection, fragment
        // switch, analytics or red-point update happens.
        if (!AccountManager.getInstance().isLogin()) {
            Routers.open("sylarel://userLogin", mContext);
            return;
        }
        yqpMainHome.setSelected(false);
        yqpMainSublease.setSelected(false);
        yqpMainMe.setSelected(true);
        tvYqpMainHome.setSelected(false);
        tvYqpMainSublease.setSelected(false);
        tvYqpMainMe.setSelected(true);
        doOnTabSelected(2);
        AnalyticsManager.onEvent(mContext, "YQP_tab_mine");
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
    }

    private void clickSublease() {
        //行为收集
        AnalyticsManager.onEvent(mContext, "Builds");

        yqpMainHome.setSelected(false);
        yqpMainSublease.setSelected(true);
        yqpMainMe.setSelected(false);
        tvYqpMainHome.setSelected(false);
        tvYqpMainSublease.setSelected(true);
        tvYqpMainMe.setSelected(false);
        doOnTabSelected(1);
        AnalyticsManager.onEvent(mContext, "YQP_tab_sublet");
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
    }
}
