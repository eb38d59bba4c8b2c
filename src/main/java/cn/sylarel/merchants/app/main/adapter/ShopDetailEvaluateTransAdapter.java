/*
 * Binds each shop evaluation record into one row of a header/footer-capable recycler list. The row
 * shows the buyer avatar, a product thumbnail, the star rating and text fields, plus an optional
 * nested grid of evaluation pictures. The base adapter calls convert once per bound row. The
 * Activity kept by the constructor backs the nested grid, while image loading and routing use the
 * inherited mContext. Tapping the product area opens that evaluation's product detail route.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ShopEvaluateResponse;
import cn.sylarel.merchants.app.order.adapter.EvalutePictureAdapter;
import cn.sylarel.merchants.app.order.widgets.RatingView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopDetailEvaluateTransAdapter extends  QuickRecyclerHeadFootAdapter<ShopEvaluateResponse.Evaluations> {

    /**
     * Activity from the constructor, used only for the nested picture grid's layout manager and
     * EvalutePictureAdapter.
     */
    private Activity mActivity;

    public ShopDetailEvaluateTransAdapter(Activity activity) {
        // The one-element array registers a single row layout for every evaluation.
        super(activity, new int[]{R.layout.item_shop_detail_evaluate});
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopEvaluateResponse.Evaluations evaluations, int p) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_shop_detail_eva_icon);
        ImageView product_pic = (ImageView) holder.getView(R.id.iv_shop_detail_eva_product_pic);
        RatingView ratingView = (RatingView) holder.getView(R.id.rtv_product);
        ImageHelper.loadImage(mContext, evaluations.buyerPic , icon);
        // The product picture gets the default head drawable as both its placeholder and its error
        // image, and a 2dp value is passed as the last argument.
        ImageHelper.loadImage(mContext, evaluations.prodIcon, product_pic, R.drawable.img_head_default, R.drawable.img_head_default, (int) ScreenUtils.dpToPx(2));
        // evaluation pictures / videos
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_evaluate_image);
        // The grid is shown only for a non-null, non-empty list. Visibility is set in both
        // branches because RecyclerView reuses holders, so a row without pictures must hide a grid
        // left over from an earlier row.
        if (evaluations.picVideoUrl != null && evaluations.picVideoUrl.size() > 0) {
            // A new four-column layout manager and a new adapter are created on every bind.
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
            recyclerView.setAdapter(new EvalutePictureAdapter(mActivity,evaluations.picVideoUrl));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        holder.setOnClickListener(cn.sylarel.merchants.app.order.R.id.ll_shop_detail_eva_product, v -> Routers.open("sylarel://productDetail?id=" + evaluations.prodId + "&isDraft=false", mContext));

        // If setRating throws for this star value, the row falls back to five stars and the stack
        // trace is printed.
        try {
            ratingView.setRating(evaluations.star);
        } catch (Exception e) {
            ratingView.setRating(5);
            e.printStackTrace();
        }
        holder.setText(R.id.tv_shop_detail_eva_nick, evaluations.nick);
        holder.setText(R.id.tv_shop_detail_eva_time, evaluations.commentTime);
        // skuInfo is written into the view with id tv_shop_detail_eva_zan.
        holder.setText(R.id.tv_shop_detail_eva_zan, evaluations.skuInfo);
        holder.setText(R.id.tv_shop_detail_eva_content, evaluations.content);
        holder.setText(R.id.tv_shop_detail_eva_product_name, evaluations.prodName);
    }
}
