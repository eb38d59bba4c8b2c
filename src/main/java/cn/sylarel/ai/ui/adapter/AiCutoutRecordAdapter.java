/*
 * Binds a list of AiRecord items to rows that each show the record's picture in a rounded image
 * view, and sends row taps to one OnItemClickListener. The host sets the listener through
 * setOnItemClickListener. The click handler reads the listener only when a tap arrives, so the
 * listener can be set or replaced after rows are bound.
 */
package cn.sylarel.ai.ui.adapter;

import android.content.Context;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.AiRecord;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiCutoutRecordAdapter extends QuickRecyclerAdapter<AiRecord> {

    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener mListener;

    public AiCutoutRecordAdapter(Context mContext) {
        super(mContext, R.layout.adapter_ai_cutout_record);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AiRecord aiRecord, int position) {
        RoundCornerImageView ivCutout = (RoundCornerImageView) baseViewHolder.getView(R.id.iv_cutout_record);
        // A null record binds nothing, so the recycled row keeps its previous picture and gets no
        // new click handler.
        if (aiRecord != null) {
            ImageHelper.loadImageNoOptions(mContext, aiRecord.getPic())
                    .into(ivCutout);
            // throttleFirst passes the first tap and drops any further taps within the next
            // second, so a double tap gives one onClick.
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
    public interface OnItemClickListener {
        void onClick(AiRecord aiRecord);
    }
}
