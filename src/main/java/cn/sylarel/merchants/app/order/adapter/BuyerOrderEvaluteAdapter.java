/*
 * Binds each evaluation entry of a buyer's order: the product picture, name, SKU info, star
 * description, a collapsible review text and a four-column grid of attached pictures or videos.
 * The expanded or collapsed state is stored on the item itself. Toggling therefore survives row
 * recycling, and each rebind restores the state the user left.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.BuyerEvaluteDetailResponse;
import cn.sylarel.merchants.app.order.views.Callback;
import cn.sylarel.merchants.app.order.views.ExpandTextView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderEvaluteAdapter extends QuickRecyclerAdapter<BuyerEvaluteDetailResponse.EvaluteDota> {

    /**
     * Kept alongside the base context so the grid's layout manager and picture adapter can be
     * built from the activity.
     */
    private Activity mActivity;

    public BuyerOrderEvaluteAdapter(Activity activity){
        super(activity,new int[]{R.layout.item_order_evaluate});
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final BuyerEvaluteDetailResponse.EvaluteDota item, int position) {
        //商品图片
        ImageView imageView = (ImageView) holder.getView(R.id.iv_product_pic);
        ImageHelper.loadImage(mContext,item.getProdPic(),imageView,R.drawable.img_default,R.drawable.img_default, 8);
        //商品名称
        holder.setText(R.id.tv_producet_name,item.getProdName());
        //商品参数
        holder.setText(R.id.tv_producet_info,item.getSkuInfo());
        //描述星级
        holder.setText(R.id.tv_product,item.getStarDesc());
        //评价内容
        final ExpandTextView expandTextView = (ExpandTextView) holder.getView(R.id.tv_description);
        // The review folds to two lines, and its expand and collapse links get distinct labels and
        // colors.
        expandTextView.setMaxLineCount(2);
        expandTextView.setCollapseText("收起");
        expandTextView.setExpandText("查看全文");
        expandTextView.setCollapseEnable(true);
        expandTextView.setUnderlineEnable(true);
        expandTextView.setMarginStartPX(50);
        expandTextView.setMarginStartPX(30);
        expandTextView.setCollapseTextColor(Color.parseColor("#9c9c9d"));
        expandTextView.setExpandTextColor(Color.parseColor("#1C7FFD"));
        // The item's stored state is passed in, so a rebound row opens collapsed or expanded as
        // the user left it.
        expandTextView.setText(item.getDescription(),item.isState(), null);
        expandTextView.setMCallback(new Callback() {
            @Override
            public void onExpandClick() {
                // Both links flip the same flag on the item and push the new value to the view, so
                // they mirror each other.
                item.setState(!item.isState());
                expandTextView.setChanged(item.isState());
            }

            @Override
            public void onCollapseClick() {
                item.setState(!item.isState());
                expandTextView.setChanged(item.isState());
            }

            @Override
            public void onCollapse() {

            }

            @Override
            public void onExpand() {

            }

            @Override
            public void onLoss() {

            }
        });

        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_evaluate_image);
        // A new picture adapter is built on every bind. When the media list is null or empty, the
        // grid is hidden so a recycled row shows no old images.
        if (item.getPicVideoUrl() != null && item.getPicVideoUrl().size() > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
            EvalutePictureAdapter pictureAdapter = new EvalutePictureAdapter(mActivity,item.getPicVideoUrl());
            recyclerView.setAdapter(pictureAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }
}
