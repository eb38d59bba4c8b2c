/*
 * Shows a posting's pictures as rounded thumbnails in a grid capped at five. A tap reports the
 * tapped view and its position to an optional listener.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqipai.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiReleaseImgeAdapter extends QuickRecyclerAdapter<Picture> {
    public YiQiPaiReleaseImgeAdapter(Context ctx) {
        super(ctx, R.layout.item_yiqipai_release_imge);
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Picture item, final int position) {
        // The corner radius is 5 dp, converted to pixels for the image loader.
        ImageHelper.loadImage(mContext, item.getP(), (int) ScreenUtils.dpToPx(5.0F)).into((ImageView) viewHolder.getView(R.id.iv_release_imge));
        // The listener receives the position captured at bind time.
        viewHolder.setOnClickListener(R.id.iv_release_imge, (view) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Returns the inherited mData list itself, including any pictures beyond the five shown.
     */
    public List<Picture> getDataList(){
        return mData;
    }

    // Shows at most five images
    @Override
    public int getItemCount() {
        // For example, seven pictures give five rows and three pictures give three; pictures past
        // the fifth stay in mData but are never bound.
        return mData.size()<5?mData.size():5;
    }
}
