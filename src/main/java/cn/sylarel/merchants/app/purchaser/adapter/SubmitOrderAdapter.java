/*
 * Builds the single scrolling list of an order-submission screen from a list of SubmitOrder rows,
 * where each row's type code picks one of seven row layouts: address, shop, product, order extras,
 * invalid product, coupon and icon. onCreateViewHolder maps the type to a holder, and
 * onBindViewHolder fills that holder from the matching part of the row. User actions leave through
 * SubmitOrderAdapterListener: tapping the address, choosing a coupon, or changing a quantity. A
 * note typed into an extras row is written back into that row's Extra model. Binding a product row
 * stores its quantity limits in adapter fields, and the quantity stepper wiring in
 * handleProductQuantity reads and updates those fields.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.FreightDetailsListActivity;
import cn.sylarel.merchants.app.purchaser.model.SubmitOrder;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo;
import cn.sylarel.merchants.app.purchaser.utils.KeyboardUtils;
import cn.sylarel.merchants.app.purchaser.views.SubmitOrderProductsView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SubmitOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Activity used to inflate rows, load images, build dialogs, show toasts and start the freight
     * detail screen.
     */
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list reference, so replaceAll
     * later clears and refills the caller's own list.
     */
    private List<SubmitOrder> mSubmitOrderList = new ArrayList<>();
    private SubmitOrderAdapterListener mSubmitOrderAdapterListener;
    /**
     * Defaults of 1 and 999999 hold only until a product row is bound; after that, all three
     * values come from the product row bound most recently.
     */
    private int mMinLimit = 1;
    private int mMaxLimit = 999999;
    private int mQuantity = 1;
    /**
     * Gates the focus-loss check in handleProductQuantity. setIsAutoUpdate sets it from outside; a
     * stepper click or a reported focus-loss update clears it.
     */
    private boolean mIsAutoUpdate = false;

    /**
     * Holds the given list by reference rather than copying it, and builds its inflater from the
     * same Activity.
     */
    public SubmitOrderAdapter(Activity context, List<SubmitOrder> submitOrderList){
        this.mContext = context;
        this.mSubmitOrderList = submitOrderList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Type codes 1 to 6 select shop, product, extra, invalid product, coupon and icon rows. Any
     * other value, such as 0 or 7, falls through to the address layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            return new ShopHolder(mLayoutInflater.inflate(R.layout.item_submit_order_shop, parent, false));
        } else if (viewType == 2){
            return new ProductHolder(mLayoutInflater.inflate(R.layout.item_submit_order_product, parent, false));
        } else if (viewType == 3){
            return new ExtraHolder(mLayoutInflater.inflate(R.layout.item_submit_order_extra, parent, false));
        } else if (viewType == 4){
            return new InvalidProductHolder(mLayoutInflater.inflate(R.layout.item_submit_order_product_invalid, parent, false));
        } else if (viewType == 5){
            return new CouponProductHolder(mLayoutInflater.inflate(R.layout.item_submit_order_product_coupon, parent, false));
        } else if (viewType == 6){
            return new IconProductHolder(mLayoutInflater.inflate(R.layout.item_submit_order_product_icon, parent, false));
        } else {
            return new AddressHolder(mLayoutInflater.inflate(R.layout.item_submit_order_address, parent, false));
        }
    }

    /**
     * Dispatches on the holder's class rather than the row type. Each branch reads only the part
     * of the SubmitOrder that matches its row, so that part must be non-null for the row's type,
     * apart from the coupon row, which checks for null itself.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderInterface, @SuppressLint("RecyclerView") int position) {
        SubmitOrder submitOrder = mSubmitOrderList.get(position);
        // Accumulates the comma-prefixed SKU list for the freight link. Only the freight branch of
        // an extras row fills it.
        String productId = "";
        if (holderInterface instanceof AddressHolder){
            SubmitOrder.Address address = submitOrder.getAddress();
            String name = address.getFullName();
            String addressDetail = address.getAddressDetail();
            // An empty name or address detail is shown as "无" after its label. The phone number is
            // shown exactly as given.
            if (TextUtils.isEmpty(address.getFullName())){
                name = "无";
            }
            if (TextUtils.isEmpty(address.getAddressDetail())) {
                addressDetail = "无";
            }
            ((AddressHolder) holderInterface).tvName.setText("收货人: " + name);
            ((AddressHolder) holderInterface).tvPhone.setText(address.getMobile());
            ((AddressHolder) holderInterface).tvAddress.setText("地址: " + addressDetail);
            // The click listener is reinstalled on every bind and checks the listener at click
            // time, so setting the listener after binding still works.
            holderInterface.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSubmitOrderAdapterListener != null){
                        mSubmitOrderAdapterListener.onClickShippingAddress();
                    }
                }
            });
        } else if (holderInterface instanceof ShopHolder){
            ((ShopHolder) holderInterface).tvShopName.setText(submitOrder.getShop().getShopName());
        } else if (holderInterface instanceof ProductHolder){
            SubmitOrder.Product product = submitOrder.getProduct();
            ImageHelper.loadRoundCornerImage(mContext, product.getItemPic(), 6.0F)
                    .into(((ProductHolder) holderInterface).ivImg);
            ((ProductHolder) holderInterface).tvName.setText(product.getItemTitle());
            ((ProductHolder) holderInterface).tvSpec.setText(product.getSkuInfo());
            ((ProductHolder) holderInterface).tvMoq.setText("起订量: " + product.getMinQuantity());
            ((ProductHolder) holderInterface).orderProductSpecification.setSkuInfo(product.getSkus());
            // These shared limits track the last product row bound. For example, binding a product
            // with minimum 10, maximum 200 and quantity 12 makes the stepper clamp between 10 and
            // 200 and start from 12.
            mMinLimit = product.getMinQuantity();
            mMaxLimit = product.getMaxQuantity();
            mQuantity = product.getQuantity();
        } else if (holderInterface instanceof ExtraHolder){
            SubmitOrder.Extra extra = submitOrder.getExtra();
            // A recycled holder still carries the watcher from its previous position. Removing it
            // first stops typing from updating the memo of both the old row and the new one.
            if (((ExtraHolder) holderInterface).inputTextWatcher != null){
                ((ExtraHolder) holderInterface).etNote.removeTextChangedListener(((ExtraHolder) holderInterface).inputTextWatcher);
            }
            ((ExtraHolder) holderInterface).inputTextWatcher = new InputTextWatcher(position);
            ((ExtraHolder) holderInterface).etNote.addTextChangedListener(((ExtraHolder) holderInterface).inputTextWatcher);
            ((ExtraHolder) holderInterface).etNote.setOnTouchListener(new View.OnTouchListener() {
                // Forces the note field to become focusable and take focus on touch. Returning
                // false lets the EditText still handle the touch itself, for example to place the
                // cursor.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((ExtraHolder) holderInterface).etNote.setFocusable(true);
                    ((ExtraHolder) holderInterface).etNote.setFocusableInTouchMode(true);
                    ((ExtraHolder) holderInterface).etNote.requestFocus();
                    return false;
                }
            });
            // Fills the {totalQuantity} placeholder and appends the price label after a space. For
            // example, a label "Qty {totalQuantity}" with quantity 3 and price label "Total"
            // yields "Qty 3 Total".
            String tvNumDescStr = extra.getTotalQuantityLabel().replace("{totalQuantity}",
                    String.valueOf(extra.getTotalQuantity())) + " " + extra.getTotalPriceLabel();
            ((ExtraHolder) holderInterface).tvNumDesc.setText(tvNumDescStr);
            ((ExtraHolder) holderInterface).tvSubTotalAmount.setText(extra.getTotalPrice());
            ((ExtraHolder) holderInterface).tvFreight.setText(extra.getFreight());
            ((ExtraHolder) holderInterface).tvFreightLabel.setText(extra.getFreightLable());
            ((ExtraHolder) holderInterface).llFreightToBeDiscussedReminder.setVisibility(View.GONE);
            ((ExtraHolder) holderInterface).tvFreight.setOnClickListener(null);

            // 处理运费
            if(!TextUtils.isEmpty(extra.getFreightLable())){
                // The lines above hide the negotiation reminder and clear the freight click
                // listener, so a recycled holder starts clean before one of three cases applies.
                // "买家到付" shows no icon and no link. The negotiated-freight string shows the
                // reminder, a help icon and an explanation dialog. Any other value shows an arrow
                // and links to freight details. getFreight must be non-null whenever the freight
                // label is non-empty.
                if (extra.getFreight().equals("买家到付")){
                    ((ExtraHolder) holderInterface).tvFreight.setCompoundDrawablesWithIntrinsicBounds
                            (null, null,null,null);
                }
                else if (extra.getFreight().equals(mContext.getResources().getString(R.string.freight_negotiated))){
                    ((ExtraHolder) holderInterface).llFreightToBeDiscussedReminder.setVisibility(View.VISIBLE);
                    ((ExtraHolder) holderInterface).tvFreight.setCompoundDrawablesWithIntrinsicBounds
                            (null,null, mContext.getResources().getDrawable(R.drawable.ic_freight_negotiated_help),
                                    null);
                    ((ExtraHolder) holderInterface).tvFreight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog shows only the negotiated-freight prompt and one button
                            // that dismisses it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(mContext.getResources().getString(R.string.freight_negotiated_prompt));
                            builder.setPositiveButton(mContext.getResources().getString(R.string.good), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    });
                }else {
                    ((ExtraHolder) holderInterface).tvFreight.setCompoundDrawablesWithIntrinsicBounds
                            (null,null, mContext.getResources().getDrawable(R.drawable.ic_shop_cart_shop_name_ic_more),null);
                    // The detail link is offered only when the extras row lists at least one SKU.
                    if(extra.getItemTotalskus()!=null&&extra.getItemTotalskus().size()>0){
                        try {
                            for (int m = 0; m < extra.getItemTotalskus().size(); m++) {
                                // Each SKU appends ",itemId_skuId_quantity". For example, SKUs
                                // (101, 5, 2) and (102, 7, 1) give ",101_5_2,102_7_1".
                                productId += "," + extra.getItemTotalskus().get(m).getItemId() + "_"
                                        + extra.getItemTotalskus().get(m).getSkuId() + "_"
                                        + extra.getItemTotalskus().get(m).getQuantity();
                            }
                        } catch (Exception e) {
                            // If the loop throws, the exception is printed and the entries
                            // appended before it are still used.
                            e.printStackTrace();
                        }
                        if(productId.length() > 0) {
                            // Drops the leading comma, turning ",101_5_2,102_7_1" into
                            // "101_5_2,102_7_1".
                            final String finalProductId = productId.substring(1, productId.length());
                            // The address is read from the first row of the list, captured at bind
                            // time. If that row has no address or no address id, the detail screen
                            // opens without one.
                            final SubmitOrder finalSubmitOrder = mSubmitOrderList.get(0);
                            ((ExtraHolder) holderInterface).tvFreight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both checks run at click time against the captured row, so
                                    // an address edited in place on that row is picked up.
                                    if(finalSubmitOrder.getAddress()!=null && finalSubmitOrder.getAddress().getAddressId()!=null){
                                        FreightDetailsListActivity.start(mContext, finalProductId, finalSubmitOrder.getAddress().getAddressId());
                                    }else {
                                        FreightDetailsListActivity.start(mContext, finalProductId);
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // 处理优惠
            if (TextUtils.isEmpty(extra.getPlatformCouponDesc())
                    || TextUtils.isEmpty(extra.getPlatformCouponDiscount())){
                ((ExtraHolder) holderInterface).llExtraCoupon.setVisibility(View.GONE);
            } else {
                ((ExtraHolder) holderInterface).llExtraCoupon.setVisibility(View.VISIBLE);
                ((ExtraHolder) holderInterface).tvExtraCouponDesc.setText(extra.getPlatformCouponDesc());
                ((ExtraHolder) holderInterface).tvExtraCouponDiscount.setText(extra.getPlatformCouponDiscount());
            }
        } else if (holderInterface instanceof InvalidProductHolder){
            // Invalid products use a plain image load with the default picture as placeholder and
            // error image, and show the reason text instead of a minimum quantity.
            SubmitOrder.Product invalidProduct = submitOrder.getInvalidProduct();
            ImageHelper.loadImage(mContext, invalidProduct.getItemPic(), ((InvalidProductHolder) holderInterface).ivImg,
                    R.drawable.img_default, R.drawable.img_default, 2);
            ((InvalidProductHolder) holderInterface).tvProductName.setText(invalidProduct.getItemTitle());
            ((InvalidProductHolder) holderInterface).tvSpec.setText(invalidProduct.getSkuInfo());
            ((InvalidProductHolder) holderInterface).tvDesc.setText(invalidProduct.getReason());
        } else if (holderInterface instanceof CouponProductHolder){
            // A missing coupon or storage ends the bind early, so no text and no click listener
            // are set for this row.
            final SubmitOrderInfo.CouponUser couponUser = submitOrder.getCouponUser();
            if (couponUser == null){
                return;
            }
            if (couponUser.getStorage() == null){
                return;
            }

            ((CouponProductHolder) holderInterface).tvCouponName.setText(couponUser.getStorage().getPlatformCouponDesc());
            ((CouponProductHolder) holderInterface).tvCouponName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSubmitOrderAdapterListener != null){
                        // The coupon user id is read from storage when the user taps, not when the
                        // row is bound.
                        mSubmitOrderAdapterListener.selectCoupon(couponUser.getStorage().getCouponUserId());
                    }
                }
            });
        }
    }

    /**
     * Clears before copying, so the argument must be a different list from the one held; passing
     * the list from getData would leave the adapter empty.
     */
    public void replaceAll(List<SubmitOrder> submitOrderList){
        mSubmitOrderList.clear();
        mSubmitOrderList.addAll(submitOrderList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes to it need a notify call to show.
     */
    public List<SubmitOrder> getData(){
        return this.mSubmitOrderList;
    }

    @Override
    public int getItemCount() {
        // Tolerates a null list from the constructor by reporting no rows.
        return mSubmitOrderList == null ? 0 : mSubmitOrderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type field is the view type that onCreateViewHolder receives.
        return mSubmitOrderList.get(position).getType();
    }

    /**
     * The listener may stay null; every call site checks for null before calling it.
     */
    public void setSubmitOrderAdapterListener(SubmitOrderAdapterListener submitOrderAdapterListener){
        this.mSubmitOrderAdapterListener = submitOrderAdapterListener;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface SubmitOrderAdapterListener{
        void onClickShippingAddress();
        void selectCoupon(long couponUserId);
        /**
         * Receives the quantity after a stepper click or after the focus-loss clamp, already kept
         * within the current limits.
         */
        void onModifyQuantity(int quantity);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class ShopHolder extends RecyclerView.ViewHolder {
        private TextView tvShopName;
        public ShopHolder(View view) {
            super(view);
            tvShopName = view.findViewById(R.id.tv_submit_order_shop_name);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class ProductHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvName;
        private TextView tvSpec;
        private TextView tvMoq;
        private SubmitOrderProductsView orderProductSpecification;
        public ProductHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_submit_order_product_img);
            tvName = view.findViewById(R.id.tv_submit_order_product_name);
            tvSpec = view.findViewById(R.id.tv_submit_order_product_spec);
            tvMoq = view.findViewById(R.id.tv_submit_order_product_moq);
            orderProductSpecification = view.findViewById(R.id.item_submit_order_product_specification);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class CouponProductHolder extends RecyclerView.ViewHolder {
        private TextView tvCouponName;

        public CouponProductHolder(View view) {
            super(view);
            tvCouponName = view.findViewById(R.id.tv_item_coupon_name);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class InvalidProductHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvProductName;
        private TextView tvSpec;
        private TextView tvDesc;

        public InvalidProductHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_submit_order_product_img);
            tvProductName = view.findViewById(R.id.tv_submit_order_product_name);
            tvSpec = view.findViewById(R.id.tv_submit_order_product_spec);
            tvDesc = view.findViewById(R.id.tv_submit_order_product_desc);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class IconProductHolder extends RecyclerView.ViewHolder {

        public IconProductHolder(View view) {
            super(view);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class AddressHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        public AddressHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_address_user_name);
            tvPhone = view.findViewById(R.id.tv_address_phone);
            tvAddress = view.findViewById(R.id.tv_address_address);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class ExtraHolder extends RecyclerView.ViewHolder {
        private ViewStub viewStub;
        private EditText etNote;
        private TextView tvNumDesc;
        private TextView tvSubTotalAmount;
        private TextView tvFreight;
        private TextView tvFreightLabel;
        private LinearLayout llExtraCoupon;
        private TextView tvExtraCouponDesc;
        private TextView tvExtraCouponDiscount;
        private LinearLayout llFreightToBeDiscussedReminder;
        private InputTextWatcher inputTextWatcher;

        public ExtraHolder(View view) {
            super(view);
            viewStub = view.findViewById(R.id.view_stub_submit_order_extra_quantity);
            etNote = view.findViewById(R.id.et_submit_order_extra_note);
            tvNumDesc = view.findViewById(R.id.tv_submit_order_extra_subtotal_quantity);
            tvSubTotalAmount = view.findViewById(R.id.tv_submit_order_extra_subtotal_amount);
            tvFreight = view.findViewById(R.id.tv_freight);
            tvFreightLabel = view.findViewById(R.id.tv_freightlabel);
            llExtraCoupon = view.findViewById(R.id.ll_submit_order_extra_coupon);
            tvExtraCouponDesc = view.findViewById(R.id.tv_submit_order_extra_coupon_desc);
            tvExtraCouponDiscount = view.findViewById(R.id.tv_submit_order_extra_coupon_discount);
            llFreightToBeDiscussedReminder = view.findViewById(R.id.ll_freight_to_be_discussed_reminder);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class InputTextWatcher implements TextWatcher{
        private int position;

        public InputTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Writes the memo only if the row at the captured position is still an extras row, in
            // case the list changed since binding.
            if (mSubmitOrderList.get(position).getType() == 3){
                String memo = editable.toString();
                mSubmitOrderList.get(position).getExtra().setMemo(memo);
            }
        }
    }

    /**
     * Wires a minus button, a quantity field and a plus button found inside the given view. The
     * field is seeded from mQuantity, so a product row should be bound first so the value and
     * limits are that product's.
     */
    private void handleProductQuantity(View view){
        final ImageView minusView = view.findViewById(R.id.iv_submit_order_quantity_minus);
        final EditText etNum = view.findViewById(R.id.et_submit_order_quantity_num);
        etNum.setText(String.valueOf(mQuantity));
        final ImageView plusView = view.findViewById(R.id.iv_submit_order_quantity_plus);

        // throttleFirst passes only the first click in each one-second window, so rapid taps
        // change the quantity at most once per second.
        RxView.clicks(minusView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Clearing the flag stops the focus change caused by hiding the keyboard
                        // from reporting the quantity a second time.
                        mIsAutoUpdate = false;
                        KeyboardUtils.hideSoftInputMethod(mContext);
                        // An empty field counts as the minimum, so minus then shows the minimum
                        // warning instead of failing to parse.
                        if (TextUtils.isEmpty(etNum.getText().toString())) {
                            etNum.setText(String.valueOf(mMinLimit));
                        }
                        int num = Integer.parseInt(etNum.getText().toString());
                        // With a minimum of 10, text "10" only shows a toast, while "12" becomes
                        // 11 and 11 is reported.
                        if (num <= mMinLimit) {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_minus_tips));
                            return;
                        }
                        etNum.setText(String.valueOf(--num));
                        mQuantity = num;
                        if (mSubmitOrderAdapterListener != null){
                            mSubmitOrderAdapterListener.onModifyQuantity(mQuantity);
                        }
                    }
                });

        RxView.clicks(plusView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mIsAutoUpdate = false;
                        KeyboardUtils.hideSoftInputMethod(mContext);
                        if (TextUtils.isEmpty(etNum.getText().toString())) {
                            etNum.setText(String.valueOf(mMinLimit));
                        }
                        // With a maximum of 200, text "200" only shows a toast, while "199"
                        // becomes 200 and 200 is reported.
                        int num = Integer.parseInt(etNum.getText().toString());
                        if (num >= mMaxLimit) {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_max_limit_tips, mMaxLimit));
                            return;
                        }
                        etNum.setText(String.valueOf(++num));
                        mQuantity = num;
                        if (mSubmitOrderAdapterListener != null){
                            mSubmitOrderAdapterListener.onModifyQuantity(mQuantity);
                        }
                    }
                });

        // While typing, only the upper limit is enforced; values below the minimum are accepted
        // until focus-loss checking.
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etNum.getText().toString())){
                    return;
                }

                // Updates mQuantity on every non-empty edit without notifying the listener; only
                // the buttons and the focus-loss path report changes.
                mQuantity = Integer.valueOf(etNum.getText().toString());
                if (mQuantity > mMaxLimit){
                    ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_max_limit_tips, mMaxLimit));
                    // Setting the text fires this watcher again with the maximum, which then
                    // passes unchanged. The cursor is then moved to the end of the new text.
                    etNum.setText(String.valueOf(mMaxLimit));
                    etNum.setSelection(String.valueOf(mMaxLimit).length());
                    mQuantity = mMaxLimit;
                }
            }
        });

        // On losing focus, and only while mIsAutoUpdate is set, an empty field becomes the
        // minimum. The value is clamped to both limits and then reported. With limits 10 and 200,
        // typing 5 gives 10 and typing 500 gives 200.
        etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && mIsAutoUpdate){
                    if (TextUtils.isEmpty(etNum.getText().toString())) {
                        etNum.setText(String.valueOf(mMinLimit));
                    }

                    mQuantity = Integer.valueOf(etNum.getText().toString());
                    if (mQuantity < mMinLimit){
                        ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_min_limit_tips, mMinLimit));
                        etNum.setText(String.valueOf(mMinLimit));
                        mQuantity = mMinLimit;
                    } else if (mQuantity > mMaxLimit){
                        ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_max_limit_tips, mMaxLimit));
                        etNum.setText(String.valueOf(mMaxLimit));
                        mQuantity = mMaxLimit;
                    }

                    if (mSubmitOrderAdapterListener != null){
                        mSubmitOrderAdapterListener.onModifyQuantity(mQuantity);
                        // The flag is cleared only when a listener received the update, so without
                        // a listener the next loss of focus checks again.
                        mIsAutoUpdate = false;
                    }
                }
            }
        });
    }

    /**
     * Arms the focus-loss check in handleProductQuantity for the next time the quantity field
     * loses focus.
     */
    public void setIsAutoUpdate(boolean isAutoUpdate){
        this.mIsAutoUpdate = isAutoUpdate;
    }

    /**
     * Returns the quantity last set by product binding, the stepper buttons, typing or focus-loss
     * clamping.
     */
    public int getProductQuantity(){
        return mQuantity;
    }
}
