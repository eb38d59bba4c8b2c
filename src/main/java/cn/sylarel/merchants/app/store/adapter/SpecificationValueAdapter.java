/*
 * Displays specification values as rows with a selection indicator, a title, and edit and delete
 * actions. A row tap flips both the item's check flag and the indicator straight away, then
 * reports the change to the listener as a check or an uncheck. Selection is capped by comparing
 * selectedNumber with mostSelectedNumber. The host keeps selectedNumber current through
 * setsSelectedNumber, because taps here never change it. The host can call cancelSelect to clear
 * one item and redraw the list.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.SpecificationClassificationResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SpecificationValueAdapter extends QuickRecyclerAdapter<SpecificationClassificationResponse> {
    public SpecificationValueAdapter(Context context) {
        super(context, new int[]{R.layout.item_specification_value});
    }

    public void setOnItemDeleteListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setsSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }

    public int getsSelectedNumber() {
        return selectedNumber;
    }

    /**
     * The cap applies only when a tap would turn the indicator on, so items can still be unchecked
     * once the cap is reached.
     */
    private int mostSelectedNumber = 50;//最多只能选50个规格值
    /**
     * Count kept by the host; the tap handler reads it but never increments or decrements it.
     */
    private int selectedNumber = 0;

    private OnItemClickListener onItemClickListener;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onItemDelete(String id, int position);

        void onItemEdit(SpecificationClassificationResponse item);

        void onItemCheck(SpecificationClassificationResponse item);

        /**
         * Unchecked values are reported by name, while checks pass the whole item.
         */
        void onItemUnCheck(String value);
    }

    /**
     * Clears the flag on the given item and redraws every row, so that row's indicator follows the
     * data.
     */
    public void cancelSelect(SpecificationClassificationResponse item) {
        item.setCheck(false);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final SpecificationClassificationResponse item, final int position) {
        LinearLayout itemSpecificationClassificationAll = holder.getView(R.id.item_specification_value_all);
        ImageView itemSpecificationClassificationState = holder.getView(R.id.item_specification_value_state);
        TextView itemSpecificationClassificationTitle = holder.getView(R.id.item_specification_value_title);
        TextView itemSpecificationClassificationEdit = holder.getView(R.id.item_specification_value_edit);
        TextView itemSpecificationClassificationDelete = holder.getView(R.id.item_specification_value_delete);

        // The indicator's selected state mirrors isCheck, and the tap handler reads this view
        // state rather than the item.
        itemSpecificationClassificationState.setSelected(item.isCheck());
        itemSpecificationClassificationTitle.setText(item.getName());

        // throttleFirst lets only the first tap in each one-second window through, which stops
        // rapid double taps from toggling twice. A new subscription is made on every bind.
        RxView.clicks(itemSpecificationClassificationAll)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // checked is the state before the tap. The data and the view are flipped
                        // first and reverted if the cap is hit. For example, with selectedNumber
                        // 50, tapping an unchecked row sets it on, shows the toast, sets it back
                        // off, and sends no callback. Tapping a checked row at 50 turns it off,
                        // skips the cap branch, and calls onItemUnCheck.
                        boolean checked = itemSpecificationClassificationState.isSelected();
                        mData.get(position).setCheck(!checked);
                        itemSpecificationClassificationState.setSelected(!checked);
                        if (selectedNumber >= mostSelectedNumber && itemSpecificationClassificationState.isSelected()) {
                            ToastUtils.showShortToast(mContext, "最多可选择50个规格值");
                            mData.get(position).setCheck(false);
                            itemSpecificationClassificationState.setSelected(false);
                            return;
                        }
                        if (checked) {
                            onItemClickListener.onItemUnCheck(item.getName());
                        } else {
                            onItemClickListener.onItemCheck(item);
                        }
                    }
                });

        itemSpecificationClassificationEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemEdit(item);
                }
            }
        });
        itemSpecificationClassificationDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Sends the id as text, with the position captured at bind time.
                    onItemClickListener.onItemDelete(String.valueOf(item.getId()), position);
                }
            }
        });
    }
}
