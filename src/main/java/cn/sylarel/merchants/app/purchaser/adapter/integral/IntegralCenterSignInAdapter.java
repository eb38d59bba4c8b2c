/*
 * Draws a seven-row sign-in strip where each row shows the points it awards and its day label.
 * Each row's look comes from comparing its position with the streak length set through
 * setContinueDays and the flag set through setSignedToday. Both setters should run before the rows
 * are bound, because rows bound earlier keep the old state.
 */
package cn.sylarel.merchants.app.purchaser.adapter.integral;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterSignIn;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 积分商城签到adapter
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralCenterSignInAdapter extends QuickRecyclerAdapter<IntegralCenterSignIn> {

    /**
     * Streak length folded into 0..6; with these defaults row 0 is treated as today and no row is
     * marked done.
     */
    private int signInDays = 0;
    private boolean isSignedToday = false;

    public IntegralCenterSignInAdapter(Context context) {
        super(context, R.layout.item_integral_center_sign_in);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder viewHolder, IntegralCenterSignIn data, int position) {
        LinearLayout linearLayout = viewHolder.getView(R.id.ll_sign_in);
        TextView tvIntegral = viewHolder.getView(R.id.tv_sign_in_points);
        ImageView ivIntegral = viewHolder.getView(R.id.iv_sign_in_points);
        TextView tvDomain = viewHolder.getView(R.id.tv_sign_in_day);
        if (data == null) {
            return;
        }
        tvIntegral.setText("+" + StringUtils.noNullString(data.getPoints()));
        tvDomain.setText("第" + StringUtils.noNullString(data.getData()) + "天");
        // Signed today: the streak includes today, so today is index signInDays - 1, wrapping to the
        // last row when a full week folds to 0. With 3 days,
        // rows 0 and 1 show done and row 2 shows "今天" with the success icon.
        if (isSignedToday) {
            int currPosition = (signInDays + 6) % 7;
            if (currPosition > position) {
                linearLayout.setBackgroundResource(R.drawable.shape_bg_sign_in_enable);
                tvIntegral.setTextColor(Color.parseColor("#666666"));
                ivIntegral.setImageResource(R.drawable.ic_success_small);
            } else if (currPosition == position) {
                // Replaces the day label set above, for the current row only.
                tvDomain.setText("今天");
                linearLayout.setBackgroundResource(R.drawable.shape_bg_sign_in_selected);
                tvIntegral.setTextColor(Color.parseColor("#666666"));
                ivIntegral.setImageResource(R.drawable.ic_success_small);
            } else {
                // Future days show the points icon and highlighted points text, the same look an
                // unclaimed today gets in the branch below.
                linearLayout.setBackgroundResource(R.drawable.shape_bg_sign_in_disable);
                tvIntegral.setTextColor(Color.parseColor("#FA6400"));
                ivIntegral.setImageResource(R.drawable.ic_integral);
            }
        } else {
            // Not signed yet: today is the day after the streak, so its index is signInDays. With
            // 3 days, rows 0 to 2 show done, row 3 shows "今天" with the points icon still
            // unclaimed, and rows 4 to 6 stay pending; with 0, row 0 is today.
            if (signInDays > position) {
                linearLayout.setBackgroundResource(R.drawable.shape_bg_sign_in_enable);
                tvIntegral.setTextColor(Color.parseColor("#666666"));
                ivIntegral.setImageResource(R.drawable.ic_success_small);
            } else if (signInDays == position) {
                tvDomain.setText("今天");
                linearLayout.setBackgroundResource(R.drawable.shape_bg_sign_in_selected);
                tvIntegral.setTextColor(Color.parseColor("#FA6400"));
                ivIntegral.setImageResource(R.drawable.ic_integral);
            } else {
                linearLayout.setBackgroundResource(R.drawable.shape_bg_sign_in_disable);
                tvIntegral.setTextColor(Color.parseColor("#FA6400"));
                ivIntegral.setImageResource(R.drawable.ic_integral);
            }
        }
    }

    public void setContinueDays(int days) {
        // Modulo 7 maps a streak onto the week: 10 days gives 3, and exactly 7 gives 0, which the
        // signed-today branch turns back into the last row.
        signInDays = days % 7;
    }

    public void setSignedToday(boolean signed) {
        isSignedToday = signed;
    }
}
