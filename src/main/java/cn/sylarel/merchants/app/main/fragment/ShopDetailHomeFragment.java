/*
 * Shop-detail home tab: a two-column product grid whose single header view holds a shop tip, an ad
 * banner, a live-stream card, a three-column grid of real-shop photos and video, and the
 * main-product title with its own loading and empty state. assignViews builds the grid and header,
 * getExtras reads the shop id and keyword, and doAction asks the presenter for base info, live
 * info, ads and the first product page. Results come back through the View methods such as
 * showShopRealPic, showAds and showInShopLiveInfo. Two results are kept as state: mShopReal, which
 * photo clicks read, and myProductLiveStatus, which the reminder toggle flips. Reaching the end of
 * the list, or pressing the empty-state button, posts ShopDetailGotoProductFragmentEvent.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.activity.ShopLiveListActivity;
import cn.sylarel.merchants.app.main.adapter.ShopDetailMainProductAdapter;
import cn.sylarel.merchants.app.main.model.event.ShopDetailGotoProductFragmentEvent;
import cn.sylarel.merchants.app.main.model.response.MainProductResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ShowShopRealPicResponse;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentHomeContract;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentHomePresenter;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.merchants.app.store.widgets.BannerLayout;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.lib.base.widgets.HeaderSpaceItemGridDecoration;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.NormalDialog;
import cn.sylarel.merchants.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 店铺首页
 */
