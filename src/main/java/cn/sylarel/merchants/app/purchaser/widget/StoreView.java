/*
 * A FrameLayout that fills itself from the view_purchaser_store layout and then looks up its
 * avatar image and its name, company, year and description text views. All three constructors lead
 * to the three-argument one, which does the inflating. setStoreInfo takes a SearchStoreResponse
 * but currently sets nothing.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse;

import java.util.ArrayList;

public class StoreView extends FrameLayout {

    private RelativeLayout mRlBuyerview;

    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageView mIvPurchaserAvatar;
    private TextView mTvPurchaserName;
    private TextView mTvPurchaserCompany;
    private TextView mTvPurchaserYear;
    private TextView mTvPurchaserDesc;

    public StoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's children directly under this FrameLayout.
        inflate(context, R.layout.view_purchaser_store, this);
    }

    public StoreView(Context context) {
        // Passes null attributes, then the two-argument constructor adds a default style of 0.
        this(context, null);
    }

    public StoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setStoreInfo(SearchStoreResponse response) {

    }

    @Override
    protected void onFinishInflate() {
        // The framework calls this when this view is itself inflated from XML. By then the
        // constructor has already attached the layout's children, so the lookups below can find
        // them.
        super.onFinishInflate();
        mRlBuyerview = (RelativeLayout) findViewById(R.id.rl_storeview);
        mIvPurchaserAvatar = (ImageView) findViewById(R.id.iv_purchaser_avatar);
        mTvPurchaserName = (TextView) findViewById(R.id.tv_purchaser_name);
        mTvPurchaserCompany = (TextView) findViewById(R.id.tv_purchaser_company);
        mTvPurchaserYear = (TextView) findViewById(R.id.tv_purchaser_year);
        mTvPurchaserDesc = (TextView) findViewById(R.id.tv_purchaser_desc);
    }
}
