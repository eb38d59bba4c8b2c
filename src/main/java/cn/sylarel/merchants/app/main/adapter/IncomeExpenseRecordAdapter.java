/*
 * Binds income and expense records into list rows and groups them by month. A month header is
 * shown only on the first row of each run of records that share a month, so the data should arrive
 * ordered by month. Tapping a header sends that month string to the listener set through
 * setOnItemSelectMonthListener. Tapping a row opens a detail screen chosen by the record type.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.TimeUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.activity.IncomeDetailActivity;
import cn.sylarel.merchants.app.main.activity.WithdrawDetailActivity;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.model.entity.IncomeExpenseRecord;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class IncomeExpenseRecordAdapter extends QuickRecyclerAdapter<IncomeExpenseRecord> {
    /**
     * Optional; while it is null, header taps are ignored.
     */
    private OnItemSelectMonthListener onItemSelectMonthListener;

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemSelectMonthListener {
        void onSelectMonth(String month);
    }

    public void setOnItemSelectMonthListener(OnItemSelectMonthListener onItemSelectMonthListener) {
        this.onItemSelectMonthListener = onItemSelectMonthListener;
    }

    public IncomeExpenseRecordAdapter(Context context) {
        super(context, new int[]{R.layout.adapter_income_expense_record});
    }

    @Override
    protected void convert(BaseViewHolder holder, final IncomeExpenseRecord item, int position) {
        if (item != null) {
            final RelativeLayout recordMonth = (RelativeLayout) holder.getView(R.id.rl_record_month);
            // The header shows when the row is first, or when its month differs from the row
            // above. For example, months A, A, B give header, no header, header.
            if (position == 0 || !StringUtils.equals(item.getMonth(), mData.get(position - 1).getMonth())) {
                recordMonth.setVisibility(View.VISIBLE);
                // The month string is parsed with the pattern "yyyy-MM" and shown again in the
                // layout's year-month form.
                Date date = TimeUtils.string2Date(item.getMonth(), "yyyy-MM");
                holder.setText(R.id.tv_record_month, TimeUtils.date2String(date, "yyyy年MM月"));
                // throttleFirst drops further taps for one second after a handled tap, so a quick
                // double tap reports the month only once.
                RxView.clicks(recordMonth).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (onItemSelectMonthListener != null) {
                            onItemSelectMonthListener.onSelectMonth(item.getMonth());
                        }
                    }
                });
            } else {
                // GONE rather than INVISIBLE, so later rows of a month take no header space.
                // Resetting it matters because a recycled view may still show a header from an
                // earlier bind.
                recordMonth.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_record_remark, StringUtils.noNullString(item.getRemark()))
                    .setText(R.id.tv_record_time, StringUtils.noNullString(item.getTime()));
            // The amount is shown as the record gives it; noNullString turns a null into a
            // non-null string first.
            holder.setText(R.id.tv_record_amount, String.format("%s", StringUtils.noNullString(item.getAmount())));
            RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Type 1 opens the income detail, and every other type value opens the
                    // withdrawal detail; both are keyed by the record's business id.
                    if (item.getType() == 1) {
                        IncomeDetailActivity.start(mContext, item.getBizId());
                    } else {
                        WithdrawDetailActivity.start(mContext, item.getBizId());
                    }
                }
            });
        }
    }
}
