/*
 * Lays out the self-support page as a list of up to four sections: service icons, an ad carousel,
 * a rush-today product area and product category tabs. replaceConfig turns a SelfSupporBuyerConfig
 * into one SelfSupportType entry for each non-null part, in that fixed order. Each entry's type
 * picks the view holder that onCreateViewHolder creates, and onBindViewHolder then hands the
 * entry's data to that holder.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageAdLunboViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.HomePageLoadingProductTabsViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.SelfSupporPageRushTodayViewHolder;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.SelfSupportPageServiceViewHolder;
import cn.sylarel.merchants.app.purchaser.fragment.PurchaserSelfSupportFragment;
import cn.sylarel.merchants.app.purchaser.model.response.SelfSupporBuyerConfig;
import cn.sylarel.merchants.app.purchaser.model.response.SelfSupportType;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SelfSupportPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private PurchaserSelfSupportFragment fragment;
    /**
     * Section entries in display order. replaceConfig rebuilds this list from scratch, and
     * getItemViewType, onBindViewHolder and getItemCount read it by position.
     */
    private List<SelfSupportType> selfSupportTypeList = new ArrayList<>();
    /**
     * These four values serve both as the type stored in each entry and as the viewType that
     * onCreateViewHolder switches on.
     */
    private static final int VIEW_TYPE_SERVICE = 1; //服务icon及搜索框
    private static final int VIEW_TYPE_AD_LUNBO= 2; //广告轮播
    private static final int VIEW_TYPE_RUSH_TODAY= 3; //秒抢专区
    private static final int VIEW_TYPE_LOADING_PRODUCT_TABS= 4; //商品标签


    public SelfSupportPageListAdapter(Context context , PurchaserSelfSupportFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getItemViewType(int position) {
        // Returns the type stored on the entry, so the section order set by replaceConfig decides
        // which holder each position gets. The -1 branch is taken only while the list is empty.
        if (selfSupportTypeList.size() > 0) {
            return selfSupportTypeList.get(position).getType();
        } else {
            return -1;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        // A viewType other than the four constants matches no case and leaves mHolder null.
        switch (viewType) {
            case VIEW_TYPE_SERVICE:
                mHolder = new SelfSupportPageServiceViewHolder<>(inflater.inflate(R.layout.item_self_support_page_service, parent, false));
                break;
            case VIEW_TYPE_AD_LUNBO:
                mHolder = new HomePageAdLunboViewHolder(inflater.inflate(R.layout.item_self_suppor_lunbo_view_banner, parent, false));
                break;
            case VIEW_TYPE_RUSH_TODAY:
                mHolder = new SelfSupporPageRushTodayViewHolder(inflater.inflate(R.layout.item_self_suppor_page_rush_today, parent, false));
                break;

            case VIEW_TYPE_LOADING_PRODUCT_TABS:
                mHolder = new HomePageLoadingProductTabsViewHolder(inflater.inflate(R.layout.item_home_page_loading_product_tabs, parent, false));
                break;
        }
        return mHolder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides which data is bound. Each branch catches any exception and
        // prints it, so a failure in one section's binding does not propagate out of
        // onBindViewHolder.
        final SelfSupportType selfSupportType = selfSupportTypeList.get(position);
        if (selfSupportType != null) {
            if (holder instanceof SelfSupportPageServiceViewHolder) {
                try {
                    // The icons are passed through a raw List cast, which is why this method
                    // suppresses unchecked warnings.
                    if (selfSupportType.getServiceIcons() != null) {
                      ((SelfSupportPageServiceViewHolder) holder).setHomePageService((List) selfSupportType.getServiceIcons(),context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (holder instanceof HomePageAdLunboViewHolder) {
                try {
                    if ( selfSupportType.getMiddleAdvs()!=null) {
                        ((HomePageAdLunboViewHolder) holder).setHomePageLunbo(context, selfSupportType.getMiddleAdvs());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (holder instanceof SelfSupporPageRushTodayViewHolder) {
                try {
                    // This holder is made visible when data is present and hidden through
                    // hideViewHolder otherwise, since the same holder may have been hidden during
                    // an earlier bind.
                    if ( selfSupportType.getmSelfSupportProdRecmdResponse()!=null) {
                        holder.itemView.setVisibility(View.VISIBLE);
                        ((SelfSupporPageRushTodayViewHolder) holder).setRcSelfSupporData(context, selfSupportType.getmSelfSupportProdRecmdResponse(),selfSupportType.getMiddleBackPic());
                    } else {
                        ((SelfSupporPageRushTodayViewHolder) holder).hideViewHolder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (holder instanceof HomePageLoadingProductTabsViewHolder) {
                try {
                    if ( selfSupportType.getSysCate()!=null) {
                        ((HomePageLoadingProductTabsViewHolder) holder).setHomePageLoadingProductTabs(context,fragment,null, selfSupportType.getSysCate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return selfSupportTypeList.size();
    }


    /**
     * Clears the entries and adds one for each non-null config part, in the order service, ad,
     * rush-today, tabs. For example, a config with only ad and tab data yields two entries, types
     * 2 and 4, at positions 0 and 1.
     */
    public void replaceConfig(SelfSupporBuyerConfig config, boolean isLogin) {
        selfSupportTypeList.clear();
        if (config.getServiceIcons() != null) {
            SelfSupportType secondConfig = new SelfSupportType();
            secondConfig.setType(VIEW_TYPE_SERVICE);
            secondConfig.setServiceIcons(config.getServiceIcons());
            selfSupportTypeList.add(secondConfig);
        }

        if (config.getMiddleAdvs() != null) {
            SelfSupportType thridConfig = new SelfSupportType();
            thridConfig.setType(VIEW_TYPE_AD_LUNBO);
            thridConfig.setMiddleAdvs(config.getMiddleAdvs());
            selfSupportTypeList.add(thridConfig);
        }

        if (config.getmSelfSupportProdRecmdResponse() != null ) {
            SelfSupportType fourthConfig = new SelfSupportType();
            fourthConfig.setType(VIEW_TYPE_RUSH_TODAY);
            fourthConfig.setmSelfSupportProdRecmdResponse(config.getmSelfSupportProdRecmdResponse());
            selfSupportTypeList.add(fourthConfig);
        }

        if (config.getSysCate() != null) {
            SelfSupportType fiftthConfig = new SelfSupportType();
            fiftthConfig.setType(VIEW_TYPE_LOADING_PRODUCT_TABS);
            fiftthConfig.setSysCate(config.getSysCate());
            selfSupportTypeList.add(fiftthConfig);
        }

        // The RecyclerView is notified only when isLogin is true; when it is false, the list is
        // still replaced but this method announces no change.
        if (isLogin) {
            notifyDataSetChanged();
        }

    }


}
