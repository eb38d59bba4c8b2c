/*
 * Shows a five-column grid of buyer service buttons and a "more" link on the purchaser home page.
 * The constructor inflates the layout and wires the link to log a "c_more" analytics event and
 * start PurchaserHomeChanalActivity. It also attaches one ServiceItemAdapter to the grid.
 * setHomePageConfig later fills that adapter from a HomePageConfigV4 and sets its item click
 * listener, so it relies on the constructor having created the adapter first.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserHomeChanalActivity;
import cn.sylarel.merchants.app.purchaser.adapter.ServiceItemAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomeServiceButtonView extends FrameLayout {
    private RecyclerView rvServiceItems;
    private TextView mTvMore;
    /**
     * Kept so the "more" click listener and the adapter use the context passed in at construction.
     */
    private Context mContext;
    private ServiceItemAdapter mModuleAdapter;

    public HomeServiceButtonView(Context context) {
        this(context, null);
    }

    public HomeServiceButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeServiceButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_servicebtn, this);
        mContext = context;
        mTvMore = findViewById(R.id.homepage_bar_more);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(mContext, "c_more");
                PurchaserHomeChanalActivity.start(mContext);
            }
        });
        rvServiceItems = findViewById(R.id.rv_service_items);
        // Five columns, laid out vertically: for example, seven services fill one full row of five
        // and a second row of two.
        rvServiceItems.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        rvServiceItems.setHasFixedSize(true);
        // With nested scrolling off, the grid does not dispatch its scrolling to a
        // nested-scrolling parent.
        rvServiceItems.setNestedScrollingEnabled(false);
        rvServiceItems.setFocusableInTouchMode(false);
        rvServiceItems.setFocusable(false);
        rvServiceItems.requestFocus();
        if (mModuleAdapter == null) {
            mModuleAdapter = new ServiceItemAdapter(mContext);
        }
        rvServiceItems.setAdapter(mModuleAdapter);
    }

    /**
     * Sets the item listener and then replaces every shown service with the list from response.
     * response must be non-null because its getter is called on it directly.
     */
    public void setHomePageConfig(HomePageConfigV4 response, ServiceItemAdapter.OnItemClickListener listener) {
        mModuleAdapter.setOnItemClickListener(listener);
        mModuleAdapter.replaceAll(response.getYcbBuyerService());
    }
}
