/*
 * Feeds a recycler list of recommended products that may be framed by an optional header view at
 * the top and an optional footer view at the bottom. getItemCount and getItemViewType together map
 * positions to these parts. Position 0 is the header when one is set, and the last position is the
 * footer when one is set. Every other position is a product row, whose data index shifts down by
 * one when a header exists. Product rows show either an ad image or a product card depending on
 * the product type, and clicks open the product link through Routers and log analytics events.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.RecommendProductListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class HomepageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts as a fresh response object rather than null; replaceAll swaps the whole object and
     * addAll appends to its product list.
     */
    private RecommendProductListResponse mDatas = new RecommendProductListResponse();

    private static final int PRODUCT_TYPE_PRODUCT = 0;
    private static final int PRODUCT_TYPE_ADS = 1;

    /**
     * View type codes returned by getItemViewType: header and footer rows reuse the supplied
     * views, and normal rows inflate the product layout.
     */
    public static final int TYPE_HEADER = 0;  //headerView
    public static final int TYPE_FOOTER = 1;  //footerView
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;

    public HomepageAdapter(Context context) {
        mContext = context;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Announces a new row at position 0, matching getItemCount, which adds one row for a header.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The position is computed after the footer is assigned, so getItemCount already counts it
        // and this is the footer's own position; for example, 10 products and no header give
        // position 10.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, product rows take one span while header and footer rows take the full span
        // count, for example 2 in a two-column grid, so they stretch across the width.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_NORMAL) ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // The header check runs before the footer check, so with both views set and 10 products,
        // position 0 is the header, position 11 is the footer and positions 1 to 10 are products.
        if (mHeaderView != null && position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (mFooterView != null) {
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        }
        return TYPE_NORMAL;
    }

    @ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
    class ListHolder extends RecyclerView.ViewHolder {
        private ImageView mAds;
        private LinearLayout mLlProduct;
        private RoundCornerImageView mPicSmall;
        private TextView mProductInfoSmall;
        private TextView mProductMoneySmall;
        private ImageView mProductPicSmall;

        public ListHolder(View itemView) {
            super(itemView);
            // Compares by reference with the adapter's current header and footer, which
            // onCreateViewHolder passes in for those view types.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            mLlProduct = (LinearLayout) itemView.findViewById(R.id.ll_product_whole);
            mAds = (ImageView) itemView.findViewById(R.id.iv_recmom_ad);
            mPicSmall = (RoundCornerImageView) itemView.findViewById(R.id.pic_small);
            mProductInfoSmall = (TextView) itemView.findViewById(R.id.product_info_small);
            mProductPicSmall = (ImageView) itemView.findViewById(R.id.product_pic_small);
            mProductMoneySmall = (TextView) itemView.findViewById(R.id.product_money_small);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header or footer type is honored only while its view is set; otherwise a product row
        // is inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HomepageAdapter.ListHolder(mHeaderView);
        } else if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new HomepageAdapter.ListHolder(mFooterView);
        } else {
            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_homepage_like, parent, false);
            ListHolder viewHolder = new HomepageAdapter.ListHolder(v);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ListHolder) {
                // With no products the row is left unbound.
                if (mDatas == null || mDatas.getProducts().size() == 0) {
                    return;
                }
                // The data index is position - 1 when position 0 belongs to the header.
                final int index = mHeaderView == null ? position : position - 1;
                // Type 1 marks an ad: the ad image is shown and the card hidden. Any other type
                // shows the card. Both visibilities are set each time because the holder may come
                // back from the other kind.
                if (mDatas.getProducts().get(index).getType() == PRODUCT_TYPE_ADS) {
                    ListHolder listHolder = (ListHolder) holder;
                    ImageView mAds = listHolder.mAds;
                    mAds.setVisibility(View.VISIBLE);
                    listHolder.mLlProduct.setVisibility(View.GONE);
                    ImageHelper.loadImageWithAnimate(mContext, mDatas.getProducts().get(index).getPicUrl(),
                            mAds, 0, 0, (int) ScreenUtils.dpToPx(6));
                    // The click handlers look the product up by index when clicked, so they act on
                    // whatever mDatas holds at that moment, not on the product seen at bind time.
                    mAds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An ad click logs the analytics event and uploads tracking info
                            // carrying the product id, then opens the ad's link.
                            AnalyticsManager.onEvent(mContext, "c_recommend");
                            AdvManager.getInstance().uploadTrackInfo("2027",
                                    mDatas.getProducts().get(index).getId() + "");
                            Routers.open(mDatas.getProducts().get(index).getLink(), mContext);
                        }
                    });
                } else {
                    ListHolder listHolder = (ListHolder) holder;
                    listHolder.mAds.setVisibility(View.GONE);
                    listHolder.mLlProduct.setVisibility(View.VISIBLE);
                    // Thumbnail width is ImageHelper's resize width for argument 2 minus 60, so
                    // 480 becomes 420.
                    String smallPicUrl = ImageHelper.makeThumbImageUrl(mDatas.getProducts().get(index).getPicUrl(),
                            ImageHelper.getThumbResizeWidth(mContext, 2) - (int) 60);
                    ImageHelper.loadImage(mContext, smallPicUrl, listHolder.mPicSmall);
                    listHolder.mProductInfoSmall.setText(mDatas.getProducts().get(index).getName());
                    listHolder.mProductMoneySmall.setText(mDatas.getProducts().get(index).getPrice());
                    // Source types 1 and 2 each select one badge drawable, and any other value
                    // hides the badge view.
                    if(mDatas.getProducts().get(index).getSourceType() == 1) {
                        listHolder.mProductPicSmall.setImageResource(R.drawable.pic_purchaser_home_xianhuo);
                    }else if (mDatas.getProducts().get(index).getSourceType() == 2){
                        listHolder.mProductPicSmall.setImageResource(R.drawable.pic_purchaser_home_dingzuo);
                    }else {
                        listHolder.mProductPicSmall.setVisibility(View.GONE);
                    }
                    listHolder.mLlProduct.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link = mDatas.getProducts().get(index).getLink();
                            if (!TextUtils.isEmpty(link)) {
                                if(link.contains("{productId}")){
                                    // The {productId} placeholder is replaced by the product id,
                                    // so "detail?id={productId}" with id 42 opens "detail?id=42".
                                    // An empty link skips navigation, but the analytics event
                                    // below is still logged.
                                    link = link.replace("{productId}",String.valueOf(mDatas.getProducts().get(index).getId()));
                                }
                                Routers.open(link, mContext);
                            }
                            // The event name ends with the adapter position, which counts the
                            // header when present; for example, position 3 logs
                            // "c_indexshoprecommend3".
                            AnalyticsManager.onEvent(mContext, "c_indexshoprecommend"+position);
                        }
                    });
                }
            }
        }
    }

    /**
     * Appends to the current product list and rebinds every row. Null input, a null product list
     * or an empty product list is ignored.
     */
    public void addAll(RecommendProductListResponse datas) {
        if (datas == null || datas.getProducts() == null || datas.getProducts().size() == 0) {
            return;
        }
        mDatas.getProducts().addAll(datas.getProducts());
        notifyDataSetChanged();
    }

    /**
     * The argument replaces the response object by reference. A null argument is stored as is, and
     * getItemCount then reports one row.
     */
    public void replaceAll(RecommendProductListResponse datas) {
        mDatas = new RecommendProductListResponse();
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.getProducts() == null) {
            return 1;
        }
        // The header and footer each add one row to the product count: 10 products give 10 rows
        // with neither view, 11 with one, and 12 with both.
        if (mHeaderView == null && mFooterView == null) {
            return mDatas.getProducts().size();
        } else if (mHeaderView == null && mFooterView != null) {
            return mDatas.getProducts().size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return mDatas.getProducts().size() + 1;
        } else {
            return mDatas.getProducts().size() + 2;
        }
    }
}
