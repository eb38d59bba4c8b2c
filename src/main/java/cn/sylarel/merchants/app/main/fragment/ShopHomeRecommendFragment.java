/*
 * Builds the recommend tab of a shop's home page: one two-column product grid whose header holds
 * an ad banner, a live-broadcast card, a three-cell grid of shop photos and video, and the
 * main-product loading area. doAction sends four presenter requests, and the results come back
 * through the ShopHomeRecommendContract.View callbacks, each of which fills one header section.
 * The live card and the shop-photo grid keep their last response in fields, so their click
 * handlers and the reminder toggle act on the most recent data. Scrolling past the last product
 * with nothing left to load, or an empty product result, posts a ShopHomeTabFragmentEvent(1) on
 * EventBus.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.lib.base.widgets.HeaderSpaceItemGridDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.activity.ShopLiveListActivity;
import cn.sylarel.merchants.app.main.adapter.ShopInProductAdapter;
import cn.sylarel.merchants.app.main.model.ShopInProduct;
import cn.sylarel.merchants.app.main.model.event.ShopHomeTabFragmentEvent;
import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ShowShopRealPicResponse;
import cn.sylarel.merchants.app.main.presenter.ShopHomeRecommendContract;
import cn.sylarel.merchants.app.main.presenter.ShopHomeRecommendPresenter;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.lib.base.widgets.BannerLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Fills the list fields that BaseListFragment owns (mPullToRefreshRecyclerView, mLoadingLayout,
 * mRecyclerView, mAdapter) in assignViews. The header-section views below are filled only from
 * that same method. The presenter drives the product list through requestData and requestBizData.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopHomeRecommendFragment extends BaseListFragment<ShopInProduct, ShopHomeRecommendPresenter> implements ShopHomeRecommendContract.View {
    /**
     * Argument keys written by newInstance and read back by getExtras; both must use the same
     * constants.
     */
    private static final String EXTRA_SHOP_ID = "shopId";
    private static final String EXTRA_SEARCH_KEY_WORD = "keyword";
    /**
     * Set from the arguments in getExtras, with "" when the argument is missing. Passed to every
     * presenter request and to the live-list screen.
     */
    private String mShopId;
    private String mSearchKeyWord;
    /**
     * Loading and empty state for the main-product area inside the header, separate from the
     * page-wide mLoadingLayout of the base class.
     */
    private LoadingLayout mMainProductLoadingLayout;
    /**
     * Drives the three-column shop photo grid in the header; its items are rebuilt by
     * showShopRealPic.
     */
    private QuickRecyclerAdapter<ShowShopRealPicResponse> mAdapterShopReal;
    /**
     * Last value given to showShopRealPic; null until then, so taps on the photo grid do nothing
     * before the first response.
     */
    private ShopDetailBaseInfoResponse.ShopReal mShopReal;
    private FloatingUpButton btShopDetailHomeFloatUp;
    private TextView mTvMainProductTitle;
    private TextView mTvShopRealTitle;
    private RecyclerView mRvShopReal;
    private BannerLayout mBannerLayout;

    private RelativeLayout rlShopDetailHomeLiveTitle;
    private RelativeLayout rlShopDetailHomeLiveMessage;
    private ImageView ivShopDetailHomeLiveImage;
    private ImageView ivShopDetailHomeLivePlay;
    private LinearLayout llShopDetailHomeLiveNumber;
    private TextView tvShopDetailHomeLivePreviewStartTime;
    private TextView tvShopDetailHomeLiveFinishedStartTime;
    private TextView tvShopDetailHomeLiveImageLabel;
    private TextView tvShopDetailHomeLiveName;
    private RelativeLayout rlShopDetailHomeLiveProductMessage;
    private TextView tvShopDetailHomeLiveNumberViewers;
    private TextView tvShopDetailHomeLiveNumberProduct;
    private TextView tvShopDetailHomeLiveTitleMore;
    private TextView tvShopDetailHomeLiveStartLive;
    private BezelImageView shopDetailLiveProductOne;
    private BezelImageView svShopDetailLiveProductTwo;
    private BezelImageView svShopDetailLiveProductThree;
    private FrameLayout rvShopDetailHomeLiveProductList;
    private FrameLayout flShopDetailLiveProductThree;
    private FrameLayout flShopDetailLiveProductTwo;
    private TextView tvShopDetailLiveProductThree;
    /**
     * Live-card data cached by showInShopLiveInfo; showStartTipSet reads and changes its reminder
     * status, so it must be set before a reminder toggle is answered.
     */
    private MyProductLiveStatus myProductLiveStatus;

    /**
     * Preferred way to create the fragment, since getExtras reads both values back from this
     * Bundle under the same keys.
     */
    public static ShopHomeRecommendFragment newInstance(String shopId, String searchKeyWord) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        args.putString(EXTRA_SEARCH_KEY_WORD, searchKeyWord);
        ShopHomeRecommendFragment fragment = new ShopHomeRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_home_recommend;
    }

    @Override
    protected void assignViews(View rootView) {
        // The refresh container is found by its tag, not by an id, so the layout must tag it
        // "recycler".
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewWithTag("recycler");
        mLoadingLayout = rootView.findViewById(R.id.layout_loading);
        btShopDetailHomeFloatUp = rootView.findViewById(R.id.bt_shop_detail_home_float_up);

        // Turns off the pull-to-refresh gesture for this tab; the list still refreshes through
        // requestData.
        mPullToRefreshRecyclerView.setEnabled(false);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        // The float-up button follows this list's scrolling and starts hidden, so it only appears
        // once the user scrolls.
        btShopDetailHomeFloatUp.attachToRecyclerView(mRecyclerView);
        btShopDetailHomeFloatUp.hide(true);
        mLoadingLayout.showContent();
        // The adapter is created here and not in a field initializer, because createAdapter needs
        // mContext; the ShopInProductAdapter casts below depend on createAdapter returning that
        // type.
        mAdapter = createAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Spacing of 5dp converted to pixels; the decoration class name suggests it accounts for
        // the header row.
        mRecyclerView.addItemDecoration(new HeaderSpaceItemGridDecoration((int) ScreenUtils.dpToPx(5f)));
        // Inflated against the RecyclerView for layout params but not attached (false); the
        // adapter adds it as its header row.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_shop_detail_home, mRecyclerView, false);
        ((ShopInProductAdapter) mAdapter).showHeadView(true, headView);
        mMainProductLoadingLayout = headView.findViewById(R.id.layout_shop_detail_home_loading);
        // The empty view is inflated lazily, so its button can only be wired in the inflate
        // listener and not here.
        mMainProductLoadingLayout.setEmpty(R.layout.loading_shop_detail_product_empty);
        mMainProductLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View v) {
                // The "go to" button on the empty state posts the same tab event that an empty
                // main-product result posts.
                RxView.clicks(v.findViewById(R.id.tv_shop_detail_product_empty_goto)).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        EventBus.getDefault().post(new ShopHomeTabFragmentEvent(1));
                    }
                });
            }
        });
        mTvMainProductTitle = headView.findViewById(R.id.tv_shop_detail_home_main_product);
        mTvShopRealTitle = headView.findViewById(R.id.tv_shop_detail_home_real_pic_title);
        mRvShopReal = headView.findViewById(R.id.rv_shop_detail_home_real);
        // Three columns, matching the at most three items that showShopRealPic puts in this grid.
        mRvShopReal.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        mAdapterShopReal = new QuickRecyclerAdapter<ShowShopRealPicResponse>(mContext, new int[]{R.layout.item_shop_detail_home_shop_real}) {
            @Override
            protected void convert(BaseViewHolder viewHolder, final ShowShopRealPicResponse item, final int position) {
                ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_shop_detail_home_real);
                ImageView playView = (ImageView) viewHolder.getView(R.id.iv_shop_detail_home_real_play);
                String url = item.getShopRealIcon();
                // Video items load their URL unchanged with the play icon shown; photos load a
                // thumbnail sized for one of three columns minus 60, both with 6dp rounded
                // corners.
                if (item.isVideo()) {
                    playView.setVisibility(View.VISIBLE);
                    ImageHelper.loadImage(mContext, url, imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6f));
                } else {
                    playView.setVisibility(View.GONE);
                    String thumbUrl = ImageHelper.makeThumbImageUrl(url, ImageHelper.getThumbResizeWidth(mContext, 3) - 60);
                    ImageHelper.loadImage(mContext, thumbUrl, imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6f));
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the shared mShopReal, not only the bound item, so the
                        // preview can show every shop photo and not just the grid cells.
                        if (mShopReal != null) {
                            if (item.isVideo()) {
                                // Plays the video stored on mShopReal; in the grid a video item is
                                // only ever built from that same field.
                                PictureSelector.create(mActivity).externalPictureVideo(mShopReal.getVideo(), RefererUtils.getReferer());
                            } else {
                                // Gathers left, center, right and any extra pictures in that
                                // order. This list can be longer than the grid, because the right
                                // picture is hidden in the grid when there is a video, and the
                                // extras never appear there.
                                List<String> imageList = new ArrayList<>();
                                if (!TextUtils.isEmpty(mShopReal.getPiclaLeft())) {
                                    imageList.add(mShopReal.getPiclaLeft());
                                }
                                if (!TextUtils.isEmpty(mShopReal.getPiclaCenter())) {
                                    imageList.add(mShopReal.getPiclaCenter());
                                }
                                if (!TextUtils.isEmpty(mShopReal.getPiclaRight())) {
                                    imageList.add(mShopReal.getPiclaRight());
                                }
                                if (!TextUtils.isEmpty(mShopReal.getPiclaOthers())) {
                                    // The extra pictures arrive as one string that
                                    // Utils.stringToList splits into a list; an empty result adds
                                    // nothing.
                                    List<String> otherImageList = Utils.stringToList(mShopReal.getPiclaOthers());
                                    if (otherImageList.size() > 0) {
                                        imageList.addAll(otherImageList);
                                    }
                                }
                                // With a video, cell 0 is the video and the photos start at cell
                                // 1, so the index is shifted back by one. Example: video, left and
                                // center fill cells 0, 1 and 2; tapping center (position 2) opens
                                // preview index 1, which is center in imageList.
                                if (TextUtils.isEmpty(mShopReal.getVideo())) {
                                    Routers.openImagePreview(mContext, imageList, position);
                                } else {
                                    Routers.openImagePreview(mContext, imageList, position - 1);
                                }
                            }
                        }
                    }
                });
            }
        };
        mRvShopReal.setAdapter(mAdapterShopReal);
        mBannerLayout = headView.findViewById(R.id.bl_shop_detail_home_banner);
        // Fixes the banner's shape to a 2.46 aspect ratio, so its height follows the screen width.
        mBannerLayout.setAspectRatio(2.46f);

        // Views of the live card, which showInShopLiveInfo shows, hides and fills according to the
        // live status.
        rlShopDetailHomeLiveTitle = headView.findViewById(R.id.rl_shop_detail_home_live_title);
        tvShopDetailHomeLiveTitleMore = headView.findViewById(R.id.tv_shop_detail_home_live_title_more);
        rlShopDetailHomeLiveMessage = headView.findViewById(R.id.rl_shop_detail_home_live_message);
        ivShopDetailHomeLiveImage = headView.findViewById(R.id.iv_shop_detail_home_live_image);
        ivShopDetailHomeLivePlay = headView.findViewById(R.id.iv_shop_detail_home_live_play);
        tvShopDetailHomeLiveImageLabel = headView.findViewById(R.id.tv_shop_detail_home_live_image_label);
        tvShopDetailHomeLiveName = headView.findViewById(R.id.tv_shop_detail_home_live_name);
        llShopDetailHomeLiveNumber = headView.findViewById(R.id.ll_shop_detail_home_live_number);
        tvShopDetailHomeLiveNumberViewers = headView.findViewById(R.id.tv_shop_detail_home_live_number_viewers);
        tvShopDetailHomeLiveNumberProduct = headView.findViewById(R.id.tv_shop_detail_home_live_number_product);
        tvShopDetailHomeLivePreviewStartTime = headView.findViewById(R.id.tv_shop_detail_home_live_preview_start_time);
        tvShopDetailHomeLiveFinishedStartTime = headView.findViewById(R.id.tv_shop_detail_home_live_finished_start_time);
        rlShopDetailHomeLiveProductMessage = headView.findViewById(R.id.rl_shop_detail_home_live_product_message);
        rvShopDetailHomeLiveProductList = headView.findViewById(R.id.rv_shop_detail_home_live_product_list);
        shopDetailLiveProductOne = headView.findViewById(R.id.shop_detail_live_product_one);
        flShopDetailLiveProductTwo = headView.findViewById(R.id.fl_shop_detail_live_product_two);
        svShopDetailLiveProductTwo = headView.findViewById(R.id.sv_shop_detail_live_product_two);
        flShopDetailLiveProductThree = headView.findViewById(R.id.fl_shop_detail_live_product_three);
        svShopDetailLiveProductThree = headView.findViewById(R.id.sv_shop_detail_live_product_three);
        tvShopDetailLiveProductThree = headView.findViewById(R.id.tv_shop_detail_live_product_three);
        tvShopDetailHomeLiveStartLive = headView.findViewById(R.id.tv_shop_detail_home_live_start_live);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner timer while the fragment is not in the foreground.
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts autoplay only when there is more than one banner to rotate and the fragment is
        // not hidden, matching the rule in showAds.
        if (mBannerLayout.getItemCount() > 1) {
            if (!isHidden()) {
                mBannerLayout.startAutoPlay();
            }
        }
    }

    /**
     * Relies on assignViews having run first, since every view used here is assigned there.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        tvShopDetailHomeLiveTitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full live list for the same shop id this tab was created with.
                ShopLiveListActivity.start(mContext, mShopId);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast assumes the GridLayoutManager set in assignViews; another layout
                // manager would throw here.
                int lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                // True when the last item is on screen and the list has nothing more to load,
                // meaning the user has reached the true end of the recommended products.
                boolean isScroll = layoutManager.getChildCount() > 0
                        && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                        && !mPullToRefreshRecyclerView.isHasMoreItems();
                // Only downward scrolls (dy > 0) count, so the event is posted when the user keeps
                // pulling past the end, and not when the list settles while moving up.
                if (isScroll && dy > 0) {
                    EventBus.getDefault().post(new ShopHomeTabFragmentEvent(1));
                }
            }
        });
        btShopDetailHomeFloatUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smooth scroll to position 0, which is the header row.
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // No subscribers here; the fragment only posts ShopHomeTabFragmentEvent to the default
        // bus.
        return false;
    }

    @Override
    protected QuickRecyclerAdapter<ShopInProduct> createAdapter() {
        return new ShopInProductAdapter(mContext);
    }

    @Override
    protected ShopHomeRecommendPresenter initPresenter() {
        return new ShopHomeRecommendPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Missing extras fall back to "", so the presenter never gets a null shop id or keyword.
        mShopId = bundle.getString(EXTRA_SHOP_ID, "");
        mSearchKeyWord = bundle.getString(EXTRA_SEARCH_KEY_WORD, "");
    }

    @Override
    protected void doAction() {
        // Four independent requests for base info, live card, banner ads and the first product
        // page; each result arrives through its own View callback, in whatever order they finish.
        mPresenter.getShopBaseInfo(mShopId, mSearchKeyWord);
        mPresenter.getInShopLiveInfo(mShopId);
        mPresenter.getHomeAds();
        requestBizData(true);
    }

    @Override
    public void setShopDetailHomeHasMoreItems(boolean hasMoreItems) {
        // The presenter reports paging state here; the scroll listener in registerListeners reads
        // the same flag to detect the end of the list.
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void onShopDetailHomeRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    /**
     * Refresh and load-more calls from the base list go through requestBizData, so they always ask
     * only for main products.
     */
    @Override
    protected void requestData(boolean refresh) {
        requestBizData(refresh);
    }

    @Override
    public void showMainProductTitle(boolean isShow) {
        // Hides the main-product heading with GONE, so it takes no space when it is not shown.
        if (isShow) {
            mTvMainProductTitle.setVisibility(View.VISIBLE);
        } else {
            mTvMainProductTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShopRealPic(ShopDetailBaseInfoResponse.ShopReal shopReal) {
        // Stored before anything else so the photo-grid click handler uses this response.
        mShopReal = shopReal;
        String shopRealVideo = mShopReal.getVideo();
        String shopRealLeft = mShopReal.getPiclaLeft();
        String shopRealCenter = mShopReal.getPiclaCenter();
        String shopRealRight = mShopReal.getPiclaRight();
        // When the video and the three main pictures are all empty, the section heading is hidden
        // and the grid items are left unchanged.
        if (TextUtils.isEmpty(shopRealVideo) && TextUtils.isEmpty(shopRealLeft) && TextUtils.isEmpty(shopRealCenter) && TextUtils.isEmpty(shopRealRight)) {
            mTvShopRealTitle.setVisibility(View.GONE);
        } else {
            mTvShopRealTitle.setVisibility(View.VISIBLE);
            List<ShowShopRealPicResponse> shopRealList = new ArrayList<>();
            // The video goes first, at position 0, which the preview index offset in the click
            // handler relies on.
            if (!TextUtils.isEmpty(shopRealVideo)) {
                shopRealList.add(new ShowShopRealPicResponse(shopRealVideo, true));
            }
            if (!TextUtils.isEmpty(shopRealLeft)) {
                shopRealList.add(new ShowShopRealPicResponse(shopRealLeft, false));
            }
            if (!TextUtils.isEmpty(shopRealCenter)) {
                shopRealList.add(new ShowShopRealPicResponse(shopRealCenter, false));
            }
            // The right picture is added only when there is no video, so the grid holds at most
            // three items. Example: video, left, center and right all set gives video, left,
            // center; without the video it gives left, center, right.
            if (!TextUtils.isEmpty(shopRealRight)) {
                if (TextUtils.isEmpty(shopRealVideo)) {
                    shopRealList.add(new ShowShopRealPicResponse(shopRealRight, false));
                }
            }
            // Replaces all existing grid items, so a later response does not append to the old
            // ones.
            mAdapterShopReal.replaceAll(shopRealList);
        }
    }

    @Override
    public void showAds(final List<AdvResponse.AdvItemEntity> list) {
        // A null or empty list hides the banner completely.
        if (list != null && !list.isEmpty()) {
            mBannerLayout.setVisibility(View.VISIBLE);
            final List<String> urls = new ArrayList<>(list.size());
            // Only each ad's picture goes to the banner; the list itself is kept for the click
            // handler below.
            for (AdvResponse.AdvItemEntity item : list) {
                urls.add(item.getPic());
            }
            mBannerLayout.setViewUrls(urls);
            // A single banner does not rotate; autoplay runs only for two or more, and onResume
            // uses the same test.
            if (urls.size() > 1) {
                mBannerLayout.startAutoPlay();
            } else {
                mBannerLayout.stopAutoPlay();
            }
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The banner position indexes the same list the URLs came from, so item i
                    // opens the link of ad i.
                    String url = list.get(position).getUrl();
                    Routers.open(url, mContext);
                }
            });
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMainProductContent() {
        // Switches the header's product area from its loading or empty view to the content view.
        mMainProductLoadingLayout.showContent();
    }

    @Override
    public void showRecyclerViewFoot() {
        ((ShopInProductAdapter) mAdapter).showFootView(true);
    }

    @Override
    public void showInShopLiveInfo(final MyProductLiveStatus myProductLiveStatus) {
        // Cached so showStartTipSet can flip the reminder status later; the click handlers below
        // capture the parameter itself.
        this.myProductLiveStatus = myProductLiveStatus;
        ImageHelper.loadImage(mContext, myProductLiveStatus.getCover(), ivShopDetailHomeLiveImage, R.drawable.img_default, R.drawable.img_default);
        tvShopDetailHomeLiveName.setText(myProductLiveStatus.getName());
        // Product thumbnails and the count go to setData, which shows up to three images.
        setData(Arrays.asList(myProductLiveStatus.getProdPics()), myProductLiveStatus.getProdCount());
        // Tapping the card opens the live page for a logged-in user and the login route for anyone
        // else; the live branches below gate their own buttons the same way.
        rlShopDetailHomeLiveMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    Routers.open(myProductLiveStatus.getViewUrl(), mContext);
                } else {
                    Routers.open("sylarel://userLogin", getContext());
                }
            }
        });
        // Status 1, 2 and 3 each set their own mix of visible parts; any other value hides the
        // title and the card.
        if (myProductLiveStatus.getLiveStatus() == 1) {
            //预告
            rlShopDetailHomeLiveTitle.setVisibility(View.VISIBLE);
            rlShopDetailHomeLiveMessage.setVisibility(View.VISIBLE);
            ivShopDetailHomeLivePlay.setVisibility(View.GONE);
            llShopDetailHomeLiveNumber.setVisibility(View.GONE);
            tvShopDetailHomeLivePreviewStartTime.setVisibility(View.VISIBLE);
            tvShopDetailHomeLiveFinishedStartTime.setVisibility(View.GONE);
            rlShopDetailHomeLiveProductMessage.setVisibility(View.VISIBLE);
            tvShopDetailHomeLiveImageLabel.setText("预告");
            tvShopDetailHomeLiveImageLabel.setBackground(mContext.getResources().getDrawable(R.drawable.background_my_live_preview_label));
            tvShopDetailHomeLivePreviewStartTime.setText(myProductLiveStatus.getStartTime());
            // Reminder status 0 gives the red reminder prompt; any other value gives the grey
            // already-set style, the same two looks that showStartTipSet switches between.
            if (myProductLiveStatus.getStartTipStatus() == 0) {
                tvShopDetailHomeLiveStartLive.setText(R.string.course_broadcast_reminder);
                tvShopDetailHomeLiveStartLive.setTextColor(mContext.getResources().getColor(R.color.color_FF4463));
                tvShopDetailHomeLiveStartLive.setBackground(mContext.getResources().getDrawable(R.drawable.background_continue_to_add));
            } else {
                tvShopDetailHomeLiveStartLive.setText(R.string.course_reminder_set);
                tvShopDetailHomeLiveStartLive.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvShopDetailHomeLiveStartLive.setBackground(mContext.getResources().getDrawable(R.drawable.background_already_setting_remind));
            }
            tvShopDetailHomeLiveStartLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.getInstance().isLogin()) {
                        // Sends the opposite of the cached reminder status: 0 requests 1, anything
                        // else requests 0; showStartTipSet later flips the cached value to match.
                        if (myProductLiveStatus.getStartTipStatus() == 0) {
                            mPresenter.getStartTipSet(myProductLiveStatus.getId(), 1);
                        } else {
                            mPresenter.getStartTipSet(myProductLiveStatus.getId(), 0);
                        }
                    } else {
                        Routers.open("sylarel://userLogin", getContext());
                    }
                }
            });
        } else if (myProductLiveStatus.getLiveStatus() == 2) {
            //直播中
            rlShopDetailHomeLiveTitle.setVisibility(View.VISIBLE);
            rlShopDetailHomeLiveMessage.setVisibility(View.VISIBLE);
            ivShopDetailHomeLivePlay.setVisibility(View.GONE);
            llShopDetailHomeLiveNumber.setVisibility(View.GONE);
            tvShopDetailHomeLivePreviewStartTime.setVisibility(View.GONE);
            tvShopDetailHomeLiveFinishedStartTime.setVisibility(View.GONE);
            rlShopDetailHomeLiveProductMessage.setVisibility(View.VISIBLE);
            tvShopDetailHomeLiveImageLabel.setText("直播中");
            tvShopDetailHomeLiveImageLabel.setBackground(mContext.getResources().getDrawable(R.drawable.background_my_live_living_label));
            tvShopDetailHomeLiveStartLive.setText("立即观看");
            tvShopDetailHomeLiveStartLive.setTextColor(mContext.getResources().getColor(R.color.color_FF4463));
            tvShopDetailHomeLiveStartLive.setBackground(mContext.getResources().getDrawable(R.drawable.background_continue_to_add));
            tvShopDetailHomeLiveStartLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.getInstance().isLogin()) {
                        Routers.open(myProductLiveStatus.getViewUrl(), mContext);
                    } else {
                        Routers.open("sylarel://userLogin", getContext());
                    }
                }
            });
        } else if (myProductLiveStatus.getLiveStatus() == 3) {
            //完结回放
            rlShopDetailHomeLiveTitle.setVisibility(View.VISIBLE);
            rlShopDetailHomeLiveMessage.setVisibility(View.VISIBLE);
            ivShopDetailHomeLivePlay.setVisibility(View.VISIBLE);
            llShopDetailHomeLiveNumber.setVisibility(View.VISIBLE);
            tvShopDetailHomeLivePreviewStartTime.setVisibility(View.GONE);
            tvShopDetailHomeLiveFinishedStartTime.setVisibility(View.VISIBLE);
            rlShopDetailHomeLiveProductMessage.setVisibility(View.GONE);
            tvShopDetailHomeLiveImageLabel.setText("回放");
            tvShopDetailHomeLiveImageLabel.setBackground(mContext.getResources().getDrawable(R.drawable.background_my_live_finished_playback_label));
            tvShopDetailHomeLiveNumberViewers.setText(mContext.getString(R.string.course_watch_number, myProductLiveStatus.getLivePv()));
            tvShopDetailHomeLiveNumberProduct.setText(mContext.getString(R.string.course_product_number, myProductLiveStatus.getProdCount()));
            tvShopDetailHomeLiveFinishedStartTime.setText(myProductLiveStatus.getStartTime());
            ivShopDetailHomeLivePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.getInstance().isLogin()) {
                        Routers.open(myProductLiveStatus.getViewUrl(), mContext);
                    } else {
                        Routers.open("sylarel://userLogin", getContext());
                    }
                }
            });
        } else {
            // Unknown statuses hide the whole live section.
            rlShopDetailHomeLiveTitle.setVisibility(View.GONE);
            rlShopDetailHomeLiveMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStartTipSet() {
        // Flips the cached status and the button look together, so the next tap in the preview
        // branch sends the opposite value. Example: cached 0, tap sends 1, this call stores 1 and
        // shows the set style.
        if (myProductLiveStatus.getStartTipStatus() == 1) {
            myProductLiveStatus.setStartTipStatus(0);
            ToastUtils.showShortToast(mContext, "取消成功");
            tvShopDetailHomeLiveStartLive.setText(R.string.course_broadcast_reminder);
            tvShopDetailHomeLiveStartLive.setTextColor(mContext.getResources().getColor(R.color.color_FF4463));
            tvShopDetailHomeLiveStartLive.setBackground(mContext.getResources().getDrawable(R.drawable.background_continue_to_add));
        } else {
            myProductLiveStatus.setStartTipStatus(1);
            ToastUtils.showShortToast(mContext, "设置成功");
            tvShopDetailHomeLiveStartLive.setText(R.string.course_reminder_set);
            tvShopDetailHomeLiveStartLive.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tvShopDetailHomeLiveStartLive.setBackground(mContext.getResources().getDrawable(R.drawable.background_already_setting_remind));
        }
    }

    @Override
    public void showMainProductEmpty() {
        // Shows the empty view for the main products and posts the same tab event as reaching the
        // end of the list.
        mMainProductLoadingLayout.showEmpty();
        EventBus.getDefault().post(new ShopHomeTabFragmentEvent(1));
    }

    /**
     * Shows one, two or three thumbnails by list size and ignores any beyond the third; an empty
     * list hides the thumbnail area.
     */
    public void setData(List<String> data, int count) {
        if (data.size() <= 0) {
            rvShopDetailHomeLiveProductList.setVisibility(View.GONE);
        }else if (data.size() == 1) {
            ImageHelper.loadImage(mContext, data.get(0), shopDetailLiveProductOne, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            shopDetailLiveProductOne.setVisibility(View.VISIBLE);
            flShopDetailLiveProductTwo.setVisibility(View.GONE);
            flShopDetailLiveProductThree.setVisibility(View.GONE);
        } else if (data.size() == 2) {
            ImageHelper.loadImage(mContext, data.get(0), shopDetailLiveProductOne, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, data.get(1), svShopDetailLiveProductTwo, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            shopDetailLiveProductOne.setVisibility(View.VISIBLE);
            flShopDetailLiveProductTwo.setVisibility(View.VISIBLE);
            flShopDetailLiveProductThree.setVisibility(View.GONE);
        } else if (data.size() >= 3) {
            ImageHelper.loadImage(mContext, data.get(0), shopDetailLiveProductOne, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, data.get(1), svShopDetailLiveProductTwo, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, data.get(2), svShopDetailLiveProductThree, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            shopDetailLiveProductOne.setVisibility(View.VISIBLE);
            flShopDetailLiveProductTwo.setVisibility(View.VISIBLE);
            flShopDetailLiveProductThree.setVisibility(View.VISIBLE);
            tvShopDetailLiveProductThree.setText(mContext.getString(R.string.course_product_number_wrap, count));
        }
    }

    /**
     * Single entry for product requests, used by both doAction and requestData; true reloads from
     * the start.
     */
    private void requestBizData(boolean isRefresh) {
        mPresenter.getMainProduct(isRefresh, mShopId);
    }
}
