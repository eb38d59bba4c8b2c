/*
 * Shows search categories as a single-choice list where each row holds the category name and a
 * selection mark, and a tap clears the previously chosen row before marking the tapped one. The
 * chosen index lives in mCheckedPos and is mirrored into each CategoryResponse's selected flag, so
 * rebinding reads the flag rather than the index. The RecyclerView given to the constructor is
 * used to reach the old row's view directly. After the selection changes, the tap is forwarded to
 * the optional OnItemClickListener.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SearchCategoryAdapter extends QuickRecyclerAdapter<CategoryResponse> {

    private OnItemClickListener mOnItemClickListener;

    /**
     * Index into mData of the chosen row; -1 means none, so the first tap has nothing to clear.
     */
    private int mCheckedPos = -1;// 默认不选择任何

    private RecyclerView mRecyclerView;

    public SearchCategoryAdapter(Context context, RecyclerView recyclerView) {
        super(context, R.layout.item_search_category);
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CategoryResponse item, final int position) {
        holder.setText(R.id.tv_search_category_content, item.getSysCateName());

        final ImageView ivSel = holder.getView(R.id.iv_search_category_sel);
        ivSel.setSelected(item.isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先取消上一个选择
                if(mCheckedPos != -1){
                    // If the old row is on screen its mark is switched off in place; if it has
                    // scrolled away, findViewHolderForLayoutPosition returns null and
                    // notifyItemChanged makes it rebind later from the flag cleared just below.
                    BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mCheckedPos);

                    if(holder != null) {
                        ImageView ivSel = holder.getView(R.id.iv_search_category_sel);
                        ivSel.setSelected(false);
                    }else{
                        notifyItemChanged(mCheckedPos);
                    }

                    mData.get(mCheckedPos).setSelected(false);
                }
                mCheckedPos = position;
                // 选择当前的
                mData.get(mCheckedPos).setSelected(true);
                ivSel.setSelected(true);

                if(mOnItemClickListener != null){
                    // This holder is the bound row's; the one looked up above exists only inside
                    // the if block.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
