/*
 * Binds the home-page row of service icons. An empty or null list hides the whole block. Otherwise
 * the TransformersLayout grid is set up with five columns: fewer than ten items get one paged row,
 * and more get two rows that scroll freely. Items are then loaded into cells built by
 * NavAdapterViewHolder. Each overload also registers a tap handler that logs an analytics event
 * and may send a flushSubscribe request for image-badged items. The handler then sends logged-out
 * users to login when the item requires it, or routes the tap. The two overloads differ in
 * argument order, in the item class they cast to, and in how a tap is routed.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.utils.PreferencesUtils;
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

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageServiceViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Outer container, shown or hidden as a whole depending on whether the list has any items.
     */
    private LinearLayout homePageServiceAll;
    /**
     * Paged icon grid; its own data list is what the tap handlers read back by position.
     */
    private TransformersLayout<Object> homePageService;

    public HomePageServiceViewHolder(View itemView) {
        super(itemView);
        homePageServiceAll = itemView.findViewById(R.id.home_page_service_all);
        homePageService = itemView.findViewById(R.id.home_page_service);
    }

    /**
     * Items must be HomePageBuyerConfig.ServiceItemInfo, because the tap handler casts to that
     * class; other item types bind (NavAdapterViewHolder accepts two types) but a tap on them
     * throws ClassCastException. Putting the context first is what selects this overload over the
     * list-first one below.
     */
    public void setHomePageService(final Context context, List<Object> serviceList) {
        if (serviceList == null || serviceList.size() == 0) {
            homePageServiceAll.setVisibility(View.GONE);
        } else {
            homePageServiceAll.setVisibility(View.VISIBLE);
            // With 7 items this gives one paged row of five cells; with 10 or more, two rows of
            // five with paging off. The scroll bar is 50dp by 3dp, with a corner radius of half
            // its height, kept as a float.
            if (serviceList.size() < 10) {
                TransformersOptions options = new TransformersOptions.Builder()
                        .lines(1)
                        .spanCount(5)
                        .pagingMode(true)
                        .scrollBarWidth((int) ScreenUtils.dpToPx(context, 50))
                        .scrollBarHeight((int) ScreenUtils.dpToPx(context, 3))
                        .scrollBarRadius(ScreenUtils.dpToPx(context, 3) / 2)
                        .scrollBarTopMargin((int) ScreenUtils.dpToPx(context, 10))
                        .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                        .build();
                homePageService.apply(options);
            } else {
                TransformersOptions options = new TransformersOptions.Builder()
                        .lines(2)
                        .spanCount(5)
                        .pagingMode(false)
                        .scrollBarWidth((int) ScreenUtils.dpToPx(context, 50))
                        .scrollBarHeight((int) ScreenUtils.dpToPx(context, 3))
                        .scrollBarRadius(ScreenUtils.dpToPx(context, 3) / 2)
                        .scrollBarTopMargin((int) ScreenUtils.dpToPx(context, 10))
                        .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                        .build();
                homePageService.apply(options);
            }
            // The tapped item is read from the layout's own data list at the given position, not
            // from the serviceList argument.
            homePageService.addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    HomePageBuyerConfig.ServiceItemInfo info =
                            (HomePageBuyerConfig.ServiceItemInfo) homePageService.getDataList().get(position);
                    Map<String, String> map = new HashMap<>();
                    map.put("name", String.valueOf(info.getName()));
                    // The analytics event fires before the login check, so taps are counted even
                    // when the user is then redirected to login.
                    AnalyticsManager.onEvent(context, "c_homepage_icon", map);
                    // Side mark type 3 is the badge-image case in NavAdapterViewHolder. Tapping
                    // such an item sends a flushSubscribe request carrying the item name, type "2"
                    // and API version "2.0". It runs on the IO schedulers and its result is
                    // ignored. The request is sent even when the user is not logged in.
                    if (info.getSideMarkType() == 3) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("name", info.getName());
                        params.put("type", "2");
                        Map<String, Object> flushSubscribePms = ParamsManager
                                .composeParams("mtop.shop.store.flushSubscribe", params, "2.0");
                        HttpClientManager.getInstance().getApiService(ApiService.class)
                                .flushSubscribe(flushSubscribePms)
                                .flatMap(new HttpResultFunc<>())
                                .compose(SchedulersCompat.applyIoSchedulers())
                                .subscribe(new BaseSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                    }
                                });
                    }
                    // Items marked needLogin open the login route and stop here. The tap is not
                    // replayed after login, so the user must tap again.
                    if (info.isNeedLogin() && !AccountManager.getInstance().isLogin()) {
                        Routers.open("sylarel://userLogin", context);
                        return;
                    }
                    // The item named "c_yiwubuy" asks for confirmation before launching a WeChat
                    // mini program. Refusing closes the dialog and does nothing else. The return
                    // after show() keeps URL routing from also running.
                    if ("c_yiwubuy".equals(info.getName())) {
                        new AlertDialog.Builder(context)
                                .setMessage("即将打开YiwuTrade小程序，是否允许？")
                                .setNegativeButton("拒绝", null)
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The WeChat app id is read from the properties at tap
                                        // time. The request's userName field selects which mini
                                        // program opens.
                                        String WECHAT_APPID = PropertiesManager.getInstance().getProperties(context, "WECHAT_APPID");
                                        IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APPID);
                                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                        req.userName = "YOUR_MINIPROGRAM_ID";
                                        // When the DEBUG_MODE preference is true the preview build
                                        // of the mini program opens; otherwise the release build
                                        // opens.
                                        if (PreferencesUtils.getBoolean(context, "DEBUG_MODE")) {
                                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                                        } else {
                                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                        }
                                        api.sendReq(req);
                                    }
                                }).show();
                        return;
                    }
                    // An item without a URL does nothing beyond the analytics event and the
                    // optional flush request.
                    if (info.getUrl() != null) {
                        Routers.open(info.getUrl(), context);
                    }
                }
            }).load(serviceList, new TransformersHolderCreator<Object>() {
                // Every cell inflates the same layout and is bound by NavAdapterViewHolder, which
                // handles both item classes.
                @Override
                public int getLayoutId() {
                    return R.layout.item_purchaser_home_service;
                }

                @Override
                public Holder<Object> createHolder(View mView) {
                    return new NavAdapterViewHolder<>(mView);
                }
            });
        }
    }

    /**
     * List-first overload for SelfSupporBuyerConfig.ServiceItemInfo items. Layout and the first
     * steps of the tap handler match the other overload, but routing depends on the link type
     * instead of on the item name.
     */
    public void setHomePageService(List<Object> serviceList, final Context mContext) {
        if (serviceList == null || serviceList.size() <= 0) {
            homePageServiceAll.setVisibility(View.GONE);
        } else {
            homePageServiceAll.setVisibility(View.VISIBLE);
            if (serviceList.size() < 10) {
                TransformersOptions options = new TransformersOptions.Builder()
                        .lines(1)
                        .spanCount(5)
                        .pagingMode(true)
                        .scrollBarWidth((int) ScreenUtils.dpToPx(mContext, 50))
                        .scrollBarHeight((int) ScreenUtils.dpToPx(mContext, 3))
                        .scrollBarRadius(ScreenUtils.dpToPx(mContext, 3) / 2)
                        .scrollBarTopMargin((int) ScreenUtils.dpToPx(mContext, 10))
                        .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                        .build();
                homePageService.apply(options);
            } else {
                TransformersOptions options = new TransformersOptions.Builder()
                        .lines(2)
                        .spanCount(5)
                        .pagingMode(false)
                        .scrollBarWidth((int) ScreenUtils.dpToPx(mContext, 50))
                        .scrollBarHeight((int) ScreenUtils.dpToPx(mContext, 3))
                        .scrollBarRadius(ScreenUtils.dpToPx(mContext, 3) / 2)
                        .scrollBarTopMargin((int) ScreenUtils.dpToPx(mContext, 10))
                        .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                        .build();
                homePageService.apply(options);
            }
            homePageService.addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    SelfSupporBuyerConfig.ServiceItemInfo info =
                            (SelfSupporBuyerConfig.ServiceItemInfo) homePageService.getDataList().get(position);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("name", String.valueOf(info.getName()));
                    AnalyticsManager.onEvent(mContext, "c_homepage_icon", map);

                    if (info.getSideMarkType() == 3) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("name", info.getName());
                        params.put("type", "2");
                        Map<String, Object> flushSubscribePms = ParamsManager
                                .composeParams("mtop.shop.store.flushSubscribe", params, "2.0");
                        HttpClientManager.getInstance().getApiService(ApiService.class)
                                .flushSubscribe(flushSubscribePms)
                                .flatMap(new HttpResultFunc<>())
                                .compose(SchedulersCompat.applyIoSchedulers())
                                .subscribe(new BaseSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                    }
                                });
                    }
                    if (info.isNeedLogin() && !AccountManager.getInstance().isLogin()) {
                        Routers.open("sylarel://userLogin", mContext);
                        return;
                    }
                    // Link type 0 opens the item's URL. Any other link type uses the first
                    // category: its n and its v, parsed as an Integer, are passed to
                    // PurchaserSearchResultActivity along with -2. A null or empty category list
                    // does nothing.
                    if (info.getLinkType() == 0) {
                        Routers.open(info.getUrl(), mContext);
                    } else if (info.getCates() != null && info.getCates().size() > 0) {
                        try {
                            PurchaserSearchResultActivity.start(mContext,
                                    ((HomePageBuyerConfig.SysCate) info.getCates().get(0)).n, -2,
                                    Integer.valueOf(((HomePageBuyerConfig.SysCate) info.getCates().get(0)).v));
                        } catch (NumberFormatException e) {
                            // A category value that is not an integer, such as "abc", is logged
                            // here and no screen opens.
                            e.printStackTrace();
                        }
                    }
                }
            }).load(serviceList, new TransformersHolderCreator<Object>() {
                @Override
                public int getLayoutId() {
                    return R.layout.item_purchaser_home_service;
                }

                @Override
                public Holder<Object> createHolder(View mView) {
                    return new NavAdapterViewHolder<>(mView);
                }
            });
        }
    }
}
