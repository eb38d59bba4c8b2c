/*
 * Builds one full-screen popup when the helper is constructed and keeps it and its rows in fields.
 * showPopWindow then sets which trade-guarantee rows are visible from three int codes and shows
 * the popup at the bottom of the parent view. Each show call sets the visibility of every row
 * again, so one helper can be shown many times with different products. The popup closes through
 * its commit text or from outside, and the dismiss listener given to the constructor runs in both
 * cases.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.main.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductDetailTransactionSecurityPopHelper {

    private Context mContext;
    /**
     * Anchor view passed to showAtLocation. It is stored here and only read when the popup is
     * shown.
     */
    private View mViewParent;
    private PopupWindow mPopupWindow;

    private LinearLayout tvProductDetailTransactionSecurityBond;
    private LinearLayout tv24hour;
    private TextView tvDeliveryTimeLabel;
    private TextView tvDeliveryTimeContent;
    private LinearLayout tvWithoutReason;
    private LinearLayout tvUnsupportedWithoutReason;
    private TextView tvProductDetailTransactionSecurityCommit;

    public ProductDetailTransactionSecurityPopHelper(View view, Context context, PopupWindow.OnDismissListener onDismissListener) {
        mViewParent = view;
        mContext = context;
        // Every row field is assigned here, so showPopWindow may be called at any time after
        // construction.
        initPopWindow(context, onDismissListener);
    }

    private void initPopWindow(Context context, PopupWindow.OnDismissListener onDismissListener) {

        // The view is inflated with a null parent, so the popup's size comes only from the
        // PopupWindow constructor below, not from the layout root's params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_product_detail_transaction_security, null);
        mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(R.style.AnimationPopFromBottom);
        // This listener is called on every dismiss, including the one done by the commit text
        // below.
        mPopupWindow.setOnDismissListener(onDismissListener);

        tvProductDetailTransactionSecurityBond = (LinearLayout) contentView.findViewById(R.id.tv_product_detail_transaction_security_bond);
        tv24hour = (LinearLayout) contentView.findViewById(R.id.tv_product_detail_24);
        tvDeliveryTimeLabel = contentView.findViewById(R.id.tv_product_detail_24_label);
        tvDeliveryTimeContent = contentView.findViewById(R.id.tv_product_detail_24_content);
        tvWithoutReason = (LinearLayout) contentView.findViewById(R.id.tv_without_reason);
        tvUnsupportedWithoutReason = (LinearLayout) contentView.findViewById(R.id.tv_unsupported_without_reason);
        tvProductDetailTransactionSecurityCommit = (TextView) contentView.findViewById(R.id.tv_product_detail_transaction_security_commit);

        tvProductDetailTransactionSecurityCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through dismiss(), so the constructor's dismiss listener is
                // notified here too.
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Any isBond or isNoReasonReturn other than 1 counts as "no". For example, isBond 0, shipDay
     * 20 and isNoReasonReturn 1 hide the bond row, set the delivery row to its 48-hour texts, and
     * show the no-reason-return row.
     */
    @SuppressLint("SetTextI18n")
    public void showPopWindow(int isBond, int shipDay, int isNoReasonReturn) {
//        是否有交易保证金 1:有
        if (isBond == 1) {
            tvProductDetailTransactionSecurityBond.setVisibility(View.VISIBLE);
        } else {
            tvProductDetailTransactionSecurityBond.setVisibility(View.GONE);
        }

//        发货时间 10: 24小时内发货 ,20:48小时内发货 ,30:72小时内发货 ,40:7天内发货 ,50:15天内发货 ,60:按约定时间发货，其他不显示
        tv24hour.setVisibility(View.VISIBLE);
        if (shipDay == 10) {
            tvDeliveryTimeLabel.setText("24小时内发货");
            tvDeliveryTimeContent.setText("供应商已承诺在支付成功次日零点后24小时内发货，若超时未发货，采购商可获得平台补偿。");
        } else if (shipDay == 20) {
            tvDeliveryTimeLabel.setText("48小时内发货");
            tvDeliveryTimeContent.setText("供应商已承诺在支付成功次日零点后48小时内发货，若超时未发货，采购商可获得平台补偿。");
        } else if (shipDay == 30) {
            tvDeliveryTimeLabel.setText("72小时内发货");
            tvDeliveryTimeContent.setText("供应商已承诺在支付成功次日零点后72小时内发货，若超时未发货，采购商可获得平台补偿。");
        } else if (shipDay == 40) {
            tvDeliveryTimeLabel.setText("7天内发货");
            tvDeliveryTimeContent.setText("供应商已承诺在支付成功次日零点后7天内发货，若超时未发货，采购商可获得平台补偿。");
        } else if (shipDay == 50) {
            tvDeliveryTimeLabel.setText("15天内发货");
            tvDeliveryTimeContent.setText("供应商已承诺在支付成功次日零点后15天内发货，若超时未发货，采购商可获得平台补偿。");
        } else if (shipDay == 60) {
            // Code 60 reads its label and body from string resources, while the other codes use
            // inline text.
            tvDeliveryTimeLabel.setText(mContext.getResources().getString(R.string.ship_according_to_the_agreed_time));
            tvDeliveryTimeContent.setText(mContext.getResources().getString(R.string.ship_according_to_the_agreed_time_info));
        } else {
            // Any code outside 10–60, including 0 or a negative value, hides the whole delivery
            // row.
            tv24hour.setVisibility(View.GONE);
        }

//        是否支持无理由退货 1: 支持
        if (isNoReasonReturn == 1) {
            // Exactly one of the two return rows is visible after this branch, whichever way it
            // goes.
            tvWithoutReason.setVisibility(View.VISIBLE);
            tvUnsupportedWithoutReason.setVisibility(View.GONE);
        } else {
            tvUnsupportedWithoutReason.setVisibility(View.VISIBLE);
            tvWithoutReason.setVisibility(View.GONE);
        }
        // The popup is placed against the bottom edge of the anchor's window with zero x and y
        // offsets.
        mPopupWindow.showAtLocation(mViewParent, Gravity.BOTTOM, 0, 0);
    }
}
