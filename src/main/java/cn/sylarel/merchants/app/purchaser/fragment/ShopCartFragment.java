/*
 * Shows the shopping cart as an expandable list of shops, each holding products with SKUs, and
 * handles checking, editing, deleting and checkout. The presenter fetches the cart and answers
 * through loadShopCartInfo or showBlankDesc, setExtraInfo, and the modify, delete and checkout
 * callbacks. The adapter reports check boxes and quantity changes back through the listener
 * methods here. mShopInfoList and mProductInfoMap are shared with the adapter and indexed by group
 * position. Each check change rewrites SKU flags, reprices batch-priced products through
 * shopCartType, then rebuilds totals and cart ids in calculateCheckedProducts. Checkout takes two
 * steps: checkoutOrder on the presenter, then checkoutSuccess checks shop minimums before opening
 * the order page.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.ShopCartActivity;
import cn.sylarel.merchants.app.purchaser.activity.SubmitOrderActivity;
import cn.sylarel.merchants.app.purchaser.adapter.ShopCartAdapter;
import cn.sylarel.merchants.app.purchaser.model.ProductInfo;
import cn.sylarel.merchants.app.purchaser.model.ShopCartCheckInfo;
import cn.sylarel.merchants.app.purchaser.model.ShopInfo;
import cn.sylarel.merchants.app.purchaser.model.event.SelectTabEvent;
import cn.sylarel.merchants.app.purchaser.model.response.ModifyShopCartResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo;
import cn.sylarel.merchants.app.purchaser.presenter.ShopCartContract;
import cn.sylarel.merchants.app.purchaser.presenter.ShopCartPresenter;
import cn.sylarel.merchants.app.purchaser.utils.HtmlUtils;
import cn.sylarel.merchants.app.purchaser.widget.MessageImageView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the view contract and three adapter listener interfaces, so the adapter's check
 * boxes, clear-invalid control and quantity controls all call back into this fragment, which owns
 * the data lists the adapter draws.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopCartFragment extends BaseFragment<ShopCartPresenter> implements ShopCartContract.View,
        View.OnClickListener, ShopCartAdapter.ClearInvalidListener,
        ShopCartAdapter.ModifyProductListener, ShopCartAdapter.CheckListener {

    private TextView mTvTitle;
    private TextView mTvEdit;
    private TextView mTvBlankDesc;
    private TextView goStroll;
    private TextView mTvAmount;
    private TextView mTvPriceTips;
    private MessageImageView mIvMsg;
    private Button mBtnAccount;
    private Button mBtnCollect;
    private Button mBtnDelete;
    private ImageView ivShopCartBack;
    private ExpandableListView mListView;
    private ShopCartAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never reassigned; entry i is group i.
     */
    private List<ShopInfo> mShopInfoList = new ArrayList<>();
    /**
     * Keyed by group position, with each value holding that shop's products; the adapter shares
     * this instance. Methods here call straight into the value for a position, so every position
     * below the shop count needs an entry.
     */
    private Map<Integer, List<ProductInfo>> mProductInfoMap = new HashMap<>();
    private CheckBox mCbChooseAll;
    private LinearLayout mLlTotalPriceTips;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Written by onHiddenChanged and read by onResume.
     */
    private boolean mIsHidden = false;
    /**
     * Static, so the value is shared by every instance of this fragment and survives its
     * recreation. reloadData resets it to false.
     */
    public static boolean mIsEditState;
    /**
     * Number of checked SKUs as last counted by calculateCheckedProducts; zero blocks both
     * checkout and delete.
     */
    private int mTotalCount = 0;
    /**
     * Running sum in cents, divided by 100 only when formatted for display.
     */
    private double mTotalPrice = 0.00;
    /**
     * Rebuilt from scratch by each calculateCheckedProducts call; each entry pairs a cart id with
     * whether that SKU is invalid.
     */
    private List<ShopCartCheckInfo> mCartIdList = new ArrayList<>();

    /**
     * Static and overwritten by every setExtraInfo call. The value set here applies only until the
     * first response arrives.
     */
    public static int mProductMaxLimit = 999999;
    /**
     * Formats yuan amounts, so callers convert from cents first (× 0.01).
     */
    private static DecimalFormat sPriceFormat = new DecimalFormat("￥###0.00");

    public static ShopCartFragment newInstance() {
        return new ShopCartFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears both flags so this window can take focus and use the soft keyboard.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    protected ShopCartPresenter initPresenter() {
        return new ShopCartPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    protected void assignViews(View view) {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        ivShopCartBack = view.findViewById(R.id.iv_shop_cart_back);
        mTvTitle = view.findViewById(R.id.tv_shop_cart_title);
        mTvEdit = view.findViewById(R.id.tv_shop_cart_edit);
        mIvMsg = view.findViewById(R.id.iv_shop_cart_msg);
        mPullToRefreshLayout = view.findViewById(R.id.pull_to_refresh_shop_cart);
        mListView = view.findViewById(R.id.expandable_lv_shop_cart);
        mTvBlankDesc = view.findViewById(R.id.tv_shop_cart_blank_desc);
        mCbChooseAll = view.findViewById(R.id.cb_shop_cart_choose_all);
        goStroll = (TextView) view.findViewById(R.id.go_stroll);
        mLlTotalPriceTips = view.findViewById(R.id.ll_shop_cart_total_price_tips);
        mTvAmount = view.findViewById(R.id.tv_shop_cart_total_price);
        mTvPriceTips = view.findViewById(R.id.tv_shop_cart_price_tips);
        mBtnAccount = view.findViewById(R.id.btn_shop_cart_account);
        mBtnCollect = view.findViewById(R.id.btn_shop_cart_move_to_collect);
        mBtnDelete = view.findViewById(R.id.btn_shop_cart_del);
        // The back arrow is shown only when the host is ShopCartActivity, whose screen its click
        // finishes; in any other host it is gone.
        if (getActivity() instanceof ShopCartActivity) {
            ivShopCartBack.setVisibility(View.VISIBLE);
        } else {
            ivShopCartBack.setVisibility(View.GONE);
        }
        // Both counts start at zero, until setExtraInfo and calculateCheckedProducts overwrite
        // them.
        mTvTitle.setText(getString(R.string.shop_cart_title_with_num, 0));
        mBtnAccount.setText(getString(R.string.shop_cart_account_with_num, 0));
    }

    @Override
    protected void doAction() {
    }

    /**
     * mAdapter is created here; setEditStateView and the load and check callbacks all call it, so
     * they rely on this having run first.
     */
    @Override
    protected void registerListeners() {
        ivShopCartBack.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mIvMsg.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mCbChooseAll.setOnClickListener(this);
        // throttleFirst drops repeat taps within one second, so checkout is requested at most once
        // per second.
        RxView.clicks(mBtnAccount)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Invalid SKUs are left out of the JSON id array. If every checked SKU is
                        // invalid, the array sent is empty.
                        if (mTotalCount == 0 || mCartIdList == null || mCartIdList.size() == 0) {
                            ToastUtils.showShortToast(mContext, getString(R.string.shop_cart_choose_none));
                        } else {
                            AnalyticsManager.onEvent(mContext, "c_slsettleaccounts");
                            List<String> cartIds = new ArrayList<String>();
                            for (ShopCartCheckInfo checkInfo : mCartIdList) {
                                if (!checkInfo.isInvalid()) {
                                    cartIds.add(checkInfo.getProductCartId());
                                }

                            }
                            // Serialises the ids as a JSON string array, so ids 12 and 15 are sent
                            // as ["12","15"].
                            Gson gson = new Gson();
                            String ids = gson.toJson(cartIds);
                            // The order page is not opened here but later from checkoutSuccess,
                            // once the presenter reports back.
                            mPresenter.checkoutOrder(ids);
                        }
                    }
                });
        RxView.clicks(goStroll)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Asks another screen to switch to tab 0. This fragment does not receive
                        // events itself.
                        EventBus.getDefault().post(new SelectTabEvent(0));
                    }
                });
        // The cart is a single page, so load-more is turned off and onLoadMore does nothing.
        mPullToRefreshLayout.setHasMoreItems(false);
        mPullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Because the adapter holds these same list and map instances, refilling them and calling
        // notifyDataSetChanged is how every data change reaches the screen.
        mAdapter = new ShopCartAdapter(getActivity(), mShopInfoList, mProductInfoMap);
        mListView.setAdapter(mAdapter);
        mAdapter.setCheckListener(this);
        mAdapter.setClearInvalidListener(this);
        mAdapter.setModifyProductListener(this);
        // Returning true consumes group clicks, so the groups that loadShopCartInfo expands cannot
        // be collapsed.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is kept because onResume also fires while the fragment is hidden behind another
        // tab, and reloading is skipped then.
        mIsHidden = hidden;
        if (!hidden) {
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while visible, so coming back from another screen refetches the
        // cart and drops the current selection.
        if (!mIsHidden) {
            reloadData();
        }
    }

    @Override
    public void setExtraInfo(int validCount, int quantityLimit, String priceTips) {
        // validCount sets the title, while the checkout button count comes from
        // calculateCheckedProducts.
        mTvTitle.setText(getString(R.string.shop_cart_title_with_num, validCount));
        mProductMaxLimit = quantityLimit;
        mTvPriceTips.setText(priceTips);
    }

    @Override
    public void loadShopCartInfo(List<ShopInfo> shopInfoList, Map<Integer, List<ProductInfo>> productInfoList) {
        // Clearing comes before the emptiness check, so an empty or null response still empties
        // the shared data.
        mShopInfoList.clear();
        mProductInfoMap.clear();
        // With an empty or null list the list view, blank text and browse link keep whatever
        // visibility they had before.
        if (shopInfoList != null && shopInfoList.size() > 0) {
            // A non-empty cart shows the list and hides the empty-cart text and browse link that
            // showBlankDesc may have shown.
            mListView.setVisibility(View.VISIBLE);
            mTvBlankDesc.setVisibility(View.GONE);
            goStroll.setVisibility(View.GONE);
            mShopInfoList.addAll(shopInfoList);
            mProductInfoMap.putAll(productInfoList);
            // Groups are expanded after the data is in, since expandGroup acts on the adapter's
            // current group count.
            for (int i = 0; i < mShopInfoList.size(); i++) {
                mListView.expandGroup(i);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Leaving edit mode here also reapplies the buttons and recomputes totals for the new
        // data.
        setEditStateView(false);
    }

    @Override
    public void showBlankDesc() {
        // Resets every total and the selection, as reloadData does, and shows the empty-cart text
        // and the browse link.
        mTvTitle.setText(getString(R.string.shop_cart_title_with_num, 0));
        mShopInfoList.clear();
        mProductInfoMap.clear();
        mAdapter.notifyDataSetChanged();
        mListView.setVisibility(View.GONE);
        mTvBlankDesc.setVisibility(View.VISIBLE);
        goStroll.setVisibility(View.VISIBLE);
        mCbChooseAll.setChecked(false);
        mCartIdList.clear();
        mTotalCount = 0;
        mTotalPrice = 0.00;
        mTvAmount.setText(getString(R.string.shop_cart_total_price_zero));
        mBtnAccount.setText(getString(R.string.shop_cart_account_with_num, 0));
    }

    @Override
    public void refreshComplete() {
        mPullToRefreshLayout.setRefreshing(false);
    }

    /**
     * The totals shown are zeroed at once, so removed items stop counting while getShopCartInfo
     * refetches the cart.
     */
    @Override
    public void delProductSuccess() {
        mTotalCount = 0;
        mTotalPrice = 0.00;
        mCbChooseAll.setChecked(false);
        mTvAmount.setText(getString(R.string.shop_cart_total_price_zero));
        mBtnAccount.setText(getString(R.string.shop_cart_account_with_num, 0));
        mPresenter.getShopCartInfo();
    }

    /**
     * The response and skuPosition are not read; shopCartType reprices from the SKUs' current
     * quantities, since a new quantity can move the product into another price tier.
     */
    @Override
    public void modifySuccess(int groupPosition, int childPosition, int skuPosition, ModifyShopCartResponse response) {
        //处理购物车加减分批报价的情况
        shopCartType(groupPosition, childPosition);
        mAdapter.notifyDataSetChanged();
        calculateCheckedProducts();
    }

    /**
     * Puts originQuantity back on the SKU so the old count shows again. Prices and totals are not
     * recomputed, because calculateCheckedProducts is not called.
     */
    @Override
    public void modifyFail(int groupPosition, int childPosition, int skuPosition, int originQuantity) {
        ShopCartInfo.SkuBean skuBean = mProductInfoMap.get(groupPosition).get(childPosition).getProduct().getSkus().get(skuPosition);
        skuBean.setQuantity(originQuantity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkoutSuccess() {
        // The minimum-order check runs only after the server has accepted the checkout request. If
        // it fails, the user stays on this screen and sees a toast.
        if (!isMinOrderMoney()) {
            ToastUtils.showShortToast(mContext, "有商铺产品不满足起订额，请修改后再次点击结算");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Builds a comma list of valid cart ids in mCartIdList order: ids 12 and 15 give "12,15,",
        // and the trailing comma is cut below.
        for (ShopCartCheckInfo info : mCartIdList) {
            if (!info.isInvalid()) {
                sb.append(info.getProductCartId());
                sb.append(",");
            }
        }
        String checkedString = sb.toString();
        StringBuilder checkedProducts = new StringBuilder();
        // With no valid id the string is empty, so the substring is skipped and an empty string is
        // passed on.
        if (!TextUtils.isEmpty(checkedString)) {
            checkedProducts = new StringBuilder(checkedString.substring(0, checkedString.length() - 1));
        }
        // The comma list of cart ids is the only cart data handed to the order page.
        SubmitOrderActivity.start(getActivity(), checkedProducts.toString());
    }

    @Override
    public void reloadData() {
        // When logged out, nothing is reset or fetched, and the previous cart stays on screen.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        // Edit mode is switched off and its views redrawn before the totals are reset.
        mIsEditState = false;
        setEditStateView(false);
        mCbChooseAll.setChecked(false);
        mCartIdList.clear();
        mTotalCount = 0;
        mTotalPrice = 0.00;
        mTvAmount.setText(getString(R.string.shop_cart_total_price_zero));
        mBtnAccount.setText(getString(R.string.shop_cart_account_with_num, 0));
        // The totals were reset above, but the list itself is replaced only when the presenter
        // answers.
        mPresenter.getShopCartInfo();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_shop_cart_back) {
            // Reachable only from the back arrow, which is visible only inside ShopCartActivity.
            getActivity().finish();
        } else if (id == R.id.tv_shop_cart_edit) {
            AnalyticsManager.onEvent(mContext, "c_sledit");
            mIsEditState = !mIsEditState;
            // Switching mode recomputes totals, since invalid SKUs count only in edit mode.
            setEditStateView(mIsEditState);
        } else if (id == R.id.iv_shop_cart_msg) {
            AnalyticsManager.onEvent(mContext, "c_cartmessage");
            Routers.open("sylarel://messageCategory", getActivity());
        } else if (id == R.id.cb_shop_cart_choose_all) {
            AnalyticsManager.onEvent(mContext, "c_allchoice");
            chooseAll();
        } else if (id == R.id.btn_shop_cart_del) {
            // The delete button is hidden outside edit mode, so this path runs in edit mode, where
            // checked invalid SKUs are counted too.
            if (0 == mTotalCount) {
                ToastUtils.showShortToast(mContext, getString(R.string.shop_cart_choose_none));
                return;
            }
            // The confirmation shows mTotalCount, which counts invalid SKUs only in edit mode.
            new AlertDialog.Builder(mContext).setMessage(getString(R.string.shop_cart_delete_tips, mTotalCount))
                    .setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike checkout, every collected id is deleted here, including invalid SKUs
                    // selected in edit mode.
                    List<String> cartIds = new ArrayList<String>();
                    for (ShopCartCheckInfo checkInfo : mCartIdList) {
                        cartIds.add(checkInfo.getProductCartId());
                    }
                    Gson gson = new Gson();
                    String ids = gson.toJson(cartIds);
                    // A successful delete comes back through delProductSuccess, which zeroes the
                    // totals and refetches the cart.
                    mPresenter.deleteProduct(ids);
                }
            }).show();
        }
    }

    /**
     * Only redraws views for the given mode. Callers set mIsEditState themselves, and
     * loadShopCartInfo passes false without touching the flag.
     */
    private void setEditStateView(boolean isEditState) {
        // In edit mode the totals and checkout are hidden, delete is shown, and pull-to-refresh is
        // off, so a reload cannot drop a selection made for deletion.
        if (isEditState) {
            mTvEdit.setText(HtmlUtils.setTextSpecialColor("#F58F23", "完成"));
            mLlTotalPriceTips.setVisibility(View.GONE);
            mBtnAccount.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setEnabled(false);
        } else {
            mTvEdit.setText(HtmlUtils.setTextSpecialColor("#222222", "编辑"));
            mLlTotalPriceTips.setVisibility(View.VISIBLE);
            mBtnAccount.setVisibility(View.VISIBLE);
            mBtnDelete.setVisibility(View.GONE);
            mPullToRefreshLayout.setEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
        // Totals are recomputed on every mode change, because invalid SKUs count toward
        // mTotalCount only in edit mode.
        calculateCheckedProducts();
    }

    // 判断除占位店铺外的店铺是否都已选中，确定全选CheckBox的状态
    private boolean isAllChecked() {
        // An empty shop list returns true, and a placeholder shop never blocks the result,
        // whatever its own flag is.
        for (ShopInfo shopInfo : mShopInfoList) {
            if (!shopInfo.isChecked()) {
                if (!shopInfo.isFake()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called from the adapter's clear-invalid control. Only confirming the dialog sends the
     * request, and nothing local changes until the presenter reports back.
     */
    @Override
    public void clearInvalidProducts() {
        new AlertDialog.Builder(mContext).setMessage(getString(R.string.shop_cart_clear_invalid_tips))
                .setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.clearInvalidProduct();
            }
        }).show();
    }

    /**
     * The three positions travel with the request and come back in modifySuccess or modifyFail,
     * which index the lists with them. They must therefore still match the data when the answer
     * arrives.
     */
    @Override
    public void onModifyProduct(int groupPosition, int childPosition, int skuPosition, String cartId, String skuId,
                                int quantity) {
        mPresenter.modifyShopCartInfo(groupPosition, childPosition, skuPosition, cartId, skuId, quantity);
    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // A shop check cascades down: every product flag takes isChecked, and each SKU follows it.
        // The exception is an invalid SKU (non-empty invalid info), which is forced unchecked
        // outside edit mode.
        List<ProductInfo> productInfoList = mProductInfoMap.get(groupPosition);
        for (int i = 0; i < productInfoList.size(); i++) {
            mProductInfoMap.get(groupPosition).get(i).setChecked(isChecked);
            List<ShopCartInfo.SkuBean> skuBeans = mProductInfoMap.get(groupPosition).get(i).getProduct().getSkus();
            for (int j = 0; j < skuBeans.size(); j++) {
                if (TextUtils.isEmpty(mProductInfoMap.get(groupPosition).get(i).getProduct().getSkus()
                        .get(j).getInvalidInfo())) {
                    mProductInfoMap.get(groupPosition).get(i).getProduct().getSkus()
                            .get(j).setChecked(isChecked);
                } else {
                    if (mIsEditState) {
                        mProductInfoMap.get(groupPosition).get(i).getProduct().getSkus()
                                .get(j).setChecked(isChecked);
                    } else {
                        mProductInfoMap.get(groupPosition).get(i).getProduct().getSkus()
                                .get(j).setChecked(false);
                    }
                }
            }
            //处理购物车加减分批报价的情况
            shopCartType(groupPosition, i);
        }
        // Select-all is derived rather than stored, so it is recomputed from every shop after each
        // change.
        if (isAllChecked()) {
            mCbChooseAll.setChecked(true);
        } else {
            mCbChooseAll.setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
        calculateCheckedProducts();
    }

    @Override
    public void checkParent(int groupPosition, int childPosition, boolean isChecked) {
        // Compares every product flag in the shop with isChecked, so the clicked product must
        // already carry its new flag for the shop to be marked; this method never sets it.
        boolean isAllProductSecChecked = true;
        for (ProductInfo productInfo : mProductInfoMap.get(groupPosition)) {
            if (productInfo.isChecked() != isChecked) {
                isAllProductSecChecked = false;
                break;
            }
        }
        // The product's SKUs follow the product, with the same edit-mode rule for invalid SKUs as
        // in checkGroup.
        List<ShopCartInfo.SkuBean> skuBeans = mProductInfoMap.get(groupPosition).get(childPosition).getProduct().getSkus();
        for (int j = 0; j < skuBeans.size(); j++) {
            if (TextUtils.isEmpty(mProductInfoMap.get(groupPosition).get(childPosition).getProduct().getSkus()
                    .get(j).getInvalidInfo())) {
                mProductInfoMap.get(groupPosition).get(childPosition).getProduct().getSkus()
                        .get(j).setChecked(isChecked);
            } else {
                if (mIsEditState) {
                    mProductInfoMap.get(groupPosition).get(childPosition).getProduct().getSkus()
                            .get(j).setChecked(isChecked);
                } else {
                    mProductInfoMap.get(groupPosition).get(childPosition).getProduct().getSkus()
                            .get(j).setChecked(false);
                }
            }
        }
        //处理购物车加减分批报价的情况
        shopCartType(groupPosition, childPosition);
        // Example: with products A and B both checked, checking B again matches true everywhere,
        // so the shop becomes checked; if any product differs, the shop is unchecked.
        if (isAllProductSecChecked) {
            mShopInfoList.get(groupPosition).setChecked(isChecked);
        } else {
            mShopInfoList.get(groupPosition).setChecked(false);
        }
        if (isAllChecked()) {
            mCbChooseAll.setChecked(true);
        } else {
            mCbChooseAll.setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
        calculateCheckedProducts();
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, int skuPosition, boolean isChecked) {
        // isAllSkuChecked looks only at this product's SKUs, and isAllSkuSecChecked at every SKU
        // in the shop. Both assume the clicked SKU already holds isChecked.
        boolean isAllSkuChecked = true;
        boolean isAllSkuSecChecked = true;
        for (ShopCartInfo.SkuBean skuBean : mProductInfoMap.get(groupPosition).get(childPosition).getProduct().getSkus()) {
            if (skuBean.isChecked() != isChecked) {
                isAllSkuChecked = false;
                break;
            }
        }
        for (ProductInfo productInfo : mProductInfoMap.get(groupPosition)) {
            for (ShopCartInfo.SkuBean skuBean : productInfo.getProduct().getSkus()) {
                // break leaves only the inner loop, so the outer loop keeps scanning the remaining
                // products, which cannot change a false result.
                if (skuBean.isChecked() != isChecked) {
                    isAllSkuSecChecked = false;
                    break;
                }
            }
        }
        //处理购物车加减分批报价的情况
        shopCartType(groupPosition, childPosition);
        if (isAllSkuChecked) {
            mProductInfoMap.get(groupPosition).get(childPosition).setChecked(isChecked);
        } else {
            mProductInfoMap.get(groupPosition).get(childPosition).setChecked(false);
        }
        if (isAllSkuSecChecked) {
            mShopInfoList.get(groupPosition).setChecked(isChecked);
        } else {
            mShopInfoList.get(groupPosition).setChecked(false);
        }
        if (isAllChecked()) {
            mCbChooseAll.setChecked(true);
        } else {
            mCbChooseAll.setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
        calculateCheckedProducts();
    }

    /**
     * Recomputes the selection totals from the SKU check flags. Prices are in cents: a valid
     * checked SKU at 1250 with quantity 3 adds 3750, shown as "￥37.50". A price of -1 adds nothing
     * to the total, but the SKU is still counted and its cart id is still collected.
     */
    private void calculateCheckedProducts() {
        mTotalCount = 0;
        mTotalPrice = 0.00;

        mCartIdList.clear();

        int groupCount = mShopInfoList.size();
        for (int i = 0; i < groupCount; i++) {
            // The loop stops at the first placeholder shop, so no shop after it is counted either.
            if (mShopInfoList.get(i).isFake()) {
                break;
            }
            List<ProductInfo> productInfoList = mProductInfoMap.get(i);
            for (int j = 0; j < productInfoList.size(); j++) {
                List<ShopCartInfo.SkuBean> skuBeans = productInfoList.get(j).getProduct().getSkus();
                for (int k = 0; k < skuBeans.size(); k++) {
                    if (mProductInfoMap.get(i).get(j).getProduct().getSkus().get(k)
                            .isChecked()) {
                        // A SKU counts as valid when its invalid info is null or empty, which is
                        // the test TextUtils.isEmpty makes.
                        if (TextUtils.isEmpty(skuBeans.get(k).getInvalidInfo())) {
                            mTotalCount++;
                            if (skuBeans.get(k).getPrice() != -1) {
                                mTotalPrice += skuBeans.get(k).getPrice() * skuBeans.get(k).getQuantity();
                            }
                            // Valid SKUs are stored with the invalid flag false. Checkout uses
                            // only these, while delete uses every entry in mCartIdList.
                            mCartIdList.add(new ShopCartCheckInfo(skuBeans.get(k).getCartId(), false));
                        } else {
                            // 失效的产品只在编辑状态下计数
                            if (mIsEditState) {
                                mTotalCount++;
                            }
                            // Invalid SKUs are always listed here for delete, even outside edit
                            // mode where they are not counted.
                            mCartIdList.add(new ShopCartCheckInfo(skuBeans.get(k).getCartId(), true));
                        }

                    }
                }
            }
            // The labels are rewritten at the end of each shop pass. With no shops, or a
            // placeholder first, they keep whatever text they had before.
            String priceStr = new DecimalFormat("0.00").format(mTotalPrice / 100);
            mTvAmount.setText(String.format("￥%s", priceStr));
            mBtnAccount.setText(getString(R.string.shop_cart_account_with_num, mTotalCount));
        }
    }

    private void chooseAll() {
        // The checkbox has already toggled by the time onClick runs, so its new state is what gets
        // applied.
        boolean isChecked = mCbChooseAll.isChecked();
        int groupCount = mShopInfoList.size();
        for (int i = 0; i < groupCount; i++) {
            // Placeholder shops and any shop after the first one are left unchanged.
            if (mShopInfoList.get(i).isFake()) {
                break;
            }
            // Unlike checkGroup, the shop flag is set directly here. Unchecking clears every SKU,
            // invalid ones included, whatever the mode.
            mShopInfoList.get(i).setChecked(isChecked);
            List<ProductInfo> productInfoList = mProductInfoMap.get(i);
            for (int j = 0; j < productInfoList.size(); j++) {
                mProductInfoMap.get(i).get(j).setChecked(isChecked);
                List<ShopCartInfo.SkuBean> skuBeans = mProductInfoMap.get(i).get(j).getProduct().getSkus();
                for (int k = 0; k < skuBeans.size(); k++) {
                    if (TextUtils.isEmpty(mProductInfoMap.get(i).get(j).getProduct().getSkus()
                            .get(k).getInvalidInfo())) {
                        mProductInfoMap.get(i).get(j).getProduct().getSkus()
                                .get(k).setChecked(isChecked);
                    } else {
                        if (mIsEditState) {
                            mProductInfoMap.get(i).get(j).getProduct().getSkus()
                                    .get(k).setChecked(isChecked);
                        } else {
                            mProductInfoMap.get(i).get(j).getProduct().getSkus()
                                    .get(k).setChecked(false);
                        }
                    }
                }
                //处理购物车加减分批报价的情况
                shopCartType(i, j);
            }
        }
        mAdapter.notifyDataSetChanged();
        calculateCheckedProducts();
    }

    /**
     * 根据不同的priceType处理不同情况的价格
     */
    private void shopCartType(int groupPosition, int childPosition) {
        // The product at these indexes must exist in mProductInfoMap.
        if (mProductInfoMap.get(groupPosition).get(childPosition).getProduct().getPriceType() == 0) {
            // 处理分批报价的价格
            long shopCartSkuPrice = shopCartSkuPrice(groupPosition, childPosition);
            ShopCartInfo.Products.Product product = mProductInfoMap.get(groupPosition).get(childPosition).getProduct();
            List<ShopCartInfo.SkuBean> skuBeans = product.getSkus();
            // The tier price is written only to checked SKUs, unless none is checked, in which
            // case every SKU gets it. This mirrors how currentQuantity chooses which quantities to
            // add up.
            boolean isAllChildrenSkuUnChecked = true;
            for (ShopCartInfo.SkuBean skuBean1 : skuBeans) {
                if (skuBean1.isChecked()) {
                    isAllChildrenSkuUnChecked = false;
                    break;
                }
            }
            for (ShopCartInfo.SkuBean skuBean2 : skuBeans) {
                if (isAllChildrenSkuUnChecked) {
                    // The display string is in yuan and the stored price in cents, keeping the
                    // label and the totals in step: 1250 is shown as "￥12.50".
                    skuBean2.setPrice4Disp(sPriceFormat.format(shopCartSkuPrice * 0.01));
                    skuBean2.setPrice(shopCartSkuPrice);
                } else {
                    if (skuBean2.isChecked()) {
                        skuBean2.setPrice4Disp(sPriceFormat.format(shopCartSkuPrice * 0.01));
                        skuBean2.setPrice(shopCartSkuPrice);
                    }

                }
            }
        }
    }

    /**
     * 返回加减分批报价的价格
     */
    private long shopCartSkuPrice(int groupPosition, int childPosition) {
        // Tiers are read as ordered by rising start quantity n, each with unit price p. The first
        // tier's n is never compared, so any quantity below the second tier falls into it.
        long currentPrice;
        List<ShopCartInfo.GradientPriceBean> gradientPrice = mProductInfoMap.get(groupPosition).get(childPosition).getProduct()
                .getGradientPrice();
        if (gradientPrice.size() == 1) {
            currentPrice = gradientPrice.get(0).getP();
        } else if (gradientPrice.size() == 2) {
            if (currentQuantity(groupPosition, childPosition) < gradientPrice.get(1).getN()) {
                currentPrice = gradientPrice.get(0).getP();
            } else {
                currentPrice = gradientPrice.get(1).getP();
            }
        } else if (gradientPrice.size() == 3) {
            if (currentQuantity(groupPosition, childPosition) < gradientPrice.get(1).getN()) {
                currentPrice = gradientPrice.get(0).getP();
            } else if (currentQuantity(groupPosition, childPosition) >= gradientPrice.get(1).getN()
                    && currentQuantity(groupPosition, childPosition) < gradientPrice.get(2).getN()) {
                currentPrice = gradientPrice.get(1).getP();
            } else {
                currentPrice = gradientPrice.get(2).getP();
            }
        } else {
            currentPrice = 0;
        }
        return currentPrice;
    }

    /**
     * 返回分批报价下选中产品的总数量
     */
    private int currentQuantity(int groupPosition, int childPosition) {
        // Example: SKUs with quantities 4, 6 and 5, of which only the first two are checked, give
        // 10; with none checked, all three count and give 15.
        int currentNum = 0;
        List<ShopCartInfo.SkuBean> skuBeans = mProductInfoMap.get(groupPosition).get(childPosition).getProduct().getSkus();
        boolean isAllChildrenSkuUnChecked = true;
        for (ShopCartInfo.SkuBean skuBean1 : skuBeans) {
            if (skuBean1.isChecked()) {
                isAllChildrenSkuUnChecked = false;
                break;
            }
        }
        for (ShopCartInfo.SkuBean skuBean2 : skuBeans) {
            if (isAllChildrenSkuUnChecked) {
                currentNum = currentNum + skuBean2.getQuantity();
            } else {
                if (skuBean2.isChecked()) {
                    currentNum = currentNum + skuBean2.getQuantity();
                }

            }
        }
        return currentNum;
    }

    /**
     * Returns false at the first shop whose checked, valid total is above zero but below its
     * minimum. The minimum is taken from the last product in the shop. Shops with nothing payable
     * checked are skipped, and the scan stops at the first placeholder shop.
     */
    private boolean isMinOrderMoney() {
        boolean isMinOrderMoney = true;
        for (int i = 0; i < mShopInfoList.size(); i++) {
            if (mShopInfoList.get(i).isFake()) {
                break;
            }
            List<ProductInfo> productInfoList = mProductInfoMap.get(i);
            // Both values restart for each shop. minOrderMoney is overwritten on every product
            // pass, so the last product's value is the one compared.
            int money = 0;
            int minOrderMoney = 0;
            for (int j = 0; j < productInfoList.size(); j++) {
                List<ShopCartInfo.SkuBean> skuBeans = productInfoList.get(j).getProduct().getSkus();
                minOrderMoney = productInfoList.get(j).getMinOrderMoney();
                for (int k = 0; k < skuBeans.size(); k++) {
                    if (skuBeans.get(k).isChecked()) {
                        if (TextUtils.isEmpty(skuBeans.get(k).getInvalidInfo())) {
                            if (skuBeans.get(k).getPrice() != -1) {
                                money += skuBeans.get(k).getPrice() * skuBeans.get(k).getQuantity();
                            }
                        }
                    }
                }
            }
            // With a minimum of 5000, a checked total of 4000 fails and 5000 passes, since only a
            // minimum strictly above the total fails.
            if (money > 0) {
                if (minOrderMoney > money) {
                    isMinOrderMoney = false;
                    return isMinOrderMoney;
                }
            }
        }
        return isMinOrderMoney;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This fragment only posts events, so it is not registered on the bus.
        return false;
    }
}
