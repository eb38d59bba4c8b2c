/*
 * Lists search keyword suggestions as tappable text rows, shows at most 20 of them, and passes the
 * tapped keyword to an optional listener.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchSuggestKeywordResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 搜索词联想适配器
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchWordAssociationAdapter extends QuickRecyclerAdapter<SearchSuggestKeywordResponse.SuggestKeywordResponse> {

    /**
     * Optional; while null, tapping a suggestion does nothing.
     */
    private OnSearchWordClickListener onSearchWordClickListener;

    public void setOnItemClickListener(OnSearchWordClickListener onSearchWordClickListener) {
        this.onSearchWordClickListener = onSearchWordClickListener;
    }


    public PurchaserSearchWordAssociationAdapter(Context context) {
        super(context, new int[]{R.layout.item_search_word_association});
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchSuggestKeywordResponse.SuggestKeywordResponse item, int position) {
        TextView title = (TextView) holder.getView(R.id.item_search_word_association_title);
        title.setText(item.getSgkeyword());
        // A new listener is set on every bind, so the keyword passed on always matches the row's
        // current item.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchWordClickListener != null) {
                    onSearchWordClickListener.onSearchWordClick(item.getSgkeyword());
                }
            }
        });
    }

    /**
     * Caps the visible rows while leaving the data intact. Example: 35 suggestions show 20 rows,
     * and 8 suggestions show 8.
     */
    @Override
    public int getItemCount() {
        //默认最多显示20条
        int count = Math.min(mData.size(), 20);
        return count;
    }

    /**
     * Callback for suggestion taps; gets the keyword text exactly as shown.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnSearchWordClickListener {
        void onSearchWordClick(String searchWord);
    }
}
