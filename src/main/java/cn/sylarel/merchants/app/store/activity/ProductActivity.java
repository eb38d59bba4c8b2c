/*
 * Runs the product-management screen: a four-tab bar whose tabs each show a label and a count,
 * backed by four ProductListFragment instances that share one container and are shown or hidden as
 * tabs change. The presenter fetches the counts in doAction and again on ProductChangedEvent or
 * RefreshProductEvent, and delivers them to showProductCount. The add-product button first asks
 * the presenter for capacity, and showProductCapacity then opens either AddProductActivity or an
 * upgrade dialog. The static isEditState flag is toggled by the batch and complete buttons, and
 * initAllButtonState broadcasts a ProductStateChangedEvent before swapping which controls are
 * visible. assignViews must give every tab its custom view before showProductCount runs, because
 * that method reads those views.
 */
package cn.sylarel.merchants.app.store.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.ProductListFragment;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.event.ProductStateChangedEvent;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.ProductCount;
import cn.sylarel.merchants.app.store.presenter.ProductContract;
import cn.sylarel.merchants.app.store.presenter.ProductPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductActivity extends BaseActivity<ProductPresenter> implements View.OnClickListener, ProductContract.View {

    /**
     * Request code for AddProductActivity; onActivityResult closes this screen only when a result
     * arrives with this code and RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD = 100;

    public static void start(Context context) {
        Intent starter = new Intent(context, ProductActivity.class);
        context.startActivity(starter);
    }

    private TextView tvProductComputerUpload;
    private ImageView tvProductSearch;
    private RelativeLayout rlProductButtonAll;
    private TextView tvProductClassificationSettings;
    private TextView tvProductLaunchProducts;
    private TextView tvProductComplete;
    private TextView tvProductTypeManagerBatch;
    /**
     * Index i holds the fragment for tab i; switchFragment relies on this one-to-one order, so the
     * list and the tabs must keep the same length and sequence.
     */
    private List<Fragment> mFragments = new ArrayList<>(4);
    /**
     * Static, so it can be read without a reference to this activity; assignViews resets it to
     * false each time the screen is built, and the batch and complete buttons change it.
     */
    public static boolean isEditState;
    private Bundle mSavedInstanceState;
    private TabLayout mTabLayout;

    @Override
    protected ProductPresenter initPresenter() {
        return new ProductPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Kept before super.onCreate runs, so assignViews can already see whether the activity is
        // being recreated from saved state.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product;
    }

    @Override
    protected void assignViews() {
        // On recreation the fragment manager brings back the previous fragments, while assignViews
        // always builds a new list; removing the old ones first keeps them from sitting in the
        // container alongside the new ones.
        if (mSavedInstanceState != null) {
            try {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (null != fragments) {
                    for (Fragment fragment : fragments) {
                        t.detach(fragment);
                        t.remove(fragment);
                    }
                }
                t.commitAllowingStateLoss();
                // Runs the removal at once, so it is finished before switchFragment adds the new
                // fragments to the same container.
                getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvProductComputerUpload = findViewById(R.id.tv_product_computer_upload);
        tvProductSearch = findViewById(R.id.tv_product_search);
        tvProductComplete = findViewById(R.id.tv_product_complete);
        mTabLayout = findViewById(R.id.tab_layout);
        rlProductButtonAll = findViewById(R.id.rl_product_button_all);
        tvProductTypeManagerBatch = findViewById(R.id.tv_product_type_manager_batch);
        tvProductClassificationSettings = findViewById(R.id.tv_product_classification_settings);
        tvProductLaunchProducts = findViewById(R.id.tv_product_launch_products);

        // Every build starts outside edit mode, so the visible controls match the default layout.
        isEditState = false;
        mTabLayout.addTab(mTabLayout.newTab().setText("公开上架"));
        mTabLayout.addTab(mTabLayout.newTab().setText("私密产品"));
        mTabLayout.addTab(mTabLayout.newTab().setText("草稿箱"));
        mTabLayout.addTab(mTabLayout.newTab().setText("下架中"));
        // Each tab gets the same custom layout, which provides the count and category text views
        // that showProductCount fills in.
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_item_product);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_item_product);
        mTabLayout.getTabAt(2).setCustomView(R.layout.tab_item_product);
        mTabLayout.getTabAt(3).setCustomView(R.layout.tab_item_product);
        // Fills all four tabs with placeholder counts until the presenter's request, started in
        // doAction, returns real numbers.
        showProductCount(null);
        // Each fragment gets the value for its own tab, in order 1, 2, -1, 0 for tabs 0 to 3; a
        // new tab needs a matching entry here at the same index.
        mFragments.add(ProductListFragment.newInstance(1));
        mFragments.add(ProductListFragment.newInstance(2));
        mFragments.add(ProductListFragment.newInstance(-1));
        mFragments.add(ProductListFragment.newInstance(0));
        // Shows the first tab's list at start-up; it lines up with the first tab, which TabLayout
        // selects by default.
        switchFragment(0);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void registerListeners() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    AnalyticsManager.onEvent(mContext, "b_rounding");
                } else if (position == 1) {
                    AnalyticsManager.onEvent(mContext, "b_treasures");
                } else if (position == 2) {
                    AnalyticsManager.onEvent(mContext, "b_draft");
                } else if (position == 3) {
                    AnalyticsManager.onEvent(mContext, "b_undercarriage");
                }
                // The tab position is used directly as the fragment index, for example tab 2 shows
                // mFragments.get(2).
                switchFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // throttleFirst lets only the first click in any 500 ms window through, so a quick double
        // tap opens one screen, not two.
        RxView.clicks(tvProductComputerUpload)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext, "b_productcontrol_upload");
                        LocalUrlManager.getInstance().openLocalUrl(ProductActivity.this,
                                LocalUrlType.pcUploadIntro.getKey());
                    }
                });
        RxView.clicks(tvProductSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext, "b_pd_search");
                        SearchProductActivity.start(ProductActivity.this);
                    }
                });
        RxView.clicks(tvProductComplete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Complete always leaves edit mode, while the batch button below flips the
                        // flag either way.
                        isEditState = false;
                        initAllButtonState();
                    }
                });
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
                        AnalyticsManager.onEvent(mContext, "b_pd_myclass");
                        TypeSettingActivity.start(mActivity);
                    }
                });
        RxView.clicks(tvProductLaunchProducts)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Nothing opens yet; the presenter's answer comes back through
                        // showProductCapacity, which decides between the add screen and the limit
                        // dialog.
                        mPresenter.getProductCapacity();
                    }
                });
    }

    private void initAllButtonState() {
        // Posted before the visibility change so any listener reading isEditState sees the new
        // value while the toolbar is updated.
        EventBus.getDefault().post(new ProductStateChangedEvent());
        // Edit mode shows only the complete button and hides upload, search and the bottom button
        // row; normal mode is the exact reverse.
        if (isEditState) {
            tvProductComputerUpload.setVisibility(View.GONE);
            tvProductSearch.setVisibility(View.GONE);
            tvProductComplete.setVisibility(View.VISIBLE);
            rlProductButtonAll.setVisibility(View.GONE);
        } else {
            tvProductComputerUpload.setVisibility(View.VISIBLE);
            tvProductSearch.setVisibility(View.VISIBLE);
            tvProductComplete.setVisibility(View.GONE);
            rlProductButtonAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void doAction() {
        // First count request, once the views exist; its result replaces the zero placeholders set
        // in assignViews.
        mPresenter.getProductCount();
    }

    @Override
    public void onClick(View v) {
        // Without a shop, a dialog offers a route to open one and the method returns; with a shop,
        // this handler does nothing further.
        if (!ShopManager.getInstance().checkShopExists()) {
            new AlertDialog.Builder(mContext).setMessage("快去开通您的商铺来使用该功能～")
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("立即开店", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Routers.open("sylarel://makeShopQuick", mContext);
                        }
                    }).create().show();
            return;
        }
    }

    @Override
    public void switchFragment(int index) {
        // Builds one transaction that shows the chosen fragment and hides all the others, so
        // exactly one list is visible in the container.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        int size = mFragments.size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                // A fragment is added on its first selection only and is then kept and hidden, so
                // its list state survives tab switches; for example switchFragment(3) adds
                // fragment 3 if it is new, shows it and hides 0, 1 and 2.
                if (!mFragments.get(i).isAdded()) {
                    transaction.add(R.id.frame, mFragments.get(i));
                }
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        // Allowing state loss means a switch that arrives after the activity has saved its state
        // does not throw.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void showProductCount(ProductCount countResp) {
        // A null response, as passed from assignViews, is replaced by a fresh ProductCount with
        // zero counts so that each tab still shows a number.
        if (countResp == null) {
            countResp = new ProductCount();
            countResp.setPublicCount(0);
            countResp.setPrivateCount(0);
            countResp.setSoldOutCount(0);
        }
        // Tabs are read by fixed index 0 to 3, which assumes assignViews created all four tabs
        // with custom views first.
        View view1 = mTabLayout.getTabAt(0).getCustomView();
        TextView tab1TVCount = view1.findViewById(R.id.tv_product_count);
        TextView tab1TVCategory = view1.findViewById(R.id.tv_product_category);
        tab1TVCount.setText(String.valueOf(countResp.getPublicCount()));
        tab1TVCategory.setText("公开上架");
        View view2 = mTabLayout.getTabAt(1).getCustomView();
        TextView tab2TVCount = view2.findViewById(R.id.tv_product_count);
        TextView tab2TVCategory = view2.findViewById(R.id.tv_product_category);
        tab2TVCount.setText(String.valueOf(countResp.getPrivateCount()));
        tab2TVCategory.setText("私密产品");
        View view3 = mTabLayout.getTabAt(2).getCustomView();
        TextView tab3TVCount = view3.findViewById(R.id.tv_product_count);
        TextView tab3TVCategory = view3.findViewById(R.id.tv_product_category);
        tab3TVCount.setText(String.valueOf(countResp.getDraftCount()));
        tab3TVCategory.setText("草稿箱");
        View view4 = mTabLayout.getTabAt(3).getCustomView();
        TextView tab4TVCount = view4.findViewById(R.id.tv_product_count);
        TextView tab4TVCategory = view4.findViewById(R.id.tv_product_category);
        tab4TVCount.setText(String.valueOf(countResp.getSoldOutCount()));
        tab4TVCategory.setText("下架中");
    }

    @Override
    public void showProductCapacity(final ProductCapacityResponse capacityResponse) {
        // Adding is blocked once selling products reach the limit: with a capacity of 50, 50
        // selling shows the upgrade dialog and 49 opens the add screen.
        if (capacityResponse.getSellingProdCount() >= capacityResponse.getProdCapacity()) {
            showProductCapacityDialog(capacityResponse.getBuyVIPLink());
        } else {
            AnalyticsManager.onEvent(mContext, "b_PMaddproduct");
            // Started for a result with REQUEST_CODE_ADD, so a successful add comes back through
            // onActivityResult.
            AddProductActivity.start(mActivity, REQUEST_CODE_ADD);
        }
    }

    /**
     * The runnable executes on a background thread, so the 500 ms sleep happens there before the
     * dialog is posted to the UI thread. The dialog cannot be cancelled; confirming it closes this
     * screen.
     */
    @Override
    public void showShopCloseDialog() {
        final ProductActivity activity = this;
        Runnable runnable = () -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(() ->
                    new AlertDialog.Builder(activity.mContext)
                            .setCancelable(false)
                            .setTitle("商铺已被禁用，无法管理产品")
                            .setMessage("如有疑问请联系在线客服或拨打客服电话")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    activity.finish();
                                }
                            })
                            .create()
                            .show());
        };
        new Thread(runnable).start();
    }

    private void showProductCapacityDialog(final String url) {
        new AlertDialog.Builder(mContext).setMessage("销售中的产品数量到达上限，升级会员或购买商铺扩容套餐提升上限~")
                .setNegativeButton("返回", null)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open(url, mContext);
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed add closes this screen instead of refreshing it in place.
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Both event handlers run on the main thread and only ask for new counts; they are delivered
     * only because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductChangedEvent(ProductChangedEvent event) {
        mPresenter.getProductCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductRefreshEvent(RefreshProductEvent event) {
        mPresenter.getProductCount();
    }
}
