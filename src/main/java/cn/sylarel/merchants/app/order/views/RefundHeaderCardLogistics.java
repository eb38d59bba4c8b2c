/*
 * Shows the courier company and tracking number of a refund and opens LogisticsDetailActivity for
 * that refund. The constructor inflates header_card_logistics, finds the three text views and
 * subscribes to clicks on the view-logistics label. setRefundInfo stores the refund that the click
 * handler reads later, so a click before any non-null refund has been set does nothing.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.buyer.LogisticsDetailActivity;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundHeaderCardLogistics extends LinearLayout {
    private TextView tvViewLogistics;
    private TextView tvLogisticsCompany;
    private TextView tvLogisticsId;

    /**
     * Holds the last non-null refund passed in; the click handler reads it only at the moment of
     * the click.
     */
    private RefundInfo mRefundInfo = null;

    private Context mContext;

    public RefundHeaderCardLogistics(Context context) {
        this(context, null);
    }

    public RefundHeaderCardLogistics(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundHeaderCardLogistics(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.header_card_logistics, this);
        initViews();
        registerListeners();
    }

    private void initViews() {
        tvViewLogistics = findViewById(R.id.tv_view_logistics);
        tvLogisticsCompany = findViewById(R.id.tv_logistics_company);
        tvLogisticsId = findViewById(R.id.tv_logistics_id);
    }

    private void registerListeners() {
        // throttleFirst lets the first click through and drops any further clicks in the next 500
        // ms, so a quick double tap starts the activity only once.
        RxView.clicks(tvViewLogistics).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((click) -> {
            if (mRefundInfo != null) {
                LogisticsDetailActivity.start(mContext, mRefundInfo.getId());
            }
        });
    }

    /**
     * A null refund is ignored, leaving the previous refund and its texts in place.
     */
    public void setRefundInfo(RefundInfo refundInfo) {
        if (refundInfo != null) {
            mRefundInfo = refundInfo;
            tvLogisticsCompany.setText(mRefundInfo.getLogisticsCompany());
            tvLogisticsId.setText(mRefundInfo.getLogisticsNo());
        }
    }
}
