/*
 * Shows one title per bank entry, taken from getLname, and passes the tapped entry to an optional
 * OnItemClickListener.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.AnotherBankResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChoseAnotherBankAdapter extends QuickRecyclerAdapter<AnotherBankResponse> {

    private OnItemClickListener mOnItemClickListener;

    public ChoseAnotherBankAdapter(Context context) {
        super(context, new int[]{R.layout.item_chose_another_bank});
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final AnotherBankResponse title, final int position) {
        viewHolder.setText(R.id.item_chose_another_bank_title, title.getLname());
        // The whole row is clickable, not only the title, and without a listener the tap is
        // ignored.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(title);
                }
            }
        });
    }

    /**
     * Receives the whole response object of the tapped row, not its position.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onItemClick(AnotherBankResponse anotherBankResponse);
    }
}
