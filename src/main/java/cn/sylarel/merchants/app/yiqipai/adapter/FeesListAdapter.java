/*
 * Lists transaction-fee records, each marked unpaid or paid. Unpaid rows show a live countdown to
 * their payment deadline. The CountDownTimer driving a row is stored as the tag of its
 * remaining-time TextView. showCountDownTimer cancels the old timer before starting a new one, and
 * onViewRecycled cancels it when the row leaves the screen. Tapping a row opens the fee detail
 * screen for that item.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiFeesDetailActivity;
import cn.sylarel.merchants.app.yiqipai.model.result.PoundageListResult;
import cn.sylarel.merchants.app.yiqipai.utils.GlideUtils;
import cn.sylarel.merchants.app.yiqipai.utils.TimeUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class FeesListAdapter extends QuickRecyclerAdapter<PoundageListResult> {

    public FeesListAdapter(Context context) {
        super(context, R.layout.item_yiqipai_transaction_fees);
    }

    @Override
    protected void convert(BaseViewHolder holder, final PoundageListResult poundage, int position) {
        if (poundage != null) {
            // A commission type of "0" means unpaid: red status, commission shown, countdown
            // started. Any other value counts as paid.
            if (poundage.getCommissionType().equals("0")) {
                holder.setText(R.id.tv_fees_pay_status, "未支付")
                        .setTextColor(R.id.tv_fees_pay_status, Color.parseColor("#f24040"))
                        .setVisible(R.id.tv_fees_pay_commission, true);
                holder.setVisible(R.id.tv_fees_remaining_time, true);
                showCountDownTimer(holder, poundage.getLimitTime());
            } else {
                holder.setText(R.id.tv_fees_pay_status, "已支付")
                        .setTextColor(R.id.tv_fees_pay_status, Color.parseColor("#333333"))
                        .setVisible(R.id.tv_fees_pay_commission, false);
                // INVISIBLE rather than GONE keeps the row height the same whether or not the
                // countdown is shown.
                holder.getView(R.id.tv_fees_remaining_time).setVisibility(View.INVISIBLE);

            }
            GlideUtils.loadRoundCornerImage(mContext, poundage.getItemPic()
                    , (ImageView) holder.getView(R.id.iv_fees_picture), 4);
            holder.setText(R.id.tv_fees_name, poundage.getItemTitle())
                    .setText(R.id.tv_fees_amount, poundage.getAmount());

            // throttleFirst lets only the first tap through in each 500 ms window, so a quick
            // double tap opens the detail screen once.
            RxView.clicks(holder.convertView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            YiQiPaiFeesDetailActivity.startActivity(mContext, poundage.getItemId());
                        }
                    });
        }
    }

    private void showCountDownTimer(BaseViewHolder holder, String limitTime) {
        // The timer lasts for the milliseconds left until limitTime and ticks once per second.
        final long milli = TimeUtils.getRemainingMillisecond(limitTime);
        final TextView textView = (TextView) holder.getView(R.id.tv_fees_remaining_time);
        CountDownTimer countDownTimer = (CountDownTimer) textView.getTag();
        // Rebinding a recycled row must stop the earlier timer; otherwise two timers would write
        // different deadlines into the same TextView.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(milli, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The text is recomputed from limitTime on each tick instead of from
                // millisUntilFinished, so it follows the clock even if ticks are late.
                textView.setText("剩余时间：" + TimeUtils.getRemainingTime(limitTime));
            }

            @Override
            public void onFinish() {
            }
        };
        // keep the timer on the view so it can be cancelled on rebind or recycle
        textView.setTag(countDownTimer);
        // Set once before start so the row does not show stale or empty text during the first
        // second.
        textView.setText("剩余时间：" + TimeUtils.getRemainingTime(limitTime));
        countDownTimer.start();
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        TextView textView = (TextView) holder.getView(R.id.tv_fees_remaining_time);
        CountDownTimer cd = (CountDownTimer) textView.getTag();
        // A recycled row may never have run a countdown (for example a paid item), so the tag can
        // be null.
        if (cd != null) {
            cd.cancel();
        }
    }
}
