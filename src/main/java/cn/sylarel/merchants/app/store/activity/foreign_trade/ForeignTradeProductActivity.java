/*
 * Manages a shop's foreign-trade products on a two-tab screen. One tab holds the listed products
 * and the other the delisted ones, each with a count, and each tab shows its own list fragment in
 * R.id.frame. The batch and finish buttons flip the static isEditState, and initAllButtonState
 * then swaps the visible buttons and posts ProductStateChangedEvent so the lists can follow the
 * mode. The add button first asks the presenter for capacity, and showProductCapacity either opens
 * EnAddProductActivity or offers an upgrade link. Product change and refresh events, like
 * doAction, ask the presenter for fresh counts, which are displayed through showProductCount.
 */
package cn.sylarel.merchants.app.store.activity.foreign_trade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.en.EnAddProductActivity;
import cn.sylarel.merchants.app.store.fragment.foreign_trade.ForeignTradeProductListFragment;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.event.ProductStateChangedEvent;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.ProductCount;
import cn.sylarel.merchants.app.store.presenter.ForeignTradeProductContract;
import cn.sylarel.merchants.app.store.presenter.ForeignTradeProductPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Implements the contract View whose show methods display presenter results, and
 * View.OnClickListener for the no-shop prompt.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeProductActivity extends BaseActivity<ForeignTradeProductPresenter>
        implements ForeignTradeProductContract.View, View.OnClickListener {

    /**
     * Passed to EnAddProductActivity.start and matched in onActivityResult, where a RESULT_OK
     * under this code finishes the screen.
     */
    private static final int REQUEST_CODE_ADD = 100;
    private TextView tvProductComplete;
    private LinearLayout llButtonContainer;
    private RelativeLayout rlProductButtonAll;
    private TextView tvProductTypeManagerBatch;
    private TextView tvProductLaunchProducts;
    private TabLayout mTabLayout;
    /**
     * One list fragment per tab, and the index in this list equals the tab position passed to
     * switchFragment. The initial capacity of 4 is only a size hint, since exactly two fragments
     * are added.
     */
    private List<Fragment> mFragments = new ArrayList<>(4);
    private TextView tvProductClassificationSettings;
    /**
     * A non-null value tells assignViews that the activity is being recreated from saved state,
     * not started fresh.
     */
    private Bundle mSavedInstanceState;
    /**
     * Static so other classes can read the mode. A static outlives the activity instance, so
     * assignViews resets it.
     */
    public static boolean isEditState = false;

    /**
     * Starts the screen without extras, which matches getExtras reading nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ForeignTradeProductActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ForeignTradeProductPresenter initPresenter() {
        return new ForeignTradeProductPresenter();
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate so it is already set for whatever super.onCreate goes on to
        // run.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_foreign_trade_product;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        //非正常结束时会创建两个Fragment 出现重叠
        if (mSavedInstanceState != null) {
            // After a restore the FragmentManager re-adds the old list fragments, while
            // switchFragment adds new instances to R.id.frame. Removing the restored ones first
            // leaves one list per tab. executePendingTransactions finishes that removal before any
            // new list is added.
            try {
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                List<Fragment> mFragmentList = getSupportFragmentManager().getFragments();
                // The null check lets a FragmentManager with no fragment list skip the loop and
                // still commit an empty transaction.
                if (mFragmentList != null) {
                    for (Fragment mFragment : mFragmentList) {
                        // Detach and remove happen in one transaction for each restored fragment,
                        // including the list fragments the system recreated.
                        mFragmentTransaction.detach(mFragment);
                        mFragmentTransaction.remove(mFragment);
                    }
                }
                mFragmentTransaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                // A failure is only printed and setup continues, so the restored and new lists
                // could then both be present.
                e.printStackTrace();
            }
        }
        // These lookups must come before showProductCount and switchFragment below, which use
        // mTabLayout and the button views.
        tvProductComplete = findViewById(R.id.tv_product_complete);
        mTabLayout = findViewById(R.id.tab_layout);
        llButtonContainer = findViewById(R.id.ll_button_container);
        tvProductTypeManagerBatch = findViewById(R.id.tv_product_type_manager_batch);
        tvProductClassificationSettings = findViewById(R.id.tv_product_classification_settings);
        rlProductButtonAll = findViewById(R.id.rl_product_button_all);
        tvProductLaunchProducts = findViewById(R.id.tv_product_launch_products);

        // Each new instance starts outside edit mode, because an earlier instance may have left
        // the static value true.
        isEditState = false;
        // Tabs are added in the same order as mFragments, so tab position and fragment index stay
        // aligned.
        mTabLayout.addTab(mTabLayout.newTab().setText("上架中"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已下架"));

        // Both tabs use one custom layout holding tv_product_category, tv_product_count and
        // view_product_indicator, which the tab listener and showProductCount look up by id.
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_item_foreign_trade_product);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_item_foreign_trade_product);

        // Must run after the custom views are set: showProductCount dereferences getCustomView
        // without a null check. Passing null stands for zero counts until the server replies.
        showProductCount(null);

        // Order must match the tabs: position 0 ("上架中") gets argument 1 and position 1 ("已下架")
        // gets argument 0.
        mFragments.add(ForeignTradeProductListFragment.newInstance(1));
        mFragments.add(ForeignTradeProductListFragment.newInstance(0));
        // Adding the first tab already selected it before the listener in registerListeners
        // existed. So page 0 and its tab styling are applied by hand here.
        switchFragment(0);

        // Applies the same selected styling the listener uses, size 16 text and a visible
        // indicator, because tab 0 was selected without a callback.
        View customView = mTabLayout.getTabAt(0).getCustomView();
        if (customView != null) {
            TextView tv = customView.findViewById(R.id.tv_product_category);
            View view = customView.findViewById(R.id.view_product_indicator);
            tv.setTextSize(16);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void registerListeners() {
        // On selection the matching list is shown and the tab is styled at 16 with its indicator
        // visible. The unselected tab drops back to 15 with its indicator invisible, so exactly
        // one tab looks active.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchFragment(tab.getPosition());
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(R.id.tv_product_category);
                    View view = customView.findViewById(R.id.view_product_indicator);
                    tv.setTextSize(16);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(R.id.tv_product_category);
                    View view = customView.findViewById(R.id.view_product_indicator);
                    tv.setTextSize(15);
                    view.setVisibility(View.INVISIBLE);
                }
            }

            // Reselecting the current tab does nothing, and its list keeps its state.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Finish always leaves edit mode, while the batch button toggles it. Both go through
        // initAllButtonState so the lists are told about the change.
        RxView.clicks(tvProductComplete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        isEditState = false;
                        initAllButtonState();
                    }
                });
        // throttleFirst keeps only the first tap in each 500 ms window. Without it, two taps 100
        // ms apart would toggle edit mode on and straight back off.
        RxView.clicks(tvProductTypeManagerBatch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        isEditState = !isEditState;
                        initAllButtonState();
                    }
                });
        RxView.clicks(tvProductClassificationSettings)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The analytics event is recorded before the classification settings
                        // screen opens.
                        AnalyticsManager.onEvent(mContext, "b_pd_myclass");
                        ForeignTradeTypeSettingActivity.start(mActivity);
                    }
                });
        RxView.clicks(tvProductLaunchProducts)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Adding a product first fetches the capacity, and showProductCapacity
                        // decides whether the editor opens.
                        mPresenter.getProductCapacity();
                    }
                });
    }

    /**
     * Called from both the finish and batch handlers after isEditState changes. Edit mode shows
     * only the finish button and hides both bottom containers, and normal mode does the reverse.
     */
    private void initAllButtonState() {
        // Posted after the caller has updated isEditState, so subscribers see the new mode.
        EventBus.getDefault().post(new ProductStateChangedEvent());
        if (isEditState) {
            tvProductComplete.setVisibility(View.VISIBLE);

            rlProductButtonAll.setVisibility(View.GONE);
            llButtonContainer.setVisibility(View.GONE);
        } else {
            tvProductComplete.setVisibility(View.GONE);

            rlProductButtonAll.setVisibility(View.VISIBLE);
            llButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected void doAction() {
        // Asks for the tab counts, which reach the tabs through showProductCount. Until then the
        // zero counts set in assignViews remain.
        mPresenter.getProductCount();
    }

    @Override
    public void onClick(View view) {
        // Reacts only when no shop exists, offering to open one. When a shop exists the click does
        // nothing here.
        if (!ShopManager.getInstance().checkShopExists()) {
            // The negative button has no listener and only closes the dialog, while the positive
            // one opens the shop-creation route through Routers.
            new AlertDialog.Builder(mContext)
                    .setMessage("快去开通您的商铺来使用该功能～")
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("立即开店", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Routers.open("sylarel://makeShopQuick", mContext);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Adds the chosen fragment to R.id.frame only on first use, because adding an already-added
     * fragment again is not allowed. It then shows that fragment and hides the rest, so each list
     * keeps its scroll and data between switches. For example, a first switch to 1 adds and shows
     * list 1 and hides list 0, and a switch back to 0 only shows list 0 and hides list 1. A
     * position outside the list range hides every fragment.
     */
    @Override
    public void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int length = mFragments.size();
        for (int i = 0; i < length; i++) {
            if (i == position) {
                if (!mFragments.get(i).isAdded()) {
                    transaction.add(R.id.frame, mFragments.get(i));
                }
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        // Tolerates running after state was saved. A transaction lost this way is what the cleanup
        // in assignViews handles on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tab 0 shows the public count and tab 1 the sold-out count, so the private count is never
     * displayed. For example, a publicCount of 12 and a soldOutCount of 3 make the tabs read 12
     * and 3. The category labels are rewritten on every call.
     */
    @Override
    public void showProductCount(ProductCount productCount) {
        // A null count is replaced by zeros, so callers can pass null before data exists.
        if (productCount == null) {
            productCount = new ProductCount();
            productCount.setPublicCount(0);
            productCount.setPrivateCount(0);
            productCount.setSoldOutCount(0);
        }
        // The custom view is used without a null check, so this method depends on assignViews
        // having set custom views on both tabs.
        TextView tvSale = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_product_category);
        tvSale.setText("上架中");
        TextView tvSaleCount = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_product_count);
        tvSaleCount.setText(String.valueOf(productCount.getPublicCount()));

        TextView tvNoSale = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_product_category);
        tvNoSale.setText("已下架");
        TextView tvNoSaleCount = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_product_count);
        tvNoSaleCount.setText(String.valueOf(productCount.getSoldOutCount()));
    }

    @Override
    public void showProductCapacity(ProductCapacityResponse response) {
        // Equal counts as full. For example, 50 selling with a capacity of 50 shows the upgrade
        // dialog instead of the editor.
        if (response.getSellingProdCount() >= response.getProdCapacity()) {
            showProductCapacityDialog(response.getBuyVIPLink());
        } else {
            // Only this branch records the add-product analytics event, and it starts the editor
            // with REQUEST_CODE_ADD so onActivityResult can react to its result.
            AnalyticsManager.onEvent(mContext, "b_PMaddproduct");
            EnAddProductActivity.start(mActivity, REQUEST_CODE_ADD);
        }
    }

    /**
     * Waits 500 ms on a separate thread and then builds the dialog through runOnUiThread, because
     * Android views and dialogs must be shown from the main thread. If the sleep is interrupted,
     * the error is printed and the dialog appears at once. The dialog cannot be cancelled, and its
     * only button dismisses it and finishes the activity, which leaves this screen unusable for a
     * disabled shop.
     */
    @Override
    public void showShopCloseDialog() {
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle("商铺已被禁用，无法管理产品")
                    .setMessage("如有疑问请联系在线客服或拨打客服电话")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    })
                    .create()
                    .show());
        }).start();
    }

    /**
     * linkUrl comes from response.getBuyVIPLink. The positive button opens it through Routers, and
     * the negative one only closes the dialog.
     */
    private void showProductCapacityDialog(String linkUrl) {
        new AlertDialog.Builder(mContext)
                .setMessage("销售中的产品数量到达上限，升级会员或购买商铺扩容套餐提升上限~")
                .setNegativeButton("返回", null)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open(linkUrl, mContext);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled add, leaves the screen open.
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add from EnAddProductActivity, started with REQUEST_CODE_ADD, closes this
        // screen.
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the count request and the
     * resulting tab updates start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductChangedEvent(ProductChangedEvent event) {
        mPresenter.getProductCount();
    }

    /**
     * A refresh event is handled the same way as a product change and only reloads the tab counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductRefreshEvent(RefreshProductEvent event) {
        mPresenter.getProductCount();
    }
}
