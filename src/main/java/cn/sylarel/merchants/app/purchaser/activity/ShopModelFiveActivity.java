/*
 * Builds a storefront page for one scene id, made of a header and a product grid. The header holds
 * a top carousel, a grid of function icons and a centre carousel; below it sits a two-column
 * product grid with pull-to-refresh and load-more. The scene defaults to "77" unless the scenes
 * extra overrides it, and it is passed to every presenter request. doAction, the retry button and
 * pull-down each fire both the advertising request and a fresh product load; load-more fetches
 * only further products. Results arrive through the show* callbacks. The full-page empty view
 * appears only after both the content half and the product half have reported empty, tracked by
 * two flags.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.ShopModelFiveAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.ShopModelFiveTransformersViewHolder;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRcmdListResponse;
import cn.sylarel.merchants.app.purchaser.presenter.ShopModelFiveContract;
import cn.sylarel.merchants.app.purchaser.presenter.ShopModelFivePresenter;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.TransformersLayout;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.TransformersOptions;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.Holder;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.TransformersHolderCreator;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.listener.OnTransformersItemClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopModelFiveActivity extends BaseActivity<ShopModelFivePresenter> implements ShopModelFiveContract.View {
    private static final String EXTRA_SCENES = "scenes";

    private ImageView shopModelFiveBackground;
    private MaterialToolBar shopModelFiveToolbar;
    private EditText shopModelFiveSearch;
    private LoadingLayout shopModelFiveLayoutLoading;
    private PullToRefreshRecyclerView shopModelFiveRecycler;
    /**
     * The RecyclerView inside the pull-to-refresh wrapper; the layout manager, adapter and header
     * are set on it, not on the wrapper.
     */
    protected RecyclerView mRecyclerView;
    private ImageView shopModelFiveHeaderLabel;
    private BannerLayout shopModelFiveHeaderTopBanner;
    private TransformersLayout<ShopModelFiveResponse.FunctionInfo> shopModelFiveHeaderAdDiamond;
    private BannerLayout shopModelFiveHeaderCenterBanner;

    private ShopModelFiveAdapter shopModelFiveAdapter;
    /**
     * Shared by both banners: it is cleared and refilled for the top carousel, then cleared and
     * refilled again for the centre carousel.
     */
    List<String> images = new ArrayList<>();

    private String mScenes = "77";

    /**
     * Each flag records that one half of the page came back empty. The empty view needs both flags
     * to be true, and a non-empty result for a half resets only that half's flag.
     */
    private boolean iShowContentEmpty = false;
    private boolean iShowProductEmpty = false;


    public static void start(Context context, String scenes) {
        Intent intent = new Intent(context, ShopModelFiveActivity.class);
        intent.putExtra(EXTRA_SCENES, scenes);
        context.startActivity(intent);
    }

    @Override
    protected ShopModelFivePresenter initPresenter() {
        return new ShopModelFivePresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_model_five;
    }

    @Override
    protected void assignViews() {
        shopModelFiveBackground = findViewById(R.id.shop_model_five_background);
        shopModelFiveToolbar = findViewById(R.id.shop_model_five_toolbar);
        shopModelFiveSearch = findViewById(R.id.shop_model_five_search);
        shopModelFiveLayoutLoading = findViewById(R.id.shop_model_five_layout_loading);
        shopModelFiveRecycler = findViewById(R.id.shop_model_five_recycler);
        mRecyclerView = shopModelFiveRecycler.getRefreshView();
        shopModelFiveAdapter = new ShopModelFiveAdapter(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(shopModelFiveAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Inflated with the recycler as parent so layout params resolve, but left unattached
        // (false), because the adapter places the header through showHeadView.
        View headLayout = LayoutInflater.from(mContext).inflate(R.layout.activity_shop_model_five_header,
                mRecyclerView, false);
        shopModelFiveAdapter.showHeadView(true, headLayout);
        shopModelFiveHeaderTopBanner = headLayout.findViewById(R.id.shop_model_five_header_top_banner);
        shopModelFiveHeaderAdDiamond = headLayout.findViewById(R.id.shop_model_five_header_ad_diamond);
        shopModelFiveHeaderCenterBanner = headLayout.findViewById(R.id.shop_model_five_header_center_banner);
        shopModelFiveHeaderLabel = headLayout.findViewById(R.id.shop_model_five_header_label);
    }

    @Override
    protected void registerListeners() {
        // Retry repeats the initial pair of requests. The true flag marks a fresh load, which
        // matches the replaceAll branch in showShopModelFiveProductList.
        shopModelFiveLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getShopModelFiveAdvList(mScenes);
                mPresenter.getShopModelFiveProductList(mScenes, true);
            }
        });

        shopModelFiveRecycler.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getShopModelFiveAdvList(mScenes);
                mPresenter.getShopModelFiveProductList(mScenes, true);
            }

            @Override
            public void onLoadMore() {
                // The false flag marks a further page, which showShopModelFiveProductList appends
                // with addAll.
                mPresenter.getShopModelFiveProductList(mScenes, false);
            }
        });

    }

    @Override
    protected void doAction() {
        mPresenter.getShopModelFiveAdvList(mScenes);
        mPresenter.getShopModelFiveProductList(mScenes, true);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Overrides the default only when the key is present; a present key holding null still
        // replaces "77".
        if (extras.containsKey(EXTRA_SCENES)) {
            mScenes = extras.getString(EXTRA_SCENES);
        }
    }

    @Override
    public void showShopModelFiveAdvList(final ShopModelFiveResponse response) {
        ShopModelFiveResponse.ContentInfo contentInfo = response.getContent();
        // Content counts as present if any of the three lists has entries; each list is then shown
        // or hidden on its own below. getContent() and all three lists must be non-null, since
        // size() is called on each.
        if (contentInfo.getAdvertise().size() > 0 || contentInfo.getFunction().size() > 0 || contentInfo.getCarousel().size() > 0) {
            iShowContentEmpty = false;
            shopModelFiveLayoutLoading.showContent();
        } else {
            showContentEmpty();
        }
        shopModelFiveToolbar.setTitle(response.getTitle());
        shopModelFiveSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read when the user clicks, and any "{scenes}" placeholder is filled
                // with the current scene, so "list/{scenes}" with scene "77" becomes "list/77".
                String link = response.getSearchLink();
                if (link.contains("{scenes}")) {
                    link = link.replace("{scenes}", mScenes);
                }
                Routers.open(link, mContext);
            }
        });

        ImageHelper.loadImage(mContext, response.getContent().getBgPic(), shopModelFiveBackground,
                R.drawable.background_shop_model_five, R.drawable.background_shop_model_five);

        if (response.getContent().getCarousel().size() <= 0) {
            shopModelFiveHeaderTopBanner.setVisibility(View.GONE);
        } else {
            shopModelFiveHeaderTopBanner.setVisibility(View.VISIBLE);
            // Cleared before filling, so a second response doesn't add its pictures after those of
            // an earlier one.
            if (images.size() != 0) {
                images.clear();
            }
            for (int i = 0; i < response.getContent().getCarousel().size(); i++) {
                images.add(response.getContent().getCarousel().get(i).getPic());
            }
            // The click position indexes the carousel list of this same response, which the final
            // parameter captures. That list's order matches the pictures passed to setViewUrls.
            shopModelFiveHeaderTopBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // banner item 点击回调
                    Routers.open(response.getContent().getCarousel().get(position).getUrl(), ShopModelFiveActivity.this);
                }
            });
            shopModelFiveHeaderTopBanner.setAspectRatio(6);
            shopModelFiveHeaderTopBanner.setViewUrls(images);

        }

        if (response.getContent().getFunction().size() <= 0) {
            shopModelFiveHeaderAdDiamond.setVisibility(View.GONE);
        } else {
            shopModelFiveHeaderAdDiamond.setVisibility(View.VISIBLE);

            TransformersOptions options;
            // Fewer than 10 functions use one paged row of five, so 7 entries give a page of 5 and
            // a page of 2. From 10 up they switch to two rows of five scrolled without paging.
            if (response.getContent().getFunction().size() < 10) {
                options = new TransformersOptions.Builder()
                        .lines(1)
                        .pagingMode(true)
                        .spanCount(5) // 每页展示5个
                        .scrollBarWidth((int) ScreenUtils.dpToPx(this, 50))
                        .scrollBarHeight((int) ScreenUtils.dpToPx(this, 3))
                        .scrollBarRadius(ScreenUtils.dpToPx(this, 3) / 2)
                        .scrollBarTopMargin((int) ScreenUtils.dpToPx(this, 10))
                        .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                        .build();
            } else {
                options = new TransformersOptions.Builder()
                        .lines(2)
                        .pagingMode(false)
                        .spanCount(5) // 每行展示5个
                        .scrollBarWidth((int) ScreenUtils.dpToPx(this, 50))
                        .scrollBarHeight((int) ScreenUtils.dpToPx(this, 3))
                        .scrollBarRadius(ScreenUtils.dpToPx(this, 3) / 2)
                        .scrollBarTopMargin((int) ScreenUtils.dpToPx(this, 10))
                        .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                        .build();
            }


            shopModelFiveHeaderAdDiamond.apply(options)
                    .addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Looks up the tapped entry in the layout's own data list, which is
                            // the function list passed to load below.
                            Routers.open(shopModelFiveHeaderAdDiamond.getDataList().get(position).getUrl(), ShopModelFiveActivity.this);
                        }
                    })
                    .load(response.getContent().getFunction(), new TransformersHolderCreator<ShopModelFiveResponse.FunctionInfo>() {
                        @Override
                        public int getLayoutId() {
                            return R.layout.item_shop_model_five_transformers;
                        }

                        @Override
                        public Holder<ShopModelFiveResponse.FunctionInfo> createHolder(View view) {
                            return new ShopModelFiveTransformersViewHolder(view);
                        }
                    });
        }

        // The centre banner follows the top banner's pattern: it refills the same images list from
        // the advertise list and uses an aspect ratio of 6.
        if (response.getContent().getAdvertise().size() <= 0) {
            shopModelFiveHeaderCenterBanner.setVisibility(View.GONE);
        } else {
            shopModelFiveHeaderCenterBanner.setVisibility(View.VISIBLE);
            if (images.size() != 0) {
                images.clear();
            }
            for (int i = 0; i < response.getContent().getAdvertise().size(); i++) {
                images.add(response.getContent().getAdvertise().get(i).getPic());
            }
            shopModelFiveHeaderCenterBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // banner item 点击回调
                    Routers.open(response.getContent().getAdvertise().get(position).getUrl(), ShopModelFiveActivity.this);
                }
            });
            shopModelFiveHeaderCenterBanner.setAspectRatio(6);
            shopModelFiveHeaderCenterBanner.setViewUrls(images);
        }
    }

    @Override
    public void showShopModelFiveProductList(boolean mPullDownRefresh, ShopRcmdListResponse response) {
        // A fresh load resets the product-empty flag, shows content and replaces the grid; a
        // further page is appended to the items already there.
        if (mPullDownRefresh) {
            iShowProductEmpty = false;
            shopModelFiveLayoutLoading.showContent();
            shopModelFiveAdapter.replaceAll(response.getProducts());
        } else {
            shopModelFiveAdapter.addAll(response.getProducts());
        }
        // The header label is visible only while the adapter reports at least one item after this
        // update.
        if (shopModelFiveAdapter.getItemCount() > 0) {
            shopModelFiveHeaderLabel.setVisibility(View.VISIBLE);
        } else {
            shopModelFiveHeaderLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshComplete() {
        // Stops the pull-to-refresh indicator; showFail does the same, so a failed request doesn't
        // leave it spinning.
        shopModelFiveRecycler.setRefreshing(false);
    }

    @Override
    public void showContentEmpty() {
        // Whichever empty callback arrives second shows the empty view, so the order of the two
        // responses doesn't matter.
        iShowContentEmpty = true;
        if (iShowProductEmpty) {
            shopModelFiveLayoutLoading.showEmpty();
        }
    }

    @Override
    public void showProductEmpty() {
        iShowProductEmpty = true;
        if (iShowContentEmpty) {
            shopModelFiveLayoutLoading.showEmpty();
        }
    }

    @Override
    public void showFail() {
        shopModelFiveRecycler.setRefreshing(false);
    }

}
