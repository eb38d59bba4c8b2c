/*
 * Shows a horizontally scrolling row of best-product ad items on the home page. The constructor
 * inflates the layout, attaches a HomepageBestAdapter to a horizontal RecyclerView and installs a
 * tap listener. setHomePageConfig then hides the row or fills the adapter from the config's
 * best-product list. Tapping an item reports its area id and id through AdvManager and then opens
 * its URL with Routers.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.HomepageBestAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;

public class BestProductView extends FrameLayout{

    Activity mActivity;
    int screenWidth;
    int screenHeight;
    private LinearLayout mLlBestproduct;
    private RecyclerView mRvBestproductItems;
    private HomepageBestAdapter mHomepageAdvAdapter;

    public BestProductView(Context context) {
        this(context, null);
    }

    public BestProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BestProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_bestproduct, this);
        mLlBestproduct = this.findViewById(R.id.ll_bestproduct);
        mRvBestproductItems = this.findViewById(R.id.rv_bestproduct_items);

        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        screenWidth = dm2.widthPixels;
        // The cast truncates: a 1080 px wide screen gives 1080 * 0.38 = 410.4, stored as 410.
        screenHeight = (int) (screenWidth * 0.38);

        LinearLayoutManager advlinearLayoutManager = new LinearLayoutManager(getContext());
        advlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBestproductItems.setLayoutManager(advlinearLayoutManager);
        mRvBestproductItems.setFocusableInTouchMode(false);
        mRvBestproductItems.requestFocus();
        mHomepageAdvAdapter = new HomepageBestAdapter(getContext());
        mRvBestproductItems.setAdapter(mHomepageAdvAdapter);
        mRvBestproductItems.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), mRvBestproductItems, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i indexes the adapter's current items, so taps resolve against the list
                // most recently passed to replaceAll.
                AdvManager.getInstance().uploadTrackInfo(mHomepageAdvAdapter.getItem(i).getAreaId(), mHomepageAdvAdapter.getItem(i).getId());
                Routers.open(mHomepageAdvAdapter.getItem(i).getUrl(), getContext());
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));
    }

    public void setHomePageConfig(HomePageConfigV4 mHomePageConfig) {
        // The config itself must not be null; a null or empty best-product list hides the
        // RecyclerView.
        if (mHomePageConfig.getBestProductsAdv() == null || mHomePageConfig.getBestProductsAdv().size() == 0) {
            mRvBestproductItems.setVisibility(GONE);
        } else {
            mRvBestproductItems.setVisibility(VISIBLE);
        }

        if (mHomePageConfig.getBestProductsAdv() == null || mHomePageConfig.getBestProductsAdv().size() == 0) {
            mRvBestproductItems.setVisibility(GONE);
        } else {
            mRvBestproductItems.setVisibility(VISIBLE);
            // The items are replaced only for a non-empty list; for an empty one the adapter keeps
            // its earlier items and only the view is hidden.
            mHomepageAdvAdapter.replaceAll(mHomePageConfig.getBestProductsAdv());
        }
    }
}
