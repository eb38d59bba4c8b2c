/*
 * A horizontal strip of hot products, each showing name, price, unit and a thumbnail with rounded
 * corners. Tapping a product opens its jump URL through Routers. showContent replaces the whole
 * list with the one passed in.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHotProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleHotProductView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private QuickRecyclerAdapter<SmallSaleHotProductResponse.Products> mModuleAdapter;

    public SmallSaleHotProductView(@NonNull Context context) {
        this(context, null);
    }

    public SmallSaleHotProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallSaleHotProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_small_sale_hot_product, this);
        mRecyclerView = findViewById(R.id.rv_small_sale_hot);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mModuleAdapter = new QuickRecyclerAdapter<SmallSaleHotProductResponse.Products>(context, new int[]{R.layout.item_small_sale_hot_product}) {
            @Override
            protected void convert(BaseViewHolder holder, final SmallSaleHotProductResponse.Products itemEntity, int position) {
                holder.setText(R.id.tv_small_sale_hot_product, itemEntity.getProdName());
                holder.setText(R.id.tv_small_sale_hot_product_price, itemEntity.getPrice());
                holder.setText(R.id.tv_small_sale_hot_product_price_unit, itemEntity.getUnit());

                ImageView productImg = holder.getView(R.id.iv_small_sale_hot_product);
                // The thumbnail URL is requested at 105dp converted to pixels; the final loadImage
                // argument passes 4dp in pixels for the corner radius.
                String productUrl = ImageHelper.makeThumbImageUrl(itemEntity.getPic(), (int) ScreenUtils.dpToPx(105));
                ImageHelper.loadImage(mContext, productUrl, productImg, 0, 0, (int) ScreenUtils.dpToPx(4));

                // Set on every bind so a recycled holder opens the product it currently shows, not
                // the one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(itemEntity.getJumpUrl(), context);
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(mModuleAdapter);
    }

    /**
     * Replaces the whole product list rather than appending to it.
     */
    public void showContent(List<SmallSaleHotProductResponse.Products> list) {
        mModuleAdapter.replaceAll(list);
    }
}
