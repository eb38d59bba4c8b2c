/*
 * Shows the merchant's security-deposit balance, a warning marquee when the balance is below the
 * required amount, and three paged record lists, and routes to the explanation, recharge and
 * withdrawal screens. doAction builds the three list fragments and their custom tabs, while
 * onResume asks the presenter for deposit info each time the screen comes to the foreground.
 * showDepositInfo is where that info lands: it stores the response, switches the buttons by
 * status, parses the balance and required amount, and works out the minimum recharge passed to the
 * recharge screen. Each button handler checks that this info has arrived before acting. The
 * countdown timer rewrites the marquee text two seconds after a shortfall is shown.
 */
package cn.sylarel.merchants.app.store.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MarqueeTextView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.DepositRecordListFragment;
import cn.sylarel.merchants.app.store.model.response.DepositInfoResponse;
import cn.sylarel.merchants.app.store.presenter.SecurityDepositContract;
import cn.sylarel.merchants.app.store.presenter.SecurityDepositPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositRecordActivity extends BaseActivity<SecurityDepositPresenter>
        implements SecurityDepositContract.View {

    private static final int DEFAULT_SELECTED = 0;
    /**
     * Scratch holder, reassigned for each tab it styles; it keeps no lasting state.
     */
    private MyViewHolder mViewHolder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MarqueeTextView marqueeTextView;
    private TextView tvSecurityDepositOver;
    private TextView btnRecharge;
    private TextView btnExit;
    private TextView tvSecurityDepositExplanation;
    private TextView tvRefunding;

    /**
     * Order must match tabStrs, because setCustomTabView labels tab i with tabStrs[i].
     */
    private List<Fragment> fragmentList = new ArrayList<>(3);
    private String[] tabStrs = {"充值记录", "扣款记录", "提现记录"};
    private int mDefaultTab = DEFAULT_SELECTED;
    private double depositOver = 0d;         // 保证金余额
    private double depositReceivable = 0d;   // 应有保证金
    /**
     * Starts at 1, the same floor that showDepositInfo applies after it computes the shortfall.
     */
    private double minRechargeAmount = 1d;   // 最低充值金额
    /**
     * Null until the first non-null response reaches showDepositInfo; every click handler checks
     * it first.
     */
    private DepositInfoResponse depositInfo;

    /**
     * Runs for 2000 ms with 1000 ms ticks; onTick does nothing, so only onFinish has an effect.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Replaces the raw required-amount string shown by showDepositInfo with
            // depositReceivable at two decimals, so "500" becomes "500.00".
            marqueeTextView.setText(
                    String.format("当前保证金余额低于%.2f元，请尽快充值。超过7天未补足将取消保证金标识，影响店铺交易",
                            depositReceivable));
        }
    };

    @Override
    protected SecurityDepositPresenter initPresenter() {
        return new SecurityDepositPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_security_deposit;
    }

    @Override
    protected void assignViews() {
        tvSecurityDepositExplanation = findViewById(R.id.tv_security_deposit_explanation);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        marqueeTextView = findViewById(R.id.marquee_text_view);
        tvSecurityDepositOver = findViewById(R.id.security_deposit_over);
        btnRecharge = findViewById(R.id.btn_recharge);
        btnExit = findViewById(R.id.btn_exit);
        tvRefunding = findViewById(R.id.tv_refunding);
    }

    @Override
    protected void registerListeners() {
        marqueeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marquee view is given focus only when tapped.
                marqueeTextView.setFocusable(true);
                marqueeTextView.requestFocus();
            }
        });
        // Each button keeps only the first click in any 500 ms window.
        RxView.clicks(tvSecurityDepositExplanation)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (depositInfo == null) {
                            ToastUtils.showShortToast(mContext, "未获取到账号保证金信息，请刷新重试~");
                            return;
                        }
                        // A link that is null or empty gets its own toast; otherwise it is opened
                        // through Routers.
                        if (depositInfo.getLink() == null || depositInfo.getLink().isEmpty()) {
                            ToastUtils.showShortToast(mContext, "未获取到保证金说明链接");
                            return;
                        }
                        Routers.open(depositInfo.getLink(), mContext);
                    }
                });

        RxView.clicks(btnRecharge)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (depositInfo == null) {
                            ToastUtils.showShortToast(mContext, "未获取到账号保证金信息，请刷新重试~");
                            return;
                        }
                        // Passes the values from the last successful showDepositInfo. Before that
                        // the info check above returns early.
                        DepositRechargeActivity.startActivity(mContext, depositReceivable, minRechargeAmount);
                    }
                });

        RxView.clicks(btnExit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (depositInfo == null) {
                            ToastUtils.showShortToast(mContext, "未获取到账号保证金信息，请刷新重试~");
                            return;
                        }
                        // Withdrawal opens only for status 0. Statuses 1, 2 and 3 each explain
                        // with a toast why withdrawal is blocked, and any other value does
                        // nothing.
                        if (depositInfo.getDepositStatue() == 1) {
                            ToastUtils.showShortToast(mContext, "当前保证金处于冻结期，不可提现");
                        } else if (depositInfo.getDepositStatue() == 2) {
                            ToastUtils.showShortToast(mContext, "未缴纳保证金，不可提现");
                        } else if (depositInfo.getDepositStatue() == 3) {
                            ToastUtils.showShortToast(mContext, "有交易未完结的订单，保证金不可提现");
                        } else if (depositInfo.getDepositStatue() == 0) {
                            Routers.open("sylarel://depositWithdrawals", mContext);
                        }
                    }
                });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {
        // Clearing first keeps a repeated doAction from stacking extra fragments, since the
        // adapter shares this same list.
        if (fragmentList.size() != 0) {
            fragmentList.clear();
        }

        // Fragments at positions 0 to 2 pair with the three tabStrs labels in order.
        fragmentList.add(DepositRecordListFragment.newInstance(1));
        fragmentList.add(DepositRecordListFragment.newInstance(2));
        fragmentList.add(DepositRecordListFragment.newInstance(3));

        FeesListFragmentAdapter adapter = new FeesListFragmentAdapter(getSupportFragmentManager(),
                fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of size - 1, here 2, keeps all three pages alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setCurrentItem(mDefaultTab);
        // setupWithViewPager creates the tabs from the adapter, so setCustomTabView must run after
        // it or getTabAt finds no tabs.
        tabLayout.setupWithViewPager(viewPager);
        setCustomTabView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Info is requested on every resume rather than once, so the figures are fetched again
        // when the user comes back from recharge or withdrawal.
        mPresenter.requestDepositInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from writing into the marquee after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化Tab
     */
    private void setCustomTabView() {
        // The loop runs over fragmentList but indexes tabStrs, so the list must not grow beyond
        // the three labels.
        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_item);
            mViewHolder = new MyViewHolder(tabAt.getCustomView());
            mViewHolder.tvTabName.setText(tabStrs[i]);
            // The default tab gets size 16, the highlight color and a visible indicator; the
            // others get size 15 and no indicator.
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD4F39));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.GONE);
            }
        }
        // Switching restyles tabs with the same sizes, colors and indicator rules as the loop
        // above, so both places must change together.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD4F39));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Tab 视图持有者
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        /**
         * The view must be inflated from tab_item, or both lookups return null.
         */
        public MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }

    /**
     * 适配器
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class FeesListFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's list itself, not a copy, so changes made in doAction show up here.
         */
        private List<Fragment> mFragments;

        public FeesListFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.mFragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public void showDepositInfo(DepositInfoResponse depositInfoResponse) {
        // A null response is ignored and any earlier info stays in use.
        if (depositInfoResponse == null) {
            return;
        }
        this.depositInfo = depositInfoResponse;
        // Status 4 shows the refunding label in place of both buttons.
        if (depositInfo.getDepositStatue() == 4) {
            btnRecharge.setVisibility(View.GONE);
            btnExit.setVisibility(View.GONE);
            tvRefunding.setVisibility(View.VISIBLE);
        } else {
            tvRefunding.setVisibility(View.GONE);
            btnRecharge.setVisibility(View.VISIBLE);
            btnExit.setVisibility(View.VISIBLE);
        }
        // The balance text is shown before parsing, so it appears even if the parse below fails.
        tvSecurityDepositOver.setText(depositInfoResponse.getDepositStr());
        try {
            depositOver = Double.parseDouble(depositInfoResponse.getDepositStr());
            depositReceivable = Double.parseDouble(depositInfoResponse.getFuncDeposit());
        } catch (Exception e) {
            depositOver = 0d;
            depositReceivable = 0d;
            ToastUtils.showShortToast(mContext, "保证金解析失败~");
            return;
        }
        // A balance equal to the required amount counts as enough and hides the marquee.
        if (depositReceivable <= depositOver) {
            marqueeTextView.setVisibility(View.GONE);
        } else {
            marqueeTextView.setVisibility(View.VISIBLE);
            marqueeTextView.setText("当前保证金余额低于"
                    + depositInfoResponse.getFuncDeposit()
                    + "元，请尽快充值。超过7天未补足将取消保证金标识，影响店铺交易");
            // Two seconds after it starts, the timer's onFinish reformats this text.
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
        // Required 500 with balance 120.5 gives 379.5; balance 499.5 gives 0.5, raised to 1; a
        // balance above the requirement gives a negative value, also raised to 1.
        minRechargeAmount = depositReceivable - depositOver;
        minRechargeAmount = minRechargeAmount <= 1d ? 1d : minRechargeAmount;
    }
}
