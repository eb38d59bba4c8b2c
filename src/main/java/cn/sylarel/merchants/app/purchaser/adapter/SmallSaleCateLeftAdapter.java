/*
 * Binds the left-hand category list. Each entry's titleSelect flag decides whether the text is
 * selected, whether the indicator is visible and whether the text is drawn with a 1f stroke. Taps
 * are passed to an OnItemListener with the entry and its position. The adapter never changes
 * titleSelect itself, so the listener has to update the flags and refresh the list.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleCategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 小额帮首页分类左侧目录列表适配器
 */
@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class SmallSaleCateLeftAdapter extends QuickRecyclerAdapter<SmallSaleCategoryResponse.Cates> {

    /**
     * May be null; taps are then ignored.
     */
    private OnItemListener mOnItemListener;

    public SmallSaleCateLeftAdapter(Context context) {
        super(context, R.layout.item_small_sale_cate_left);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final SmallSaleCategoryResponse.Cates cates, final int position) {
        MediumBoldTextView textView = (MediumBoldTextView) viewHolder.getView(R.id.tv_small_sale_cate_left);
        // Both branches reset the selected state, the indicator and the stroke width, so a
        // recycled row does not keep the previous entry's highlight.
        if (cates.isTitleSelect()) {
            textView.setSelected(true);
            viewHolder.setVisible(R.id.iv_small_sale_cate_left_indicator, true);
            textView.setTextPaintStrokeWidth(1f);
        } else {
            textView.setSelected(false);
            viewHolder.setVisible(R.id.iv_small_sale_cate_left_indicator, false);
            textView.setTextPaintStrokeWidth(0f);
        }
        textView.setText(cates.getCateName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    // The position passed here is the one captured when the row was last bound.
                    mOnItemListener.onClick(cates, position);
                }
            }
        });
    }

    @ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
    public interface OnItemListener {
        void onClick(SmallSaleCategoryResponse.Cates cates, int position);
    }
}
