/*
 * Binds each buyer review in a merchant's review list to one row: buyer avatar, product image, an
 * optional grid of attached media, nickname, time, SKU text, review text, product name and star
 * rating. Each bind also wires three taps. The order-info view opens the buyer order detail, and
 * the product block opens the product page through the router. The reply label opens a
 * ComebacksDialog whose confirmed text goes to the presenter. The presenter comes from
 * setPresenter and is optional; until it is set, a confirmed reply only closes the dialog.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderDetailActivity;
import cn.sylarel.merchants.app.order.model.response.CommentManagementData;
import cn.sylarel.merchants.app.order.presenter.CommentManagementPresenter;
import cn.sylarel.merchants.app.order.widgets.ComebacksDialog;
import cn.sylarel.merchants.app.order.widgets.RatingView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class CommentManagementAdapter extends QuickRecyclerHeadFootAdapter<CommentManagementData.ListDTO> {
    /**
     * Used for image loading, for starting the order-detail screen, for the router call and as the
     * owner of the reply dialog.
     */
    private Activity mContext;
    /**
     * Stays null until setPresenter is called; the dialog callback checks for null before sending
     * a reply.
     */
    CommentManagementPresenter mPresenter;

    public CommentManagementAdapter(Activity context) {
        super(context, R.layout.item_comment_management);
        this.mContext = context;
    }

    public void setPresenter(CommentManagementPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentManagementData.ListDTO item, int position) {
        RecyclerView rvImages = helper.getView(R.id.rv_evaluate_image);
        ImageView ivBuyerPic = helper.getView(R.id.iv_shop_detail_eva_icon);
        ImageView ivProdIcon = helper.getView(R.id.iv_product_pic);
        // Both loads pass the same default head drawable for the two trailing arguments.
        ImageHelper.loadImage(mContext, item.buyerPic, ivBuyerPic, R.drawable.img_head_default, R.drawable.img_head_default);
        ImageHelper.loadImage(mContext, item.prodIcon, ivProdIcon, R.drawable.img_head_default, R.drawable.img_head_default);
        // Rows are recycled, so the media grid is either rebuilt with a new four-column layout and
        // a new EvalutePictureAdapter, or hidden. A null or empty list hides it, so a grid left
        // from an earlier row never shows.
        if (item.picVideoUrl != null && item.picVideoUrl.size() > 0) {
            rvImages.setLayoutManager(new GridLayoutManager(mContext, 4));
            EvalutePictureAdapter imageAdapter = new EvalutePictureAdapter(mContext, item.picVideoUrl);
            rvImages.setAdapter(imageAdapter);
            rvImages.setVisibility(View.VISIBLE);
        } else {
            rvImages.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_shop_detail_eva_nick, item.nick);
        helper.setText(R.id.tv_shop_detail_eva_time, item.commentTime);
        helper.setText(R.id.tv_shop_detail_eva_zan, item.skuInfo);
        helper.setText(R.id.tv_shop_detail_eva_content, item.content);
        helper.setText(R.id.tv_shop_detail_eva_product_name, item.prodName);
        RatingView ratingView = helper.getView(R.id.rtv_product);
        // If setRating throws for this item's star value, the row shows five stars instead of
        // failing the bind.
        try {
            ratingView.setRating(item.star);
        } catch (Exception e) {
            ratingView.setRating(5);
            e.printStackTrace();
        }
        // Only replyStatus 0 gets the first label; any other value gets the view-reply label, and
        // both labels open the same dialog.
        if (item.replyStatus == 0) {
            helper.setText(R.id.tv_reply, "回复");
        } else {
            helper.setText(R.id.tv_reply, "查看回复");
        }
        helper.setOnClickListener(R.id.tv_info, v -> BuyerOrderDetailActivity.start(mContext, item.bizOrderId));
        // The query always carries isDraft=false; for prodId 42 the opened link ends in
        // id=42&isDraft=false.
        helper.setOnClickListener(R.id.ll_shop_detail_eva_product, v -> {Routers.open("sylarel://productDetail?id=" + item.prodId + "&isDraft=" + false, mContext);
        });
        helper.setOnClickListener(R.id.tv_reply, v -> {
            new ComebacksDialog(mContext, item).setListener(new ComebacksDialog.ItemOnClickListener() {
                @Override
                public void addLogisticsCompany(ComebacksDialog dialog, String tipContent) {
                    // The dialog is dismissed before the presenter check, so it closes even when
                    // no presenter is set.
                    dialog.dismiss();
                    if (mPresenter != null) {
                        // tipContent is the text confirmed in the dialog. The position passed on
                        // is the one captured when this row was bound.
                        mPresenter.replyEvaluate(item.subOrderId, tipContent, position);
                    }
                }
            }).show();
        });
    }
}
