/*
 * Shows up to three category sections on the purchaser home page: recommended banners, hot
 * categories and a navigation grid, each with its own title and three-column grid. The constructor
 * inflates the layout and creates one QuickRecyclerAdapter per grid. It also attaches touch
 * listeners that read the tapped item back from the same adapter. showRecommend then fills each
 * section from its response bean, or hides it when that bean's data is null or empty. Recommended
 * and navigation taps record ad tracking and then route to the item URL, while hot taps route to a
 * link or fall back to a search result page.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchResultActivity;
import cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BanBean;
import cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BanBean2;
import cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BannerBean;
import cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.HotBean;
import cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.HotBean2;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HotCategoryView extends FrameLayout {

    private RecyclerView mRecommendRecycler;
    private RecyclerView mHotRecycler;
    private RecyclerView mNavigation;
    private TextView mTvCategoryRecommend;
    private TextView mTvCategoryHot;
    private TextView mTvNavigation;
    /**
     * This link is shown only with the navigation section, and its click target is reset on each
     * showRecommend call.
     */
    private TextView mTvNavigationAll;
    /**
     * The recommend and navigation adapters hold BannerBean items and the hot adapter holds
     * HotBean items. All three bind the same item layout.
     */
    private QuickRecyclerAdapter<BannerBean> mRecommendAdapter;
    private QuickRecyclerAdapter<HotBean> mHotAdapter;
    private QuickRecyclerAdapter<BannerBean> mNavAdapter;

    public HotCategoryView(@NonNull Context context) {
        this(context, null);
    }

    public HotCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is final because the anonymous adapters below capture it to load images.
     */
    public HotCategoryView(@NonNull final Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_hot_category, this);
        mRecommendRecycler = findViewById(R.id.recycler_recommend);
        mHotRecycler = findViewById(R.id.recycler_hot);
        mNavigation = findViewById(R.id.recycler_navigation);
        mTvCategoryRecommend = findViewById(R.id.tv_category_recommend);
        mTvCategoryHot = findViewById(R.id.tv_category_hot);
        mTvNavigation = findViewById(R.id.tv_navigation);
        mTvNavigationAll = findViewById(R.id.tv_navigation_all);

        // All three grids use three columns, so for example eight items lay out as rows of three,
        // three and two.
        mRecommendRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        mHotRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // Nested scrolling is turned off on every grid, so none of them dispatch scrolling to a
        // nested-scrolling parent.
        mRecommendRecycler.setNestedScrollingEnabled(false);
        mHotRecycler.setNestedScrollingEnabled(false);
        mNavigation.setLayoutManager(new GridLayoutManager(context, 3));
        mNavigation.setNestedScrollingEnabled(false);
        mRecommendAdapter = new QuickRecyclerAdapter<BannerBean>(context, new int[]{R.layout.item_category_recommend}) {

            @Override
            @SuppressWarnings("deprecation")
            protected void convert(BaseViewHolder holder, BannerBean item, int position) {
                // Unlike the other two grids, recommended titles are not forced onto one line.
                ImageView imageView = holder.getView(R.id.image);
                holder.setText(android.R.id.text1, item.getTitle());
                ImageHelper.loadImage(context, item.getPic(), imageView, R.drawable.img_default, R.drawable.img_default);
            }
        };
        mHotAdapter = new QuickRecyclerAdapter<HotBean>(context, new int[]{R.layout.item_category_recommend}) {

            @Override
            @SuppressWarnings("deprecation")
            protected void convert(BaseViewHolder holder, HotBean item, int position) {
                ImageView imageView = holder.getView(R.id.image);
                TextView textView = holder.getView(android.R.id.text1);
                // Hot category names are forced onto a single line within the shared item layout.
                textView.setSingleLine();
                ImageHelper.loadImage(context, item.getPicUrl(), imageView, R.drawable.img_default, R.drawable.img_default);
                holder.setText(android.R.id.text1, item.getSysCateName());
            }
        };
        mNavAdapter = new QuickRecyclerAdapter<BannerBean>(context, new int[]{R.layout.item_category_recommend}) {

            @Override
            @SuppressWarnings("deprecation")
            protected void convert(BaseViewHolder holder, BannerBean item, int position) {
                ImageView imageView = holder.getView(R.id.image);
                TextView textView = holder.getView(android.R.id.text1);
                textView.setSingleLine();
                ImageHelper.loadImage(context, item.getPic(), imageView, R.drawable.img_default, R.drawable.img_default);
                holder.setText(android.R.id.text1, item.getTitle());
            }
        };

        mRecommendRecycler.setAdapter(mRecommendAdapter);
        mHotRecycler.setAdapter(mHotAdapter);
        mNavigation.setAdapter(mNavAdapter);
        // RecyclerItemClickListener resolves each tap to a position, which is mapped back through
        // the adapter, so the adapter's list must match what is on screen.
        mRecommendRecycler.addOnItemTouchListener(new RecyclerItemClickListener(context, mRecommendRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BannerBean item = mRecommendAdapter.getItem(position);
                // The area id and item id go to AdvManager for tracking before the item URL is
                // handed to Routers.
                AdvManager.getInstance().uploadTrackInfo(item.getAreaId(), item.getId());
                Routers.open(item.getUrl(), getContext());
            }

            // Long presses do nothing in any of the three grids.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mHotRecycler.addOnItemTouchListener(new RecyclerItemClickListener(context, mHotRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HotBean item = mHotAdapter.getItem(position);
                // A non-empty hotRef takes priority as a routed link. An empty or null one falls
                // back to a search result screen for the category.
                if (TextUtils.isEmpty(item.getHotRef())) {
                    // getSysCateId must hold an integer string, because Integer.parseInt turns it
                    // into the id argument.
                    PurchaserSearchResultActivity.start(getContext(), item.getSysCateName(), 1,
                            Integer.parseInt(item.getSysCateId()));
                } else {
                    Routers.open(item.getHotRef(), getContext());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mNavigation.addOnItemTouchListener(new RecyclerItemClickListener(context, mNavigation, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BannerBean item = mNavAdapter.getItem(position);
                // Navigation taps track and route exactly like recommended taps.
                AdvManager.getInstance().uploadTrackInfo(item.getAreaId(), item.getId());
                Routers.open(item.getUrl(), getContext());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Each section is handled on its own. A null bean or a null or empty list hides that section's
     * title and grid. Otherwise the title text and list are replaced and both are made visible
     * again, so a later call can show a section that an earlier call hid. A hidden section keeps
     * its previous adapter data. For example, recommend with two items, hot null and navigation
     * with an empty list shows only the recommended section.
     */
    public void showRecommend(BanBean recommend, HotBean2 hot, final BanBean2 navigation) {
        if (recommend == null || CollectionUtils.isNullOrEmpty(recommend.getList())) {
            mTvCategoryRecommend.setVisibility(GONE);
            mRecommendRecycler.setVisibility(GONE);
        } else {
            mTvCategoryRecommend.setText(recommend.getName());
            mRecommendAdapter.replaceAll(recommend.getList());
            mTvCategoryRecommend.setVisibility(VISIBLE);
            mRecommendRecycler.setVisibility(VISIBLE);
        }
        if (hot == null || CollectionUtils.isNullOrEmpty(hot.getList())) {
            mTvCategoryHot.setVisibility(GONE);
            mHotRecycler.setVisibility(GONE);
        } else {
            mTvCategoryHot.setText(hot.getName());
            mHotAdapter.replaceAll(hot.getList());
            mTvCategoryHot.setVisibility(VISIBLE);
            mHotRecycler.setVisibility(VISIBLE);
        }
        // The navigation section also hides or shows its "all" link together with its title and
        // grid.
        if (navigation == null || CollectionUtils.isNullOrEmpty(navigation.getList())) {
            mTvNavigation.setVisibility(GONE);
            mNavigation.setVisibility(GONE);
            mTvNavigationAll.setVisibility(GONE);
        } else {
            mTvNavigation.setText(navigation.getName());
            mNavAdapter.replaceAll(navigation.getList());
            // A new listener replaces any earlier one, so the link opens the URL of the navigation
            // bean from the latest call. navigation is final so that the listener can capture it.
            mTvNavigationAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(navigation.getUrl(), getContext());
                }
            });
            mTvNavigation.setVisibility(VISIBLE);
            mNavigation.setVisibility(VISIBLE);
            mTvNavigationAll.setVisibility(VISIBLE);
        }

    }
}
