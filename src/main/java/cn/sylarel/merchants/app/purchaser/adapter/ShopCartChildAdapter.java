/*
 * Adapts a list of ProductInfo rows for an expandable list: each group row is either a purchasable
 * product with a checkbox or an invalid product card, and each child row is one SKU of a
 * purchasable product. Checkbox taps, quantity changes and the clear-invalid tap write straight
 * into the shared ProductInfo and SkuBean objects and are then reported through three optional
 * listener interfaces. Each report carries the group position given to the constructor. Quantity
 * edits come from minus and plus buttons or a typed-entry dialog. All three paths keep quantities
 * at multiples of the product's batch size, between a minimum taken from the product's minimum
 * order and the static maximum that ShopCartFragment holds. Product and reselect clicks build a
 * route URL by filling placeholders and open it, unless ShopCartFragment's static edit flag is
 * set.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.dialog.ModifyQuantityDialog;
import cn.sylarel.merchants.app.purchaser.fragment.ShopCartFragment;
import cn.sylarel.merchants.app.purchaser.model.ProductInfo;
import cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo;
import cn.sylarel.merchants.app.purchaser.utils.KeyboardUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Holds no data of its own beyond the list it is given; every view bind reads the current model,
 * and every user action mutates that same model before notifying a listener.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopCartChildAdapter extends BaseExpandableListAdapter {

    /**
     * The initial empty list is replaced by the constructor argument, which may be null;
     * getGroupCount and the view getters treat null or empty as having no rows.
     */
    private List<ProductInfo> mProductList = new ArrayList<>();
    private Context mContext;
    /**
     * Same object as mContext, also kept weakly so the stepper handlers can hide the soft keyboard
     * only while the activity is still reachable.
     */
    private WeakReference<Activity> mActivity;
    private LayoutInflater mLayoutInflater;
    private CheckListener mCheckListener;
    /**
     * Opaque position handed in by the creator and passed unchanged as the first argument of every
     * listener callback, so one receiver can tell which adapter instance raised the event.
     */
    private int currentGroupPosition;
    private ClearInvalidListener mClearInvalidListener;
    private ModifyProductListener mModifyProductListener;

    /**
     * Listeners are optional; every call site checks for null, so an unset listener just means the
     * model is updated with no notification.
     */
    void setCheckListener(CheckListener checkListener){
        mCheckListener = checkListener;
    }

    void setClearInvalidListener(ClearInvalidListener clearInvalidListener) {
        mClearInvalidListener = clearInvalidListener;
    }

    void setModifyProductListener(ModifyProductListener modifyProductListener) {
        mModifyProductListener = modifyProductListener;
    }

    /**
     * The activity doubles as the Context for inflation, image loading, toasts and resource
     * strings.
     */
    ShopCartChildAdapter(Activity context, List<ProductInfo> productList, int currentGroupPosition) {
        this.mContext = context;
        mActivity = new WeakReference<>(context);
        this.mProductList = productList;
        this.currentGroupPosition = currentGroupPosition;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups rather than failing.
        return mProductList == null ? 0 : mProductList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // When getProduct() is null the group has no SKU children; otherwise the count is the size
        // of its SKU list.
        return mProductList.get(groupPosition).getProduct() == null ? 0 : mProductList.get(groupPosition).getProduct().getSkus().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mProductList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes a product is present, so it is only valid for groups that getChildrenCount
        // reported as having children.
        return mProductList.get(groupPosition).getProduct().getSkus().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Chooses the layout by product.getType(): 0 binds a purchasable product, 1 binds an invalid
     * product card, and any other type returns convertView as given, which may be null. A recycled
     * view is reused only when its tag holds the matching holder class, so the two layouts are
     * never mixed up.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(mProductList == null || mProductList.size() == 0) {
            return null;
        }
        final ProductInfo product = mProductList.get(groupPosition);
        switch(product.getType()) {
            case 0: {
                final ProductHolder productHolder;
                if(convertView != null && convertView.getTag() instanceof ProductHolder){
                    productHolder = (ProductHolder) convertView.getTag();
                } else {
                    convertView = mLayoutInflater.inflate(R.layout.item_shop_cart_product, parent, false);
                    productHolder = new ProductHolder(convertView);
                    convertView.setTag(productHolder);
                }
                final ShopCartInfo.Products.Product p = product.getProduct();
                // The checkbox mirrors the model flag on every bind because recycled rows keep the
                // previous row's state.
                productHolder.checkBox.setChecked(product.isChecked());
                ImageHelper.loadRoundCornerImage(mContext, p.getPicUrl(), 6).into(productHolder.ivImg);
                productHolder.tvProductName.setText(p.getName());
                productHolder.tvMoq.setText("起订量：" + p.getMoq());
                // The batch label only appears when a batch holds more than one unit; for a batch
                // size of 1 it is hidden.
                if(p.getBatchNum() > 1) {
                    productHolder.tvBatchQuantity.setText(String.format("%s%s%s", "批量售卖，一批", p.getBatchNum(), p.getUnit()));
                    productHolder.tvBatchQuantity.setVisibility(View.VISIBLE);
                } else {
                    productHolder.tvBatchQuantity.setVisibility(View.GONE);
                }
                // The reselect link is shown as soon as any SKU carries invalid info, and the loop
                // stops there; it stays hidden only when every SKU has empty invalid info.
                for(ShopCartInfo.SkuBean sku : product.getProduct().getSkus()) {
                    if(!TextUtils.isEmpty(sku.getInvalidInfo())) {
                        productHolder.tvReselect.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        productHolder.tvReselect.setVisibility(View.GONE);
                    }
                }
                // Image, name and minimum-order label all open the product's own URL; the reselect
                // link instead uses a fixed route template whose productId placeholder
                // ProductClickListener fills in.
                productHolder.ivImg.setOnClickListener(new ProductClickListener(p.getProductUrl(), p.getId()));
                productHolder.tvProductName.setOnClickListener(new ProductClickListener(p.getProductUrl(), p.getId()));
                productHolder.tvMoq.setOnClickListener(new ProductClickListener(p.getProductUrl(), p.getId()));
                productHolder.tvReselect.setOnClickListener(new ProductClickListener("sylarel://productDetailSpecifications?key_product_id={productId}" +
                        "&key_product_scenes=1&key_current_determine=1", p.getId()));
                // A click listener is used rather than a change listener so that the setChecked
                // calls made during binding do not count as user input.
                productHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = ((CheckBox) v).isChecked();
                        productHolder.checkBox.setChecked(isChecked);
                        // The model is updated before the listener runs, so a receiver reading the
                        // list already sees the new state.
                        mProductList.get(groupPosition).setChecked(isChecked);
                        if(mCheckListener != null) {
                            mCheckListener.checkParent(currentGroupPosition, groupPosition, isChecked);
                        }
                    }
                });
                break;
            }
            case 1: {
                final InvalidProductHolder invalidProductHolder;
                if(convertView != null && convertView.getTag() instanceof InvalidProductHolder){
                    invalidProductHolder = (InvalidProductHolder) convertView.getTag();
                    // A recycled invalid row first hides any clear button it showed before, so
                    // only the row that passes the last-position check below shows it again.
                    invalidProductHolder.viewStub.setVisibility(View.GONE);
                } else {
                    convertView = mLayoutInflater.inflate(R.layout.item_shop_cart_product_invalid, parent, false);
                    invalidProductHolder = new InvalidProductHolder(convertView);
                    convertView.setTag(invalidProductHolder);
                }
                final ShopCartInfo.InvalidProduct p = product.getInvalidProduct();
                ImageHelper.loadImage(mContext, p.getPicUrl(), invalidProductHolder.ivImg, R.drawable.img_default, R.drawable.img_default, 2);
                invalidProductHolder.tvProductName.setText(p.getName());
                invalidProductHolder.tvSpec.setText(p.getSpec());
                invalidProductHolder.tvDesc.setText(p.getDesc());
                // The last invalid item shows the "clear invalid products" button
                if(groupPosition == mProductList.size() - 1 && invalidProductHolder.viewStub.getVisibility() == View.GONE) {
                    // Inflation succeeds only the first time for a given stub; once the stub has
                    // been replaced by its layout, inflate throws, and the catch instead makes the
                    // already-inflated button visible again through the stub.
                    try {
                        View clearView = invalidProductHolder.viewStub.inflate();
                        View tvClear = clearView.findViewById(R.id.tv_shop_cart_clear_invalid_product);
                        tvClear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Logs an analytics event before delegating the actual clearing to
                                // the listener.
                                AnalyticsManager.onEvent(mContext, "c_slinvalid");
                                if(mClearInvalidListener != null) {
                                    mClearInvalidListener.clearInvalidProducts();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // The stub was already inflated; just show it again
                        invalidProductHolder.viewStub.setVisibility(View.VISIBLE);
                    }


                }
                break;
            }
            default:
                break;

        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (mProductList != null && mProductList.size() != 0) {
            final ShopCartInfo.SkuBean sku = (ShopCartInfo.SkuBean) mProductList.get(groupPosition).getProduct().getSkus().get(childPosition);
            final ChildHolder childHolder;
            if (convertView != null && convertView.getTag() instanceof ChildHolder) {
                childHolder = (ChildHolder) convertView.getTag();
            } else {
                convertView = mLayoutInflater.inflate(R.layout.item_shop_cart_child, parent, false);
                childHolder = new ChildHolder(convertView);
                convertView.setTag(childHolder);
            }
            childHolder.cbShopCartChild.setChecked(sku.isChecked());
            childHolder.tvShopCartChildName.setText(sku.getInfo());
            // Builds the price line, for example price text "12.50" and unit "box" give
            // "12.50/box"; the color and size spans below cover only characters 0 to 5, the price
            // part, and leave the "/box" suffix in the default style.
            String str = sku.getPrice4Disp() + "/" + mProductList.get(groupPosition).getProduct().getUnit();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFF0560F"));
            builder.setSpan(colorSpan, 0, sku.getPrice4Disp().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The 16 dp text size is converted to pixels because AbsoluteSizeSpan here takes a
            // pixel size.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CommonUtil.dip2px(mContext, 16));
            builder.setSpan(sizeSpan, 0, sku.getPrice4Disp().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            childHolder.tvShopCartChildPriceUnit.setText(builder);
            childHolder.tvShopCartProductNum.setText(String.valueOf(sku.getQuantity()));
            if(TextUtils.isEmpty(sku.getInvalidInfo())) {
                childHolder.cbShopCartChild.setEnabled(true);
                childHolder.tvShopCartChildDeletedTip.setVisibility(View.GONE);
                childHolder.llShopCartProductNum.setVisibility(View.VISIBLE);
            } else {
                // An SKU with invalid info loses its stepper and shows the info text instead. In
                // edit state its checkbox stays enabled; otherwise the box is shown unchecked and
                // disabled, though the model's checked flag is not changed here.
                if(ShopCartFragment.mIsEditState) {
                    childHolder.cbShopCartChild.setEnabled(true);
                    childHolder.tvShopCartChildDeletedTip.setText(sku.getInvalidInfo());
                    childHolder.tvShopCartChildDeletedTip.setVisibility(View.VISIBLE);
                    childHolder.llShopCartProductNum.setVisibility(View.GONE);
                } else {
                    childHolder.cbShopCartChild.setChecked(false);
                    childHolder.cbShopCartChild.setEnabled(false);
                    childHolder.tvShopCartChildDeletedTip.setText(sku.getInvalidInfo());
                    childHolder.tvShopCartChildDeletedTip.setVisibility(View.VISIBLE);
                    childHolder.llShopCartProductNum.setVisibility(View.GONE);
                }
            }
            childHolder.cbShopCartChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = ((CheckBox) v).isChecked();
                    childHolder.cbShopCartChild.setChecked(isChecked);
                    // Writes the SKU model first, then tells the listener which group and child
                    // changed.
                    mProductList.get(groupPosition).getProduct().getSkus().get(childPosition).setChecked(isChecked);
                    if(mCheckListener != null) {
                        mCheckListener.checkChild(currentGroupPosition, groupPosition, childPosition, isChecked);
                    }
                }
            });
            // Lower bound for quantities, the product's minimum order but never below 1, so a
            // minimum order of 0 still yields 1.
            final int minLimit = Math.max(mProductList.get(groupPosition).getProduct().getMoq(), 1);
            // throttleFirst drops further taps for one second after a handled tap, so rapid
            // presses send one change at a time.
            RxView.clicks(childHolder.ivShopCartProductMinus).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    AnalyticsManager.onEvent(mContext, "c_slreduce");
                    if (mActivity.get() != null) {
                        KeyboardUtils.hideSoftInputMethod(mActivity.get());
                    }
                    int newValue;
                    // An empty quantity field is reset to the lower bound, and that value is still
                    // saved and reported below.
                    if (TextUtils.isEmpty(childHolder.tvShopCartProductNum.getText().toString())) {
                        newValue = minLimit;
                        childHolder.tvShopCartProductNum.setText(String.valueOf(minLimit));
                    } else {
                        // Despite its name, this holds the total quantity across the product's
                        // SKUs that have no invalid info, which is what the minimum-order checks
                        // compare against.
                        int currentGroupPos = 0;
                        List<ShopCartInfo.SkuBean> skuList = mProductList.get(groupPosition).getProduct().getSkus();
                        for (ShopCartInfo.SkuBean skuChild : skuList) {
                            if (TextUtils.isEmpty(skuChild.getInvalidInfo())) {
                                currentGroupPos += skuChild.getQuantity();
                            }
                        }

                        int currentProductNum = Integer.parseInt(childHolder.tvShopCartProductNum.getText().toString());
                        int batchQuantity = mProductList.get(groupPosition).getProduct().getBatchNum();
                        // Three guards can block the decrement: the valid total is already at or
                        // below the lower bound, this SKU is at or below one batch, or the stepped
                        // value would pull the total below the bound.
                        if (currentGroupPos <= minLimit) {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_minus_tips));
                            return;
                        }
                        if (currentProductNum <= batchQuantity) {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_minus_tips));
                            return;
                        }
                        // Step down to the previous multiple of the batch size
                        int minus = currentProductNum % batchQuantity;
                        // With a batch of 3, a quantity of 7 has remainder 1 and becomes 6, while
                        // 6 has remainder 0 and becomes 3; the result is always a multiple of the
                        // batch.
                        if (minus != 0) {
                            newValue = currentProductNum - minus;
                        } else {
                            newValue = currentProductNum - batchQuantity;
                        }
                        // Example with lower bound 10, total 12 over two SKUs at 6 and 6, batch 3:
                        // stepping one SKU to 3 gives 12 - 6 + 3 = 9, below 10, so the change is
                        // refused.
                        if (currentGroupPos - currentProductNum + newValue < minLimit) {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_minus_tips));
                            return;
                        }
                        childHolder.tvShopCartProductNum.setText(String.valueOf(newValue));
                    }
                    // Must be read before setQuantity below, which writes the same list element
                    // that sku was taken from at bind time.
                    int oldProductNum = sku.getQuantity();
                    mProductList.get(groupPosition).getProduct().getSkus().get(childPosition).setQuantity(newValue);
                    if(mModifyProductListener != null) {
                        mModifyProductListener.onModifyProduct(currentGroupPosition, groupPosition, childPosition
                                , sku.getCartId(), String.valueOf(newValue), oldProductNum);
                    }
                }
            });
            // Read from the fragment's static field at bind time and captured for the plus handler
            // and the input dialog.
            final int maxLimit = ShopCartFragment.mProductMaxLimit;
            RxView.clicks(childHolder.ivShopCartProductPlus).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    AnalyticsManager.onEvent(mContext, "c_sladd");
                    if (mActivity.get() != null) {
                        KeyboardUtils.hideSoftInputMethod(mActivity.get());
                    }
                    int newValue;
                    // As with minus, an empty field restarts at the lower bound rather than
                    // stepping.
                    if (TextUtils.isEmpty(childHolder.tvShopCartProductNum.getText().toString())) {
                        newValue = minLimit;
                        childHolder.tvShopCartProductNum.setText(String.valueOf(minLimit));
                    } else {
                        int currentProductNum = Integer.parseInt(childHolder.tvShopCartProductNum.getText().toString());
                        int currentGroupPos = 0;
                        List<ShopCartInfo.SkuBean> skuList = mProductList.get(groupPosition).getProduct().getSkus();
                        for (ShopCartInfo.SkuBean skuChild : skuList) {
                            if (TextUtils.isEmpty(skuChild.getInvalidInfo())) {
                                currentGroupPos += skuChild.getQuantity();
                            }
                        }

                        int batchQuantity = mProductList.get(groupPosition).getProduct().getBatchNum();
                        // Largest multiple of the batch size within the max limit
                        int allMaxLimit = maxLimit - maxLimit % batchQuantity;
                        // allMaxLimit rounds the maximum down to a batch multiple: a maximum of
                        // 100 with a batch of 3 gives 99, and that rounded figure is what the
                        // toast reports.
                        if (currentGroupPos >= maxLimit) {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_max_limit_tips, allMaxLimit));
                            return;
                        }
                        // Because the quantity is below allMaxLimit and allMaxLimit is a batch
                        // multiple, the step below can land at most on allMaxLimit and never past
                        // it.
                        if (currentProductNum >= allMaxLimit) {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_max_limit_tips, allMaxLimit));
                            return;
                        }
                        // Rounds up to the next batch multiple: with a batch of 3, 7 becomes 9 and
                        // 6 also becomes 9.
                        int mod = currentProductNum % batchQuantity;
                        if (mod != 0) {
                            newValue = currentProductNum - mod + batchQuantity;
                        } else {
                            newValue = currentProductNum + batchQuantity;
                        }
                        childHolder.tvShopCartProductNum.setText(String.valueOf(newValue));
                    }
                    // Same order as the minus handler: capture the old quantity, write the model,
                    // then notify with the new value as a string.
                    int oldProductNum = sku.getQuantity();
                    mProductList.get(groupPosition).getProduct().getSkus().get(childPosition).setQuantity(newValue);
                    if(mModifyProductListener != null) {
                        mModifyProductListener.onModifyProduct(currentGroupPosition, groupPosition, childPosition
                                , sku.getCartId(), String.valueOf(newValue), oldProductNum);
                    }
                }
            });
            final ChildHolder finalChildHolder = childHolder;
            childHolder.tvShopCartProductNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(mContext, "c_slinput");
                    // The current model quantity becomes both the dialog's starting value and the
                    // old quantity reported once the entry is accepted.
                    int oldQuantity = sku.getQuantity();
                    finalChildHolder.showModifyQuantityDialog(sku.getCartId(), groupPosition, childPosition, minLimit, maxLimit, oldQuantity, mProductList.get(groupPosition).getProduct().getBatchNum());
                }
            });
            return convertView;
        } else {
            return null;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface CheckListener {
        void checkParent(int curPosition, int position, boolean isChecked);
        void checkChild(int curPosition, int gPosition, int position, boolean isChecked);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface ClearInvalidListener {
        void clearInvalidProducts();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface ModifyProductListener {
        void onModifyProduct(int curPosition, int position, int cPosition, String cartId, String quantity, int oldQuantity);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private class ChildHolder {
        private CheckBox cbShopCartChild;
        private TextView tvShopCartChildName;
        private TextView tvShopCartChildPriceUnit;
        private TextView tvShopCartChildDeletedTip;
        private LinearLayout llShopCartProductNum;
        private ImageView ivShopCartProductMinus;
        private TextView tvShopCartProductNum;
        private ImageView ivShopCartProductPlus;

        private ChildHolder(View childView) {
            cbShopCartChild = (CheckBox) childView.findViewById(R.id.cb_shop_cart_child);
            tvShopCartChildName = (TextView) childView.findViewById(R.id.tv_shop_cart_child_name);
            tvShopCartChildPriceUnit = (TextView) childView.findViewById(R.id.tv_shop_cart_child_price_unit);
            tvShopCartChildDeletedTip = (TextView) childView.findViewById(R.id.tv_shop_cart_child_deleted_tip);
            llShopCartProductNum = (LinearLayout) childView.findViewById(R.id.ll_shop_cart_product_num);
            ivShopCartProductMinus = (ImageView) childView.findViewById(R.id.iv_shop_cart_product_minus);
            tvShopCartProductNum = (TextView) childView.findViewById(R.id.tv_shop_cart_product_num);
            ivShopCartProductPlus = (ImageView) childView.findViewById(R.id.iv_shop_cart_product_plus);
        }

        /**
         * Opens the quantity dialog and validates on confirm. The positive button is fetched in
         * the show callback, since the dialog's buttons exist only once it is shown. Its own click
         * listener then takes over confirm handling, so each early return leaves the dialog open
         * with a corrected value, and only a valid entry reaches dismissDialog.
         */
        private void showModifyQuantityDialog(final String cartId, final int groupPos, final int childPos, final int minLimit, final int maxLimit, final int oldQuantity, final int mBatchQuantity) {
            final ModifyQuantityDialog dialog = new ModifyQuantityDialog(mContext, oldQuantity);
            dialog.getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button positiveButton = dialog.getDialog().getButton(DialogInterface.BUTTON_POSITIVE);
                    final EditText etNum = dialog.getEditText();
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty entry is replaced by the lower bound before parsing, so the
                            // parse below always sees digits placed by this code or the user.
                            if(TextUtils.isEmpty(etNum.getText().toString())) {
                                etNum.setText(String.valueOf(minLimit));
                            }
                            long changeValue = Long.valueOf(etNum.getText().toString());
                            List<ShopCartInfo.SkuBean> skuBeanList = mProductList.get(groupPos).getProduct().getSkus();
                            long totalChangeValue = 0;
                            // Computes the valid-SKU total as it would be after the change: this
                            // SKU counts the entered value, other SKUs without invalid info count
                            // their stored quantity.
                            for(int i = 0; i < skuBeanList.size(); i++) {
                                if(TextUtils.isEmpty(skuBeanList.get(i).getInvalidInfo())) {
                                    if (i == childPos) {
                                        totalChangeValue += changeValue;
                                    } else {
                                        totalChangeValue += skuBeanList.get(i).getQuantity();
                                    }
                                }
                            }
                            int mod = maxLimit %mBatchQuantity;
                            int allMaxLimit = maxLimit - mod;
                            // Checks run in order maximum, total minimum, batch multiple. Example
                            // with maximum 100 and batch 3: entering 120 sets the field to 99 and
                            // waits for another confirm.
                            if(changeValue > allMaxLimit) {
                                ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_max_limit_tips, allMaxLimit));
                                etNum.setText(String.valueOf(allMaxLimit));
                                etNum.setSelection(String.valueOf(allMaxLimit).length());
                                return;
                            }
                            // A total below one batch is raised to one batch in the field; with
                            // batch 5 and no other valid quantities, entering 3 sets the field to
                            // 5.
                            if(mBatchQuantity > totalChangeValue) {
                                ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_min_limit_tips, mBatchQuantity));
                                etNum.setText(String.valueOf(mBatchQuantity));
                                etNum.setSelection(String.valueOf(mBatchQuantity).length());
                                return;
                            }
                            // A value off the batch grid is rounded up to the next multiple: with
                            // batch 3, entering 10 sets the field to 12.
                            if(changeValue %mBatchQuantity != 0L) {
                                ToastUtils.showShortToast(mContext, mContext.getString(R.string.the_product_batches_tip));
                                long newChangeValue = changeValue - changeValue % mBatchQuantity + mBatchQuantity;
                                etNum.setText(String.valueOf(newChangeValue));
                                etNum.setSelection(String.valueOf(newChangeValue).length());
                                return;
                            }
                            // The accepted value is written to the row, narrowed to int for the
                            // model (it is at most allMaxLimit), and reported with the row's text
                            // as the quantity string.
                            tvShopCartProductNum.setText(String.valueOf(changeValue));
                            mProductList.get(groupPos).getProduct().getSkus().get(childPos).setQuantity((int)changeValue);
                            if(mModifyProductListener != null) {
                                mModifyProductListener.onModifyProduct(currentGroupPosition, groupPos, childPos
                                        , cartId, tvShopCartProductNum.getText().toString(), oldQuantity);
                            }
                            dialog.dismissDialog();
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class ProductHolder {
        private CheckBox checkBox;
        private ImageView ivImg;
        private TextView tvProductName;
        private TextView tvMoq;
        private TextView tvBatchQuantity;
        private TextView tvReselect;

        private ProductHolder(View convertView) {
            checkBox = (CheckBox) convertView.findViewById(R.id.cb_shop_cart_product);
            ivImg = (ImageView) convertView.findViewById(R.id.iv_shop_cart_product_img);
            tvProductName = (TextView) convertView.findViewById(R.id.tv_shop_cart_product_name);
            tvMoq = (TextView) convertView.findViewById(R.id.tv_shop_cart_product_moq);
            tvBatchQuantity = (TextView) convertView.findViewById(R.id.tv_shop_cart_product_batch_quantity);
            tvReselect = (TextView) convertView.findViewById(R.id.tv_shop_cart_product_reselect);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class InvalidProductHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvProductName;
        private TextView tvSpec;
        private TextView tvDesc;
        /**
         * Placeholder for the clear-invalid button, inflated on demand only for the last row.
         */
        private ViewStub viewStub;

        private InvalidProductHolder(View convertView) {
            super(convertView);
            ivImg = (ImageView) convertView.findViewById(R.id.iv_shop_cart_product_invalid_img);
            tvProductName = (TextView) convertView.findViewById(R.id.tv_shop_cart_product_invalid_name);
            tvSpec = (TextView) convertView.findViewById(R.id.tv_shop_cart_product_invalid_spec);
            tvDesc = (TextView) convertView.findViewById(R.id.tv_shop_cart_product_invalid_desc);
            viewStub = (ViewStub) convertView.findViewById(R.id.view_stub_shop_cart_product_invalid_clear);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class ProductClickListener implements View.OnClickListener {

        private String productUrl;
        private String productId;

        private ProductClickListener(String productUrl, String productId) {
            this.productUrl = productUrl;
            this.productId = productId;
        }

        @Override
        public void onClick(View v) {
            // While the cart is in edit state, navigation is replaced by a hint toast.
            if(ShopCartFragment.mIsEditState) {
                ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_edit_state_click_tips));
                return;
            }
            // Placeholder filling happens in two stages: account token and TTID here via
            // replaceLinkUrl, then productId just before routing; a null URL opens nothing.
            String url = replaceLinkUrl(productUrl);
            if (url != null) {
                Routers.open(url.replace("{productId}", productId), mContext);
            }
        }
    }

    /**
     * Returns null or empty input unchanged; otherwise substitutes the token and TTID
     * placeholders, leaving any other placeholder for the caller.
     */
    private String replaceLinkUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            return url.replace("{token}", AccountManager.getInstance().getToken()).replace("{ttid}", ParamsManager.getTTID());
        }
        return url;
    }
}
