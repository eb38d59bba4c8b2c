/*
 * Shows one promotion record as a vertical layout: intro text, a creation time with a label
 * prefix, and a three-column image grid, all inside a frame that can be collapsed. The constructor
 * inflates the layout, finds the child views and wires the grid adapter once. setData fills the
 * views, resets the frame to wrap its content, and after layout caps it at 282dp and shows a
 * bottom bar if the content is taller. setParams removes the cap and hides the bar, and is called
 * both by setData and by a tap on that bar.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.TopPromotionImageAdapter;
import cn.sylarel.merchants.app.store.model.response.TopPromotionInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TopPromotionInfoView extends LinearLayout {
    private TextView tvTopPromotionInfo;
    private TextView tvTopPromotionTime;
    private TextView tvTopPromotionReminders;
    private RecyclerView rvTopPromotion;
    FrameLayout flTopPromotion;
    RelativeLayout rlTopPromotionBottom;
    private Context mContext;
    private TopPromotionImageAdapter topPromotionImageAdapter;
    private TextView tvArrow;

    public TopPromotionInfoView(Context context) {
        this(context, null);
    }

    public TopPromotionInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopPromotionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflate(mContext, R.layout.view_top_promotion, this);
        flTopPromotion = (FrameLayout) findViewById(R.id.fl_top_promotion);
        tvTopPromotionInfo = (TextView) findViewById(R.id.tv_top_promotion_info);
        tvTopPromotionTime = (TextView) findViewById(R.id.tv_top_promotion_time);
        tvTopPromotionReminders = (TextView) findViewById(R.id.tv_top_promotion_reminders);
        rvTopPromotion = (RecyclerView) findViewById(R.id.rv_top_promotion);
        rlTopPromotionBottom = (RelativeLayout) findViewById(R.id.rl_top_promotion_bottom);
        tvArrow = (TextView) findViewById(R.id.tv_arrow);
        // Turned off so the grid does not run its own nested scroll inside a scrolling parent.
        rvTopPromotion.setNestedScrollingEnabled(false);
        topPromotionImageAdapter = new TopPromotionImageAdapter(mContext);
        // Three images per row.
        rvTopPromotion.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTopPromotion.setAdapter(topPromotionImageAdapter);
    }

    public void setData(TopPromotionInfoResponse data) {
        // Null data changes nothing, so the previous contents stay on screen.
        if (data != null) {
            tvTopPromotionReminders.setText(data.getIntro());
            tvTopPromotionTime.setText("发布于：" + CommonUtil.getTimeByFormat(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            topPromotionImageAdapter.replaceAll(data.getPicsJson());
            // The frame is reset to wrap content before it is measured, so a frame capped by an
            // earlier call is measured at its full height again rather than at 282dp.
            setParams(flTopPromotion);
            // After layout, collapse content taller than 282dp and show the expand bar
            flTopPromotion.post(new Runnable() {
                @Override
                public void run() {
                    // This is read inside the posted task, after the layout pass has given the
                    // frame its real height. For example, 400dp of content is capped to 282dp and
                    // the bar is shown, while 200dp of content hides the bar.
                    int height = flTopPromotion.getHeight();
                    int maxHeight = (int) ScreenUtils.dpToPx(282.0F);
                    if (height > maxHeight) {
                        ViewGroup.LayoutParams layoutParams = flTopPromotion.getLayoutParams();
                        layoutParams.height = maxHeight;
                        flTopPromotion.setLayoutParams(layoutParams);

                        rlTopPromotionBottom.setVisibility(VISIBLE);
                        // A tap restores the full height and hides the bar. Nothing collapses the
                        // frame again until the next setData.
                        rlTopPromotionBottom.setOnClickListener(view -> setParams(flTopPromotion));
                    } else {
                        rlTopPromotionBottom.setVisibility(GONE);
                    }
                }
            });
        }
    }


    /**
     * Resizes whichever frame is passed in, but always hides the field's bottom bar.
     */
    public void setParams(FrameLayout flTopPromotion) {
        ViewGroup.LayoutParams layoutParams = flTopPromotion.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        flTopPromotion.setLayoutParams(layoutParams);
        rlTopPromotionBottom.setVisibility(GONE);
    }
}
