/*
 * Binds a grid of service icons in a TransformersLayout and handles taps on them. Two overloads,
 * told apart only by parameter order, share the same layout rule: fewer than 10 items get one
 * paged line, 10 or more get two lines without paging, five per line, with the same scroll bar
 * look either way. On a tap, each reads the item back from the layout's own data list by position,
 * logs an analytics event, sends a subscription refresh when the item's side mark type is 3, and
 * then sends users who are not logged in to the login route when the item needs login. Otherwise
 * the first overload opens the item's url, while the second opens a url or a category search,
 * depending on the link type.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchResultActivity;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.SelfSupporBuyerConfig;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.TransformersLayout;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.TransformersOptions;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.Holder;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.TransformersHolderCreator;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.listener.OnTransformersItemClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SelfSupportPageServiceViewHolder<T> extends RecyclerView.ViewHolder {

    private LinearLayout homePageServiceAll;
    /**
     * Holds the bound list; the click handlers read items back from it by position, so each item
     * must be of the type that handler casts to.
     */
    private TransformersLayout<Object> homePageService;


    public SelfSupportPageServiceViewHolder(View itemView) {
        super(itemView);
        homePageServiceAll = (LinearLayout) itemView.findViewById(R.id.home_page_service_all);
        homePageService =  itemView.findViewById(R.id.home_page_service);
    }

    /**
     * Every element of data must be a HomePageBuyerConfig.ServiceItemInfo, since the click handler
     * casts to it.
     */
    public void setHomePageService(Context activity, List<Object> data){
        if(null != data && data.size()>0){
            homePageServiceAll.setVisibility(View.VISIBLE);
            // The count alone picks the options: 9 items get lines(1) with paging, 10 items get
            // lines(2) without paging.
            TransformersOptions options = data.size() < 10
                    ? new TransformersOptions.Builder()
                    .lines(1)
                    .spanCount(5)
                    .pagingMode(true)
                    .scrollBarWidth((int) ScreenUtils.dpToPx(activity, 50))
                    .scrollBarHeight((int) (ScreenUtils.dpToPx(activity, 3)))
                    .scrollBarRadius((ScreenUtils.dpToPx(activity, 3) / 2))
                    .scrollBarTopMargin((int) (ScreenUtils.dpToPx(activity, 10)))
                    .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                    .build()
                    : new TransformersOptions.Builder()
                    .lines(2)
                    .spanCount(5)
                    .pagingMode(false)
                    .scrollBarWidth((int) ScreenUtils.dpToPx(activity, 50))
                    .scrollBarHeight((int) (ScreenUtils.dpToPx(activity, 3)))
                    .scrollBarRadius((ScreenUtils.dpToPx(activity, 3) / 2))
                    .scrollBarTopMargin((int) (ScreenUtils.dpToPx(activity, 10)))
                    .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                    .build();
            homePageService
                    .apply(options)
                    .addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes the list held by homePageService, and the result is
                            // cast to this overload's item type.
                            HomePageBuyerConfig.ServiceItemInfo serviceItem = (HomePageBuyerConfig.ServiceItemInfo) homePageService.getDataList().get(position);
                            Map<String, String> alitemDetailMap = new HashMap<>();
                            // String.valueOf turns a null name into the text "null" rather than
                            // failing.
                            alitemDetailMap.put("name", String.valueOf(serviceItem.getName()));
                            // The event is logged before the login check, so it fires even when
                            // the tap ends on the login route.
                            AnalyticsManager.onEvent(activity, "c_homepage_icon", alitemDetailMap);
                            // Items with side mark type 3 send a flushSubscribe request with the
                            // item's name and type "2", whatever the login state, and the tap goes
                            // on without waiting for it.
                            if (serviceItem.getSideMarkType() == 3) {
                                //刷新订阅
                                Map<String, Object> paramMap = new HashMap<>();
                                paramMap.put("name", serviceItem.getName());
                                paramMap.put("type", "2");
                                // Wraps the map under the API name
                                // "mtop.shop.store.flushSubscribe" with version "2.0".
                                Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.flushSubscribe", paramMap, "2.0");
                                HttpClientManager.getInstance().getApiService(ApiService.class)
                                        .flushSubscribe(params)
                                        .flatMap(new HttpResultFunc<>())
                                        .compose(SchedulersCompat.<Object>applyIoSchedulers())
                                        .subscribe(new BaseSubscriber<Object>() {
                                            @Override
                                            public void onNext(Object obj) {
                                            }
                                        });
                            }
                            // When login is needed and the user is not logged in, only the login
                            // route opens, not the item's own url.
                            if (serviceItem.isNeedLogin() && !AccountManager.getInstance().isLogin()) {
                                Routers.open("sylarel://userLogin", activity);
                            } else {
                                // A null url opens nothing.
                                if (serviceItem.getUrl() != null) {
                                    Routers.open(serviceItem.getUrl(), activity);
                                }
                            }
                        }
                    })
                    .load(data, new TransformersHolderCreator<Object>() {
                        @Override
                        public Holder<Object> createHolder(View itemView) {
                            // Each cell is bound by a NavAdapterViewHolder using
                            // item_purchaser_home_service.
                            return new NavAdapterViewHolder<Object>(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_purchaser_home_service;
                        }
                    });
        }else{
            // A null or empty list hides the whole section.
            homePageServiceAll.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout and tap flow as the other overload, but elements must be
     * SelfSupporBuyerConfig.ServiceItemInfo, and a tap picks its target by link type.
     */
    public void setHomePageService(List<Object> data, Context activity){
        if(null != data && data.size()>0){
            homePageServiceAll.setVisibility(View.VISIBLE);
            TransformersOptions options = data.size() < 10
                    ? new TransformersOptions.Builder()
                    .lines(1)
                    .spanCount(5)
                    .pagingMode(true)
                    .scrollBarWidth((int) ScreenUtils.dpToPx(activity, 50))
                    .scrollBarHeight((int) (ScreenUtils.dpToPx(activity, 3)))
                    .scrollBarRadius((ScreenUtils.dpToPx(activity, 3) / 2))
                    .scrollBarTopMargin((int) (ScreenUtils.dpToPx(activity, 10)))
                    .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                    .build()
                    : new TransformersOptions.Builder()
                    .lines(2)
                    .spanCount(5)
                    .pagingMode(false)
                    .scrollBarWidth((int) ScreenUtils.dpToPx(activity, 50))
                    .scrollBarHeight((int) (ScreenUtils.dpToPx(activity, 3)))
                    .scrollBarRadius((ScreenUtils.dpToPx(activity, 3) / 2))
                    .scrollBarTopMargin((int) (ScreenUtils.dpToPx(activity, 10)))
                    .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                    .build();
            homePageService
                    .apply(options)
                    .addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Cast to SelfSupporBuyerConfig.ServiceItemInfo; other element types
                            // fail here.
                            SelfSupporBuyerConfig.ServiceItemInfo serviceItem = (SelfSupporBuyerConfig.ServiceItemInfo) homePageService.getDataList().get(position);
                            Map<String, String> alitemDetailMap = new HashMap<>();
                            alitemDetailMap.put("name", String.valueOf(serviceItem.getName()));
                            AnalyticsManager.onEvent(activity, "c_homepage_icon", alitemDetailMap);
                            // Same subscription refresh as the other overload, sent before the
                            // login check.
                            if (serviceItem.getSideMarkType() == 3) {
                                //刷新订阅
                                Map<String, Object> paramMap = new HashMap<>();
                                paramMap.put("name", serviceItem.getName());
                                paramMap.put("type", "2");
                                Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.flushSubscribe", paramMap, "2.0");
                                HttpClientManager.getInstance().getApiService(ApiService.class)
                                        .flushSubscribe(params)
                                        .flatMap(new HttpResultFunc<>())
                                        .compose(SchedulersCompat.<Object>applyIoSchedulers())
                                        .subscribe(new BaseSubscriber<Object>() {
                                            @Override
                                            public void onNext(Object obj) {
                                            }
                                        });
                            }
                            // The login check comes before the link type is looked at.
                            if (serviceItem.isNeedLogin() && !AccountManager.getInstance().isLogin()) {
                                Routers.open("sylarel://userLogin", activity);
                            } else {
                                // Link type 0 opens the url; any other value goes to a category
                                // search.
                                if(serviceItem.getLinkType() == 0){
                                    Routers.open(serviceItem.getUrl(), activity);
                                } else {
                                    // Only the first category is used, and nothing opens when the
                                    // list is null or empty.
                                    if(null != serviceItem.getCates() && serviceItem.getCates().size()>0){
                                        try {
                                            // The category's n is passed as given with -2, and its
                                            // v is parsed as an integer: "12" passes 12, while
                                            // "abc" throws.
                                            PurchaserSearchResultActivity.start(activity,serviceItem.getCates().get(0).n,-2, Integer.valueOf(serviceItem.getCates().get(0).v));
                                        } catch(NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }
                        }
                    })
                    .load(data, new TransformersHolderCreator<Object>() {
                        @Override
                        public Holder<Object> createHolder(View itemView) {
                            return new NavAdapterViewHolder<Object>(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_purchaser_home_service;
                        }
                    });
        }else{
            // Hidden when there is nothing to show.
            homePageServiceAll.setVisibility(View.GONE);
        }
    }

}
