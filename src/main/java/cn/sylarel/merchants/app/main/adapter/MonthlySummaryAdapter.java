/*
 * Fills one monthly-summary row with the month label, the income and expense counts, the amounts
 * converted from cents to two-decimal values, and a signed, coloured balance. Only the first row
 * also gets a note naming the last day of the current month that the data covers.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.TimeUtils;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.main.R;

import com.sylarel.common.model.entity.MonthlySummary;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Calendar;
import java.util.Date;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class MonthlySummaryAdapter extends QuickRecyclerAdapter<MonthlySummary> {
    public MonthlySummaryAdapter(Context context) {
        super(context, new int[]{R.layout.adapter_monthly_summary});
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(BaseViewHolder holder, MonthlySummary item, int position) {
        if (item != null) {
            Date date = TimeUtils.string2Date(item.getMonth(), "yyyy-MM");
            holder.setText(R.id.tv_month, TimeUtils.date2String(date, "yyyy年MM月"))
                    .setText(R.id.tv_income_count, String.format("总收入（%d笔）", item.getIncomeCount()))
                    .setText(R.id.tv_expense_count, String.format("总支出（%d笔）", item.getOutcomeCount()));

            // Fees are stored in cents. For example, 12345 becomes 123.45 and is shown as
            // "+123.45", while zero or negative income gets no plus sign.
            float incomeAmount = item.getIncomeFee() / 100f;
            if (item.getIncomeFee() > 0) {
                holder.setText(R.id.tv_income_amount, String.format("+%.2f", incomeAmount));
            } else {
                holder.setText(R.id.tv_income_amount, String.format("%.2f", incomeAmount));
            }
            float expenseAmount = item.getOutcomeFee() / 100f;
            // Expense is shown with no added sign.
            holder.setText(R.id.tv_expense_amount, String.format("%.2f", expenseAmount));

            MediumBoldTextView amount = (MediumBoldTextView) holder.getView(R.id.tv_amount);
            float balance = item.getBalance() / 100f;
            // A zero balance shows a bare "0" in the same colour as positive balances. Positive
            // balances get a leading "+", and negative ones keep their minus and use the other
            // colour.
            if (item.getBalance() == 0) {
                amount.setTextColor(Color.parseColor("#FA6400"));
                amount.setText("0");
            } else if (item.getBalance() > 0) {
                amount.setTextColor(Color.parseColor("#FA6400"));
                amount.setText(String.format("+%.2f", balance));
            } else {
                amount.setTextColor(Color.parseColor("#0091FF"));
                amount.setText(String.format("%.2f", balance));
            }

            TextView tvEndDay = (TextView) holder.getView(R.id.tv_end_day);
            // Only the top row shows the note, whose text speaks of the current month.
            if (position == 0) {
                // This is today's day of the month, and the data counts up to the day before. For
                // example, on day 15 the note says day 14; on day 1 no day has finished, so the
                // note is hidden.
                int days = Calendar.getInstance().get(Calendar.DATE);
                if (days > 1) {
                    tvEndDay.setVisibility(View.VISIBLE);
                    tvEndDay.setText(String.format("本月数据截止至%d日", days - 1));
                } else {
                    tvEndDay.setVisibility(View.GONE);
                }
            } else {
                // The visibility is reset because a recycled view may still carry the note from
                // the first row.
                tvEndDay.setVisibility(View.GONE);
            }
        }
    }
}
