/*
 * A dialog for editing a shop remark of at most 200 characters, prefilled with the remark passed
 * to the constructor. A counter shows the current length, OK hands the trimmed text to the
 * listener before closing, and cancel closes without reporting.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopRemarkDialog extends BaseDialog {
    private EditText etRemark;
    private TextView tvInputCount;
    private TextView tvCancel;
    private TextView tvOk;
    private String mRemark;

    public ShopRemarkDialog(Context context, String remark) {
        super(context);
        this.mRemark = remark;
        initViews(context);
    }

    @SuppressLint("DefaultLocale")
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_remark, null);
        mDialog.setContentView(view);
        etRemark = (EditText) view.findViewById(R.id.et_remark);
        tvInputCount = (TextView) view.findViewById(R.id.tv_input_count);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        // The length filter stops input past 200 characters, matching the counter's total of 200.
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        // Subscribed before the text is set, so the counter also reflects the prefilled remark; a
        // 12-character remark shows 12/200.
        RxTextView.afterTextChangeEvents(etRemark).subscribe(textViewAfterTextChangeEvent ->
                tvInputCount.setText(String.format("%d/200", etRemark.getText().length())));
        etRemark.setText(StringUtils.noNullString(mRemark));
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> dismiss());
        RxView.clicks(tvOk).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // The text is trimmed, so a remark of only spaces is reported as an empty string.
            mRemark = etRemark.getText().toString().trim();
            if (shopRemarkListener != null) {
                shopRemarkListener.remarkMsg(mRemark);
            }
            dismiss();
        });

    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface ShopRemarkListener {
        void remarkMsg(String remark);
    }

    /**
     * Optional; set after construction and read only when OK is tapped.
     */
    private ShopRemarkListener shopRemarkListener;

    public void setShopRemarkListener(ShopRemarkListener shopRemarkListener) {
        this.shopRemarkListener = shopRemarkListener;
    }

}
