/*
 * Binds each auto-reply entry to one row that shows its question text. A tap on the row becomes a
 * callback carrying the entry's id and question. The listener field is read at tap time, so it can
 * be set before or after rows are bound. With no listener set, taps do nothing.
 */
package cn.sylarel.lib.nim.adapter;

import android.content.Context;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.AutoReplySendData;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 自动回复Dialog适配
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AutoReplyListAdapter extends QuickRecyclerAdapter<AutoReplySendData.AutoReplySendDataList> {

    /**
     * Receives row taps. While this is null, taps are ignored.
     */
    private AutoReplyListAdapter.OnItemSelectedListener onItemSelectedListener;

    public AutoReplyListAdapter(Context context) {
        super(context, new int[]{R.layout.item_auto_reply_list});
    }

    public void setOnItemSelectedChangedListener(AutoReplyListAdapter.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AutoReplySendData.AutoReplySendDataList item, int position) {
        holder.setText(R.id.auto_reply_list, item.getProblem());
        // throttleFirst passes the first tap and drops further taps on the same row for one
        // second, so a quick double tap reports the selection once.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(item.getId(), item.getProblem());
                        }
                    }
                });
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnItemSelectedListener {
        void onItemSelected(int id, String content);
    }
}
