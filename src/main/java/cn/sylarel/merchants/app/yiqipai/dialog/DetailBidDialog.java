/*
 * Bottom sheet for placing a bid on an auction. It shows the user's bid number, the current price
 * and the increment from an AuctionDetailResult. The user steps a proposed bid up or down by the
 * increment, and the chosen amount goes to an OnBidListener. The starting bid and the lower limit
 * both depend on whether the auction already has bid records and whether the user's bid number is
 * in the priority list. While shown, the dialog listens on the default EventBus for DetailBidEvent
 * and resets its figures from each new result.
 */
package cn.sylarel.merchants.app.yiqipai.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.event.DetailBidEvent;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DetailBidDialog extends BaseBottomDialog {

    private TextView tvBidNumb;

    private TextView tvCurrentPrice;

    private TextView tvBidPrice;

    private TextView tvJjfd;

    private TextView tvBidSure;

    private View optJian;

    private View optJia;

    private AuctionDetailResult result;

    /**
     * The proposed bid, kept as a BigDecimal. It starts at zero, so it is never null before
     * bindView sets it from the result.
     */
    private BigDecimal bidPrice;

    private static final String KEY_RESULT = "RESULT";

    private OnBidListener onBidListener = null;

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnBidListener {
        void onSureBid(double bidPrice);
    }

    /**
     * The result travels in the fragment arguments, so onCreate can read it back even when the
     * system recreates the fragment.
     */
    public static DetailBidDialog newInstance(AuctionDetailResult result) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_RESULT, result);
        DetailBidDialog fragment = new DetailBidDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public DetailBidDialog() {
        bidPrice = new BigDecimal(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(KEY_RESULT)) {
            result = (AuctionDetailResult) bundle.getSerializable(KEY_RESULT);
        }
    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
        // Registration happens only here, and onStop removes it. Refresh events therefore reach
        // the dialog only after show(manager), and after a stop they arrive again only once show
        // is called again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_bid;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(View view) {
        tvBidNumb = view.findViewById(R.id.tv_bid_numb);
        tvCurrentPrice = view.findViewById(R.id.tv_current_price);
        tvBidPrice = view.findViewById(R.id.tv_bid_price);
        tvJjfd = view.findViewById(R.id.tv_jjfd);
        tvBidSure = view.findViewById(R.id.tv_bid_sure);
        optJian = view.findViewById(R.id.opt_jian);
        optJia = view.findViewById(R.id.opt_jia);

        // Without a result the buttons get no listeners, so the dialog shows empty fields and
        // cannot bid.
        if (result != null) {
            tvBidNumb.setText(result.getMyBidNo());
            tvCurrentPrice.setText("￥" + result.getCurrentCost());
            tvJjfd.setText("￥" + result.getBidIncrement());

            // The starting bid is the current cost itself when there are no records or the user
            // holds priority, and cost plus increment otherwise. For example, cost "1,200" with
            // increment "50" gives 1200.00 in the first case and 1250.00 in the second.
            if (result.getBidRecord() == null || result.getBidRecord().size() == 0 || isPriority()) {
                bidPrice = string2Price(result.getCurrentCost());
            } else {
                bidPrice = string2Price(result.getCurrentCost()).add(string2Price(result.getBidIncrement()));
            }
            tvBidPrice.setText(formatToNumber(bidPrice));
            optJian.setOnClickListener(view1 -> jian());
            optJia.setOnClickListener(view1 -> jia());
            // throttleFirst passes the first tap and drops further taps within 500 ms, so one
            // press sends one bid.
            RxView.clicks(tvBidSure).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (onBidListener != null) {
                                // The bid is rounded to two decimals with half-even rounding
                                // before it is handed over as a double.
                                onBidListener.onSureBid(bidPrice.setScale(2, RoundingMode.HALF_EVEN).doubleValue());
                            }
                        }
                    });
        }
    }

    private void jia() {
        // Raises the bid by one increment; there is no upper limit.
        bidPrice = bidPrice.add(string2Price(result.getBidIncrement()));
        tvBidPrice.setText(formatToNumber(bidPrice));

    }

    private void jian() {
        // Lowering follows the same two cases as the starting bid. With no records or with
        // priority the bid may fall to the current cost; otherwise it must stay strictly above it.
        // For example, 1250 − 50 = 1200 is refused when others have bid, and the bid stays at
        // 1250.
        double newPrice = bidPrice.subtract(string2Price(result.getBidIncrement())).doubleValue();
        if (result.getBidRecord() == null || result.getBidRecord().size() == 0 || isPriority()) {
            if (newPrice >= string2Price(result.getCurrentCost()).doubleValue()) {
                bidPrice = new BigDecimal(newPrice);
            }
        } else {
            if (newPrice > string2Price(result.getCurrentCost()).doubleValue()) {
                bidPrice = new BigDecimal(newPrice);
            }
        }
        tvBidPrice.setText(formatToNumber(bidPrice));

    }

    /**
     * 用户出价记录是否优先
     */
    private boolean isPriority() {
        if (result == null) {
            return false;
        }
        List<AuctionDetailResult.Priority> priority = result.getPrioritys();
        String bidNo = result.getMyBidNo();
        // Priority holds when any entry's bid number equals the user's own bid number.
        for (AuctionDetailResult.Priority i : priority) {
            if (bidNo.equals(i.getBidNo())) {
                return true;
            }
        }
        return false;
    }

    private BigDecimal string2Price(String price) {
        // Commas are stripped so grouped amounts such as "1,200" parse; text that still fails to
        // parse yields zero.
        price = price.replaceAll(",", "");
        double parsePrice = 0;
        try {
            parsePrice = Double.parseDouble(price);
        } catch (Exception e) {

        }
        return new BigDecimal(parsePrice);
    }

    public static String formatToNumber(BigDecimal price) {
        // The "#.00" pattern always prints two decimals but drops a zero integer part, so 0.5
        // would print as ".50". The checks below put the zero back, giving "0.50", and print zero
        // as "0.00".
        DecimalFormat numFormat = new DecimalFormat("#.00");
        if (price.compareTo(BigDecimal.ZERO) == 0) {
            return "0.00";
        }
        if (price.compareTo(BigDecimal.ZERO) > 0 && price.compareTo(new BigDecimal(1)) < 0) {
            return "0" + numFormat.format(price).toString();
        }
        return numFormat.format(price).toString();
    }

    public void setOnBidListener(OnBidListener l) {
        this.onBidListener = l;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onBidRefresh(DetailBidEvent event) {
        Log.d("WebSocketClient", "onBidRefresh: 111111");
        if (event != null && event.getResult() != null) {
            // The result is stored even before the views exist, so a later bindView shows the
            // newest data.
            result = event.getResult();
            if (tvBidNumb == null) {
                return;
            }
            tvBidNumb.setText(result.getMyBidNo());
            tvCurrentPrice.setText("￥" + result.getCurrentCost());
            tvJjfd.setText("￥" + result.getBidIncrement());

            // Recomputes the starting bid, discarding any steps the user made with the buttons.
            if (result.getBidRecord() == null || result.getBidRecord().size() == 0 || isPriority()) {
                bidPrice = string2Price(result.getCurrentCost());
            } else {
                bidPrice = string2Price(result.getCurrentCost()).add(string2Price(result.getBidIncrement()));
            }
            tvBidPrice.setText(formatToNumber(bidPrice));
        }
    }
}
