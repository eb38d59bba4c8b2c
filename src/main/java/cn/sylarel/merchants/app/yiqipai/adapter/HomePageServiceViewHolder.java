/*
 * Fills the home page's service-icon section inside a RecyclerView item. setHomePageService hides
 * the section for a null or empty list; otherwise it picks a TransformersLayout configuration from
 * the icon count, attaches a tap listener and loads the list with NavAdapterViewHolder cells. A
 * tap reads the tapped ServiceIconsDTO back from the layout's data list. By its needLogin,
 * linkType and url fields it then opens the login route, starts a category search, opens a route,
 * or posts a YiQiPaiTabSelectEvent.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiSearchResultActivity;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiTabSelectEvent;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionIndexConfigResponse;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.TransformersLayout;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.TransformersOptions;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.Holder;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.TransformersHolderCreator;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.listener.OnTransformersItemClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Both views are found once in the constructor; everything else is set on each call to
 * setHomePageService from the list it receives.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class HomePageServiceViewHolder<T> extends RecyclerView.ViewHolder {

    private LinearLayout homePageServiceAll;
    /**
     * Typed as TransformersLayout<Object> to match the List<Object> it is loaded with; the raw
     * cast in the constructor is unchecked.
     */
    private TransformersLayout<Object> homePageService;

    public HomePageServiceViewHolder(View itemView) {
        super(itemView);
        homePageServiceAll = (LinearLayout) itemView.findViewById(R.id.home_page_service_all);
        homePageService = (TransformersLayout) itemView.findViewById(R.id.home_page_service);
    }

    /**
     * context is final because the tap listener keeps it to open routes and start the search
     * screen; it is also used for the dp-to-pixel conversions.
     */
    public void setHomePageService(final Context context, List<Object> homePageServices) {
        // A null or empty list hides the section.
        if (homePageServices != null && homePageServices.size() > 0) {
            // Set visible on every non-empty call because an earlier call with an empty list may
            // have left the section GONE.
            homePageServiceAll.setVisibility(View.VISIBLE);
            // Fewer than 10 icons use one paged line of 5 columns. 10 or more use two unpaged
            // lines. For example, 9 icons take the single-line layout, and 10 switch to two lines.
            TransformersOptions options = homePageServices.size() < 10 ? new TransformersOptions.Builder()
                    .lines(1)
                    .spanCount(5)
                    .pagingMode(true)
                    .scrollBarWidth((int) ScreenUtils.dpToPx(context, 50))
                    .scrollBarHeight((int) ScreenUtils.dpToPx(context, 3))
                    .scrollBarRadius(ScreenUtils.dpToPx(context, 3) / 2)
                    .scrollBarTopMargin((int) ScreenUtils.dpToPx(context, 10))
                    .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                    .build() : new TransformersOptions.Builder()
                    .lines(2)
                    .spanCount(5)
                    .pagingMode(false)
                    .scrollBarWidth((int) ScreenUtils.dpToPx(context, 50))
                    .scrollBarHeight((int) ScreenUtils.dpToPx(context, 3))
                    .scrollBarRadius(ScreenUtils.dpToPx(context, 3) / 2)
                    .scrollBarTopMargin((int) ScreenUtils.dpToPx(context, 10))
                    .scrollBarTrackColor(Color.parseColor("#E6E6E6"))
                    .build();

            // 布局参数，全都有默认值，配置好设备条数即可
            homePageService
                    .apply(options)
                    .addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                        // position indexes the layout's data list, the same list passed to load
                        // below.
                        @Override
                        public void onItemClick(int position) {
                            // The list passed to setHomePageService must hold only ServiceIconsDTO
                            // items, or this cast fails on tap.
                            AuctionIndexConfigResponse.ServiceIconsDTO serviceIconsDTO = (AuctionIndexConfigResponse.ServiceIconsDTO) homePageService.getDataList().get(position);
                            // The login check comes first. An icon that needs login sends a guest
                            // to the login route and does nothing else.
                            if (serviceIconsDTO.needLogin && !AccountManager.getInstance().isLogin()) {
                                Routers.open("sylarel://userLogin", context);
                                return;
                            }
                            // linkType 1 searches by the first category only. A missing or empty
                            // category list makes the tap do nothing.
                            if (serviceIconsDTO.linkType == 1) {
                                List<AuctionIndexConfigResponse.Cate> cates = serviceIconsDTO.cates;
                                if (cates != null && cates.size() > 0) {
                                    AuctionIndexConfigResponse.Cate cate = cates.get(0);
                                    // Concatenating with "" gives v's string form, e.g. a v of 12
                                    // becomes the id "12".
                                    String cateId = cate.v + "";
                                    // Searches with an empty keyword, filtering only by the
                                    // category id.
                                    YiQiPaiSearchResultActivity.start(context, "", cateId);
                                }
                            } else {
                                // A null url makes the tap do nothing.
                                if (serviceIconsDTO.url != null) {
                                    if (serviceIconsDTO.url.contains("sylarel://yiqipaiSearchItem")) {
                                        Routers.open(serviceIconsDTO.url, context);
                                    } else if (serviceIconsDTO.url.contains("sylarel://yiqipai")) {
                                        // Other yiqipai links switch to tab 1 through EventBus
                                        // instead of opening a route.
                                        EventBus.getDefault().post(new YiQiPaiTabSelectEvent(1));
                                    } else {
                                        // Every other url, whatever its scheme, is also passed to
                                        // Routers.open.
                                        Routers.open(serviceIconsDTO.url, context);
                                    }
                                }
                            }
                        }
                    })
                    // 设置数据，第一个是数据源，第二个是如何创建ViewHolder
                    .load(homePageServices, new TransformersHolderCreator<Object>() {
                        @Override
                        public Holder<Object> createHolder(View itemView) {
                            // Cells are NavAdapterViewHolder, which draws only ServiceIconsDTO
                            // items, matching the cast in the tap listener.
                            return new NavAdapterViewHolder<>(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_purchaser_home_service;
                        }
                    });
        } else {
            // Hiding the wrapper removes the whole section; the layout is not loaded with anything
            // new on this path.
            homePageServiceAll.setVisibility(View.GONE);
        }

    }
}
