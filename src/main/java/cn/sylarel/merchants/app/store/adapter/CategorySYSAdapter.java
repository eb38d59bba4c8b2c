/*
 * Lists system labels as a single-select column. The row at index mark shows its tab marker and a
 * grey background, and every other row hides the marker and uses white. Tapping a row reports its
 * label to OnItemClickListener, moves mark to that row and redraws the whole list so only the new
 * row stays highlighted.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CategorySYSAdapter extends QuickRecyclerAdapter<GetSysLabelResponse> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
    /**
     * These view fields are overwritten on each bind, so they always refer to the most recently
     * bound row.
     */
    private LinearLayout mLlTab;
    private LinearLayout mLlParentLabel;
    private TextView mTvParentLabel;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onItemClick(GetSysLabelResponse sysCat);
    }

    /**
     * Index of the highlighted row; it starts at 0, so the first label is highlighted before any
     * tap.
     */
    private int mark = 0;

    public CategorySYSAdapter(Context context) {
        super(context, new int[]{R.layout.item_syslabellist});
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final GetSysLabelResponse list, final int position) {
        mLlTab = (LinearLayout) viewHolder.getView(R.id.ll_tab);
        mLlParentLabel = (LinearLayout) viewHolder.getView(R.id.ll_parentlabel);
        mTvParentLabel = (TextView) viewHolder.getView(R.id.tv_parentlabel);
        // For a null entry the highlight and text are skipped, but the click handler is still
        // attached.
        if (list != null) {
            if (position == mark) {
                mLlTab.setVisibility(View.VISIBLE);
                mLlParentLabel.setBackgroundResource(R.color.color_F3F3F3);
            } else {
                mLlTab.setVisibility(View.INVISIBLE);
                mLlParentLabel.setBackgroundResource(R.color.color_FFFFFF);
            }
            mTvParentLabel.setText(list.getN());
        }
        mLlParentLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before mark moves. A full refresh follows because the old
                // index is overwritten rather than redrawn on its own.
                mOnItemClickListener.onItemClick(list);
                mark = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
