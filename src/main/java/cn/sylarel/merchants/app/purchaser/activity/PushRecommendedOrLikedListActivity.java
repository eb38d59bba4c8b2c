/*
 * Shows a two-column staggered list of recommended items under a collapsing header that holds a
 * rotating search-keyword banner. The `type` extra picks the title and is passed to the presenter
 * on every request. `doAction` asks for the first page, and a scroll listener asks for each next
 * page once scrolling stops with the last item visible. The `loading` and `isMore` flags gate
 * those page requests, and the view callbacks `onCompletedLoading` and `showRecyclerViewFoot`
 * reset them. The presenter sends results back through `replaceData`, `addData` and
 * `showKeywords`, and the banner auto-plays only between `onResume` and `onPause`.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.PushRecommendedOrLlikedAdapter;
import cn.sylarel.merchants.app.purchaser.presenter.PushRecommendedOrLikedListContact;
import cn.sylarel.merchants.app.purchaser.presenter.PushRecommendedOrLikedListPresenter;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.SimpleTextBannerAdapter;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.TextBanner;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 推荐（热门推荐和上新推荐）
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PushRecommendedOrLikedListActivity extends BaseActivity<PushRecommendedOrLikedListPresenter> implements PushRecommendedOrLikedListContact.View {
    /**
     * Intent extra key that `start` writes and `getExtras` reads back.
     */
    static String KEY_TYPE = "type";

    private PushRecommendedOrLlikedAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private TextView tvTitle;

    /**
     * "1" selects the hot-recommendation title and any other value the new-arrivals title; the
     * value goes unchanged to the presenter on every `requestData`.
     */
    private String keyType = "1";

    private TextView mRecyclerFoot;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * True when at least one child is laid out and the last adapter item is visible.
     * Recomputed on every scroll.
     */
    private boolean mLastItemVisible = false;

    private TextBanner recommendedOrLikedTextBannerSearch;

    /**
     * Default banner content, shown until `showKeywords` supplies a non-empty list; the header
     * click treats this exact text as "no keyword".
     */
    private String[] hotWordArray = {"搜索"};

    /**
     * Kept in the same order as the banner's data, so a banner click position indexes straight
     * into this list.
     */
    private List<String> keywords = new ArrayList<>();

    private SimpleTextBannerAdapter simpleTextBannerAdapter;

    private ImageView ivHeadBg;

    private AppBarLayout appBarLayout;

    private TextView vClickable;

    /**
     * Set by `showRecyclerViewFoot`; while false, the scroll listener never requests another page.
     */
    private boolean isMore = true;

    /**
     * Set just before a next-page request and cleared only by `onCompletedLoading`, so repeated
     * idle events cannot start overlapping requests.
     */
    private boolean loading = false;

    private boolean isShow = false;

    private CollapsingToolbarLayout toolbarLayout;

    @Override
    protected PushRecommendedOrLikedListPresenter initPresenter() {
        return new PushRecommendedOrLikedListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_push_recommended_or_liked_list;
    }

    @Override
    protected void assignViews() {
        vClickable = findViewById(R.id.v_clickable);
        mRecyclerView = findViewById(R.id.recycler_session);
        ivHeadBg = findViewById(R.id.iv_head_bg);
        mRecyclerFoot = findViewById(R.id.tv_recycle_view_foot);
        appBarLayout = findViewById(R.id.app_bar_layout);
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        tvTitle = findViewById(R.id.tv_title);
        recommendedOrLikedTextBannerSearch= findViewById(R.id.recommended_or_liked_text_banner_search);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        keywords.addAll(Arrays.asList(hotWordArray));
        simpleTextBannerAdapter = new SimpleTextBannerAdapter(mActivity,
                R.layout.item_purchaser_text_banner_search, Arrays.asList(hotWordArray));
        recommendedOrLikedTextBannerSearch.setAdapter(simpleTextBannerAdapter);
        mAdapter = new PushRecommendedOrLlikedAdapter(this);
        // Two vertical columns; `GAP_HANDLING_NONE` stops the manager from moving items between
        // spans by itself, which is why span assignments are cleared on scroll-state changes
        // below.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        ViewGroup.LayoutParams lp = toolbarLayout.getLayoutParams();
        // Header height is 27.5% of the screen height, e.g. a 1920 px screen gives (int)(1920 *
        // 0.275) = 528 px.
        lp.height = (int) (ScreenUtils.getScreenHeight(mContext) * 0.275);
        toolbarLayout.setLayoutParams(lp);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Clears the remembered span of every item, so the next layout pass assigns
                // columns afresh.
                layoutManager.invalidateSpanAssignments();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the `dy` of the latest `onScrolled` call; a positive value means the last
            // movement was toward the end of the list.
            int count = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page is requested only when all five conditions hold, e.g. the user
                // flings down to the last card (count > 0, last visible), the list settles to
                // idle, more pages exist and no request is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastItemVisible && isMore && count > 0 && !loading) {
                    loading = true;
                    requestData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                count = dy;
                int lastPosition = -1;
                // Returns one last-visible position per column; the maximum is the true last item.
                // For example, columns reporting 18 and 19 with 20 items give 19 >= 19, so the
                // last item counts as visible.
                for (int p : layoutManager.findLastVisibleItemPositions(null)) {
                    lastPosition = Math.max(lastPosition, p);
                }
                mLastItemVisible = layoutManager.getChildCount() > 0 && lastPosition >= layoutManager.getItemCount() - 1;
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // When the header is fully collapsed (|offset| reaches the total scroll range),
                // the overlay is hidden and made unclickable. It is shown again only if it is
                // currently gone, which avoids setting it on every offset change.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    vClickable.setVisibility(View.GONE);
                    vClickable.setClickable(false);
                } else if (vClickable.getVisibility() == View.GONE) {
                    vClickable.setVisibility(View.VISIBLE);
                    vClickable.setClickable(true);
                }

            }
        });
    }

    /**
     * 获取一个随机数
     */
    private int getRandom() {
        // `nextInt(4)` yields 0 to 3, one index for each of the four entries in `imageList`.
        Random random = new Random(System.currentTimeMillis());
        int r = random.nextInt(4);
        return r;
    }

    /**
     * Header backgrounds, one of which `getExtras` picks by `getRandom`.
     */
    private int[] imageList = {R.drawable.icon_you_may_like_it_1, R.drawable.icon_you_may_like_it_2, R.drawable.icon_you_may_like_it_3, R.drawable.icon_you_may_like_it_4};


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with `startAutoPlay` in `onResume`, so the banner only rotates while the screen is
        // in the foreground.
        recommendedOrLikedTextBannerSearch.stopAutoPlay();
    }

    @Override
    protected void registerListeners() {
        simpleTextBannerAdapter.setItemClickListener(new SimpleTextBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // If `keywords` is empty, the search opens with an empty query instead of
                // indexing.
                if (keywords != null && keywords.size() > 0) {
                    PurchaserSearchActivity.start(mActivity, keywords.get(position));
                } else {
                    PurchaserSearchActivity.start(mActivity, "");
                }
            }
        });

        RxView.clicks(vClickable).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (recommendedOrLikedTextBannerSearch != null) {
                    // Reads the banner item currently shown. The default text opens search with an
                    // empty query; any other text is trimmed and used as the query.
                    TextView view = (TextView) recommendedOrLikedTextBannerSearch.getView();
                    if (view.getText().toString().trim().equals("搜索")) {
                        PurchaserSearchActivity.start(mContext, "");
                    } else {
                        PurchaserSearchActivity.start(mContext, view.getText().toString().trim());
                    }
                }
            }
        });
    }

    @Override
    public void requestData(boolean isrefresh) {

        // `isrefresh` is true for the first page (from `doAction`) and false for the next pages
        // that the scroll listener requests.
        mPresenter.getData(isrefresh, keyType);
    }

    @Override
    public void showKeywords(String keyword) {

        List<String> keywordsTmp = new ArrayList<>();
        try {
            // Comma split, e.g. "a,b" gives [a, b]. An empty string gives [""], which the check
            // below rejects. A null keyword throws, the exception is caught, the list stays empty
            // and the method returns.
            keywordsTmp.addAll(Arrays.asList(keyword.split(",")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the response has no usable keywords, the previous banner content stays as it is.
        if (keywords == null || keywordsTmp.size() == 0
                || (keywordsTmp.size() == 1 && TextUtils.isEmpty(keywordsTmp.get(0)))) {

            return;
        }
        keywords.clear();
        keywords.addAll(keywordsTmp);
        simpleTextBannerAdapter.setData(keywords);
    }

    public static void start(Context context, String keyType) {
        Intent intent = new Intent(context, PushRecommendedOrLikedListActivity.class);
        intent.putExtra(KEY_TYPE, keyType);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Falls back to "1" when the extra is absent. `tvTitle` and `ivHeadBg` must already be
        // assigned by `assignViews` before this runs.
        keyType = bundle.getString(KEY_TYPE, "1");
        if (keyType.equals("1")) {
            tvTitle.setText("热门推荐");
        } else {
            tvTitle.setText("上新推荐");
        }
        ivHeadBg.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                imageList[getRandom()]));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recommendedOrLikedTextBannerSearch != null) {
            recommendedOrLikedTextBannerSearch.startAutoPlay();
        }
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    @Override
    public void replaceData(List datalist) {
        mAdapter.replaceAll(datalist);
    }

    @Override
    public void addData(List datalist) {
        mAdapter.addAll(datalist);
    }

    @Override
    public void showRecyclerViewFoot(boolean isShow, boolean isLoading) {
        // The footer's visibility also drives `isMore`, so hiding the footer ends paging.
        isMore = isShow;
        if (isShow) {
            mRecyclerFoot.setVisibility(View.VISIBLE);
        } else {
            mRecyclerFoot.setVisibility(View.GONE);
        }
        if (isLoading) {
            mRecyclerFoot.setText("———— 加载中 ————");
        } else {
            mRecyclerFoot.setText("———— 哎呀，没有啦 ————");
        }
    }

    @Override
    public void onCompletedLoading() {
        // Reopens the load-more gate that the scroll listener closes before `requestData(false)`.
        loading = false;
    }

}
