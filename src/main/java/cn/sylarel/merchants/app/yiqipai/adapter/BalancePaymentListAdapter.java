/*
 * Binds each balance-payment order to a list row, showing its payment status, a live
 * remaining-time countdown while the order is unpaid, and a dial-the-institution dialog for
 * offline payment. A CountDownTimer is stored as the remaining-time view's tag, and that tag is
 * the state shared by convert, showCountDownTimer and onViewRecycled. Each of them cancels any
 * stored timer before the view is reused, so only one timer ever writes to a given view. Tapping
 * the row, or the pay button on an unpaid order, opens the payment detail screen with the item id.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBalancePaymentDetailActivity;
import cn.sylarel.merchants.app.yiqipai.model.response.BalancePaymentItemResponse;
import cn.sylarel.merchants.app.yiqipai.utils.GlideUtils;
import cn.sylarel.merchants.app.yiqipai.utils.TimeUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class BalancePaymentListAdapter extends QuickRecyclerAdapter<BalancePaymentItemResponse> {


    /**
     * Every row inflates the same single layout, so all statuses share one set of views and each
     * binding must undo what an earlier status set.
     */
    public BalancePaymentListAdapter(Context context) {
        super(context, R.layout.item_yiqipai_balance_payment);
    }

    /**
     * Rows are recycled, so the remaining-time view is first stripped of the arrow drawable,
     * listener and clickability that only the offline-payment branch adds back. A null item leaves
     * the row exactly as it was last bound.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, BalancePaymentItemResponse item, int position) {
        if (item != null) {
            TextView timerView = baseViewHolder.getView(R.id.tv_fees_remaining_time);
            timerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            timerView.setOnClickListener(null);
            timerView.setClickable(false);
            // equals is called on the status itself, so a null order status throws here rather
            // than falling into the else branch.
            if (item.getOrderStatus().equals("0")) {
                baseViewHolder
                        .setTextColor(R.id.tv_fees_remaining_time, Color.parseColor("#999999"))
                        .setVisible(R.id.tv_fees_remaining_time, true)
                        .setText(R.id.tv_fees_pay_status, "未支付")
                        .setTextColor(R.id.tv_fees_pay_status, Color.parseColor("#f24040"))
                        .setVisible(R.id.tv_fees_pay_commission, true)
                        .setOnClickListener(R.id.tv_fees_pay_commission, view ->
                                YiQiPaiBalancePaymentDetailActivity.startActivity(mContext, item.itemId)
                        );
                // The pay limit time is the end point; showCountDownTimer replaces any timer
                // already on this view before starting a new one.
                showCountDownTimer(baseViewHolder, item.getPayLimitTime());
            } else {
                baseViewHolder.getView(R.id.tv_fees_remaining_time).setVisibility(View.INVISIBLE);
                // A row that showed an unpaid order earlier may still hold a running timer, which
                // would keep rewriting the hidden view's text, so it is cancelled here.
                CountDownTimer oldTimer = (CountDownTimer) timerView.getTag();
                if (oldTimer != null) {
                    oldTimer.cancel();
                }
                if (item.getOrderStatus().equals("1")) {
                    baseViewHolder
                            .setText(R.id.tv_fees_pay_status, "已支付")
                            .setTextColor(R.id.tv_fees_pay_status, Color.parseColor("#333333"))
                            .setVisible(R.id.tv_fees_pay_commission, false);
                } else if (item.getOrderStatus().equals("3")) {
                    baseViewHolder
                            .setText(R.id.tv_fees_pay_status, "已关闭")
                            .setTextColor(R.id.tv_fees_pay_status, Color.parseColor("#333333"))
                            .setVisible(R.id.tv_fees_pay_commission, false);
                } else if (item.getOrderStatus().equals("2")) {
                    // Offline payment turns the remaining-time view into a red prompt with a
                    // trailing arrow set 5dp from the text, and makes it open the contact dialog.
                    baseViewHolder
                            .setText(R.id.tv_fees_pay_status, "线下支付")
                            .setTextColor(R.id.tv_fees_pay_status, Color.parseColor("#333333"))
                            .setVisible(R.id.tv_fees_pay_commission, false)
                            .setText(R.id.tv_fees_remaining_time, "请联系拍卖机构线下自行支付")
                            .setTextColor(R.id.tv_fees_remaining_time, Color.parseColor("#FA3E3D"))
                            .setVisible(R.id.tv_fees_remaining_time, true);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_yiqipai_arrow);

                    ((TextView) baseViewHolder.getView(R.id.tv_fees_remaining_time)).setCompoundDrawablePadding((int) ScreenUtils.dpToPx(mContext, 5));
                    ((TextView) baseViewHolder.getView(R.id.tv_fees_remaining_time)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    // With an empty or null mobile number the tap does nothing, because there is
                    // nothing to dial.
                    baseViewHolder.setOnClickListener(R.id.tv_fees_remaining_time, view -> {
                        if (!TextUtils.isEmpty(item.mobile)) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("联系拍卖机构");
                            builder.setMessage("处置机构：" + item.orgName + "\n\n" + "联系电话：" + item.mobile);
                            builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + item.mobile));
                                    // The adapter only holds a Context, and starting an activity
                                    // from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            });
                            // An AlertDialog button dismisses the dialog by default, so an empty
                            // handler is enough for cancel.
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.show();
                        }

                    });
                }
            }

            // Loads the item picture into the icon view with a corner radius of 4.
            GlideUtils.loadRoundCornerImage(mContext, item.getItemPic(), (ImageView) baseViewHolder.getView(R.id.iv_fees_picture), 4);
            baseViewHolder
                    .setText(R.id.tv_fees_name, item.getTitle())
                    .setText(R.id.tv_fees_amount, item.getAmount());
            // throttleFirst lets the first click in each 500 ms window through and drops the rest,
            // so a quick double tap opens the detail screen once.
            RxView.clicks(baseViewHolder.convertView).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            YiQiPaiBalancePaymentDetailActivity.startActivity(mContext, item.getItemId());
                        }
                    });
        }
    }

    /**
     * Computes the remaining milliseconds from the deadline string and ticks once per second. Each
     * tick re-reads the text from the deadline rather than from millisUntilFinished, so the shown
     * time follows the clock. For example, 90,000 ms left gives about 90 updates.
     */
    private void showCountDownTimer(BaseViewHolder holder, final String countDownStr) {
        long timeInMillSecond = TimeUtils.getRemainingMillisecond(countDownStr);
        final TextView textView = holder.getView(R.id.tv_fees_remaining_time);
        CountDownTimer countDownTimer = (CountDownTimer) textView.getTag();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A remaining time of zero or less finishes at once without a tick, so the text is set
        // once before the timer starts.
        textView.setText("剩余时间：" + TimeUtils.getRemainingTime(countDownStr));
        countDownTimer = new CountDownTimer(timeInMillSecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timeText = TimeUtils.getRemainingTime(countDownStr);
                textView.setText("剩余时间：" + timeText);
            }

            // Nothing runs at the end, so the text from the last tick stays on screen.
            @Override
            public void onFinish() {
            }
        };
        // Keep the timer on the view so it can be cancelled on rebind or recycle
        textView.setTag(countDownTimer);
        countDownTimer.start();
    }

    /**
     * Cancels the timer stored on a row that scrolls out of view, so it stops updating a view that
     * is about to be bound to another order.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        final TextView textView = holder.getView(R.id.tv_fees_remaining_time);
        final CountDownTimer countDownTimer = (CountDownTimer) textView.getTag();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
