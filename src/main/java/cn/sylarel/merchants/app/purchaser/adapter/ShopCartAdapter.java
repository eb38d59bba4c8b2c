/*
 * Drives a two-level expandable cart list. Each group is a shop from mShopList, and each group has
 * exactly one child row. That row holds a nested CustomExpandableListView, backed by a
 * ShopCartChildAdapter over the shop's products, which mProductList keys by group position. Check,
 * clear-invalid and modify events from the nested adapters pass outward unchanged through this
 * class's own listener interfaces. Shop check box clicks write straight to ShopInfo and report
 * checkGroup. The child row also adds up the checked, valid SKU prices into a shop total and a
 * minimum-order notice. Opening the coupon popup dims the window to half alpha, and dismissing it
 * restores full opacity.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.coupon.widgets.ProductCouponPopHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.ShopCartFragment;
import cn.sylarel.merchants.app.purchaser.model.ProductInfo;
import cn.sylarel.merchants.app.purchaser.model.ShopInfo;
import cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo;
import cn.sylarel.merchants.app.purchaser.views.CustomExpandableListView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopCartAdapter extends BaseExpandableListAdapter implements
        ShopCartChildAdapter.CheckListener, ShopCartChildAdapter.ClearInvalidListener, ShopCartChildAdapter.ModifyProductListener {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ShopInfo> mShopList = new ArrayList<>();
    /**
     * Keyed by group position, so entry n must hold the products of mShopList.get(n); getChildView
     * and getChild look it up by that index.
     */
    private Map<Integer, List<ProductInfo>> mProductList = new HashMap<>();
    private ProductCouponPopHelper mProductCouponPopHelper;

    private CheckListener mCheckListener;
    private ClearInvalidListener mClearInvalidListener;
    private ModifyProductListener mModifyProductListener;
    /**
     * Read on coupon clicks; if the reference has been cleared, the click does nothing.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Formats totals to exactly two decimals after they are divided by 100, e.g. 2500 becomes
     * "25.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    public void setClearInvalidListener(ClearInvalidListener clearInvalidListener) {
        this.mClearInvalidListener = clearInvalidListener;
    }

    public void setModifyProductListener(ModifyProductListener modifyProductListener) {
        this.mModifyProductListener = modifyProductListener;
    }

    /**
     * The list and map are kept by reference, so the caller changes them in place and then calls
     * notifyDataSetChanged to refresh.
     */
    public ShopCartAdapter(Activity activity, List<ShopInfo> shopList,
                           Map<Integer, List<ProductInfo>> productList) {
        super();
        mContext = activity;
        mActivity = new WeakReference<>(activity);
        mShopList = shopList;
        mProductList = productList;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The popup is attached to the activity's decor view. Its dismiss callback resets the
        // window alpha to 1, undoing the 0.5 dim applied when the popup is shown.
        mProductCouponPopHelper = new ProductCouponPopHelper(activity.getWindow().getDecorView(),
                mContext, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPageBackgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * 设置页面的透明度
     *
     * @param activity
     * @param alpha    1表示不透明
     */
    private void setPageBackgroundAlpha(Activity activity, float alpha) {
        // With a null activity this does nothing. The alpha applies to the whole window and only
        // takes effect once the attributes are set back.
        if (activity == null) return;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    @Override
    public int getGroupCount() {
        return mShopList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Always one child per group: that single child view shows the shop's whole product list
        // in a nested list.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return mShopList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // With one child per group, i1 is 0 here, so this returns the shop's first ProductInfo.
        return mProductList.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the lists change.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        // An empty shop list returns null instead of a view.
        if (mShopList == null || mShopList.size() == 0) return null;
        final ShopInfo shopInfo = mShopList.get(groupPosition);
        GroupHolder holder;
        // convertView is reused only when its tag is a GroupHolder; otherwise a group layout is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() instanceof GroupHolder) {
            holder = (GroupHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_shop_cart_group, viewGroup, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        }
        // A fake shop hides the content and divider and shows only the blank spacer; a real shop
        // shows all three.
        if (shopInfo.isFake()) {
            holder.viewBlank.setVisibility(View.VISIBLE);
            holder.llContent.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewBlank.setVisibility(View.VISIBLE);
            holder.llContent.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // Spacer visibility is set again by position, overriding the step above: the first group
        // never has a top spacer, so a fake shop at position 0 shows none of the three views.
        if (groupPosition == 0) {
            holder.viewBlank.setVisibility(View.GONE);
        } else {
            holder.viewBlank.setVisibility(View.VISIBLE);
        }
        // The coupon link shows only when the flag equals CAN_COLLECT_COUPON. Its listener is
        // bound on every call because recycled views may belong to another shop.
        if (shopInfo.getCanCollectCoupon() == ShopInfo.CAN_COLLECT_COUPON) {
            holder.tvGetCoupon.setVisibility(View.VISIBLE);
            holder.tvGetCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProductCouponPopHelper != null) {
                        if (mActivity.get() != null) {
                            setPageBackgroundAlpha(mActivity.get(), 0.5f);
                            mProductCouponPopHelper.showPopWindow(shopInfo.getProductIds());
                        }
                    }
                }
            });
        } else {
            holder.tvGetCoupon.setVisibility(View.GONE);
        }
        holder.checkBox.setChecked(shopInfo.isChecked());
        holder.tvName.setText(shopInfo.getShopName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the fragment's static edit flag is set, tapping the name shows a toast and
                // does not navigate.
                if (ShopCartFragment.mIsEditState) {
                    ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_edit_state_click_tips));
                } else {
                    AnalyticsManager.onEvent(mContext, "c_slnickname");
                    // The {token} and {ttid} placeholders are filled first, then {shopId}; a null
                    // URL skips navigation.
                    String shopUrl = replaceLinkUrl(shopInfo.getShopUrl());
                    if (shopUrl != null) {
                        Routers.open(shopUrl.replace("{shopId}", shopInfo.getShopId()), mContext);
                    }
                }
            }
        });
        final GroupHolder finalHolder = holder;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so this is the new state.
                // Storing it in ShopInfo lets the next bind restore it through setChecked above.
                boolean isChecked = ((CheckBox) v).isChecked();
                finalHolder.checkBox.setChecked(isChecked);
                mShopList.get(groupPosition).setChecked(isChecked);
                if (mCheckListener != null) {
                    mCheckListener.checkGroup(groupPosition, isChecked);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        if (mProductList == null || mProductList.size() == 0) return null;
        ChildHolder holder;
        View view;
        // Reuses the child layout only when its tag is a ChildHolder, mirroring the group path.
        if (convertView != null && convertView.getTag() instanceof ChildHolder) {
            view = convertView;
            holder = (ChildHolder) view.getTag();
        } else {
            view = mLayoutInflater.inflate(R.layout.item_shop_cart_group_item, viewGroup, false);
            holder = new ChildHolder(view);
            view.setTag(holder);
        }

        // A new child adapter is made on every bind and wired back to this class, so its events
        // reach the outer listeners. mContext is cast to Activity, which holds because the
        // constructor only accepts an Activity.
        ShopCartChildAdapter adapter = new ShopCartChildAdapter((Activity) mContext, mProductList.get(groupPosition), groupPosition);
        holder.ceShopCartGroupItemList.setAdapter(adapter);
        adapter.setCheckListener(this);
        adapter.setClearInvalidListener(this);
        adapter.setModifyProductListener(this);

        // Expands one nested group for each product in this shop, so every product shows expanded
        // with no tap needed.
        for (int i = 0; i < mProductList.get(groupPosition).size(); i++) {
            holder.ceShopCartGroupItemList.expandGroup(i);
        }

        if (mShopList.get(groupPosition).isFake()) {
            holder.rlShopCartGroupItemPrice.setVisibility(View.GONE);
        } else {
            holder.rlShopCartGroupItemPrice.setVisibility(View.VISIBLE);
            List<ProductInfo> productInfos = mProductList.get(groupPosition);
            // Adds up price times quantity for the shop's selected SKUs in the units getPrice
            // returns. The display later divides by 100: a checked, valid SKU priced 1250 with
            // quantity 2 gives 2500, shown as "25.00".
            double total = 0;
            for (int i = 0; i < productInfos.size(); i++) {
                List<ShopCartInfo.SkuBean> skuList = productInfos.get(i).getProduct().getSkus();
                for (int j = 0; j < skuList.size(); j++) {
                    // A SKU is skipped if it is unchecked, if it has any invalid info, or if its
                    // price is -1.
                    if (skuList.get(j).isChecked() && TextUtils.isEmpty(skuList.get(j).getInvalidInfo())
                            && skuList.get(j).getPrice() != -1L) {
                        long singlePrice = skuList.get(j).getPrice();
                        total += singlePrice * skuList.get(j).getQuantity();
                    }
                }
            }
            // The minimum-order notice is hidden when nothing is selected (total 0) or the minimum
            // is met. Otherwise it shows the minimum divided by 100: with a minimum of 5000 and a
            // total of 3000 the notice appears with 50.
            if (total <= 0 || mShopList.get(groupPosition).getMinOrderMoney() <= total) {
                holder.tvShopCartGroupItemMinOrderMoney.setVisibility(View.GONE);
            } else {
                holder.tvShopCartGroupItemMinOrderMoney.setVisibility(View.VISIBLE);
                holder.tvShopCartGroupItemMinOrderMoney.setText(mContext.getString(R.string.shop_cart_min_order_money, mShopList.get(groupPosition).getMinOrderMoney() / 100));
            }
            String ignorePointTotal = df.format(total / 100d);
            holder.tvShopCartGroupItemTotal.setText(mContext.getString(R.string.shop_cart_single_product_total, ignorePointTotal));
        }
        return view;
    }

    /**
     * Returns null or empty URLs unchanged; otherwise the token and TTID placeholders are replaced
     * with the current values.
     */
    private String replaceLinkUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.replace("{token}", AccountManager.getInstance().getToken())
                    .replace("{ttid}", ParamsManager.getTTID());
        }
        return url;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows are not selectable; taps are handled by the views inside the nested list.
        return false;
    }

    /**
     * This and the next three callbacks pass child adapter events outward unchanged and do nothing
     * when no outer listener is set.
     */
    @Override
    public void checkParent(int groupPosition, int childPosition, boolean isChecked) {
        if (mCheckListener != null) {
            mCheckListener.checkParent(groupPosition, childPosition, isChecked);
        }
    }

    @Override
    public void checkChild(int groudPosition, int parentPosition, int childPosition, boolean isChecked) {
        if (mCheckListener != null) {
            mCheckListener.checkChild(groudPosition, parentPosition, childPosition, isChecked);
        }
    }

    @Override
    public void clearInvalidProducts() {
        if (mClearInvalidListener != null) {
            mClearInvalidListener.clearInvalidProducts();
        }
    }

    @Override
    public void onModifyProduct(int groupPosition, int parentPosition, int childPosition,
                                String subProductId, String subProductName, int quantity) {
        if (mModifyProductListener != null) {
            mModifyProductListener.onModifyProduct(groupPosition, parentPosition, childPosition,
                    subProductId, subProductName, quantity);
        }
    }

    /**
     * Implemented by the cart's owner to react to selection changes; groupPosition is the shop
     * index in mShopList.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface CheckListener {
        void checkParent(int groupPosition, int childPosition, boolean isChecked);

        void checkChild(int groupPosition, int parentPosition, int childPosition, boolean isChecked);

        void checkGroup(int groupPosition, boolean isChecked);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface ClearInvalidListener {
        void clearInvalidProducts();
    }

    /**
     * Reports a quantity change for one SKU, found by shop, product and SKU positions, along with
     * its id, name and new quantity.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface ModifyProductListener {
        void onModifyProduct(int groupPosition, int parentPosition, int childPosition,
                             String subProductId, String subProductName, int quantity);
    }

    /**
     * Caches the views of item_shop_cart_group so recycled group rows skip findViewById.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class GroupHolder {

        private View viewBlank;
        private RelativeLayout llContent;
        private CheckBox checkBox;
        private TextView tvName;
        private TextView tvGetCoupon;
        private View viewLine;

        private GroupHolder(View view) {
            viewBlank = view.findViewById(R.id.view_shop_cart_group_blank);
            llContent = (RelativeLayout) view.findViewById(R.id.ll_shop_cart_group_content);
            checkBox = (CheckBox) view.findViewById(R.id.cb_shop_cart_group);
            tvName = (TextView) view.findViewById(R.id.tv_shop_cart_group_name);
            tvGetCoupon = (TextView) view.findViewById(R.id.tv_shop_cart_group_get_coupon);
            viewLine = view.findViewById(R.id.fl_shop_cart_group_line);
        }
    }

    /**
     * Caches the nested list and price views of item_shop_cart_group_item for reuse.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class ChildHolder {
        private CustomExpandableListView ceShopCartGroupItemList;
        private RelativeLayout rlShopCartGroupItemPrice;
        private TextView tvShopCartGroupItemMinOrderMoney;
        private TextView tvShopCartGroupItemTotal;

        private ChildHolder(View view) {
            ceShopCartGroupItemList = (CustomExpandableListView) view.findViewById(R.id.ce_shop_cart_group_item_list);
            rlShopCartGroupItemPrice = (RelativeLayout) view.findViewById(R.id.rl_shop_cart_group_item_price);
            tvShopCartGroupItemMinOrderMoney = (TextView) view.findViewById(R.id.tv_shop_cart_group_item_min_order_money);
            tvShopCartGroupItemTotal = (TextView) view.findViewById(R.id.tv_shop_cart_group_item_total);
        }
    }
}
