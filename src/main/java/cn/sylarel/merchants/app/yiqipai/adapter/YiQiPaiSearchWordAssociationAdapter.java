/*
 * Shows search suggestion strings, one per row, and passes a tapped word to the registered
 * listener. At most the first 20 entries of the data list are shown.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 搜索关联词的代码
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSearchWordAssociationAdapter extends QuickRecyclerAdapter<String> {
    /**
     * May stay null; taps are then ignored.
     */
    private OnSearchWordClickListener onSearchWordClickListener;

    public void setOnItemClickListener(OnSearchWordClickListener onSearchWordClickListener) {
        this.onSearchWordClickListener = onSearchWordClickListener;
    }

    public YiQiPaiSearchWordAssociationAdapter(Context context) {
        super(context, R.layout.item_search_word_association);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final String item, int position) {
        ((TextView)viewHolder.getView(R.id.item_search_word_association_title)).setText(item);
        // The handler is set again on each bind so a recycled row reports its current word.
        viewHolder.convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onSearchWordClickListener != null){
                    onSearchWordClickListener.onSearchWordClick(item);
                }
            }
        });
    }

    /**
     * 最多显示20个搜索关联词
     */
    @Override
    public int getItemCount() {
        // The count is capped at 20, so 35 suggestions show 20 rows while 7 show all 7.
        return Math.min(mData.size(),20);
    }
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnSearchWordClickListener{
        /**
         * Receives the exact string shown in the tapped row.
         */
        void onSearchWordClick(String searchWord);
    }
}
