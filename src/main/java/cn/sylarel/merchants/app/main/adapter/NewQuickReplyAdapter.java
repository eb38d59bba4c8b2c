/*
 * Binds quick-reply rows, each with its content text and three actions: pin, edit and delete. The
 * adapter does not change its own data. Each action only forwards the reply's id, or the whole
 * reply for edit, to the OnItemChangedListener.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;
import cn.sylarel.merchants.app.purchaser.views.DrawableLeftTextView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class NewQuickReplyAdapter extends QuickRecyclerAdapter<QuickReplyResponse> {

    public NewQuickReplyAdapter(Context context) {
        super(context, new int[]{R.layout.item_new_quick_reply});
    }

    /**
     * Optional; with no listener set, taps on the three actions do nothing.
     */
    private OnItemChangedListener onItemChangedListener;

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemChangedListener {
        void onItemTop(int id);

        void onItemEdit(QuickReplyResponse item);

        void onItemDelete(int id);
    }

    @Override
    protected void convert(BaseViewHolder holder, final QuickReplyResponse item, int i) {
        holder.setText(R.id.new_quick_reply_message, item.getContent());
        DrawableLeftTextView top = (DrawableLeftTextView) holder.getView(R.id.new_quick_reply_top);
        // Only a top value of 1 shows the nim_top label; every other value, including 0, shows
        // nim_topping.
        if (item.getTop() == 1) {
            top.setText(mContext.getResources().getString(R.string.nim_top));
        } else {
            top.setText(mContext.getResources().getString(R.string.nim_topping));
        }

        // Each action handles at most one tap per second, so a double tap does not reach the
        // listener twice.
        RxView.clicks(top).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (onItemChangedListener != null) {
                    // Only the reply's id is passed, whatever its current top state.
                    onItemChangedListener.onItemTop(item.getId());
                }
            }
        });
        RxView.clicks(holder.getView(R.id.new_quick_reply_edit)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (onItemChangedListener != null) {
                    // Edit receives the whole reply rather than its id, so the listener also gets
                    // its content and top value.
                    onItemChangedListener.onItemEdit(item);
                }
            }
        });
        RxView.clicks(holder.getView(R.id.new_quick_reply_delete)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (onItemChangedListener != null) {
                    onItemChangedListener.onItemDelete(item.getId());
                }
            }
        });
    }
}
