/*
 * Shows search-history keywords as clickable labels and reports the tapped word to an
 * OnItemOptListener.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 搜索历史HighLight label
 */

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class WordsLaoutAdapter extends QuickRecyclerAdapter<String> {
    /**
     * Read in convert, so setting it only affects rows bound afterwards.
     */
    private OnItemOptListener mOnItemSelectedChangedListener;

    public void setOnItemSelectedChangedListener(OnItemOptListener onItemSelectedChangedListener) {
        mOnItemSelectedChangedListener = onItemSelectedChangedListener;
    }

    public WordsLaoutAdapter(Context context) {
        super(context, new int[]{R.layout.item_label_search_keywords_type});
    }

    @Override
    protected void convert(BaseViewHolder holder, final String item, int position) {
        holder.setText(R.id.search_keywords_type_label, item);
        // Without a listener, no click handler is attached on this bind.
        if (mOnItemSelectedChangedListener != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler captures this row's item, so a rebound row reports its new word.
                    mOnItemSelectedChangedListener.onBackWord(item);
                }
            });
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemOptListener {
        void onBackWord(String daWord);
    }
}
