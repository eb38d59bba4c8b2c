/*
 * Lists quick-reply messages one per row and, when a row is tapped, passes that row's message text
 * to the registered OnItemClickListener; with no listener set, taps do nothing.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class QuickReplyAdapter extends QuickRecyclerAdapter<QuickReplyResponse> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public QuickReplyAdapter(Context context) {
        super(context, new int[]{R.layout.item_quick_reply_pop_window});
    }

    @Override
    protected void convert(BaseViewHolder holder, final QuickReplyResponse data, final int position) {
        holder.setText(R.id.quick_reply_message, data.getContent());
        // Reinstalled on every bind so a recycled row reports the content of the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data.getContent());
                }
            }
        });

    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemClickListener {
        /**
         * Receives the message text itself rather than its position in the list.
         */
        void onItemClick(String msgContent);
    }
}