@ModuleAnnotation("app.main")
public class ShopDetailHomeFragment extends BaseListFragment<MainProductResponse.MainProduct, ShopDetailFragmentHomePresenter>
        implements ShopDetailFragmentHomeContract.View {
    /**
     * Argument keys shared by newInstance, which writes them, and getExtras, which reads them
     * back; renaming one without the other loses the value.
     */
    private static final String EXTRA_SEARCH_KEY_WORD = "keyword";
    private static final String EXTRA_SHOP_ID = "shopId";

    /**
     * Both fields fall back to "" in getExtras when the argument is absent, so later presenter
     * calls never receive null from a missing key.
     */
    private String mSearchKeyWord;
    private String mShopId;

    private RecyclerView mRvShopReal;
    private TextView mTvMainProductTitle;
    private TextView mTvTip;
    private TextView mTvShopRealTitle;
    private LoadingLayout mMainProductLoadingLayout;

    /**
     * Rebuilt by showShopRealPic; each cell is either the shop video (with a play overlay) or a
     * picture.
     */
    private QuickRecyclerAdapter<ShowShopRealPicResponse> mAdapterShopReal;
    private BannerLayout mBannerLayout;
    /**
     * Set by showShopRealPic and read only inside the real-photo click handler; while it is still
     * null, taps on those cells do nothing.
     */
    private ShopDetailBaseInfoResponse.ShopReal mShopReal;

    private FloatingUpButton btShopDetailHomeFloatUp;

    private RelativeLayout rlShopDetailHomeLiveTitle;
    private TextView tvShopDetailHomeLiveTitleMore;
    private RelativeLayout rlShopDetailHomeLiveMessage;
    private ImageView ivShopDetailHomeLiveImage;
    private ImageView ivShopDetailHomeLivePlay;
    private TextView tvShopDetailHomeLiveImageLabel;
    private TextView tvShopDetailHomeLiveName;
    private LinearLayout llShopDetailHomeLiveNumber;
    private TextView tvShopDetailHomeLiveNumberViewers;
    private TextView tvShopDetailHomeLiveNumberProduct;
    private TextView tvShopDetailHomeLivePreviewStartTime;
    private TextView tvShopDetailHomeLiveFinishedStartTime;
    private RelativeLayout rlShopDetailHomeLiveProductMessage;
    private FrameLayout rvShopDetailHomeLiveProductList;
    private BezelImageView shopDetailLiveProductOne;
    private FrameLayout flShopDetailLiveProductTwo;
    private BezelImageView svShopDetailLiveProductTwo;
    private FrameLayout flShopDetailLiveProductThree;
    private BezelImageView svShopDetailLiveProductThree;
    private TextView tvShopDetailLiveProductThree;
    private TextView tvShopDetailHomeLiveStartLive;

    /**
     * Stored by showInShopLiveInfo; showStartTipSet reads and mutates it, so it must not run
     * before live info has arrived.
     */
    private MyProductLiveStatus myProductLiveStatus;

    /**
     * Factory that passes the shop id and search keyword through the fragment arguments, so they
     * survive fragment re-creation and reach getExtras.
     */
    public static ShopDetailHomeFragment newInstance(String mShopId, String keyWord) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, mShopId);
        args.putString(EXTRA_SEARCH_KEY_WORD, keyWord);
        ShopDetailHomeFragment fragment = new ShopDetailHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected QuickRecyclerAdapter<MainProductResponse.MainProduct> createAdapter() {
        return new ShopDetailMainProductAdapter(mContext);
    }

    @Override
    protected ShopDetailFragmentHomePresenter initPresenter() {
        return new ShopDetailFragmentHomePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_home;
    }

    @Override
    protected void assignViews(View view) {
        // The pull-to-refresh wrapper is located by its view tag rather than an id; the inner
        // RecyclerView is then taken from it.
        mPullToRefreshRecyclerView = view.findViewWithTag("recycler");
        mLoadingLayout = view.findViewById(R.id.layout_loading);
        mTvTip = view.findViewById(R.id.tv_shop_detail_home_tip);
        btShopDetailHomeFloatUp = view.findViewById(R.id.bt_shop_detail_home_float_up);
        mPullToRefreshRecyclerView.setEnabled(false);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        // The scroll-to-top button follows this RecyclerView's scrolling and starts hidden.
        btShopDetailHomeFloatUp.attachToRecyclerView(mRecyclerView);
        btShopDetailHomeFloatUp.hide(true);
        mLoadingLayout.showContent();
        // Created here because the header is attached straight away; the casts to
        // ShopDetailMainProductAdapter below and in showRecyclerViewFoot depend on createAdapter
        // still returning that type.
        mAdapter = createAdapter();
        // Two product columns, vertical; the decoration adds 5dp of spacing between cells.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addItemDecoration(new HeaderSpaceItemGridDecoration((int) ScreenUtils.dpToPx(5)));
        // Inflated against mRecyclerView with attachToRoot false, so it gets RecyclerView layout
        // params but is only added to the list through the adapter's header slot.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_shop_detail_home, mRecyclerView, false);
        ((ShopDetailMainProductAdapter) mAdapter).showHeadView(true, headView);
        // The main-product area has its own LoadingLayout inside the header, so an empty product
        // result shows an empty page below the banner, tip and live card instead of replacing the
        // whole list.
        mMainProductLoadingLayout = headView.findViewById(R.id.layout_shop_detail_home_loading);
        mMainProductLoadingLayout.setEmpty(R.layout.loading_shop_detail_product_empty);
        // The empty view is inflated lazily, so its button can only be wired in this callback;
        // tapping it posts the same event as scrolling past the end.
        mMainProductLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View view) {
                RxView.clicks(view.findViewById(R.id.tv_shop_detail_product_empty_goto)).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        EventBus.getDefault().post(new ShopDetailGotoProductFragmentEvent());
                    }
                });
            }
        });
        mTvMainProductTitle = headView.findViewById(R.id.tv_shop_detail_home_main_product);
        mTvShopRealTitle = headView.findViewById(R.id.tv_shop_detail_home_real_pic_title);
        mRvShopReal = headView.findViewById(R.id.rv_shop_detail_home_real);
        // Three equal columns for the video and photo cells.
        mRvShopReal.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));

        mAdapterShopReal = new QuickRecyclerAdapter<ShowShopRealPicResponse>(mContext, new int[]{R.layout.item_shop_detail_home_shop_real}) {
            @Override
            protected void convert(BaseViewHolder holder, ShowShopRealPicResponse item, final int position) {
                ImageView ivRealView = (ImageView) holder.getView(R.id.iv_shop_detail_home_real);
                ImageView ivRealPlay = (ImageView) holder.getView(R.id.iv_shop_detail_home_real_play);
                String shopReal = item.getShopRealIcon();
                // A video cell loads the URL unchanged and shows the play icon. A picture cell
                // asks for a thumbnail sized to one third of the screen width minus 60.
                if (item.isVideo()) {
                    ivRealPlay.setVisibility(View.VISIBLE);
                    ImageHelper.loadImage(mContext, shopReal, ivRealView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
                } else {
                    ivRealPlay.setVisibility(View.GONE);
                    String mainImageUrl = ImageHelper.makeThumbImageUrl(shopReal, ImageHelper.getThumbResizeWidth(mContext, 3) - 60);
                    ImageHelper.loadImage(mContext, mainImageUrl, ivRealView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
                }
                // The click rebuilds the preview list from mShopReal instead of the grid data, so
                // the preview can also include the right picture and piclaOthers, even when the
                // grid left them out.
                ivRealView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mShopReal != null) {
                            if (item.isVideo()) {
                                PictureSelector.create(mActivity)
                                        .externalPictureVideo(mShopReal.getVideo());
                            } else {
                                List<String> images = new ArrayList<>();
                                if (!TextUtils.isEmpty(mShopReal.getPiclaLeft())) {
                                    images.add(mShopReal.getPiclaLeft());
                                }
                                if (!TextUtils.isEmpty(mShopReal.getPiclaCenter())) {
                                    images.add(mShopReal.getPiclaCenter());
                                }
                                if (!TextUtils.isEmpty(mShopReal.getPiclaRight())) {
                                    images.add(mShopReal.getPiclaRight());
                                }
                                if (!TextUtils.isEmpty(mShopReal.getPiclaOthers())) {
                                    // piclaOthers is one string that Utils.stringToList splits;
                                    // those images follow the three fixed ones in the preview.
                                    List<String> otherImages = Utils.stringToList(mShopReal.getPiclaOthers());
                                    if (otherImages.size() > 0) {
                                        images.addAll(otherImages);
                                    }
                                }
                                // When a video exists it takes grid slot 0 but is not in the image
                                // list, so the index shifts by one. Example: video, left, center
                                // and right give the grid [video, left, center] and images [left,
                                // center, right]; tapping center at position 2 opens index 1,
                                // which is center.
                                if (TextUtils.isEmpty(mShopReal.getVideo())) {
                                    Routers.openImagePreview(mContext, images, position);
                                } else {
                                    Routers.openImagePreview(mContext, images, position - 1);
                                }
                            }
                        }
                    }
                });
            }
        };
        mRvShopReal.setAdapter(mAdapterShopReal);
        mBannerLayout = headView.findViewById(R.id.bl_shop_detail_home_banner);
        mBannerLayout.setAspectRatio(2.46f);

        rlShopDetailHomeLiveTitle = (RelativeLayout) headView.findViewById(R.id.rl_shop_detail_home_live_title);
        tvShopDetailHomeLiveTitleMore = (TextView) headView.findViewById(R.id.tv_shop_detail_home_live_title_more);
        rlShopDetailHomeLiveMessage = (RelativeLayout) headView.findViewById(R.id.rl_shop_detail_home_live_message);
        ivShopDetailHomeLiveImage = (ImageView) headView.findViewById(R.id.iv_shop_detail_home_live_image);
        ivShopDetailHomeLivePlay = (ImageView) headView.findViewById(R.id.iv_shop_detail_home_live_play);
        tvShopDetailHomeLiveImageLabel = headView.findViewById(R.id.tv_shop_detail_home_live_image_label);
        tvShopDetailHomeLiveName = (TextView) headView.findViewById(R.id.tv_shop_detail_home_live_name);
        llShopDetailHomeLiveNumber = (LinearLayout) headView.findViewById(R.id.ll_shop_detail_home_live_number);
        tvShopDetailHomeLiveNumberViewers = (TextView) headView.findViewById(R.id.tv_shop_detail_home_live_number_viewers);
        tvShopDetailHomeLiveNumberProduct = (TextView) headView.findViewById(R.id.tv_shop_detail_home_live_number_product);
        tvShopDetailHomeLivePreviewStartTime = (TextView) headView.findViewById(R.id.tv_shop_detail_home_live_preview_start_time);
        tvShopDetailHomeLiveFinishedStartTime = (TextView) headView.findViewById(R.id.tv_shop_detail_home_live_finished_start_time);
        rlShopDetailHomeLiveProductMessage = (RelativeLayout) headView.findViewById(R.id.rl_shop_detail_home_live_product_message);
        rvShopDetailHomeLiveProductList = (FrameLayout) headView.findViewById(R.id.rv_shop_detail_home_live_product_list);
        shopDetailLiveProductOne = (BezelImageView) headView.findViewById(R.id.shop_detail_live_product_one);
        flShopDetailLiveProductTwo = (FrameLayout) headView.findViewById(R.id.fl_shop_detail_live_product_two);
        svShopDetailLiveProductTwo = (BezelImageView) headView.findViewById(R.id.sv_shop_detail_live_product_two);
        flShopDetailLiveProductThree = (FrameLayout) headView.findViewById(R.id.fl_shop_detail_live_product_three);
        svShopDetailLiveProductThree = (BezelImageView) headView.findViewById(R.id.sv_shop_detail_live_product_three);
        tvShopDetailLiveProductThree = (TextView) headView.findViewById(R.id.tv_shop_detail_live_product_three);
        tvShopDetailHomeLiveStartLive = (TextView) headView.findViewById(R.id.tv_shop_detail_home_live_start_live);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play stops whenever the fragment pauses. On resume it restarts only for two or more
        // banners and only while the fragment is not hidden, the same count rule showAds uses.
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerLayout.getItemCount() > 1 && !isHidden()) {
            mBannerLayout.startAutoPlay();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This fragment only posts ShopDetailGotoProductFragmentEvent and never subscribes, so it
        // stays off the bus.
        return false;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        tvShopDetailHomeLiveTitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full live list filtered to this shop's id.
                ShopLiveListActivity.start(mContext, mShopId);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast matches the GridLayoutManager set in assignViews. The item count is the
                // adapter's count, which makes lastVisibleItem >= totalItemCount - 1 mean the last
                // row is on screen. Example: 9 items and last visible index 8 qualify when no more
                // pages exist and dy > 0; dy > 0 limits this to downward scrolls.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // Scrolling past the end with nothing more to load switches to the product tab
                if (layoutManager.getChildCount() > 0
                        && lastVisibleItem >= totalItemCount - 1
                        && !mPullToRefreshRecyclerView.isHasMoreItems()
                        && dy > 0) {
                    EventBus.getDefault().post(new ShopDetailGotoProductFragmentEvent());
                }
            }
        });
        btShopDetailHomeFloatUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the header, so this returns to the very top of the page.
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Reads the keys written by newInstance; the "" default covers a missing argument.
        mShopId = bundle.getString(EXTRA_SHOP_ID, "");
        mSearchKeyWord = bundle.getString(EXTRA_SEARCH_KEY_WORD, "");
    }

    @Override
    protected void doAction() {
        // Three of the header's data sources and the first product page are requested back to
        // back; each result reaches the screen only through its own View callback.
        mPresenter.getShopBaseInfo(mShopId, mSearchKeyWord);
        mPresenter.getInShopLiveInfo(mShopId);
        mPresenter.getHomeAds();
        // true asks for a first-page load, the same flag the base list passes to requestData.
        requestBizData(true);
    }

    @Override
    public void setShopDetailHomeHasMoreItems(boolean hasMoreItems) {
        // This flag is what the scroll listener checks before posting the go-to-products event.
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void onShopDetailHomeRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    protected void requestData(boolean isLoadDataOrRefresh) {
        requestBizData(isLoadDataOrRefresh);
    }

    private void requestBizData(boolean isLoadDataOrRefresh) {
        mPresenter.getMainProduct(isLoadDataOrRefresh, mShopId);
    }

    @Override
    public void showMainProductTitle(boolean showTitle) {
        // GONE rather than INVISIBLE, so a hidden title leaves no empty gap in the header.
        if (showTitle) {
            mTvMainProductTitle.setVisibility(View.VISIBLE);
        } else {
            mTvMainProductTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShopRealPic(ShopDetailBaseInfoResponse.ShopReal shopReal) {
        // Stored before the emptiness check, so later clicks always read the latest base-info
        // response.
        mShopReal = shopReal;
        String video = shopReal.getVideo();
        String left = shopReal.getPiclaLeft();
        String center = shopReal.getPiclaCenter();
        String right = shopReal.getPiclaRight();
        // Only the video and the three fixed pictures decide visibility here; piclaOthers alone
        // does not show the title.
        if (TextUtils.isEmpty(video) && TextUtils.isEmpty(left) && TextUtils.isEmpty(center) && TextUtils.isEmpty(right)) {
            mTvShopRealTitle.setVisibility(View.GONE);
        } else {
            mTvShopRealTitle.setVisibility(View.VISIBLE);
            List<ShowShopRealPicResponse> shopRealList = new ArrayList<>();
            // Cells are added in the order video, left, center, right. Right is added only when
            // there is no video, so at most three cells are built. Example: all four present gives
            // [video, left, center].
            if (!TextUtils.isEmpty(video)) {
                shopRealList.add(new ShowShopRealPicResponse(video, true));
            }
            if (!TextUtils.isEmpty(left)) {
                shopRealList.add(new ShowShopRealPicResponse(left, false));
            }
            if (!TextUtils.isEmpty(center)) {
                shopRealList.add(new ShowShopRealPicResponse(center, false));
            }
            if (!TextUtils.isEmpty(right) && TextUtils.isEmpty(video)) {
                shopRealList.add(new ShowShopRealPicResponse(right, false));
            }
            mAdapterShopReal.replaceAll(shopRealList);
        }
    }

    @Override
    public void showAds(final List<AdvResponse.AdvItemEntity> list) {
        // A null or empty list hides the whole banner.
        if (list != null && !list.isEmpty()) {
            mBannerLayout.setVisibility(View.VISIBLE);
            List<String> banners = new ArrayList<>(list.size());
            // Only picture URLs go to the banner, in list order, which keeps banner positions
            // aligned with the indices of list.
            for (AdvResponse.AdvItemEntity entity : list) {
                banners.add(entity.getPic());
            }
            mBannerLayout.setViewUrls(banners);
            // Auto-play runs only with two or more banners; one banner stays still.
            if (banners.size() > 1) {
                mBannerLayout.startAutoPlay();
            } else {
                mBannerLayout.stopAutoPlay();
            }
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The clicked position indexes the original entity list, which is safe because
                    // banners was built from it one-to-one.
                    Routers.open(list.get(position).getUrl(), mContext);
                }
            });
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShopTip(final String content) {
        // An empty or null tip changes nothing on the tip view; otherwise the text is shown and a
        // tap opens the full text in a dialog.
        if (!TextUtils.isEmpty(content)) {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(content);
            mTvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTipDialog(content);
                }
            });
        }
    }

    @Override
    public void showMainProductContent() {
        // Swaps the header's product loading layout to its content view; showMainProductEmpty
        // swaps it to the lazily inflated empty view.
        mMainProductLoadingLayout.showContent();
    }

    /**
     * Asks the product adapter to show its footer; the cast relies on createAdapter returning
     * ShopDetailMainProductAdapter.
     */
    @Override
    public void showRecyclerViewFoot() {
        ((ShopDetailMainProductAdapter) mAdapter).showFootView(true);
    }

    @Override
    public void showInShopLiveInfo(final MyProductLiveStatus myProductLiveStatus) {
        // Kept so that showStartTipSet can later read and flip the reminder flag of this same
        // object.
        this.myProductLiveStatus = myProductLiveStatus;
        ImageHelper.loadImage(mContext, myProductLiveStatus.getCover(), ivShopDetailHomeLiveImage, R.drawable.img_default, R.drawable.img_default);
        tvShopDetailHomeLiveName.setText(myProductLiveStatus.getName());
        // The product picture array becomes a list, and setData chooses how many thumbnails to
        // show.
        setData(Arrays.asList(myProductLiveStatus.getProdPics()), myProductLiveStatus.getProdCount());
        // The whole card opens the live view URL for a logged-in user and the login route
        // otherwise; the status branches below add their own button or play-icon handlers.
        rlShopDetailHomeLiveMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager.getInstance().isLogin()) {
                    Routers.open(myProductLiveStatus.getViewUrl(), mContext);
                } else {
                    Routers.open("sylarel://userLogin", getContext());
                }
            }
        });
        //1-预告 2-正在直播 3-已结束
        if (myProductLiveStatus.getLiveStatus() == 1) {
            // Preview: the start time and product strip are shown; the play icon and
            // viewer/product counts are hidden.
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
            // startTipStatus 0 means no reminder yet, so the button invites setting one; any other
            // value gets the grey reminder-set style.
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
                public void onClick(View view) {
                    if (AccountManager.getInstance().isLogin()) {
                        // Requests the opposite of the current flag: 0 sends 1 (set) and anything
                        // else sends 0 (cancel). showStartTipSet flips the stored status and
                        // restyles the button to match.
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
            // Live now: no times and no play icon; the button reads watch now and opens the view
            // URL once logged in.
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
                public void onClick(View view) {
                    if (AccountManager.getInstance().isLogin()) {
                        Routers.open(myProductLiveStatus.getViewUrl(), mContext);
                    } else {
                        Routers.open("sylarel://userLogin", getContext());
                    }
                }
            });

        } else if (myProductLiveStatus.getLiveStatus() == 3) {
            // Ended: shows the play icon, viewer and product counts and the start time, and hides
            // the product strip; the play icon opens the view URL.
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
                public void onClick(View view) {
                    if (AccountManager.getInstance().isLogin()) {
                        Routers.open(myProductLiveStatus.getViewUrl(), mContext);
                    } else {
                        Routers.open("sylarel://userLogin", getContext());
                    }
                }
            });

        } else {
            // Any status other than 1, 2 or 3 hides both the live title row and the card.
            rlShopDetailHomeLiveTitle.setVisibility(View.GONE);
            rlShopDetailHomeLiveMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStartTipSet() {
        // Flips the locally stored flag without re-reading from the server: 1 becomes 0 with the
        // cancelled toast and the invite style; any other value becomes 1 with the set toast and
        // the grey style.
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
        mMainProductLoadingLayout.showEmpty();
    }

    /**
     * Fills up to three live-product thumbnails. An empty list hides the strip and returns; one or
     * two pictures show that many cells; three or more load only the first three. Example: 5
     * pictures with prodCount 12 load pictures 0 to 2 and label the third cell with
     * course_product_number_wrap formatted with 12.
     */
    public void setData(List<String> photoList, int prodCount) {
        if (photoList.size() <= 0) {
            rvShopDetailHomeLiveProductList.setVisibility(View.GONE);
            return;
        }
        if (photoList.size() == 1) {
            ImageHelper.loadImage(mContext, photoList.get(0), shopDetailLiveProductOne, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            shopDetailLiveProductOne.setVisibility(View.VISIBLE);
            flShopDetailLiveProductTwo.setVisibility(View.GONE);
            flShopDetailLiveProductThree.setVisibility(View.GONE);
        }
        if (photoList.size() == 2) {
            ImageHelper.loadImage(mContext, photoList.get(0), shopDetailLiveProductOne, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, photoList.get(1), svShopDetailLiveProductTwo, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            shopDetailLiveProductOne.setVisibility(View.VISIBLE);
            flShopDetailLiveProductTwo.setVisibility(View.VISIBLE);
            flShopDetailLiveProductThree.setVisibility(View.GONE);
        }
        if (photoList.size() >= 3) {
            ImageHelper.loadImage(mContext, photoList.get(0), shopDetailLiveProductOne, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, photoList.get(1), svShopDetailLiveProductTwo, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, photoList.get(2), svShopDetailLiveProductThree, cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            shopDetailLiveProductOne.setVisibility(View.VISIBLE);
            flShopDetailLiveProductTwo.setVisibility(View.VISIBLE);
            flShopDetailLiveProductThree.setVisibility(View.VISIBLE);
            tvShopDetailLiveProductThree.setText(mContext.getString(R.string.course_product_number_wrap, prodCount));
        }
    }

    private void showTipDialog(String content) {
        // A new dialog is built on each tap and shows the complete tip text, which the tip line
        // itself may show only partly.
        NormalDialog normalDialog = new NormalDialog(mContext, content);
        normalDialog.show();
    }
}
