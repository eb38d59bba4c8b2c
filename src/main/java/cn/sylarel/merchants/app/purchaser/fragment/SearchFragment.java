/*
 * Drives a category-browsing screen made of a vertical list of top-level categories, a banner, and
 * a content area that changes with the selected category. doAction asks the presenter for the
 * category list, and showCatBackList fills the list and selects either the first entry or the one
 * matching the categoryId argument. In the adapter's selection listener, entry 0 shows a
 * hot/recommend view, which is fetched once and then reused from hotCategoryResponse. Any other
 * entry requests that category's banner ads and rebuilds a three-column grid of its children.
 * Banner auto-play stops when the fragment is paused or hidden and restarts on resume when there
 * is more than one item.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.sylarel.android.utils.CollectionUtils;
import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchActivity;
import cn.sylarel.merchants.app.purchaser.adapter.CategoryAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.CategoryGroupAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SearchCategoryContract;
import cn.sylarel.merchants.app.purchaser.presenter.SearchCategoryPresenter;
import cn.sylarel.merchants.app.purchaser.views.HotCategoryView;
import cn.sylarel.merchants.app.purchaser.widget.BannerLayout;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("app.purchaser")
public class SearchFragment extends BaseFragment<SearchCategoryPresenter> implements SearchCategoryContract.View {

    /**
     * newInstance writes these argument keys and getExtras reads them, so the two must stay in
     * step.
     */
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_SHOW_BACK = "show_back";

    private boolean mShowBack = false;
    /**
     * A null or empty id makes showCatBackList select entry 0 instead of searching for a match.
     */
    private String mCategoryId = null;

    private BannerLayout mBannerLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mCategoryGroupLayout;
    private MaterialToolBar mToolbar;
    private ScrollView mScrollView;
    private CategoryAdapter mAdapter;
    private CategoryGroupAdapter categoryGroupAdapter;
    /**
     * Caches the hot/recommend response so that reselecting entry 0 redraws from memory instead of
     * calling the presenter again.
     */
    private HotCategoryResponse hotCategoryResponse;
    /**
     * This is the same list handed to mAdapter in showCatBackList, so adapter positions index
     * straight into it.
     */
    private List<SearchDataLabelResponse> searchDataLabelResponses;

    /**
     * Packs both values into the arguments bundle, where getExtras reads them back.
     */
    public static SearchFragment newInstance(boolean showBack, String categoryId) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_BACK, showBack);
        args.putString(KEY_CATEGORY_ID, categoryId);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SearchCategoryPresenter initPresenter() {
        return new SearchCategoryPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void assignViews(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv_search_category);
        mBannerLayout = rootView.findViewById(R.id.banner);
        mCategoryGroupLayout = rootView.findViewById(R.id.ll_category_group);
        mToolbar = rootView.findViewById(R.id.toolbar);
        mScrollView = rootView.findViewById(R.id.scrollView);
        mBannerLayout.setAspectRatio(2.68f);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), getResources().getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f)));
        mAdapter = new CategoryAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // The group adapter is created once and reused by every grid RecyclerView that a selection
        // builds.
        categoryGroupAdapter = new CategoryGroupAdapter(getContext());
    }

    @Override
    protected void getExtras(Bundle b) {
        mShowBack = b.getBoolean(KEY_SHOW_BACK);
        mCategoryId = b.getString(KEY_CATEGORY_ID);
    }

    @Override
    protected void registerListeners() {
        mToolbar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuId) {
                // Menu id 0 logs an event and opens the text-search screen. All other ids are
                // ignored.
                switch (menuId) {
                    case 0:
                        AnalyticsManager.onEvent(mContext, "c_categorysearch");
                        PurchaserSearchActivity.start(getActivity());
                        break;
                    default:
                        break;

                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap only moves the adapter's selection. The content is changed by the
                // selection listener registered below.
                mAdapter.setSelected(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mAdapter.setOnItemSelectedChangedListener(new CategoryAdapter.OnItemSelectedChangedListener() {
            @Override
            public void onItemSelected(int position, SearchDataLabelResponse cat) {
                // The banner is hidden on every selection and reappears only when showAdvInfo or
                // setHotCategoryResponse finds banner items.
                mBannerLayout.setVisibility(View.GONE);
                if (position == 0) {
                    // The first selection of entry 0 fetches from the presenter; later selections
                    // reuse the cached response.
                    if (hotCategoryResponse == null) {
                        mPresenter.getHotAndRecommend();
                    } else {
                        setHotCategoryResponse(hotCategoryResponse);
                    }
                } else {
                    // Banner ads for this category arrive asynchronously in showAdvInfo. The grid
                    // below is built immediately.
                    mPresenter.getAdvInfo(cat.getId());
                    mScrollView.scrollTo(0, 0);
                    mCategoryGroupLayout.removeAllViews();
                    // Each selection builds a fresh RecyclerView with its own GridLayoutManager,
                    // replacing whatever the content area held, and attaches the shared
                    // categoryGroupAdapter to it.
                    RecyclerView categoryGroupRecyclerView = new RecyclerView(getContext());
                    GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // String items act as section headers that span all 3 columns, and
                            // every other item takes one column. For example, [header, a, b, c, d]
                            // lays out as header / a b c / d.
                            return categoryGroupAdapter.getItem(position) instanceof String ? 3 : 1;
                        }
                    });
                    categoryGroupRecyclerView.setLayoutManager(manager);
                    categoryGroupRecyclerView.setAdapter(categoryGroupAdapter);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mCategoryGroupLayout.addView(categoryGroupRecyclerView, linearLayoutParams);
                    // position is valid here because mAdapter was filled from this same list in
                    // showCatBackList.
                    categoryGroupAdapter.replaceData(searchDataLabelResponses.get(position).getCats());
                }
            }
        });
    }

    @Override
    protected void doAction() {
        // When show_back is false, the toolbar shows no navigation icon and taps on it do nothing.
        if (!mShowBack) {
            mToolbar.setNavigationIcon(null);
            mToolbar.setNavigationOnClickListener(null);
        }
        // The category list arrives in showCatBackList.
        mPresenter.getCatBackList();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is handled here. Becoming visible again does not restart auto-play; only
        // onResume does.
        if (hidden) {
            mBannerLayout.stopAutoPlay();
        }

    }

    @Override
    public void showAdvInfo(final AdvResponse advResponse) {
        // A null response or an empty item list stops and hides the banner.
        if (advResponse != null && !CollectionUtils.isNullOrEmpty(advResponse.getItems())) {
            mBannerLayout.setVisibility(View.VISIBLE);
            List<String> picList = new ArrayList<>();
            for (AdvResponse.AdvItemEntity entity : advResponse.getItems()) {
                picList.add(entity.getPic());
            }

            mBannerLayout.setViewUrls(picList);
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    AdvManager.getInstance().uploadTrackInfo(String.valueOf(2007),
                            advResponse.getItems().get(position).getId());
                    Routers.open(advResponse.getItems().get(position).getUrl(), getActivity());
                }
            });

        } else {
            mBannerLayout.stopAutoPlay();
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHotCategory(HotCategoryResponse hotCategoryResponse) {
        // Stores the response for reuse when entry 0 is selected again, then draws it.
        this.hotCategoryResponse = hotCategoryResponse;
        setHotCategoryResponse(hotCategoryResponse);
    }

    /**
     * Sets up the banner from the response's ban list the same way showAdvInfo does, but takes
     * each banner's area id from the item itself. It then replaces the content area with a
     * HotCategoryView built from the rec, hot and marketNav lists.
     */
    private void setHotCategoryResponse(final HotCategoryResponse response) {
        if (response.getBan() != null && !CollectionUtils.isNullOrEmpty(response.getBan().getList())) {
            mBannerLayout.setVisibility(View.VISIBLE);
            List<String> picList = new ArrayList<>();
            for (HotCategoryResponse.BannerBean bannerBean : response.getBan().getList()) {
                picList.add(bannerBean.getPic());
            }

            mBannerLayout.setViewUrls(picList);
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    HotCategoryResponse.BannerBean bannerBean = response.getBan().getList().get(position);
                    AdvManager.getInstance().uploadTrackInfo(bannerBean.getAreaId(), bannerBean.getId());
                    Routers.open(bannerBean.getUrl(), getActivity());
                }
            });

        } else {
            mBannerLayout.stopAutoPlay();
            mBannerLayout.setVisibility(View.GONE);
        }
        // This runs whether or not a banner is shown, so entry 0 always gets a fresh
        // HotCategoryView.
        mCategoryGroupLayout.removeAllViews();
        HotCategoryView hotCategoryView = new HotCategoryView(getContext());
        hotCategoryView.showRecommend(response.getRec(), response.getHot(), response.getMarketNav());
        mCategoryGroupLayout.addView(hotCategoryView);
    }

    @Override
    public void showCatBackList(SearchDataLabelListResponse<SearchDataLabelResponse> response) {
        searchDataLabelResponses = response.getCats();
        mAdapter.replaceAll(searchDataLabelResponses);
        if (CollectionUtils.valid(searchDataLabelResponses)) {
            if (TextUtils.isEmpty(mCategoryId)) {
                mAdapter.setSelected(0);
            } else {
                // Scrolling to the found index keeps a preselected category visible in a long
                // list.
                int index = mPresenter.findIndex(searchDataLabelResponses, mCategoryId);
                mAdapter.setSelected(index);
                mRecyclerView.scrollToPosition(index);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-play so the banner does not keep cycling while the fragment is not in the
        // foreground.
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when the fragment is not hidden and the banner has more than one item,
        // because a single item has nothing to cycle through.
        if (!isHidden() && mBannerLayout.getItemCount() > 1) {
            mBannerLayout.startAutoPlay();
        }
    }

}
