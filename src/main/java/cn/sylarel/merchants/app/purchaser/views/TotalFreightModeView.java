/*
 * Shows a freight summary row with three values from one FreightDetailsResponse.ProdsDTO: the
 * total quantity, the total postage fee after a fixed label, and the freight template text. The
 * constructor inflates the layout and looks up the three TextViews, so setTotalFreightMode can be
 * called any time after construction.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FreightDetailsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TotalFreightModeView extends FrameLayout{

    private TextView tvTotalNum;

    private TextView tvTotalPrice;

    private TextView tvFreightModeTxt;

    public TotalFreightModeView(Context context) {
        this(context,null);
    }

    public TotalFreightModeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TotalFreightModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context,R.layout.item_freight_details_total_layout,this);
        tvTotalNum=findViewById(R.id.tv_total_num);
        tvTotalPrice=findViewById(R.id.tv_total_price);
        tvFreightModeTxt = findViewById(R.id.tv_freight_mode_txt);
    }

    public void setTotalFreightMode(FreightDetailsResponse.ProdsDTO prodsDTO){
        // The %s places the fee text after the label exactly as returned, with no number
        // formatting.
        tvTotalPrice.setText(String.format("运费：%s",prodsDTO.getProdTotalPostFee()));
        tvTotalNum.setText(prodsDTO.getProdTotalNum());
        tvFreightModeTxt.setText(prodsDTO.getProdPostFeeTemplate());
    }
}
