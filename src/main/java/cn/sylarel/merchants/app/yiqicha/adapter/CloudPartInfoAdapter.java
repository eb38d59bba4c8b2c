/*
 * Binds a list of cloud recording segments, one row each, showing the segment start time as HH:mm
 * and a state marker on the row last tapped. For every bound row, convert builds a ClickedListItem
 * from the segment's position, start and end millis and file size. A tap stores the row's adapter
 * position in currentPosition and redraws the whole list so only that row shows the marker. It
 * then hands the segment and its ClickedListItem to the registered listener, if one is set.
 */
package cn.sylarel.merchants.app.yiqicha.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.querylist.ClickedListItem;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.util.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Calendar;

/**
 * 回放列表适配器
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class CloudPartInfoAdapter extends QuickRecyclerHeadFootAdapter<CloudPartInfoFile>{
    private ClickedListItem clickedListItem;
    private OnClickListener mListener;
    /**
     * Adapter position of the row last tapped; -1 matches no row, so before the first tap every
     * row hides its state view.
     */
    private int currentPosition = -1;

    public CloudPartInfoAdapter(Context context) {
        super(context, new int[]{R.layout.activity_play_back_item});
    }

    public void setOnClickListener(OnClickListener listener){
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CloudPartInfoFile item, final int position) {
        // Only the hour and minute of the converted start time are shown, so two segments at the
        // same clock time on different days show the same text.
        holder.setText(R.id.play_back_item_time, getDate(Utils.convert14Calender(item.getStartTime())));
        if (currentPosition == position){
            holder.setVisible(R.id.play_back_item_state, true);
        }else {
            holder.setVisible(R.id.play_back_item_state, false);
        }
        clickedListItem = new ClickedListItem(item.getPosition(), 1, item.getStartMillis(),
                item.getEndMillis(), position);
        clickedListItem.setFileSize(item.getFileSize());
        // The click handler captures this final local and not the field, because the field is
        // overwritten each time another row is bound; reading the field would report whichever row
        // was bound last.
        final ClickedListItem currentItem = clickedListItem;
        holder.getView(R.id.play_back_item_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = position;
                // A full refresh is needed so the previously marked row is rebound and hides its
                // marker.
                notifyDataSetChanged();
                if (mListener!=null){
                    mListener.onItemClick(item, currentItem);
                }
            }
        });
    }

    /**
     * Pads both fields to two digits: 9 hours 5 minutes gives "09:05", while 14:30 stays "14:30".
     */
    private String getDate(Calendar time){
        int hour = time.get(Calendar.HOUR_OF_DAY);
        int minute = time.get(Calendar.MINUTE);
        StringBuffer sb = new StringBuffer();
        if(hour < 10){
            sb.append("0").append(hour);
        }else{
            sb.append(hour);
        }
        sb.append(":");
        if(minute < 10){
            sb.append("0").append(minute);
        }else{
            sb.append(minute);
        }
        return sb.toString();
    }


    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface OnClickListener{
        void onItemClick(CloudPartInfoFile item, ClickedListItem clickedListItem);
    }
}
