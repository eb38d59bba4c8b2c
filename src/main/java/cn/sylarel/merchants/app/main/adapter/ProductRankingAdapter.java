/*
 * Renders ranked product rows showing a thumbnail, the product name and one metric chosen by type,
 * inside a list that supports header and footer views. setType only changes which field convert
 * reads, so rows already bound keep their old figure until rebound.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.SquareImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ProductRankingResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductRankingAdapter extends QuickRecyclerHeadFootAdapter<ProductRankingResponse.ListDTO> {

    private List<ProductRankingResponse> dataCenterRealTimeModels;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Values 1 to 4 select visitorNum, viewNum, sellsNum or payMoney; any other value leaves the
     * number view with whatever text it last had.
     */
    private int type = 1;//排名指标  1访客数 2浏览量 3销量 4支付金额

    public ProductRankingAdapter(Context context) {
        super(context, new int[]{R.layout.item_product_ranking_list});
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductRankingResponse.ListDTO product, int position) {
        SquareImageView imageView = (SquareImageView) holder.getView(R.id.iv_product_ranking_img);
        // The loading placeholder comes from this module's resources and the error image from the
        // base library's.
        ImageHelper.loadImage(mContext, product.picUrl, imageView, R.drawable.img_default, cn.sylarel.lib.R.drawable.img_default, (int) ScreenUtils.dpToPx(4));
        holder.setText(R.id.iv_product_ranking_name, product.prodName);
        switch (type) {
            case 1:
                // Concatenating with "" turns the numeric field into its string form for setText.
                holder.setText(R.id.iv_product_ranking_num, "" + product.visitorNum);
                break;
            case 2:
                holder.setText(R.id.iv_product_ranking_num, "" + product.viewNum);
                break;
            case 3:
                holder.setText(R.id.iv_product_ranking_num, "" + product.sellsNum);
                break;
            case 4:
                holder.setText(R.id.iv_product_ranking_num, "" + product.payMoney);
                break;
            default:
                break;
        }

    }

    /**
     * Returns the base adapter's own list, so changes to it affect what is displayed.
     */
    public List<ProductRankingResponse.ListDTO> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemClickListener {


        void onItemClick(String url);
    }
}
