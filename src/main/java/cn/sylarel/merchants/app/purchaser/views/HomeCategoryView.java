/*
 * Shows the home page's top categories as a four-column grid of icon and name cells. The
 * constructor inflates the layout, sets up the grid, builds an inline QuickRecyclerAdapter that
 * binds each TopCategory's name and icon, and installs a tap listener. setHomePageConfig replaces
 * the adapter's items with the config's category list. Tapping a cell opens its route through
 * Routers and logs an analytics event named after the cell's position.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class HomeCategoryView extends FrameLayout{

    private LinearLayout mLlHomepageCategory;
    private RecyclerView mRvCategoryItems;
    private LinearLayout mLlRenqifenlei;
    private QuickRecyclerAdapter<HomePageConfigV4.TopCategory> mTopCateAdapter;

    public HomeCategoryView(Context context) {
        this(context, null);
    }

    public HomeCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_category, this);
        mLlHomepageCategory = this.findViewById(R.id.ll_homepage_category);
        mRvCategoryItems = findViewById(R.id.rv_category_items);
        mLlRenqifenlei = this.findViewById(R.id.ll_renqifenlei);

        // Four columns filled row by row: ten categories lay out as rows of 4, 4 and 2.
        mRvCategoryItems.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        mRvCategoryItems.setHasFixedSize(true);
        mRvCategoryItems.setNestedScrollingEnabled(false);
        mRvCategoryItems.setFocusableInTouchMode(false);
        mRvCategoryItems.requestFocus();

        // Instance fields are still null while the constructor runs, so this branch always creates
        // the adapter here.
        if(mTopCateAdapter == null || mTopCateAdapter.isEmpty()){
            mTopCateAdapter = new QuickRecyclerAdapter<HomePageConfigV4.TopCategory>(getContext(), R.layout.item_category_module) {
                @Override
                protected void convert(BaseViewHolder holder, final HomePageConfigV4.TopCategory itemEntity, int position) {
                    holder.setText(R.id.tv_service_module_name, itemEntity.getName());
                    ImageView imageView = holder.getView(R.id.iv_service_module_icon);

                    // PREFER_ARGB_8888 asks Glide to decode icons with full 32-bit colour instead
                    // of its default format.
                    RequestOptions options = new RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .placeholder(0);
                    // Glide is tied to the outer view's context, so image loading follows that
                    // context's lifecycle.
                    Glide.with(HomeCategoryView.this.getContext())
                            .load(itemEntity.getIcon())
                            .apply(options)
                            .into(imageView);

                }
            };
        }

        mRvCategoryItems.setAdapter(mTopCateAdapter);
        mRvCategoryItems.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), mRvCategoryItems, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // i indexes the adapter's current items, so tap handling depends on the list last
                // passed through setHomePageConfig.
                Routers.open((mTopCateAdapter.getItem(i).getRoute()), getContext());
                // The event name ends with the zero-based position: the third cell logs
                // "c_indexclassification_2".
                AnalyticsManager.onEvent(getContext(), "c_indexclassification_" + i);
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));
        // The adapter has no items yet at this point; the cells appear only once setHomePageConfig
        // supplies them.
        mTopCateAdapter.notifyDataSetChanged();
    }

    public void setHomePageConfig(HomePageConfigV4 mHomePageConfig) {
        // The config must not be null; each call replaces every cell with the new category list.
        mTopCateAdapter.replaceAll(mHomePageConfig.getTopCategory());
    }
}
