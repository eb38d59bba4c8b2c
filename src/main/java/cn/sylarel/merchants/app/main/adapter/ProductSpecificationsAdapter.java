/*
 * Shows SKU tiles with a picture, a name and an "x" count badge, highlighting the one checked tile
 * in white and the others in grey. Tapping a tile, or the picture of an unchecked tile, reports
 * the position through onItem, marks only that SKU checked and redraws the whole list; tapping the
 * picture of the checked tile opens an image preview instead. setTotal updates one SKU's badge
 * count and redraws just that row.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ProdSkuVosResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductSpecificationsAdapter extends RecyclerView.Adapter<ProductSpecificationsAdapter.ProductSpecificationsViewHolder> {
    private Activity mContext;
    /**
     * Raw list whose elements bind and click code cast to ProdSkuVosResponse, so only that type
     * may be added.
     */
    private ArrayList datas;
    private RecyclerView mRecyclerView;
    private onItemClickListener itemClickListener;

    public ProductSpecificationsAdapter(Activity context, RecyclerView recyclerView) {
        this.mContext = context;
        this.datas = new ArrayList<>();
        this.mRecyclerView = recyclerView;
    }

    public void setItemClickImpl(onItemClickListener impl) {
        this.itemClickListener = impl;
    }

    /**
     * Appends to the current items and ignores null, but always notifies, so a null call still
     * redraws.
     */
    public void addItem(List<ProdSkuVosResponse> prodSkuVos) {
        if (prodSkuVos != null) {
            this.datas.addAll(prodSkuVos);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductSpecificationsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProductSpecificationsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_specifications, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(ProductSpecificationsViewHolder productSpecificationsViewHolder, @SuppressLint("RecyclerView") final int i) {
        ProdSkuVosResponse prodSkuVosResponse = (ProdSkuVosResponse) datas.get(i);
        ImageHelper.loadImage(mContext, prodSkuVosResponse.getPicUrl(), productSpecificationsViewHolder.productSpecificationsPic, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(4));
        productSpecificationsViewHolder.productSpecificationsTxt.setText(prodSkuVosResponse.getName());
        productSpecificationsViewHolder.productSpecificationsPic.setOnClickListener(v -> {
            // The checked tile's picture opens a one-image preview at position 0; an unchecked
            // tile's picture acts like tapping the row.
            if (prodSkuVosResponse.isCheckable()) {
                ArrayList<String> images = new ArrayList<>();
                images.add(prodSkuVosResponse.getPicUrl());
                Routers.openImagePreview(mContext, images, 0);
            } else {
                // Selection changes only while a listener is set; without one, taps on unchecked
                // tiles do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItem(i);
                    // Leaves exactly one SKU checked, e.g. tapping position 1 of three gives
                    // false, true, false.
                    for (int j = 0; j < datas.size(); j++) {
                        if (j == i) {
                            ((ProdSkuVosResponse) datas.get(j)).setCheckable(true);
                        } else {
                            ((ProdSkuVosResponse) datas.get(j)).setCheckable(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // The badge appears only for a positive total, e.g. 3 shows "x3"; zero or less hides it.
        if (prodSkuVosResponse.getItemTotal() > 0) {
            productSpecificationsViewHolder.tvItemNum.setVisibility(View.VISIBLE);
            productSpecificationsViewHolder.tvItemNum.setText("x" + prodSkuVosResponse.getItemTotal());
        } else {
            productSpecificationsViewHolder.tvItemNum.setVisibility(View.GONE);
        }

        if (prodSkuVosResponse.isCheckable()) {
            productSpecificationsViewHolder.itemView.setBackgroundResource(R.color.color_FFFFFF);
        } else {
            productSpecificationsViewHolder.itemView.setBackgroundResource(R.color.color_F7F7F7);
        }
        productSpecificationsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItem(i);
                    for (int j = 0; j < datas.size(); j++) {
                        if (j == i) {
                            ((ProdSkuVosResponse) datas.get(j)).setCheckable(true);
                        } else {
                            ((ProdSkuVosResponse) datas.get(j)).setCheckable(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Replaces the list without notifying, so the caller must refresh the view afterwards.
     */
    public void setDatas(ArrayList datas) {
        this.datas = datas;
    }

    /**
     * position must index an existing item or ArrayList.get throws; only that row is rebound.
     */
    public void setTotal(int position, int num) {
        ((ProdSkuVosResponse) datas.get(position)).setItemTotal(num);
        notifyItemChanged(position);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface onItemClickListener {
        void onItem(int postion);

    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    class ProductSpecificationsViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView productSpecificationsPic;
        private TextView productSpecificationsTxt;
        private TextView tvItemNum;


        /**
         * Looks the child views up once so each bind reuses them.
         */
        ProductSpecificationsViewHolder(View view) {
            super(view);
            productSpecificationsPic = view.findViewById(R.id.product_specifications_pic);
            productSpecificationsTxt = view.findViewById(R.id.product_specifications_txt);
            tvItemNum = view.findViewById(R.id.tv_item_num);
        }
    }
}
