/*
 * Lets a seller pick one shipping-time promise for a batch of products and submit it through the
 * presenter. start packs the product sn, product count and status into the intent, and getExtras
 * reads them back to fill the title. doAction adds six fixed options to deliveryTimeList, and
 * MyAdapter renders them from that list. Row taps and the submit button share the
 * selectedDeliveryTimeValue field: a tap stores a row's code, and submit sends that code with a
 * draft flag. SuccessfullyModified, a view callback, closes the screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;


import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.DisplayUtils;
import cn.sylarel.lib.base.utils.SpanUtil;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.BatchEditDeliveryTimeContract;
import cn.sylarel.merchants.app.store.presenter.BatchEditDeliveryTimePresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditDeliveryTimeActivity extends BaseActivity<BatchEditDeliveryTimePresenter> implements BatchEditDeliveryTimeContract.View {
    private ImageView ivBack;
    private TextView tvTitleNum;
    private RecyclerView rcRecycler;
    private TextView tvDeliveryTimeTips;
    private TextView tvTitleName;
    private TextView submit;

    /**
     * Intent extra key for the status. start and getExtras must use the same key.
     */
    private static final String KEY_STATUS = "STATUS";
    /**
     * When the status equals this value, submit passes true as its last argument and the cancel
     * dialog uses the draft wording.
     */
    public static final int STATUS_DRAFT = -1;
    private int mStatus;
    /**
     * Holds the PRODUCT_SN extra and is sent unchanged as the first argument of every batch
     * update.
     */
    private String mOrderSN;

    private static final String PRODUCT_NUM = "num";
    private static final String PRODUCT_SN = "id";
    /**
     * Used only to show the product count in the title.
     */
    private int num;
    /**
     * Backing list for the adapter. Its order gives the row order, and it is filled once in
     * doAction.
     */
    private List<DeliveryTime> deliveryTimeList = new ArrayList<>();
    /**
     * Code of the row checked on open. 10 matches the first option added in doAction, so that row
     * starts checked.
     */
    private int selectedDeliveryTimeValue = 10;

    /**
     * Example: start(ctx, sn, 3, STATUS_DRAFT) makes the title show a count of 3 and makes submit
     * send true as the draft flag.
     */
    public static void start(Context context, String productSn, int num, int status) {
        Intent intent = new Intent(context, BatchEditDeliveryTimeActivity.class);
        intent.putExtra(PRODUCT_SN, productSn);
        intent.putExtra(PRODUCT_NUM, num);
        intent.putExtra(KEY_STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this screen in the base class field that the inflater, layout manager, colour and
        // string lookups below use as their context.
        mActivity = this;
    }

    @Override
    protected BatchEditDeliveryTimePresenter initPresenter() {
        return new BatchEditDeliveryTimePresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mOrderSN = bundle.getString(PRODUCT_SN);
        num = bundle.getInt(PRODUCT_NUM);
        // getInt gives 0 for a missing extra, so a launch without a status is treated as not a
        // draft.
        mStatus = bundle.getInt(KEY_STATUS);

        // Writes to views found in assignViews, so those views must already be assigned when this
        // runs.
        tvTitleName.setText("批量设置发货时效");
        // %s formats the int count as decimal text, so num 5 gives "（已选择5个产品）".
        tvTitleNum.setText(String.format("（已选择%s个产品）", num));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_delivery_time;
    }

    /**
     * ContextCompat.getColor(Context, int), used for the coloured star in the tip, works on all API levels.
     */
    @Override
    protected void assignViews() {
        tvTitleNum = findViewById(R.id.tv_title_num);
        submit = findViewById(R.id.submit);
        ivBack = findViewById(R.id.iv_back);
        tvTitleNum = findViewById(R.id.tv_title_num);
        rcRecycler = findViewById(R.id.rc_recycler);
        tvDeliveryTimeTips = findViewById(R.id.tv_delivery_time_tips);
        tvTitleName = findViewById(R.id.tv_title_name);
        rcRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Fixed size lets RecyclerView skip measuring itself again when rows change. Nested
        // scrolling off stops the list from sending nested scroll events to a parent.
        rcRecycler.setHasFixedSize(true);
        rcRecycler.setNestedScrollingEnabled(false);
        rcRecycler.setFocusableInTouchMode(false);
        rcRecycler.setFocusable(false);
        rcRecycler.requestFocus();
        rcRecycler.addItemDecoration(new DisplayUtils.SpacesItemDecoration());
        // The adapter reads deliveryTimeList directly, so each row shows the list's contents at
        // the moment it is bound.
        rcRecycler.setAdapter(new MyAdapter());
        // The sections are joined in call order: a plain paragraph, then a star in the colour
        // resource, then the starred line. The result is shown in tvDeliveryTimeTips.
        SpanUtil.create()
                .addSection("若订单支付成功后超过发货时效未发货，平台将赔付买家优惠券，金额从商家账户或保证金余额中扣除。\n\n")
                .addForeColorSection("*", ContextCompat.getColor(mActivity, R.color.color_FD614C))
                .addSection("承诺24或48小时发货，商品搜索将外显“48小时内发货”标签，更快触达采购商。")
                .showIn(tvDeliveryTimeTips);
        tvTitleName.setText("批量设置发货时效");
    }

    @Override
    protected void registerListeners() {
        // The back arrow closes the screen directly and does not show the cancel dialog.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // throttleFirst drops taps within one second of the first one, so a double tap submits
        // once.
        RxView.clicks(submit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mStatus == STATUS_DRAFT) {
                    // Sends whichever code is selected at tap time, which is 10 if no row was
                    // tapped.
                    mPresenter.batchUpdateDeliveryTime(mOrderSN, selectedDeliveryTimeValue, true);
                } else {
                    mPresenter.batchUpdateDeliveryTime(mOrderSN, selectedDeliveryTimeValue, false);
                }
            }
        });
    }

    @Override
    protected void doAction() {
        // Rows appear in this order. The true flag shows the star marker on the first two options,
        // which the starred line of the tip refers to.
        deliveryTimeList.add(new DeliveryTime("24小时", true, 10));
        deliveryTimeList.add(new DeliveryTime("48小时", true, 20));
        deliveryTimeList.add(new DeliveryTime("72小时", false, 30));
        deliveryTimeList.add(new DeliveryTime("7天", false, 40));
        deliveryTimeList.add(new DeliveryTime("15天", false, 50));
        deliveryTimeList.add(new DeliveryTime(mActivity.getResources().getString(R.string.ship_according_to_the_agreed_time), false, 60));
        tvTitleNum.setText(String.format("（已选择%s个产品）", num));
    }

    /**
     * The adapter is also the click listener for every row. A click stores that row's code in the
     * shared selection field and then redraws the list.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false so the row gets the parent's layout params, and RecyclerView
            // attaches the row itself.
            return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.select_delivery_time_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The position indexes deliveryTimeList directly, so row order follows the insertion
            // order in doAction.
            DeliveryTime deliveryTime = deliveryTimeList.get(position);
            // Selection is single by value. A row is checked only when its code equals
            // selectedDeliveryTimeValue, so codes must stay distinct or several rows would show
            // checked.
            if (selectedDeliveryTimeValue == deliveryTime.getDeliveryTimeValue()) {
                holder.mRbSelect.setChecked(true);
            } else {
                holder.mRbSelect.setChecked(false);
            }
            holder.mTvName.setText(deliveryTime.getName());
            if (deliveryTime.isStar()) {
                holder.mTvStar.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the space the star takes, unlike GONE.
                holder.mTvStar.setVisibility(View.INVISIBLE);
            }
            // the tag carries the delivery time value read back in onClick
            holder.itemView.setTag(deliveryTime.getDeliveryTimeValue());
            // Every row shares this one listener, and the tag set above tells their clicks apart.
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            // Gives an empty list when the list is null.
            return deliveryTimeList == null ? 0 : deliveryTimeList.size();
        }

        @Override
        public void onClick(View view) {
            // Unboxes the Integer set in onBindViewHolder. A view without that tag would fail
            // here.
            int tag = (int) view.getTag();
            // Example: tapping the 72小时 row stores 30, and the next submit sends 30.
            selectedDeliveryTimeValue = tag;
            // Rebinds every row so the previously checked radio clears and only the new code shows
            // checked.
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the radio, star and name views of one row, so binding does not search the view tree
     * again.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton mRbSelect;
        private TextView mTvStar;
        private TextView mTvName;

        private MyViewHolder(View itemView) {
            super(itemView);
            mRbSelect = itemView.findViewById(R.id.rb_select);
            mTvStar = itemView.findViewById(R.id.tv_star);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * One option: the label, whether the star marker shows, and the code sent on submit.
     */
    private class DeliveryTime {
        private String name;
        private boolean isStar;
        private int deliveryTimeValue;

        /**
         * Leaves the name null, the star flag false and the code 0, and 0 matches none of the
         * codes added in doAction.
         */
        public DeliveryTime() {
        }

        public DeliveryTime(String name, boolean isStar, int deliveryTimeValue) {
            this.name = name;
            this.isStar = isStar;
            this.deliveryTimeValue = deliveryTimeValue;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isStar() {
            return isStar;
        }

        public void setStar(boolean star) {
            isStar = star;
        }

        public int getDeliveryTimeValue() {
            return deliveryTimeValue;
        }

        public void setDeliveryTimeValue(int deliveryTimeValue) {
            this.deliveryTimeValue = deliveryTimeValue;
        }
    }

    @Override
    public void SuccessfullyModified() {
        // Closes the screen after a successful update and returns no result to the screen that
        // started it.
        finish();
    }

    @Override
    public void showCancelDialog() {
        // Picks the draft wording only when the status equals STATUS_DRAFT.
        String msg = mStatus == STATUS_DRAFT ? "确认放弃编辑草稿?" : "确认放弃编辑？";
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("继续", null)
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the "放弃" button closes the screen.
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // The back key closes the screen without asking for confirmation.
        super.onBackPressed();
        finish();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning false opts this screen out of the event bus registration that the base class
        // asks about.
        return false;
    }
}
