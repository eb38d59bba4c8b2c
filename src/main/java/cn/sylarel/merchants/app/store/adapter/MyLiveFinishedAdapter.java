/*
 * Binds finished live sessions and sets the image label and the play button's visibility from
 * liveStatus. It also fills in the cover, name, viewer count, product count and start time. Play
 * and delete taps are forwarded to an optional listener. Status 3 shows a playback label with the
 * play button visible, and status 4 shows an invalid label with the play button hidden.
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
public class MyLiveFinishedAdapter extends QuickRecyclerAdapter<MyLiveStatus> {

    private OnItemClickListener onItemClickListener;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {

        void OnItemPlayClick(String url);

        void OnItemDeleteClick(int position, String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyLiveFinishedAdapter(Context context) {
        super(context, new int[]{R.layout.item_my_live_finished});
    }

    @Override
    protected void convert(BaseViewHolder holder, final MyLiveStatus item, final int position) {
        // Only statuses 3 and 4 are handled; for any other value the label and play button are
        // left as a recycled holder last set them.
        if (item.getLiveStatus() == 3) {
            holder.setVisible(R.id.my_live_finished_play, true);
            holder.setText(R.id.my_live_finished_image_label, R.string.course_playback);
            holder.setBackgroundRes(R.id.my_live_finished_image_label, R.drawable.background_my_live_finished_playback_label);
        } else if (item.getLiveStatus() == 4) {
            holder.setVisible(R.id.my_live_finished_play, false);
            holder.setText(R.id.my_live_finished_image_label, R.string.course_invalid);
            holder.setBackgroundRes(R.id.my_live_finished_image_label, R.drawable.background_my_live_finished_invalid_label);
        }

        RoundCornerImageView liveImage = (RoundCornerImageView) holder.getView(R.id.my_live_finished_image);
        ImageHelper.loadImage(mContext, item.getCover(), liveImage);
        // The viewer and product counts are inserted as format arguments into the string
        // resources.
        holder.setText(R.id.my_live_finished_name, item.getName())
                .setText(R.id.my_live_finished_number_viewers, mContext.getString(R.string.course_watch_number, item.getLivePv()))
                .setText(R.id.my_live_finished_number_product, mContext.getString(R.string.course_product_number, item.getProdCount()))
                .setText(R.id.my_live_finished_start_time, item.getStartTime());
        // The listener is read at tap time, so one set after binding still receives taps; play
        // passes only the session's view URL.
        holder.setOnClickListener(R.id.my_live_finished_play, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemPlayClick(item.getViewUrl());
                }
            }
        });
        // Delete reports the position the row was bound at, together with the session id.
        holder.setOnClickListener(R.id.my_live_finished_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemDeleteClick(position, item.getId());
                }
            }
        });
    }
}
