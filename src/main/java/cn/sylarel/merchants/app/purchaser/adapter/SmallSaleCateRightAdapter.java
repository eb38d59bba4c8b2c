/*
 * Each second-level category becomes a titled block that holds a three-column grid of its
 * third-level categories, each shown as an image and a name. Tapping a cell opens that entry's
 * thirdJumpUrl through Routers. The grid's layout manager and inner adapter are created again on
 * every bind, and the third-level list is passed straight into the inner adapter's constructor.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleCategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 小额帮首页分类右侧目录列表适配器
 */
@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class SmallSaleCateRightAdapter extends QuickRecyclerAdapter<SmallSaleCategoryResponse.SecondCateItemVOs> {

    public SmallSaleCateRightAdapter(Context context) {
        super(context, R.layout.item_small_sale_cate_right);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, SmallSaleCategoryResponse.SecondCateItemVOs secondCateList, int position) {
        viewHolder.setText(R.id.tv_small_sale_cate_right, secondCateList.getSecondCateName());
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_small_sale_cate_right);
        // Three columns, filled row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The inner adapter gets this block's third-level list through its constructor, so no
        // separate replaceAll call follows.
        QuickRecyclerAdapter<SmallSaleCategoryResponse.ThirdCateItemVOs> adapter = new QuickRecyclerAdapter<SmallSaleCategoryResponse.ThirdCateItemVOs>(mContext, R.layout.item_small_sale_cate_third, secondCateList.getThirdCateItemVOs()) {
            @Override
            protected void convert(BaseViewHolder holder, final SmallSaleCategoryResponse.ThirdCateItemVOs item, int position) {
                holder.setText(R.id.tv_small_sale_cate_third, item.getThirdCateName());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_small_sale_cate_third);
                ImageHelper.loadImage(mContext, item.getPic(), imageView);
                // The whole cell opens the third-level jump URL, not only the image.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(item.getThirdJumpUrl(), mContext);
                    }
                });
            }
        };
        // Attaching a new adapter on each bind replaces whatever the recycled row showed before.
        recyclerView.setAdapter(adapter);
    }
}
