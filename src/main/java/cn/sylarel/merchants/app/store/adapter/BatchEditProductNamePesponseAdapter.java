/*
 * Shows the result rows of a batch product-name edit. Each row displays the product name, the
 * failure messages from the response, and the product image, with a person placeholder image.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BatchEditProductNameResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditProductNamePesponseAdapter extends QuickRecyclerAdapter<BatchEditProductNameResponse.DataDao> {

    public BatchEditProductNamePesponseAdapter(Context context) {
        super(context, new int[]{R.layout.item_batch_edit_product_name_pesponse});
    }

    @Override
    protected void convert(BaseViewHolder holder, BatchEditProductNameResponse.DataDao item, int position) {
        // The description field shows item.failMsgs, so each row explains why that product's edit
        // did not go through.
        holder.setText(R.id.tv_product_name, item.name)
                .setText(R.id.tv_product_desc, item.failMsgs);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_product_image);
        // ic_empty_person is passed as the fallback image for when there is no product picture.
        ImageHelper.loadImage(mContext, item.pic, imageView, R.drawable.ic_empty_person);
    }


    /**
     * Returns the inherited mData list itself rather than a copy.
     */
    public List<BatchEditProductNameResponse.DataDao> getDataList() {
        return mData;
    }
}
