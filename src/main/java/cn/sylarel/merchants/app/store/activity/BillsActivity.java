/*
 * Shows a three-tab bills screen (bill list, data, customer) by swapping fragments inside one
 * container, and puts a bill service status check in front of the data tab. On start and on
 * data-tab clicks it asks the presenter for the status. The presenter's callbacks store an expired
 * flag in preferences, then either post a BillUnexpiredEvent or fetch dialog info to show an
 * expired or tips dialog. This activity receives that event over EventBus and switches to the data
 * tab. Ordering from a dialog creates an order and routes to payment, and a PayStatusEvent with
 * status 1 closes both dialogs.
 */
package cn.sylarel.merchants.app.store.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.event.PayStatusEvent;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.BillExpiredDialog;
import cn.sylarel.merchants.app.store.fragment.BillListFragment;
import cn.sylarel.merchants.app.store.fragment.BillTipsDialog;
import cn.sylarel.merchants.app.store.fragment.CustomerFragment;
import cn.sylarel.merchants.app.store.fragment.DataFragment;
import cn.sylarel.merchants.app.store.model.event.BillUnexpiredEvent;
import cn.sylarel.merchants.app.store.model.event.ShopInfoEvent;
import cn.sylarel.merchants.app.store.model.response.BillOrder;
import cn.sylarel.merchants.app.store.model.response.BillStatus;
import cn.sylarel.merchants.app.store.model.response.BillTipsInfo;
import cn.sylarel.merchants.app.store.presenter.BillsContract;
import cn.sylarel.merchants.app.store.presenter.BillsPresenter;
import cn.sylarel.merchants.app.store.uitls.BillsBizDataManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillsActivity extends BaseActivity<BillsPresenter> implements BillsContract.View, View.OnClickListener {
    /**
     * Index-aligned with mFragments: button i selects fragment i.
     */
    private List<ImageButton> mImageButtons;
    /**
     * Slots 0, 1 and 2 hold the bill list, data and customer fragments, filled in assignViews.
     */
    private final Fragment[] mFragments = new Fragment[3];
    /**
     * Index of the visible fragment, starting at the bill list; switchFragment hides this one
     * before showing the target.
     */
    private int mCurrentTab = 0;
    private BillExpiredDialog mBillExpiredDialog;
    private BillTipsDialog mBillTipsDialog;
    /**
     * Read by assignViews to tell a restore from a fresh start.
     */
    private Bundle mSavedInstanceState;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BillsActivity.class));
    }


    @Override
    protected BillsPresenter initPresenter() {
        return new BillsPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before the super call so the value is already in place during the base class's
        // own creation steps.
        this.mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bills;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void assignViews() {
        // On a restore the fragment manager brings back the old fragments; detaching and removing
        // them all leaves the fresh instances built below as the only ones in the container.
        if (mSavedInstanceState != null) {
            try {
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment != null) {
                            transaction.detach(fragment);
                            transaction.remove(fragment);
                        }
                    }
                }
                // Committed immediately so the removals finish before the first new fragment is
                // added below.
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mFragments[0] = new BillListFragment();
        mFragments[1] = new DataFragment();
        mFragments[2] = CustomerFragment.newInstance();
        mImageButtons = new ArrayList<>(3);
        mImageButtons.add(findViewById(R.id.ib_bills_bill_list));
        mImageButtons.add(findViewById(R.id.ib_bills_data_analysis));
        mImageButtons.add(findViewById(R.id.ib_bills_customer));

        // Marks tab 0 as selected, matching the initial mCurrentTab of 0.
        mImageButtons.get(0).setSelected(true);
        try {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content, mFragments[0]).commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerListeners() {
        for (ImageButton imageButton : mImageButtons) {
            imageButton.setOnClickListener(this);
        }
    }


    @Override
    protected void doAction() {
        // Source 0 with no data click, so the result only decides whether the tips dialog appears.
        doCheckBillServiceStatusEvent(0, false);
    }

    @Override
    public void onClick(View v) {
        // Defaults to the current tab, so a click on an unknown view just reselects it.
        int checkedTag = mCurrentTab;
        if (v.getId() == R.id.ib_bills_bill_list) {
            checkedTag = 0;
            AnalyticsManager.onEvent(this, "kdb_tabbar_openbill");
        } else if (v.getId() == R.id.ib_bills_data_analysis) {
            AnalyticsManager.onEvent(this, "kdb_tabbar_data");
            // Moving to the data tab from another tab waits on the status check, while a click
            // while already on it simply reselects tab 1.
            if (mCurrentTab != 1) {
                // the tab is switched once the service status check posts a BillUnexpiredEvent
                doCheckBillServiceStatusEvent(2, true);
                return;
            } else {
                checkedTag = 1;
            }
        } else if (v.getId() == R.id.ib_bills_customer) {
            AnalyticsManager.onEvent(this, "kdb_tabbar_customer");
            checkedTag = 2;
        }
        switchFragment(checkedTag);
    }


    /**
     * Hides the current fragment, adds the target on first use, shows it and commits at once; the
     * button states and mCurrentTab change only after the commit returns. Example: from 0 to 2 the
     * first time, the list is hidden, the customer fragment is added and shown, button 0 is
     * cleared, button 2 is set and mCurrentTab becomes 2. If the commit throws, the tab state is
     * left as it was.
     */
    private void switchFragment(int checkedTag) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments[mCurrentTab]);
            if (!mFragments[checkedTag].isAdded()) {
                transaction.add(R.id.frame_content, mFragments[checkedTag]);
            }
            transaction.show(mFragments[checkedTag]);
            transaction.commitNowAllowingStateLoss();

            mImageButtons.get(mCurrentTab).setSelected(false);
            mImageButtons.get(checkedTag).setSelected(true);
            mCurrentTab = checkedTag;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes any dialog still attached before the normal back handling runs.
        if (mBillTipsDialog != null && mBillTipsDialog.isAdded()) {
            mBillTipsDialog.dismiss();
        }
        if (mBillExpiredDialog != null && mBillExpiredDialog.isAdded()) {
            mBillExpiredDialog.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Posts a ShopInfoEvent to other subscribers as this screen is destroyed.
        EventBus.getDefault().post(new ShopInfoEvent());
        super.onDestroy();
    }

    //********************************** Bills Logic ***********************************************

    public void doRequestBillDialogInfoEvent(boolean isInShop) {
        mPresenter.getOpenBillDialogInfo(isInShop);
    }

    /**
     * The source and click flag come back unchanged in the presenter callbacks; source 2 is the
     * value onBillUnexpiredEvent turns into a tab switch.
     */
    public void doCheckBillServiceStatusEvent(int source, boolean isDataAnalysisClick) {
        mPresenter.checkBillStatus(source, isDataAnalysisClick);
    }

    @Override
    public void checkBillStatusSuccess(BillStatus result, int source, boolean isDataAnalysisClick) {
        int boughtStatus = result.getBoughtStatus();
        int trialLeftDay = result.getTrialLeftDay();
        // The flag is stored as true only when boughtStatus is 0 or 2 and no trial days are left.
        // For example, status 2 with 0 days stores true, and status 1 with 0 days stores false.
        if ((boughtStatus == 0 && trialLeftDay == 0)
                || (boughtStatus == 2 && trialLeftDay == 0)) {
            // no days left -> expired
            PreferencesUtils.putBoolean(mContext, "key_service_expire_state", true);
        } else {
            PreferencesUtils.putBoolean(mContext, "key_service_expire_state", false);
        }

        if (isDataAnalysisClick) {
            // clicked the data analysis entry
            if (result.isNeedBoughtCheck()) {
                // The same expiry test applies here: an expired service fetches dialog info, and
                // otherwise the event lets the data tab open.
                if ((boughtStatus == 0 && trialLeftDay == 0) || (boughtStatus == 2 && trialLeftDay == 0)) {
                    doRequestBillDialogInfoEvent(isDataAnalysisClick);
                } else {
                    EventBus.getDefault().post(new BillUnexpiredEvent(source));
                }
            } else {
                EventBus.getDefault().post(new BillUnexpiredEvent(source));
            }

        } else {

            // Outside a data click, status 0 shows the tips at most once a day while trial days
            // remain, and each time once they reach 0. Status 2 shows them only at 0 days.
            // Example: status 0 with 3 days left, already shown today, shows nothing.
            if (boughtStatus == 0) {
                boolean hasShowed = BillsBizDataManager.hasShowedToday(mContext, "key_bill_dialog_show_state");
                if ((trialLeftDay > 0 && !hasShowed) || trialLeftDay == 0) {
                    doRequestBillDialogInfoEvent(isDataAnalysisClick);
                }
            } else if (boughtStatus == 2 && trialLeftDay == 0) {
                doRequestBillDialogInfoEvent(isDataAnalysisClick);
            }
        }

    }

    @Override
    public void checkBillStatusFail(int source, boolean isDataAnalysisClick) {
        // A failed check still posts the event for a data click, so the tab can open without a
        // status.
        if (isDataAnalysisClick) {
            EventBus.getDefault().post(new BillUnexpiredEvent(source));
        }
    }

    // 询问账单Tips
    @Override
    public void showBillsDialogInfo(final BillTipsInfo info, boolean isDataAnalysisClick) {
        // A data click gets the expired dialog and a start-up check gets the tips dialog; only the
        // tips path records today's showing.
        if (isDataAnalysisClick) {
            mBillExpiredDialog = BillExpiredDialog.getInstance(info)
                    .setOnBillExpiredEventListener(new BillExpiredDialog.OnBillExpiredEventListener() {
                @Override
                public void onOrder() {
                    // Orders the first combo of the list, and does nothing when the list is null
                    // or empty.
                    if (info.getCombo() != null && info.getCombo().size() > 0) {
                        mPresenter.createBillsOrder(info.getCombo().get(0).getComboId(),
                                info.getOutOrderId(),
                                3);
                    }
                }

                @Override
                public void onInvite() {
                    if (info.getExtMap() != null) {
                        // Opens the free-trial jump URL through the router, provided extMap is
                        // present.
                        Routers.open(info.getExtMap().getOpenBillFreeTrialJumpUrl(), mContext);
                    }
                }

                @Override
                public void onClose() {

                }
            });
            mBillExpiredDialog.show(getSupportFragmentManager());
        } else {
            mBillTipsDialog = BillTipsDialog.getInstance(info)
                    .setOnBillOrderEventListener(new BillTipsDialog.OnBillOrderEventListener() {
                @Override
                public void onOrder() {
                    // Same ordering rule as the expired dialog: first combo only, and nothing
                    // without combos.
                    if (info.getCombo() != null && info.getCombo().size() > 0) {
                        mPresenter.createBillsOrder(info.getCombo().get(0).getComboId(),
                                info.getOutOrderId(),
                                3);
                    }
                }

                @Override
                public void onInvite() {
                    if (info.getExtMap() != null) {
                        Routers.open(info.getExtMap().getOpenBillFreeTrialJumpUrl(), mContext);
                    }
                }

                @Override
                public void onClose() {

                }
            });
            mBillTipsDialog.show(getSupportFragmentManager());
            // Recorded after showing, so the hasShowedToday check in checkBillStatusSuccess
            // suppresses a second tips dialog the same day.
            BillsBizDataManager.setTodayHasShowed(mContext, "key_bill_dialog_show_state");
        }
    }

    @Override
    public void createBillsOrderSuccess(BillOrder result) {
        // Builds the app's payment route from the combo id in the order's ssView and the returned
        // order ids, then hands it to the router.
        String url = "sylarel://authPay?comboId=" + result.getSsView().getComboId() + "&orderIds=" + result.getOrderIds();
        Routers.open(url, mContext);
    }

    // event ========================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillUnexpiredEvent(BillUnexpiredEvent event){
        if(event != null){
            // Only source 2, from a data-tab click, switches tabs; events from the start-up check
            // with source 0 are ignored.
            if(event.getSource() == 2){
                switchFragment(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayStatusEvent(PayStatusEvent event){
        if(event == null){
            return;
        }
        // Status 1 closes both dialogs; dismissAllowingStateLoss still works if the event arrives
        // after the activity saved its state, and exceptions from it are caught.
        if(event.getStatus() == 1){
            if(mBillTipsDialog != null){
                try {
                    mBillTipsDialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }
            if(mBillExpiredDialog != null){
                try {
                    mBillExpiredDialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        }
    }
}
