/*
 * Pages a ViewPager through short videos with their shop or product details, one page per
 * TikTokBean. instantiateItem takes a pooled view or inflates a new one, binds the bean, starts
 * preloading its video through PreloadManager and forwards taps to an OperationObservable.
 * destroyItem cancels that preload and returns the view to the pool. replaceAll and addAll change
 * the shared list and set the value getItemPosition reports, which decides whether existing pages
 * are rebuilt on the next notifyDataSetChanged.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.tiktok.TikTokBean;
import cn.sylarel.merchants.app.purchaser.utils.cache.PreloadManager;
import cn.sylarel.merchants.app.purchaser.views.ExpandTextView;
import cn.sylarel.merchants.app.purchaser.widget.tiktok.TikTokView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TikTokAdapter extends PagerAdapter {
    /**
     * Held by reference, so replaceAll and addAll change the list the caller passed to the
     * constructor.
     */
    private final List<TikTokBean> mVideoBeans;
    /**
     * Views released by destroyItem wait here until instantiateItem reuses them, and each one
     * carries its ViewHolder as its tag.
     */
    private final List<View> mViewPool = new ArrayList<>();
    /**
     * Returned by getItemPosition for every page: POSITION_NONE makes the pager drop and recreate
     * all pages, while POSITION_UNCHANGED keeps them.
     */
    private int dataChangedType = POSITION_UNCHANGED;

    private OperationObservable operationObservable;

    public TikTokAdapter(List<TikTokBean> list) {
        mVideoBeans = list;
    }

    /**
     * Only one listener is kept, so a new call replaces the previous one.
     */
    public void addOperationObservable(OperationObservable operationObservable) {
        this.operationObservable = operationObservable;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        View itemView = null;
        // Takes the oldest pooled view first; a recycled view already has its holder in the tag,
        // set by the ViewHolder constructor.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        final TikTokBean tikTokBean = mVideoBeans.get(position);
        // Assigned even when null, so a recycled holder does not keep the previous page's bean,
        // which destroyItem reads to cancel preloading.
        viewHolder.mBean = tikTokBean;
        if (tikTokBean != null) {
            //开始预加载
            PreloadManager.getInstance(context).addPreloadTask(tikTokBean.getVideoUrl(), position);
            // The thumbnail URL is the video URL plus a processing query that asks for a snapshot,
            // with the width taken from ImageHelper.getThumbResizeWidth.
            String imgUrl = tikTokBean.getVideoUrl();
            imgUrl += "?x-oss-process=video/snapshot,t_200,f_jpg,w_";
            imgUrl += ImageHelper.getThumbResizeWidth(context, 1);
            imgUrl += ",m_fast,ar_auto";
            ImageHelper.loadImageNoOptions(context, imgUrl)
                    .into(viewHolder.mThumb);
            ImageHelper.loadImage(context, tikTokBean.getShopIcon(), viewHolder.ivAvatar);
            // Only an attention flag of exactly "1" hides the follow button; null or any other
            // value shows it. Each branch sets visibility explicitly because a recycled view may
            // still show the last page's state.
            if ("1".equals(tikTokBean.getIsAttention())) {
                viewHolder.tvFocusShop.setVisibility(View.GONE);
            } else {
                viewHolder.tvFocusShop.setVisibility(View.VISIBLE);
            }
            // Type "1" shows a dynamic post with an expandable description, and any other type,
            // including null, shows the product card and favorite button.
            if ("1".equals(tikTokBean.getType())) {
                viewHolder.tvFavorite.setVisibility(View.GONE);
                viewHolder.rlProdCard.setVisibility(View.GONE);
                viewHolder.etvDynamicDesc.setVisibility(View.VISIBLE);
                viewHolder.etvDynamicDesc.setButtonTextColor(R.color.color_FFFFFF);
                // The width is computed as a float, the screen width minus the converted 105dp,
                // and it is truncated to int only after the subtraction.
                viewHolder.etvDynamicDesc.initWidth((int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(105f)));
                viewHolder.etvDynamicDesc.setMaxLines(3);
                viewHolder.etvDynamicDesc.setCloseText(StringUtils.noNullString(tikTokBean.getName()));

            } else {
                viewHolder.etvDynamicDesc.setVisibility(View.GONE);
                viewHolder.tvFavorite.setVisibility(View.VISIBLE);
                // The selected state and the label both follow whether isCollection equals "1",
                // which chooses between two fixed labels.
                viewHolder.tvFavorite.setSelected("1".equals(tikTokBean.getIsCollection()));
                viewHolder.tvFavorite.setText("1".equals(tikTokBean.getIsCollection()) ? "\u5df2\u6536\u85cf" : "\u6536\u85cf");
                viewHolder.rlProdCard.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(context, tikTokBean.getPicUrl(), viewHolder.ivProd);
                viewHolder.tvProdName.setText(StringUtils.noNullString(tikTokBean.getName()));
                viewHolder.tvProdPrice.setText(StringUtils.noNullString(tikTokBean.getPrice()));
            }
            // Stored only when the bean is non-null, so a recycled holder bound to a null bean
            // keeps its earlier value.
            viewHolder.mPosition = position;
            TikTokAdapter adapter = TikTokAdapter.this;
            // Each handler checks operationObservable at tap time rather than bind time, so a
            // listener added after the page was built still gets the taps. throttleFirst drops
            // further taps within 500 ms of one that went through.
            RxView.clicks(viewHolder.tvChat).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                if (adapter.operationObservable != null) {
                    adapter.operationObservable.clickChat(StringUtils.noNullString(tikTokBean.getShopId()), StringUtils.noNullString(tikTokBean.getId()));
                }
            });
            // An effectively final copy is needed because viewHolder is assigned in two branches
            // and the lambdas cannot capture it directly.
            ViewHolder finalViewHolder = viewHolder;
            RxView.clicks(viewHolder.tvFavorite).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                if (adapter.operationObservable != null) {
                    adapter.operationObservable.clickFavorite(finalViewHolder.tvFavorite, tikTokBean);
                }
            });
            RxView.clicks(viewHolder.tvShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                if (adapter.operationObservable != null) {
                    adapter.operationObservable.clickShare(tikTokBean);
                }
            });
            RxView.clicks(viewHolder.rlProdCard).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                if (adapter.operationObservable != null) {
                    adapter.operationObservable.clickCard(StringUtils.noNullString(tikTokBean.getId()));
                }
            });
            RxView.clicks(viewHolder.ivAvatar).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                if (adapter.operationObservable != null) {
                    adapter.operationObservable.clickAvatar(StringUtils.noNullString(tikTokBean.getShopId()));
                }
            });
            RxView.clicks(viewHolder.tvFocusShop).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                if (adapter.operationObservable != null) {
                    adapter.operationObservable.clickFocusShop(finalViewHolder.tvFocusShop, tikTokBean);
                }
            });
        }
        // The view itself is the page key that isViewFromObject compares against.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Cancels preloading for the video this page was bound to, then pools the view for reuse.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned, so the casts to View and to the tag's
        // ViewHolder hold.
        View view = (View) object;
        container.removeView(view);
        TikTokBean tikTokBean = ((ViewHolder) view.getTag()).mBean;
        //在这里释放资源
        if (tikTokBean != null) {
            PreloadManager.getInstance(container.getContext()).removePreloadTask(tikTokBean.getVideoUrl());
        }
        // Pooled after removal so the next instantiateItem can rebind it instead of inflating a
        // new view.
        mViewPool.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Returns the same value for every page, not a value for each position.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return dataChangedType;
    }

    /**
     * Null is treated as an empty list, which clears every page. POSITION_NONE is set before
     * notifying so all current pages are destroyed and rebuilt from the new data, and it stays set
     * until addAll is called.
     */
    public void replaceAll(List<TikTokBean> list) {
        dataChangedType = POSITION_NONE;
        if (list == null) {
            list = new ArrayList<>();
        }
        mVideoBeans.clear();
        mVideoBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appending keeps existing pages in place, so POSITION_UNCHANGED is set first. A null or empty
     * list returns without notifying, but the flag is still reset.
     */
    public void addAll(List<TikTokBean> list) {
        dataChangedType = POSITION_UNCHANGED;
        if (list == null || list.size() == 0) {
            return;
        }
        mVideoBeans.addAll(list);
        notifyDataSetChanged();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class ViewHolder {
        private TextView tvChat;
        private TextView tvFavorite;
        private TextView tvShare;
        private RelativeLayout rlProdCard;
        private RoundCornerImageView ivProd;
        private TextView tvProdName;
        private TextView tvProdPriceUnit;
        private TextView tvProdPrice;
        private RoundImageView ivAvatar;
        private TextView tvFocusShop;
        private TextView tvOrder;
        private ExpandTextView etvDynamicDesc;

        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public ImageView mThumb;
        public int mPosition;
        /**
         * The bean last bound to this page, read by destroyItem to find which preload task to
         * remove.
         */
        private TikTokBean mBean;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mThumb = (ImageView) mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = (FrameLayout) itemView.findViewById(R.id.container);
            tvChat = itemView.findViewById(R.id.tv_chat);
            tvFavorite = itemView.findViewById(R.id.tv_favorite);
            tvShare = itemView.findViewById(R.id.tv_share);
            rlProdCard = itemView.findViewById(R.id.rl_prod_card);
            ivProd = itemView.findViewById(R.id.iv_prod);
            tvProdName = itemView.findViewById(R.id.tv_prod_name);
            tvProdPriceUnit = itemView.findViewById(R.id.tv_prod_price_unit);
            tvProdPrice = itemView.findViewById(R.id.tv_prod_price);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvFocusShop = itemView.findViewById(R.id.tv_focus_shop);
            tvOrder = itemView.findViewById(R.id.tv_order_immediately);
            etvDynamicDesc = (ExpandTextView) itemView.findViewById(R.id.etv_dynamic_desc);

            itemView.setTag(this);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OperationObservable {
        void clickChat(String shopId, String id);

        void clickFavorite(TextView tvFavorite, TikTokBean bean);

        void clickShare(TikTokBean bean);

        void clickCard(String goodsId);

        void clickAvatar(String shopId);

        void clickFocusShop(TextView tvFocusShop, TikTokBean bean);
    }
}
