/*
 * Drives a home page list of exactly nine fixed rows, each a different section, all filled from
 * one HomePageBuyerConfig. getItemViewType maps positions 0 to 8 one-to-one onto the view type
 * constants. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * chooses the part of the config to show by the holder's class. replaceConfig swaps in a new
 * config and can rebind every row at once. The barrage row's view is captured while that row binds
 * and is returned by getBarrageView.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageAdDiamondViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageBarrierViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageBubbleAdSpaceViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageHeaderBannerViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageHotSearchWordViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageLoadingProductTabsViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageServiceViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageUnderStandSpaceViewHolder;
import cn.sylarel.merchants.app.purchaser.fragment.HomePageFragment;
import cn.sylarel.merchants.app.purchaser.views.BarrageView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no item list of its own: the number and order of rows are fixed in code, and only the
 * config behind them changes.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until replaceConfig is first called. onBindViewHolder returns early while it is null,
     * so every row stays blank.
     */
    private HomePageBuyerConfig homePageBuyerConfig;

    /**
     * Each constant's value equals the position it is shown at. Adding a section means a new
     * constant here, a case in both switches and a larger count in getItemCount.
     */
    private static final int VIEW_TYPE_HOT_SEARCH_WORD = 0;
    private static final int VIEW_TYPE_HEADER_BANNER = 1;
    private static final int VIEW_TYPE_SERVICE = 2;
    private static final int VIEW_TYPE_BARRAGE = 3;
    private static final int VIEW_TYPE_NEWCOMER_ADVERTISING = 4;
    private static final int VIEW_TYPE_BUBBLE_AD_SPACE = 5;
    private static final int VIEW_TYPE_AD_DIAMOND = 6;
    private static final int VIEW_TYPE_UNDER_STAND_SPACE = 7;
    private static final int VIEW_TYPE_LOADING_PRODUCT_TABS = 8;

    /**
     * Filled only by replaceHotList, which clears it first, so it is always replaced whole and
     * never appended to.
     */
    private List<HomePageSearchKeyWords.HotListInfo> hotListInfo = new ArrayList<>();
    /**
     * Set by setBarrageView, or overwritten whenever the barrage row binds with non-null barrage
     * data. It is not cleared when that data is null, so it can still point to the view from an
     * earlier bind.
     */
    private BarrageView barrageView;
    /**
     * Passed to the product tabs row holder, and to no other row.
     */
    private HomePageFragment fragment;

    public BarrageView getBarrageView() {
        return barrageView;
    }

    public void setBarrageView(BarrageView barrageView) {
        this.barrageView = barrageView;
    }

    public HomePageListAdapter(Context context, HomePageFragment homePageFragment) {
        this.context = context;
        this.fragment = homePageFragment;
        // The inflater is created once here and reused for every row created in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for a view type that has no case. Positions 0 to 8 are the only ones
        // getItemCount allows, and each maps to a listed type, so every real row gets a holder.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_HOT_SEARCH_WORD:
                view = inflater.inflate(R.layout.item_home_page_hot_search_word, parent, false);
                viewHolder = new HomePageHotSearchWordViewHolder(view);
                break;
            case VIEW_TYPE_HEADER_BANNER:
                view = inflater.inflate(R.layout.item_home_page_header_banner, parent, false);
                viewHolder = new HomePageHeaderBannerViewHolder(view);
                break;
            case VIEW_TYPE_SERVICE:
                view = inflater.inflate(R.layout.item_home_page_service, parent, false);
                viewHolder = new HomePageServiceViewHolder(view);
                break;
            case VIEW_TYPE_BARRAGE:
                view = inflater.inflate(R.layout.item_home_page_barrage, parent, false);
                viewHolder = new HomePageBarrierViewHolder(view);
                break;
            case VIEW_TYPE_NEWCOMER_ADVERTISING:
                view = inflater.inflate(R.layout.item_home_page_newcomer_advertising, parent, false);
                viewHolder = new HomePageNewcomerAdvertisingViewHolder(view);
                break;
            case VIEW_TYPE_BUBBLE_AD_SPACE:
                view = inflater.inflate(R.layout.item_home_page_bubble_ad_space, parent, false);
                viewHolder = new HomePageBubbleAdSpaceViewHolder(view);
                break;
            case VIEW_TYPE_AD_DIAMOND:
                view = inflater.inflate(R.layout.item_home_page_ad_diamond, parent, false);
                viewHolder = new HomePageAdDiamondViewHolder(view);
                break;
            case VIEW_TYPE_UNDER_STAND_SPACE:
                view = inflater.inflate(R.layout.item_home_page_under_stand_space, parent, false);
                viewHolder = new HomePageUnderStandSpaceViewHolder(view);
                break;
            case VIEW_TYPE_LOADING_PRODUCT_TABS:
                view = inflater.inflate(R.layout.item_home_page_loading_product_tabs, parent, false);
                viewHolder = new HomePageLoadingProductTabsViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Until the first config arrives (nothing cached yet) the rows stay empty.
        if (homePageBuyerConfig == null) {
            // Rows skipped here are not filled later on their own. A replaceConfig call with
            // refresh set to true makes RecyclerView bind them again.
            return;
        }
        // Dispatch goes by holder class, not by position. Most sections pass their config part
        // straight through, or pass null when it is missing. The barrage row also stores its
        // BarrageView, and the bubble row hands over its two lists separately, either of which may
        // be null. The product tabs row differs: when rcmdInfos is null nothing is called, so that
        // holder keeps whatever it showed before. It is also the only row given the fragment.
        if (holder instanceof HomePageHotSearchWordViewHolder) {
            //搜索框
            ((HomePageHotSearchWordViewHolder) holder).setHotSearchWord(context, homePageBuyerConfig.getSearchKeyWords().getHotList());
        } else if (holder instanceof HomePageHeaderBannerViewHolder) {
            //轮播图
            ((HomePageHeaderBannerViewHolder) holder).setHeaderBanner(context, homePageBuyerConfig.getBannerAdvs());
        } else if (holder instanceof HomePageServiceViewHolder) {
            //服务
            if (homePageBuyerConfig.getServiceIcons() != null) {
                ((HomePageServiceViewHolder) holder).setHomePageService(context, homePageBuyerConfig.getServiceIcons());
            } else {
                ((HomePageServiceViewHolder) holder).setHomePageService(context, null);
            }
        } else if (holder instanceof HomePageBarrierViewHolder) {
            //弹幕
            if (homePageBuyerConfig.getBarragerData() != null) {
                ((HomePageBarrierViewHolder) holder).setBarrageData(context, homePageBuyerConfig.getBarragerData());
                //保存当前的Barrage view
                barrageView = ((HomePageBarrierViewHolder) holder).getBarrageView();
            } else {
                ((HomePageBarrierViewHolder) holder).setBarrageData(context, null);
            }
        } else if (holder instanceof HomePageNewcomerAdvertisingViewHolder) {
            //购买流程、广告位
            if (homePageBuyerConfig.getNewcomerAdvertising() != null) {
                ((HomePageNewcomerAdvertisingViewHolder) holder).setHomeNewcomerAdvertisingSpace(context, homePageBuyerConfig.getNewcomerAdvertising());
            } else {
                ((HomePageNewcomerAdvertisingViewHolder) holder).setHomeNewcomerAdvertisingSpace(context, null);
            }
        } else if (holder instanceof HomePageBubbleAdSpaceViewHolder) {
            //冒泡广告位
            if (homePageBuyerConfig.getBubbleAdvs() != null && homePageBuyerConfig.getBubbleAdvsBack() != null) {
                //服务端传了两个桶
                ((HomePageBubbleAdSpaceViewHolder) holder).setHomePageBubbleAdSpace(context, homePageBuyerConfig.getBubbleAdvs(), homePageBuyerConfig.getBubbleAdvsBack());
            } else if (homePageBuyerConfig.getBubbleAdvs() != null) {
                //服务端只传了一个桶
                ((HomePageBubbleAdSpaceViewHolder) holder).setHomePageBubbleAdSpace(context, homePageBuyerConfig.getBubbleAdvs(), null);
            } else if (homePageBuyerConfig.getBubbleAdvsBack() != null) {
                //服务端只传了一个桶
                ((HomePageBubbleAdSpaceViewHolder) holder).setHomePageBubbleAdSpace(context, null, homePageBuyerConfig.getBubbleAdvsBack());
            } else {
                //服务端一个桶都不给我传
                ((HomePageBubbleAdSpaceViewHolder) holder).setHomePageBubbleAdSpace(context,null,null);
            }
        } else if (holder instanceof HomePageAdDiamondViewHolder) {
            //钻石位轮播图
            if (homePageBuyerConfig.getDiamondAdvs() != null) {
                ((HomePageAdDiamondViewHolder) holder).setHomePageAdDiamond(homePageBuyerConfig.getDiamondAdvs());
            } else {
                ((HomePageAdDiamondViewHolder) holder).setHomePageAdDiamond(null);
            }
        } else if (holder instanceof HomePageUnderStandSpaceViewHolder) {
            //钻石位轮播图下方广告位
            if (homePageBuyerConfig.getDiamondBelowAdvs() != null) {
                ((HomePageUnderStandSpaceViewHolder) holder).setHomePageUnderStandSpace(context, homePageBuyerConfig.getDiamondBelowAdvs());
            } else {
                ((HomePageUnderStandSpaceViewHolder) holder).setHomePageUnderStandSpace(context, null);
            }
        } else if (holder instanceof HomePageLoadingProductTabsViewHolder) {
            //商品风格信息流
            if (homePageBuyerConfig.getRcmdInfos() != null) {
                ((HomePageLoadingProductTabsViewHolder) holder).setHomePageLoadingProductTabs(context, fragment, homePageBuyerConfig.getRcmdInfos(), null);
            }
        }
    }

    /**
     * With refresh false the config is only stored, and rows keep their current content until
     * RecyclerView next binds them, for example after scrolling. With true, notifyDataSetChanged
     * rebinds all nine rows at once.
     */
    public void replaceConfig(HomePageBuyerConfig homePageBuyerConfig, boolean refresh) {
        this.homePageBuyerConfig = homePageBuyerConfig;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void replaceHotList(List<HomePageSearchKeyWords.HotListInfo> search) {
        // The entries are copied, so later changes to the caller's list do not reach this one.
        // Every row is then rebound, not only the hot search row.
        hotListInfo.clear();
        hotListInfo.addAll(search);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Fixed at nine, whatever the config holds, so a section with no data still takes up its
        // row.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is returned only for a position outside 0 to 8, which the count of nine never
        // produces.
        int mViewType = -1;
        switch (position) {
            case 0:
                mViewType = VIEW_TYPE_HOT_SEARCH_WORD;
                break;
            case 1:
                mViewType = VIEW_TYPE_HEADER_BANNER;
                break;
            case 2:
                mViewType = VIEW_TYPE_SERVICE;
                break;
            case 3:
                mViewType = VIEW_TYPE_BARRAGE;
                break;
            case 4:
                mViewType = VIEW_TYPE_NEWCOMER_ADVERTISING;
                break;
            case 5:
                mViewType = VIEW_TYPE_BUBBLE_AD_SPACE;
                break;
            case 6:
                mViewType = VIEW_TYPE_AD_DIAMOND;
                break;
            case 7:
                mViewType = VIEW_TYPE_UNDER_STAND_SPACE;
                break;
            case 8:
                mViewType = VIEW_TYPE_LOADING_PRODUCT_TABS;
                break;
            default:
                break;
        }
        return mViewType;
    }
}
