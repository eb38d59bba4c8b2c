/*
 * Binds trade meeting rows in a list that supports a header and a footer. Each row shows the
 * title, the address, the start and end times on two lines, and a month/day badge that
 * showCalender derives from the start time. Tapping a row opens the meeting detail screen with the
 * meeting's id.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.meeting.TradeMeetingDetailActivity;
import cn.sylarel.merchants.app.purchaser.model.response.TradeMeeting;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 功能:专场列表适配器
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MeetingListAdapter extends QuickRecyclerHeadFootAdapter<TradeMeeting> {

    public MeetingListAdapter(Context context) {
        super(context, new int[]{R.layout.adapter_meeting_list});
    }

    @Override
    protected void convert(BaseViewHolder holder, TradeMeeting meeting, int position) {
        if (meeting != null) {
            holder.setText(R.id.tv_meeting_title, StringUtils.noNullString(meeting.getTitle()))
                    .setText(R.id.tv_meeting_address, StringUtils.noNullString(meeting.getAddress()));
            // The " -\n" separator puts the end time on a second line under the start time.
            holder.setText(R.id.tv_meeting_time,
                    StringUtils.noNullString(meeting.getStartTime()) + " -\n"
                    + StringUtils.noNullString(meeting.getEndTime()));
            showCalender(holder, StringUtils.noNullString(meeting.getStartTime()));
            // Only the first tap in any one-second window opens the detail screen, so a quick
            // double tap does not start it twice.
            RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    TradeMeetingDetailActivity.start(mContext, StringUtils.noNullString(meeting.getId()));
                }
            });
        }
    }

    /**
     * Parses startTime with the pattern yyyy/MM/dd HH:mm:ss, then writes the month as an English
     * three-letter abbreviation, whatever the device language is, and the day of the month as a
     * plain number, so day 05 shows as "5". Any text that does not match the pattern, including an
     * empty string, throws. The catch then blanks both badge fields, so a recycled row never keeps
     * an old date.
     */
    public void showCalender(BaseViewHolder holder, String startTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            Date date = format.parse(startTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            SimpleDateFormat formatMonth = new SimpleDateFormat("MMM", Locale.ENGLISH);
            String monthOfTime = formatMonth.format(calendar.getTime());
            int dayOfTime = calendar.get(Calendar.DAY_OF_MONTH);
            holder.setText(R.id.tv_meeting_date_month, monthOfTime);
            holder.setText(R.id.tv_meeting_date_day, dayOfTime + "");
        } catch (Exception e) {
            e.printStackTrace();
            holder.setText(R.id.tv_meeting_date_month, "");
            holder.setText(R.id.tv_meeting_date_day, "");
        }
    }
}
