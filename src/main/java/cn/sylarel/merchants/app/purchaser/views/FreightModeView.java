/*
 * Shows a freight breakdown: a vertical list of per-product freight rows plus a total-freight
 * view. The constructor inflates the layout and sets up the list once. setFreightWeightMode then
 * feeds the product list to the adapter and the whole response object to the total view, so one
 * call refreshes both parts.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.FreightWeightModeAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.FreightDetailsResponse;
import cn.sylarel.merchants.app.purchaser.widget.SpaceItemVerticalDecoration;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FreightModeView extends FrameLayout {

    private TotalFreightModeView tfmvLayout;
    private LinearLayout llFreightWeightMode;
    private RecyclerView rvFreight;
    private FreightWeightModeAdapter mFreightWeightModeAdapter;

    public FreightModeView(Context context) {
        this(context, null);
    }

    public FreightModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreightModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_freight_weight_mode, this);

        tfmvLayout = findViewById(R.id.tfmv_layout);
        llFreightWeightMode = findViewById(R.id.ll_freight_weight_mode);
        rvFreight = findViewById(R.id.rv_freight);

        rvFreight.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFreight.setHasFixedSize(true);
        // Nested scrolling and focus are turned off so scrolling is left to an enclosing scroller
        // and the list does not grab focus when it appears.
        rvFreight.setNestedScrollingEnabled(false);
        rvFreight.setFocusable(false);
        rvFreight.setFocusableInTouchMode(false);

        // Passes 10 to the decoration as the spacing between rows.
        rvFreight.addItemDecoration(new SpaceItemVerticalDecoration(10));
        rvFreight.requestFocus();
        if(null == mFreightWeightModeAdapter) {
            mFreightWeightModeAdapter = new FreightWeightModeAdapter(this.getContext());
        }
        rvFreight.setAdapter(mFreightWeightModeAdapter);
    }




    /**
     * The argument must be non-null. Its product list replaces all rows, and then the same object
     * drives the totals view.
     */
    public void setFreightWeightMode(FreightDetailsResponse.ProdsDTO freightDetailsResponse) {
        mFreightWeightModeAdapter.replaceAll(freightDetailsResponse.getProdList());
        tfmvLayout.setTotalFreightMode(freightDetailsResponse);
    }



}
