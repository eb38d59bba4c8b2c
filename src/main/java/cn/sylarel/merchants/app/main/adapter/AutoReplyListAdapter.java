/*
 * Shows each auto-reply entry's problem text as a row and passes taps on a row to one registered
 * listener. The listener is read when the click fires, not when the row is bound, so it can be set
 * or replaced after the list is filled; while it is null, taps do nothing.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.model.response.AutoReplySendData;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("app.main")
public class AutoReplyListAdapter extends QuickRecyclerAdapter<AutoReplySendData.AutoReplySendDataList> {
    /**
     * Null until setOnItemSelectedChangedListener is called.
     */
    private OnItemSelectedListener onItemSelectedListener;

    public AutoReplyListAdapter(Context context) {
        super(context, new int[]{R.layout.item_auto_reply_list});
    }

    public void setOnItemSelectedChangedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AutoReplySendData.AutoReplySendDataList item, int position) {
        holder.setText(R.id.auto_reply_list, item.getProblem());
        // throttleFirst passes the first click and drops any others within one second, so taps at
        // 0 ms and 400 ms send one selection and a tap at 1200 ms sends a second.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (onItemSelectedListener != null) {
                            // The item was captured when the row was bound, so the callback
                            // receives that row's id and problem text.
                            onItemSelectedListener.onItemSelected(item.getId(), item.getProblem());
                        }
                    }
                });
    }

    /**
     * Callback for a tapped row, given its id and problem text.
     */
    @ModuleAnnotation("app.main")
    public interface OnItemSelectedListener {
        void onItemSelected(int id, String problem);
    }
}
