/*
 * Binds each row of the user's coupon list and styles it by one status shared by all rows, not by
 * anything on the item. The status is set through setStatus before rows bind. "0" gives coloured
 * artwork, a visible use-now button and no stamp. Any other value greys the row and shows either
 * the used stamp ("1") or the invalid stamp. Item fields then fill the texts, the instructions
 * panel starts collapsed with an entrance view that toggles it, and the use-now button opens the
 * item's jump URL through Routers.
 */
package cn.sylarel.merchants.app.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.coupon.R;
import cn.sylarel.merchants.app.coupon.model.response.MyCouponInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public class MyCouponAdapter extends QuickRecyclerAdapter<MyCouponInfoResponse> {
    /**
     * Shared by every row; the default "0" draws rows in the unused style until setStatus changes
     * it.
     */
    private String mCurrentStatus = "0";

    public MyCouponAdapter(Context mContext) {
        super(mContext, R.layout.item_my_coupon);
    }

    /**
     * Only rows bound after this call pick up the new status; nothing here asks the list to rebind
     * rows already on screen.
     */
    public void setStatus(String status) {
        this.mCurrentStatus = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCouponInfoResponse item, int position) {
        LinearLayout llLeft = (LinearLayout) helper.getView(R.id.ll_item_my_coupon_left);
        RelativeLayout rlRight = (RelativeLayout) helper.getView(R.id.rl_item_my_coupon_right);
        ImageView ivVerticalLine = (ImageView) helper.getView(R.id.iv_item_my_coupon_vertical_line);
        ImageView ivHorizontalLine = (ImageView) helper.getView(R.id.iv_item_my_coupon_horizontal_line);
        final TextView tvDiscountUnit = (TextView) helper.getView(R.id.tv_product_coupon_discount_unit);
        TextView tvDiscount = (TextView) helper.getView(R.id.tv_product_coupon_discount);
        TextView tvDesc = (TextView) helper.getView(R.id.tv_product_coupon_desc);
        TextView tvUseNow = (TextView) helper.getView(R.id.tv_product_coupon_use_now);
        final TextView tvInstructions = (TextView) helper.getView(R.id.tv_my_coupon_use_instructions);
        ImageView ivUsed = (ImageView) helper.getView(R.id.iv_item_my_coupon_used);
        ImageView ivInvalue = (ImageView) helper.getView(R.id.iv_item_my_coupon_invalue);
        // "0": not yet used, "1": used, otherwise: invalid
        if ("0".equals(mCurrentStatus)) {
            // Because row views can be reused, both branches set every background, colour and
            // stamp visibility, so nothing carries over from the item previously bound to this
            // view.
            llLeft.setBackgroundResource(R.drawable.pic_item_my_coupon_left);
            rlRight.setBackgroundResource(R.drawable.pic_item_my_coupon_right);
            ivVerticalLine.setBackgroundResource(R.drawable.bg_item_coupon_dotted_line_vertical);
            ivHorizontalLine.setBackgroundResource(R.drawable.bg_item_coupon_dotted_line);
            tvInstructions.setBackgroundResource(R.drawable.bg_btn_coupon_user_instructions);
            tvDiscountUnit.setTextColor(mContext.getResources().getColor(R.color.color_FD614C));
            tvDiscount.setTextColor(mContext.getResources().getColor(R.color.color_FD614C));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.color_FD614C));
            tvUseNow.setVisibility(View.VISIBLE);
            ivUsed.setVisibility(View.GONE);
            ivInvalue.setVisibility(View.GONE);
        } else {
            llLeft.setBackgroundResource(R.drawable.pic_item_my_coupon_gray_left);
            rlRight.setBackgroundResource(R.drawable.pic_item_my_coupon_gray_right);
            ivVerticalLine.setBackgroundResource(R.drawable.bg_item_coupon_dotted_line_vertical_gray);
            ivHorizontalLine.setBackgroundResource(R.drawable.bg_item_coupon_dotted_line_gray);
            tvInstructions.setBackgroundResource(R.drawable.bg_btn_coupon_user_instructions_gray);
            tvDiscountUnit.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvDiscount.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvUseNow.setVisibility(View.GONE);
            // Inside the grey branch, "1" shows the used stamp; every other value, such as
            // STATUS_INVALID "2" from the fragment, shows the invalid stamp.
            if ("1".equals(mCurrentStatus)) {
                ivUsed.setVisibility(View.VISIBLE);
                ivInvalue.setVisibility(View.GONE);
            } else {
                ivUsed.setVisibility(View.GONE);
                ivInvalue.setVisibility(View.VISIBLE);
            }
        }
        tvDiscountUnit.setText(item.getPriceUnit());
        tvDiscount.setText(item.getDiscount());
        tvDesc.setText(item.getDesc());
        helper.setText(R.id.tv_product_coupon_name, item.getName());
        // Joins start and end with a hyphen, so "A" and "B" become "A-B"; a null getter result
        // appears as the text null.
        StringBuilder sbDate = new StringBuilder(item.getCanUseStartTime() + "-" + item.getCanUseEndTime());
        helper.setText(R.id.tv_product_coupon_date, sbDate.toString());
        tvInstructions.setText(item.getInstructions());
        // Collapsed on every bind, so a reused row never opens with the previous item's
        // instructions showing.
        tvInstructions.setVisibility(View.GONE);
        // TextUtils.isEmpty is true for both null and "", so the entrance appears only when there
        // is instruction text to reveal.
        if (TextUtils.isEmpty(item.getInstructions())) {
            helper.setVisible(R.id.tv_my_coupon_use_instructions_entrance, false);
        } else {
            helper.setVisible(R.id.tv_my_coupon_use_instructions_entrance, true);
        }
        helper.setOnClickListener(R.id.tv_my_coupon_use_instructions_entrance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the panel between shown and hidden; the listener holds this row's
                // own view, so only this row changes.
                if (tvInstructions.getVisibility() == View.VISIBLE) {
                    tvInstructions.setVisibility(View.GONE);
                } else {
                    tvInstructions.setVisibility(View.VISIBLE);
                }
            }
        });
        tvUseNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item captured when the row was bound, so the URL opened is the one of
                // the row as last bound.
                Routers.open(item.getJumpUrl(), mContext);
            }
        });
    }

}
