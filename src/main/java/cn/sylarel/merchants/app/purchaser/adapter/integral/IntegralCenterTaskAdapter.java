/*
 * Binds the points-task list: title, description, reward points, an optional progress counter and
 * a completion button whose state follows the task status. Pressing the button does not act here.
 * It posts an IntegralTaskEvent carrying the task to the default EventBus, and whatever subscribes
 * there decides what to do.
 */
package cn.sylarel.merchants.app.purchaser.adapter.integral;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.IntegralTaskEvent;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 积分商城任务adapter
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralCenterTaskAdapter extends QuickRecyclerAdapter<IntegralCenterTask> {

    public IntegralCenterTaskAdapter(Context context) {
        this(context, R.layout.adapter_integral_center_task);
    }

    /**
     * Lets a screen reuse the binding with another layout, which must still contain every view id
     * used in convert.
     */
    public IntegralCenterTaskAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder viewHolder, final IntegralCenterTask data, int position) {
        if (data == null) {
            return;
        }
        // Hides the divider under the last row only.
        viewHolder.setVisible(R.id.task_line, position != mData.size() - 1);
        // The counter is hidden outright when both limit and count are empty. If either is
        // present, both are parsed, and a missing or non-numeric one throws and hides it. Limit
        // "3" with count "1" shows "(1/3)", while limit "1" hides it as a one-time task.
        if (!StringUtils.isNotEmpty(data.getLimit()) && !StringUtils.isNotEmpty(data.getNum())) {
            viewHolder.setVisible(R.id.tv_task_complete_numb, false);
        } else {
            try {
                int max = Integer.parseInt(data.getLimit());
                int current = Integer.parseInt(data.getNum());
                if (max == 1) {
                    viewHolder.setVisible(R.id.tv_task_complete_numb, false);
                } else {
                    viewHolder.setVisible(R.id.tv_task_complete_numb, true);
                    viewHolder.setText(R.id.tv_task_complete_numb, String.format("(%d/%d)", current, max));
                }
            } catch (Exception e) {
                viewHolder.setVisible(R.id.tv_task_complete_numb, false);
            }
        }
        viewHolder.setText(R.id.tv_task_title, StringUtils.noNullString(data.getTitle()))
                .setText(R.id.tv_task_desc, StringUtils.noNullString(data.getDesc()))
                .setText(R.id.tv_task_points, StringUtils.noNullString(data.getPoints()));
        TextView tvCompletion = viewHolder.getView(R.id.tv_task_goto_completion);
        // Status "1" marks a finished task; a disabled view delivers no clicks, so finished tasks
        // post no event.
        if (StringUtils.equals("1", data.getStatus())) {
            tvCompletion.setEnabled(false);
            tvCompletion.setText("已完成");
        } else {
            tvCompletion.setEnabled(true);
            tvCompletion.setText("去完成");
        }
        RxView.clicks(tvCompletion).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                EventBus.getDefault().post(new IntegralTaskEvent(data));
            }
        });
    }
}
