/*
 * Shows the details of one deduction record: its type, amount and reason, plus an order number
 * that opens the order detail page when the record links to an order. The view is built in
 * onCreate rather than in the constructor, so the record is first read when the dialog is shown. A
 * null record still shows the dialog, with the labels left empty.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.DepositRecordResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 扣款记录弹框
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DebitRecordDialog extends Dialog {
    private TextView tvDebitType, tvDebitAmount, tvDebitReason, tvDebitOrderId, btnSure;
    private Context mContext;
    private DepositRecordResponse mDepositRecord;

    /**
     * Only stores the context and the record; nothing is inflated until onCreate.
     */
    public DebitRecordDialog(@NonNull Context context, DepositRecordResponse depositRecord) {
        super(context);
        mContext = context;
        mDepositRecord = depositRecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_debit_record, null);
        setContentView(view);
        // The transparent window background lets the layout's own shape and margins show instead
        // of the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay();
        // The back key closes the dialog, but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        LinearLayout linearLayout = view.findViewById(R.id.ll_debit_record);
        // The cast holds only while the record container's parent gives it FrameLayout params; any
        // other parent type throws ClassCastException here. The container is stretched to full
        // width with 22.5dp margins on each side, which is 67.5px before the int conversion at
        // density 3.
        FrameLayout.LayoutParams formTitle_Layout = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        formTitle_Layout.width = ViewGroup.LayoutParams.FILL_PARENT;
        formTitle_Layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        formTitle_Layout.leftMargin = CommonUtil.dip2px(mContext, 22.5f);
        formTitle_Layout.rightMargin = CommonUtil.dip2px(mContext, 22.5f);
        linearLayout.setLayoutParams(formTitle_Layout);

        initView(view);

    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        tvDebitType = view.findViewById(R.id.tv_debit_type);
        tvDebitAmount = view.findViewById(R.id.tv_debit_amount);
        tvDebitReason = view.findViewById(R.id.tv_debit_reason);
        tvDebitOrderId = view.findViewById(R.id.tv_debit_order_id);
        btnSure = view.findViewById(R.id.btn_sure);
        if (null != mDepositRecord) {
            tvDebitType.setText("扣款类型：" + mDepositRecord.getType());

            tvDebitAmount.setText("扣款金额：¥" + mDepositRecord.getAmount());
            tvDebitReason.setText("扣款原因：" + mDepositRecord.getReason());
            tvDebitOrderId.setText("订单号：" + mDepositRecord.getBizId());
            // An order id that is null, empty or "0" means there is no linked order, so the row is
            // hidden; any other id makes the row clickable.
            if (mDepositRecord.getBizId() == null || mDepositRecord.getBizId().isEmpty() || mDepositRecord.getBizId().equals("0")) {
                tvDebitOrderId.setVisibility(View.GONE);
            } else {
                tvDebitOrderId.setVisibility(View.VISIBLE);
                tvDebitOrderId.setOnClickListener(v -> {
                    // Opens the order detail route with the raw id appended, then closes this
                    // dialog so it does not stay on top of the new page.
                    Routers.open("sylarel://sellersorderDetail?id=" + mDepositRecord.getBizId(), mContext);
                    dismiss();
                });
            }

        } else {
            // Without a record the labels keep only their prefixes, and the amount gets no
            // currency sign.
            tvDebitType.setText("扣款类型：");
            tvDebitAmount.setText("扣款金额：");
            tvDebitReason.setText("扣款原因：");
            tvDebitOrderId.setVisibility(View.GONE);
        }
        btnSure.setOnClickListener(v -> dismiss());
    }
}
