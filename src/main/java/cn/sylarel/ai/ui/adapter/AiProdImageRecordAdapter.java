/*
 * Binds AiRecord items to rows that pair the uploaded picture with a horizontal strip of produced
 * images. Each bind builds a fresh LinearLayoutManager and a nested SimpleImageAdapter for the
 * row's strip. The strip is fed from getProducePic or, when that is null or empty, from four blank
 * paths. A tap on the row sends the whole record to the host's OnItemClickListener, while a tap on
 * one produced image opens the image preview at that image's index.
 */
package cn.sylarel.ai.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.AiRecord;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiProdImageRecordAdapter extends QuickRecyclerAdapter<AiRecord> {

    private OnItemClickListener mListener;

    public AiProdImageRecordAdapter(Context mContext) {
        super(mContext, R.layout.adapter_ai_prod_image);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AiRecord aiRecord, int position) {
        final RoundCornerImageView ivUpload = (RoundCornerImageView) baseViewHolder.getView(R.id.iv_original);
        RecyclerView rvImages = (RecyclerView) baseViewHolder.getView(R.id.rv_image);
        // Set on every bind because the recycled strip may have belonged to another row; the strip
        // scrolls sideways in normal order.
        rvImages.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Example: a record with three produced pictures shows three images, while a record with a
        // null or empty list takes the else branch.
        if (aiRecord != null && aiRecord.getProducePic() != null && aiRecord.getProducePic().size() > 0) {
            SimpleImageAdapter simpleImageAdapter = new SimpleImageAdapter(mContext, aiRecord.getProducePic());
            rvImages.setAdapter(simpleImageAdapter);
        } else {
            // Four empty slots act as placeholders when no produced images exist
            List<String> images = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                images.add("");
            }

            SimpleImageAdapter simpleImageAdapter = new SimpleImageAdapter(mContext, images);
            rvImages.setAdapter(simpleImageAdapter);
        }
        // The uploaded picture and the row click are bound only for a non-null record, but the
        // strip above is filled even when the record is null.
        if (aiRecord != null) {
            ImageHelper.loadImageNoOptions(mContext, aiRecord.getPic()).into(ivUpload);
            RxView.clicks(baseViewHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (mListener != null) {
                        mListener.onClick(aiRecord);
                    }
                }
            });
        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    private static class SimpleImageAdapter extends QuickRecyclerAdapter<String> {

        public SimpleImageAdapter(Context mContext, List<String> mData) {
            super(mContext, R.layout.adapter_ai_simple_image, mData);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String path, final int position) {
            // Blank paths, such as the four placeholders, get no image load and no click, so their
            // slots stay empty and cannot open the preview.
            if (StringUtils.isNotEmpty(path)) {
                final RoundCornerImageView ivImage = (RoundCornerImageView) baseViewHolder.getView(R.id.iv_image);
                ImageHelper.loadImageNoOptions(mContext, path).into(ivImage);
                RxView.clicks(baseViewHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Passes the full path list and this item's index, so the preview can page
                        // through every image of the row, starting from the tapped one.
                        Routers.openImagePreview(mContext, mData, position);
                    }
                });
            }

        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface OnItemClickListener {
        void onClick(AiRecord aiRecord);
    }
}
