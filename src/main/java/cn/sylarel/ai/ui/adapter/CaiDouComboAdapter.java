/*
 * Lists DouCombo packages as selectable cards that show the bean count, the price, the validity
 * days and the price per bean. selectedPosition is the one piece of shared state: convert paints
 * the card at that position in the selected style and every other card in the unselected style. A
 * tap moves the selection and rebinds every card. After each tap the host's OnPayComboListener
 * receives the combo id and the fee as parsed, before any division by 100.
 */
package cn.sylarel.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.DouCombo;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CaiDouComboAdapter extends QuickRecyclerAdapter<DouCombo> {

    private OnPayComboListener onPayComboListener;
    /**
     * -1 matches no position, so no card is highlighted until the first tap.
     */
    private int selectedPosition = -1;

    public CaiDouComboAdapter(Context context) {
        super(context, R.layout.adapter_cai_dou_combo);
    }

    public void setOnPayComboListener(OnPayComboListener onPayComboListener) {
        this.onPayComboListener = onPayComboListener;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(BaseViewHolder baseViewHolder, final DouCombo douCombo, final int position) {
        if (douCombo != null) {
            TextView tvCaiDou = (TextView) baseViewHolder.getView(R.id.tv_cai_dou);
            TextView tvMoneyUnit = (TextView) baseViewHolder.getView(R.id.tv_money_unit);
            TextView tvMoney = (TextView) baseViewHolder.getView(R.id.tv_money);
            TextView tvValidityPeriod = (TextView) baseViewHolder.getView(R.id.tv_validity_period);
            TextView tvUnitPrice = (TextView) baseViewHolder.getView(R.id.tv_unit_price);
            // getPromotionFee and getCaiDouNum must both parse as numbers, because
            // Double.parseDouble throws on anything else, including null.
            double money = Double.parseDouble(douCombo.getPromotionFee());
            double caiDou = Double.parseDouble(douCombo.getCaiDouNum());
            tvCaiDou.setText(StringUtils.noNullString(douCombo.getCaiDouNum()));
            // The fee is divided by 100 for display; for example, a fee of "990" shows as 9.90.
            tvMoney.setText(String.format("%.2f", money / 100));
            tvValidityPeriod.setText(String.format("有效期%s天", StringUtils.noNullString(douCombo.getServiceDay())));
            // Price per bean is fee / (beans * 100); for example, fee 990 and 100 beans give 990 /
            // 10000 = 0.099, shown with three decimals. A bean count of 0 makes the double
            // division give Infinity instead of throwing.
            tvUnitPrice.setText(String.format("¥%.3f/采豆", money / (caiDou * 100)));
            // Both branches set the background and all three colors, because a recycled card may
            // arrive styled for the other state.
            if (position == selectedPosition) {
                baseViewHolder.itemView.setBackgroundResource(R.drawable.bg_cai_dou_combo_selected);
                tvMoneyUnit.setTextColor(Color.parseColor("#FFEED5"));
                tvMoney.setTextColor(Color.parseColor("#FFEED5"));
                tvValidityPeriod.setTextColor(Color.parseColor("#FFEED5"));
            } else {
                baseViewHolder.itemView.setBackgroundResource(R.drawable.bg_cai_dou_combo_unselect);
                tvMoneyUnit.setTextColor(Color.parseColor("#B7B7B7"));
                tvMoney.setTextColor(Color.parseColor("#B7B7B7"));
                tvValidityPeriod.setTextColor(Color.parseColor("#B7B7B7"));
            }
            RxView.clicks(baseViewHolder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unused -> {
                // Storing the position and calling notifyDataSetChanged rebinds every card, which
                // clears the old highlight and paints the new one.
                selectedPosition = position;
                notifyDataSetChanged();
                if (onPayComboListener != null) {
                    // money is the value parsed before the division, so it is 100 times the amount
                    // shown on the card.
                    onPayComboListener.onPayCombo(douCombo.getComboId(), money);
                }
            });
        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface OnPayComboListener {
        void onPayCombo(String comboId, double fee);
    }
}
