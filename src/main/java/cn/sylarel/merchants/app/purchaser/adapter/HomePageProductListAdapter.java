/*
 * Binds a mixed home-page feed of three row kinds into one item layout by choosing, per row, which
 * of three containers is visible: a plain image ad, a native express ad container, or a product
 * card. convert picks the kind from item.getType(). Express-ad rows go through bindData, which
 * installs callbacks that either place the rendered ad view into the row's container or remove the
 * row from mData when the ad is dismissed or disliked. setProductData and getProductData let
 * callers insert rows into, and read, the same mData list that convert and those callbacks use.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageProductListResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.torvalia.adsdk.lib.interf.PtgAdDislike;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("app.purchaser")
public class HomePageProductListAdapter extends QuickRecyclerHeadFootAdapter<HomePageProductListResponse.HomePageProduct> {

    /**
     * These values are compared against item.getType(). Any type other than 1 or 2, including 0,
     * is bound as a product card.
     */
    private static final int PRODUCT_TYPE_PRODUCT = 0;
    private static final int PRODUCT_TYPE_ADS = 1;
    private static final int PRODUCT_TYPE_THREE_ADS = 2;
    /**
     * The first download-active callback from any express ad sets this flag, and nothing here
     * clears it. The "downloading" toast therefore appears at most once per adapter instance,
     * across all ads.
     */
    private boolean mHasShowDownloadActive;

    public HomePageProductListAdapter(Context context) {
        // A single layout serves every row type. convert hides the containers a row does not use
        // instead of inflating separate views.
        super(context, new int[]{R.layout.item_home_page_product});
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomePageProductListResponse.HomePageProduct item, int position) {
        // Each branch sets the visibility of all three containers because holders are recycled.
        // Without this, a view last used for another row type would keep its old container
        // showing.
        ImageView imageAd = holder.getView(R.id.iv_recmom_ad);
        RelativeLayout llProductWhole = holder.getView(R.id.ll_product_whole);
        RelativeLayout rlAdThree = holder.getView(R.id.rl_recmom_three_ad);
        if (item.getType() == PRODUCT_TYPE_ADS) {

            imageAd.setVisibility(View.VISIBLE);
            llProductWhole.setVisibility(View.GONE);
            rlAdThree.setVisibility(View.GONE);
            // A click logs an analytics event carrying the item id, uploads a track record for the
            // ad, and then opens item.getLink() through Routers.
            imageAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> params = new HashMap<>();
                    params.put("iid", String.valueOf(item.getId()));
                    AnalyticsManager.onEvent(mContext, "c_homepage_flowAd", params);
                    AdvManager.getInstance().uploadTrackInfo("2027", item.getId());
                    Routers.open(item.getLink(), mContext);
                }
            });
            ImageHelper.loadImageWithAnimate(mContext, item.getPicUrl(), imageAd, 0, 0, (int) ScreenUtils.dpToPx(6));
        } else if (item.getType() == PRODUCT_TYPE_THREE_ADS) {
            imageAd.setVisibility(View.GONE);
            llProductWhole.setVisibility(View.GONE);
            // The express container starts hidden. It becomes visible only in onRenderSuccess, so
            // a row whose render never succeeds stays blank.
            rlAdThree.setVisibility(View.GONE);
            PtgNativeExpressAd nativeExpressAd = item.getPtgNativeExpressAd();
            // When there is no ad object, nothing is bound or rendered, and the express-ad
            // container stays hidden.
            if (nativeExpressAd != null) {
                bindData(rlAdThree, nativeExpressAd, position);
                nativeExpressAd.render();
            }
        } else {
            RoundCornerImageView ivProductSmall = holder.getView(R.id.pic_small);
            ImageView ivCompanyLogo = holder.getView(R.id.product_pic_small);
            imageAd.setVisibility(View.GONE);
            llProductWhole.setVisibility(View.VISIBLE);
            rlAdThree.setVisibility(View.GONE);
            // The thumbnail width requested is getThumbResizeWidth(mContext, 2) minus 60.
            String proPhoto = ImageHelper.makeThumbImageUrl(item.getPicUrl(),
                    ImageHelper.getThumbResizeWidth(mContext, 2) - 60);
            ImageHelper.loadImage(mContext, proPhoto, ivProductSmall);
            holder.setText(R.id.product_info_small, item.getName());
            holder.setText(R.id.product_money_small, item.getPrice());
            ImageHelper.loadImageWithAnimate(mContext, item.getSourceIcon().getUrl(), ivCompanyLogo);
            // The click listener is set on the whole item view, so any tap on the product card
            // opens its link.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = item.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        // A link containing {productId} has that placeholder replaced by the item
                        // id; for example, id 42 turns "{productId}" into "42". Links without the
                        // placeholder open unchanged, and an empty or null link does nothing.
                        Routers.open(link.contains("{productId}")
                                ? link.replace("{productId}", String.valueOf(item.getId())) : link, mContext);
                    }
                }
            });
        }
    }

    /**
     * Inserts into the shared mData at position, shifting later rows down, then redraws the whole
     * list. position must lie between 0 and the current size, or List.add throws.
     */
    public void setProductData(int position, HomePageProductListResponse.HomePageProduct data) {
        mData.add(position, data);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own backing list rather than a copy, so changes made by callers affect
     * what convert binds.
     */
    public List<HomePageProductListResponse.HomePageProduct> getProductData() {
        return mData;
    }


    /**
     * Wires one express ad to its row. convert calls this before render(), so the listeners are in
     * place when the render callbacks arrive. currentPosition is captured at bind time, and that
     * is the index removed on dismiss or dislike.
     */
    private void bindData(RelativeLayout rlAdThree, PtgNativeExpressAd nativeExpressAD, final int currentPosition) {
        nativeExpressAD.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdShow(View adView, int adType) {
            }

            @Override
            public void onAdClicked(View view, int adType) {

            }

            @Override
            public void onAdDismiss() {
                mData.remove(currentPosition);
                notifyDataSetChanged();
            }

            @Override
            public void onRenderFail(View view, String adMessage, int adCode) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // A view can have only one parent, so the ad view is detached from any previous
                // parent before being added here. removeAllViews also clears an ad left over from
                // an earlier binding of this recycled holder.
                if (view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
                rlAdThree.removeAllViews();
                rlAdThree.addView(view);
                rlAdThree.setVisibility(View.VISIBLE);
            }
        });
        // mContext must be an Activity here, because it is cast for the dislike callback.
        nativeExpressAD.setDislikeCallback(((Activity) mContext), new PtgAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mData.remove(currentPosition);
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                Log.e("loadNativeExpressAd", "onCancel");
            }
        });
        // Download callbacks are installed only when the ad's interaction type is 0. Each download
        // state then shows its own long toast.
        if (nativeExpressAD.getInteractionType() == 0) {
            nativeExpressAD.setDownloadListener(new PtgAppDownloadListener() {
                @Override
                public void onIdle() {
                    ToastUtils.showLongToast(mContext, "点击开始下载");
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        ToastUtils.showLongToast(mContext, "下载中，点击暂停");
                    }
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                    ToastUtils.showLongToast(mContext, "下载暂停，点击继续");
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    ToastUtils.showLongToast(mContext, "下载失败，点击重新下载");
                }

                @Override
                public void onInstalled(String s, String s1) {
                    ToastUtils.showLongToast(mContext, "安装完成，点击图片打开");
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    ToastUtils.showLongToast(mContext, "点击安装");
                }
            });
        }
    }

}
