/*
 * Binds a recycler list of highlighted trade meetings. Each row loads the meeting photo, passing
 * 9dp converted to pixels to the image loader, and shows the title. A tap on the label area opens
 * the meeting's link through Routers.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HighlightTradeMeeting;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 功能:精选专场适配器
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MeetingHighlightAdapter extends QuickRecyclerAdapter<HighlightTradeMeeting> {

    public MeetingHighlightAdapter(Context context) {
        // A single row layout, so every item uses the same view type.
        super(context, new int[]{R.layout.adapter_meeting_highlight});
    }

    @Override
    protected void convert(BaseViewHolder holder, HighlightTradeMeeting item, int position) {
        // A null item leaves the row's views as they are, so a recycled row keeps whatever it
        // showed before.
        if (item != null) {
            ImageView iv_meetingPic = (ImageView) holder.getView(R.id.iv_meeting_pic);
            LinearLayout ll_label = (LinearLayout) holder.getView(R.id.ll_label);
            TextView tv_title = (TextView) holder.getView(R.id.tv_meeting_title);
            ImageHelper.loadImage(mContext, StringUtils.noNullString(item.getShowPhoto()), (int) ScreenUtils.dpToPx(9)).into(iv_meetingPic);
            tv_title.setText(StringUtils.noNullString(item.getTitle()));
            // throttleFirst passes the first tap and drops any further taps within the next
            // second; a new subscription is made on every bind.
            RxView.clicks(ll_label).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Routers.open(StringUtils.noNullString(item.getLinkUrl()), mContext);
                }
            });
        }
    }
}
