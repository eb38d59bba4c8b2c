/*
 * Lets the buyer pick at most one coupon for an order being submitted and hands the choice back to
 * the calling activity as a result. The caller passes a coupon holder and the currently chosen id.
 * getExtras flattens the holder's item list into mInfoList and gives it to the adapter.
 * mSelectCouponId is the shared state, with -1 meaning no coupon, and the row checkboxes, the
 * "none" checkbox and every adapter rebind read or write it. Leaving through the toolbar arrow or
 * the back key goes through customFinish, which returns the selection as a String extra with
 * RESULT_OK.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SubmitOrderSelectCouponActivity extends BaseActivity {
    private static final String KEY_COUPON_USER = "KEY_COUPON_USER";
    /**
     * Also the key of the result extra, where the id travels as a String ("-1" or the decimal id)
     * rather than as the long passed in.
     */
    private static final String KEY_SELECT_COUPON_ID = "KEY_SELECT_COUPON_ID";
    public static final int REQUEST_CODE = 1001;
    private MaterialToolBar mToolbar;
    private CheckBox mNoneCheckBox;
    private RecyclerView mRecyclerView;

    /**
     * Bound to mInfoList; each bind restores the row's checked state from mSelectCouponId.
     */
    private QuickRecyclerAdapter<SubmitOrderInfo.ConponUserCoponInfo> mAdapter;
    //选中的优惠券id
    private long mSelectCouponId = -1;

    /**
     * Each element comes from one CouponListStorage. customFinish reads the checked flag on each
     * element, not the row view.
     */
    private List<SubmitOrderInfo.ConponUserCoponInfo> mInfoList = new ArrayList<>();

    /**
     * Opens the picker for a result under REQUEST_CODE. couponUser is read back with
     * getSerializable, so it must be Serializable. Passing -1 as couponId starts with the "none"
     * box checked.
     */
    public static void start(Activity activity, SubmitOrderInfo.CouponUser couponUser, long couponId) {
        Intent intent = new Intent(activity, SubmitOrderSelectCouponActivity.class);
        intent.putExtra(KEY_COUPON_USER, couponUser);
        intent.putExtra(KEY_SELECT_COUPON_ID, couponId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_submit_order_select_coupon;
    }

    @Override
    protected void assignViews() {
        mToolbar = (MaterialToolBar) findViewById(R.id.tool_bar_submit_order_select_coupon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customFinish();
            }
        });
        mNoneCheckBox = (CheckBox) findViewById(R.id.cb_submit_order_select_coupon_none);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_submit_order_select_coupon);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity,
                0, (int) ScreenUtils.dpToPx(10)));

        // Each row shows the item's price unit, discount text, description, name and usable time.
        mAdapter = new QuickRecyclerAdapter<SubmitOrderInfo.ConponUserCoponInfo>(mContext, new int[]{R.layout.item_submit_order_select_coupon}) {
            @Override
            protected void convert(BaseViewHolder holder, final SubmitOrderInfo.ConponUserCoponInfo info, int position) {
                holder.setText(R.id.tv_submit_order_select_coupon_discount_unit, info.getPriceUnit());
                holder.setText(R.id.tv_submit_order_select_coupon_discount, info.getDiscountStr());
                holder.setText(R.id.tv_submit_order_select_coupon_desc, info.getDesc());
                holder.setText(R.id.tv_submit_order_select_coupon_name, info.getName());
                holder.setText(R.id.tv_submit_order_select_coupon_date, info.getCanUseTime());
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_item_submit_order_select_coupon);
                // Rows with status 0 are greyed out and their checkbox is made INVISIBLE, which
                // keeps its space but leaves it unclickable. Any other status gets the normal
                // colours and a visible checkbox. Both branches set every colour because recycled
                // holders keep the previous row's colours.
                if (info.getStatus() == 0) {
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_discount_unit, mContext.getResources().getColor(R.color.color_999999));
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_discount, mContext.getResources().getColor(R.color.color_999999));
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_desc, mContext.getResources().getColor(R.color.color_999999));
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_name, mContext.getResources().getColor(R.color.color_999999));
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_date, mContext.getResources().getColor(R.color.color_999999));
                    checkBox.setVisibility(View.INVISIBLE);
                } else {
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_discount_unit, mContext.getResources().getColor(R.color.color_FD614C));
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_discount, mContext.getResources().getColor(R.color.color_FD614C));
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_desc, mContext.getResources().getColor(R.color.color_666666));
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_name, mContext.getResources().getColor(R.color.color_333333));
                    holder.setTextColor(R.id.tv_submit_order_select_coupon_date,mContext.getResources().getColor( R.color.color_666666));
                    checkBox.setVisibility(View.VISIBLE);
                }
                // The listener is attached before the restore step below, so on a recycled holder
                // the setChecked calls fire this row's listener rather than the previous item's.
                // This also means restoring a checked row updates info and mSelectCouponId.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking a row makes it the single selection. It records the id and
                        // unchecks the "none" box, whose listener ignores unchecking. It also
                        // clears every other flagged item and asks the adapter to rebind only the
                        // rows whose flag changed.
                        if (isChecked) {
                            info.setChecked(true);
                            mSelectCouponId = info.getCouponUserId();
                            mNoneCheckBox.setChecked(false);
                            if (!mInfoList.isEmpty()) {
                                for (int i = 0; i < mInfoList.size(); i++) {
                                    if (mInfoList.get(i).getCouponUserId() != info.getCouponUserId()) {
                                        if (mInfoList.get(i).isChecked()) {
                                            mInfoList.get(i).setChecked(false);
                                            // The rebind runs the restore step, which compares
                                            // against the new mSelectCouponId and so leaves that
                                            // row unchecked.
                                            mAdapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Unchecking the remembered coupon clears mSelectCouponId, so a
                            // rebind keeps it unchecked and customFinish returns "-1".
                            info.setChecked(false);
                            if (mSelectCouponId == info.getCouponUserId()) {
                                mSelectCouponId = -1;
                            }
                        }
                    }
                });
                //初始化的时候回显示
                if (mSelectCouponId == -1) {
                    // With -1 every row is unchecked; otherwise only the row whose id matches is
                    // checked. For example, if the screen opens with id 42, row 42 is set checked,
                    // which through the listener flags its item and unchecks the "none" box.
                    checkBox.setChecked(false);
                } else {
                    if (mSelectCouponId == info.getCouponUserId()) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            }

        };
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void registerListeners() {
        // Only the checked transition acts. It resets the selection to -1, clears every item flag
        // and replaces the adapter data so that all rows rebind unchecked. Unchecking the box
        // itself changes nothing.
        mNoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSelectCouponId = -1;
                    //更新列表
                    if (!mInfoList.isEmpty()) {
                        for (SubmitOrderInfo.ConponUserCoponInfo info : mInfoList) {
                            if (info.isChecked()) {
                                info.setChecked(false);
                            }
                        }
                        // Skipped on an empty list, since there are no rows to refresh.
                        mAdapter.replaceAll(mInfoList);
                    }
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        SubmitOrderInfo.CouponUser couponUser = (SubmitOrderInfo.CouponUser) bundle.getSerializable(KEY_COUPON_USER);
        // Bundle.getLong returns 0 when the key is absent. Since 0 is not -1, the "none" box then
        // starts unchecked.
        mSelectCouponId = bundle.getLong(KEY_SELECT_COUPON_ID);
        if (mSelectCouponId == -1) {
            mNoneCheckBox.setChecked(true);
        }else{
            mNoneCheckBox.setChecked(false);
        }
        // Clearing first stops items from piling up if getExtras runs more than once.
        if (!mInfoList.isEmpty()) {
            mInfoList.clear();
        }
        // A null holder or an empty item list leaves mInfoList empty and the adapter untouched, so
        // only the "none" option shows.
        if (couponUser != null) {
            List<SubmitOrderInfo.CouponListStorage> itemList = couponUser.getItemList();
            if (itemList != null && itemList.size() > 0) {
                for (SubmitOrderInfo.CouponListStorage storage : itemList) {
                    mInfoList.add(storage.getStorage());
                }
                mAdapter.replaceAll(mInfoList);
            }
        }
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void onBackPressed() {
        // Routes the back key through customFinish so that a result is set before finishing.
        customFinish();
    }

    /**
     * Builds the result. A selection of -1 gives "-1"; otherwise the first flagged item's id is
     * converted with String.valueOf. For example, with selection 42 and item 42 flagged, the
     * result is "42". Every path sets RESULT_OK.
     */
    private void customFinish() {
        if (mSelectCouponId == -1) {
            //无优惠券
            Intent intent = new Intent();
            intent.putExtra(KEY_SELECT_COUPON_ID, "-1");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The id sent back is taken from the items' checked flags, not from mSelectCouponId
            // directly.
            if (!mInfoList.isEmpty()) {
                for (SubmitOrderInfo.ConponUserCoponInfo info : mInfoList) {
                    if (info.isChecked()) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_SELECT_COUPON_ID, String.valueOf(info.getCouponUserId()));
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
            }
            // Reached when the remembered coupon has no checked row.
            Intent intent = new Intent();
            intent.putExtra(KEY_SELECT_COUPON_ID, "-1");
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
