/*
 * Binds upcoming live sessions with their cover, name and start time. Each row offers share,
 * delete and start-live actions, passed to an optional listener that is null-checked on every tap.
 * Share and start-live receive the whole MyLiveStatus item, while delete receives the bind-time
 * position and the session id.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyLivePreViewAdapter extends QuickRecyclerAdapter<MyLiveStatus> {

    private OnItemClickListener onItemClickListener;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void OnItemShareClick(MyLiveStatus item);

        void OnItemDeleteClick(int position, String id);

        void OnItemLivingClick(MyLiveStatus item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyLivePreViewAdapter(Context context) {
        super(context, new int[]{R.layout.item_my_live_preview});
    }

    @Override
    protected void convert(BaseViewHolder holder, final MyLiveStatus item, final int position) {
        RoundCornerImageView liveImage = (RoundCornerImageView) holder.getView(R.id.my_live_preview_image);
        // The cover is loaded into the row's rounded-corner image view.
        ImageHelper.loadImage(mContext, item.getCover(), liveImage);
        holder.setText(R.id.my_live_preview_name, item.getName())
                .setText(R.id.my_live_preview_start_time, item.getStartTime());
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.setOnClickListener(R.id.my_live_preview_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemShareClick(item);
                }
            }
        });
        holder.setOnClickListener(R.id.my_live_preview_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured when the row was bound, not read again when
                    // the tap happens.
                    onItemClickListener.OnItemDeleteClick(position, item.getId());
                }
            }
        });
        // Start-live hands over the full item so the listener has every session field available.
        holder.setOnClickListener(R.id.my_live_preview_start_live, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemLivingClick(item);
                }
            }
        });
    }
}
