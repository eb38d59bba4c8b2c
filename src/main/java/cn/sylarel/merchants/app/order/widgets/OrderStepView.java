/*
 * Builds an order progress indicator with one inflated item per status entry, each holding an
 * icon, a label and connector lines on its left and right. Colours and icons come from styled
 * attributes, with built-in fallbacks. setSteps rebuilds every item. Each step is coloured by
 * comparing its seq value, not its position, with the current step, while line visibility depends
 * on position.
 */
package cn.sylarel.merchants.app.order.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderStepView extends LinearLayout {


    /**
     * These default colours apply when the matching styled attribute is absent. Selected text and
     * selected lines share the same default value.
     */
    private int mSelectedTextColor = 0xFFFF5434;
    private int mUnSelectedTextColor = 0xFF535353;

    private int mSelectedLineColor = 0xFFFF5434;
    private int mUnselectedLineColor = 0xFFF6F6F6;

    /**
     * Holds the seq value of the step in progress. Steps below it count as done, the step equal to
     * it as current, and steps above it as pending.
     */
    private int mCurrentStep;

    /**
     * Number of steps from the latest setSteps call, used to spot the last item.
     */
    private int mStepCount;

    private LayoutInflater mInflater;

    private Drawable mSelectedDrawable;
    private Drawable mUnSelectedDrawable;
    private Drawable mCurrentDrawable;

    private int mLineRadius;

    public OrderStepView(Context context) {
        this(context, null);
    }

    public OrderStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        // Styled attributes override the field defaults. The array is recycled before the drawable
        // fallbacks, which load from resources instead.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderStepView);
        mSelectedTextColor = typedArray.getColor(R.styleable.OrderStepView_osv_selectedTextColor, mSelectedTextColor);
        mUnSelectedTextColor = typedArray.getColor(R.styleable.OrderStepView_osv_unSelectedTextColor, mUnSelectedTextColor);

        mSelectedLineColor = typedArray.getColor(R.styleable.OrderStepView_osv_selectedLineColor, mSelectedLineColor);
        mUnselectedLineColor = typedArray.getColor(R.styleable.OrderStepView_osv_unSelectedLineColor, mUnselectedLineColor);
        mLineRadius = (int) typedArray.getDimensionPixelOffset(R.styleable.OrderStepView_osv_lineRadius, 0);
        mSelectedDrawable = typedArray.getDrawable(R.styleable.OrderStepView_osv_selectedDrawable);
        mUnSelectedDrawable = typedArray.getDrawable(R.styleable.OrderStepView_osv_unSelectedDrawable);
        mCurrentDrawable = typedArray.getDrawable(R.styleable.OrderStepView_osv_currentDrawable);
        typedArray.recycle();

        if (mSelectedDrawable == null) {
            mSelectedDrawable = getResources().getDrawable(R.drawable.ic_timeline_selected);
        }
        if (mUnSelectedDrawable == null) {
            mUnSelectedDrawable = getResources().getDrawable(R.drawable.ic_timeline_unselect);
        }
        if (mCurrentDrawable == null) {
            mCurrentDrawable = getResources().getDrawable(R.drawable.ic_timeline_current);
        }
    }
    /**
     * Drops the existing children and adds one item per entry in list order; steps must not be
     * null. With seqs 1, 2, 3 and step 2, the first item gets the selected icon and colours. The
     * second gets the current icon with selected colours, and the third gets the unselected icon,
     * text and lines.
     */
    public void setSteps(List<OrderDetail.StatusHubBean> steps, int step){
        removeAllViews();
        mStepCount = steps.size();
        this.mCurrentStep = step;
        for (int i = 0; i < steps.size(); i++){
            addStep(i, steps.get(i));
        }
    }

    private void addStep(int i, OrderDetail.StatusHubBean stepItem) {
        View view = mInflater.inflate(R.layout.view_step_item, null);
        View leftLine = view.findViewById(R.id.v_left_line);
        View rightLine = view.findViewById(R.id.v_right_line);
        ImageView imageView = view.findViewById(R.id.iv_step_image);
        TextView textView = view.findViewById(android.R.id.text1);
        // Each item gets weight 1, so the items share the available space equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        Drawable drawableSelected;
        int color;
        if (stepItem.getSeq() < mCurrentStep) {
            drawableSelected = mSelectedDrawable;
            color = mSelectedTextColor;
            leftLine.setBackgroundDrawable(createLeftDrawable(mSelectedLineColor));
            rightLine.setBackgroundDrawable(createRightDrawable(mSelectedLineColor));
        } else if (stepItem.getSeq() == mCurrentStep) {
            drawableSelected = mCurrentDrawable;
            color = mSelectedTextColor;
            leftLine.setBackgroundDrawable(createLeftDrawable(mSelectedLineColor));
            rightLine.setBackgroundDrawable(createRightDrawable(mSelectedLineColor));
        } else {
            drawableSelected = mUnSelectedDrawable;
            color = mUnSelectedTextColor;
            leftLine.setBackgroundDrawable(createLeftDrawable(mUnselectedLineColor));
            rightLine.setBackgroundDrawable(createRightDrawable(mUnselectedLineColor));
        }
        imageView.setImageDrawable(drawableSelected);
        textView.setTextColor(color);

        // The first item hides its left line and the last hides its right line, using INVISIBLE so
        // the icons stay aligned. A lone step takes the first branch and keeps its right line.
        if (i == 0) {
            leftLine.setVisibility(INVISIBLE);
            rightLine.setVisibility(VISIBLE);
        } else if (i == mStepCount - 1) {
            leftLine.setVisibility(VISIBLE);
            rightLine.setVisibility(INVISIBLE);
        } else {
            leftLine.setVisibility(VISIBLE);
            rightLine.setVisibility(VISIBLE);
        }
        textView.setText(stepItem.getValue());
        addView(view, i, layoutParams);
    }

    /**
     * Corner radii come in x/y pairs clockwise from top-left, so this shape rounds its right end
     * with a 3dp radius. createRightDrawable mirrors it by rounding the left end.
     */
    private Drawable createLeftDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int radius = (int) ScreenUtils.dpToPx(3);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        return gradientDrawable;
    }

    private Drawable createRightDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int radius = (int) ScreenUtils.dpToPx(3);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        return gradientDrawable;
    }
}
