/*
 * Shows a two-pane category browser: a vertical list of top-level categories, and for the selected
 * one an optional banner plus a content area. doAction asks the presenter for the category list.
 * showCatBackList fills the list and selects either the first row or the row matching the
 * categoryId argument. Row 0 shows the hot/recommend view, fetched once and then reused from
 * hotCategoryResponse. Any other row requests a rank map and banner ads, and ShowRank rebuilds a
 * grid from that entry's cats. Banner auto-play stops on pause and when hidden, and restarts on
 * resume only if the banner has more than one page.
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

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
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

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class CategoryFragment extends BaseFragment<SearchCategoryPresenter>
        implements SearchCategoryContract.View {

    /**
     * Argument keys written by newInstance and read back in getExtras.
     */
    private static final String KEY_SHOW_BACK = "show_back";
    private static final String KEY_CATEGORY_ID = "categoryId";

    /**
     * When false, doAction removes the toolbar navigation icon and its click listener.
     */
    private boolean mShowBack = false;

    private RecyclerView mRecyclerView;
    private MaterialToolBar mToolbar;
    private CategoryAdapter mAdapter;
    private BannerLayout mBannerLayout;
    private LinearLayout mCategoryGroupLayout;
    /**
     * Null until the first showHotCategory; after that, selecting row 0 redraws from this cache
     * instead of calling getHotAndRecommend again.
     */
    private HotCategoryResponse hotCategoryResponse;
    private CategoryGroupAdapter categoryGroupAdapter;
    /**
     * Set by showCatBackList; its indices match the left adapter's positions, which onItemSelected
     * and addView use to look entries up.
     */
    private List<SearchDataLabelResponse> searchDataLabelResponses;
    private ScrollView mScrollView;
    /**
     * Null or empty means showCatBackList selects row 0; otherwise the matching row is selected
     * and scrolled into view.
     */
    private String mCategoryId = null;
    /**
     * Position of the last non-zero row selected; addView takes its cats from this entry.
     */
    private int currentPosition = 0;

    /**
     * Both values go through the arguments Bundle and are read back in getExtras.
     */
    public static CategoryFragment newInstance(boolean showBack, String categoryId) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SHOW_BACK, showBack);
        arguments.putString(KEY_CATEGORY_ID, categoryId);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected SearchCategoryPresenter initPresenter() {
        return new SearchCategoryPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void assignViews(View view) {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        mRecyclerView = view.findViewById(R.id.rv_search_category);
        mBannerLayout = view.findViewById(R.id.banner);
        mCategoryGroupLayout = view.findViewById(R.id.ll_category_group);
        mToolbar = view.findViewById(R.id.toolbar);
        mScrollView = view.findViewById(R.id.scrollView);
        mBannerLayout.setAspectRatio(2.68f);
        // Vertical list with a 0.5dp divider, converted to pixels for the item decoration.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), getResources()
                .getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f)));
        mAdapter = new CategoryAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Created once and reused by every addView, so the rank map set in ShowRank stays on the
        // adapter while each call attaches it to a fresh RecyclerView.
        categoryGroupAdapter = new CategoryGroupAdapter(getActivity());
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mShowBack = bundle.getBoolean(KEY_SHOW_BACK);
        mCategoryId = bundle.getString(KEY_CATEGORY_ID);
    }

    @Override
    protected void registerListeners() {
        mToolbar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuItemId) {
                // Only menu item id 0 is handled; it logs an analytics event and opens search.
                if (menuItemId == 0) {
                    AnalyticsManager.onEvent(mContext, "c_categorysearch");
                    PurchaserSearchActivity.start(getActivity());
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps select through setSelected, the same call showCatBackList uses for the
                // initial selection.
                mAdapter.setSelected(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        mAdapter.setOnItemSelectedChangedListener(new CategoryAdapter.OnItemSelectedChangedListener() {
            @Override
            public void onItemSelected(final int position, final SearchDataLabelResponse data) {
                // The banner is hidden at once so the previous category's banner does not linger;
                // showAdvInfo or setHotCategoryResponse shows it again if there is data.
                mBannerLayout.setVisibility(View.GONE);
                // Row 0 is the hot/recommend page rather than a normal category.
                if (position == 0) {
                    if (hotCategoryResponse == null) {
                        mPresenter.getHotAndRecommend();
                    } else {
                        setHotCategoryResponse(hotCategoryResponse);
                    }
                } else {
                    // Two independent requests: the rank map arrives in ShowRank, which calls
                    // addView, and the ads arrive in showAdvInfo.
                    mPresenter.getShowRank(searchDataLabelResponses.get(position).getId());
                    currentPosition = position;
                    mPresenter.getAdvInfo( data.getId());
                }
            }

        });


    }

    /**
     * 动态添加view
     */
    public void addView() {
        // The content is replaced, so the scroll position is reset to the top first.
        mScrollView.scrollTo(0, 0);
        mCategoryGroupLayout.removeAllViews();
        RecyclerView recyclerView = new RecyclerView(getContext());
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // String items are section headers spanning all 3 columns; other items take 1. For
        // example, a header followed by 5 items lays out as a header row, a row of 3 and a row of
        // 2.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (categoryGroupAdapter.getItem(position) instanceof String) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(categoryGroupAdapter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCategoryGroupLayout.addView(recyclerView, layoutParams);
        // Loads the selected category's groups; the rank map was already applied in ShowRank
        // before this call.
        categoryGroupAdapter.replaceData(searchDataLabelResponses.get(currentPosition).getCats()
        );
    }

    @Override
    protected void doAction() {
        if (!mShowBack) {
            mToolbar.setNavigationIcon(null);
            mToolbar.setNavigationOnClickListener(null);
        }
        // Loads the left-hand category list; the result arrives in showCatBackList.
        mPresenter.getCatBackList();
    }
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only stops auto-play; showing the fragment again does not restart it here, and
            // onResume does that.
            mBannerLayout.stopAutoPlay();
        }
    }


    @Override
    public void showAdvInfo(final AdvResponse advResponse) {
        // A null response or an empty item list hides the banner and stops auto-play.
        if (advResponse == null || CollectionUtils.isNullOrEmpty(advResponse.getItems())) {
            mBannerLayout.stopAutoPlay();
            mBannerLayout.setVisibility(View.GONE);
            return;
        }
        mBannerLayout.setVisibility(View.VISIBLE);
        List<String> images = new ArrayList<>();
        for (AdvResponse.AdvItemEntity entity : advResponse.getItems()) {
            images.add(entity.getPic());
        }
        mBannerLayout.setViewUrls(images);
        mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Records the click and then opens the item's URL; position indexes getItems in
                // the same order the image URLs were added.
                AdvManager.getInstance().uploadTrackInfo(String.valueOf(2007),
                        advResponse.getItems().get(position).getId());
                Routers.open(advResponse.getItems().get(position).getUrl(), getActivity());
            }
        });

    }

    @Override
    public void showHotCategory(HotCategoryResponse response) {
        // Cached so later selections of row 0 redraw without a new request.
        hotCategoryResponse = response;
        setHotCategoryResponse(response);
    }


    @Override
    public void ShowRank(Map<String, Double> orderMap) {
        // Stores the rank map on the shared group adapter before addView rebuilds the grid.
        if (categoryGroupAdapter != null) {
            categoryGroupAdapter.setMap(orderMap);
            addView();
        }

    }

    private void setHotCategoryResponse(final HotCategoryResponse response) {
        // With no banner block or an empty banner list, the banner is hidden; otherwise its images
        // come from the hot response instead of the ads request.
        if (response.getBan() == null || CollectionUtils.isNullOrEmpty(response.getBan().getList())) {
            mBannerLayout.stopAutoPlay();
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            for (HotCategoryResponse.BannerBean bean : response.getBan().getList()) {
                images.add(bean.getPic());
            }
            mBannerLayout.setViewUrls(images);
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads from the response captured when the listener was set, so a click maps
                    // to the list that was shown.
                    HotCategoryResponse.BannerBean bean = response.getBan().getList().get(position);
                    AdvManager.getInstance().uploadTrackInfo(bean.getAreaId(), bean.getId());
                    Routers.open(bean.getUrl(), getActivity());
                }
            });
        }
        // Any previous grid or hot view is removed, and a new HotCategoryView is built each time.
        mCategoryGroupLayout.removeAllViews();
        HotCategoryView hotCategoryView = new HotCategoryView(getContext());
        hotCategoryView.showRecommend(response.getRec(), response.getHot(),
                response.getMarketNav());
        mCategoryGroupLayout.addView(hotCategoryView);
    }

    @Override
    public void showCatBackList(SearchDataLabelListResponse<SearchDataLabelResponse> response) {
        // Kept so that later selections can map adapter positions back to entries.
        searchDataLabelResponses = response.getCats();
        mAdapter.replaceAll(searchDataLabelResponses);
        // With a null or empty list nothing is selected, and the content area is left as it is.
        if (CollectionUtils.valid(searchDataLabelResponses)) {
            if (TextUtils.isEmpty(mCategoryId)) {
                mAdapter.setSelected(0);
            } else {
                int index = mPresenter.findIndex(searchDataLabelResponses, mCategoryId);
                mAdapter.setSelected(index);
                // Scrolls so that a preselected row further down the list is visible.
                mRecyclerView.scrollToPosition(index);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play resumes only while the fragment is shown and the banner has more than one
        // page.
        if (!isHidden() && mBannerLayout.getItemCount() > 1) {
            mBannerLayout.startAutoPlay();
        }
    }
}
