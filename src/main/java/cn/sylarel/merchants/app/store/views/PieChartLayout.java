/*
 * Shows a pie chart on the left and a colour-keyed legend on the right, side by side in one
 * horizontal row. setChartData passes the list to the chart and rebuilds the legend from the same
 * list. Each entry gets one legend row, tinted with the entry's colour and showing its name and a
 * yuan-prefixed amount. The legend column starts hidden and is shown only when
 * CollectionUtils.valid accepts the list.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.widgets.PieChartView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PieChartLayout extends LinearLayout {

    private PieChartView mPieChartView;

    private LinearLayout mLinearLayout;

    public PieChartLayout(Context context) {
        this(context, null);
    }

    public PieChartLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

        setGravity(Gravity.CENTER_VERTICAL);

        // The 15dp vertical padding is converted to pixels, and the cast drops any fraction.
        int padding = (int) ScreenUtils.dpToPx(15);
        setPadding(0, padding, 0, padding);

        // 添加图
        mPieChartView = new PieChartView(context);
        // With zero width and weights of 1.26 and 1, the chart gets 1.26/2.26 of the row, about
        // 56%, and the legend gets the rest. The chart's height is fixed at 120dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(0, (int) ScreenUtils.dpToPx(120));
        layoutParams.weight = 1.26f;
        addView(mPieChartView, layoutParams);

        // 添加描述View
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;
        addView(mLinearLayout, layoutParams);
        // The legend is hidden until data arrives, so an unfilled layout shows only the chart
        // area.
        mLinearLayout.setVisibility(GONE);

    }

    /**
     * The chart always receives the list, even an empty one. The legend is cleared first, so
     * repeated calls replace the rows instead of appending duplicates.
     */
    public void setChartData(List<PieChartView.PieData> pieData) {
        mPieChartView.setData(pieData);
        mLinearLayout.removeAllViews();

        // When CollectionUtils.valid rejects the list, the legend stays empty and hidden.
        if (CollectionUtils.valid(pieData)) {
            mLinearLayout.setVisibility(VISIBLE);
            initChartText(pieData);
        } else {
            mLinearLayout.setVisibility(GONE);
        }
    }

    private void initChartText(List<PieChartView.PieData> pieData) {
        for (PieChartView.PieData pie : pieData) {
            // The row is inflated without a parent, so the root layout params from item_chart_desc
            // are dropped and replaced by the ones built below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chart_desc, null);
            ImageView image = view.findViewById(R.id.image);
            TextView name = view.findViewById(R.id.name);
            TextView desc = view.findViewById(R.id.desc);
            image.setBackgroundColor(pie.getColor());
            name.setTextColor(pie.getColor());
            desc.setTextColor(pie.getColor());
            name.setText(pie.getName());
            // The amount gets a full-width yuan sign in front: a desc of "12.5" shows as "￥12.5".
            desc.setText("￥" + pie.getDesc());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A 6dp bottom margin separates consecutive legend rows.
            layoutParams.bottomMargin = (int) ScreenUtils.dpToPx(6);
            mLinearLayout.addView(view, layoutParams);
        }
    }
}
