/*
 * Shows shop categories as a single-select list in which one position, held in mSelectPosition, is
 * drawn highlighted. Highlighted rows get a white background, a visible line and 15sp text; the
 * other rows are transparent with 13sp text. A throttled click first reports the position and
 * category to an optional listener, then moves the highlight. setSelected can also be called from
 * outside to move the highlight without reporting it.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopCategoryAdapter extends QuickRecyclerAdapter<ProductCategory> {

    /**
     * Starts at 0, so the first category is highlighted before any click. The adapter does not
     * bound-check this value against the list size.
     */
    private int mSelectPosition = 0;
    private OnItemSelectedChangedListener mOnItemSelectedChangedListener;

    public ShopCategoryAdapter(Context context) {
        super(context, R.layout.adapter_shop_category);
    }

    public void setOnItemSelectedChangedListener(OnItemSelectedChangedListener listener) {
        mOnItemSelectedChangedListener = listener;
    }

    public void setSelected(int position) {
        // Re-selecting the current position skips the full refresh.
        if (mSelectPosition == position) return;
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final ProductCategory category, final int position) {
        TextView textView = (TextView) viewHolder.getView(android.R.id.text1);
        textView.setText(category.getShopCategoryName());
        // Every visual property is set in both branches, because recycled rows carry over their
        // previous selected state.
        if (position == mSelectPosition) {
            viewHolder.itemView.setSelected(true);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            viewHolder.setVisible(R.id.view_line, true);
            textView.setTextSize(15);
        } else {
            viewHolder.itemView.setSelected(false);
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.setVisible(R.id.view_line, false);
            textView.setTextSize(13);

        }
        RxView.clicks(viewHolder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mOnItemSelectedChangedListener != null) {
                            // The position and item are captured at bind time. The listener runs
                            // before the highlight moves, and it runs even when the tapped row is
                            // already selected.
                            mOnItemSelectedChangedListener.onItemSelected(position, getItem(position));
                        }
                        // Calls setSelected after the listener, so a tap on the current row only
                        // reports the click and does not redraw.
                        setSelected(position);
                    }
                });
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemSelectedChangedListener {

        void onItemSelected(int position, ProductCategory category);
    }

}
