package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.safe.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Shows each stored search string as one row and passes the tapped string to the listener set
 * through setOnHistoryClickListener; YiqichaSearchActivity uses it to search again.
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class SearchHistoryAdapter extends QuickRecyclerAdapter<String> {

    public SearchHistoryAdapter(Context context) {
        super(context, R.layout.item_safe_search);
    }

    private OnItemClickListener mListener;

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    public interface OnItemClickListener {
        void onOnItemClick(String searchHistory);
    }

    public void setOnHistoryClickListener(OnItemClickListener onHistoryClickListener) {
        mListener = onHistoryClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final String s, int position) {
        holder.setText(R.id.tv_safe_searchname,s);
        // The click listener is attached again on each bind and captures the string being bound,
        // so a recycled row reports its current string.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before any listener is set is ignored.
                if(mListener!=null){
                    mListener.onOnItemClick(s);
                }
            }
        });
    }
}
